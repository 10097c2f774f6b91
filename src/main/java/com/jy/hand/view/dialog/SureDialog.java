/*
 * Confirmation dialog with a title, a content text, a scrollable aligned text, cancel and confirm
 * buttons, a divider and a bottom bar. Every constructor inflates and binds the layout. Callers
 * configure the views through the getters and attach actions with setSureListener and
 * setCancelListener.
 */
package com.jy.hand.view.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.hand.R;
import com.vondear.rxui.view.dialog.RxDialog;

import me.codeboy.android.aligntextview.AlignTextView;

public class SureDialog extends RxDialog {

    TextView tvTitle;
    TextView tvContent;
    AlignTextView alignTextView;
    TextView tvQuxian;
    TextView tvQueren;
    View xian;
    LinearLayout linearBottom;

    public SureDialog(Context context, int themeResId) {
        super(context, themeResId);
        initview();
    }

    public SureDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initview();
    }

    public SureDialog(Context context) {
        super(context);
        initview();
    }

    /**
     * Attaches to whatever view tvQueren refers to at call time. If setTvQueren has replaced it,
     * the listener goes to the replacement, not to the inflated button.
     */
    public void setSureListener(View.OnClickListener onClickListener){
        tvQueren.setOnClickListener(onClickListener);
    }

    /**
     * Like setSureListener, but for whatever view tvQuxian refers to at call time.
     */
    public void setCancelListener(View.OnClickListener onClickListener){
        tvQuxian.setOnClickListener(onClickListener);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * This setter and the other setters only reassign the field. The view shown in the dialog
     * stays the one inflated in initview.
     */
    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public void setTvContent(TextView tvContent) {
        this.tvContent = tvContent;
    }

    public TextView getTvQuxian() {
        return tvQuxian;
    }

    public void setTvQuxian(TextView tvQuxian) {
        this.tvQuxian = tvQuxian;
    }

    public TextView getTvQueren() {
        return tvQueren;
    }

    public void setTvQueren(TextView tvQueren) {
        this.tvQueren = tvQueren;
    }

    public View getXian() {
        return xian;
    }

    public LinearLayout getLinearBottom() {
        return linearBottom;
    }

    public AlignTextView getAlignTextView() {
        return alignTextView;
    }



    public SureDialog(Context context, float widthP, int heightP) {
        super(context, widthP, heightP);
        initview();
    }

    /**
     * Runs in every constructor after super, so all fields are non-null before any getter or
     * listener setter is called.
     */
    private void initview(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.sure_dialog,null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        alignTextView = (AlignTextView) view.findViewById(R.id.text_show);
        tvQuxian = (TextView) view.findViewById(R.id.tv_quxian);
        tvQueren = (TextView) view.findViewById(R.id.tv_queren);
        xian = view.findViewById(R.id.xian);
        linearBottom = (LinearLayout) view.findViewById(R.id.bottom);

        // Lets the aligned text scroll when it is longer than its view.
        alignTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        setContentView(view);
    }
}
