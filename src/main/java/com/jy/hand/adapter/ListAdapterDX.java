/*
 * Renders TestBean items in item_list_dx rows as a name beside an image checkbox whose drawable
 * follows isSelected. The adapter only reads the flag; changing selection and refreshing the list
 * happen outside it.
 */
package com.jy.hand.adapter;

import android.widget.ImageView;

import com.jy.hand.R;
import com.jy.hand.bean.TestBean;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;

public class ListAdapterDX extends BaseQuickAdapter<TestBean, BaseViewHolder> {
    public ListAdapterDX() {
        super(R.layout.item_list_dx);
    }

    @Override
    protected void convert(BaseViewHolder holder, TestBean testBean) {
        holder.setText(R.id.tv_name, testBean.getName());
        ImageView checkBox = holder.getView(R.id.checkBox);
        // Both branches set an image so a recycled row never shows a stale tick.
        if (testBean.isSelected()) {
            checkBox.setImageResource(R.drawable.checkbox_true);
        } else {
            checkBox.setImageResource(R.drawable.checkbox_false);
        }
    }
}
