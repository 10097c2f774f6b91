package com.jy.hand.adapter;

import android.widget.ImageView;

import com.jy.hand.R;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.net.Cofig;

/**
 * Photo grid of a post. The caller picks the item layout by photo count (item_grid_photo,
 * item_grid_photo2 or item_grid_photo3); each holds the image view iv_img.
 */
public class GridPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GridPhotoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        String url = item;
        // Relative paths get the CDN prefix; full http or https URLs are used as they are.
        if (!url.startsWith("http")) {
            url = Cofig.cdns() + url;
        }
        DataUtils.MyGlide(mContext, imageView, url, 0);
    }
}
