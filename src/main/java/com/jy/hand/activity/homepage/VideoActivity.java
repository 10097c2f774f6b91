/*
 * Shows a vertical, page-snapping list of full-screen videos loaded for one video id. It plays the
 * page that settles in view and keeps that page's like, comment, share and follow state current.
 * initView wires the snapping and pull-to-refresh. onResume either loads the whole list through
 * initdata or, once loaded, refreshes the current video through upData. video_index is shared
 * state: the intent seeds it, and settled scrolls and taps on a card reset it; it picks the video
 * that the detail request and the comment dialog target. The inner adapter binds each card fully
 * in onHolder and rebinds only counts, icons and the startvoide restart in onHolderUI.
 */
package com.jy.hand.activity.homepage;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.activity.index.ActivityTSLB;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.ApiSPLIST;
import com.jy.hand.commom.BaseRecAdapter;
import com.jy.hand.commom.BaseRecViewHolder;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.MyJzvdStd;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.tools.ShareManager;
import com.jy.hand.view.GradientColorTextView;
import com.jy.hand.view.dialog.ShareDialog;
import com.jy.hand.view.dialog.ShowDialogHFPLFirst;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the fetched page list, the adapter and the share copy that every card's share dialog
 * reuses.
 */
public class VideoActivity extends MyActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout smart;
    @BindView(R.id.tv_fb)
    GradientColorTextView tvFb;
    /**
     * Kept as a field because the scroll listener passes it to snapHelper.findSnapView to locate
     * the settled page.
     */
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    /**
     * Adapter position of the last settled page; it starts at 0, matching the card that onHolder
     * starts on bind.
     */
    public int mPosition = 0;
    private ListVideoAdapter videoAdapter;
    /**
     * True once initdata has been sent. myError puts it back to false only when no adapter exists
     * yet, so the next onResume retries the full load instead of calling upData.
     */
    boolean isLoad = false;
    /**
     * Video id sent to video_detail and to the comment dialog; it is seeded from the "video_index"
     * extra.
     */
    String video_index = "";
    /**
     * When equal to "me", the follow button and the report row of the share dialog are hidden.
     */
    private String type;
    /**
     * The three share strings are filled by the share_info response in initData and stay null
     * until it arrives; share passes them on as they are.
     */
    private String share_des;
    private String share_title;
    private String share_url;

    @Override
    protected int getLayoutId() {
        // Registers this activity with RxActivityTool as a side effect of supplying the layout id.
        RxActivityTool.addActivity(this);
        return R.layout.activity_video;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        video_index = intent.getStringExtra("video_index");
        type = intent.getStringExtra("type");
        tvFb.setGradientColor(R.color.start_color, R.color.end_color);
        // Only pull-to-refresh is enabled, and it reruns initdata, which replaces the whole list.
        smart.setEnableLoadMore(false);
        // Together with the MATCH_PARENT item height set in onHolder, the snap helper makes each
        // fling settle on exactly one full-screen video.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acts only once scrolling stops, so pages passed mid-fling never start a player.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Null when the layout has no children to snap to.
                    View view = snapHelper.findSnapView(layoutManager);
                    if (view == null) {
                        return;
                    }
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                    // NO_POSITION when the holder is pending layout or removal, so there is no
                    // item to play yet.
                    int position = holder.getAdapterPosition();//当前位置
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // Settling back on the same page leaves the player alone. Example: swiping
                    // from page 0 to 1 gives mPosition 0 and position 1, so the old player is
                    // released and page 1 starts.
                    if (mPosition != position) {
                        if (holder != null && holder instanceof VideoViewHolder) {
                            // Stops every player before the new page starts, so only one video
                            // plays at a time.
                            Jzvd.releaseAllVideos();
                            // Runs before video_index is reassigned below, so this request carries
                            // the id that was current before the swipe.
                            upData();
                            VideoViewHolder viewHolder = (VideoViewHolder) holder;
                            viewHolder.mp_video.startVideo();
                            viewHolder.iv_start.setVisibility(View.GONE);
                            MyJzvdStd.setVideoImageDisplayType(1);
                        }
                        // list is the same instance handed to the adapter, so the position indexes
                        // the data shown on screen.
                        video_index = list.get(position).getId();
                        mPosition = position;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
        });

        // A pull-down reloads the list from video_index and finishes the refresh in both
        // callbacks.
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initdata();
            }
        });
    }

    @Override
    protected void initData() {
        // Fetches the share copy once per activity; a failure only logs and leaves the share
        // fields null.
        OkHttpUtils.post().url(Cofig.url("user/share_info")).addParams("token", MovieUtils.gettk()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MyLogin.e(TAG, "分享文案失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                MyLogin.e(TAG, "分享文案response" + response);
                try {
                    JSONObject js = new JSONObject(response);
                    // The code is compared as a string, so a non-"200" reply leaves the fields
                    // unchanged.
                    if ("200".equals(js.getString("code"))) {
                        JSONObject object = js.getJSONObject("data");
                        // getString throws on a missing key, and any field assigned before the
                        // throw keeps its new value.
                        share_des = object.getString("share_desc");
                        share_title = object.getString("share_title");
                        share_url = object.getString("share_url");
                        MyLogin.e(TAG, "share_url=" + share_url + "\n share_des=" + share_des + "\n share_title=" + share_title);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume loads the list. Later resumes, such as returning from the report screen
        // started in share, refresh the current video; upData's startvoide path also restarts
        // playback after onPause released it.
        if (isLoad) {
            upData();
        } else {
            initdata();
        }

    }

    private void initdata() {
        // Set before the request so a resume that comes while it is in flight takes the upData
        // path.
        isLoad = true;
        OkHttpUtils.post().url(Cofig.url("video/video_detail"))
                .addParams("token", MovieUtils.gettk())
                .addParams("video_id", video_index)
                .build()
                .execute(new MyCallBack3(mContext, true, false) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        // bean.getData() holds the JSON text of an ApiSPLIST; its data list
                        // becomes both the shared list and the new adapter's contents.
                        ApiSPLIST apiVideo = JSON.parseObject(bean.getData(), ApiSPLIST.class);
                        list = apiVideo.getData();
                        // A fresh adapter is built on every successful load, so a refresh rebinds
                        // every card through onHolder.
                        videoAdapter = new ListVideoAdapter(list);
                        recyclerView.setAdapter(videoAdapter);
                        smart.finishRefresh();
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        isLoad = videoAdapter != null;
                        smart.finishRefresh();
                    }
                });
    }

    /**
     * Shared by the scroll listener, which reads page ids, and by the adapter, which renders them.
     */
    List<ApiSPLIST.DataBean> list;

    /**
     * Fetches video_detail for video_index and merges the first returned item into the adapter's
     * list in place. Cards by the same user take its is_like follow state, and the card with the
     * same id takes its counts and praise state. Example: for the list [A by user 7, B by user 7,
     * C by user 9] and a detail for B, A and B get is_like, B also gets the counts, and C is
     * untouched.
     */
    private void upData() {
        MyLogin.e(TAG, "更新数据");
        OkHttpUtils.post().url(Cofig.url("video/video_detail"))
                .addParams("token", MovieUtils.gettk())
                .addParams("video_id", video_index)
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        // Non-200 replies change nothing and show no message.
                        if ("200".equals(bean.getCode())) {
                            MyLogin.e(TAG, "刷新数据成功");
                            ApiSPLIST apiVideo = JSON.parseObject(bean.getData(), ApiSPLIST.class);
                            // A null or empty data list leaves every card as it was.
                            if (apiVideo.getData() != null && apiVideo.getData().size() > 0) {
                                ApiSPLIST.DataBean data = apiVideo.getData().get(0);
                                List<ApiSPLIST.DataBean> data1 = videoAdapter.getData();
                                for (int i = 0; i < data1.size(); i++) {
                                    // user_id values are compared with ==, and several cards may
                                    // match, so each one gets its own rebind.
                                    if (data.getUser_id() == data1.get(i).getUser_id()) {
                                        data1.get(i).setIs_like(data.getIs_like());
                                        // Each match arms the one-shot restart that onHolderUI
                                        // consumes, then rebinds the card with the "0" payload.
                                        videoAdapter.setStartvoide(true);
                                        videoAdapter.notifyItemChanged(i, "0");
                                    }
                                    // A card can match both tests, in which case it is notified
                                    // twice.
                                    if (data.getId().equals(data1.get(i).getId())) {
                                        data1.get(i).setRemark_num(data.getRemark_num());//评论数
                                        data1.get(i).setPraise_num(data.getPraise_num());//点赞数
                                        data1.get(i).setIs_praise(data.getIs_praise());//点赞状态：0未点赞 1已点赞
                                        data1.get(i).setShare_num(data.getShare_num());//分享数
                                        videoAdapter.setStartvoide(true);
                                        videoAdapter.notifyItemChanged(i, "0");
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        com.hjq.toast.ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "视频详情接口异常" + e.toString());
                    }
                });

    }

    private String TAG = "VideoActivity";

    /**
     * The comment input and the publish button both open the comment sheet for the current
     * video_index.
     */
    @OnClick({R.id.et_xpl, R.id.tv_fb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_xpl:
            case R.id.tv_fb:
                // 创建Dialog并设置样式主题
                final ShowDialogHFPLFirst showDialogHFPL = new ShowDialogHFPLFirst(mContext, R.style.ActionSheetDialogStyle, video_index);
                showDialogHFPL.setFullScreen();
                showDialogHFPL.show();
                // The dismiss callback only closes the dialog; the counts update on the next
                // upData.
                showDialogHFPL.setOnDismissListener(new ShowDialogHFPLFirst.OnDismissListener() {

                    @Override
                    public void onDismissClick() {
                        showDialogHFPL.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Binds ApiSPLIST.DataBean items to full-screen video cards and sends the like, unlike and
     * share actions for each card.
     */
    class ListVideoAdapter extends BaseRecAdapter<ApiSPLIST.DataBean, VideoViewHolder> {

        public ListVideoAdapter(List<ApiSPLIST.DataBean> list) {
            super(list);
        }

        /**
         * One-shot flag: upData sets it before a payload rebind, and onHolderUI consumes it by
         * starting playback and clearing it.
         */
        boolean startvoide;

        public boolean isStartvoide() {
            return startvoide;
        }

        public void setStartvoide(boolean startvoide) {
            this.startvoide = startvoide;
        }

        @Override
        public void onHolder(VideoViewHolder holder, final ApiSPLIST.DataBean data, final int position) {
            Logger.d("onHolder");
            // Each card fills the RecyclerView, which PagerSnapHelper needs to page one video at a
            // time.
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            // A static Jzvd setting, so it applies to every player, not only this card.
            Jzvd.SAVE_PROGRESS = false;//不记住播放进度
            String video = data.getVideo();
            if (!video.startsWith("http")) {
                video = Cofig.cdns() + video;
            }
            holder.mp_video.setUp(video, "", 0);
            holder.mp_video.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // Only the first card starts on bind; the other cards start when a scroll settles on
            // them.
            if (position == 0) {
                holder.mp_video.startVideo();
                MyJzvdStd.setVideoImageDisplayType(1);
            }
            String photo = data.getPhoto();
            // A null photo stays null and is passed to MyGlide as is.
            if (photo != null) {
                if (!photo.startsWith("http")) {
                    photo = Cofig.cdns() + photo;
                }
            }
            // The thumbnail is loaded from the same video URL, not from the author photo.
            String video1 = data.getVideo();
            if (!video1.startsWith("http")) {
                video1 = Cofig.cdns() + video1;
            }

            Glide.with(mContext)
                    .load(video1)
                    .into(holder.mp_video.thumbImageView);

            DataUtils.MyGlide(mContext, holder.iv_photo, photo, 2);
            holder.iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.finish();
                }
            });
            holder.tv_name.setText(data.getName());
            holder.tv_ms.setText(data.getDesc());
            // Counts arrive as strings; dz and quit_dz parse and rewrite them.
            holder.tv_dz.setText(data.getPraise_num());
            holder.tv_xx.setText(data.getRemark_num());
            holder.tv_zf.setText(data.getShare_num());
            // Any vip value above 0 shows the badge.
            if (data.getVip() > 0) {
                holder.image_vip.setVisibility(View.VISIBLE);
            } else {
                holder.image_vip.setVisibility(View.GONE);
            }
            holder.textAge.setText(data.getBirthday() + "岁");
            holder.textStatus.setText(data.getStature() + "cm");
            holder.textedution.setText(data.getEducation());
            holder.textAddress.setText(data.getProvince() + "/" + data.getCity());

            // An is_praise of 0 picks icon_sp_dz and any other value picks icon_sp_dzs, drawn
            // above the count.
            if (data.getIs_praise() == 0) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_sp_dz);
                //设置图片位置，左，上，右，下。需要哪个位置就放入drawable
                holder.tv_dz.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_sp_dzs);
                //设置图片位置，左，上，右，下。需要哪个位置就放入drawable
                holder.tv_dz.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            }
            holder.tv_gz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    focusVideoTeacher(position, data);
                }
            });
            // The follow button shows only for another user's video whose is_like is 0.
            if ("me".equals(type)) {//是自己
                holder.tv_gz.setVisibility(View.GONE);
            } else {
                if (data.getIs_like() == 0) {
                    holder.tv_gz.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_gz.setVisibility(View.GONE);
                }
            }

            // Uses mp_video.screen as a play/pause marker. At 0 it pauses, shows the play icon and
            // sets 5; otherwise it resumes and sets 0. Setting video_index makes this card the
            // target of upData and the comment dialog.
            holder.fl_start_stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    video_index = data.getId();
                    if (holder.mp_video.screen == 0) {
                        MyJzvdStd.goOnPlayOnPause();
                        holder.iv_start.setVisibility(View.VISIBLE);
                        holder.iv_start.setImageResource(R.drawable.jz_click_play_selector);
                        holder.mp_video.screen = 5;
                    } else {
                        MyJzvdStd.goOnPlayOnResume();
                        holder.mp_video.screen = 0;
                        holder.iv_start.setVisibility(View.GONE);
                    }
                }
            });
            // Praise state decides the call: 0 sends dz and any other value sends quit_dz, each of
            // which updates the item and rebinds it.
            holder.tv_dz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    video_index = data.getId();
                    if (data.getIs_praise() == 0) {
                        dz(position, data);//点赞
                    } else {
                        quit_dz(position, data);//取消点赞
                    }
                }
            });

            // The comment sheet here is keyed by this card's id directly rather than by
            // video_index.
            holder.tv_xx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    video_index = data.getId();
                    // 创建Dialog并设置样式主题
                    final ShowDialogHFPLFirst showDialogHFPL = new ShowDialogHFPLFirst(mContext, R.style.ActionSheetDialogStyle, data.getId());
                    showDialogHFPL.setFullScreen();
                    showDialogHFPL.show();
                    showDialogHFPL.setOnDismissListener(new ShowDialogHFPLFirst.OnDismissListener() {

                        @Override
                        public void onDismissClick() {
                            showDialogHFPL.dismiss();
                        }
                    });
                }
            });
            // Shares use the activity-wide share copy plus this card's id.
            holder.tv_zf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(data);//分享
                }
            });
        }

        @Override
        public void onHolderUI(VideoViewHolder holder, final ApiSPLIST.DataBean data, int position) {
            Logger.d("onHolderUI");
            holder.tv_dz.setText(data.getPraise_num());
            holder.tv_xx.setText(data.getRemark_num());
            holder.tv_zf.setText(data.getShare_num());
            // Clears the flag through the activity's current adapter, so only the first card
            // rebound after upData restarts playback.
            if (startvoide) {
                holder.mp_video.startVideo();
                holder.iv_start.setVisibility(View.GONE);
                MyJzvdStd.setVideoImageDisplayType(1);
                videoAdapter.setStartvoide(false);
            }
            if ("me".equals(type)) {//是自己
                holder.tv_gz.setVisibility(View.GONE);
            } else {
                if (data.getIs_like() == 0) {
                    holder.tv_gz.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_gz.setVisibility(View.GONE);
                }
            }
            if (data.getIs_praise() == 0) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_sp_dz);
                //设置图片位置，左，上，右，下。需要哪个位置就放入drawable
                holder.tv_dz.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_sp_dzs);
                //设置图片位置，左，上，右，下。需要哪个位置就放入drawable
                holder.tv_dz.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
        }


        @Override
        public VideoViewHolder onCreateHolder() {
            // Each card is inflated from item_video_list and wrapped so its views are looked up
            // once.
            return new VideoViewHolder(getViewByRes(R.layout.item_video_list));
        }

        private void focusVideoTeacher(int position, ApiSPLIST.DataBean liSt) {
        }

        /**
         * 点赞接口
         */
        private void dz(int position, ApiSPLIST.DataBean acList) {
            // Sends a praise with token, device id, video id and author id. On "200" it sets
            // is_praise to 1 and adds one to the count, for example "12" becomes "13".
            OkHttpUtils.post().url(Cofig.url("video/video_praise"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("device", MovieUtils.getImeiNew())
                    .addParams("video_id", acList.getId())
                    .addParams("user_id", acList.getUser_id() + "")
                    .build()
                    .execute(new MyCallBack3(mContext, false, true) {
                        @Override
                        protected void myResponse(BaseBean result, int id) {
                            if ("200".equals(result.getCode())) {
                                acList.setIs_praise(1);
                                int i = Integer.parseInt(acList.getPraise_num());
                                i++;
                                acList.setPraise_num(i + "");
                            }
                            // Rebinds with the "0" payload after any reply, including non-200
                            // replies that changed nothing.
                            notifyItemChanged(position, "0");
                        }

                        @Override
                        public void myError(Call call, Exception e, int id) {
                            ToastUtils.show("请链接网络");
                            MyLogin.e(VideoActivity.this.TAG, "点赞接口异常" + e.toString());

                        }
                    });


        }

        /**
         * 取消点赞
         */
        private void quit_dz(int position, ApiSPLIST.DataBean acList) {
            // Removes a praise, without the author id. On "200" it sets is_praise to 0 and
            // subtracts one, for example "13" becomes "12".
            OkHttpUtils.post().url(Cofig.url("video/video_unpraise"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("device", MovieUtils.getImeiNew())
                    .addParams("video_id", acList.getId())
                    .build()
                    .execute(new MyCallBack3(mContext, false, true) {
                        @Override
                        protected void myResponse(BaseBean bean, int id) {
                            if ("200".equals(bean.getCode())) {
                                acList.setIs_praise(0);
                                int i = Integer.parseInt(acList.getPraise_num());
                                i--;
                                acList.setPraise_num(i + "");

                            }
                            // As in dz, the card is rebound whatever the reply code.
                            notifyItemChanged(position, "0");
                        }

                        @Override
                        public void myError(Call call, Exception e, int id) {
                            ToastUtils.show("请链接网络");
                            MyLogin.e(VideoActivity.this.TAG, "取消点赞接口异常" + e.toString());

                        }
                    });


        }


        /**
         * Sets video_index to this item and opens a bottom share dialog. Other users' videos get a
         * report row, and the no-look row is always hidden. The returned dialog is not used by the
         * click handler that calls this.
         */
        private ShareDialog share(ApiSPLIST.DataBean item) {
            video_index = item.getId();
            final ShareManager instance = ShareManager.getInstance(mContext);
            final ShareDialog shareDialog = new ShareDialog(mContext, 1f, Gravity.BOTTOM);
            if ("me".equals(type)) {
                shareDialog.getLl_jb().setVisibility(View.GONE);
            } else {
                shareDialog.getLl_jb().setVisibility(View.VISIBLE);
            }
            shareDialog.getLl_noLook().setVisibility(View.GONE);
            shareDialog.getLl_jb().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    // The complained-about id goes through preferences under "complain_id" before
                    // ActivityTSLB starts.
                    PreferencesManager.getInstance().putString("complain_id", item.getId());
                    startActivity(new Intent(mContext, ActivityTSLB.class));
                }
            });
            shareDialog.setWXListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    // The two share targets differ only in the fourth argument, 0 here and 1
                    // below. The share strings are null if share_info has not answered yet.
                    instance.shareWebUrl(share_url, share_des, share_title, 0, 2, item.getId());
                }
            });
            shareDialog.setWXPYQListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    instance.shareWebUrl(share_url, share_des, share_title, 1, 2, item.getId());
                }
            });
            shareDialog.setFullScreenWidth();
            shareDialog.show();
            return shareDialog;
        }

    }

    /**
     * Looks up each card's views once per created holder, so binds only set values and listeners.
     */
    public class VideoViewHolder extends BaseRecViewHolder {
        public View rootView;
        public MyJzvdStd mp_video;
        public ImageView iv_start;
        public FrameLayout fl_start_stop;
        public FrameLayout fl_gz;
        public ImageView iv_photo;
        public ImageView iv_back;
        public TextView tv_dz;
        public TextView tv_xx;
        public TextView tv_zf;
        public TextView tv_name;
        public TextView tv_ms;
        public ImageView tv_gz;
        public TextView textAge;
        public TextView textStatus;
        public TextView textedution;
        public TextView textAddress;
        public ImageView image_vip;

        public VideoViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.mp_video = (MyJzvdStd) rootView.findViewById(R.id.mp_video);
            this.iv_start = (ImageView) rootView.findViewById(R.id.iv_start);
            this.fl_start_stop = (FrameLayout) rootView.findViewById(R.id.fl_start_stop);
            this.fl_gz = (FrameLayout) rootView.findViewById(R.id.fl_gz);
            this.iv_photo = (ImageView) rootView.findViewById(R.id.iv_photo);
            this.iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
            this.tv_dz = (TextView) rootView.findViewById(R.id.tv_dz);
            this.tv_xx = (TextView) rootView.findViewById(R.id.tv_xx);
            this.tv_zf = (TextView) rootView.findViewById(R.id.tv_zf);
            this.tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            this.tv_ms = (TextView) rootView.findViewById(R.id.tv_ms);
            this.tv_gz = (ImageView) rootView.findViewById(R.id.tv_gz);
            this.textAge = (TextView) rootView.findViewById(R.id.text_age);
            this.textStatus = (TextView) rootView.findViewById(R.id.text_status);
            this.textedution = (TextView) rootView.findViewById(R.id.text_education);
            this.textAddress = (TextView) rootView.findViewById(R.id.text_address);
            this.image_vip = (ImageView) rootView.findViewById(R.id.image_vip);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the activity is covered; playback restarts on resume through
        // upData and the startvoide flag.
        Jzvd.releaseAllVideos();
    }
}
