/*
 * Binds each dialog entry's avatar, name and rank, and registers its text_sure button with the
 * base adapter's child-click handling so the hosting screen can react.
 */
package com.jy.hand.adapter;

import android.widget.ImageView;

import com.jy.hand.R;
import com.jy.hand.bean.ApiAreaDialog;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.net.Cofig;

public class RedDialogAdapter2 extends BaseQuickAdapter<ApiAreaDialog.DataBean, BaseViewHolder> {


    public RedDialogAdapter2() {
        super(R.layout.dialog_red2);
    }


    @Override
    protected void convert(BaseViewHolder helper, ApiAreaDialog.DataBean item) {
        ImageView image = helper.getView(R.id.image);
        String photo = item.getPhoto();
        // A relative photo path is joined to Cofig.cdns(); values that already start with "http"
        // are used as they are.
        if (!photo.startsWith("http")) {
            photo = Cofig.cdns() + photo;
        }

        DataUtils.MyGlide(mContext, image, photo, 2);
        // addOnClickListener only registers text_sure with BaseQuickAdapter; whatever happens on
        // the tap is decided by the child-click listener the owner sets on the adapter.
        helper
                .setText(R.id.text_name, item.getName())
                .setText(R.id.text_rank_name, item.getRank_name())
                .addOnClickListener(R.id.text_sure);

    }
}
