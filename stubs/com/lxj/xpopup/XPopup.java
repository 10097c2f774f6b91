/*
 * Stand-in for XPopup (com.lxj.xpopup): a small working replacement. Builder.asBottomList makes a list dialog
 * (a platform AlertDialog at the bottom of the screen, as wide as it) that reports the chosen entry and closes.
 */
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.lxj.xpopup.interfaces.OnSelectListener;

public final class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private int maxHeight;

        public Builder(Context context) {
            this.context = context;
        }

        /** The dialog is never taller than this, in pixels. */
        public Builder maxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public AlertDialog asBottomList(String title, final String[] data, final OnSelectListener listener) {
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setItems(data, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (listener != null) {
                                listener.onSelect(which, data[which]);
                            }
                        }
                    })
                    .create();
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface d) {
                        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        if (maxHeight > 0 && window.getDecorView().getHeight() > maxHeight) {
                            height = maxHeight;
                        }
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    }
                });
            }
            return dialog;
        }
    }
}
