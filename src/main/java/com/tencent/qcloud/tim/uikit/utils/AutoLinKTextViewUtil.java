/*
 * Turns the web links that a TextView's text already carries as URLSpans into CustomUrlSpans that
 * open the address in WebViewActivity. Callers get the one lazily created instance from
 * getInstance, then pass interceptHyperLink both the view and a SpannableStringBuilder holding the
 * same text. Span positions are read from the view's text and written to the builder, which then
 * replaces the view's text.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.WebViewActivity;

/**
 * 让聊天窗口的url可以点击，并在WebViewActivity打开
 */
public class AutoLinKTextViewUtil {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AutoLinKTextViewUtil autoLinKTextViewUtil;

    private AutoLinKTextViewUtil() {
    }

    public static AutoLinKTextViewUtil getInstance() {
        if (autoLinKTextViewUtil == null) {
            synchronized (AutoLinKTextViewUtil.class) {
                if (autoLinKTextViewUtil == null) {
                    autoLinKTextViewUtil = new AutoLinKTextViewUtil();
                }
            }
        }
        return autoLinKTextViewUtil;
    }

    /**
     * URLSpans
     * [URLSpan URL=http://baidu.com]
     *
     * @param autoLinkTextView
     */
    public void interceptHyperLink(TextView autoLinkTextView, SpannableStringBuilder spannable) {
        CharSequence text = autoLinkTextView.getText();
        // Plain, unspanned text carries no URLSpans, so in that case the view is left untouched.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) autoLinkTextView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

            if (urls.length == 0) {
                return;
            }

            for (URLSpan url : urls) {
                String alUrl = url.getURL();
                if (alUrl.indexOf("https://") != 0 && alUrl.indexOf("http://") != 0) {
                    continue;
                }

                // 这里是关键    将URLSpan替换成自定义的URLSpan
                spannable.removeSpan(url);
                //让链接可以点击进入到新的界面
                spannable.setSpan(new CustomUrlSpan(autoLinkTextView.getContext(), alUrl, new CustomUrlSpan.OnClickInterface() {
                    @Override
                    public void onClick(View v, String linkUrl, Context context) {
                        //这里可以自定义一些业务
                        if(!TextUtils.isEmpty(linkUrl)) {
                            Intent intent = new Intent(v.getContext(), WebViewActivity.class);
                            intent.putExtra("url", linkUrl);
                            // Starting an activity from a context that is not an Activity requires
                            // this flag, and the view's context is not checked.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            v.getContext().startActivity(intent);
                        }
                    }
                }), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.removeSpan(url);
            }

            // 将改变之后的html文本赋值给TextView
            autoLinkTextView.setText(spannable);
            // Without LinkMovementMethod, taps on the text never reach the clickable spans.
            autoLinkTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


}
