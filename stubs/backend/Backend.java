/*
 * Stand-in for the app's backend (the service behind Cofig.url(...)), which can't be had here: a small working
 * HTTP server on 127.0.0.1. It answers <base>SqsUapi/public/index.php/<endpoint> with the JSON envelope the app
 * reads as BaseBean ({"code", "msg", "success", "data"}), keeps its state in memory for its run, serves uploaded
 * files under /uploads/, and loads the operators' content (agreements, help, regions, option lists, plans, banks,
 * the launch image, starting balances) from one plain data file, stubs/backend/data.json. Each area of endpoints is
 * one *Api class that registers its handlers here. SMS codes are made per phone and printed on standard output,
 * standing in for the SMS gateway.
 *
 * Run on its own: java -cp target/classes backend.Backend PORT [DATA_FILE]
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class Backend {
    public static final String API = "/SqsUapi/public/index.php/";
    public static final String UPLOADS = "/uploads/";
    /** The data file's own pictures (stubs/backend/files), named in it as files/NAME. */
    public static final String FILES = "/files/";

    /** What a handler does with one request: the returned object is the envelope's data. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A refused request: the code and message the app shows (601 sends it back to login). */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An uploaded file of a multipart request. */
    public static class Upload {
        public final String name;
        public final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    /** One request: its parameters (query and form), files and the user its token names. */
    public class Req {
        public final String endpoint;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();

        Req(String endpoint) {
            this.endpoint = endpoint;
        }

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        public String p(String name, String dflt) {
            String v = p(name);
            return v.isEmpty() ? dflt : v;
        }

        /** A parameter that must be given: the error the callers show otherwise. */
        public String need(String name, String msg) {
            String v = p(name);
            if (v.isEmpty()) {
                throw new Fail("400", msg);
            }
            return v;
        }

        public int i(String name, int dflt) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        /** The user of the token; a missing or unknown token answers 601. */
        public JSONObject user() {
            JSONObject u = userOrNull();
            if (u == null) {
                throw new Fail("601", "请先登录");
            }
            return u;
        }

        public JSONObject userOrNull() {
            String id = tokens.get(p("token"));
            return id == null ? null : find("user", id);
        }
    }

    public final JSONObject data;
    /** The tables: name -> rows, each row a JSON object with an "id". */
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    /** phone -> the last SMS code sent to it. */
    public final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Random random = new Random();
    private final File uploadDir;
    final File filesDir;
    private HttpServer server;

    public Backend(File dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        uploadDir = Files.createTempDirectory("backend-uploads").toFile();
        filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        for (Map.Entry<String, Object> e : data.getJSONObject("tables").entrySet()) {
            for (Object row : (JSONArray) e.getValue()) {
                insert(e.getKey(), (JSONObject) row);
            }
        }
        AccountApi.register(this);
        CircleApi.register(this);
        MeApi.register(this);
        VideoApi.register(this);
        MessageApi.register(this);
        MatchApi.register(this);
    }

    public void on(String endpoint, Handler handler) {
        handlers.put(endpoint, handler);
    }

    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base the app's BASEURL and DOMAIN preferences take: http://127.0.0.1:PORT/ */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    // ---- tables ----

    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized JSONObject insert(String name, JSONObject row) {
        int id = row.getIntValue("id");
        if (id == 0) {
            id = lastIds.getOrDefault(name, 0) + 1;
            row.put("id", id);
        }
        lastIds.put(name, Math.max(id, lastIds.getOrDefault(name, 0)));
        table(name).add(row);
        return row;
    }

    public JSONObject find(String name, Object id) {
        for (JSONObject row : table(name)) {
            if (String.valueOf(row.get("id")).equals(String.valueOf(id))) {
                return row;
            }
        }
        return null;
    }

    public List<JSONObject> where(String name, Predicate<JSONObject> test) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : table(name)) {
            if (test.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The user's row of a table, made on first use with these fields empty. */
    public synchronized JSONObject userRow(String name, JSONObject u, String... fields) {
        List<JSONObject> rows = where(name, r -> u.getString("id").equals(r.getString("user_id")));
        if (!rows.isEmpty()) {
            return rows.get(0);
        }
        JSONObject row = new JSONObject(true);
        row.put("user_id", u.getString("id"));
        for (String f : fields) {
            row.put(f, "");
        }
        return insert(name, row);
    }

    /** One page (1-based) of rows, "limit" a page. */
    public static <T> List<T> page(List<T> rows, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)));
    }

    public String newToken(JSONObject user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user.getString("id"));
        return token;
    }

    public String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS to " + phone + ": " + code);
        return code;
    }

    /** Stores an upload and answers its path under the DOMAIN base. */
    public String store(Upload upload) throws IOException {
        String name = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + "-" + upload.name.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(new File(uploadDir, name).toPath(), upload.bytes);
        return UPLOADS.substring(1) + name;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith(UPLOADS) || path.startsWith(FILES)) {
                boolean upload = path.startsWith(UPLOADS);
                File f = new File(upload ? uploadDir : filesDir, path.substring((upload ? UPLOADS : FILES).length()).replace("/", ""));
                send(ex, f.isFile() ? 200 : 404, f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0],
                        f.getName().endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
                return;
            }
            if (!path.startsWith(API)) {
                send(ex, 404, new byte[0], "text/plain");
                return;
            }
            Req req = new Req(path.substring(API.length()));
            parse(ex, req);
            JSONObject reply = new JSONObject(true);
            Handler h = handlers.get(req.endpoint);
            try {
                if (h == null) {
                    throw new Fail("404", "接口不存在: " + req.endpoint);
                }
                Object result;
                synchronized (this) {
                    result = h.handle(req);
                }
                reply.put("code", result instanceof Msg ? ((Msg) result).code : "200");
                reply.put("msg", result instanceof Msg ? ((Msg) result).msg : "操作成功");
                reply.put("success", true);
                reply.put("data", result instanceof Msg ? ((Msg) result).data : result);
            } catch (Fail f) {
                reply.put("code", f.code);
                reply.put("msg", f.getMessage());
                reply.put("success", false);
                reply.put("data", new JSONObject());
            }
            send(ex, 200, JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                    .getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    /** A successful reply with its own message, and its own code where the callers read one besides 200. */
    public static class Msg {
        final String code;
        final String msg;
        final Object data;

        public Msg(String msg, Object data) {
            this("200", msg, data);
        }

        public Msg(String code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(HttpExchange ex, Req req) throws IOException {
        form(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(body, "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), req.params);
        }
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = attr(headers, "name");
            String file = attr(headers, "filename");
            if (name == null) {
                continue;
            }
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (file != null) {
                req.files.put(name, new Upload(file, bytes));
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/backend/data.json");
        Backend b = new Backend(dataFile).start(port);
        System.out.println("[backend] listening on " + b.base());
    }
}
