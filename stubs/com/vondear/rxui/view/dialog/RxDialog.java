/*
 * Stand-in for RxDialog (com.vondear.rxui.view.dialog): a small working replacement. A dialog without a title on a
 * transparent window; the (context, widthScale, gravity) form makes it that share of the screen width at that gravity.
 * setFullScreenWidth and setFullScreen widen it. Subclasses build their content from mContext.
 */
package com.vondear.rxui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class RxDialog extends Dialog {

    protected Context mContext;

    public RxDialog(Context context) {
        super(context);
        init(context, 0f, Gravity.CENTER);
    }

    public RxDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context, 0f, Gravity.CENTER);
    }

    public RxDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context, 0f, Gravity.CENTER);
    }

    public RxDialog(Context context, float widthScale, int gravity) {
        super(context);
        init(context, widthScale, gravity);
    }

    /** As wide as the screen. */
    public void setFullScreenWidth() {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, window.getAttributes().height);
        }
    }

    /** As wide and as tall as the screen. */
    public void setFullScreen() {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    private void init(Context context, float widthScale, int gravity) {
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        if (widthScale > 0) {
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthScale);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
