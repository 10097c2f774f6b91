/*
 * Loading dialog built on RDialog. Every constructor runs initview, which inflates the
 * loading_dialog layout, starts the R.anim.loading animation on its image and sets the layout as
 * content. The animation starts once here, at construction, not when the dialog is shown.
 */
package com.jy.hand.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.hand.R;

public class LoadingDialog extends RDialog {
    TextView tvTitle;
    // 旋转动画
    private Animation mLoadingAnim;
    // 加载的图片显示
    private ImageView mImageView;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        initview();

    }

    public LoadingDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initview();

    }

    public LoadingDialog(Context context) {
        super(context);
        initview();

    }

    public LoadingDialog(Context context, float widthScale, int gravity) {
        super(context, widthScale, gravity);
        initview();

    }


    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Swaps only the stored reference; the text view inside the inflated layout stays in place and
     * keeps its text.
     */
    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    private void initview() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.loading_dialog, null);

        tvTitle = (TextView) view.findViewById(R.id.text_loading_hit);
        // The layout must contain image_loading, because the animation is started on it
        // immediately.
        mImageView = view.findViewById(R.id.image_loading);
        mLoadingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
        mImageView.startAnimation(mLoadingAnim);

        setContentView(view);
    }
}
