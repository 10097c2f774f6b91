/*
 * Stand-in for WaitDialog (com.jianyun.baselibrary.widget.dialog): a small working replacement. Its Builder makes a
 * BaseDialog showing a spinning progress indicator on a dark rounded panel.
 */
package com.jianyun.baselibrary.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jianyun.baselibrary.BaseDialog;

public final class WaitDialog {

    private WaitDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
            FrameLayout panel = new FrameLayout(context);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.argb(0xCC, 0, 0, 0));
            bg.setCornerRadius(pad / 2f);
            panel.setBackground(bg);
            panel.setPadding(pad, pad, pad, pad);
            panel.addView(new ProgressBar(context));
            setContentView(panel);
        }
    }
}
