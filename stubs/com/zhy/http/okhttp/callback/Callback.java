/*
 * Stand-in for Callback (com.zhy.http.okhttp.callback): a small working replacement. OkHttpUtils calls onBefore,
 * then parseNetworkResponse off the main thread, then onResponse or onError and finally onAfter on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** On the main thread before the request is sent. */
    public void onBefore(Request request, int id) {
    }

    /** On the main thread after onResponse or onError. */
    public void onAfter(int id) {
    }

    /** On the main thread while a body is read; progress runs from 0 to 1. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Off the main thread: turns a successful response into the result. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
