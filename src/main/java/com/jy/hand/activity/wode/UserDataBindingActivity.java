/*
 * Shows whether QQ and WeChat are linked to the current account, and links or unlinks them. The
 * UserData passed in by the profile screen sets each label and decides what a tap does: an empty
 * openid means not linked. Unlinking posts user/unbind with type "1" for QQ or "2" for WeChat and
 * clears the local openid. Linking first runs the SDK login: ShareSDK for WeChat, or Tencent for
 * QQ, whose result comes back through onActivityResult. ThirdPartyLogin then asks
 * login/check_third, and only a "100" not-bound answer leads BindingThirdParty to post user/bind
 * and close the screen.
 */
package com.jy.hand.activity.wode;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.UserData;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.dialog.SureDialog;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  绑定账户（微信、QQ）
 */

public class UserDataBindingActivity extends MyActivity {
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.tv_binding)
    TextView tvBinding;
    @BindView(R.id.tv_binding_qq)
    TextView tvBindingQq;
    /**
     * Set once from the intent in initData, then read by the click handlers and changed by the
     * unbind callback.
     */
    private UserData userData;
    private static final String TAG = "UserDataBindingActivity";

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_user_data_binding;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        // The Tencent instance is created here, before any click, because OpenQQBinding calls
        // login on it.
        mTencent = Tencent.createInstance(APP_ID, getApplicationContext());

    }

    @Override
    protected void initData() {

        // Expects the "userData" extra put in by the profile screen; the getters below are called
        // on it without a check.
        userData = (UserData) getIntent().getSerializableExtra("userData");
        // TextUtils.isEmpty counts both null and "" as not linked.
        if (TextUtils.isEmpty(userData.getQq_openid())) {
            tvBindingQq.setText("未绑定");

        } else {
            tvBindingQq.setText("已绑定");

        }
        if (TextUtils.isEmpty(userData.getWechat_openid())) {
            tvBinding.setText("未绑定");
        } else {
            tvBinding.setText("已绑定");
        }
    }

    @OnClick({R.id.fl_binding_qq, R.id.fl_binding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_binding://绑定、解绑微信
                // An empty WeChat openid starts linking. Otherwise the user confirms, and the
                // account is unlinked with type "2".
                if (TextUtils.isEmpty(userData.getWechat_openid())) {
                    OpneWeiChatBinding();
                } else {
                    DataUtils.myDialog(mContext, "提示", "是否取消绑定微信?", "取消", "确认", new DataUtils.MyOnClickListener() {
                                @Override
                                public void SureClick(SureDialog sureDialog) {
                                    quitOpenBinding("2");
                                    sureDialog.cancel();
                                }

                                @Override
                                public void CancelClick(SureDialog sureDialog) {
                                    sureDialog.cancel();

                                }
                            }
                    );
                }
                break;
            case R.id.fl_binding_qq://绑定、解绑QQ
                if (TextUtils.isEmpty(userData.getQq_openid())) {
                    OpenQQBinding();
                } else {
                    DataUtils.myDialog(mContext, "提示", "是否取消绑QQ?", "取消", "确认", new DataUtils.MyOnClickListener() {
                                @Override
                                public void SureClick(SureDialog sureDialog) {
                                    sureDialog.cancel();
                                    quitOpenBinding("1");
                                }

                                @Override
                                public void CancelClick(SureDialog sureDialog) {
                                    sureDialog.cancel();

                                }
                            }
                    );

                }

                break;
        }
    }

    /**
     * Uses the same type codes as ThirdPartyLogin. On "200" the local openid is cleared, so the
     * next tap on that row starts linking instead of unlinking. The server message is shown either
     * way.
     */
    private void quitOpenBinding(final String type) {
        OkHttpUtils.post().url(Cofig.url("user/unbind")).addParams("token", MovieUtils.gettk())
                .addParams("type", type).build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean data, int id) {
                if ("200".equals(data.getCode())) {
                    if ("1".equals(type)) {
                        userData.setQq_openid("");
                        tvBindingQq.setText("未绑定");
                    } else if ("2".equals(type)) {
                        userData.setWechat_openid("");
                        tvBinding.setText("未绑定");
                    }
                }
                ToastUtils.show(data.getMsg());
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                ToastUtils.show("请检查网络设置");
                MyLogin.e(TAG, "取消绑定微信/qq接口异常" + e.toString());
            }
        });
    }

    private void OpneWeiChatBinding() {
        // removeAccount(true) drops any cached WeChat authorization, so each linking attempt asks
        // the user to authorize again.
        Platform pf = ShareSDK.getPlatform(Wechat.NAME);
        //SSO授权设置
        pf.SSOSetting(false);
        //删除授权
        pf.removeAccount(true);
        //设置回调接口
        pf.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Each field is read from the returned user-info map by key and cast to String;
                // only openid and nickname are used after this.
                String unionid = (String) hashMap.get("unionid");
                MyLogin.e("获取微信信息", "onComplete: " + unionid);
                String openid = (String) hashMap.get("openid");
                String nikeNname = (String) hashMap.get("nickname");
                String imgpath = (String) hashMap.get("headimgurl");
                MyLogin.e("获取微信信息", "openid: " + openid + ",headimgurl: " + imgpath);
                for (String key : hashMap.keySet()) {
                    MyLogin.e("\n获取微信信息--" + key + ",== " + hashMap.get(key));
                }
                // The loading dialog is shown on the UI thread. It is hidden by ThirdPartyLogin on
                // its warning, error or failure paths, or by the WeChat bind request's onAfter.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDialog();
                    }
                });
                // The WeChat nickname is passed along so the bind request can send it as
                // wechat_name.
                ThirdPartyLogin(openid, "2", nikeNname);

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                MyLogin.e("pan", "异常++" + throwable.toString());
                hideDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                hideDialog();
                MyLogin.e("pan", "异常++2");
            }
        });
        ShareSDK.setActivity(this);
        pf.showUser(null);
        pf.authorize();
    }

    private static final String APP_ID = "YOUR_QQ_APP_ID";
    private Tencent mTencent;
    /**
     * Kept in a field because onActivityResult has to give this same listener to
     * Tencent.onActivityResultData.
     */
    private BaseUiListener mIUiListener;

    private void OpenQQBinding() {
        // all表示获取所有权限
        mIUiListener = new BaseUiListener();
        mTencent.login(this, "all", mIUiListener);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Tencent login request code is sent to the SDK; every result still reaches super
        // afterwards.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);

        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            MyLogin.e(TAG, "授权成功");
            Log.e(TAG, "response received");
            // getString throws JSONException when a key is missing. The exception is caught and
            // only printed, so no check or bind request is made.
            JSONObject obj = (JSONObject) response;
            try {
                String openID = obj.getString("openid");
                // access_token and expires_in are read but not kept; either one missing still
                // aborts through the catch.
                obj.getString("access_token");
                obj.getString("expires_in");

                MyLogin.e(TAG, "openid=" + openID);
                // QQ login gives no nickname here, so an empty string is passed.
                ThirdPartyLogin(openID, "1", "");


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(UserDataBindingActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
            MyLogin.e(TAG, "qq授权失败+" + uiError.toString());
        }

        @Override
        public void onCancel() {
            Toast.makeText(UserDataBindingActivity.this, "授权取消", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onWarning(int i) {
        }
    }

    /**
     * 判断第三方openID是否已绑定，未绑定则绑定到当前账号
     *
     * @param openid
     * @param type   1，QQ；2，微信
     */
    private void ThirdPartyLogin(final String openid, final String type, final String neckName) {

        // Only openid and type are sent, with no token. The check asks whether this third-party
        // account belongs to any user.
        OkHttpUtils.post().url(Cofig.url("login/check_third")).addParams("openid", openid)
                .addParams("type", type).build().execute(new MyCallBack3(mContext, false, false) {
            @Override
            protected void myResponse(BaseBean data, int id) {
                MyLogin.e(TAG, "判断openid是否绑定data=" + data);
                // There are three outcomes. Failure with code "100" means unbound, so binding goes
                // ahead. Success with "200" means another account already owns this openid, so a
                // warning is shown. Anything else shows the server message.
                if (!data.isSuccess() && "100".equals(data.getCode())) {//未绑定

                    BindingThirdParty(openid, type, neckName);

                } else if (data.isSuccess() && "200".equals(data.getCode())) {//绑定

                    if ("1".equals(type)) {
                        ToastUtils.show("该QQ号已绑定其他账号,请换个QQ试试");


                    } else if ("2".equals(type)) {
                        ToastUtils.show("该微信号已绑定其他账号,请换个微信试试");

                    }
                    hideDialog();
                } else {
                    hideDialog();
                    ToastUtils.show(data.getMsg());

                }

            }

            @Override
            public void myError(Call call, Exception e, int id) {
                ToastUtils.show("检查网络配置");
                MyLogin.e(TAG, "判断openid是否绑定接口" + e.toString());
                hideDialog();
            }
        });
    }

    /**
     * 绑定第三方账号
     */
    private void BindingThirdParty(String openid, final String type, String wechat_name) {
        // The WeChat request also sends the nickname as wechat_name; the QQ branch below sends the
        // same request without it.
        if ("2".equals(type)) {
            OkHttpUtils.post().url(Cofig.url("user/bind")).addParams("token", MovieUtils.gettk())
                    .addParams("type", type).addParams("open_id", openid).addParams("wechat_name", wechat_name)
                    .build().execute(new MyCallBack3(mContext, false, true) {
                @Override
                protected void myResponse(BaseBean data, int id) {
                    if ("200".equals(data.getCode())) {
                        // On "200" this screen closes. The profile screen's onResume then reloads
                        // the user data, which now includes the new openid.
                        UserDataBindingActivity.this.finish();
                    }
                }

                @Override
                public void myError(Call call, Exception e, int id) {
                    MyLogin.e(TAG, "绑定微信/QQ接口异常" + e.toString());
                    ToastUtils.show("请链接网络");
                }

                @Override
                public void onAfter(int id) {
                    // onAfter runs after either the response or the error, so the dialog opened in
                    // the WeChat flow is hidden in both cases.
                    super.onAfter(id);
                    hideDialog();
                }
            });

        } else {

            OkHttpUtils.post().url(Cofig.url("user/bind")).addParams("token", MovieUtils.gettk())
                    .addParams("type", type).addParams("open_id", openid)
                    .build().execute(new MyCallBack3(mContext, false, true) {
                @Override
                protected void myResponse(BaseBean data, int id) {
                    if ("200".equals(data.getCode())) {
                        UserDataBindingActivity.this.finish();
                    }
                }

                @Override
                public void myError(Call call, Exception e, int id) {
                    MyLogin.e(TAG, "绑定微信/QQ接口异常" + e.toString());
                    ToastUtils.show("请链接网络");
                }
            });
        }
    }

}
