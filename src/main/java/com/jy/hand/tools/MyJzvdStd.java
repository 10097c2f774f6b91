package com.jy.hand.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

/**
 * JzvdStd with the cover image also reachable as thumbImageView, the name the app's lists use.
 */
public class MyJzvdStd extends JzvdStd {

    /**
     * The same view as posterImageView. Set in init, which the super constructor calls, so it is
     * not given an initializer here.
     */
    public ImageView thumbImageView;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView = posterImageView;
    }
}
