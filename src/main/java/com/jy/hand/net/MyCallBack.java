/*
 * Typed response callback for the okhttp utility library. It deserializes the body with fastjson
 * into the class given at construction, shows an optional loading dialog around the request, and
 * routes failures to the subclass through myError. When the parsed object carries a cmd of
 * popup_to_login, parsing starts a short-lived helper thread with its own Looper, which runs the
 * shared runnable field and then exits. onBefore creates and shows the dialog and onAfter
 * dismisses it, so one instance reuses a single dialog across requests.
 */
package com.jy.hand.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jy.hand.view.dialog.LoadingDialog;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.RxNetTool;
import com.vondear.rxtool.view.RxToast;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class MyCallBack<T> extends Callback<T> {
    /**
     * Raw Class used as the fastjson target. The two-argument constructor restricts it to
     * Class<T>; the three-argument one does not.
     */
    Class mClass;
    private Context mContext;

    private boolean mIsShowDialog;
    private LoadingDialog progressDialog;
    private Request mRequest;

    private JSONObject jsonObject;

    public MyCallBack(Class cls, Context context, boolean isShowDialog) {
        this.mClass = cls;
        this.mContext = context;
        this.mIsShowDialog = isShowDialog;
    }

    public MyCallBack(Class<T> cls, Context context) {
        this(cls, context, false);
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        T t = null;
        try {
            t = (T) JSON.parseObject(response.body().string(), mClass);
            // The result is serialized back to JSON and reparsed as a generic object only to read
            // its cmd field, whatever type T is.
            jsonObject = JSON.parseObject(JSON.toJSONString(t));
            if ("popup_to_login".equals(jsonObject.getString("cmd"))) {
                new Thread() {
                    @Override
                    public void run() {
                        // The thread needs its own Looper for new Handler() to work. loop() blocks
                        // until the runnable calls quit(), which lets the thread end.
                        Looper.prepare();
                        new Handler().post(runnable);
                        Looper.loop();
                    }
                }.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return t;
    }

    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The posted runnable pauses this helper thread for 200 ms, then ends its looper.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Looper looper = Looper.myLooper();
            if (looper != null) {
                looper.quit();
            }
        }
    };

    @Override
    public void onError(Call call, Exception e, int id) {
        try {
            Logger.e("onError----" + e.getMessage());
            boolean networkAvailable = RxNetTool.isNetworkAvailable(mContext);
            if (!networkAvailable) {
                RxToast.error("当前网络不可用");
            }
            // myError is called whether or not the network is up. Any exception from it or from
            // the toast is caught and printed here.
            myError(call, e, id);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onBefore(Request request, int id) {
        mRequest = request;
        if (mIsShowDialog&&mContext!=null) {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(mContext);
                progressDialog.setCancelable(false);
            }
            // With a non-Activity or finishing context, no dialog is shown even when one was
            // requested.
            if (mContext instanceof Activity&&!((Activity) mContext).isFinishing()) {
                progressDialog.show();
            }
        }
        super.onBefore(request, id);
    }

    @Override
    public void onAfter(int id) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onAfter(id);
    }


    public  abstract void myError(Call call, Exception e, int id);
}
