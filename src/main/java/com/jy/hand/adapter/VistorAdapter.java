/*
 * Binds one visitor record into an item_like_me row: avatar, name, a one-line intro, a visit time
 * and a label. A tap on the row opens HomePageActivity for that visitor's user_id. Every field is
 * written on every bind, including the empty-label and missing-time cases, so a recycled row never
 * keeps text from a previous record.
 */
package com.jy.hand.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jy.hand.R;
import com.jy.hand.activity.HomePageActivity;
import com.jy.hand.bean.a9.VistorData;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.net.Cofig;

public class VistorAdapter extends BaseQuickAdapter<VistorData.DataBean,BaseViewHolder> {
    public VistorAdapter() {
        super(R.layout.item_like_me);
    }

    @Override
    protected void convert(BaseViewHolder helper, final VistorData.DataBean item) {
        ImageView icon = helper.itemView.findViewById(R.id.company_icon);
        String photo1 = item.getPhoto();
        if (!TextUtils.isEmpty(photo1)) {
            String url;
            // Absolute URLs are used as they are. Anything else is treated as a relative path and
            // prefixed with Cofig.cdns(). An empty photo skips loading and shows the no_icon
            // placeholder instead.
            if (photo1.startsWith("http")) {
                url = photo1;
            } else {
                url = Cofig.cdns() + photo1;
            }
            DataUtils.MyGlide(mContext,icon, url,2);
        } else {
            icon.setImageResource(R.mipmap.no_icon);
        }
        helper
                .setText(R.id.text_company_name, item.getName())
                .setText(R.id.text_intro, item.getAge() + "岁丨" + item.getNative_place() + "丨" + item.getEducation());
                // When add_time is null, the row falls back to DateUtils.CurrentTime_time2()
                // rather than leaving the previous row's time visible.
                if(item.getAdd_time()!=null){
                    helper
                            .setText(R.id.text_time,DateUtils.showTime(item.getAdd_time()));
                }else {
                    helper
                            .setText(R.id.text_time,DateUtils.CurrentTime_time2());
                }

                helper    .itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick (View v){
                            Intent intent = new Intent(mContext, HomePageActivity.class);
                            intent.putExtra("user_id", item.getUser_id());
                            mContext.startActivity(intent);
                        }
                    });
            // The empty-label branch sets "" explicitly because the row view is reused; without
            // it, an old label would stay on screen.
            if(!TextUtils.isEmpty(item.getLable())){
                helper.setText(R.id.text_interest,item.getLable());
            } else {
                helper.setText(R.id.text_interest, "");
            }
            }
}
