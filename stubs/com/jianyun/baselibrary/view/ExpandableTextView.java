/*
 * Stand-in for ExpandableTextView (com.jianyun.baselibrary.view): a small working replacement. Text longer than
 * COLLAPSED_LINES lines is cut there and ends with a "全文" link; the link opens the whole text, which ends with a
 * "收起" link that folds it again.
 */
package com.jianyun.baselibrary.view;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 4;
    private static final String ELLIPSIS = "...";
    private static final String EXPAND = "全文";
    private static final String COLLAPSE = " 收起";

    // No initializers: TextView's constructor already sets the text through setText.
    private CharSequence origText;
    private boolean expanded;
    private int knownWidth;
    private boolean rendering;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** For a recycled row: shows text folded, laid out for width (0: the view's own width once measured). */
    public void updateForRecyclerView(CharSequence text, int width) {
        knownWidth = width;
        expanded = false;
        setText(text);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (rendering) {
            super.setText(text, type);
            return;
        }
        origText = text == null ? "" : text;
        render();
    }

    private void render() {
        int width = knownWidth > 0 ? knownWidth : getWidth();
        int avail = width - getPaddingLeft() - getPaddingRight();
        if (avail <= 0) {
            show(origText);
            if (origText.length() == 0) {
                return;
            }
            // Folds it once the view knows its width.
            post(new Runnable() {
                @Override
                public void run() {
                    if (getWidth() > 0) {
                        render();
                    }
                }
            });
            return;
        }
        if (lineCount(origText, avail) <= COLLAPSED_LINES) {
            show(origText);
        } else if (expanded) {
            show(withLink(origText, COLLAPSE));
        } else {
            Layout layout = layout(origText, avail);
            int end = layout.getLineEnd(COLLAPSED_LINES - 1);
            CharSequence folded;
            do {
                end--;
                folded = withLink(origText.subSequence(0, Math.max(end, 0)) + ELLIPSIS, EXPAND);
            } while (end > 0 && lineCount(folded, avail) > COLLAPSED_LINES);
            show(folded);
        }
    }

    private CharSequence withLink(CharSequence text, String link) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text).append(link);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                expanded = !expanded;
                render();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, sb.length() - link.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    private void show(CharSequence text) {
        rendering = true;
        if (text instanceof Spanned && getMovementMethod() == null) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        setText(text);
        rendering = false;
    }

    private Layout layout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private int lineCount(CharSequence text, int width) {
        return layout(text, width).getLineCount();
    }
}
