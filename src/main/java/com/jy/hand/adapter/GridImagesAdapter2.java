package com.jy.hand.adapter;

import android.content.Context;

/**
 * Picture grid of the activity evaluation form. It works like GridImages2Adapter: an add tile
 * while fewer than selectMax pictures are present, and each picture is uploaded under module when
 * bound, its path then becoming the returned URL.
 */
public class GridImagesAdapter2 extends GridImages2Adapter {

    public GridImagesAdapter2(Context context, onAddPicClickListener mOnAddPicClickListener, String module) {
        super(context, mOnAddPicClickListener, module);
    }
}
