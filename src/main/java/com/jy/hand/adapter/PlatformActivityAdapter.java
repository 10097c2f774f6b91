/*
 * Binds one Platform.DataBean per row into item_platform. It shows the banner (with the CDN base
 * added to relative paths), the name, the detail text and the sign-up count as "报名人数：N人". The
 * whole row and text_site are registered as child-click targets, so the adapter's owner decides
 * what each tap does.
 */
package com.jy.hand.adapter;

import android.widget.ImageView;

import com.jy.hand.R;
import com.jy.hand.bean.a9.Platform;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.net.Cofig;

/**
 * 报名活动
 */
public class PlatformActivityAdapter extends BaseQuickAdapter<Platform.DataBean, BaseViewHolder> {

    public PlatformActivityAdapter() {
        super(R.layout.item_platform);
    }

    @Override
    protected void convert(BaseViewHolder helper, Platform.DataBean item) {
        ImageView iv = helper.itemView.findViewById(R.id.image_icon);

        String icon = item.getBanner();
        if (!icon.startsWith("http")) {
            icon = Cofig.cdns() + icon;
        }
        DataUtils.MyGlide(mContext, iv, icon, 1);

        helper.setText(R.id.text_title, item.getName());
        // Detail is concatenated with "" so that any value type becomes text.
        helper.setText(R.id.text_site, "" + item.getDetail());
        helper.setText(R.id.text_distance, "报名人数：" + item.getApply_num() + "人");
        // Both ids are reported through the adapter's child-click callback rather than handled
        // here.
        helper.addOnClickListener(R.id.all);
        helper.addOnClickListener(R.id.text_site);

    }

}
