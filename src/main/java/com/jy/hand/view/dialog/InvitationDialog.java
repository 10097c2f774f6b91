/*
 * Shows an image in a dialog: initview inflates the invitation layout, hands its image view and
 * the stored URL to DataUtils.MyGlide, and sets that layout as the content. Only the String
 * constructor stores imageUrl before initview runs, so the other constructors pass a null URL.
 */
package com.jy.hand.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jy.hand.R;
import com.jy.hand.helper.DataUtils;
import com.vondear.rxui.view.dialog.RxDialog;

public class InvitationDialog extends RxDialog {
    ImageView tvQuxiao;
    String imageUrl;

    public InvitationDialog(Context context, int theme) {
        super(context, theme);
        initview();

    }

    public InvitationDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initview();

    }

    /**
     * Assigns imageUrl before initview because initview reads the field at once; setting it later
     * would not reload the image.
     */
    public InvitationDialog(Context context, String imageUrl) {
        super(context);
        this.imageUrl = imageUrl;
        initview();

    }

    public InvitationDialog(Context context, float widthScale, int gravity) {
        super(context, widthScale, gravity);
        initview();

    }


    public ImageView getTvQuxiao() {
        return tvQuxiao;
    }

    /**
     * Replaces only the stored reference; the image view already placed in the content is not
     * swapped.
     */
    public void setTvQuxiao(ImageView tvQuxiao) {
        this.tvQuxiao = tvQuxiao;
    }

    private void initview() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.invitation, null);

        tvQuxiao = (ImageView) view.findViewById(R.id.image_code);
        DataUtils.MyGlide(mContext, tvQuxiao, imageUrl, 0);
        setContentView(view);
    }
}
