/*
 * Stand-in for RxToast (com.vondear.rxtool.view): a small working replacement. success, info and error all show a
 * short platform Toast with the application's context, from any thread.
 */
package com.vondear.rxtool.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jianyun.baselibrary.BaseApplication;

public final class RxToast {

    private RxToast() {
    }

    public static void success(String message) {
        show(message);
    }

    public static void info(String message) {
        show(message);
    }

    public static void error(String message) {
        show(message);
    }

    private static void show(final String message) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getMyApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
