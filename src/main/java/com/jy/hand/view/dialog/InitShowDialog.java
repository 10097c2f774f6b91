/*
 * Is a dialog that inflates the matchmaker4 layout whatever constructor is used. It exposes its
 * image and description views so the caller can fill them before showing. Its confirm button only
 * dismisses it.
 */
package com.jy.hand.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.hand.R;
import com.vondear.rxui.view.dialog.RxDialog;

public class InitShowDialog extends RxDialog {
    private TextView textTitle;
    private ImageView imageIcon;

    public InitShowDialog(Context context, int themeResId) {
        super(context, themeResId);
        initview();
    }

    public InitShowDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initview();
    }

    public InitShowDialog(Context context) {
        super(context);
        initview();
    }

    public InitShowDialog(Context context, float widthScale, int gravity) {
        super(context, widthScale, gravity);
        initview();
    }

    public ImageView getImageIcon() {
        return imageIcon;
    }

    public TextView getTextTitle() {
        return textTitle;
    }

    /**
     * Runs after each super constructor, which is where mContext comes from. The layout is
     * inflated without a parent and then set as the whole content, and only the confirm button
     * gets a listener.
     */
    private void initview() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.matchmaker4, (ViewGroup) null);
        imageIcon = view.findViewById(R.id.image_show);
        textTitle = view.findViewById(R.id.text_desc);
        TextView textSure = view.findViewById(R.id.text_sure);
        textSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InitShowDialog.this.dismiss();
            }
        });
        setContentView(view);
    }
}
