/*
 * Stand-in for the chat UI kit's toast helper: shows a long toast with the kit's application
 * context (from TUIKit.init, or the running application when the kit was not started). Call it on
 * the main thread.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void toastLongMessage(String message) {
        Context context = TUIKit.getAppContext();
        if (context == null) {
            context = currentApplication();
        }
        if (context == null) {
            Log.w("ToastUtil", String.valueOf(message));
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
