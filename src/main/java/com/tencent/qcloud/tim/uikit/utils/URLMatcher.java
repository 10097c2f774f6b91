/*
 * Finds web addresses in text with one regular expression and wraps each match in a
 * LinkClickableSpan. openUrl copies the text, lets matcherResult collect match positions into the
 * item list, spans each entry and then clears the list. isExistURL only tests for any match. The
 * single static instance and its list are shared by every caller.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class URLMatcher {
    private static final String REGULAR = "((((http[s]{0,1}|ftp)://)|www.)[a-zA-Z0-9.-]+.(com|net|cn|me|tw|fr|org|gov|edu|mil|biz|name|info|mobi|pro|cc|jp|uk|hk|travel|tv|fm)(:\\d+)?(/[a-zA-Z0-9.-~!@#$%^&*+?:_/=<>]*)?)|(wap.[a-zA-Z0-9.-]+.(com|cn|html)(:\\d+)?(/[a-zA-Z0-9.-~!@#$%^&*+?:_/=<>]*)?)";
    private static URLMatcher instance = new URLMatcher();
    private Pattern pattern = Pattern.compile(REGULAR);
    private ArrayList<Info> item = new ArrayList<Info>();

    public class Info {
        public String str;
        public int start, end;
    }

    public static URLMatcher getInstance() {
        return instance;
    }

    public boolean isExistURL(Spanned s) {
        return pattern.matcher(s).find();
    }

    public int matcherResult(Spanned s) {
        Matcher match = pattern.matcher(s);
        while (match.find()) {
            Info obj = new Info();
            obj.str = match.group(0);
            obj.start = match.start();
            obj.end = match.end();
            if (!item.contains(obj)) {
                item.add(obj);
            }
        }
        // Returns the whole list size, which counts entries left over from an earlier call that
        // was not followed by a clear.
        return item.size();
    }

    public Spanned openUrl(Context context, TextView v, Spanned s) {
        SpannableString ss = new SpannableString(s);
        int size = matcherResult(ss);
        if (size > 0) {
            for (int i = 0; i < item.size(); i++) {
                ss.setSpan(new LinkClickableSpan(context, item.get(i).str), item.get(i).start,
                        item.get(i).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            item.clear();
        }
        ss.removeSpan(s);
        return ss;
    }

}
