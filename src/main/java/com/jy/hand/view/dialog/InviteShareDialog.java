/*
 * Builds a share dialog whose layout holds an icon, a title text and a back text. Every
 * constructor calls initview, which inflates the layout and keeps the icon and title views for
 * callers to fill through the getters. It also wires the back text to close the dialog.
 */
package com.jy.hand.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.hand.R;
import com.vondear.rxui.view.dialog.RxDialog;

public class InviteShareDialog extends RxDialog {
    private ImageView imageIcon;
    private TextView textTitle;


    public InviteShareDialog(Context context, int theme) {
        super(context, theme);
        initview();

    }

    public InviteShareDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initview();

    }

    public InviteShareDialog(Context context) {
        super(context);
        initview();

    }

    public InviteShareDialog(Context context, float widthScale, int gravity) {
        super(context, widthScale, gravity);
        initview();

    }


    public ImageView getImageIcon() {
        return imageIcon;
    }
    /**
     * Returns the view with id tv_sure, so callers set the title text on that view.
     */
    public TextView getTextTitle() {
        return textTitle;
    }

    private void initview() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.inviite_share_dialog, null);
        imageIcon = (ImageView) view.findViewById(R.id.image_icon);
        textTitle = (TextView) view.findViewById(R.id.tv_sure);
        TextView textView = (TextView) view.findViewById(R.id.tv_back);
        // The back text only dismisses the dialog; nothing is reported to callers.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }
}
