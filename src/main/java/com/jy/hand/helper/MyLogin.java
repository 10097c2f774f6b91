package com.jy.hand.helper;

import android.util.Log;

import com.jy.hand.BuildConfig;

/**
 * Log wrapper over android.util.Log. Messages are written only in debug builds, because several
 * callers log whole server responses.
 */
public class MyLogin {

    private static final String TAG = "MyLogin";

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * Logs under the default tag "MyLogin".
     */
    public static void e(String msg) {
        e(TAG, msg);
    }
}
