/*
 * Clickable span that opens its link in WebViewActivity and draws it blue and underlined.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.WebViewActivity;

public class LinkClickableSpan extends ClickableSpan {

    Context mContext;
    String mLink;

    public LinkClickableSpan(Context context, String link) {
        mContext = context;
        mLink = link;
    }

    public void onClick(View widget) {
        if (!mLink.contains("http://") && !mLink.contains("https://") && !mLink.contains("ftp://")) {
            mLink = "http://" + mLink;
        }
        Intent i = new Intent(mContext, WebViewActivity.class);
        i.putExtra("url", mLink);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(i);
    }

    public void updateDrawState(TextPaint ds) {
        ds.setColor(mContext.getResources().getColor(R.color.font_blue));
        ds.setUnderlineText(true);
    }

}
