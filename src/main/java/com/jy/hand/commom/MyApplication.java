package com.jy.hand.commom;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.jianyun.baselibrary.BaseApplication;
import com.jy.hand.BuildConfig;
import com.jy.hand.helper.MyLogin;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.mob.MobSDK;
import com.tencent.qcloud.tim.uikit.TUIKit;

/**
 * The application. It keeps the context for the whole app; the outside SDKs (push, share and
 * sign-in, IM, customer service) are started by initSDK only once the user has accepted the
 * privacy policy.
 */
public class MyApplication extends BaseApplication {

    /**
     * SDKAppID of the IM console application.
     */
    private static final int IM_SDK_APP_ID = 0;
    /**
     * AppKey of the customer service account.
     */
    private static final String MEIQIA_APP_KEY = "YOUR_MEIQIA_APP_KEY";

    private static MyApplication instance;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Starts the SDKs that collect device data; called after the privacy consent (the consent
     * dialog, or a later launch once consent was given).
     */
    public static void initSDK(Application app) {
        // 极光推送
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(app);
        // 分享与第三方登录
        MobSDK.init(app);
        // 即时通讯
        TUIKit.init(app, IM_SDK_APP_ID);
        // 在线客服
        MQConfig.init(app, MEIQIA_APP_KEY, new OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {
                MyLogin.e("MQ", "init success, clientId=" + clientId);
            }

            @Override
            public void onFailure(int code, String message) {
                MyLogin.e("MQ", "init failure, code=" + code + ", message=" + message);
            }
        });
    }
}
