/*
 * Shows one page of a three-step guide, picked by a "type" value kept in the fragment's arguments
 * bundle. Types 1 and 2 set two images, a title and a hint, and hide the button. Type 3 sets one
 * image and shows the button. Tapping it starts SplashActivity and finishes the host activity.
 * Views are bound in onCreateView, and the Unbinder kept there is released in onDestroyView.
 */
package com.jy.hand.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jy.hand.R;
import com.jy.hand.SplashActivity;
import com.jy.hand.commom.BaseLazyLoadFragment;

public class FragmentYDY extends BaseLazyLoadFragment {

    @BindView(R.id.iv_img1)
    ImageView mIvImg2;
    @BindView(R.id.iv_img2)
    ImageView mIvImg3;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_hint)
    TextView textHint;
    @BindView(R.id.text_button)
    TextView textButton;
    private int type;
    Unbinder unbinder;

    public FragmentYDY() {
    }

    /**
     * The type goes into the arguments bundle rather than only a field, so it is still there when
     * the system recreates the fragment through the no-arg constructor.
     */
    public FragmentYDY(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void initEvent(View rootView) {
        ButterKnife.bind(this, rootView);
        // Requires creation through FragmentYDY(int), because the no-arg constructor sets no
        // arguments bundle.
        type = getArguments().getInt("type");
        // Any type other than 1, 2 or 3 leaves the layout's own images, texts and button
        // visibility.
        switch (type) {
            case 1:
                mIvImg2.setImageResource(R.mipmap.bg_guide_1);
                mIvImg3.setImageResource(R.mipmap.y_bg_b);
                textButton.setVisibility(View.GONE);
                textTitle.setText("遇见对的人");
                textHint.setText("根据自己的择偶信息红娘匹配");
                break;
            case 2:
                mIvImg2.setImageResource(R.mipmap.bg_guide_2);
                mIvImg3.setImageResource(R.mipmap.y_bg_bb);
                textTitle.setText("没事逛一逛");
                textHint.setText("动态圈子生活新鲜有帮助");
                textButton.setVisibility(View.GONE);
                break;
            // Type 3 does not set mIvImg3, so it keeps whatever the layout gives it.
            case 3:
                mIvImg2.setImageResource(R.mipmap.bg_guide_3);
                textButton.setVisibility(View.VISIBLE);
                textTitle.setText("聊天交朋友");
                textHint.setText("和喜欢的那个人进行表白");
                break;
        }
    }

    @OnClick(R.id.text_button)
    public void onViewClicked() {
        // mContext must be an Activity for the cast; finishing it after the start removes the
        // guide from the back stack.
        startActivity(new Intent(mContext, SplashActivity.class));
        ((Activity) mContext).finish();
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    protected int setView() {
        return R.layout.fragment_ydy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so onDestroyView can drop the view references once the view is gone.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
