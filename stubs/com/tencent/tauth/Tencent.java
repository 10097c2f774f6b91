/*
 * Stand-in for the QQ sign-in SDK, a plain stand-in for a service. There is no QQ app or service here: a sign-in
 * completes only for an account given in the setting STUB_QQ_ACCOUNT, and is cancelled when none is given. No account
 * is built in.
 *
 * The setting is read from the system property STUB_QQ_ACCOUNT, else from the app's SharedPreferences file "sp" under
 * that key. Its value is a JSON object: {"openid": "..."}. The sign-in answers openid, a fresh access_token and
 * expires_in (TOKEN_LIFETIME_SECONDS); a value that is not such an object ends in onError.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    private static final String ACCOUNT_KEY = "STUB_QQ_ACCOUNT";
    private static final long TOKEN_LIFETIME_SECONDS = 90L * 24 * 60 * 60;

    private Tencent() {
    }

    /** The app id and context would register the app with QQ; with no QQ here neither is needed. */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Signs in; the answer comes to the listener on the main thread, not through a screen. */
    public void login(final Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String value = System.getProperty(ACCOUNT_KEY);
                if (TextUtils.isEmpty(value) && activity != null) {
                    value = activity.getSharedPreferences("sp", Context.MODE_PRIVATE).getString(ACCOUNT_KEY, null);
                }
                if (TextUtils.isEmpty(value)) {
                    listener.onCancel();
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    String openid = new JSONObject(value).optString("openid");
                    if (TextUtils.isEmpty(openid)) {
                        throw new JSONException(ACCOUNT_KEY + " has no openid");
                    }
                    response.put("openid", openid);
                    response.put("access_token", UUID.randomUUID().toString().replace("-", ""));
                    response.put("expires_in", String.valueOf(TOKEN_LIFETIME_SECONDS));
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, "invalid " + ACCOUNT_KEY + " setting", e.getMessage()));
                    return;
                }
                listener.onComplete(response);
            }
        });
    }

    /**
     * Would pass a sign-in screen's result to the listener. login answers directly here, so no
     * result is a sign-in: false, not handled.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
