package com.jy.hand.activity.login;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.jy.hand.MainActivity;
import com.jy.hand.R;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.helper.PackageUtils;
import com.jy.hand.helper.RegexUtils;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.dialog.LoadingDialog;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.vondear.rxtool.RxDataTool;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;

public class LoginCodeActivity extends MyActivity {

    private static final String TAG = "LoginCodeActivity";
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.text_copyright)
    TextView textCopyright;
    private String phone;

    /**
     * Set in initView and cleared in onDestroy only while it still points at this object, so
     * destroying an older copy does not clear a newer one.
     */
    public static LoginCodeActivity instance;

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);// 加入应用管理
        return R.layout.activity_login_code;
    }

    @Override
    protected void initView() {
        instance = this;
        // 将状态栏字体颜色变为黑色
        statusBar(this, 2);
        //实例化Tencent对象
        mTencent = Tencent.createInstance(APP_ID, getApplicationContext());
    }

    @Override
    protected void initData() {
        OkHttpUtils.get().url(Cofig.url("login/project_info")).build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean bean, int id) {
                // The response's data field is itself a JSON string, and the fields shown here sit
                // one level deeper, under its own "data" key.
                JSONObject obj = JSON.parseObject(bean.getData());
                JSONObject objData = obj.getJSONObject("data");

                String logoUrl = objData.getString("logo");
                // Relative paths get the CDN base in front, so "/img/a.png" becomes Cofig.cdns() +
                // "/img/a.png", while a value starting with "http" is used unchanged.
                if (!logoUrl.startsWith("http")) {
                    logoUrl = Cofig.cdns() + logoUrl;
                }
                DataUtils.MyGlide(mContext, ivLogo, logoUrl, 0, false);
                //备案号
                textCopyright.setText(objData.getString("internetContentProvider"));

            }

            // On failure nothing happens, and the logo and text keep whatever the layout gave
            // them.
            @Override
            public void myError(Call call, Exception e, int id) {
            }
        });
    }


    @OnClick({R.id.iv_wx, R.id.tv_zc, R.id.iv_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_wx:
                // The check uses the package name, so a missing app shows a toast and never starts
                // the SDK flow.
                boolean weixin = PackageUtils.isAppInstalled(this, "com.tencent.mm");
                if (!weixin) {
                    ToastUtils.show("请你先安装微信App");
                } else {
                    WeiXinLogin();
                }
                break;
            case R.id.tv_zc:
                // Kept in a field because the async callback reads it later for the Intent extra;
                // a second tap before the reply arrives overwrites it.
                phone = etPhone.getText().toString();
                if (RxDataTool.isEmpty(phone)) {
                    ToastUtils.show("手机号不能为空");
                } else if (!RegexUtils.isMobileExact(phone)) {
                    ToastUtils.show("手机号输入有误");
                } else {
                    OkHttpUtils.post().url(Cofig.url("login/check_phone")).addParams("phone", phone).build().execute(new MyCallBack3(mContext, false, false) {
                        @Override
                        protected void myResponse(BaseBean bean, int id) {
                            // Both the success flag and the code must match. Success with "200"
                            // opens RegisterActivity, failure with "100" opens CodeActivity, and
                            // any other combination just shows the server's message.
                            if (bean.isSuccess() && "200".equals(bean.getCode())) {//已经注册跳到登录页面
                                Intent intent = new Intent(mContext, RegisterActivity.class);
                                intent.putExtra("phone", phone);
                                startActivity(intent);
                            } else if (!bean.isSuccess() && "100".equals(bean.getCode())) {//没有注册跳转验证码页面
                                Intent intent = new Intent(mContext, CodeActivity.class);
                                intent.putExtra("phone", phone);
                                startActivity(intent);
                            } else {
                                ToastUtils.show(bean.getMsg());
                            }
                        }

                        @Override
                        public void myError(Call call, Exception e, int id) {
                            MyLogin.e("手机号是否注册接口异常");
                            ToastUtils.show("请连接网络");
                        }
                    });
                }
                break;
            case R.id.iv_qq:
                boolean qq = PackageUtils.isAppInstalled(this, "com.tencent.mobileqq");
                if (!qq) {
                    ToastUtils.show("请你先安装QQ");
                } else {
                    qqLogin();
                }

                break;
        }
    }


    /**
     * 微信登陆
     */
    private void WeiXinLogin() {
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.SSOSetting(false);
        // Drops any stored WeChat authorization, so each tap goes through authorization again
        // rather than reusing old credentials.
        weChat.removeAccount(true);
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.getTvTitle().setText("获取数据中...");
        loadingDialog.show();
        // All three callbacks dismiss the loading dialog, but only onComplete goes on to the
        // server.
        weChat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                MyLogin.e("pan", "异常++" + throwable.toString());
                loadingDialog.dismiss();

            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //输出用户信息
                MyLogin.e("获取微信信息", "onComplete: " + (String) hashMap.get("unionid"));
                // The openid becomes the server key, and the nickname is passed along so the
                // binding screen can receive it as wechatName.
                String openid = (String) hashMap.get("openid");
                String nikeName = (String) hashMap.get("nickname");
                String iconUrlU = (String) hashMap.get("headimgurl");
                MyLogin.e("获取微信信息", "openid: " + openid + ",headimgurl: " + iconUrlU);
                for (String key : hashMap.keySet()) {
                    MyLogin.e("\n获取微信信息--" + key + ",== " + hashMap.get(key));
                }
                loadingDialog.dismiss();
                ThirdPartyLogin(openid, "2", nikeName);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                loadingDialog.dismiss();
                MyLogin.e("pan", "异常++2");
            }
        });
        // The SDK gets this activity before showUser starts authorization and fetches the profile.
        ShareSDK.setActivity(this);
        weChat.showUser(null);//授权并获取用户信息
    }

    /**
     * QQ登陆
     */
    private Tencent mTencent;
    private BaseUiListener mIUiListener;
    private UserInfo mUserInfo;
    private static final String APP_ID = "YOUR_QQ_APP_ID"; // 官方获取的APPID

    /**
     * The listener is stored in a field because onActivityResult must give this same object to
     * Tencent.onActivityResultData to deliver the result.
     */
    public void qqLogin() {
        //QQ登录
        mIUiListener = new BaseUiListener();
        //all表示获取所有权限
        mTencent.login(LoginCodeActivity.this, "all", mIUiListener);
    }

    /**
     * 向服务器发送openID
     *
     * @param openID
     */
    private void ThirdPartyLogin(String openID, String type, String wechatName) {
        // The type parameter tells the platforms apart ("1" QQ, "2" WeChat); wechatName is empty
        // for QQ.
        OkHttpUtils.post().url(Cofig.url("login/check_third"))
                .addParams("openid", openID).addParams("type", type)
                .build().execute(new MyCallBack3(mContext, false, false) {
            @Override
            protected void myResponse(BaseBean bean, int id) {
                MyLogin.e("LoginCodeActivity", "判断openid是否绑定data=" + bean);
                // Failure with code "100" means the openid is not yet linked, so the binding
                // screen gets everything it needs to finish linking.
                if (!bean.isSuccess() && "100".equals(bean.getCode())) {
                    Intent intent = new Intent(mContext, BingingActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("openid", openID);
                    intent.putExtra("wechatName", wechatName);
                    startActivity(intent);
                } else if (bean.isSuccess() && "200".equals(bean.getCode())) {
                    // On a bound account the data string holds token, imid and is_info; token and
                    // imid are saved under "TOKEN" and "IMID" for later requests.
                    JSONObject obj = JSON.parseObject(bean.getData());
                    PreferencesManager.getInstance().putString("TOKEN", obj.getString("token"));
                    PreferencesManager.getInstance().putString("IMID", obj.getString("imid"));
                    // Closes whichever LoginCodeActivity the static field holds, which may be a
                    // copy other than the one running this callback.
                    if (instance != null) {
                        instance.finish();
                    }
                    MyLogin.e("pan", "token received");
                    //判断是否填写资料
                    if ("0".equals(obj.getString("is_info"))) {
                        startActivity(new Intent(mContext, ComplieDataActivity.class));
                    } else if ("1".equals(obj.getString("is_info"))) {
                        // The running MainActivity is finished before a new one starts, so only
                        // one stays on the back stack.
                        if (MainActivity.instance != null) {
                            MainActivity.instance.finish();
                        }
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                    }
                    // Reached on every successful bind result, whatever is_info holds.
                    finish();
                } else {
                    // Any other success flag and code pair only shows the server's message and
                    // leaves the user on this screen.
                    ToastUtils.show(bean.getMsg());
                }
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                // A transport failure leaves the user here with only a toast; nothing is saved.
                ToastUtils.show("检查网络配置");
                MyLogin.e("LoginCodeActivity", "判断openid是否绑定接口" + e.toString());
            }
        });

    }

    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            MyLogin.e("LoginCodeActivity", "授权成功");
            Log.e(TAG, "response received");
            // The QQ SDK's response is cast to org.json.JSONObject, not fastjson. access_token and
            // expires_in are read but not kept, so if either key is missing a JSONException skips
            // the server call.
            org.json.JSONObject obj = (org.json.JSONObject) response;
            try {
                String openID = obj.getString("openid");
                obj.getString("access_token");
                obj.getString("expires_in");
                MyLogin.e("LoginCodeActivity", "openid=" + openID);
                //向服务器发送openID
                ThirdPartyLogin(openID, "1", "");
            } catch (JSONException e) {
                // On that exception the user gets no toast, and the login simply stops.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(LoginCodeActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(LoginCodeActivity.this, "授权取消", Toast.LENGTH_SHORT).show();

        }

        /**
         * Warnings from the QQ SDK are ignored.
         */
        @Override
        public void onWarning(int i) {

        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 登录的请求码
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
