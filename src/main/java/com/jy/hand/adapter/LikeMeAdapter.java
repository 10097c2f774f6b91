/*
 * Binds people who liked the current user to item_like_me rows. Each row shows an avatar, name, a
 * short intro built from age, native place and education, the time of the like and an interest
 * label. Tapping a row opens HomePageActivity with that person's user_id.
 */
package com.jy.hand.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.hand.R;
import com.jy.hand.activity.HomePageActivity;
import com.jy.hand.bean.a9.LikeMe;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.net.Cofig;

public class LikeMeAdapter extends BaseQuickAdapter<LikeMe.DataBean, BaseViewHolder> {
    public LikeMeAdapter() {
        super(R.layout.item_like_me);
    }

    @Override
    protected void convert(BaseViewHolder holder, final LikeMe.DataBean item) {
        ImageView icon = holder.itemView.findViewById(R.id.company_icon);
        TextView intro=holder.itemView.findViewById(R.id.text_intro);
        String photo = item.getPhoto();
        // When photo is empty, the default icon is shown. Relative paths get the CDN host prefixed.
        if (!TextUtils.isEmpty(photo)) {
            if (!photo.startsWith("http")) {
                photo =  Cofig.cdns()+ photo;
            }
            DataUtils.MyGlide(mContext, icon, photo, 2);
        } else {
            icon.setImageResource(R.mipmap.no_icon);
        }
        holder.setText(R.id.text_company_name,item.getName());
        // Each part is appended with a separator after it, and the last character is cut off
        // below. Example: age 25, an empty native place and education "本科" build "25岁丨本科|", which
        // trims to "25岁丨本科".
        StringBuffer stringBuffer=new StringBuffer();
        if (!TextUtils.isEmpty(item.getAge()+"")){
            stringBuffer.append(item.getAge()+"岁丨");
        }
        if (!TextUtils.isEmpty(item.getNative_place())){
            stringBuffer.append(item.getNative_place()+"|");
        }
        if (!TextUtils.isEmpty(item.getEducation())){
            stringBuffer.append(item.getEducation()+"|");
        }
        // When nothing was appended the intro view is hidden instead of being left blank;
        // otherwise it is made visible again for recycled rows.
        if (stringBuffer.toString().length()>0){
            holder.setText(R.id.text_intro,stringBuffer.substring(0,stringBuffer.toString().length()-1));
            intro.setVisibility(View.VISIBLE);
        }else {
            intro.setVisibility(View.GONE);
        }
        // A null add_time falls back to the current time from DateUtils.CurrentTime_time2, so the
        // field never keeps an earlier row's value.
        if (item.getAdd_time()!=null){
            holder.setText(R.id.text_time, DateUtils.showTime(item.getAdd_time()));
        }else {
            holder.setText(R.id.text_time,DateUtils.CurrentTime_time2());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HomePageActivity.class);
                intent.putExtra("user_id",item.getUser_id());
                mContext.startActivity(intent);
            }
        });
        // The interest label is written when it is non-empty, and cleared otherwise.
        if (!TextUtils.isEmpty(item.getLable())){
            holder.setText(R.id.text_interest, item.getLable());
        }else {
            holder.setText(R.id.text_interest, "");
        }
    }
}
