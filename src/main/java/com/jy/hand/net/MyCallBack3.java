/*
 * String response callback that logs the raw body, parses it into a BaseBean and hands it to the
 * subclass through myResponse. When isTicl is true, only beans reporting success reach myResponse,
 * and the rest go to DataUtils.cmd with their code and message. When it is false, every parsed
 * bean is passed on. Errors go to myError after a network-availability toast, and a loading dialog
 * is shown in onBefore and dismissed in onAfter.
 */
package com.jy.hand.net;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.view.dialog.LoadingDialog;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.RxNetTool;
import com.vondear.rxtool.view.RxToast;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public abstract class MyCallBack3 extends StringCallback {
    private BaseBean baseBean;
    private LoadingDialog progressDialog;

    private Context mContext;
    private boolean mIsShowDialog;
    /**
     * Decides whether a non-success BaseBean is diverted to DataUtils.cmd instead of reaching
     * myResponse.
     */
    private boolean mIsTicl;

    public MyCallBack3(Context context, boolean isShowDialog, boolean isTicl) {
        this.mContext = context;
        this.mIsShowDialog = isShowDialog;
        this.mIsTicl = isTicl;
    }


    @Override
    public void onError(Call call, Exception e, int id) {
        Logger.d(e.getMessage());
        try {
            boolean networkAvailable = RxNetTool.isNetworkAvailable(mContext);
            if (!networkAvailable) {
                RxToast.success("请链接网络");
            }
            myError(call, e, id);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int id) {
        MyLogin.e("pan","response="+response);
        // The check only picks a log format: valid JSON is pretty-printed, and anything else is
        // logged as plain text.
        if (isJSONValid(response)) {
            Logger.json(response);
        } else {
            Logger.d(response);
        }
        // This catch also covers exceptions thrown inside myResponse and DataUtils.cmd, so they
        // are printed rather than passed back to the library.
        try {
            baseBean = JSON.parseObject(response, BaseBean.class);
            if(mIsTicl){
                if (baseBean.isSuccess()) {
                    myResponse(baseBean, id);
                } else {
                    DataUtils.cmd(mContext,baseBean.getCode(),baseBean.getMsg());
                }
            }else {
                myResponse(baseBean, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBefore(Request request, int id) {
        if (mIsShowDialog&&mContext!=null) {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(mContext);
                progressDialog.setCancelable(false);
            }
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

    /**
     * Returns true when the text parses as a JSON object or, after a JSONException, as a JSON
     * array. It returns false only when both attempts throw JSONException.
     */
    public boolean isJSONValid(String test) {
        try {
            JSONObject.parseObject(test);
        } catch (JSONException ex) {
            try {
                JSONObject.parseArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }


    protected abstract void myResponse(BaseBean baseBean, int id);

    public abstract void myError(Call call, Exception e, int id);
}
