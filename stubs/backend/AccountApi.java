/*
 * Part of the backend stand-in (see Backend): the start of the app and the account.
 *
 * The user row (table "user") holds: id, phone (login), mobile (contact phone), name, photo, sex (0 unset, 1 man,
 * 2 woman), birthday (yyyy-MM-dd), stature, weight, education, native_place, occupation, income, work_address,
 * marital_status, have_baby, for_baby, have_house, have_car, marital_date, lable (comma separated), description,
 * require_list (the partner requirements: REQUIRE), imid ("Q" + id), regtime (unix seconds), device,
 * registration_id, is_push ("1"/"0"), qq_openid, wechat_openid, wechat_name, real_name ("" until verified),
 * vip (0 none, else the plan), vip_name, vip_expire_date ("0" none, "-1" permanent, else unix seconds), is_red
 * (1 = matchmaker), cash (balance in cents, a string), referrer / referrer_phone (who invited the user),
 * referrer_red / referrer_red_phone (the user's matchmaker; 0 / "" for none).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class AccountApi {
    /** The profile fields user/change_info stores and user/mate_info type 1 answers. */
    static final String[] INFO = {"photo", "mobile", "name", "sex", "birthday", "stature", "weight", "education",
            "native_place", "occupation", "income", "work_address", "marital_status", "have_baby", "for_baby",
            "have_house", "have_car", "marital_date", "lable", "description"};
    /** The partner requirements user/change_require stores (the row's require_list). */
    static final String[] REQUIRE = {"age", "stature", "weight", "education", "address", "income", "marital_status",
            "have_baby", "for_baby", "have_house", "have_car", "marital_date"};
    /** Fields another user's profile leaves out. */
    static final String[] PRIVATE = {"phone", "mobile", "cash", "qq_openid", "wechat_openid", "wechat_name",
            "registration_id", "device", "referrer_phone", "referrer_red_phone"};
    /** How long an SMS code stays valid, in seconds. */
    static final long CODE_TTL = 300;

    static void register(Backend b) {
        for (JSONObject u : b.table("user")) {
            complete(b, u);
        }
        b.on("index/launch_image", req -> {
            JSONObject out = new JSONObject();
            JSONArray list = new JSONArray();
            JSONObject launch = b.data.getJSONObject("launch");
            if (launch != null) {
                list.add(launch);
            }
            out.put("list", list);
            return out;
        });
        b.on("index/getAgreement", req -> {
            JSONObject agreement = b.data.getJSONObject("agreements").getJSONObject(req.p("type"));
            if (agreement == null) {
                throw new Backend.Fail("400", "协议不存在");
            }
            return agreement;
        });
        // The newest release: version, update_content (lines), new_url (the APK), force_update ("0": the app offers
        // no "later", "1": the user may put it off).
        b.on("index/version_update", req -> {
            JSONObject v = new JSONObject(true);
            v.putAll(b.data.getJSONObject("version"));
            String url = v.getString("new_url");
            v.put("new_url", url.startsWith("http") ? url : b.base() + url);
            return v;
        });
        b.on("user/bind_push", req -> {
            req.user().put("registration_id", req.need("registration_id", "缺少推送标识"));
            return new JSONObject();
        });
        b.on("im/get_sig", req -> {
            String imid = req.need("imid", "缺少IM账号");
            if (b.where("user", u -> imid.equals(u.getString("imid"))).isEmpty()) {
                throw new Backend.Fail("400", "IM账号不存在");
            }
            JSONObject out = new JSONObject();
            out.put("sig", Long.toHexString(imid.hashCode() * 31L + System.nanoTime()));
            return out;
        });

        b.on("login/project_info", req -> wrap(b.data.getJSONObject("project")));
        // 200: not registered yet (the app goes on to register); 100: registered (the app goes on to log in).
        b.on("login/check_phone", req -> {
            if (byPhone(b, phone(req)) != null) {
                throw new Backend.Fail("100", "该手机号已注册");
            }
            return new Backend.Msg("该手机号未注册", new JSONObject());
        });
        // verification_type: 1 register, 2 log in, 3 bind a WeChat/QQ login to a phone, 4 change to a new phone.
        b.on("login/verification", req -> {
            String phone = phone(req);
            String type = req.p("verification_type");
            boolean registered = byPhone(b, phone) != null;
            if (("1".equals(type) || "4".equals(type)) && registered) {
                throw new Backend.Fail("400", "该手机号已注册");
            }
            if ("2".equals(type) && !registered) {
                throw new Backend.Fail("400", "该手机号未注册");
            }
            b.sendSms(phone);
            b.table("sms").removeIf(s -> phone.equals(s.getString("phone")));
            JSONObject sent = new JSONObject();
            sent.put("phone", phone);
            sent.put("time", now());
            b.insert("sms", sent);
            return new Backend.Msg("验证码已发送", new JSONObject());
        });
        b.on("login/login", req -> {
            String phone = phone(req);
            JSONObject u = byPhone(b, phone);
            if (u == null) {
                throw new Backend.Fail("400", "该手机号未注册");
            }
            checkCode(b, phone, req.p("verification"));
            return new Backend.Msg("登录成功", session(b, u));
        });
        b.on("login/register", req -> {
            String phone = phone(req);
            if (byPhone(b, phone) != null) {
                throw new Backend.Fail("400", "该手机号已注册");
            }
            JSONObject referrers = referrers(b, req);
            checkCode(b, phone, req.p("verification"));
            return new Backend.Msg("注册成功", session(b, newUser(b, req, phone, referrers)));
        });
        // type 1: any user may refer; type 2: only a matchmaker.
        b.on("login/get_referrer", req -> {
            boolean red = "2".equals(req.p("type"));
            JSONObject r = byPhone(b, req.p("phone"));
            if (r == null || red && r.getIntValue("is_red") == 0) {
                throw new Backend.Fail("100", red ? "当前手机号不是红娘" : "推荐人不存在");
            }
            JSONObject d = new JSONObject(true);
            d.put("id", r.get("id"));
            d.put("name", r.get("name"));
            d.put("photo", r.get("photo"));
            return wrap(d);
        });
        // type 1 QQ, 2 WeChat. 200 (with a session): bound to an account; 100: not bound.
        b.on("login/check_third", req -> {
            String openid = req.need("openid", "缺少openid");
            String field = openidField(req.p("type"));
            List<JSONObject> bound = b.where("user", u -> openid.equals(u.getString(field)));
            if (bound.isEmpty()) {
                throw new Backend.Fail("100", "该账号未绑定手机号");
            }
            return session(b, bound.get(0));
        });
        // For a registered phone: 200 if its account has no login of this type yet, 100 if it has one.
        b.on("login/check_phone_openid", req -> {
            JSONObject u = byPhone(b, phone(req));
            if (u != null && !u.getString(openidField(req.p("type"))).isEmpty()) {
                throw new Backend.Fail("100", "当前手机已绑定其他账号");
            }
            return new JSONObject();
        });
        // Binds the WeChat/QQ login to the phone's account, or opens an account for a new phone.
        b.on("login/bind", req -> {
            String phone = phone(req);
            String field = openidField(req.p("type"));
            String openid = req.need("openid", "缺少openid");
            if (!b.where("user", u -> openid.equals(u.getString(field))).isEmpty()) {
                throw new Backend.Fail("400", "该账号已绑定其他手机号");
            }
            JSONObject u = byPhone(b, phone);
            if (u != null && !u.getString(field).isEmpty()) {
                throw new Backend.Fail("400", "当前手机已绑定其他账号");
            }
            JSONObject referrers = u == null ? referrers(b, req) : null;
            checkCode(b, phone, req.p("verification"));
            if (u == null) {
                u = newUser(b, req, phone, referrers);
            }
            u.put(field, openid);
            if ("wechat_openid".equals(field)) {
                u.put("wechat_name", req.p("wechat_name"));
            }
            return new Backend.Msg("绑定成功", session(b, u));
        });

        // Without user_id: the user of the token. With user_id: that user's profile as the token's user sees it.
        b.on("user/get_info", req -> {
            String id = req.p("user_id");
            if (id.isEmpty()) {
                JSONObject me = req.user();
                return view(b, me, me);
            }
            JSONObject u = b.find("user", id);
            if (u == null) {
                throw new Backend.Fail("400", "用户不存在");
            }
            JSONObject me = req.userOrNull();
            if (me != null && me != u) {
                visit(b, me, u);
            }
            return view(b, u, me);
        });
        b.on("user/select", req -> {
            JSONObject d = new JSONObject(true);
            for (Map.Entry<String, Object> e : b.data.getJSONObject("options").entrySet()) {
                JSONArray list = new JSONArray();
                if (e.getValue() instanceof JSONObject) {
                    // two levels (type15, occupations): {group: [values]}
                    for (Map.Entry<String, Object> g : ((JSONObject) e.getValue()).entrySet()) {
                        JSONObject item = value(g.getKey());
                        JSONArray children = new JSONArray();
                        for (Object v : (JSONArray) g.getValue()) {
                            children.add(value(v));
                        }
                        item.put("children", children);
                        list.add(item);
                    }
                } else {
                    for (Object v : (JSONArray) e.getValue()) {
                        list.add(value(v));
                    }
                }
                d.put(e.getKey(), list);
            }
            return wrap(d);
        });
        // The children of region_id; "1" is the root (the provinces).
        b.on("index/city_list", req -> {
            JSONArray nodes = "1".equals(req.p("region_id")) ? b.data.getJSONArray("regions") : region(b.data.getJSONArray("regions"), req.p("region_id"));
            JSONArray out = new JSONArray();
            for (Object o : nodes == null ? new JSONArray() : nodes) {
                JSONObject r = new JSONObject(true);
                r.put("region_id", ((JSONObject) o).getString("region_id"));
                r.put("region_name", ((JSONObject) o).getString("region_name"));
                out.add(r);
            }
            return out;
        });
        b.on("index/img", req -> {
            Backend.Upload file = req.files.get("file");
            if (file == null || file.bytes.length == 0) {
                throw new Backend.Fail("400", "请选择要上传的文件");
            }
            JSONObject d = new JSONObject();
            d.put("url", b.store(file));
            return d;
        });
        // Stores the posted profile fields; an empty photo keeps the current one.
        b.on("user/change_info", req -> {
            JSONObject u = req.user();
            if (req.params.containsKey("name") && req.p("name").isEmpty()) {
                throw new Backend.Fail("400", "昵称不能为空");
            }
            if (req.params.containsKey("sex") && req.i("sex", 0) != 1 && req.i("sex", 0) != 2) {
                throw new Backend.Fail("400", "请选择性别");
            }
            if (!req.p("birthday").isEmpty() && age(req.p("birthday")).isEmpty()) {
                throw new Backend.Fail("400", "出生日期格式不正确");
            }
            for (String f : INFO) {
                if (req.params.containsKey(f) && !("photo".equals(f) && req.p(f).isEmpty())) {
                    u.put(f, "sex".equals(f) ? (Object) req.i(f, 0) : req.p(f));
                }
            }
            return new Backend.Msg("保存成功", new JSONObject());
        });
        b.on("user/change_require", req -> {
            JSONObject require = req.user().getJSONObject("require_list");
            for (String f : REQUIRE) {
                if (req.params.containsKey(f)) {
                    require.put(f, req.p(f));
                }
            }
            return new Backend.Msg("保存成功", new JSONObject());
        });
        // type 1: the own profile; type 2: the partner requirements.
        b.on("user/mate_info", req -> {
            JSONObject u = req.user();
            JSONObject d = new JSONObject(true);
            if ("2".equals(req.p("type"))) {
                d.putAll(u.getJSONObject("require_list"));
            } else {
                for (String f : INFO) {
                    d.put(f, u.get(f));
                }
            }
            return wrap(d);
        });
        // type 1 all, 2 not over yet (MainActivity's popup shows the first), 3 over; newest first.
        b.on("activity/list", req -> {
            int type = req.i("type", 1);
            long now = now();
            List<JSONObject> rows = b.where("activity", a -> type == 1 || (a.getLongValue("activity_end_time") > now) == (type == 2));
            rows.sort(Comparator.comparingInt((JSONObject a) -> a.getIntValue("id")).reversed());
            return wrap(Backend.page(rows, req.i("page", 1), 10));
        });
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static JSONObject wrap(Object data) {
        JSONObject out = new JSONObject();
        out.put("data", data);
        return out;
    }

    static JSONObject value(Object v) {
        JSONObject item = new JSONObject(true);
        item.put("value", v);
        return item;
    }

    static JSONObject byPhone(Backend b, String phone) {
        List<JSONObject> found = b.where("user", u -> phone.equals(u.getString("phone")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The "phone" parameter, which must be a mainland mobile number. */
    static String phone(Backend.Req req) {
        String phone = req.need("phone", "手机号不能为空");
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new Backend.Fail("400", "手机号格式不正确");
        }
        return phone;
    }

    /** Checks the SMS code last sent to the phone (login/verification); a code serves once. */
    static void checkCode(Backend b, String phone, String code) {
        if (code.isEmpty()) {
            throw new Backend.Fail("400", "验证码不能为空");
        }
        String sent = b.smsCodes.get(phone);
        List<JSONObject> at = b.where("sms", s -> phone.equals(s.getString("phone")));
        if (sent == null || at.isEmpty()) {
            throw new Backend.Fail("400", "请先获取验证码");
        }
        if (!sent.equals(code)) {
            throw new Backend.Fail("400", "验证码错误");
        }
        if (now() - at.get(0).getLongValue("time") > CODE_TTL) {
            throw new Backend.Fail("400", "验证码已过期，请重新获取");
        }
        b.smsCodes.remove(phone);
    }

    static String openidField(String type) {
        if ("1".equals(type)) {
            return "qq_openid";
        }
        if ("2".equals(type)) {
            return "wechat_openid";
        }
        throw new Backend.Fail("400", "登录方式不正确");
    }

    /** The optional referrer and matchmaker of a new account, by phone; they must exist. */
    static JSONObject referrers(Backend b, Backend.Req req) {
        JSONObject out = new JSONObject();
        String phone = req.p("referrer_phone");
        if (!phone.isEmpty()) {
            JSONObject r = byPhone(b, phone);
            if (r == null) {
                throw new Backend.Fail("400", "推荐人不存在");
            }
            out.put("referrer", r.getIntValue("id"));
            out.put("referrer_phone", phone);
        }
        phone = req.p("referrer_red_phone");
        if (!phone.isEmpty()) {
            JSONObject r = byPhone(b, phone);
            if (r == null || r.getIntValue("is_red") == 0) {
                throw new Backend.Fail("400", "当前手机号不是红娘");
            }
            out.put("referrer_red", r.getIntValue("id"));
            out.put("referrer_red_phone", phone);
        }
        return out;
    }

    static JSONObject newUser(Backend b, Backend.Req req, String phone, JSONObject referrers) {
        JSONObject u = new JSONObject(true);
        u.put("phone", phone);
        u.put("device", req.p("device"));
        u.put("regtime", String.valueOf(now()));
        u.putAll(referrers);
        return complete(b, b.insert("user", u));
    }

    /** Fills the fields a row lacks: data.json's "new_user" (starting balance, avatar...), then empty values. */
    static JSONObject complete(Backend b, JSONObject u) {
        JSONObject start = b.data.getJSONObject("new_user");
        if (start != null) {
            start.forEach(u::putIfAbsent);
        }
        String phone = u.getString("phone");
        u.putIfAbsent("name", "用户" + phone.substring(phone.length() - 4));
        u.putIfAbsent("mobile", phone);
        u.putIfAbsent("sex", 0);
        for (String f : INFO) {
            u.putIfAbsent(f, "");
        }
        JSONObject require = new JSONObject(true);
        for (String f : REQUIRE) {
            require.put(f, "");
        }
        if (u.getJSONObject("require_list") != null) {
            require.putAll(u.getJSONObject("require_list"));
        }
        u.put("require_list", require);
        u.put("imid", "Q" + u.get("id"));
        u.putIfAbsent("regtime", String.valueOf(now()));
        u.putIfAbsent("is_push", "1");
        u.putIfAbsent("cash", "0");
        u.putIfAbsent("vip", 0);
        u.putIfAbsent("vip_expire_date", "0");
        u.putIfAbsent("is_red", 0);
        u.putIfAbsent("referrer", 0);
        u.putIfAbsent("referrer_red", 0);
        for (String f : new String[]{"device", "registration_id", "qq_openid", "wechat_openid", "wechat_name",
                "real_name", "vip_name", "referrer_phone", "referrer_red_phone"}) {
            u.putIfAbsent(f, "");
        }
        return u;
    }

    /** What login, register, bind and check_third answer; is_info "0" sends the app to complete the profile. */
    static JSONObject session(Backend b, JSONObject u) {
        JSONObject s = new JSONObject(true);
        s.put("token", b.newToken(u));
        s.put("imid", u.getString("imid"));
        s.put("user_id", u.get("id"));
        s.put("is_info", info(u));
        return s;
    }

    static String info(JSONObject u) {
        return u.getIntValue("sex") > 0 && !u.getString("birthday").isEmpty() ? "1" : "0";
    }

    /** A paid membership still running. */
    static boolean isVip(JSONObject u) {
        String expire = u.getString("vip_expire_date");
        return u.getIntValue("vip") > 0 && ("-1".equals(expire) || Long.parseLong(expire) > now());
    }

    /** Age in years from a yyyy-MM-dd birthday; "" when there is none. */
    static String age(String birthday) {
        try {
            return String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** How much of the profile is filled in, 0-100. */
    static int percentage(JSONObject u) {
        int filled = 0;
        for (String f : INFO) {
            if ("sex".equals(f) ? u.getIntValue(f) > 0 : !u.getString(f).isEmpty()) {
                filled++;
            }
        }
        return filled * 100 / INFO.length;
    }

    static JSONArray region(JSONArray nodes, String id) {
        for (Object o : nodes == null ? new JSONArray() : nodes) {
            JSONObject n = (JSONObject) o;
            JSONArray found = id.equals(n.getString("region_id")) ? n.getJSONArray("children") : region(n.getJSONArray("children"), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Records that the viewer looked at the user's profile (user/look_show lists these). */
    static void visit(Backend b, JSONObject viewer, JSONObject u) {
        List<JSONObject> seen = b.where("visit", v -> viewer.getString("id").equals(v.getString("user_id"))
                && u.getString("id").equals(v.getString("to_user_id")));
        JSONObject v = seen.isEmpty() ? new JSONObject(true) : seen.get(0);
        v.put("user_id", viewer.get("id"));
        v.put("to_user_id", u.get("id"));
        v.put("add_time", String.valueOf(now()));
        if (seen.isEmpty()) {
            b.insert("visit", v);
        }
    }

    /** The user row as user/get_info answers it, for the viewer (null: not logged in). */
    static JSONObject view(Backend b, JSONObject u, JSONObject viewer) {
        String id = u.getString("id");
        JSONObject v = new JSONObject(true);
        v.putAll(u);
        boolean vip = isVip(u);
        if (!vip) {
            v.put("vip", 0);
            v.put("vip_name", "");
            v.put("vip_expire_date", "0");
        }
        v.put("is_vip", vip ? 1 : 0);
        v.put("age", age(u.getString("birthday")));
        int rank = u.getIntValue("is_red") > 0 ? 3 : vip ? 2 : 1;
        v.put("rank", rank);
        v.put("rank_pic", b.data.getJSONObject("rank_pics").getString(String.valueOf(rank)));
        v.put("is_info", info(u));
        v.put("percentage", percentage(u));
        JSONObject red = b.find("user", u.get("referrer_red"));
        v.put("referrer_red_name", red == null ? "" : red.getString("name"));
        v.put("referrer_red_imid", red == null ? "0" : red.getString("imid"));
        JSONArray photos = new JSONArray();
        for (JSONObject p : b.where("photo", p -> id.equals(p.getString("user_id")))) {
            JSONObject photo = new JSONObject(true);
            photo.put("id", p.get("id"));
            photo.put("url", p.get("url"));
            photos.add(photo);
        }
        v.put("photo_list", photos);
        List<JSONObject> dynamics = newest(b.where("dynamic", d -> id.equals(d.getString("user_id"))));
        List<JSONObject> videos = newest(b.where("video", d -> id.equals(d.getString("user_id")) && !d.getString("video").isEmpty()));
        v.put("dynamic_count", dynamics.size());
        v.put("dynamic_list", Backend.page(dynamics, 1, 4));
        v.put("video_count", videos.size());
        v.put("video_list", Backend.page(videos, 1, 4));
        boolean self = viewer != null && id.equals(viewer.getString("id"));
        v.put("is_self", self);
        v.put("is_like", viewer != null && !b.where("like", l -> viewer.getString("id").equals(l.getString("user_id"))
                && id.equals(l.getString("like_user_id"))).isEmpty());
        v.put("self_percentage", viewer == null ? 0 : percentage(viewer));
        if (!self) {
            for (String f : PRIVATE) {
                v.remove(f);
            }
            v.put("real_name", u.getString("real_name").isEmpty() ? "" : "已实名");
        }
        return v;
    }

    static List<JSONObject> newest(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue("id")).reversed());
        return out;
    }
}
