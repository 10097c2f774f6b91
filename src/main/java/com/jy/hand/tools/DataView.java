/*
 * Builds placeholder views for loading, empty and error states from one shared layout,
 * R.layout.empty_view. Every static factory casts the context to Activity and inflates a fresh
 * copy of the layout. It then sets the progress bar's visibility and the message text, and some
 * overloads also set the image or a click handler on the whole view. Loading views show the
 * progress bar, and empty and error views hide it with GONE. Each call returns a detached view
 * that the caller adds wherever it is needed.
 */
package com.jy.hand.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jy.hand.R;
import com.jy.hand.helper.MyLogin;

public class DataView {
    private MyOnClickListener mMyOnClickListener;

    public void setMyOnClickListener(MyOnClickListener listener){
        this.mMyOnClickListener = listener;
    }

    //加载中的提示

    public static View loading(Context mContext,String content) {

        // The content view is passed only so inflation can build layout params from the root's
        // attributes, and attachToRoot false keeps the view detached. mContext must be an
        // Activity, or the cast throws ClassCastException.
        View parent = ((Activity) mContext).
                getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content), false);
        ProgressBar progressBar = (ProgressBar) parent.findViewById(R.id.progressBar);
        TextView tv_content = (TextView) parent.findViewById(R.id.tv_content);

        // Set visible here so the loading state shows the spinner whatever the layout's default
        // visibility is.
        progressBar.setVisibility(View.VISIBLE);
        tv_content.setText(content);
        return parent;
    }

    /**
     * Same as loading(Context, String), but with a fixed default loading message.
     */
    public static View loading(Context mContext) {
        View parent = ((Activity) mContext).getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) ((Activity) mContext).
                        findViewById(android.R.id.content), false);
        ProgressBar progressBar = (ProgressBar) parent.findViewById(R.id.progressBar);
        TextView tv_content = (TextView) parent.findViewById(R.id.tv_content);

        progressBar.setVisibility(View.VISIBLE);
        tv_content.setText("正在加载中...");
        return parent;
    }

    //空布局
    public static View Empty(Context mContext,String content,final MyOnClickListener mListener){
        // Empty state with a custom message. The whole inflated view forwards taps to mListener,
        // which must be non-null because onClick calls it without a check.
        View parent =
                ((Activity) mContext).getLayoutInflater().inflate(R.layout.empty_view,
                        (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content), false);
        ProgressBar progressBar =
                (ProgressBar) parent.findViewById(R.id.progressBar);
        TextView tv_content =
                (TextView) parent.findViewById(R.id.tv_content);

        // GONE rather than INVISIBLE, so the hidden spinner takes no space in the layout.
        progressBar.setVisibility(View.GONE);
        tv_content.setText(content);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClick();
            }
        });

        return parent;
    }
    //空布局
    public static View Empty(Context mContext,final MyOnClickListener mListener){
        // Logs under the tag pan each time this default empty view is built.
        MyLogin.e("pan","空布局++++++");
        View parent =
                ((Activity) mContext).getLayoutInflater().inflate(R.layout.empty_view,
                        (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content), false);
        ProgressBar progressBar =
                (ProgressBar) parent.findViewById(R.id.progressBar);
        TextView tv_content =
                (TextView) parent.findViewById(R.id.tv_content);

        progressBar.setVisibility(View.GONE);
        // Uses a fixed no-data message in place of a caller-supplied one.
        tv_content.setText("暂无数据");
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClick();
            }
        });

        return parent;
    }
    //空布局
    public static View Empty(Context mContext,String content){
        // Text-only empty state: no click handler is installed, and the image keeps whatever the
        // layout gives it.
        View parent = ((Activity) mContext).getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content), false);
        ProgressBar progressBar = (ProgressBar) parent.findViewById(R.id.progressBar);
        TextView tv_content = (TextView) parent.findViewById(R.id.tv_content);

        progressBar.setVisibility(View.GONE);
        tv_content.setText(content);
        return parent;
    }

    public static View Empty(Context mContext,String content, boolean image){
        View parent =
                ((Activity) mContext).getLayoutInflater().inflate(R.layout.empty_view,
                        (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content), false);
        ProgressBar progressBar =
                (ProgressBar) parent.findViewById(R.id.progressBar);
        TextView tv_content =
                (TextView) parent.findViewById(R.id.tv_content);
        ImageView ivImg = (ImageView) parent.findViewById(R.id.iv_lmg);
        // Only false changes anything: it removes the image with GONE, while true leaves the image
        // as the layout defines it.
        if (!image){
            ivImg.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
        tv_content.setText(content);
        return parent;
    }
    public static View Empty(Context mContext,String content, int resId){
        View parent =
                ((Activity) mContext).getLayoutInflater().inflate(R.layout.empty_view,
                        (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content), false);
        ProgressBar progressBar =
                (ProgressBar) parent.findViewById(R.id.progressBar);
        TextView tv_content =
                (TextView) parent.findViewById(R.id.tv_content);
        ImageView ivImg = (ImageView) parent.findViewById(R.id.iv_lmg);
        // resId must name a drawable resource; it replaces the layout's image, and the text is set
        // as usual.
        ivImg.setImageResource(resId);
        progressBar.setVisibility(View.GONE);
        tv_content.setText(content);
        return parent;
    }
    //空布局
    public static View Empty(Context mContext,final MyOnClickListener mListener, int resId){
        View parent =
                ((Activity) mContext).getLayoutInflater().inflate(R.layout.empty_view,
                        (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content), false);
        ProgressBar progressBar =
                (ProgressBar) parent.findViewById(R.id.progressBar);
        TextView tv_content =
                (TextView) parent.findViewById(R.id.tv_content);
        ImageView ivImg = (ImageView) parent.findViewById(R.id.iv_lmg);
        ivImg.setImageResource(resId);
        progressBar.setVisibility(View.GONE);
        // The text is cleared so this variant shows only the image, and the listener below makes
        // the whole view the tap target.
        tv_content.setText("");
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClick();
            }
        });

        return parent;
    }

    //错误的显示
    public static View Error(Context mContext,String content){
        // Error state built the same way as Empty(Context, String): spinner hidden, caller's
        // message shown, no click handler.
        View parent =
                ((Activity) mContext).getLayoutInflater().inflate(R.layout.empty_view,
                        (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content), false);
        ProgressBar progressBar =
                (ProgressBar) parent.findViewById(R.id.progressBar);
        TextView tv_content =
                (TextView) parent.findViewById(R.id.tv_content);

        progressBar.setVisibility(View.GONE);
        tv_content.setText(content);
        return parent;
    }
    //错误的显示
    public static View Error(Context mContext){
        View parent =
                ((Activity) mContext).getLayoutInflater().inflate(R.layout.empty_view,
                        (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content), false);
        ProgressBar progressBar =
                (ProgressBar) parent.findViewById(R.id.progressBar);
        TextView tv_content =
                (TextView) parent.findViewById(R.id.tv_content);

        progressBar.setVisibility(View.GONE);
        // Fixed load-failed message for callers that have no specific error text.
        tv_content.setText("数据加载失败");
        return parent;
    }


    /**
     * Callback for taps on the empty views. It takes no arguments, so a handler cannot tell which
     * view was tapped.
     */
    public static interface MyOnClickListener {
         void onClick();
    }
}
