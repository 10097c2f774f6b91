/*
 * Binds balance-record rows for a list whose mode is set for the whole adapter. Mode 1 shows each
 * amount as income with a plus sign. Mode 2 shows it with a minus sign and, for record types 7 to
 * 9, adds a status label and a reason link. After that mode pass, a second switch on the record
 * type relabels types 7, 8 and 9 as withdrawals and shows a channel suffix. A host can register a
 * listener that receives the refusal text when the reason link is tapped.
 */
package com.jy.hand.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jy.hand.R;
import com.jy.hand.bean.BalanceRecord;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DateUtils;

public class BalanceAdapter extends BaseQuickAdapter<BalanceRecord.DataBeanX.ListBean, BaseViewHolder> {
    /**
     * Display mode shared by every row: 1 is income, 2 is withdrawal, and any other value leaves
     * the amount text unset.
     */
    private int type = 1;
    private onWhyOnClickListener listener;

    /**
     * Only rows bound after this call use the new mode; it does not refresh the list.
     */
    public void setType(int type) {
        this.type = type;
    }

    public BalanceAdapter() {
        super(R.layout.item_balance);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceRecord.DataBeanX.ListBean item) {
        // The empty-string prefix turns the numeric time into the string that DateUtils.time2
        // takes.
        helper.setText(R.id.text_time, DateUtils.time2("" + item.getTime()));
        TextView textView = helper.getView(R.id.text_state);
        TextView type2 = helper.getView(R.id.text_title2);
        TextView text2 = helper.getView(R.id.text2);
        TextView why = helper.getView(R.id.text_why);
        helper.setText(R.id.text_title, item.getType_name());
        // The default red is set before the mode branches, so each bind resets the colour a reused
        // row may still carry before a branch overrides it.
        textView.setTextColor(Color.parseColor("#FD635E"));

        switch (type) {
            case 1://收入
                textView.setText("+" + DataUtils.mprice("" + item.getAmount()));
                text2.setVisibility(View.GONE);
                why.setVisibility(View.GONE);
                type2.setVisibility(View.GONE);
                break;
            case 2://提现
                textView.setText("-" + DataUtils.mprice("" + item.getAmount()));
                text2.setVisibility(View.GONE);
                why.setVisibility(View.GONE);
                type2.setVisibility(View.GONE);
                switch (item.getType()) {
                    // Type 7 has no body of its own and falls through, so types 7, 8 and 9 share
                    // the status handling below.
                    case 7:

                    case 8:
                    case 9:
                        // Status 3 greys the amount and shows 已驳回 with the reason link. Status 2
                        // shows 提现成功. Any other status is shown as 提现中.
                        if (item.getStatus() == 3) {
                            textView.setTextColor(Color.parseColor("#999999"));
                            text2.setTextColor(Color.parseColor("#999999"));
                            why.setVisibility(View.VISIBLE);
                            text2.setVisibility(View.VISIBLE);
                            text2.setText("已驳回");
                            // The listener field is read when the link is tapped, so a listener
                            // registered after binding still receives this row's refusal text.
                            why.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listener != null)
                                        listener.onWhyClick(item.getRefuse());
                                }
                            });
                        } else if (item.getStatus() == 2) {//提现成功
                            textView.setTextColor(Color.parseColor("#FF3636"));
                            text2.setTextColor(Color.parseColor("#999999"));
                            why.setVisibility(View.GONE);
                            text2.setVisibility(View.VISIBLE);
                            text2.setText("提现成功");
                        } else {
                            textView.setTextColor(Color.parseColor("#FF3636"));
                            text2.setTextColor(Color.parseColor("#999999"));
                            why.setVisibility(View.GONE);
                            text2.setVisibility(View.VISIBLE);
                            text2.setText("提现中");
                        }
                        break;
                    // Other outgoing types show only the signed amount, with the status label
                    // hidden.
                    default:
                        text2.setVisibility(View.GONE);
                }
                break;
        }


        // This switch runs in every mode and after the first one. For types 7, 8 and 9 it
        // overrides the title and shows the suffix hidden earlier. For example, type 8 ends with
        // title 提现 and suffix （支付宝）.
        switch (item.getType()) {
            case 7:
                type2.setVisibility(View.VISIBLE);
                type2.setText("（银行卡）");
                helper.setText(R.id.text_title, "提现");
                break;
            case 8:
                type2.setVisibility(View.VISIBLE);
                type2.setText("（支付宝）");
                helper.setText(R.id.text_title, "提现");
                break;
            case 9:
                type2.setVisibility(View.VISIBLE);
                type2.setText("（微信）");
                helper.setText(R.id.text_title, "提现");
                break;
        }


    }

    /**
     * Callback for the reason link; it receives the record's refusal text.
     */
    public interface onWhyOnClickListener {
        void onWhyClick(String msg);
    }

    public void setListener(onWhyOnClickListener listener) {
        this.listener = listener;
    }
}
