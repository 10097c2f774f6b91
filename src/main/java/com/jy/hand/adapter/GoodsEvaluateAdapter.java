/*
 * Shows product reviews from ApiGoodsEvaluate.DataBean in R.layout.item_evaluate: reviewer name,
 * avatar, star rating, text, time and a grid of review photos. Each bind creates a fresh
 * three-column PJLBSonAdapter for the nested RecyclerView and fills it only when the review has
 * images. Tapping a photo opens the full-screen preview over the same URL list.
 */
package com.jy.hand.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.jy.hand.R;
import com.jy.hand.bean.a9.ApiGoodsEvaluate;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.net.Cofig;

import java.util.ArrayList;
import java.util.List;

import per.wsj.library.AndRatingBar;

public class GoodsEvaluateAdapter extends BaseQuickAdapter<ApiGoodsEvaluate.DataBean, BaseViewHolder> {
    public GoodsEvaluateAdapter() {
        super(R.layout.item_evaluate);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ApiGoodsEvaluate.DataBean item) {
        helper.setText(R.id.tv_name, DataUtils.dataIsEmpty(item.getUser_name()));
        // The timestamp becomes a string by concatenation because DateUtils.timesTwo is called
        // with text here.
        String fmtiime = "" + item.getEvaluate_time();
        helper.setText(R.id.tv_content, item.getEvaluate())
                .setText(R.id.tv_time, DateUtils.timesTwo(fmtiime));

        AndRatingBar andRatingBar = helper.getView(R.id.ratingBar);
        ImageView imageView = helper.getView(R.id.iv_tx);
        andRatingBar.setRating(Float.valueOf(item.getStar()));
        String avatar = item.getUser_photo();
        // An avatar value not starting with http gets the Cofig.cdns() prefix; a full URL is
        // loaded as given.
        if (!avatar.startsWith("http")) {
            avatar = Cofig.cdns() + avatar;
        }
        DataUtils.MyGlide(mContext, imageView, avatar, 2);

        // A new adapter on every bind means a review without images shows an empty grid instead of
        // a recycled row's photos.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setHasFixedSize(true);
        PJLBSonAdapter pjlbSonAdapter = new PJLBSonAdapter();
        recyclerView.setAdapter(pjlbSonAdapter);

        final List<String> urllist = new ArrayList<>();
        // The photos arrive as one string split by DataUtils.splitString, and each entry is
        // prefixed like the avatar. The same list feeds both the grid and the preview, so tap
        // positions line up with preview indexes.
        if (!TextUtils.isEmpty(item.getEvaluate_imgs())) {
            ArrayList<String> mlist = DataUtils.splitString(item.getEvaluate_imgs());
            for (int i = 0; i < mlist.size(); i++) {
                String value = mlist.get(i);
                if (!value.startsWith("http")) {
                    value = Cofig.cdns() + value;
                }
                urllist.add(value);

            }
            pjlbSonAdapter.setNewData(urllist);
            pjlbSonAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ImagePreview
                            .getInstance()
                            .setContext(mContext)
                            .setIndex(position)
                            .setImageList(urllist)
                            .setEnableDragClose(true)
                            .setErrorPlaceHolder(R.mipmap.icon_zwt).start();
                }
            });
        }


    }
}
