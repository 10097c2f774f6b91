/*
 * Binds one MyUser2.ListBean per row into item_my_user_platform, showing the avatar, the name, an
 * intro line (age, province/city, education), a second line (marital status, occupation, income),
 * the matchmaker label with its button, and a rank badge. The ButterKnife fields are shared across
 * rows: each convert call re-points them at the row being bound, so they hold meaning only inside
 * convert. Taps on button_recommend are registered as child clicks, so the code that owns the
 * adapter handles them.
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
import com.jy.hand.bean.a9.MyUser2;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;

/**
 * 推荐
 */
public class MyUserPlatformAdapter extends BaseQuickAdapter<MyUser2.ListBean, BaseViewHolder> {

    public MyUserPlatformAdapter() {
        super(R.layout.item_my_user_platform);
    }

    @BindView(R.id.company_icon)
    ImageView companyIcon;
    @BindView(R.id.text_company_name)
    TextView textCompanyName;
    @BindView(R.id.text_intro)
    TextView textIntro;
    @BindView(R.id.text_interest)
    TextView textInterest;
    @BindView(R.id.button_recommend)
    TextView buttonRecommend;
    @BindView(R.id.text_their)
    TextView textTheir;
    @BindView(R.id.image_rank)
    ImageView imageRank;


    @Override
    protected void convert(BaseViewHolder helper, MyUser2.ListBean item) {
        // This must run before any field is used. Otherwise the fields still point at the views of
        // the row bound last.
        ButterKnife.bind(this, helper.itemView);
        String icon = item.getPhoto();
        // A relative photo path gets the CDN base from Cofig.cdns() in front of it. A value
        // already starting with http is used unchanged.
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
        // When a province is set but the city is empty, the trailing '/' is overwritten with '|'.
        // For example, age 25 and province A build "25岁丨A/", which becomes "25岁丨A|".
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
        // Each appended piece ends in exactly one separator, so dropping the last character
        // removes the dangling one: "25岁丨A|" is shown as "25岁丨A". An empty buffer hides the view
        // instead of showing blank text.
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
        if (!TextUtils.isEmpty(item.getIncome())) {
            // Income is appended in the form returned by DataUtils.mprice, not as the raw value.
            stringBuffer_interest.append(DataUtils.mprice(item.getIncome()) + "丨");
        }
        // The last character is cut the same way as for the intro line. If marital status,
        // occupation and income are all empty, the line is hidden.
        if (stringBuffer_interest.toString().length() > 0) {
            String int_info = stringBuffer_interest.substring(0, stringBuffer_interest.toString().length() - 1);
            textInterest.setText(int_info);
            textInterest.setVisibility(View.VISIBLE);
        } else {
            textInterest.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.button_recommend);

        // The recommend button shows only for rows that have a matchmaker name. Both branches set
        // visibility, so a recycled row never keeps the previous row's state.
        if (TextUtils.isEmpty(item.getRed_name())) {
            buttonRecommend.setVisibility(View.GONE);
        } else {
            buttonRecommend.setVisibility(View.VISIBLE);
        }
        // The label always gets "所属红娘：" as a prefix, followed by the name or by 暂无 when the name
        // is empty.
        if (TextUtils.isEmpty(item.getRed_name())) {
            textTheir.setText("所属红娘：暂无");
        } else {
            textTheir.setText("所属红娘：" + item.getRed_name());
        }

        // Rank 1 shows no badge. Any other rank loads rank_pic, with the CDN base added when
        // relative. Hiding the view in the else branch clears a badge left from a recycled row.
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
