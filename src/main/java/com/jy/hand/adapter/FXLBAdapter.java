/*
 * Binds one feed post per row of R.layout.item_fxlb from an ApiMSLB.DataBean. Each row shows the
 * name, a relative time, the comment, praise and share counts, an optional rank badge, the cover
 * photo, an expandable text and a nested photo grid. convert does the full bind, while
 * onBindViewUiHolder refreshes only the counters, the praise icon and the like/delete controls.
 * Both methods call ButterKnife.bind first, because that call points the shared view fields at the
 * current row, and every field use in the same bind depends on it. The isUser flag passed to the
 * constructor decides whether the like controls can appear at all.
 */
package com.jy.hand.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;

import com.jianyun.baselibrary.view.ExpandableTextView;
import com.jy.hand.R;
import com.jy.hand.bean.a9.ApiMSLB;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.RxDataTool;

import java.util.ArrayList;
import java.util.List;

public class FXLBAdapter extends BaseQuickAdapter<ApiMSLB.DataBean, BaseViewHolder> {
    @BindView(R.id.etv)
    ExpandableTextView etv;

    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_dz)
    TextView tvDz;

    @BindView(R.id.tv_xx)
    TextView tvXx;

    @BindView(R.id.tv_zf)
    TextView tvZf;

    @BindView(R.id.image_rank)
    ImageView relativeMember;

    @BindView(R.id.image_delete)
    ImageView imageDelete;

    @BindView(R.id.like)
    ImageView imageLike;

    @BindView(R.id.no_like)
    TextView noLike;

    /**
     * Set once per adapter. When true, posts by other people show neither the like icon nor the
     * liked label.
     */
    private boolean isUser = true;
    public FXLBAdapter(boolean isUser) {
        super(R.layout.item_fxlb);
        this.isUser = isUser;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ApiMSLB.DataBean item) {
        // The view fields are shared by all rows, so after this call they refer to the row being
        // bound, not to any earlier one.
        ButterKnife.bind(this, helper.itemView);

        // Registers child clicks for eight view ids so the owner can react to each control
        // separately. The counts are shown exactly as the bean returns them.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_time, DateUtils.showTime(item.getAdd_time()))
                .setText(R.id.tv_xx, item.getRemark_num())
                .setText(R.id.tv_dz, item.getPraise_num())
                .setText(R.id.tv_zf, item.getShare_num())
                .addOnClickListener(R.id.ll)
                .addOnClickListener(R.id.etv)
                .addOnClickListener(R.id.iv_photo)
                .addOnClickListener(R.id.like)
                .addOnClickListener(R.id.no_like)
                .addOnClickListener(R.id.tv_dz)
                .addOnClickListener(R.id.image_delete)
                .addOnClickListener(R.id.tv_zf);

        // Only a rank above 1 gets a badge. A rank of 1 or below hides the badge so a recycled row
        // cannot keep an old one. A value not starting with http gets the Cofig.cdns() prefix; a
        // full URL is used as it is.
        if (item.getRank() > 1) {
            String avatar = item.getRank_pic();
            if (!avatar.startsWith("http")) {
                avatar = Cofig.cdns() + avatar;
            }
            MyLogin.e("pan", "rank_pic=" + avatar);
            DataUtils.MyGlide(mContext, relativeMember, avatar, 0);
            relativeMember.setVisibility(View.VISIBLE);
        } else {
            relativeMember.setVisibility(View.GONE);
        }

        // An is_praise of 0 shows the plain praise icon and any other value shows the selected
        // one, drawn to the left of the praise count.
        if (item.getIs_praise() == 0) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_dianz1);
            tvDz.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_dianz1_s);
            tvDz.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }


        // Uses the same prefix rule as the badge: only a value not starting with http gets
        // Cofig.cdns() prepended.
        String url_pic=item.getPhoto();
        if (!url_pic.startsWith("http")){
            url_pic=Cofig.cdns()+url_pic;
        }
        DataUtils.MyGlide(mContext,iv_photo,url_pic,2,false);

        // All three controls are hidden first so state from a recycled row never leaks through.
        // Own posts (is_self nonzero) show only delete. Other people's posts show the like icon
        // when is_like is 0 and the liked label otherwise, but only when isUser is false.
        imageLike.setVisibility(View.GONE);
        noLike.setVisibility(View.GONE);
        imageDelete.setVisibility(View.GONE);
        if (item.getIs_self() == 0) {
            //不是本人
            if (isUser == false) {
                if (item.getIs_like() == 0) {
                    //显示喜欢的图片
                    imageLike.setVisibility(View.VISIBLE);
                } else {
                    //显示已经点赞
                    noLike.setVisibility(View.VISIBLE);
                }
            }

        } else {
            //显示删除图片
            imageDelete.setVisibility(View.VISIBLE);
        }

        // 内容文字
        if (!RxDataTool.isEmpty(item.getDesc())) {
            etv.setVisibility(View.VISIBLE);
            // The width is read once, after layout, through post. Until that runnable runs
            // etvWidth is 0, so the first row bound passes 0 to updateForRecyclerView and later
            // rows pass the measured width.
            if (etvWidth == 0) {
                etv.post(new Runnable() {
                    @Override
                    public void run() {
                        etvWidth = etv.getWidth();
                    }
                });
            }
            etv.updateForRecyclerView(item.getDesc(), etvWidth);


        } else {
            etv.setVisibility(View.GONE);
        }

        //图片
        final String url = item.getPhotos();
        if (!TextUtils.isEmpty(url)) {
            final List<String> datas = DataUtils.splitString(url);
            final List<String> urllist = new ArrayList<>();
            urllist.clear();
            for (int k = 0; k < datas.size(); k++) {
                String value=datas.get(k);
                if (!value.startsWith("http")){
                    value=Cofig.cdns()+value;
                }
                urllist.add(value);

            }

            if (datas.size() != 0) {
                recyclerview.setVisibility(View.VISIBLE);
                int layout = R.layout.item_grid_photo2;
                int span_count = 3;

                // The grid shape follows the photo count. One photo fills a single column with
                // item_grid_photo; 2 or 4 photos use two columns, so 4 gives a 2 by 2 block; 3, 5
                // or more use three columns with item_grid_photo3.
                switch (datas.size()) {
                    case 1: {
                        span_count = 1;
                        layout = R.layout.item_grid_photo;
                    }
                    break;
                    case 2: {
                        span_count = 2;
                        layout = R.layout.item_grid_photo2;
                    }
                    break;
                    case 4: {
                        span_count = 2;
                        layout = R.layout.item_grid_photo2;
                    }
                    break;
                    default: {
                        span_count = 3;
                        layout = R.layout.item_grid_photo3;
                    }
                }
                // A new layout manager and adapter are created on every bind, so the nested grid
                // never shows the previous row's photos.
                recyclerview.setLayoutManager(new GridLayoutManager(mContext, span_count));
                GridPhotoAdapter adapter1 = new GridPhotoAdapter(layout);
                recyclerview.setAdapter(adapter1);
                adapter1.setNewData(datas);
                // Tapping a grid cell opens the full-screen preview at the same index over the
                // prefixed URL list, with drag-to-close and a placeholder for images that fail to
                // load.
                adapter1.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ImagePreview
                                .getInstance()
                                .setContext(mContext)
                                .setIndex(position)
                                .setImageList(urllist)
                                .setEnableDragClose(true)
                                .setErrorPlaceHolder(R.mipmap.icon_zwt)
                                .start();
                    }
                });
            } else {
                recyclerview.setVisibility(View.GONE);
            }
        } else {
            recyclerview.setVisibility(View.GONE);
        }
    }


    /**
     * Lighter refresh of a row that is already bound. It updates the three counts, the praise icon
     * and the like/delete visibility by the same rules as convert, and leaves the name, time,
     * badge, text and photos untouched.
     */
    @Override
    public void onBindViewUiHolder(BaseViewHolder helper, ApiMSLB.DataBean item) {
        Logger.d("onBindViewUiHolder");
        ButterKnife.bind(this, helper.itemView);
        helper.setText(R.id.tv_xx, item.getRemark_num())
                .setText(R.id.tv_dz, item.getPraise_num())
                .setText(R.id.tv_zf, item.getShare_num());

        if (item.getIs_praise() == 0) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_dianz1);
            tvDz.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_dianz1_s);
            tvDz.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        imageLike.setVisibility(View.GONE);
        noLike.setVisibility(View.GONE);
        imageDelete.setVisibility(View.GONE);
        if (item.getIs_self() == 0) {
            //不是本人
            if (isUser == false) {
                if (item.getIs_like() == 0) {
                    //显示喜欢的图片
                    imageLike.setVisibility(View.VISIBLE);
                } else {
                    //显示已经点赞
                    noLike.setVisibility(View.VISIBLE);
                }
            }

        } else {
            //显示删除图片
            imageDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Width of the expandable text view, shared by all rows. A value of 0 means it has not been
     * measured yet, which triggers the post in convert.
     */
    private int etvWidth;


}
