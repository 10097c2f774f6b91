/*
 * Feeds a banner carousel with DataBean items, showing each one as an image or as a video player
 * according to its viewType. The banner asks getItemViewType for each position, onCreateHolder
 * inflates the matching layout, and onBindView fills it in. Images load through Glide, and videos
 * are set up and started as soon as they are bound. The player of the most recently bound video is
 * kept in the player field. A click on a video slide's look button is forwarded to the listener
 * registered through setListener.
 */
package com.jy.hand.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jy.hand.R;
import com.jy.hand.bean.DataBean;
import com.jy.hand.bean.viewholder.ImageHolder;
import com.jy.hand.bean.viewholder.VideoHolder;
import com.jy.hand.tools.MyJzvdStd;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class MultipleTypesAdapter extends BannerAdapter<DataBean, RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Returns the player of the last video slide that was bound, or null if no video slide has
     * been bound yet; when there are several video slides, it refers only to the latest one.
     */
    public MyJzvdStd getPlayer() {
        return player;
    }

    public MyJzvdStd player;

    public MultipleTypesAdapter(Context context, List<DataBean> datas) {
        super(datas);
        this.context = context;
    }

    //创建不同的ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Types 0 and 1, and any unlisted type, get the image layout. Types 2, 3 and 4 get the video
        // layout.
        switch (viewType) {
            case 0:
            case 1:
                return new ImageHolder(BannerUtils.getView(parent, R.layout.banner_image));
            case 2:
            case 3:
            case 4:
                return new VideoHolder(BannerUtils.getView(parent, R.layout.banner_video));

            default:
                return new ImageHolder(BannerUtils.getView(parent, R.layout.banner_image));
        }
    }


    //ViewType取自数据的viewType
    @Override
    public int getItemViewType(int position) {
        // The banner may report looped positions, so getRealPosition maps each one back to an
        // index in the data list before the item's own viewType is read; that value then drives
        // both onCreateHolder and onBindView.
        return getData(getRealPosition(position)).viewType;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, DataBean data, int position, int size) {

        // The branch is chosen by the holder's type rather than data.viewType; the two match
        // because the holder was created for the type getItemViewType returned. A type outside 0
        // to 4 gets an image holder but is not bound here.
        int type = holder.getItemViewType();
        switch (type) {
            case 0:
                ImageHolder imageHolder1 = (ImageHolder) holder;
                //预先加载图片
                Glide.with(holder.itemView).load(data.imageUrl)
                        .thumbnail(Glide.with(holder.itemView).load(R.drawable.loading))
                        .into(imageHolder1.imageView);
                break;
            case 1:
                ImageHolder imageHolder = (ImageHolder) holder;
                // Type 1 images get 10-pixel rounded corners and are requested at 300 by 300, with
                // the same icon shown while loading and on error.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10)).override(300, 300);
                //设置缓存策略
                //NONE:                              不缓存；
                options.diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.icon_zwt)
                        .error(R.mipmap.icon_zwt)//出错显示的图标
                        .skipMemoryCache(false)
                        ;
                Glide.with(holder.itemView).load(data.imageUrl)
                        .apply(options)
                        .into(imageHolder.imageView);

                break;
            case 2:
            case 3:
            case 4:
                // Types 2, 3 and 4 are bound the same way: set up the video source with an empty
                // title, load the cover from imageUrl into the thumbnail view, start playback by
                // clicking the start button, then remember the player.
                VideoHolder videoHolder = (VideoHolder) holder;
                //初始化视频
                final MyJzvdStd player = videoHolder.player;
                //设置视频显示方式
                MyJzvdStd.setVideoImageDisplayType(0);
                videoHolder.player.setUp(data.imageVideoUrl, "");
                Glide.with(videoHolder.player.getContext())
                        .load(data.imageUrl)
                        .into(videoHolder.player.thumbImageView);
                //进行加载
                videoHolder.player.startButton.performClick();
                //视频播放端
                this.player = player;


                //banner_type为1时不显示查看按钮
                if(data.banner_type==1){
                    // Hiding the button and breaking here means no click handler is attached for
                    // banner_type 1.
                    videoHolder.imageLookUrl.setVisibility(View.GONE);
                    break;

                }
                // The holder may have been recycled from a slide where the button was hidden, so
                // it is made visible again here.
                videoHolder.imageLookUrl.setVisibility(View.VISIBLE);

                videoHolder.imageLookUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click that comes before setListener has been called does nothing.
                        if(listener!=null){
                            listener.onClickListener();
                        }
                    }
                });

                break;
        }

    }



    public void setListener(onImageLookUrlOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives clicks on the look button of video slides whose banner_type is not 1; it may be
     * null.
     */
    public MultipleTypesAdapter.onImageLookUrlOnClickListener listener;
    public interface onImageLookUrlOnClickListener{
        void onClickListener();
    }
}
