/*
 * Binds photo cells from PhotoBean items. When selection mode is on, it overlays a check icon that
 * reflects each item's check flag. When selection mode is off, the icon is hidden.
 */
package com.jy.hand.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jy.hand.R;
import com.jy.hand.bean.PhotoBean;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.net.Cofig;

public class CompanyPhotoAdapter extends BaseQuickAdapter<PhotoBean.ListBean, BaseViewHolder> {
    public CompanyPhotoAdapter() {
        super(R.layout.item_company_photo);
    }
    /**
     * Selection mode for the whole list. setIscheck does not refresh anything, so rows already
     * bound change only after the host notifies the adapter.
     */
    private boolean ischeck;

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoBean.ListBean item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        ImageView image_check = helper.getView(R.id.image_check);
        String chatImgUrl = item.getUrl();
        // A relative photo path gets the CDN prefix, and an absolute http URL passes through.
        if (!chatImgUrl.startsWith("http")) {
            chatImgUrl = Cofig.cdns() + chatImgUrl;
        }
        DataUtils.MyGlide(mContext ,imageView , chatImgUrl,0);
        if(ischeck){
            image_check.setVisibility(View.VISIBLE);
            // A checked item shows radio_t2 and any other shows radio_f2. This adapter only reads
            // the flag; toggling it is left to the caller.
            if(item.isCheck()){
                image_check.setImageResource(R.mipmap.radio_t2);
            }else {
                image_check.setImageResource(R.mipmap.radio_f2);
            }
        }else {
            image_check.setVisibility(View.GONE);
        }
    }
}
