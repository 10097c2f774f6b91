/*
 * Stand-in for the sharing SDK's entry point, part of a plain stand-in for a service (see Platform): hands out the
 * platforms (WeChat here) and keeps the screen that starts a sign-in, whose context reads the account setting.
 */
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.Context;

import com.mob.MobSDK;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.wechat.friends.Wechat;

public final class ShareSDK {

    private static final Map<String, Platform> sPlatforms = new HashMap<>();
    private static WeakReference<Activity> sActivity;

    private ShareSDK() {
    }

    /** The platform of that name, or null for a platform this stand-in does not have. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = sPlatforms.get(name);
        if (platform == null && Wechat.NAME.equals(name)) {
            platform = new Wechat();
            sPlatforms.put(name, platform);
        }
        return platform;
    }

    public static void setActivity(Activity activity) {
        sActivity = new WeakReference<>(activity);
    }

    /** The screen given to setActivity, else the context given to MobSDK.init. */
    static Context getContext() {
        Activity activity = sActivity != null ? sActivity.get() : null;
        return activity != null ? activity : MobSDK.getContext();
    }
}
