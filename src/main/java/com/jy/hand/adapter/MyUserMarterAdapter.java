/*
 * Binds each MyUser.ListBean to the same item_my_user row layout as MyUserAdapter, with the same
 * avatar, name, intro line and interest line. Unlike MyUserAdapter, it never shows the
 * recommendation count or the recommend button. The rank image appears for every rank except 1.
 * ButterKnife rebinds the adapter's view fields to the current row on every convert, so those
 * fields point at the row being bound.
 */
package com.jy.hand.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jy.hand.R;
import com.jy.hand.bean.a9.MyUser;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;

public class MyUserMarterAdapter extends BaseQuickAdapter<MyUser.ListBean,BaseViewHolder> {
    @BindView(R.id.image_rank)
    ImageView imageRank;
    @BindView(R.id.company_icon)
    ImageView companyIcon;
    @BindView(R.id.text_recommend)
    TextView textRecommend;
    @BindView(R.id.text_company_name)
    TextView textCompanyName;
    @BindView(R.id.text_intro)
    TextView textIntro;
    @BindView(R.id.text_interest)
    TextView textInterest;
    @BindView(R.id.button_recommend)
    TextView buttonRecommend;
    public MyUserMarterAdapter() {
        super(R.layout.item_my_user);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyUser.ListBean baseBean) {
        ButterKnife.bind(this,baseViewHolder.itemView);
        String photo = baseBean.getPhoto();
        // Relative photo paths get the CDN base from Cofig in front of them; a path starting with
        // http is used as it is.
        if (!photo.startsWith("http")){
            photo= Cofig.cdns()+ photo;
        }
        DataUtils.MyGlide(mContext,companyIcon,photo,2);

        textCompanyName.setText(baseBean.getName());
        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer stringBuffer1 = new StringBuffer();
        if (!TextUtils.isEmpty(baseBean.getAge()+"")){
            stringBuffer.append(baseBean.getAge()+"岁丨");
        }
        if (!TextUtils.isEmpty(baseBean.getProvince())){
            stringBuffer.append(baseBean.getProvince()+"/");
            if (!TextUtils.isEmpty(baseBean.getCity())){
                stringBuffer.append(baseBean.getCity()+"|");
            }else {
                // With a province but no city, the trailing slash becomes the separator. For
                // example, age 28, province P, no city and no education gives 28岁丨P|, shown as
                // 28岁丨P.
                stringBuffer.setCharAt(stringBuffer.length() - 1, '|');
            }
        }else {
            if (!TextUtils.isEmpty(baseBean.getCity())){
                stringBuffer.append(baseBean.getCity()+"|");
            }
        }

        if (!TextUtils.isEmpty(baseBean.getEducation())){
            stringBuffer.append(baseBean.getEducation()+"|");
        }
        if ( stringBuffer.toString().length()>0){
            // Every piece ends in one separator char, so trimming the last char removes the
            // trailing separator; an empty buffer hides the view instead.
            String substring = stringBuffer.substring(0, stringBuffer.toString().length() - 1);
            textIntro.setText(substring);
            textIntro.setVisibility(View.VISIBLE);
        }else {
            textIntro.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(baseBean.getMarital_status())){
            stringBuffer1.append(baseBean.getMarital_status()+"丨");
        }
        if (!TextUtils.isEmpty(baseBean.getOccupation())){
            stringBuffer1.append(baseBean.getOccupation()+"丨");
        }
        if (!TextUtils.isEmpty(baseBean.getIncome())){
            // Income is formatted by DataUtils.mprice before it is appended.
            stringBuffer1.append(DataUtils.mprice(baseBean.getIncome())+"丨");
        }
        if ( stringBuffer1.toString().length()>0){
            String substring1 = stringBuffer1.substring(0, stringBuffer1.toString().length() - 1);
            textInterest.setText(substring1);
            textInterest.setVisibility(View.VISIBLE);
        }else {
            textInterest.setVisibility(View.GONE);

        }
        // Both views are hidden for every item, and no click listener is registered for the
        // button.
        buttonRecommend.setVisibility(View.GONE);
        textRecommend.setVisibility(View.GONE);

        // Rank 1 hides the rank image. Any other rank loads rank_pic, with the CDN base added in
        // front when it is a relative path.
        if (baseBean.getRank()!=1){
            String rank_pic = baseBean.getRank_pic();//取得排名地址
            if (!rank_pic.startsWith("http")){
                rank_pic=Cofig.cdns()+ rank_pic;
            }
            MyLogin.e("pan","rank_pic="+rank_pic);
            Glide.with(mContext).load(rank_pic).into(imageRank);
            imageRank.setVisibility(View.VISIBLE);
        }else {
            imageRank.setVisibility(View.GONE);
        }
    }
}
