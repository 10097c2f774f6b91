/*
 * Dialog offering two text options, video and photo, which callers reach through the getters to
 * attach their own click handling; tapping the surrounding frame dismisses it. When the dialog
 * stops, an optional listener given to setDismissListener is notified.
 */
package com.jy.hand.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jy.hand.R;
import com.vondear.rxui.view.dialog.RxDialog;

public class ShowDialogFB extends RxDialog {

    @BindView(R.id.iv_video)
    TextView ivVideo;
    @BindView(R.id.iv_photo)
    TextView ivPhoto;
    @BindView(R.id.fl_p)
    FrameLayout flP;


    /**
     * May stay null; onStop checks it before calling.
     */
    private onDialogDismiss dismissListener;

    public interface onDialogDismiss {
        public void dismissListener();
    }


    /**
     * This class sets no click handlers on these views; callers do.
     */
    public TextView getIvVideo() {
        return ivVideo;
    }

    public TextView getIvPhoto() {
        return ivPhoto;
    }

    public ShowDialogFB(Context context, int themeResId) {
        super(context, themeResId);
        initview();
    }

    public ShowDialogFB(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initview();
    }

    public ShowDialogFB(Context context) {
        super(context);
        initview();
    }

    public ShowDialogFB(Context context, float widthRatio, int heightRatio) {
        super(context, widthRatio, heightRatio);
        initview();
    }

    private void initview() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.show_dialog_fb, null);
        ButterKnife.bind(this, view);

        flP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dialog calls onStop during dismissal, so the listener fires whichever way the dialog was
        // closed.
        if (dismissListener != null) {
            dismissListener.dismissListener();
        }
    }

    public void setDismissListener(onDialogDismiss dismissListener) {
        this.dismissListener = dismissListener;
    }
}
