/*
 * Reminder dialog with a title, a scrollable message, a close button and a quit icon. Only the
 * four-argument constructor calls initView, which fills the message from tv or a fixed default and
 * makes both the close button and the quit icon dismiss the dialog. The chainable setters restyle
 * the built views and return the dialog, so they need an instance made with that constructor.
 */
package com.jy.hand.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.hand.R;
import com.jy.hand.tools.NoDoubleClickUtils;
import com.vondear.rxui.view.dialog.RxDialog;

public class RemindDialog extends RxDialog {
    private ImageView mQuit;
    private TextView mIvTitle;
    private TextView mIvShopClose;
    private TextView mTvShop;
    String tv;

    /**
     * Builds no views, so the setters below would hit null fields on an instance made this way.
     */
    public RemindDialog(Context context, int theme) {
        super(context, theme);
    }

    public RemindDialog(Context context) {
        super(context);
    }

    public RemindDialog(Context context, float widthScale, int gravity, String tv) {
        super(context, widthScale, gravity);
        this.tv = tv;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_remind, null);
        mIvTitle = view.findViewById(R.id.text_title);
        mTvShop = view.findViewById(R.id.tv_shop);
        mIvShopClose = view.findViewById(R.id.iv_shop_close);
        mQuit = view.findViewById(R.id.image_quit);

        // Lets a long message scroll inside its text view instead of being cut off.
        mTvShop.setMovementMethod(ScrollingMovementMethod.getInstance());

        // A null or empty tv falls back to the fixed default reminder text.
        if (TextUtils.isEmpty(tv)) {
            mTvShop.setText("提醒消息将在活动开始前10分钟，发送给您，请注意查看消息提醒。");

        } else {
            mTvShop.setText(tv);
        }

        mIvShopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the close button filters quick repeat taps; the quit icon dismisses on
                // every tap.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                dismiss();
            }
        });
        mQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
    }

    public TextView getmIvShopClose() {
        return mIvShopClose;
    }

    public RemindDialog setButtonTextColor(int mShopButtonTextColor) {
        this.mIvShopClose.setTextColor(mShopButtonTextColor);
        return this;
    }

    public RemindDialog setTitleText(String mTitleText) {
        this.mIvTitle.setText(mTitleText);
        return this;
    }

    public RemindDialog setButtonText(String mButtonText) {
        this.mIvShopClose.setText(mButtonText);
        return this;
    }

    /**
     * 是否显示 退出按钮
     */
    public RemindDialog setShowQuit(boolean mShowQuit) {
        // GONE also frees the icon's space in the layout, unlike INVISIBLE.
        if (mShowQuit) {
            this.mQuit.setVisibility(View.VISIBLE);
        } else {
            this.mQuit.setVisibility(View.GONE);
        }

        return this;
    }
}
