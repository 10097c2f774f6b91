/*
 * Stand-in for OkHttpUtils (com.zhy.http.okhttp): a small working replacement that builds GET and form POST requests
 * as the app chains them (get()/post() .url .addParams .addFile .build().execute(callback)), sends them with okhttp3
 * and delivers every callback on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builders collect a URL and ordered parameters, and build() turns them into an okhttp3 Request: a
 * query string for GET, or a url-encoded or multipart body for POST. RequestCall.execute enqueues
 * that request on one shared client. HTTP error codes, network failures and parse exceptions go to
 * onError, successes go to onResponse, and onAfter runs right after either one, all through
 * runOnMain.
 */
public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** Common part of both builders: the address and the form parameters, in the order added. */
    public abstract static class Builder<B extends Builder<B>> {
        protected String url;
        protected final Map<String, String> params = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        public B url(String url) {
            this.url = url;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B addParams(String key, String value) {
            params.put(key, value);
            return (B) this;
        }

        public abstract RequestCall build();
    }

    /** GET: the parameters go into the query string. */
    public static class GetBuilder extends Builder<GetBuilder> {
        @Override
        public RequestCall build() {
            HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                b.addQueryParameter(e.getKey(), e.getValue());
            }
            return new RequestCall(new Request.Builder().url(b.build()).get().build());
        }
    }

    /** POST: a url-encoded form, or a multipart form once a file is added. */
    public static class PostFormBuilder extends Builder<PostFormBuilder> {
        private final List<Object[]> files = new ArrayList<>();

        public PostFormBuilder addFile(String name, String filename, File file) {
            files.add(new Object[]{name, filename, file});
            return this;
        }

        @Override
        public RequestCall build() {
            RequestBody body;
            if (files.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        form.add(e.getKey(), e.getValue());
                    }
                }
                body = form.build();
            } else {
                MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        multi.addFormDataPart(e.getKey(), e.getValue());
                    }
                }
                for (Object[] f : files) {
                    String filename = (String) f[1];
                    String type = URLConnection.guessContentTypeFromName(filename);
                    MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                    multi.addFormDataPart((String) f[0], filename, RequestBody.create(mediaType, (File) f[2]));
                }
                body = multi.build();
            }
            return new RequestCall(new Request.Builder().url(url).post(body).build());
        }
    }

    /** A built request: execute sends it once and reports to the callback on the main thread. */
    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public <T> void execute(final Callback<T> callback) {
            // Every callback here gets id 0, whereas the library passes the id set with the
            // builder's id(int), which is 0 only when none was set.
            final int id = 0;
            // The library calls onBefore directly on the thread that called execute; this stub
            // routes it through runOnMain, so a call from a background thread gets onBefore later,
            // posted to the main looper.
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(request, id);
                }
            });
            CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(callback, call, e, id);
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            fail(callback, call, new IOException("request failed , reponse's code is : " + response.code()), id);
                            return;
                        }
                        final T result = callback.parseNetworkResponse(response, id);
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, id);
                                callback.onAfter(id);
                            }
                        });
                    } catch (Exception e) {
                        fail(callback, call, e, id);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private static <T> void fail(final Callback<T> callback, final Call call, final Exception e, final int id) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, e, id);
                    callback.onAfter(id);
                }
            });
        }
    }

    /** Runs r on the main thread: at once when already there, else posted to its looper. */
    public static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
