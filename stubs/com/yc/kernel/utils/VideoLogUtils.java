/*
 * Stand-in for the video kernel's log helper, a small working replacement: writes the player's messages to the platform
 * log under one tag.
 */
package com.yc.kernel.utils;

import android.util.Log;

public final class VideoLogUtils {

    private static final String TAG = "VideoPlayer";

    private VideoLogUtils() {
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
