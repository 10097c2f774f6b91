/*
 * Binds video URL strings as centre-cropped stills and reports taps on each still as a child
 * click.
 */
package com.jy.hand.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jy.hand.R;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;

/**
 * 视频
 */

public class CompanyPhoto4Adapter2 extends BaseQuickAdapter<String, BaseViewHolder> {
    public CompanyPhoto4Adapter2() {
        super(R.layout.item_company_photo4_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // frame(4000000) picks the frame four seconds (4,000,000 microseconds) into the video. The
        // URL is loaded as given, with no CDN prefix.
        Glide.with(mContext).setDefaultRequestOptions(
                new RequestOptions()
                        .frame(4000000)
                        .centerCrop()
                        .error(R.mipmap.icon_zwt)
                        .placeholder(R.mipmap.icon_zwt)).
                load(item).into(imageView);
        helper.addOnClickListener(R.id.iv_img);
    }
}
