/*
 * Stand-in for the video library's player helpers, a small working replacement: takes a view (the shared player) out of
 * whatever page holds it, so it can be added to another.
 */
package com.yc.video.tool;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class PlayerUtils {

    private PlayerUtils() {
    }

    public static void removeViewFormParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
