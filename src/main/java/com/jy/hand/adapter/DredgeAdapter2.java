/*
 * Binds a grid of membership privileges from PayRules, each with an icon and a name. ButterKnife
 * binds the views into adapter fields on every row.
 */
package com.jy.hand.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jy.hand.R;
import com.jy.hand.bean.PayRules;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.net.Cofig;

public class DredgeAdapter2 extends BaseQuickAdapter<PayRules.RankRightListBean, BaseViewHolder> {
    public DredgeAdapter2() {
        super(R.layout.item_dredge2);
    }

    /**
     * Rebound in each convert call, so these fields are valid only during that call.
     */
    @BindView(R.id.image_icon)
    ImageView imageIcon;
    @BindView(R.id.text_show)
    TextView textShow;

    @Override
    protected void convert(BaseViewHolder helper, PayRules.RankRightListBean item) {
        ButterKnife.bind(this, helper.itemView);
        textShow.setText(item.getName());
        String chatImgUrl = item.getPhoto();
        // A relative icon path gets the CDN prefix and an absolute http URL passes through; the
        // result is loaded by DataUtils.MyGlide.
        if (!chatImgUrl.startsWith("http")) {
            chatImgUrl = Cofig.cdns() + chatImgUrl;
        }
        DataUtils.MyGlide(mContext, imageIcon, chatImgUrl, 2, false);
    }
}
