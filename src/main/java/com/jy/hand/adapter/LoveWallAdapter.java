package com.jy.hand.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.hand.R;
import com.jy.hand.activity.LoveJourneyActivity;
import com.jy.hand.bean.ApiLoveWall;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.net.Cofig;

/**
 * Binds couple entries to item_love_wall rows, showing both names, a status text and each
 * partner's photo when there is one. The look button opens LoveJourneyActivity with the entry id
 * as "hid".
 */
public class LoveWallAdapter extends BaseQuickAdapter<ApiLoveWall.DataBean, BaseViewHolder> {
    public LoveWallAdapter() {
        super(R.layout.item_love_wall);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ApiLoveWall.DataBean item) {
        ImageView manImage= (ImageView) holder.getView(R.id.image_man);
        ImageView womanImage= (ImageView) holder.getView(R.id.image_woman);

        holder.setText(R.id.text_man,item.getBoy_name()).setText(R.id.text_woman,item.getGirl_name()).setText(R.id.text_type,item.getStatus());

        String man_photo=item.getBoy_photo();
        String woman_photo=item.getGirl_photo();

        // A null photo hides that image. A non-null one gets the CDN host prefixed unless it
        // already starts with "http", is loaded, and is made visible again, which matters when a
        // recycled row had it hidden.
        if (man_photo!=null){
            if (!man_photo.startsWith("http")) {
                man_photo =  Cofig.cdns()+ man_photo;
            }
            DataUtils.MyGlide(mContext,manImage,man_photo,2);
            manImage.setVisibility(View.VISIBLE);
        }else {
            manImage.setVisibility(View.GONE);
        }
        // Handled the same way as the man's photo and independently of it, so a row can show one
        // portrait, both or neither.
        if (woman_photo!=null){
            if (!woman_photo.startsWith("http")) {
                woman_photo =  Cofig.cdns()+ woman_photo;
            }
            DataUtils.MyGlide(mContext,womanImage,woman_photo,2);
            womanImage.setVisibility(View.VISIBLE);
        }else {
            womanImage.setVisibility(View.GONE);
        }
        TextView look= (TextView) holder.getView(R.id.look);
        // The listener is replaced on every bind and captures this item, so a reused row always
        // opens the journey of the entry it currently shows.
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, LoveJourneyActivity.class);
                intent.putExtra("hid",item.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
