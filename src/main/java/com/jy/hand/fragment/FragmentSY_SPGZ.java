/*
 * Shows the followed users' videos as a vertical pager, with one full-height item per screen, and
 * plays the item the list settles on. initdata pages through video/index and fills the list that
 * the adapter shares. The scroll listener starts the snapped item and calls upData, which fetches
 * video_detail for whatever id video_index holds and merges the fresh counters and flags back into
 * the list. The adapter binds each item and sends like, follow, comment, share and chat actions to
 * the server, then redraws the item it changed. upData copies its info block into the apiSPLIST
 * that the list load created, so it expects at least one list load to have finished first.
 */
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
import com.yc.videocache.cache.PreloadManager;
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

/*
   关注的视频列表
 */
public class FragmentSY_SPGZ extends BaseFragment {
    /**
     * Shown in place of the list when the first page comes back empty or unsuccessful; hidden
     * again once a page with items arrives.
     */
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    /**
     * Adapter position of the item the pager last settled on. Its start value of 0 lets onHolder
     * auto-play item 0, and the scroll listener compares against it so that settling on the same
     * item does not restart playback.
     */
    public int mPosition = 0;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private ListVideoAdapter videoAdapter;
    /**
     * Passed to the adapter's constructor; initdata clears and appends to it, then calls
     * notifyDataSetChanged so the pager redraws.
     */
    List<ApiSPLIST.DataBean> list = new ArrayList<>();
    private int sign = 0;
    private PreloadManager mPreloadManager;
    /**
     * Video id that upData sends. Binding, settling, avatar taps, like taps and sharing all
     * overwrite it, so upData always refreshes the item that touched it last.
     */
    String video_index = "";
    /**
     * One-based page sent to video/index. Page 1 replaces the list and any higher page appends to
     * it.
     */
    private int page = 1;
    private String TAG = "FragmentSY_SPGZ";

    /**
     * Share texts filled by getSharedData. They stay empty until that response arrives, and both
     * share buttons pass them as they are.
     */
    private String share_des = "";
    private String share_title = "";
    private String share_url = "";

    /**
     * True between onResume and onStop; isRealVisible combines it with the user-visible hint.
     */
    private boolean mResume = false;

    /**
     * The most recent list response. Its info block supplies the chat percentage and the red_imid
     * and red_name used by the two icons, and upData overwrites those fields with fresher values.
     */
    private ApiSPLIST apiSPLIST;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FragmentSY_SPGZ() {

    }

    /**
     * The first load is driven from onFragmentVisibleChange through data(), so nothing runs here.
     */
    @Override
    protected void onFragmentFirstVisible() {
    }

    /**
     * Set true once a page with items has loaded. After that, data() only refreshes the current
     * item instead of reloading the list.
     */
    boolean isLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initView runs because initView uses recyclerView,
        // mSwipeRefreshLayout and flContent right away.
        View view = inflater.inflate(R.layout.activity_sp, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Each fling settles on exactly one item. Together with the MATCH_PARENT height set in
        // onHolder, this gives one video per screen.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        videoAdapter = new ListVideoAdapter(list);
        recyclerView.setAdapter(videoAdapter);
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request, so initdata appends the next
                // page rather than replacing the list.
                page++;
                initdata();
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                // After a 1000 ms delay, page is reset to 1, which makes initdata clear the list
                // before adding the fresh first page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        initdata();
                    }
                }, 1000);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean mIsReverseScroll;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    mIsReverseScroll = false;
                } else {
                    mIsReverseScroll = true;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    // findSnapView gives the view the snap helper has centred, so its holder's
                    // position is the item now on screen. Any exception thrown during this lookup
                    // or the steps below is caught and only printed.
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(snapHelper.findSnapView(layoutManager));
                    int position = viewHolder.getAdapterPosition();
                    // Only the settled, idle state is handled; dragging and settling states return
                    // early.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        return;
                    }
                    // 停在同一条时不重新播放
                    if (mPosition == position) return;
                    // All players are released first so that only the newly settled video plays.
                    if (viewHolder != null && viewHolder instanceof VideoViewHolder) {
                        Jzvd.releaseAllVideos();
                        sign = position;

                        // upData sends whatever video_index holds at this moment, so it is set to
                        // the new item's id first.
                        video_index = list.get(position).getId();
                        upData();
                        ((VideoViewHolder) viewHolder).mp_video.startVideo();
                        ((VideoViewHolder) viewHolder).iv_start.setVisibility(View.GONE);
                        // Display type 1 is chosen for portrait clips and 0 otherwise. For
                        // example, 720 wide by 1280 high gives 1, and 1920 by 1080 gives 0.
                        if (list.get(position).getHeight() > list.get(position).getWidth()) {
                            MyJzvdStd.setVideoImageDisplayType(1);
                        } else {
                            MyJzvdStd.setVideoImageDisplayType(0);
                        }
                    }
                    // The position and id are recorded even when the holder is not a
                    // VideoViewHolder, so the next comparison uses this position.
                    video_index = list.get(position).getId();
                    mPosition = position;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        getSharedData();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        Logger.d("onFragmentVisibleChange");
        // Becoming visible loads the list or refreshes the current item; becoming hidden stops
        // every player.
        if (isVisible) {
            data();
        } else {
            Jzvd.releaseAllVideos();
        }
    }

    /**
     * The first call loads page data; once isLoad is set, later calls only refresh the item whose
     * id is in video_index.
     */
    public void data() {
        if (isLoad) {
            upData();
        } else {
            initdata();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        MyLogin.e(TAG, "isVisibleToUser:" + isVisibleToUser + "\tisVisible:" + isVisible() + "\tisRealVisible:" + isRealVisible());
    }

    public boolean isRealVisible() {

        // Visible only when the user-visible hint is set and the fragment is between onResume and
        // onStop.
        return (getUserVisibleHint()) && mResume;

    }

    @Override
    public void onResume() {
        super.onResume();
        mResume = true;
        MyLogin.e(TAG, "onResume  isVisible:" + isVisible() + "\tisRealVisible:" + isRealVisible());

        // A refresh on resume happens only when the stored "index" preference equals 1 and the
        // fragment is really visible.
        if (PreferencesManager.getInstance().getInteger("index") == 1) {
            if (isRealVisible()) {
                upData();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag makes isRealVisible false while stopped, even if the visible hint is
        // still set.
        mResume = false;
        MyLogin.e(TAG, "onStop  isVisible:" + isVisible() + "\tisRealVisible:" + isRealVisible());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback when the user leaves the screen.
        Jzvd.releaseAllVideos();
    }

    //获取分享内容
    private void getSharedData() {
        // Posts the token to user/share_info. On code "200" it stores the description, title and
        // URL; on a network error it only logs, so the fields keep their previous values.
        OkHttpUtils.post().url(Cofig.url("user/share_info"))
                .addParams("token", MovieUtils.gettk())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MyLogin.e(TAG, "分享文案失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // The code field is read as a string and compared with "200", so a numeric 200
                    // in the JSON still matches after getString converts it.
                    if ("200".equals(object.getString("code"))) {
                        JSONObject data = object.getJSONObject("data");
                        share_des = data.getString("share_desc");
                        share_title = data.getString("share_title");
                        share_url = data.getString("share_url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //初始化数据列表
    private void initdata() {
        // Requests one page of list data with the token, device id, type "3" and the current page.
        OkHttpUtils.post().url(Cofig.url("video/index"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("type", "3")
                .addParams("page", "" + page)
                .build().execute(new MyCallBack3(mContext, false, false) {
            @Override
            protected void myResponse(BaseBean bean, int id) {
                MyLogin.e("关注的视频数据dev", "data=" + bean);

                if (bean.isSuccess()) {
                    // The whole response object is replaced on every successful page, load-more
                    // included, so apiSPLIST's info block always comes from the latest page.
                    apiSPLIST = JSON.parseObject(bean.getData(), ApiSPLIST.class);
                    List<ApiSPLIST.DataBean> listdata = apiSPLIST.getData();
                    if (listdata.size() > 0) {
                        // Page 1 clears before adding, so a refresh replaces the list. For
                        // example, with 10 items shown, page 2 with 10 more gives 20, while page 1
                        // with 8 gives 8.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(listdata);
                        if (list.size() != 0) {
                            isLoad = true;
                            recyclerView.setVisibility(View.VISIBLE);
                            flContent.setVisibility(View.GONE);
                            videoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // With no items, the first page switches to the empty view, while a later
                        // page keeps the list and shows a no-more-data toast.
                        if (page == 1) {
                            recyclerView.setVisibility(View.GONE);
                            flContent.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.show("没有更多数据了");
                        }
                    }
                } else {
                    // An unsuccessful response is handled the same way, except that later pages
                    // show the server's message.
                    if (page == 1) {
                        recyclerView.setVisibility(View.GONE);
                        flContent.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show(bean.getMsg());
                    }
                }

                // Both finish calls are made because the same callback serves pull-to-refresh and
                // load-more.
                mSwipeRefreshLayout.finishRefresh();
                mSwipeRefreshLayout.finishLoadMore();
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                ToastUtils.show("请链接网络");
                MyLogin.e(TAG, "视频列表接口异常" + e.toString());
                // On a network error, both indicators are also stopped so the spinner does not
                // stay visible.
                mSwipeRefreshLayout.finishRefresh();
                mSwipeRefreshLayout.finishLoadMore();
            }
        });
    }

    //刷新单条数据
    private void upData() {
        // Fetches the detail for video_index and merges it into the adapter's items that share the
        // same author or the same video id.
        OkHttpUtils.post().url(Cofig.url("video/video_detail"))
                .addParams("token", MovieUtils.gettk())
                .addParams("video_id", video_index)
                .build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean bean, int id) {
                // Only code "200" is merged; any other response leaves the list unchanged.
                if ("200".equals(bean.getCode())) {
                    MyLogin.e(TAG, "刷新数据成功");
                    Gson gson = new Gson();
                    ApiSPLIST2 apiSPLIST2 = gson.fromJson(bean.getData(), ApiSPLIST2.class);
                    if (apiSPLIST2.getData() != null) {
                        ApiSPLIST2.DataBean data = apiSPLIST2.getData();
                        // This local list shadows the field and holds the adapter's current data.
                        List<ApiSPLIST.DataBean> list = videoAdapter.getData();
                        for (int i = 0; i < list.size(); i++) {
                            // Follow state belongs to the author, so every item by that user gets
                            // the new is_like. For example, three videos by user 7 all change. The
                            // counters below change only on the item whose id matches.
                            if (data.getUser_id() == list.get(i).getUser_id()) {
                                list.get(i).setIs_like(data.getIs_like());
                                // Sets the adapter's one-shot startvoide flag, which onHolderUI
                                // reads to start playback and then clears.
                                videoAdapter.setStartvoide(true);
                                videoAdapter.notifyItemChanged(i, "0");
                            }
                            if (data.getId().equals(list.get(i).getId())) {
                                list.get(i).setRemark_num(data.getRemark_num());
                                list.get(i).setPraise_num(data.getPraise_num());
                                list.get(i).setIs_praise(data.getIs_praise());
                                list.get(i).setShare_num(data.getShare_num());
                                videoAdapter.setStartvoide(true);
                                videoAdapter.notifyItemChanged(i, "0");
                            }
                        }
                        // The info values are copied into the list response so that the contact
                        // and red icons use the values from this refresh.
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


    //不看此用户
    private void noLookUser(ApiSPLIST.DataBean item) {
        // Tells the server to stop showing this author. On success, every item by that author is
        // removed from the adapter's data.
        OkHttpUtils.post().url(Cofig.url("video/unlike"))
                .addParams("token", MovieUtils.gettk())
                .addParams("user_id", item.getUser_id() + "")
                .build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean bean, int id) {
                if (bean.isSuccess() && "200".equals(bean.getCode())) {
                    List<Integer> lis = new ArrayList<>();
                    List<ApiSPLIST.DataBean> list = videoAdapter.getData();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getUser_id() == item.getUser_id()) {
                            // Inserting at index 0 keeps the collected positions in descending
                            // order. For example, matches at 1, 4 and 6 give [6, 4, 1].
                            lis.add(0, i);
                            MyLogin.e(TAG, "user_id==" + item.getUser_id() + "==========" + i);
                        }
                    }

                    // 倒序删除，避免下标错位
                    for (int i = 0; i < lis.size(); i++) {
                        // The int cast selects List.remove(int index). Passing the Integer instead
                        // would call remove(Object) and look for an Integer among the beans.
                        list.remove((int) lis.get(i));
                    }
                    videoAdapter.setNewData(list);
                }
                // The server message is shown whether or not the removal happened.
                ToastUtils.show(bean.getMsg());
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                ToastUtils.show("请链接网络");
                MyLogin.e(TAG, "不看此用户接口异常" + e.toString());
            }
        });
    }


    /**
     * Looks up each child view of item_video_list once per holder, so binding does not search the
     * layout again.
     */
    public class VideoViewHolder extends BaseRecViewHolder {
        public View rootView;
        public ImageView iv_back;
        public MyJzvdStd mp_video;
        public ImageView iv_start;
        public FrameLayout fl_start_stop;
        public FrameLayout fl_gz;
        public ImageView iv_photo;
        public TextView tv_dz;
        public TextView tv_xx;
        public TextView tv_zf;
        public TextView tv_name;
        public TextView tv_ms;
        public ImageView tv_gz;
        public ImageView ig_icon1, ig_icon2;
        public TextView textAge, textStatus, textedution, textAddress;
        public ImageView image_vip;

        public VideoViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.iv_back = rootView.findViewById(R.id.iv_back);
            this.mp_video = rootView.findViewById(R.id.mp_video);
            this.iv_start = rootView.findViewById(R.id.iv_start);
            this.fl_start_stop = rootView.findViewById(R.id.fl_start_stop);
            this.fl_gz = rootView.findViewById(R.id.fl_gz);
            this.iv_photo = rootView.findViewById(R.id.iv_photo);
            this.tv_dz = rootView.findViewById(R.id.tv_dz);
            this.tv_xx = rootView.findViewById(R.id.tv_xx);
            this.tv_zf = rootView.findViewById(R.id.tv_zf);
            this.tv_name = rootView.findViewById(R.id.tv_name);
            this.tv_ms = rootView.findViewById(R.id.tv_ms);
            this.tv_gz = rootView.findViewById(R.id.tv_gz);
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
     * An inner, non-static class, so binding and click handlers can read and write the fragment's
     * video_index, mPosition, apiSPLIST and share fields.
     */
    class ListVideoAdapter extends BaseRecAdapter<ApiSPLIST.DataBean, VideoViewHolder> {
        /**
         * One-shot request for onHolderUI to start playback. upData sets it and onHolderUI clears
         * it after starting a video.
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
            // Forces every item to full height so the snap helper pages one video per screen.
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Turns off the player library's saved-progress setting, a static flag shared by every
            // player.
            Jzvd.SAVE_PROGRESS = false;
            video_index = bean.getId();
            String videoUrl = bean.getVideo();
            // A relative path gets the CDN base prepended. For example, "v/a.mp4" becomes cdns() +
            // "v/a.mp4", while anything starting with "http" is kept as it is.
            if (!videoUrl.startsWith("http")) {
                videoUrl = Cofig.cdns() + videoUrl;
            }
            // A portrait clip gets the name as its title and a FIT_XY thumbnail; a landscape clip
            // gets an empty title and a FIT_CENTER thumbnail.
            if (bean.getHeight() > bean.getWidth()) {
                MyLogin.e(TAG, "video1=" + videoUrl);
                holder.mp_video.setUp(videoUrl, bean.getName(), Jzvd.SCREEN_NORMAL);
                holder.mp_video.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                holder.mp_video.setUp(videoUrl, "", Jzvd.SCREEN_NORMAL);
                holder.mp_video.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // Binding starts playback only for item 0 while mPosition is still 0, that is, on the
            // first screen. Every other item is started by the scroll listener after settling.
            if (position == 0) {
                if (mPosition == 0) {
                    MyLogin.e("dev", "video3333");
                    holder.mp_video.startVideo();
                    holder.iv_start.setVisibility(View.GONE);
                    if (bean.getHeight() > bean.getWidth()) {
                        MyJzvdStd.setVideoImageDisplayType(1);
                    } else {
                        MyJzvdStd.setVideoImageDisplayType(0);
                    }
                }
            }
            holder.iv_back.setVisibility(View.GONE);
            String photo = bean.getPhoto();
            // The avatar path follows the same prefix rule as the video URL.
            String photoUrl = !photo.startsWith("http") ? Cofig.cdns() + photo : photo;

            // The thumbnail is loaded from the video URL with a snapshot query appended, so no
            // separate cover field is used.
            Glide.with(mContext).load(videoUrl + "?x-oss-process=video/snapshot,t_100")
                    .into(holder.mp_video.thumbImageView);
            DataUtils.MyGlide(mContext, holder.iv_photo, photoUrl, 2);

            holder.tv_name.setText(bean.getName());
            holder.tv_ms.setText(bean.getDesc());
            // The counts are strings from the bean and are shown as they are; dz and quit_dz parse
            // and rewrite them.
            holder.tv_dz.setText(bean.getPraise_num());
            holder.tv_xx.setText(bean.getRemark_num());
            holder.tv_zf.setText(bean.getShare_num());
            //年龄
            if (TextUtils.isEmpty(bean.getBirthday())) {
                holder.textAge.setText("暂无");
            } else {
                holder.textAge.setText(bean.getBirthday() + "岁");
            }

            //身高
            if (TextUtils.isEmpty(bean.getStature())) {
                holder.textStatus.setText("暂无");
            } else {
                holder.textStatus.setText(bean.getStature() + "cm");
            }
            //学历
            if (TextUtils.isEmpty(bean.getEducation())) {
                holder.textedution.setText("暂无");
            } else {
                holder.textedution.setText(bean.getEducation());

            }
            //地区
            if (TextUtils.isEmpty(bean.getProvince()) && TextUtils.isEmpty(bean.getCity())) {
                holder.textAddress.setText("暂无");
            } else {
                holder.textAddress.setText(bean.getProvince() + "/" + bean.getCity());
            }

            //vip等级处理
            if (bean.getRank() > 1) {
                holder.image_vip.setVisibility(View.VISIBLE);
                String rank_pic = bean.getRank_pic();
                if (!rank_pic.startsWith("http")) {
                    rank_pic = Cofig.cdns() + rank_pic;
                }
                MyLogin.e("dev", "rank_pic=" + rank_pic);
                Glide.with(mContext).load(rank_pic).into(holder.image_vip);
            } else {
                holder.image_vip.setVisibility(View.GONE);
            }

            // An is_praise of 0 selects icon_sp_dz, and any other value selects icon_sp_dzs.
            if (bean.getIs_praise() == 0) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_sp_dz);
                holder.tv_dz.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_sp_dzs);
                holder.tv_dz.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }

            //判断关注的VISIBLE
            holder.tv_gz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a token the tap opens login; otherwise it follows this item's
                    // author.
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else {
                        focusVideoTA(position, bean);
                    }
                }
            });
            // The follow button appears only on other users' videos whose author is not yet
            // followed.
            if (bean.getIs_self() == 0 && bean.getIs_like() == 0) {
                holder.tv_gz.setVisibility(View.VISIBLE);
            } else {
                holder.tv_gz.setVisibility(View.GONE);
            }

            holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing this id means the refresh that upData performs on return updates
                    // this item's counts.
                    video_index = bean.getId();
                    Intent intent = new Intent(mContext, HomePageActivity.class);
                    intent.putExtra("user_id", bean.getUser_id() + "");
                    mContext.startActivity(intent);
                }
            });

            // screen 字段在此用作播放/暂停标记：0 播放，5 暂停
            holder.fl_start_stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap toggles between pause and resume; the play icon stays visible while
                    // paused.
                    if (holder.mp_video.screen == 0) {
                        holder.mp_video.goOnPlayOnPause();
                        holder.iv_start.setVisibility(View.VISIBLE);
                        holder.iv_start.setImageResource(R.drawable.jz_click_play_selector);
                        holder.mp_video.screen = 5;
                    } else {
                        holder.mp_video.goOnPlayOnResume();
                        holder.mp_video.screen = 0;
                        holder.iv_start.setVisibility(View.GONE);
                    }
                }
            });

            //点赞
            holder.tv_dz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored is_praise decides the request: 0 sends a like and anything else
                    // removes it.
                    video_index = bean.getId();
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else if (bean.getIs_praise() == 0) {
                        dz(position, bean);
                    } else {
                        quit_dz(position, bean);
                    }
                }
            });

            //写回复留言
            holder.tv_xx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment dialog gets this video's id. When dismissed, it calls data() so
                    // the comment count is refreshed.
                    ShowDialogHFPLFirst showDialogHFPL = new ShowDialogHFPLFirst(mContext, R.style.ActionSheetDialogStyle, bean.getId());
                    showDialogHFPL.setFullScreen();
                    showDialogHFPL.show();
                    showDialogHFPL.setOnDismissListener(new ShowDialogHFPLFirst.OnDismissListener() {
                        @Override
                        public void onDismissClick() {
                            FragmentSY_SPGZ.this.data();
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

            //当前用户的开关
            if (PreferencesManager.getInstance().getInteger("is_red") == 1) {
                holder.ig_icon2.setVisibility(View.GONE);
            } else {
                holder.ig_icon2.setVisibility(View.VISIBLE);
            }
            // The contact icon is hidden on the user's own videos.
            if (1 == bean.getIs_self()) {
                holder.ig_icon1.setVisibility(View.GONE);
            } else {
                holder.ig_icon1.setVisibility(View.VISIBLE);
            }
            // 联系他
            holder.ig_icon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else {
                        // The percentage comes from the list response's info. Above 50, for
                        // example 51, it opens a one-to-one chat with id "Q" plus the user id and
                        // red "0"; at 50 or below it shows InitYinsi3Dialog instead.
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
            // 查看我的红娘
            holder.ig_icon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else {
                        try {
                            // A red_imid of "0" asks the host, cast to MainActivity, to show its
                            // dialog. Any other id opens a chat with red "1". Any exception in
                            // this block, including a failed cast, is caught and ignored.
                            if ("0".equals(apiSPLIST.getInfo().getRed_imid())) {
                                ((MainActivity) getActivity()).showRedDialog(FragmentSY_SPGZ.this);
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

        @Override
        public void onHolderUI(VideoViewHolder holder, ApiSPLIST.DataBean bean, int position) {
            // Partial redraw: it updates the counts, follow button and like icon without calling
            // setUp again, so the player keeps its state unless startvoide asks it to start.
            Logger.d("onHolderUI");
            video_index = bean.getId();
            holder.tv_dz.setText(bean.getPraise_num());
            holder.tv_xx.setText(bean.getRemark_num());
            holder.tv_zf.setText(bean.getShare_num());
            if (startvoide) {
                holder.mp_video.startVideo();
                holder.iv_start.setVisibility(View.GONE);
                if (bean.getHeight() > bean.getWidth()) {
                    MyJzvdStd.setVideoImageDisplayType(1);
                } else {
                    MyJzvdStd.setVideoImageDisplayType(0);
                }
                // Clearing the flag right away means only the first item redrawn after upData
                // starts playing, even when several items were notified.
                videoAdapter.setStartvoide(false);
            }

            if (bean.getIs_self() == 0 && bean.getIs_like() == 0) {
                holder.tv_gz.setVisibility(View.VISIBLE);
            } else {
                holder.tv_gz.setVisibility(View.GONE);
            }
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
            // Each holder inflates item_video_list; all data is applied later in onHolder.
            return new VideoViewHolder(getViewByRes(R.layout.item_video_list));
        }

        //点赞
        private void dz(int position, ApiSPLIST.DataBean bean) {
            MyLogin.e(TAG, "token=" + MovieUtils.gettk() + "\n video_index=" + bean.getId() + "\n user_id=" + bean.getUser_id());
            // On code "200", the item is marked liked and its count string goes up by one, for
            // example "12" to "13". The item is redrawn whatever the outcome.
            OkHttpUtils.post().url(Cofig.url("video/video_praise"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("device", MovieUtils.getImeiNew())
                    .addParams("video_id", bean.getId())
                    .addParams("user_id", bean.getUser_id() + "")
                    .build().execute(new MyCallBack3(mContext, false, true) {
                @Override
                protected void myResponse(BaseBean response, int id) {
                    if ("200".equals(response.getCode())) {
                        bean.setIs_praise(1);
                        int num = Integer.parseInt(bean.getPraise_num()) + 1;
                        bean.setPraise_num(num + "");
                    }
                    notifyItemChanged(position, "0");
                }

                @Override
                public void myError(Call call, Exception e, int id) {
                    ToastUtils.show("请链接网络");
                    MyLogin.e(TAG, "点赞接口异常" + e.toString());
                }
            });
        }

        // 取消点赞
        private void quit_dz(int position, ApiSPLIST.DataBean bean) {
            // Mirrors dz: on code "200", it clears the like and lowers the count by one, for
            // example "13" to "12".
            OkHttpUtils.post().url(Cofig.url("video/video_unpraise"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("device", MovieUtils.getImeiNew())
                    .addParams("video_id", bean.getId())
                    .build().execute(new MyCallBack3(mContext, false, true) {
                @Override
                protected void myResponse(BaseBean response, int id) {
                    if ("200".equals(response.getCode())) {
                        bean.setIs_praise(0);
                        int num = Integer.parseInt(bean.getPraise_num()) -1;
                        bean.setPraise_num(num+"");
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

        //关注
        private void focusVideoTA(int position, ApiSPLIST.DataBean testBean) {
            // Only this bean's is_like is set here. Other items by the same author change when
            // upData matches them by user_id.
            OkHttpUtils.post().url(Cofig.url("user/like"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("user_id", testBean.getUser_id() + "")
                    .build().execute(new MyCallBack3(mContext, false, true) {
                @Override
                protected void myResponse(BaseBean bean, int id) {
                    if ("200".equals(bean.getCode())) {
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

        //分享
        private ShareDialog share(ApiSPLIST.DataBean item) {
            // Report and stop-watching rows are shown only for other users' videos, with is_self
            // equal to 0.
            video_index = item.getId();
            ShareManager shareManager = ShareManager.getInstance(mContext);
            ShareDialog shareDialog = new ShareDialog(mContext, 1f, Gravity.BOTTOM);
            //不看此作者（自己也是自己的作者） 举报
            if (item.getIs_self() == 0) {
                shareDialog.getLl_jb().setVisibility(View.VISIBLE);
                shareDialog.getLl_noLook().setVisibility(View.VISIBLE);
            } else {
                shareDialog.getLl_jb().setVisibility(View.GONE);
                shareDialog.getLl_noLook().setVisibility(View.GONE);
            }
            shareDialog.getLl_noLook().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noLookUser(item);
                    shareDialog.dismiss();
                }
            });

            shareDialog.getLl_jb().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    // The report screen gets the video id through the complain_id preference and
                    // the type "1" extra.
                    PreferencesManager.getInstance().putString("complain_id", item.getId());
                    Intent intent = new Intent(mContext, ActivityTSLB.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
            });

            shareDialog.setWXListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    // The two share buttons differ only in the fourth argument, 0 here and 1 in
                    // the next handler. Both pass the texts from getSharedData and this video's
                    // id.
                    shareManager.shareWebUrl(share_url, share_des, share_title, 0, 2, item.getId());
                }
            });

            shareDialog.setWXPYQListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    shareManager.shareWebUrl(share_url, share_des, share_title, 1, 2, item.getId());
                }
            });
            shareDialog.setFullScreenWidth();
            shareDialog.show();

            return shareDialog;
        }

    }

}
