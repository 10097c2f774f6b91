/*
 * Shows TestBean names in item_list_dx rows with the checkbox image hidden, and marks selection by
 * background colour instead.
 */
package com.jy.hand.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jy.hand.R;
import com.jy.hand.bean.TestBean;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;

public class ListAdapterSelectTowDX extends BaseQuickAdapter<TestBean, BaseViewHolder> {

    public ListAdapterSelectTowDX() {
        super(R.layout.item_list_dx);
    }

    @Override
    protected void convert(BaseViewHolder holder, TestBean testBean) {
        holder.setText(R.id.tv_name, testBean.getName());
        LinearLayout rl = holder.getView(R.id.rl);
        ImageView checkBox = holder.getView(R.id.checkBox);
        // Hidden on every bind because the layout's checkbox has no role in this list.
        checkBox.setVisibility(View.GONE);
        // Selected rows get light grey #FFEEEEEE and all others white. Both branches set a colour
        // so a reused row drops an old highlight.
        if (testBean.isSelected()) {
            rl.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
        } else {
            rl.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        }
    }
}
