/*
 * Stand-in for the chat UI kit's link span, a small working replacement: a clickable link in a chat message that hands
 * a tap, with its URL, to the OnClickInterface the caller gives (AutoLinKTextViewUtil opens it in WebViewActivity).
 * Drawn in the default link style.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

public class CustomUrlSpan extends ClickableSpan {

    private final Context mContext;
    private final String mUrl;
    private final OnClickInterface mOnClick;

    public CustomUrlSpan(Context context, String url, OnClickInterface onClick) {
        mContext = context;
        mUrl = url;
        mOnClick = onClick;
    }

    @Override
    public void onClick(View widget) {
        if (mOnClick != null) {
            mOnClick.onClick(widget, mUrl, mContext);
        }
    }

    public interface OnClickInterface {
        void onClick(View v, String linkUrl, Context context);
    }
}
