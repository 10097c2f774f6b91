/*
 * Binds one MyUser.ListBean per row into item_my_user, using the same avatar, intro line, interest
 * line and rank badge logic as the platform list. The recommend button is always visible here with
 * the fixed text "推荐给TA", and text_recommend is always hidden. Each convert re-points the shared
 * ButterKnife fields at the current row first, so the fields are valid only during that call. Taps
 * on button_recommend reach the adapter's owner as child clicks.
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

/**
 * 推荐
 */
public class MyUserRecommendAdapter extends BaseQuickAdapter<MyUser.ListBean, BaseViewHolder> {

    public MyUserRecommendAdapter() {
        super(R.layout.item_my_user);
    }

    @BindView(R.id.company_icon)
    ImageView companyIcon;
    @BindView(R.id.text_company_name)
    TextView textCompanyName;
    @BindView(R.id.text_intro)
    TextView textIntro;
    @BindView(R.id.text_interest)
    TextView textInterest;
    @BindView(R.id.text_recommend)
    TextView textRecommend;
    @BindView(R.id.button_recommend)
    TextView buttonRecommend;
    @BindView(R.id.image_rank)
    ImageView imageRank;


    @Override
    protected void convert(BaseViewHolder helper, MyUser.ListBean item) {
        // Re-points every @BindView field at this row's views. Without it, setText and visibility
        // changes would land on whichever row was bound before.
        ButterKnife.bind(this, helper.itemView);
        String icon = item.getPhoto();
        // A photo path that does not start with http is treated as relative and prefixed with
        // Cofig.cdns().
        if (!icon.startsWith("http")) {
            icon = Cofig.cdns() + icon;
        }
        DataUtils.MyGlide(mContext, companyIcon, icon, 2);

        textCompanyName.setText(item.getName());

        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer stringBuffer_interest = new StringBuffer();
        if (!TextUtils.isEmpty("" + item.getAge())) {
            stringBuffer.append(item.getAge() + "岁丨");
        }
        // A province is followed by '/'. If no city follows, that '/' is swapped for '|', so
        // province B with no city ends as "B|" rather than "B/".
        if (!TextUtils.isEmpty(item.getProvince())) {
            stringBuffer.append(item.getProvince() + "/");
            if (!TextUtils.isEmpty(item.getCity())) {
                stringBuffer.append(item.getCity() + "|");
            } else {
                stringBuffer.setCharAt(stringBuffer.length() - 1, '|');
            }
        } else {
            if (!TextUtils.isEmpty(item.getCity())) {
                stringBuffer.append(item.getCity() + "|");
            }
        }

        if (!TextUtils.isEmpty(item.getEducation())) {
            stringBuffer.append(item.getEducation() + "|");
        }
        // The buffer always ends in a separator when non-empty, so substring drops exactly that
        // character: "30岁丨B|本科|" shows as "30岁丨B|本科". An empty buffer hides the view.
        if (stringBuffer.toString().length() > 0) {
            String info = stringBuffer.substring(0, stringBuffer.toString().length() - 1);
            textIntro.setText(info);
            textIntro.setVisibility(View.VISIBLE);
        } else {
            textIntro.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getMarital_status())) {
            stringBuffer_interest.append(item.getMarital_status() + "丨");
        }
        if (!TextUtils.isEmpty(item.getOccupation())) {
            stringBuffer_interest.append(item.getOccupation() + "丨");
        }
        // Income goes through DataUtils.mprice before it is joined with '丨'.
        if (!TextUtils.isEmpty(item.getIncome())) {
            stringBuffer_interest.append(DataUtils.mprice(item.getIncome()) + "丨");
        }
        // Same trailing-separator trim as the intro line. The interest line is hidden when none of
        // the three fields is set.
        if (stringBuffer_interest.toString().length() > 0) {
            String int_info = stringBuffer_interest.substring(0, stringBuffer_interest.toString().length() - 1);
            textInterest.setText(int_info);
            textInterest.setVisibility(View.VISIBLE);
        } else {
            textInterest.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.button_recommend);

        // Unlike the platform list, the button never depends on the row's data and its text is
        // reset on every bind.
        textRecommend.setVisibility(View.GONE);
        buttonRecommend.setVisibility(View.VISIBLE);
        buttonRecommend.setText("推荐给TA");

        // Rank 1 hides the badge. Other ranks load rank_pic, prefixing the CDN base when the path
        // is relative.
        if(item.getRank() != 1){
            String rankUrl = item.getRank_pic();
            if (!rankUrl.startsWith("http")) {
                rankUrl = Cofig.cdns() + rankUrl;
            }
            MyLogin.e("pan", "rank_pic=" + rankUrl);
            Glide.with(mContext).load(rankUrl).into(imageRank);
            imageRank.setVisibility(View.VISIBLE);
        } else {
            imageRank.setVisibility(View.GONE);
        }
    }
}
