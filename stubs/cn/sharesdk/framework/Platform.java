/*
 * Stand-in for the sharing SDK's platform (a sign-in service such as WeChat), a plain stand-in for a service. There is
 * no client app or service here: a sign-in completes only for an account given in a setting, and is cancelled when none
 * is given. No account is built in.
 *
 * The setting, named by the platform (Wechat: STUB_WECHAT_ACCOUNT), is read from the system
 * property of that name, else from the app's SharedPreferences file "sp" under that key. Its value
 * is a JSON object: {"openid": "...", "nickname": "...", "avatar": "https://...", "unionid": "..."}
 * (openid required; unionid optional). The sign-in answers openid, nickname, headimgurl (the
 * avatar) and unionid when given. A value that is not such an object ends in onError, and so does
 * a sign-in before the privacy policy was granted (MobSDK.submitPolicyGrantResult).
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mob.MobSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFO = 2;

    private final String mAccountKey;
    private PlatformActionListener mListener;
    /** A sign-in is on its way; a second request joins it. */
    private boolean mSigningIn;

    protected Platform(String accountKey) {
        mAccountKey = accountKey;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /** With no client app here, the client (SSO) and web ways are the same: the setting. */
    public void SSOSetting(boolean disabled) {
    }

    /** No authorization is kept between sign-ins, so there is none to remove. */
    public void removeAccount(boolean removeCookie) {
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    /** Signs in and answers the user's details; account null means the user signing in. */
    public void showUser(String account) {
        signIn(ACTION_USER_INFO);
    }

    private void signIn(final int action) {
        if (mSigningIn) {
            return;
        }
        mSigningIn = true;
        final Context context = ShareSDK.getContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mSigningIn = false;
                PlatformActionListener listener = mListener;
                if (listener == null) {
                    return;
                }
                if (!MobSDK.isPolicyGranted()) {
                    listener.onError(Platform.this, action,
                            new IllegalStateException("privacy policy not granted"));
                    return;
                }
                String value = System.getProperty(mAccountKey);
                if (TextUtils.isEmpty(value) && context != null) {
                    value = context.getSharedPreferences("sp", Context.MODE_PRIVATE).getString(mAccountKey, null);
                }
                if (TextUtils.isEmpty(value)) {
                    listener.onCancel(Platform.this, action);
                    return;
                }
                HashMap<String, Object> result = new HashMap<>();
                try {
                    JSONObject account = new JSONObject(value);
                    String openid = account.optString("openid");
                    if (TextUtils.isEmpty(openid)) {
                        throw new JSONException(mAccountKey + " has no openid");
                    }
                    result.put("openid", openid);
                    result.put("nickname", account.optString("nickname"));
                    result.put("headimgurl", account.optString("avatar"));
                    if (account.has("unionid")) {
                        result.put("unionid", account.optString("unionid"));
                    }
                } catch (JSONException e) {
                    listener.onError(Platform.this, action, e);
                    return;
                }
                listener.onComplete(Platform.this, action, result);
            }
        });
    }
}
