/*
 * Stand-in for the chat UI kit's toast helper, a small working replacement: shows a long toast with the kit's
 * application context (from TUIKit.init, or the running application when the kit was not started). Call it on the main
 * thread.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.widget.Toast;

import com.jianyun.baselibrary.BaseApplication;
import com.tencent.qcloud.tim.uikit.TUIKit;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void toastLongMessage(String message) {
        Context context = TUIKit.getAppContext();
        if (context == null) {
            context = BaseApplication.getMyApplicationContext();
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
