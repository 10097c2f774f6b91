/*
 * Stand-in for the sharing service's core SDK, part of a plain stand-in for a service (see
 * cn.sharesdk.framework.Platform): records whether the user agreed to the privacy policy (a sign-in through cn.sharesdk
 * fails until then) and keeps the application context.
 */
package com.mob;

import android.content.Context;

public final class MobSDK {

    private static Context sContext;
    private static volatile boolean sPolicyGranted;

    private MobSDK() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The application context given to init, or null before it. */
    public static Context getContext() {
        return sContext;
    }

    public static void submitPolicyGrantResult(boolean granted, GrantCallback callback) {
        sPolicyGranted = granted;
        if (callback != null) {
            callback.onComplete(granted);
        }
    }

    public static boolean isPolicyGranted() {
        return sPolicyGranted;
    }

    /** Told the recorded answer. */
    public interface GrantCallback {
        void onComplete(boolean granted);
    }
}
