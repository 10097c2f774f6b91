/*
 * Stand-in for the chat UI kit's entry point, a small working replacement over the IM service's served SDK: hands on to
 * the served imsdk (TIMManager). The SDK's native library cannot load on every runtime; when it does not, the calls
 * answer with an error (login through the callback's onError) instead of throwing.
 */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;
import android.util.Log;

import com.tencent.imsdk.BaseConstants;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public final class TUIKit {

    private static final String MODULE = "TUIKit";

    private static Context sAppContext;

    private TUIKit() {
    }

    /** Starts the IM SDK for this app id; false when the SDK could not start. */
    public static boolean init(Context context, int sdkAppId) {
        sAppContext = context.getApplicationContext();
        try {
            return TIMManager.getInstance().init(sAppContext, new TIMSdkConfig(sdkAppId));
        } catch (LinkageError e) {
            Log.e(MODULE, "IM SDK not available: " + e);
            return false;
        }
    }

    /** The application context given to init, or null before it. */
    public static Context getAppContext() {
        return sAppContext;
    }

    /** Logs in to IM; the result comes to the callback, success with no data. */
    public static void login(String userId, String userSig, final IUIKitCallBack callback) {
        try {
            TIMManager.getInstance().login(userId, userSig, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    callback.onError(MODULE, code, desc);
                }

                @Override
                public void onSuccess() {
                    callback.onSuccess(null);
                }
            });
        } catch (LinkageError e) {
            // The SDK's native part is missing, so it never started.
            callback.onError(MODULE, BaseConstants.ERR_SDK_NOT_INITIALIZED, "IM SDK not available: " + e);
        }
    }
}
