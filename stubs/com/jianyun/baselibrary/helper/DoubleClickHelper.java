/*
 * Stand-in for DoubleClickHelper (com.jianyun.baselibrary.helper): a small working replacement. isOnDoubleClick()
 * answers true when the previous call came less than TIME ms before, so callers drop the repeated tap.
 */
package com.jianyun.baselibrary.helper;

import android.content.Context;
import android.os.SystemClock;

import com.jianyun.baselibrary.BaseApplication;

public final class DoubleClickHelper {

    private static final long TIME = 1000;

    private static long sLastTime;
    /** The application the last tap belongs to; a new one starts without a previous tap. */
    private static Context sOwner;

    private DoubleClickHelper() {
    }

    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        Context owner = BaseApplication.getMyApplicationContext();
        boolean twice = sOwner != null && sOwner == owner && now - sLastTime < TIME;
        sOwner = owner;
        sLastTime = now;
        return twice;
    }
}
