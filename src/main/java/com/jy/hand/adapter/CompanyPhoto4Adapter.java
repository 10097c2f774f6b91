/*
 * Binds plain image URL strings into image cells through DataUtils.MyGlide and reports taps on
 * each image as a child click.
 */
package com.jy.hand.adapter;

import android.widget.ImageView;

import com.jy.hand.R;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;

public class CompanyPhoto4Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CompanyPhoto4Adapter() {
        super(R.layout.item_company_photo4);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        // The string is passed unchanged, with no CDN prefix added.
        DataUtils.MyGlide(mContext, imageView, item, 1);
        helper.addOnClickListener(R.id.iv_img);
    }
}
