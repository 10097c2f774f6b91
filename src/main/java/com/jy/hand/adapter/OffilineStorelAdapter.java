/*
 * Binds one LocalLife.DataBean per row into item_offiline_store. It shows the merchant logo (with
 * the CDN base added to relative paths), the name, the distance converted to text, and an address
 * made of two joined fields.
 */
package com.jy.hand.adapter;

import android.widget.ImageView;

import com.jy.hand.R;
import com.jy.hand.bean.LocalLife;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.net.Cofig;

public class OffilineStorelAdapter extends BaseQuickAdapter<LocalLife.DataBean, BaseViewHolder> {

    public OffilineStorelAdapter() {
        super(R.layout.item_offiline_store);
    }


    @Override
    protected void convert(BaseViewHolder helper, LocalLife.DataBean item) {
        ImageView iv = helper.itemView.findViewById(R.id.image_icon);

        String icon = item.getMerchant_logo();
        if (!icon.startsWith("http")) {
            icon = Cofig.cdns() + icon;
        }
        DataUtils.MyGlide(mContext, iv, icon, 1, false);

        helper.setText(R.id.text_title, item.getMerchant_name());
        helper.setText(R.id.text_distance, "" + item.getGetdistance());
        // The two address parts are joined with no separator, so "X" and "Y" show as "XY".
        helper.setText(R.id.text_site, item.getAddress_detail() + item.getMerchant_address());
    }

}
