package com.jy.hand.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.MainActivity;
import com.jy.hand.R;
import com.jy.hand.activity.HomePageActivity;
import com.jy.hand.activity.chat.chat.ChatActivity;
import com.jy.hand.activity.index.ActivityTSLB;
import com.jy.hand.activity.login.LoginCodeActivity;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.ApiSPLIST;
import com.jy.hand.bean.a9.ApiSPLIST2;
import com.jy.hand.commom.BaseFragment;
import com.jy.hand.commom.BaseRecAdapter;
import com.jy.hand.commom.BaseRecViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.MyJzvdStd;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.tools.ShareManager;
import com.jy.hand.view.dialog.InitYinsi3Dialog;
import com.jy.hand.view.dialog.ShareDialog;
import com.jy.hand.view.dialog.ShowDialogHFPLFirst;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页同城视频
 */

public class FragmentSY_SPDQ extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.swipeLayout)
    SmartRefreshLayout mSwipeRefreshLayout;

    /**
     * Empty-state container. initdata shows it in place of the RecyclerView when the first page
     * fails or comes back empty.
     */
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.text_no_data)
    TextView textNoData;

    private ListVideoAdapter videoAdapter;

    /**
     * Adapter position of the item that last snapped into place. Because it starts at 0, onHolder
     * autostarts item 0 only until the user has scrolled to another item.
     */
    public int mPosition = 0;

    /**
     * Backing list shared with ListVideoAdapter. initdata appends to it, refresh clears it, and
     * noLookUser removes from it through the adapter's getData.
     */
    public List<ApiSPLIST.DataBean> list = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private ApiSPLIST apiSPLIST;
    private int sign = 0;
    /**
     * Id of the video that upData refreshes. The scroll listener, onHolder, onHolderUI and several
     * click handlers all overwrite it, so it holds whichever video was last snapped to, bound or
     * clicked.
     */
    String video_index = "";
    boolean isPlay = true;
    /**
     * Set to true once a page has added items. After that, data() refreshes the current video
     * instead of loading the list again.
     */
    public boolean isLoad = false;
    /**
     * 1-based page number sent to video/index. It goes up on load-more and goes back down when a
     * later page fails, so the next load-more asks for the same page again.
     */
    public int page = 1;
    private String TAG = "FragmentSY_SPDQ";
    /**
     * City sent with each list request. initView replaces this default with the stored CITY2
     * preference when that value is not empty.
     */
    public String city = "郑州";//居住城市
    /**
     * Share copy filled in by getSharedData. It stays empty strings until that request succeeds,
     * and share() passes whatever it holds at tap time.
     */
    private String share_des = "", share_title = "", share_url = "";//分享文案

    public FragmentSY_SPDQ() {
    }

    /**
     * Stores the play flag given by the creator. The no-argument constructor leaves it true.
     */
    public FragmentSY_SPDQ(boolean isPlay) {
        this.isPlay = isPlay;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_sp, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Wires up the feed: a vertical layout with one item per page, the adapter over the shared
     * list, refresh and load-more, and snap-driven playback. It also starts the share-copy
     * request.
     */
    private void initView() {
        textNoData.setText("暂无数据");
        // A city stored in preferences overrides the default only when it is non-empty, so a
        // missing value keeps the default city.
        String ss = PreferencesManager.getInstance().getString(Cofig.CITY2);
        if (!TextUtils.isEmpty(ss)) city = ss;

        // PagerSnapHelper settles the list on exactly one item after each fling. Each item is made
        // full height in onHolder, so each settle shows one video.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        videoAdapter = new ListVideoAdapter(list);
        recyclerView.setAdapter(videoAdapter);

        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page, and initdata appends its results to the list.
                // For example, going from page 1 to 2 adds the second page after the first.
                page++;
                initdata();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh empties the list and redraws right away. After a 100 ms delay it resets
                // page to 1 and fetches again, so the first page rebuilds the list from scratch.
                list.clear();
                videoAdapter.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        page = 1;
                        initdata();
                    }
                }, 100);
            }
        });
        // Acts only when scrolling stops. It finds the snapped item and, if that item is at a new
        // position, stops all playback, starts this item's video and refreshes its details.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        // findSnapView returns the view that the snap helper settled on. The try
                        // block catches any exception raised while resolving or playing it, so a
                        // failure here only logs.
                        final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(snapHelper.findSnapView(layoutManager));
                        int position = holder.getAdapterPosition();
                        // A snap back to the same position leaves playback alone. Without this
                        // check, even a small scroll would restart the current video.
                        if (mPosition == position) {
                            return;
                        }
                        if (holder != null && holder instanceof VideoViewHolder) {
                            // Releases every player before starting the new one, so only one video
                            // plays at a time.
                            Jzvd.releaseAllVideos();
                            sign = position;
                            video_index = list.get(position).getId();
                            upData();
                            VideoViewHolder playerHolder = (VideoViewHolder) holder;
                            playerHolder.mp_video.startVideo();
                            playerHolder.iv_start.setVisibility(View.GONE);
                            // Portrait videos (height greater than width) get display type 1, all
                            // others get 0. For example, 720x1280 gets 1 and 1280x720 gets 0.
                            if (list.get(position).getHeight() > list.get(position).getWidth()) {
                                playerHolder.mp_video.setVideoImageDisplayType(1);
                            } else
                                playerHolder.mp_video.setVideoImageDisplayType(0);
                        }
                        // Records the snapped item as current, so the next idle event at the same
                        // position returns early.
                        video_index = list.get(position).getId();
                        mPosition = position;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
        });
        // Requests the share copy once when the view is built. share() reads the fields that this
        // request fills in.
        getSharedData();
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    /**
     * Stops every video when the fragment pauses, so audio does not carry over to other screens.
     */
    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    /**
     * On resume, refreshes the current video only when the stored "index" preference is 1 and the
     * fragment is really visible. The mResume flag is set first so that isRealVisible can pass.
     */
    @Override
    public void onResume() {
        super.onResume();
        mResume = true;
        MyLogin.e(TAG, "onResume  isVisible:" + isVisible() + "\tisRealVisible:" + isRealVisible());
        if (PreferencesManager.getInstance().getInteger("index") == 1) {
            if (isRealVisible()) upData();
        }
    }

    /**
     * True only when the user-visible hint is set and the fragment is between onResume and onStop.
     * isVisible() alone does not cover the hint.
     */
    public boolean isRealVisible() {
        return getUserVisibleHint() && mResume;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        MyLogin.e(TAG, "isVisibleToUser:" + isVisibleToUser + "\tisVisible:" + isVisible() + "\tisRealVisible:" + isRealVisible());
    }

    /**
     * Set in onResume and cleared in onStop. It lets isRealVisible tell a resumed fragment from a
     * stopped one.
     */
    private boolean mResume = false;

    @Override
    public void onStop() {
        super.onStop();
        mResume = false;
        MyLogin.e(TAG, "onStop  isVisible:" + isVisible() + "\tisRealVisible:" + isRealVisible());
    }

    /**
     * Called through BaseFragment when visibility flips. Showing loads or refreshes data, and
     * hiding stops every video.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        MyLogin.e(TAG, "onFragmentVisibleChange,isVisible=" + isVisible);
        if (isVisible) {
            data();
        } else {
            Jzvd.releaseAllVideos();
        }
    }

    /**
     * Loads the first page if nothing has been loaded yet. Otherwise it only refreshes the current
     * video's details through upData.
     */
    public void data() {
        if (isLoad) {
            upData();
        } else initdata();
    }


    /**
     * 获取分享文案
     */
    private void getSharedData() {
        // Posts the token to user/share_info. Only a "200" code copies share_desc, share_title and
        // share_url. A failure or a JSON error leaves the previous values as they were.
        OkHttpUtils.post().url(Cofig.url("user/share_info"))
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyLogin.e(TAG, "分享文案失败" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("200".equals(object.getString("code"))) {
                                object = object.getJSONObject("data");
                                share_des = object.getString("share_desc");
                                share_title = object.getString("share_title");
                                share_url = object.getString("share_url");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取首页视频数据
     */
    private void initdata() {
        MyLogin.e(TAG, "token" + MovieUtils.gettk() + "\n device=" + MovieUtils.getImeiNew() + "\ncity=" + city);
        // Fetches one page of videos for the current city and page, sending the token, the device
        // id and type "2". The outcome decides between the list and the empty view, or undoes the
        // page step.
        OkHttpUtils.post().url(Cofig.url("video/index"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("type", "2")
                .addParams("city", city)
                .addParams("page", page + "")
                .build().execute(new MyCallBack3(mContext, false, false) {
            @Override
            protected void myResponse(BaseBean data, int id) {
                MyLogin.e(TAG, "data======" + data);
                // On a successful response, the list data is parsed with fastjson into apiSPLIST.
                // Its info object is what the chat buttons and upData read and change later.
                if (data.isSuccess()) {
                    apiSPLIST = JSON.parseObject(data.getData(), ApiSPLIST.class);
                    List<ApiSPLIST.DataBean> pXResponseBean = apiSPLIST.getData();
                    // A non-empty page is appended and the list is shown. An empty page shows the
                    // empty view when it is page 1, and otherwise only a no-more-data toast.
                    if (pXResponseBean.size() > 0) {
                        list.addAll(pXResponseBean);
                        if (list.size() != 0) {
                            isLoad = true;
                            recyclerView.setVisibility(View.VISIBLE);
                            flContent.setVisibility(View.GONE);
                            videoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (page == 1) {
                            recyclerView.setVisibility(View.GONE);
                            flContent.setVisibility(View.VISIBLE);
                        } else ToastUtils.show("没有更多数据了");
                    }
                } else {
                    // An unsuccessful response shows the empty view on page 1. On a later page it
                    // shows the server message and steps page back by one.
                    if (page == 1) {
                        recyclerView.setVisibility(View.GONE);
                        flContent.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show(data.getMsg());
                        page--;
                    }
                }
                // Both refresh and load-more are finished on every response, so whichever
                // indicator started this request stops spinning.
                mSwipeRefreshLayout.finishRefresh();
                mSwipeRefreshLayout.finishLoadMore();
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                ToastUtils.show("请链接网络");
                MyLogin.e(TAG, "视频列表接口异常" + e.toString());
                // A network error rolls page back only above 1. For example, a failed load of page
                // 3 leaves page at 2, and page 1 is never taken below 1.
                if (page > 1) page--;
                mSwipeRefreshLayout.finishRefresh();
                mSwipeRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 刷新当前播放的视频的数据
     */
    private void upData() {
        MyLogin.e(TAG, "更新数据++video_index=" + video_index);
        // Fetches video_detail for video_index and merges the fresh state into the beans already
        // loaded. It then copies the red_imid, percentage, red_name and self_imid info into
        // apiSPLIST.
        OkHttpUtils.post().url(Cofig.url("video/video_detail"))
                .addParams("token", MovieUtils.gettk())
                .addParams("video_id", video_index)
                .build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean data, int id) {
                if ("200".equals(data.getCode())) {
                    MyLogin.e(TAG, "刷新数据成功");
                    ApiSPLIST2 apiSPLIST2 = new Gson().fromJson(data.getData(), ApiSPLIST2.class);
                    if (apiSPLIST2.getData() != null) {
                        ApiSPLIST2.DataBean info = apiSPLIST2.getData();
                        // Walks every loaded bean, because the follow state belongs to the author
                        // and can appear on several items.
                        List<ApiSPLIST.DataBean> data1 = videoAdapter.getData();
                        for (int i = 0; i < data1.size(); i++) {
                            // Every item by the same author gets the new is_like, so the follow
                            // button updates on all of their videos.
                            if (info.getUser_id() == data1.get(i).getUser_id()) {
                                data1.get(i).setIs_like(info.getIs_like());
                                videoAdapter.setStartvoide(true);
                                videoAdapter.notifyItemChanged(i, "0");
                            }
                            // Only the item with the same video id gets the new comment, praise
                            // and share counts and the new praise state. Setting startvoide makes
                            // the next onHolderUI call start playback.
                            if (info.getId().equals(data1.get(i).getId())) {
                                data1.get(i).setRemark_num(info.getRemark_num());
                                data1.get(i).setPraise_num(info.getPraise_num());
                                data1.get(i).setIs_praise(info.getIs_praise());
                                data1.get(i).setShare_num(info.getShare_num());
                                videoAdapter.setStartvoide(true);
                                videoAdapter.notifyItemChanged(i, "0");
                            }
                        }
                        // Copies the chat-related info onto the list-level info. The private chat
                        // and red buttons read these fields on their next click.
                        apiSPLIST.getInfo().setRed_imid(apiSPLIST2.getInfo().getRed_imid());
                        apiSPLIST.getInfo().setPercentage(apiSPLIST2.getInfo().getPercentage());
                        apiSPLIST.getInfo().setRed_name(apiSPLIST2.getInfo().getRed_name());
                        apiSPLIST.getInfo().setSelf_imid(apiSPLIST2.getInfo().getSelf_imid());
                    }
                }
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                ToastUtils.show("请链接网络");
                MyLogin.e(TAG, "视频详情接口异常" + e.toString());
            }
        });
    }

    /**
     * 标记不看
     */
    private void noLookUser(ApiSPLIST.DataBean item) {
        // Tells the server to stop showing this author. On success, every loaded video by that
        // author is removed from the list, and the server message is shown as a toast in every
        // case.
        OkHttpUtils.post().url(Cofig.url("video/unlike"))
                .addParams("token", MovieUtils.gettk())
                .addParams("user_id", item.getUser_id() + "")
                .build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean data, int id) {
                if (data.isSuccess()) {
                    if ("200".equals(data.getCode())) {
                        // 同一用户的视频一并去掉，从后往前删除
                        List<Integer> positionList = new ArrayList<>();
                        List<ApiSPLIST.DataBean> data1 = videoAdapter.getData();
                        for (int i = 0; i < data1.size(); i++) {
                            if (data1.get(i).getUser_id() == item.getUser_id()) {
                                // Inserting each match at index 0 keeps positionList in descending
                                // order. For example, matches at 1 and 4 give [4, 1].
                                positionList.add(0, i);
                                MyLogin.e(TAG, "user_id==" + item.getUser_id() + "==========" + i);
                            }
                        }
                        // Removing from the highest index down keeps the lower indices valid.
                        // Removing index 1 first would shift the item at 4 to 3.
                        for (int i = 0; i < positionList.size(); i++) {
                            data1.remove((int) positionList.get(i));
                        }
                        // Hands the trimmed list back to the adapter, so the feed redraws without
                        // the removed author.
                        videoAdapter.setNewData(data1);
                    }
                }
                ToastUtils.show(data.getMsg());
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                ToastUtils.show("请链接网络");
                MyLogin.e(TAG, "不看此用户接口异常" + e.toString());
            }
        });
    }

    /**
     * Holds the views of one full-screen feed item, found by id from item_video_list: the player,
     * the author photo, the count buttons, the profile fields, the VIP badge and the two chat
     * icons.
     */
    public class VideoViewHolder extends BaseRecViewHolder {

        public View rootView;
        public ImageView iv_back, iv_start, iv_photo;
        public MyJzvdStd mp_video;
        public FrameLayout fl_gz, fl_start_stop;
        public TextView tv_dz, tv_xx, tv_zf, tv_name, tv_ms;
        public ImageView tv_gz;
        public ImageView ig_icon1, ig_icon2;
        public TextView textAge, textStatus, textedution, textAddress;
        public ImageView image_vip;

        public VideoViewHolder(final View rootView) {
            super(rootView);
            this.rootView = rootView;
            iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
            mp_video = rootView.findViewById(R.id.mp_video);
            iv_start = (ImageView) rootView.findViewById(R.id.iv_start);
            fl_start_stop = (FrameLayout) rootView.findViewById(R.id.fl_start_stop);
            fl_gz = (FrameLayout) rootView.findViewById(R.id.fl_gz);
            iv_photo = rootView.findViewById(R.id.iv_photo);
            tv_dz = (TextView) rootView.findViewById(R.id.tv_dz);
            tv_xx = (TextView) rootView.findViewById(R.id.tv_xx);
            tv_zf = (TextView) rootView.findViewById(R.id.tv_zf);
            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            tv_ms = (TextView) rootView.findViewById(R.id.tv_ms);
            tv_gz = (ImageView) rootView.findViewById(R.id.tv_gz);
            ig_icon1 = rootView.findViewById(R.id.image_icon1);
            ig_icon2 = rootView.findViewById(R.id.image_icon2);
            textAge = rootView.findViewById(R.id.text_age);
            textStatus = rootView.findViewById(R.id.text_status);
            textedution = rootView.findViewById(R.id.text_education);
            textAddress = rootView.findViewById(R.id.text_address);
            image_vip = rootView.findViewById(R.id.image_vip);

        }
    }

    /**
     * Binds feed beans to VideoViewHolder items. onHolder does the full bind and wires every
     * click. onHolderUI does a light rebind that is used after state changes.
     */
    class ListVideoAdapter extends BaseRecAdapter<ApiSPLIST.DataBean, VideoViewHolder> {
        /**
         * One-shot flag. When it is true, the next onHolderUI call starts that item's video and
         * then clears the flag.
         */
        boolean startvoide;

        public ListVideoAdapter(List<ApiSPLIST.DataBean> data) {
            super(data);
        }

        public boolean isStartvoide() {
            return startvoide;
        }

        public void setStartvoide(boolean startvoide) {
            this.startvoide = startvoide;
        }

        @Override
        public void onHolder(VideoViewHolder holder, ApiSPLIST.DataBean bean, int position) {
            // Forces every item to match the parent's height, so each page of the snap helper
            // holds exactly one video.
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Turns off the player's progress saving for feed items.
            holder.mp_video.SAVE_PROGRESS = false;
            // Binding overwrites the shared video_index with this bean's id.
            video_index = bean.getId();
            String video = bean.getVideo();
            // Relative paths get the CDN prefix from Cofig.cdns(). For example, "v/a.mp4" becomes
            // cdns() + "v/a.mp4", while full http(s) URLs stay as they are.
            if (!video.startsWith("http")) video = Cofig.cdns() + video;
            // Portrait videos get the author name as the player title and a FIT_XY thumbnail.
            // Landscape videos get no title and a FIT_CENTER thumbnail, which keeps the whole
            // frame visible.
            if (bean.getHeight() > bean.getWidth()) {
                MyLogin.e(TAG, "video1=" + video);
                holder.mp_video.setUp(video, bean.getName(), Jzvd.SCREEN_NORMAL);
                holder.mp_video.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                holder.mp_video.setUp(video, "", Jzvd.SCREEN_NORMAL);
                holder.mp_video.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            // Autostarts only item 0, and only while no other item has been snapped to. This way
            // the first video plays on first load without waiting for a scroll.
            if (position == 0 && mPosition == 0) {
                MyLogin.e("pan", "video3333");
                holder.mp_video.startVideo();
                holder.iv_start.setVisibility(View.GONE);
                if (bean.getHeight() > bean.getWidth())
                    holder.mp_video.setVideoImageDisplayType(1);
                else holder.mp_video.setVideoImageDisplayType(0);
            }
            holder.iv_back.setVisibility(View.GONE);
            String photo = bean.getPhoto();

            if (!photo.startsWith("http")) {
                photo = Cofig.cdns() + photo;
            }
            // Loads the video URL with the processing query appended into the player's thumbnail
            // view.
            Glide.with(mContext).load(video + "?x-oss-process=video/snapshot,t_100").into(holder.mp_video.thumbImageView);
            DataUtils.MyGlide(mContext, holder.iv_photo, photo, 2);
            holder.tv_name.setText(bean.getName());
            holder.tv_ms.setText(bean.getDesc());
            holder.tv_dz.setText(bean.getPraise_num());
            holder.tv_xx.setText(bean.getRemark_num());
            holder.tv_zf.setText(bean.getShare_num());


            // Each empty profile field shows the placeholder "暂无". Filled ones get their unit: "岁"
            // after the age value and "cm" after the height.
            if (TextUtils.isEmpty(bean.getBirthday())) {
                holder.textAge.setText("暂无");
            } else {
                holder.textAge.setText(bean.getBirthday() + "岁");
            }

            if (TextUtils.isEmpty(bean.getStature())) {
                holder.textStatus.setText("暂无");
            } else {
                holder.textStatus.setText(bean.getStature() + "cm");
            }
            if (TextUtils.isEmpty(bean.getEducation())) {
                holder.textedution.setText("暂无");
            } else {
                holder.textedution.setText(bean.getEducation());
            }

            // The address counts as missing only when both province and city are empty. If only
            // one is set, it still shows with the slash, for example "A/".
            if (TextUtils.isEmpty(bean.getProvince()) && TextUtils.isEmpty(bean.getCity())) {
                holder.textAddress.setText("暂无");
            } else {
                holder.textAddress.setText(bean.getProvince() + "/" + bean.getCity());
            }

            // Ranks above 1 show the VIP badge, and a relative badge path gets the CDN prefix.
            // Rank 1 or below hides the badge.
            if (bean.getRank() > 1) {
                holder.image_vip.setVisibility(View.VISIBLE);
                String rank_pic = bean.getRank_pic();
                if (!rank_pic.startsWith("http")) {
                    rank_pic = Cofig.cdns() + rank_pic;
                }
                MyLogin.e("pan", "rank_pic=" + rank_pic);
                Glide.with(mContext).load(rank_pic).into(holder.image_vip);
            } else {
                holder.image_vip.setVisibility(View.GONE);
            }

            // The like button's top icon reflects is_praise: 0 shows the outline icon and any
            // other value shows the filled one.
            if (bean.getIs_praise() == 0) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_sp_dz);
                holder.tv_dz.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_sp_dzs);
                holder.tv_dz.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
            //关注
            holder.tv_gz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Actions that need an account send users with an empty token to the login
                    // screen. Otherwise this one follows the author.
                    if (TextUtils.isEmpty(MovieUtils.gettk()))
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    else focusVideoTA(position, bean);
                }
            });
            // The follow button appears only on other people's videos whose author is not yet
            // followed.
            if (bean.getIs_self() == 0 && bean.getIs_like() == 0) holder.tv_gz.setVisibility(View.VISIBLE);
            else holder.tv_gz.setVisibility(View.GONE);
            //视频用户信息查看
            holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the author's home page also sets video_index, so a later upData
                    // targets this video.
                    video_index = bean.getId();
                    Intent intent = new Intent(mContext, HomePageActivity.class);
                    intent.putExtra("user_id", bean.getUser_id() + "");
                    mContext.startActivity(intent);
                }
            });

            //播放暂停
            holder.fl_start_stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player's screen field doubles as the pause state here. SCREEN_NORMAL
                    // means playing, so a tap pauses and sets screen to 5. Any other value resumes
                    // and restores SCREEN_NORMAL.
                    if (holder.mp_video.screen == (holder.mp_video.SCREEN_NORMAL)) {
                        holder.mp_video.goOnPlayOnPause();
                        holder.iv_start.setVisibility(View.VISIBLE);
                        holder.iv_start.setImageResource(R.drawable.jz_click_play_selector);
                        holder.mp_video.screen = 5;
                    } else {
                        holder.mp_video.goOnPlayOnResume();
                        holder.mp_video.screen = holder.mp_video.SCREEN_NORMAL;
                        holder.iv_start.setVisibility(View.GONE);
                    }
                }
            });


            // 点赞
            holder.tv_dz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点赞
                    video_index = bean.getId();
                    if (TextUtils.isEmpty(MovieUtils.gettk()))
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    else {
                        // The like button toggles: it likes when is_praise is 0 and unlikes
                        // otherwise. The callback then changes the bean and redraws the item.
                        if (bean.getIs_praise() == 0) dz(position, bean);
                        else quit_dz(position, bean);
                    }
                }
            });
            //评论
            holder.tv_xx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowDialogHFPLFirst showDialogHFPL = new ShowDialogHFPLFirst(mContext, R.style.ActionSheetDialogStyle, bean.getId());
                    showDialogHFPL.setFullScreen();
                    showDialogHFPL.show();
                    // When the comment dialog closes, data() is called so the current video's
                    // comment count is refreshed through upData.
                    showDialogHFPL.setOnDismissListener(new ShowDialogHFPLFirst.OnDismissListener() {
                        @Override
                        public void onDismissClick() {
                            data();
                            showDialogHFPL.dismiss();
                        }
                    });
                }
            });

            //分享
            holder.tv_zf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(bean);
                }
            });

            // The red icon is hidden when the stored "is_red" preference is 1, and shown for any
            // other value.
            if (PreferencesManager.getInstance().getInteger("is_red") == 1) {
                holder.ig_icon2.setVisibility(View.GONE);
            } else {
                holder.ig_icon2.setVisibility(View.VISIBLE);
            }
            // Hides the private chat icon on the user's own videos.
            if (1 == bean.getIs_self()) {//判断视频信息是单前用户 信息隐藏私聊红娘
                holder.ig_icon1.setVisibility(View.GONE);
            } else {
                holder.ig_icon1.setVisibility(View.VISIBLE);
            }
            //跟聊天相关开始的
            //私聊
            holder.ig_icon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else {
                        // Opens a one-to-one IM chat with "Q" plus the author id only when the
                        // shared percentage is above 50. Otherwise it shows the InitYinsi3Dialog.
                        // The percentage comes from apiSPLIST info, which upData keeps up to date.
                        if (apiSPLIST.getInfo().getPercentage() > 50) {
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(TIMConversationType.C2C);
                            chatInfo.setId("Q" + bean.getUser_id());
                            chatInfo.setChatName(bean.getName());
                            Intent intent = new Intent(mContext, ChatActivity.class);
                            intent.putExtra("chatInfo", chatInfo);
                            intent.putExtra("red", "0");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            new InitYinsi3Dialog.Builder(getActivity()).show();
                        }
                    }
                }
            });
            //红娘

            holder.ig_icon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else {
                        try {
                            // A red_imid of "0" asks the host MainActivity to show its red dialog.
                            // Any other id opens a chat with that id and red set to "1". Any
                            // exception here is caught and ignored.
                            if ("0".equals(apiSPLIST.getInfo().getRed_imid())) {
                                //暂未绑定红娘
                                ((MainActivity) getActivity()).showRedDialog(FragmentSY_SPDQ.this);
                            } else {
                                ChatInfo chatInfo = new ChatInfo();
                                chatInfo.setType(TIMConversationType.C2C);
                                chatInfo.setId(apiSPLIST.getInfo().getRed_imid() + "");
                                chatInfo.setChatName(apiSPLIST.getInfo().getRed_name());
                                Intent intent = new Intent(mContext, ChatActivity.class);
                                intent.putExtra("chatInfo", chatInfo);
                                intent.putExtra("red", "1");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }

        /**
         * Light rebind that updates the counts, the follow button and the like icon, without
         * setting up the player again. It starts playback only when startvoide has been set.
         */
        @Override
        public void onHolderUI(VideoViewHolder holder, ApiSPLIST.DataBean bean, final int position) {
            Logger.d("onHolderUI");
            video_index = bean.getId();
            holder.tv_dz.setText(bean.getPraise_num());
            holder.tv_xx.setText(bean.getRemark_num());
            holder.tv_zf.setText(bean.getShare_num());

            // Consumes the flag that upData set, so playback starts on one rebind and later
            // rebinds leave the player alone.
            if (startvoide == true) {
                holder.mp_video.startVideo();
                holder.iv_start.setVisibility(View.GONE);
                if (bean.getHeight() > bean.getWidth())
                    holder.mp_video.setVideoImageDisplayType(1);
                else holder.mp_video.setVideoImageDisplayType(0);
                videoAdapter.setStartvoide(false);
            }

            if (bean.getIs_self() == 0 && bean.getIs_like() == 0)
                holder.tv_gz.setVisibility(View.VISIBLE);
            else holder.tv_gz.setVisibility(View.GONE);

            if (bean.getIs_praise() == 0) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_sp_dz);
                holder.tv_dz.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                holder.tv_dz.setText(bean.getPraise_num());
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_sp_dzs);
                holder.tv_dz.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                holder.tv_dz.setText(bean.getPraise_num());
            }
        }

        @Override
        public VideoViewHolder onCreateHolder() {
            // Inflates item_video_list for each new holder.
            return new VideoViewHolder(getViewByRes(R.layout.item_video_list));
        }

        /**
         * 点赞
         *
         * @param position
         * @param bean
         */
        private void dz(final int position, final ApiSPLIST.DataBean bean) {
            // Sends a like for this video with the author id. On "200" it sets is_praise to 1 and
            // adds one to the string count, for example "12" becomes "13".
            MyLogin.e(TAG, "token=" + MovieUtils.gettk() + "\n video_index=" + bean.getId()
                    + "\n user_id=" + bean.getUser_id() + "");
            OkHttpUtils.post().url(Cofig.url("video/video_praise"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("device", MovieUtils.getImeiNew())
                    .addParams("video_id", bean.getId())
                    .addParams("user_id", bean.getUser_id() + "")
                    .build().execute(new MyCallBack3(mContext, false, true) {
                @Override
                protected void myResponse(BaseBean data, int id) {
                    if ("200".equals(data.getCode())) {
                        bean.setIs_praise(1);
                        String num = bean.getPraise_num();
                        int i = Integer.parseInt(num);
                        int a = i + 1;
                        num = a + "";
                        bean.setPraise_num(num);

                    }
                    // Redraws the item with a payload on every response, successful or not, so the
                    // button shows the bean's current state.
                    notifyItemChanged(position, "0");
                }

                @Override
                public void myError(Call call, Exception e, int id) {
                    ToastUtils.show("请链接网络");
                    MyLogin.e(TAG, "点赞接口异常" + e.toString());
                }
            });
        }

        /**
         * 取消点赞
         *
         * @param position
         * @param bean
         */
        private void quit_dz(final int position, final ApiSPLIST.DataBean bean) {
            // Sends an unlike for this video. On "200" it sets is_praise to 0 and subtracts one
            // from the string count, for example "13" becomes "12".
            OkHttpUtils.post().url(Cofig.url("video/video_unpraise"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("device", MovieUtils.getImeiNew())
                    .addParams("video_id", bean.getId())
                    .build().execute(new MyCallBack3(mContext, false, true) {
                @Override
                protected void myResponse(BaseBean data, int id) {
                    if ("200".equals(data.getCode())) {
                        bean.setIs_praise(0);
                        String num = bean.getPraise_num();
                        int i = Integer.parseInt(num);
                        int a = i - 1;
                        num = a + "";
                        bean.setPraise_num(num);
                    }
                    notifyItemChanged(position, "0");
                }

                @Override
                public void myError(Call call, Exception e, int id) {
                    ToastUtils.show("请链接网络");
                    MyLogin.e(TAG, "取消点赞接口异常" + e.toString());
                }
            });
        }

        /**
         * 关注
         *
         * @param position
         * @param testBean
         */
        private void focusVideoTA(final int position, final ApiSPLIST.DataBean testBean) {
            // Follows the video's author. On "200" it sets is_like to 1, and the redraw that
            // follows hides the follow button.
            OkHttpUtils.post().url(Cofig.url("user/like"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("user_id", testBean.getUser_id() + "")
                    .build().execute(new MyCallBack3(mContext, false, true) {
                @Override
                protected void myResponse(BaseBean data, int id) {
                    if ("200".equals(data.getCode())) {
                        testBean.setIs_like(1);
                    }
                    notifyItemChanged(position, "0");
                }

                @Override
                public void myError(Call call, Exception e, int id) {
                    ToastUtils.show("请链接网络");
                    MyLogin.e(TAG, "关注接口异常" + e.toString());
                }
            });
        }

        /**
         * 分享
         *
         * @param item
         */
        private ShareDialog share(final ApiSPLIST.DataBean item) {
            // Builds and shows the bottom share dialog for one video, then returns it. It sets
            // video_index to this video first.
            video_index = item.getId();
            final ShareManager instance = ShareManager.getInstance(mContext);
            ShareDialog mShareDialog = new ShareDialog(mContext, 1.0f, Gravity.BOTTOM);

            final ShareDialog finalMShareDialog = mShareDialog;
            // Report and not-interested are offered only on other people's videos.
            if (item.getIs_self() == 0) {
                mShareDialog.getLl_jb().setVisibility(View.VISIBLE);
                mShareDialog.getLl_noLook().setVisibility(View.VISIBLE);
            } else {
                mShareDialog.getLl_jb().setVisibility(View.GONE);
                mShareDialog.getLl_noLook().setVisibility(View.GONE);
            }
            mShareDialog.getLl_noLook().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noLookUser(item);
                    finalMShareDialog.dismiss();
                }
            });
            mShareDialog.getLl_jb().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalMShareDialog.dismiss();
                    // Saves the video id as complain_id before opening the report screen with type
                    // "1".
                    PreferencesManager.getInstance().putString("complain_id", item.getId());
                    Intent intent = new Intent(mContext, ActivityTSLB.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
            });
            mShareDialog.setWXListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalMShareDialog.dismiss();
                    // Both share targets pass the same copy and video id, and differ only in the
                    // fourth argument: 0 here and 1 in the next listener.
                    instance.shareWebUrl(share_url, share_des, share_title, 0, 2, item.getId());
                }
            });
            mShareDialog.setWXPYQListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalMShareDialog.dismiss();
                    instance.shareWebUrl(share_url, share_des, share_title, 1, 2, item.getId());
                }
            });
            // Makes the dialog full width before showing it, so the bottom sheet spans the screen.
            mShareDialog.setFullScreenWidth();
            mShareDialog.show();
            return mShareDialog;
        }
    }

}
