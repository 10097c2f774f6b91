/*
 * Binds search-result rows: avatar, name, and an intro line that joins province, city, age and
 * height with separators. Tapping a row opens the user's home page, or the login screen when no
 * token is stored.
 */
package com.jy.hand.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.hand.R;
import com.jy.hand.activity.HomePageActivity;
import com.jy.hand.activity.login.LoginCodeActivity;
import com.jy.hand.bean.ScreenResult;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;

public class ScreenResultAdapter extends BaseQuickAdapter<ScreenResult.ListBean, BaseViewHolder> {


    public ScreenResultAdapter() {
        super(R.layout.item_screen_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScreenResult.ListBean item) {
        ImageView company_icon = helper.itemView.findViewById(R.id.company_icon);
        TextView text_intro = helper.itemView.findViewById(R.id.text_intro);
        String photo = item.getPhoto();
        // A photo value without an "http" prefix is treated as a relative path and prefixed with
        // Cofig.cdns().
        if (!photo.startsWith("http")) {
            photo = Cofig.cdns() + photo;
        }
        DataUtils.MyGlide(mContext,company_icon,photo,2);


        helper.setText(R.id.text_company_name, item.getName());

        // Each segment is appended with a trailing separator and the last character is trimmed
        // below; for example province "A", city "B", age 30 and height "170" give "A/B|30岁丨170cm".
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(item.getProvince())) {
            stringBuffer.append(item.getProvince() + "/");
            if (!TextUtils.isEmpty(item.getCity())) {
                stringBuffer.append(item.getCity() + "|");
            } else {
                // With a province but no city, the "/" just appended is replaced by the separator,
                // so province "A" alone becomes "A丨" before later segments are added.
                stringBuffer.setCharAt(stringBuffer.length() - 1, '丨');
            }
        } else {
            if (!TextUtils.isEmpty(item.getCity())) {
                stringBuffer.append(item.getCity() + "丨");
            }
        }
        if (!TextUtils.isEmpty(item.getAge() + "")) {
            stringBuffer.append(item.getAge() + "岁丨");
        }
        if (!TextUtils.isEmpty(item.getStature())) {
            stringBuffer.append(item.getStature() + "cm丨");
        }
        // Trimming one character removes the separator that follows the last segment; the intro
        // view is hidden when nothing was appended.
        if (stringBuffer.toString().length() > 0) {
            text_intro.setText(stringBuffer.substring(0, stringBuffer.toString().length() - 1));
            text_intro.setVisibility(View.VISIBLE);
        } else {
            text_intro.setVisibility(View.GONE);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty token sends the user to login instead of the profile, and the profile
                // is opened with the result's id passed as "user_id".
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                } else {
                    Intent intent = new Intent(mContext, HomePageActivity.class);
                    intent.putExtra("user_id", item.getId() + "");
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
