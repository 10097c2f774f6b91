/*
 * RecyclerView adapter for membership price plans. The plan at the select index gets one
 * background and every other plan another. Each row shows the current price, the original price
 * struck through, and a duration label chosen by date type. Tapping a plan reports its position to
 * the registered listener, then moves the highlight there and redraws the whole list.
 */
package com.jy.hand.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.hand.R;
import com.jy.hand.bean.PayRules;
import com.jy.hand.helper.DataUtils;

import java.util.List;

public class DredgeAdapter1 extends RecyclerView.Adapter<DredgeAdapter1.MyViewHolder> {
    private Activity activity;
    private List<PayRules.VipListBean> list;
    /**
     * Index of the highlighted plan, seeded from the constructor. A value outside the list
     * highlights nothing.
     */
    private int select = 0;
    public  DredgeAdapter1 (List<PayRules.VipListBean> list, Activity activity,int select) {
        this.list = list;
        this.activity = activity;
        this.select = select;
    }

    /**
     * This does not redraw; the host must notify the adapter for the new highlight to appear.
     */
    public void setSelect(int select) {
        this.select = select;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_dredge1, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final PayRules.VipListBean bean = list.get(position);
        if (select == position) {
            holder.mBody.setBackground(ContextCompat.getDrawable(activity, R.drawable.applet_top_bh10));
        } else {
            holder.mBody.setBackground(ContextCompat.getDrawable(activity, R.drawable.applet_top_bh9));
        }
        //中划线
        holder.textRules.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        holder.textMoney.setText(DataUtils.mprice(bean.getMoney()));
        holder.textRules.setText("原价:" + DataUtils.mprice(bean.getOriginal_money()) + "元");

        // Date type 1 counts months and type 2 years, so valid_date 3 with type 1 shows 3月. Type 3
        // shows 永久, and any other type leaves the title as it was.
        switch (bean.getDate_type()) {
            case 1:
                holder.textTitle.setText(bean.getValid_date() + "月");
                break;
            case 2:
                holder.textTitle.setText(bean.getValid_date() + "年");
                break;
            case 3:
                holder.textTitle.setText("永久");
                break;
        }
        holder.mBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered a tap does nothing, and the highlight does not move
                // either.
                if (listenr != null) {
                    listenr.setItem(position);
                    // The position captured at bind time becomes the new selection.
                    // notifyDataSetChanged rebinds every row, so both the old and the new
                    // highlight update.
                    select = position;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mBody;
        TextView textTitle;
        TextView textMoney;
        TextView textRules;
        public MyViewHolder(View itemView) {
            super(itemView);
            mBody = itemView.findViewById(R.id.linear_body);
            textTitle = itemView.findViewById(R.id.item_title);
            textMoney = itemView.findViewById(R.id.text_money);
            textRules = itemView.findViewById(R.id.text_rules);
        }
    }

    public  void setOnItemClickListenr(onItemClickListenr listenr){
        this.listenr = listenr;
    }
    private onItemClickListenr listenr;
    public interface onItemClickListenr{
        void setItem(int position);
    }
}
