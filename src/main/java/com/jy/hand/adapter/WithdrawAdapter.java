/*
 * Renders one withdrawal record per item_withdraw row: its time, its amount shown as a negative
 * value, a status label and the payout channel. For a rejected withdrawal it reveals a text_why
 * view. Tapping that view hands the refund reason to an optional onWhyOnClickListener registered
 * through setListener, so the hosting screen decides how to show it. The adapter holds no state
 * other than that listener.
 */
package com.jy.hand.adapter;

import android.view.View;
import android.widget.TextView;

import com.jy.hand.R;
import com.jy.hand.bean.a9.WithDrawUserBean;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DateUtils;

public class WithdrawAdapter extends BaseQuickAdapter<WithDrawUserBean.DataBean, BaseViewHolder> {
    public WithdrawAdapter() {
        super(R.layout.item_withdraw);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WithDrawUserBean.DataBean listBean) {
        helper
                .setText(R.id.text_time,DateUtils.time2(listBean.getExtract_time()+""))
                .setText(R.id.text_state,"-"+DataUtils.mprice(listBean.getExtract_money()+""));

        TextView state = helper.getView(R.id.text_state);
        final TextView why = helper.getView(R.id.text_why);
        // Status codes 0 and 4 show the same in-progress label. Code 1 shows success, and code 2
        // shows the rejected label. Every branch sets why's visibility, so a recycled row never
        // keeps a stale reason button. Any unknown code clears the label.
        switch (listBean.getPayment_status()){
            case 0:
                helper.setText(R.id.text2,"提现中");
                why.setVisibility(View.GONE);
                break;
            case 1:
                helper.setText(R.id.text2,"提现成功");
                why.setVisibility(View.GONE);
                break;
            case 2:
                helper.setText(R.id.text2,"已驳回");
                why.setVisibility(View.VISIBLE);
                why.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that arrive before setListener has been called, or after it was
                        // given null, are ignored.
                        if(listener!=null){
                            listener.onWhyClick(listBean.getRefund_reason());
                        }
                    }
                });
                break;
            case 4:
                helper.setText(R.id.text2,"提现中");
                why.setVisibility(View.GONE);
                break;
            default:
                helper.setText(R.id.text2,"");
                why.setVisibility(View.GONE);
                break;
        }
        // Codes 1, 2 and 3 map to the labels WeChat, Alipay and bank card.
        switch (listBean.getWithdrawal_type()){
            case 1:
                helper.setText(R.id.text_type,"微信");
                break;
            case 2:
                helper.setText(R.id.text_type,"支付宝");
                break;
            case 3:
                helper.setText(R.id.text_type,"银行卡");
                break;
        }
    }

    /**
     * The one callback shared by all rows. It is read at click time, not at bind time, so a
     * listener set after binding still receives clicks.
     */
    private WithdrawAdapter.onWhyOnClickListener listener;

    public void setListener(WithdrawAdapter.onWhyOnClickListener listener) {
        this.listener = listener;
    }

    public interface onWhyOnClickListener {
        void onWhyClick(String why);
    }
}
