/*
 * Binds address category chips in the same way as the type chips, but with fixed background
 * colours: is_del "0" gets the lighter grey-blue background and hint-coloured text, and any other
 * value gets the darker background and white text.
 */
package com.jy.hand.adapter;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jy.hand.R;
import com.jy.hand.bean.ApiSJHYFL;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;

public class SelectTypeAddressAdapter extends BaseQuickAdapter<ApiSJHYFL.ListBean, BaseViewHolder> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl)
    FrameLayout fl;

    public SelectTypeAddressAdapter() {
        super(R.layout.item_select_type_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApiSJHYFL.ListBean item) {
        // Rebinding each time keeps the shared fields pointed at the row now being converted.
        ButterKnife.bind(this, helper.itemView);

        if (item.getIs_del().equals("0")) {
            // Parsed as ARGB hex, so the leading FF makes the colour fully opaque.
            fl.setBackgroundColor(Color.parseColor("#FF303447"));
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.hint_color2));
            tvTitle.setText(item.getName());
        } else {
            fl.setBackgroundColor(Color.parseColor("#FF242A38"));
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            tvTitle.setText(item.getName());
        }
    }
}
