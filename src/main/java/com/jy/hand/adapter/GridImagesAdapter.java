package com.jy.hand.adapter;

import android.content.Context;

/**
 * Picture grid of the complaint form. It works like GridImages2Adapter: an add tile while fewer
 * than selectMax pictures are present, and each picture is uploaded under module when bound, its
 * path then becoming the returned URL.
 */
public class GridImagesAdapter extends GridImages2Adapter {

    public GridImagesAdapter(Context context, onAddPicClickListener mOnAddPicClickListener, String module) {
        super(context, mOnAddPicClickListener, module);
    }
}
