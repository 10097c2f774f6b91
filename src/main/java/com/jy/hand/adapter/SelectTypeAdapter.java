/*
 * Binds category chips whose background and text colour depend on is_del: "0" gets the outlined
 * drawable with the hint colour, and any other value gets the filled drawable with the theme
 * colour. The chip label is set to the item name in both cases.
 */
package com.jy.hand.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jy.hand.R;
import com.jy.hand.bean.ApiSJHYFL;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;

public class SelectTypeAdapter extends BaseQuickAdapter<ApiSJHYFL.ListBean, BaseViewHolder> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl)
    FrameLayout fl;

    public SelectTypeAdapter() {
        super(R.layout.item_select_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApiSJHYFL.ListBean item) {
        // The ButterKnife fields are shared by all rows, so they are rebound to this row's views
        // before use.
        ButterKnife.bind(this, helper.itemView);

        // getIs_del() is compared to the string "0"; every other value, including other numbers,
        // takes the filled style.
        if (item.getIs_del().equals("0")) {
            fl.setBackgroundResource(R.drawable.yuanjiao_zhuti_bk_2dp);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.hint_color2));
            tvTitle.setText(item.getName());
        } else {
            fl.setBackgroundResource(R.drawable.yuanjiao_zhuti_2dp);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.zhuti7));
            tvTitle.setText(item.getName());
        }
    }
}
