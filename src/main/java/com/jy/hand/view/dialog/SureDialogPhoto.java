/*
 * Simple dialog showing an image and a content text. Every constructor inflates the layout and
 * binds both views, and callers fill them through the getters.
 */
package com.jy.hand.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.hand.R;
import com.vondear.rxui.view.dialog.RxDialog;

public class SureDialogPhoto extends RxDialog {

    TextView tvContent;
    ImageView ivPhoto;

    public SureDialogPhoto(Context context, int themeResId) {
        super(context, themeResId);
        initview();
    }

    public SureDialogPhoto(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initview();
    }

    public SureDialogPhoto(Context context) {
        super(context);
        initview();
    }

    public TextView getTvContent() {
        return tvContent;
    }

    /**
     * This setter and setIvPhoto only reassign the field; the inflated view stays in the dialog.
     */
    public void setTvContent(TextView tvContent) {
        this.tvContent = tvContent;
    }

    public ImageView getIvPhoto() {
        return ivPhoto;
    }

    public void setIvPhoto(ImageView ivPhoto) {
        this.ivPhoto = ivPhoto;
    }

    public SureDialogPhoto(Context context, float widthP, int heightP) {
        super(context, widthP, heightP);
        initview();
    }

    /**
     * Runs in every constructor after super, so both getters return the inflated views.
     */
    private void initview(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.sure_dialog_photo,null);
        ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
        tvContent = (TextView) view.findViewById(R.id.tv_content);

        setContentView(view);
    }
}
