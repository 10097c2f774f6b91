/*
 * Binds system message rows from each item's nested json_data: an optional image, a formatted time
 * and the title. Shared ButterKnife fields are rebound to the current row's views before each use.
 */
package com.jy.hand.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.bean.a9.SystemMessage;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.net.Cofig;

public class SystemMessageItemAdapter extends BaseQuickAdapter<SystemMessage.DataBean, BaseViewHolder> {


    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.text_time)
    TextView textTime;

    public SystemMessageItemAdapter() {
        super(R.layout.item_system_message);


    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessage.DataBean item) {
        ButterKnife.bind(this, helper.itemView);
        SystemMessage.DataBean.JsonDataBean json_data = item.getJson_data();



        String photo = json_data.getImage();
        // A null image hides the image view; otherwise a relative path is prefixed with
        // Cofig.cdns() before loading.
        if (photo!=null){
            if (!photo.startsWith("http")) {
                photo = Cofig.cdns() + photo;
            }
            DataUtils.MyGlide(mContext,image,photo,1);
            // Set explicitly in both branches because recycled rows may keep the visibility left
            // by an earlier item.
            image.setVisibility(View.VISIBLE);
        }else {
            image.setVisibility(View.GONE);
        }
        // If formatting the time throws, a "时间异常" toast is shown and the time view keeps whatever
        // text it had, possibly from a recycled row.
        try {
            String setTime = DateUtils.showTime(json_data.getAdd_time());
            textTime.setText(setTime);
        } catch (Exception e) {
            ToastUtils.show("时间异常");
        }

        name.setText(json_data.getTitle());

    }
}
