/*
 * Stand-in for ToastUtils (com.hjq.toast): a small working replacement that shows a short platform Toast with the
 * application's context, from any thread.
 */
package com.hjq.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jianyun.baselibrary.BaseApplication;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(final CharSequence text) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getMyApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /** A string resource of the app. */
    public static void show(int id) {
        Context context = BaseApplication.getMyApplicationContext();
        show(context.getText(id));
    }

    public static void show(Object object) {
        show(object != null ? object.toString() : "null");
    }
}
