/*
 * Binds each dialog entry's avatar, name and rank, and shows a radio image that reflects the
 * entry's isCheck flag.
 */
package com.jy.hand.adapter;

import android.widget.ImageView;

import com.jy.hand.R;
import com.jy.hand.bean.ApiAreaDialog;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.net.Cofig;

public class RedDialogAdapter extends BaseQuickAdapter<ApiAreaDialog.DataBean, BaseViewHolder> {


    public RedDialogAdapter() {
        super(R.layout.dialog_red);
    }


    @Override
    protected void convert(BaseViewHolder helper, ApiAreaDialog.DataBean item) {
        ImageView image = helper.getView(R.id.image);

        ImageView cb_contact = helper.getView(R.id.cb_contact);
        String photo = item.getPhoto();
        // Photo paths that lack an "http" prefix are treated as relative and get Cofig.cdns() put
        // in front, while full URLs pass through unchanged.
        if (!photo.startsWith("http")) {
            photo = Cofig.cdns() + photo;
        }
        DataUtils.MyGlide(mContext, image, photo, 2);
        helper.setText(R.id.text_name, item.getName())
                .setText(R.id.text_rank_name, item.getRank_name());
        // isCheck 0 shows the radio_f image and any other value shows radio_t, so the caller
        // toggles selection by changing isCheck and rebinding.
        if (item.getIsCheck() == 0) {
            cb_contact.setImageDrawable(mContext.getDrawable(R.mipmap.radio_f));
        } else {
            cb_contact.setImageDrawable(mContext.getDrawable(R.mipmap.radio_t));
        }

    }
}
