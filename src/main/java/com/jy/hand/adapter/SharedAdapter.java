/*
 * Binds rows of shared people with name, rank, masked phone number and avatar, and forwards row
 * taps to an optional listener with the person's id.
 */
package com.jy.hand.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jy.hand.R;
import com.jy.hand.bean.SharedPeople;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.net.Cofig;
import com.vondear.rxtool.RxDataTool;

public class SharedAdapter extends BaseQuickAdapter<SharedPeople.DataBeanX.DataBean, BaseViewHolder> {

    /**
     * Read when a tap happens, not at bind time, so a listener set after rows are bound still
     * receives their clicks; while it is null, taps do nothing.
     */
    private onWhyOnClickListener listener;

    public SharedAdapter() {
        super(R.layout.item_shared);

    }

    @Override
    protected void convert(BaseViewHolder helper, final SharedPeople.DataBeanX.DataBean item) {
        // The phone value is turned into a string and passed through RxDataTool.hideMobilePhone4,
        // so only the masked form is shown.
        helper.setText(R.id.text_name,item.getName())
                .setText(R.id.text_type,item.getRank_name())
                .setText(R.id.text_phone, RxDataTool.hideMobilePhone4(item.getPhone()+""));

        ImageView image_icon = helper.getView(R.id.image_icon);
        String photo = item.getPhoto();
        // A relative photo path is joined to Cofig.cdns(); full http URLs are kept as they are.
        if (!photo.startsWith("http")){
            photo=Cofig.cdns()+photo;
        }
        DataUtils.MyGlide(mContext,image_icon,photo,2);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)
                    listener.onWhyClick(item.getId());
            }
        });


    }

    /**
     * Callback for a row tap; it receives the tapped item's id string.
     */
    public interface onWhyOnClickListener {

        void onWhyClick(String id);

    }

    public void setListener(onWhyOnClickListener listener) {
        this.listener = listener;
    }
}
