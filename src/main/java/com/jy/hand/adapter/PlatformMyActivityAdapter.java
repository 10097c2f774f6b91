/*
 * Binds one Platform.DataBean per row into item_platform with the same banner, title, detail and
 * sign-up count as the plain activity list. It also drives the text_refund button from the mode
 * held in type. Mode 1 hides the button, mode 2 shows refund state from whether and is_refund, and
 * mode 3 shows evaluation state from is_evaluate. text_refund, text_site and the whole row are
 * child-click targets for the adapter's owner.
 */
package com.jy.hand.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.hand.R;
import com.jy.hand.bean.a9.Platform;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.net.Cofig;

/**
 * 报名活动列表
 */
public class PlatformMyActivityAdapter extends BaseQuickAdapter<Platform.DataBean, BaseViewHolder> {

    /**
     * Display mode read on every bind: 1, 2 or 3 as handled in convert. For any other value,
     * text_refund's visibility, text and background are not touched.
     */
    private int type;

    public PlatformMyActivityAdapter(int type) {
        super(R.layout.item_platform);
        this.type = type;
    }


    /**
     * Only rows bound after this call use the new mode. Rows already on screen change only when
     * they are rebound.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, Platform.DataBean item) {
        ImageView iv = helper.itemView.findViewById(R.id.image_icon);
        TextView textRefund = helper.itemView.findViewById(R.id.text_refund);


        String icon = item.getBanner();
        if (!icon.startsWith("http")) {
            icon = Cofig.cdns() + icon;
        }
        DataUtils.MyGlide(mContext, iv, icon, 1);

        helper.setText(R.id.text_title, item.getName());
        helper.setText(R.id.text_site, "" + item.getDetail());
        helper.setText(R.id.text_distance, "报名人数：" + item.getApply_num() + "人");
        helper.addOnClickListener(R.id.text_refund);
        helper.addOnClickListener(R.id.text_site);
        helper.addOnClickListener(R.id.all);

        // text_refund is looked up per row with findViewById, so each branch works on the row
        // being bound.
        switch (type) {
            case 1:
                textRefund.setVisibility(View.GONE);
                break;
            case 2:
                textRefund.setVisibility(View.VISIBLE);
                // whether "0" shows 退款 on the grey background. whether "1" then checks is_refund:
                // "0" shows 退款 on the submit background and "1" shows 已退款 in grey. Any other
                // combination leaves the text and background from the row's previous bind.
                if ("0".equals(item.getWhether())) {
                    textRefund.setText("退款");
                    textRefund.setBackground(mContext.getDrawable(R.drawable.yuanjiao_hui_12_2));
                } else if ("1".equals(item.getWhether())) {
                    if ("0".equals(item.getIs_refund())) {
                        textRefund.setText("退款");
                        textRefund.setBackground(mContext.getDrawable(R.drawable.submit_change_bg_13));
                    } else if ("1".equals(item.getIs_refund())) {
                        textRefund.setText("已退款");
                        textRefund.setBackground(mContext.getDrawable(R.drawable.yuanjiao_hui_12_2));
                    }
                }
                break;
            // is_evaluate "0" shows 立即评价 on the submit background. Any other value, including
            // null, shows 已评价 in grey.
            case 3:
                textRefund.setVisibility(View.VISIBLE);
                if ("0".equals(item.getIs_evaluate())) {
                    textRefund.setText("立即评价");
                    textRefund.setBackground(mContext.getDrawable(R.drawable.submit_change_bg_13));
                } else {
                    textRefund.setText("已评价");
                    textRefund.setBackground(mContext.getDrawable(R.drawable.yuanjiao_hui_12_2));
                }
                break;
        }
    }

}
