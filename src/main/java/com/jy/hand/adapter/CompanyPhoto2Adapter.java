/*
 * Binds a grid of videos, each shown as a centre-cropped still drawn from the video by Glide, with
 * a like count below it. A delete icon appears only when the adapter was built with type "me".
 * Taps on the still, the like count and the delete icon all go out as child clicks, so the host
 * decides what each one does.
 */
package com.jy.hand.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jy.hand.R;
import com.jy.hand.bean.a9.ApiVideo;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.net.Cofig;

public class CompanyPhoto2Adapter extends BaseQuickAdapter<ApiVideo.DataBean, BaseViewHolder> {
    public CompanyPhoto2Adapter(String type) {
        super(R.layout.item_company_photo2);
        this.type = type;
    }

    /**
     * Fixed at construction; only "me" shows the delete icon.
     */
    private String type;

    @Override
    protected void convert(BaseViewHolder helper, ApiVideo.DataBean item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        TextView text_number = helper.getView(R.id.text_number);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageView image_delete = helper.getView(R.id.image_delete);
        String chatImgUrl = item.getVideo();
        // A relative video path gets the CDN prefix, and an absolute http URL passes through.
        if (!chatImgUrl.startsWith("http")) {
            chatImgUrl = Cofig.cdns() + chatImgUrl;
        }

        if (!TextUtils.isEmpty(type) && "me".equals(type)) {
            image_delete.setVisibility(View.VISIBLE);
        } else {
            image_delete.setVisibility(View.GONE);
        }

        // frame(4000000) asks Glide for the frame at 4,000,000 microseconds, four seconds into the
        // video. The same placeholder image also covers a failed load.
        Glide.with(mContext).setDefaultRequestOptions(
                new RequestOptions()
                        .frame(4000000)
                        .centerCrop()
                        .error(R.mipmap.icon_zwt)
                        .placeholder(R.mipmap.icon_zwt)).
                load(chatImgUrl).into(imageView);

        helper.setText(R.id.text_number, item.getPraise_num() + "");
        // An is_praise of 0 puts the unliked icon left of the count, and any other value puts the
        // liked one there.
        if (item.getIs_praise() == 0) {
            text_number.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_dianz4)
                    , null, null, null);
        } else {
            text_number.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_dianz4_s)
                    , null, null, null);
        }
        helper.addOnClickListener(R.id.iv_img).addOnClickListener(R.id.text_number)
                .addOnClickListener(R.id.image_delete);
    }
}
