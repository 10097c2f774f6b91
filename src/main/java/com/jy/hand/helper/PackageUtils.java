package com.jy.hand.helper;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * True when the app with this package name is installed, e.g. "com.tencent.mm" for WeChat.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
