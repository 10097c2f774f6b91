/*
 * Binds a list of video entries to pager pages, each page showing a thumbnail, the poster's
 * profile details and action buttons. Page views are reused: destroyItem removes a page from the
 * container and puts it in a pool, and instantiateItem takes from that pool before inflating a new
 * layout. Each page's ViewHolder is stored as the view's tag, so a reused view gets its holder
 * back without new lookups. Binding a page queues a video preload task, and destroying it removes
 * that task again. All clicks are forwarded to one optional listener. After a data change, every
 * existing page is rebuilt.
 */
package com.jy.hand.activity.a11.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.jy.hand.R;
import com.jy.hand.activity.a11.view.TikTokView;
import com.jy.hand.bean.a9.ApiSPLIST;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.tools.PreferencesManager;
import com.yc.videocache.cache.PreloadManager;

import java.util.ArrayList;
import java.util.List;

public class TiktokAdapter extends PagerAdapter {
    /**
     * Holds the caller's list by reference, so later changes to that list show up here only after
     * notifyDataSetChanged.
     */
    private List<ApiSPLIST.DataBean> mVideoBeans;
    /**
     * Detached page views waiting to be reused; instantiateItem takes the first entry and
     * destroyItem appends to the end.
     */
    private List<View> mViewPool = new ArrayList<>();
    /**
     * Number of getItemPosition calls left that must still answer POSITION_NONE after the last
     * notifyDataSetChanged.
     */
    private int mChildCount = 0;


    /**
     * May stay null; every click handler checks it at click time, so a listener set after pages
     * are built still receives clicks.
     */
    private setOnItemOnClickListener itemOnClickListener;


    public TiktokAdapter(List<ApiSPLIST.DataBean> videoBeans) {
        mVideoBeans = videoBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages.
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key object of each page is its own root view, returned by instantiateItem.
        return view == object;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        View itemView = null;
        // Reuse a pooled view when one exists, removing it so two pages never share the same view.
        if (mViewPool.size() > 0) {
            itemView = mViewPool.get(0);
            mViewPool.remove(0);
        }
        TiktokAdapter.ViewHolder viewHolder;

        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false);
            viewHolder = new ViewHolder(itemView);
        } else {
            // A reused view already has its holder, set as the tag by the ViewHolder constructor.
            viewHolder = (TiktokAdapter.ViewHolder) itemView.getTag();
        }

        ApiSPLIST.DataBean videoBean = mVideoBeans.get(position);
        PreloadManager.getInstance(context).addPreloadTask(videoBean.getVideo(), position);
        // The thumbnail is loaded from the video URL with a processing query string appended.
        Glide.with(context).load(videoBean.getVideo() + "?x-oss-process=video/snapshot,t_100").into(viewHolder.mThumb);


        String photo = videoBean.getPhoto();
        // Relative paths get the CDN prefix, e.g. "a/b.jpg" becomes Cofig.cdns() + "a/b.jpg"; any
        // value starting with "http", including "https", is left as it is.
        if (!photo.startsWith("http")) {
            photo = Cofig.cdns() + photo;
        }
        DataUtils.MyGlide(context, viewHolder.iv_photo, photo, 2);
        viewHolder.tv_name.setText(videoBean.getName());
        viewHolder.tv_ms.setText(videoBean.getDesc());
        viewHolder.tv_dz.setText(videoBean.getPraise_num());
        viewHolder.tv_xx.setText(videoBean.getRemark_num());
        viewHolder.tv_zf.setText(videoBean.getShare_num());
        // Each profile field falls back to the same placeholder text when it is null or empty.
        if (TextUtils.isEmpty(videoBean.getBirthday())) {
            viewHolder.textAge.setText("暂无");
        } else {
            viewHolder.textAge.setText(videoBean.getBirthday() + "岁");
        }
        if (TextUtils.isEmpty(videoBean.getStature())) {
            viewHolder.textStatus.setText("暂无");
        } else {
            viewHolder.textStatus.setText(videoBean.getStature() + "cm");
        }
        if (TextUtils.isEmpty(videoBean.getEducation())) {
            viewHolder.textedution.setText("暂无");
        } else {
            viewHolder.textedution.setText(videoBean.getEducation());
        }
        // The address is shown when at least one of province or city is non-empty; only when both
        // are empty does the placeholder appear.
        if (TextUtils.isEmpty(videoBean.getProvince()) && TextUtils.isEmpty(videoBean.getCity())) {
            viewHolder.textAddress.setText("暂无");
        } else {
            viewHolder.textAddress.setText(videoBean.getProvince() + "/" + videoBean.getCity());
        }
        // The rank badge is shown only for ranks above 1; for example, rank 1 hides it and rank 2
        // loads rank_pic, with the same CDN prefix rule as the photo.
        if (videoBean.getRank() > 1) {
            viewHolder.image_vip.setVisibility(View.VISIBLE);
            String rankPic = videoBean.getRank_pic();
            if (!rankPic.startsWith("http")) {
                rankPic = Cofig.cdns() + rankPic;
            }
            MyLogin.e("pan", "rank_pic=" + rankPic);
            Glide.with(context).load(rankPic).into(viewHolder.image_vip);
        } else {
            viewHolder.image_vip.setVisibility(View.GONE);
        }

        // A pooled view may still show the previous item's icon, so both branches set it
        // explicitly.
        if (videoBean.getIs_praise() == 0) {
            //0 未点赞   1点赞了
            Drawable right = context.getDrawable(R.mipmap.icon_sp_dz);
            viewHolder.tv_dz.setCompoundDrawablesWithIntrinsicBounds(null, right, null, null);
        } else {
            Drawable right = context.getDrawable(R.mipmap.icon_sp_dzs);
            viewHolder.tv_dz.setCompoundDrawablesWithIntrinsicBounds(null, right, null, null);
        }
        //关注
        viewHolder.tv_gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickListener != null) {
                    itemOnClickListener.setAttentionClickListener(videoBean);
                }
            }
        });
        // The follow button appears only when the entry is not the user's own and is not followed
        // yet; all other combinations hide it.
        if (videoBean.getIs_self() == 0 && videoBean.getIs_like() == 0) {
            //0 不是自己            0未关注
            viewHolder.tv_gz.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_gz.setVisibility(View.GONE);
        }
        //用户头像
        viewHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickListener != null) {
                    itemOnClickListener.setPhotoClickListener(videoBean);
                }
            }
        });
        //点赞
        viewHolder.tv_dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickListener != null) {
                    // Unlike the other callbacks, the like click passes the page position instead
                    // of the bean, so the receiver looks the item up in its own list.
                    itemOnClickListener.setGiveALikeClickListener(position);
                }
            }
        });
        //评论
        viewHolder.tv_xx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickListener != null) {
                    itemOnClickListener.setCommentLikeClickListener(videoBean);
                }
            }
        });
        //分享
        viewHolder.tv_zf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickListener != null) {
                    itemOnClickListener.setShareLikeClickListener(videoBean);
                }
            }
        });

        //已读
        if (PreferencesManager.getInstance().getInteger("is_red") == 1) {
            viewHolder.ig_icon2.setVisibility(View.GONE);
        } else {
            viewHolder.ig_icon2.setVisibility(View.VISIBLE);
        }
        //是谁更新
        if (1 == videoBean.getIs_self()) {
            viewHolder.ig_icon1.setVisibility(View.GONE);
        } else {
            viewHolder.ig_icon1.setVisibility(View.VISIBLE);
        }
        viewHolder.ig_icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickListener != null) {
                    itemOnClickListener.setItem1LikeClickListener(videoBean);
                }
            }
        });
        viewHolder.ig_icon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickListener != null) {
                    itemOnClickListener.setItem2LikeClickListener(videoBean);
                }
            }
        });
        viewHolder.mPosition = position;
        // Saved so that destroyItem can remove the matching preload task even after the list has
        // changed.
        viewHolder.mVideoUrl = videoBean.getVideo();

        // The pager requires the view to be added to the container before it is returned as the
        // page key.
        container.addView(itemView);

        return itemView;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View itemView = (View) object;
        container.removeView(itemView);

        // Relies on the tag set in the ViewHolder constructor; the preload task is removed using
        // the URL recorded at bind time.
        TiktokAdapter.ViewHolder viewHolder = (TiktokAdapter.ViewHolder) itemView.getTag();
        PreloadManager.getInstance(container.getContext()).removePreloadTask(viewHolder.mVideoUrl);

        // The detached view is kept for the next instantiateItem rather than thrown away.
        mViewPool.add(itemView);
    }

    /**
     * Caches the page's child views so a reused page can be rebound without repeated lookups.
     */
    public static class ViewHolder {
        public TextView mTitle;
        public TikTokView mTikTokView;
        public ImageView mThumb;
        public FrameLayout mPlayerContainer;
        public ImageView iv_photo;//用户头像
        public TextView tv_dz, tv_xx, tv_zf;//点赞 评论 转发
        public ImageView tv_gz;//关注
        public TextView tv_name;//用户名字
        public TextView tv_ms;//用户描述
        public ImageView ig_icon1, ig_icon2;//新提示
        public TextView textAge, textStatus, textedution, textAddress;//用户年龄，身高,文化程度,地址
        public ImageView image_vip;
        /**
         * 当前item在mViewPager中的position
         */
        public int mPosition;
        /**
         * Video URL whose preload task was queued when this holder was last bound
         */
        public String mVideoUrl;

        /**
         * Most children are looked up inside the TikTokView, while the player container comes from
         * the page root.
         */
        ViewHolder(View view) {
            mTikTokView = view.findViewById(R.id.tiktok_View);
            mTitle = mTikTokView.findViewById(R.id.tv_title);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            mPlayerContainer = view.findViewById(R.id.container);
            iv_photo = mTikTokView.findViewById(R.id.iv_photo);
            tv_dz = mTikTokView.findViewById(R.id.tv_dz);
            tv_xx = mTikTokView.findViewById(R.id.tv_xx);
            tv_zf = mTikTokView.findViewById(R.id.tv_zf);
            tv_name = mTikTokView.findViewById(R.id.tv_name);
            tv_ms = mTikTokView.findViewById(R.id.tv_ms);
            tv_gz = mTikTokView.findViewById(R.id.tv_gz);
            ig_icon1 = mTikTokView.findViewById(R.id.image_icon1);
            ig_icon2 = mTikTokView.findViewById(R.id.image_icon2);
            textAge = mTikTokView.findViewById(R.id.text_age);
            textStatus = mTikTokView.findViewById(R.id.text_status);
            textedution = mTikTokView.findViewById(R.id.text_education);
            textAddress = mTikTokView.findViewById(R.id.text_address);
            image_vip = mTikTokView.findViewById(R.id.image_vip);
            // Setting the tag is what lets instantiateItem and destroyItem get this holder back
            // from a page view.
            view.setTag(this);
        }
    }

    public void setItemOnClickListener(setOnItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * Callbacks for the page's click targets; each one fires only if a listener has been set.
     */
    public interface setOnItemOnClickListener {
        void setAttentionClickListener(ApiSPLIST.DataBean dataBean);

        void setPhotoClickListener(ApiSPLIST.DataBean dataBean);

        void setGiveALikeClickListener(int postion);

        void setCommentLikeClickListener(ApiSPLIST.DataBean dataBean);

        void setShareLikeClickListener(ApiSPLIST.DataBean dataBean);

        void setItem1LikeClickListener(ApiSPLIST.DataBean dataBean);

        void setItem2LikeClickListener(ApiSPLIST.DataBean dataBean);
    }

    @Override
    public void notifyDataSetChanged() {
        // The count is captured before the super call, because super starts the pager's
        // getItemPosition calls for each existing page.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // While the counter is positive, each call answers POSITION_NONE so the pager destroys and
        // rebuilds that page. For example, with 5 items the first 5 calls force rebuilds and later
        // calls fall back to the default.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
