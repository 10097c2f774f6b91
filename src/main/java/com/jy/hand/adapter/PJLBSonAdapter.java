/*
 * Binds each String item, used as an image path, into iv_img of item_pjlb_son. Unlike the other
 * adapters, the string goes to MyGlide unchanged, with no CDN prefix added.
 */
package com.jy.hand.adapter;

import android.widget.ImageView;

import com.jy.hand.R;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;

public class PJLBSonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PJLBSonAdapter(){
        super(R.layout.item_pjlb_son);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv =  helper.getView(R.id.iv_img);
        String icon = item;
        DataUtils.MyGlide(mContext, iv,icon, 0);
    }
}
