/*
 * Lays out HappinessWall entries as a timeline of formatted course time and description, hiding
 * connector views at its two ends.
 */
package com.jy.hand.adapter;

import android.view.View;

import com.jy.hand.R;
import com.jy.hand.bean.a9.HappinessWall;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DateUtils;

public class LoveJourneyAdapter extends BaseQuickAdapter<HappinessWall.DataBean, BaseViewHolder> {

    /**
     * Item count the caller must pass through setSize; convert compares positions against size-1
     * to find the last row. If it is stale, the wrong row loses its lower connector, or no row
     * does.
     */
    private int size;

    public void setSize(int size){
        this.size=size;
    }

    public LoveJourneyAdapter() {
        super(R.layout.item_love_jounrney);
    }

    @Override
    protected void convert(BaseViewHolder holder, HappinessWall.DataBean dataBean) {
        View views=holder.getView(R.id.view1);
        View view=holder.getView(R.id.view2);
        // view1 is hidden on the first row and view2 on the last; middle rows show both. Example
        // with size 3: row 0 hides view1, row 2 hides view2, row 1 keeps both. With size 1 only
        // the first-row branch runs, so view2 stays visible.
        if (holder.getAdapterPosition()==0){
            views.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }else if (holder.getAdapterPosition()==size-1){
            views.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }else {
            views.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.text_time, DateUtils.timesTwo(dataBean.getCourse_time()))
                .setText(R.id.text_count,dataBean.getDesc());

    }
}
