/*
 * Receives the results that the WeChat app sends back after a login or share request, and closes
 * this screen once they are handled. onCreate builds the API object and passes it the launching
 * intent, which leads to a call to onResp. For a successful share, onResp reads the pending share
 * kind and id from preferences. For kinds 2 and 3 it posts them to the matching share endpoint
 * through addShared, whose callbacks close the screen. A successful post resets the stored kind to
 * 2 and the id to empty.
 */
package com.jy.hand.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.zf.Constants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    private IWXAPI iwxapi;

    /**
     * These are compared with the value from getType() to tell a login result from a share result.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        iwxapi = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        // handleIntent reads the result carried by the intent from WeChat and calls onReq or
        // onResp on this activity.
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override public void onReq(BaseReq baseReq) {
    }

    @Override public void onResp(BaseResp baseResp) {
        Log.i(TAG, "onResp:------>");
        Log.i(TAG, "error_code:---->" + baseResp.errCode);
        int mType = baseResp.getType(); //类型 ，判断是登录还是其他类型
        Log.i(TAG, "type:---->" + mType);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The cast to SendAuth.Resp below depends on this type check, because only a login
                // result carries an auth code.
                if (mType == RETURN_MSG_TYPE_LOGIN) {

                    String code = ((SendAuth.Resp) baseResp).code;
                    finish();
                } else if (mType == RETURN_MSG_TYPE_SHARE) {

                    MyLogin.e("WXEntryActivity", "111111111111111111111111111");
                    // The share kind and target id must be stored in preferences before the share
                    // starts: kind 2 selects the video endpoint and kind 3 the dynamic endpoint.
                    int sharedType = PreferencesManager.getInstance().getInteger("SHARED_TYPE");

                    String sharedId = PreferencesManager.getInstance().getString("SHARED");


                    switch (sharedType) {
                        case 2:
                            // With no stored id there is nothing to report, so the screen closes
                            // at once instead of waiting for a request.
                            if (!TextUtils.isEmpty(sharedId)) {
                                addShared("video/video_share", "video_id", sharedId);
                            } else {
                                finish();
                            }

                            break;
                        case 3:
                            if (!TextUtils.isEmpty(sharedId)) {
                                addShared("dynamic/dynamic_share", "dynamic_id", sharedId);
                            } else {
                                finish();
                            }

                            break;
                    }


                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                // falls through to the cancel handling
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (mType == RETURN_MSG_TYPE_SHARE) {
                    MyLogin.e("pan", "1111111111111111111111111112222222222222");
                }
                finish();

                break;
            // Any other error code just closes the screen without further handling.
            default:
                finish();
                break;
        }
    }


    /**
     * Posts the shared id under the given parameter name, together with the user token. The screen
     * closes when the request ends, whether it succeeded or failed.
     */
    private void addShared(String urls, String type, String id) {
        // The request goes to the endpoint built from the relative path, with the id under the
        // caller's parameter name (for example video_id=<id>) and the user token.
        MyLogin.e(TAG, "url=" + Cofig.url(urls) + "\n" + "type=" + type + "\n" + "id=" + id);
        OkHttpUtils.post()
                .url(Cofig.url(urls))
                .addParams(type, id)
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // On failure the stored kind and id are left as they were.
                        MyLogin.e(TAG, "增加次数异常");
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLogin.e(TAG, "增加次数" + "data=" + response.toString());

                        // After this reset, a later share result finds kind 2 with an empty id and
                        // closes without posting again.
                        PreferencesManager.getInstance().putInteger("SHARED_TYPE", 2);
                        PreferencesManager.getInstance().putString("SHARED", "");

                        finish();

                    }
                });
    }


}
