package com.jy.hand.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.hand.R;
import com.vondear.rxui.view.dialog.RxDialog;

/**
 * Guide shown before photographing one side of an ID card: a title, a sample picture, a hint
 * line and one button. Callers fill them in through the getters.
 */
public class SureDialogSFZ extends RxDialog {

    TextView tvTitle;
    TextView tvContent;
    ImageView ivPhoto;
    TextView tvQueren;

    public SureDialogSFZ(Context context) {
        super(context);
        initview();
    }

    /**
     * The listener goes on the button inflated by initview.
     */
    public void setSureListener(View.OnClickListener onClickListener) {
        tvQueren.setOnClickListener(onClickListener);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public ImageView getIvPhoto() {
        return ivPhoto;
    }

    private void initview() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sure_dialog_sfz, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvQueren = (TextView) view.findViewById(R.id.tv_queren);

        setContentView(view);
    }
}
