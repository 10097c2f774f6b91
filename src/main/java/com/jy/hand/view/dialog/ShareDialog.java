/*
 * Inflates share_dialog with four option rows and a back text that only dismisses. Callers attach
 * handlers to ll_wx and ll_wxpyq through the setters. For ll_noLook and ll_jb they get the views
 * through the getters and set listeners or visibility themselves. Until a handler is attached,
 * tapping a row does nothing.
 */
package com.jy.hand.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.hand.R;
import com.vondear.rxui.view.dialog.RxDialog;

public class ShareDialog extends RxDialog {
    LinearLayout ll_wx;
    LinearLayout ll_wxpyq;
    LinearLayout ll_noLook;
    LinearLayout ll_jb;

    public void setWXListener(View.OnClickListener OnClickListener) {
        this.ll_wx.setOnClickListener(OnClickListener);
    }

    public void setWXPYQListener(View.OnClickListener OnClickListener) {
        this.ll_wxpyq.setOnClickListener(OnClickListener);
    }

    /**
     * Returns the row view itself rather than taking a listener, so callers can also change the
     * row, for example hide it.
     */
    public LinearLayout getLl_jb() {
        return this.ll_jb;
    }

    public LinearLayout getLl_noLook() {
        return this.ll_noLook;
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        initview();
    }

    public ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initview();
    }

    public ShareDialog(Context context) {
        super(context);
        initview();
    }

    public ShareDialog(Context context, float widthScale, int gravity) {
        super(context, widthScale, gravity);
        initview();
    }

    private void initview() {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.share_dialog, null);
        this.ll_wx =  view.findViewById(R.id.ll_wx);
        this.ll_wxpyq =  view.findViewById(R.id.ll_wxpyq);
        this.ll_noLook =  view.findViewById(R.id.ll_no_look);
        this.ll_jb =  view.findViewById(R.id.ll_jb);
        TextView backView =  view.findViewById(R.id.tv_back);
        // Back closes the dialog without running any row handler.
        backView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                ShareDialog.this.dismiss();
            }
        });
        setContentView(view);
    }
}
