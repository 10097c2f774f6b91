/*
 * Restyles the http and https URLSpans in a TextView's text as blue clickable spans without an
 * underline, whose click only writes the URL to the debug log. The work happens in place on the
 * view's own Spannable text, so no setText call follows. The constructor does nothing.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class NoUnderlineSpan {
    public NoUnderlineSpan(String s, Context mContext) {
    }

    public static void setSpan(TextView autoLinkTextView, int end) {
        CharSequence text = autoLinkTextView.getText();
        if (text instanceof Spannable) {
            Spannable sp = (Spannable) autoLinkTextView.getText();
            URLSpan[] urls = sp.getSpans(0, text.length(), URLSpan.class);

            if (urls.length == 0) {
                return;
            }

            for (URLSpan url : urls) {
                String alUrl = url.getURL();
                // Links that start with any other scheme keep their original URLSpan and styling.
                if (alUrl.indexOf("https://") != 0 && alUrl.indexOf("http://") != 0) {
                    continue;
                }

                Spannable spannable = (Spannable) autoLinkTextView.getText();
                spannable.removeSpan(url);
                spannable.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        Log.d("NoUnderlineSpan", alUrl);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Calling super first applies the default link styling, and then the
                        // colour and underline are overridden.
                        super.updateDrawState(ds);
                        //设置文件颜色
                        ds.setColor(Color.parseColor("#066fff"));
                        //去掉下划线 false表示无下划线
                        ds.setUnderlineText(false);
                    }
                }, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
    }
}
