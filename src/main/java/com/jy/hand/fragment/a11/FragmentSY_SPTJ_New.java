/*
 * Pulls a paged list of recommended videos from the server and shows them in a vertical pager,
 * moving one shared VideoPlayer into whichever page is selected. addData appends pages to
 * listBeans, which the TiktokAdapter renders; reaching the last item loads the next page, and
 * pull-to-refresh goes back to page 1. When the fragment becomes visible again, data() calls
 * upData to refresh follow, praise, comment and share fields from one video's detail. Adapter
 * button callbacks drive follow, praise, comments, share, hide-user and chat actions, several of
 * which end by notifying the adapter and restarting playback at mCurPos.
 */
package com.jy.hand.fragment.a11;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.activity.HomePageActivity;
import com.jy.hand.activity.a11.adapter.TiktokAdapter;
import com.jy.hand.activity.chat.chat.ChatActivity;
import com.jy.hand.activity.index.ActivityTSLB;
import com.jy.hand.activity.login.LoginCodeActivity;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.ApiSPLIST;
import com.jy.hand.bean.a9.ApiSPLIST2;
import com.jy.hand.commom.BaseFragment;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.tools.ShareManager;
import com.jy.hand.view.dialog.InitRedDialog;
import com.jy.hand.view.dialog.InitYinsi3Dialog;
import com.jy.hand.view.dialog.ShareDialog;
import com.jy.hand.view.dialog.ShowDialogHFPLFirst;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.yc.kernel.utils.VideoLogUtils;
import com.yc.pagerlib.pager.VerticalViewPager;
import com.yc.video.player.VideoPlayer;
import com.yc.video.tool.PlayerUtils;
import com.yc.video.ui.view.BasisVideoController;
import com.yc.videocache.cache.PreloadManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频推荐
 */
public class FragmentSY_SPTJ_New extends BaseFragment {
    private String TAG = "FragmentSY_SPTJ";
    /**
     * Becomes true after the first response that adds items; data() then refreshes through upData
     * instead of loading a list again. Nothing here sets it back to false.
     */
    boolean isLoad = false;
    /**
     * Id of the video the last action touched, sent by upData as video_id; set by startPlay and by
     * the avatar, praise and share handlers, and empty until one of them runs.
     */
    String video_index = "";
    /**
     * The three share fields are filled by getSharedData, stay empty until that request succeeds,
     * and are passed to ShareManager.shareWebUrl from the share dialog.
     */
    private String share_des = "";
    private String share_title = "";
    private String share_url = "";
    @BindView(R.id.vvp)
    VerticalViewPager mViewPager;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.text_no_data)
    TextView textNoData;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    /**
     * Position in listBeans of the page the player is attached to; only startPlay changes it, and
     * only after it finds a matching child view.
     */
    private int mCurPos = 0;
    /**
     * Obtained in initView; getPlayUrl maps each stored video address for the player, and the
     * pager's scroll state pauses or resumes its preloading around mCurPos.
     */
    private PreloadManager mPreloadManager;

    /**
     * Handed to the adapter at construction; this class changes it in place and calls
     * notifyDataSetChanged after its later changes so the pager matches.
     */
    private List<ApiSPLIST.DataBean> listBeans = new ArrayList<>();
    private TiktokAdapter mTiktok2Adapter;
    /**
     * Page number sent to video/index; starts at 1, is incremented before more items are requested
     * and reset to 1 on refresh.
     */
    private int page = 1;
    /**
     * Last parsed list response, null until addData succeeds; its info block feeds both chat
     * handlers, and upData overwrites those info fields.
     */
    private ApiSPLIST apiSPLIST;
    /**
     * Player supplied by the caller; startPlay moves it between page containers and onDestroy
     * releases it.
     */
    private VideoPlayer mVideoPlayer;
    private BasisVideoController mController;

    /**
     * The player and controller come from outside, so this fragment reuses one player instance for
     * every page.
     */
    public FragmentSY_SPTJ_New(VideoPlayer mVideoPlayer, BasisVideoController mController) {
        this.mVideoPlayer = mVideoPlayer;
        this.mController = mController;
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_sp_new, container, false);
        ButterKnife.bind(this, view);
        // Listeners are attached before initView creates the adapter; the refresh listener reads
        // mTiktok2Adapter only when it fires, after initView has run.
        initListener();
        initView();
        // Share text is requested once per view creation, separately from the video list.
        getSharedData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
        // Cancels all tasks held by the preload manager obtained in initView.
        mPreloadManager.removeAllPreloadTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared player is resumed and paused with the fragment lifecycle; both steps are
        // skipped when no player was supplied.
        if (mVideoPlayer != null) {
            mVideoPlayer.resume();
        }
        Log.e(TAG, "onResume: ");
    }

    /**
     * Reattaches and restarts the player at mCurPos; used after actions that redraw the adapter.
     */
    public void startPlay() {
        startPlay(mCurPos);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
        Log.e(TAG, "onPause: ");
    }

    private void initListener() {

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e(TAG, "onRefresh: 下拉刷新");
                // The spinner is hidden at once; the reload itself runs 100 ms later through a
                // Handler bound to the current thread's looper.
                swipeLayout.setRefreshing(false);
                Handler myhandler = new Handler();
                myhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting page to 1 before addData makes the response path jump to item
                        // 0 and start playback there instead of appending.
                        page = 1;
                        listBeans.clear();
                        mTiktok2Adapter.notifyDataSetChanged();
                        addData();
                    }
                }, 100);
            }
        });
    }

    protected void initView() {

        initViewPager();
        // Must be set before any scroll event or addData response, since the page listener and
        // startPlay both call into it.
        mPreloadManager = PreloadManager.getInstance(getActivity());

        listBeans.clear();
        // Text shown in flContent when the first page comes back empty or unsuccessful.
        textNoData.setText("暂无推荐数据");

    }

    private void initViewPager() {
        // One page on each side of the current one stays attached, so the children searched by
        // startPlay are the current page and its neighbours.
        mViewPager.setOffscreenPageLimit(1);
        mTiktok2Adapter = new TiktokAdapter(listBeans);
        mViewPager.setAdapter(mTiktok2Adapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // Pager position captured when a drag begins, used to work out the scroll direction.
            private int mCurItem;
            // True when the latest scroll moved toward a lower position; passed to the preload
            // manager.
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                // Dragging from page 3 back toward 2 reports position 2, so the flag becomes true;
                // while position equals the starting page the flag keeps its previous value.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Selecting the page that is already playing does nothing.
                if (position == mCurPos) {
                    return;
                }
                // startPlay updates mCurPos, so the checks below use the newly selected page when
                // its view was found.
                FragmentSY_SPTJ_New.this.startPlay(position);

                //                当滑动只剩下最后一个的时候 重新请求接口
                if (mCurPos == listBeans.size() - 1) {
                    // Selecting the last loaded item requests the next page, e.g. with 10 items,
                    // selecting position 9 sends page + 1.
                    FragmentSY_SPTJ_New.this.page = FragmentSY_SPTJ_New.this.page + 1;
                    FragmentSY_SPTJ_New.this.addData();

                }

                // Pull-to-refresh works only while the first item is showing; on any other page
                // the swipe layout is disabled.
                if (mCurPos == 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // mCurItem is taken only when a user drag starts, not during settling or
                // programmatic moves.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                }

                // Preloading runs only while the pager is idle and is paused during dragging and
                // settling, in both cases around mCurPos in the current direction.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);

                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });

        // Follow, praise and both chat actions send a user without a token to LoginCodeActivity
        // instead of making a request.
        mTiktok2Adapter.setItemOnClickListener(new TiktokAdapter.setOnItemOnClickListener() {
            @Override
            public void setAttentionClickListener(ApiSPLIST.DataBean bean) {
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    startActivity(new Intent(mContext, LoginCodeActivity.class));
                } else {
                    focusVideoTA(bean);
                }
            }

            @Override
            public void setPhotoClickListener(ApiSPLIST.DataBean bean) {
                // Records the video so a later upData refresh targets it when this fragment
                // becomes visible again.
                video_index = bean.getId();
                Intent intent = new Intent(mContext, HomePageActivity.class);
                intent.putExtra("user_id", "" + bean.getUser_id());
                mContext.startActivity(intent);
            }

            @Override
            public void setGiveALikeClickListener(int position) {

                // The position from the adapter indexes listBeans directly; is_praise 0 sends a
                // praise request and any other value removes it.
                video_index = listBeans.get(position).getId();
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                } else {

                    int isz = listBeans.get(position).getIs_praise();
                    if (isz == 0) {
                        dz(position);
                    } else {
                        quit_dz(position);
                    }
                }

            }

            @Override
            public void setCommentLikeClickListener(ApiSPLIST.DataBean bean) {
                // The dialog receives the video id; dismissing it calls data(), which refreshes
                // the loaded items through upData once a list has loaded.
                ShowDialogHFPLFirst showDialogHFPL = new ShowDialogHFPLFirst(mContext, R.style.ActionSheetDialogStyle, bean.getId());
                showDialogHFPL.setFullScreen();
                showDialogHFPL.show();
                showDialogHFPL.setOnDismissListener(new ShowDialogHFPLFirst.OnDismissListener() {

                    @Override
                    public void onDismissClick() {
                        data();
                        showDialogHFPL.dismiss();
                    }

                });
            }

            @Override
            public void setShareLikeClickListener(ApiSPLIST.DataBean bean) {
                share(bean);
            }

            @Override
            public void setItem1LikeClickListener(ApiSPLIST.DataBean bean) {

                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                } else {
                    // Opens a one-to-one chat only when info percentage is above 50, e.g. 51 opens
                    // it and 50 shows InitYinsi3Dialog; apiSPLIST must already be loaded.
                    if (apiSPLIST.getInfo().getPercentage() > 50) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        // The chat id is the user id with a Q prefix, e.g. user 42 becomes Q42.
                        info.setId("Q" + bean.getUser_id());
                        info.setChatName(bean.getName());

                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chatInfo", info);
                        // The red extra is 0 here and 1 in the other chat handler, which
                        // ChatActivity receives as given.
                        intent.putExtra("red", "0");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        new InitYinsi3Dialog.Builder(getActivity())
                                .show();
                    }
                }
            }

            @Override
            public void setItem2LikeClickListener(ApiSPLIST.DataBean bean) {

                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                } else {
                    try {
                        // A red_imid of "0" shows a dialog instead of opening a chat. Any
                        // exception in this branch is caught and logged.
                        if ("0".equals(apiSPLIST.getInfo().getRed_imid())) {
                            new InitRedDialog.Builder(getActivity())
                                    .show();
                        } else {
                            // The chat target is the id and name from the info block that upData
                            // keeps current.
                            ChatInfo info = new ChatInfo();
                            info.setType(TIMConversationType.C2C);
                            info.setId(apiSPLIST.getInfo().getRed_imid() + "");
                            info.setChatName(apiSPLIST.getInfo().getRed_name());
                            Intent intent = new Intent(mContext, ChatActivity.class);
                            intent.putExtra("chatInfo", info);
                            intent.putExtra("red", "1");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "打开红包聊天异常", e);
                    }
                }
            }

        });

    }

    /**
     * Finds the attached page whose holder position matches, moves the shared player into it and
     * starts the video; when no attached child matches, nothing changes, including mCurPos.
     */
    private void startPlay(int position) {
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            // Each pager child must carry a TiktokAdapter.ViewHolder as its tag, or this cast
            // throws.
            TiktokAdapter.ViewHolder viewHolder = (TiktokAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition != position) {
                continue;
            }
            // The player is released and detached from its old container before it gets a new URL
            // and parent, since an Android view can have only one parent.
            mVideoPlayer.release();
            PlayerUtils.removeViewFormParent(mVideoPlayer);

            ApiSPLIST.DataBean tiktokBean = listBeans.get(position);
            // The stored video address is mapped through the preload manager before being handed
            // to the player.
            String playUrl = mPreloadManager.getPlayUrl(tiktokBean.getVideo());
            VideoLogUtils.i("startPlay: " + "position: " + position + "  url: " + playUrl);
            mVideoPlayer.setUrl(playUrl);
            mVideoPlayer.setScreenScaleType(1);
            // This page's overlay view is attached to the shared controller before playback
            // starts.
            mController.addControlComponent(viewHolder.mTikTokView, true);
            // Index 0 places the player beneath the container's other children.
            viewHolder.mPlayerContainer.addView(mVideoPlayer, 0);
            mVideoPlayer.start();
            // mCurPos and video_index change only after a successful match, so both follow the
            // video now playing.
            mCurPos = position;
            video_index = listBeans.get(mCurPos).getId() + "";

            break;
        }
    }

    /**
     * Fetches the detail of video_index and merges it into the loaded list; fastjson reads the
     * envelope and Gson reads the data payload.
     */
    private void upData() {
        OkHttpUtils.post().url(Cofig.url("video/video_detail"))
                .addParams("token", MovieUtils.gettk())
                .addParams("video_id", video_index)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e(TAG, "视频详情接口异常" + e.toString());
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if ("200".equals(baseBean.getCode())) {
                        Log.e(TAG, "刷新数据成功");
                        ApiSPLIST2 splist2 = new Gson().fromJson(baseBean.getData(), ApiSPLIST2.class);
                        // Nothing is changed when the payload has no data object.
                        if (splist2.getData() != null) {
                            ApiSPLIST2.DataBean data = splist2.getData();
                            for (int p = 0; p < listBeans.size(); p++) {
                                // is_like is copied to every loaded item by the same user, e.g.
                                // three videos by user 7 all get the new value, while counters and
                                // is_praise go only to items with the same id.
                                if (data.getUser_id() == listBeans.get(p).getUser_id()) {
                                    listBeans.get(p).setIs_like(data.getIs_like());
                                }
                                if (data.getId().equals(listBeans.get(p).getId())) {
                                    listBeans.get(p).setRemark_num(data.getRemark_num());
                                    listBeans.get(p).setPraise_num(data.getPraise_num());
                                    listBeans.get(p).setIs_praise(data.getIs_praise());
                                    listBeans.get(p).setShare_num(data.getShare_num());
                                }
                            }

                            // These chat settings replace those read by the two chat handlers; if
                            // apiSPLIST is still null the exception is caught and printed.
                            apiSPLIST.getInfo().setRed_imid(splist2.getInfo().getRed_imid());
                            apiSPLIST.getInfo().setPercentage(splist2.getInfo().getPercentage());
                            apiSPLIST.getInfo().setRed_name(splist2.getInfo().getRed_name());
                            apiSPLIST.getInfo().setSelf_imid(splist2.getInfo().getSelf_imid());

                            mTiktok2Adapter.notifyDataSetChanged();

                            // Playback restarts at mCurPos after the adapter redraws.
                            startPlay();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Requests page number page of the list and appends it; the first page also switches the empty
     * view and starts playback.
     */
    public void addData() {
        OkHttpUtils.post().url(Cofig.url("video/index"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("type", "1")
                .addParams("page", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e(TAG, "视频列表接口异常" + e.toString());
            }

            @Override
            public void onResponse(String resultr, int i) {
                Log.e("pan", "推荐视频数据data=" + resultr);
                try {
                    BaseBean movie = JSON.parseObject(resultr, BaseBean.class);
                    if (movie.isSuccess()) {
                        // apiSPLIST is replaced on each page, so its info block reflects the most
                        // recent page loaded.
                        apiSPLIST = JSON.parseObject(movie.getData(), ApiSPLIST.class);

                        List<ApiSPLIST.DataBean> data = apiSPLIST.getData();
                        // An empty data list on page 1 shows the empty view; on later pages it
                        // only shows a toast.
                        if (data.size() > 0) {
                            listBeans.addAll(data);

                            if (listBeans.size() != 0) {
                                isLoad = true;
                                mViewPager.setVisibility(View.VISIBLE);
                                flContent.setVisibility(View.GONE);
                                mTiktok2Adapter.notifyDataSetChanged();

                                // Only the first page jumps to item 0 and plays; later pages
                                // extend the list below the current item.
                                if (page == 1) {
                                    mViewPager.setCurrentItem(0);
                                    // startPlay is posted so it runs after the pager has had a
                                    // chance to create its tagged child views for the new items.
                                    mViewPager.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            startPlay(0);
                                        }
                                    });
                                }

                            }
                        } else {
                            if (page == 1) {
                                mViewPager.setVisibility(View.GONE);
                                flContent.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtils.show("没有更多数据了");
                            }
                        }
                    } else {
                        // A failed response is treated like an empty one, except that later pages
                        // show the server message.
                        if (page == 1) {
                            mViewPager.setVisibility(View.GONE);
                            flContent.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.show(movie.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Becoming visible refreshes or loads data; becoming hidden detaches the shared player from
     * its page without releasing it.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            data();
        } else {
            PlayerUtils.removeViewFormParent(mVideoPlayer);
        }
    }

    /**
     * Picks the refresh of existing items once a list has loaded, and the initial list load
     * otherwise.
     */
    public void data() {
        if (isLoad) {
            upData();
        } else {
            addData();
        }
    }

    /**
     * 获取分享文案
     */
    private void getSharedData() {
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
                            JSONObject jsonObject = new JSONObject(response);
                            // Share text is stored only for code 200; a missing key throws
                            // JSONException, which is caught, and stops the assignments at that
                            // key.
                            if ("200".equals(jsonObject.getString("code"))) {
                                JSONObject dataJson = jsonObject.getJSONObject("data");
                                share_des = dataJson.getString("share_desc");
                                share_title = dataJson.getString("share_title");
                                share_url = dataJson.getString("share_url");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 关注
     */
    private void focusVideoTA(ApiSPLIST.DataBean testBean) {

        // Follows the item's author; on code 200 only this bean is marked, and other loaded items
        // by the same user keep their old value until upData runs.
        OkHttpUtils.post().url(Cofig.url("user/like"))
                .addParams("token", MovieUtils.gettk())
                .addParams("user_id", "" + testBean.getUser_id())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean baseBean, int id) {
                        if ("200".equals(baseBean.getCode())) {
                            testBean.setIs_like(1);
                        }
                        // The adapter is notified and playback restarted whether or not the code
                        // was 200.
                        mTiktok2Adapter.notifyDataSetChanged();
                        startPlay();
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
     */
    private ShareDialog share(ApiSPLIST.DataBean item) {
        // Records the video, then builds a dialog whose report and hide-user rows appear only for
        // videos with is_self 0.
        video_index = item.getId();
        ShareManager instance = ShareManager.getInstance(mContext);
        ShareDialog shareDialog = new ShareDialog(mContext, 1, Gravity.BOTTOM);
        if (item.getIs_self() == 0) {
            shareDialog.getLl_jb().setVisibility(View.VISIBLE);
            shareDialog.getLl_noLook().setVisibility(View.VISIBLE);
        } else {
            shareDialog.getLl_jb().setVisibility(View.GONE);
            shareDialog.getLl_noLook().setVisibility(View.GONE);
        }

        // Hide-user sends the request and closes the dialog without waiting for the response.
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
                // The report screen receives the video id through preferences under complain_id
                // rather than through the intent.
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

                // Both share listeners pass the same text from getSharedData and the video id,
                // differing only in the fourth argument, 0 here and 1 below.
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
        // The dialog is both shown and returned; the click handler ignores the return value.
        return shareDialog;
    }


    /**
     * 不看此人
     */
    private void noLookUser(ApiSPLIST.DataBean item) {

        OkHttpUtils.post().url(Cofig.url("video/unlike"))
                .addParams("token", MovieUtils.gettk())
                .addParams("user_id", "" + item.getUser_id())
                .build().execute(new MyCallBack3(mContext, false, true) {

            @Override
            protected void myResponse(BaseBean baseBean, int id) {
                // Items are removed only when isSuccess is true and the code is exactly 200; the
                // server message is shown either way.
                if (baseBean.isSuccess()) {
                    String code = baseBean.getCode();
                    if ("200".equals(code)) {
                        //idList里集合了满足删除条件的item 的下标
                        List<Integer> idList = new ArrayList<>();

                        //循环遍历，将条件满足的下标 add进idList。
                        for (int i = 0; i < listBeans.size(); i++) {
                            // Every loaded item by this user is collected, each index inserted at
                            // the front, e.g. matches at 1, 3 and 4 give idList [4, 3, 1].
                            if (listBeans.get(i).getUser_id() == item.getUser_id()) {
                                idList.add(0, i);//加0是为了下面循环删除的时候从数组后面开始删除。
                                MyLogin.e(TAG, "user_id==" + item.getUser_id() + "==========" + i);
                            }
                        }

                        //循环删除
                        for (int i = 0; i < idList.size(); i++) {
                            // Unboxing to int selects List.remove(int), so removal is by position;
                            // descending order keeps the lower indexes valid, so 4, then 3, then 1
                            // are removed correctly.
                            int index = idList.get(i);
                            listBeans.remove(index);
                        }
                        mTiktok2Adapter.notifyDataSetChanged();
                    }
                }
                ToastUtils.show(baseBean.getMsg());
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                ToastUtils.show("请链接网络");
                MyLogin.e(TAG, "不看此用户接口异常" + e.toString());
            }
        });
    }


    /**
     * 点赞
     */
    private void dz(int position) {
        // The bean is captured before the request, so the response updates that object even if the
        // list is cleared or reloaded in between.
        final ApiSPLIST.DataBean bean = listBeans.get(position);
        MyLogin.e(TAG, "video_index=" + listBeans.get(position).getId() + "\n"
                + " user_id=" + listBeans.get(position).getUser_id());
        OkHttpUtils.post().url(Cofig.url("video/video_praise"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("video_id", listBeans.get(position).getId())
                .addParams("user_id", listBeans.get(position).getUser_id() + "")
                .build().execute(new MyCallBack3(mContext, false, true) {

            @Override
            protected void myResponse(BaseBean baseBean, int id) {
                MyLogin.e(TAG, "点赞=" + baseBean);
                if ("200".equals(baseBean.getCode())) {
                    bean.setIs_praise(1);
                    // praise_num is kept as a numeric string; on success it is parsed and
                    // incremented, e.g. 12 becomes 13, and a non-numeric value throws inside the
                    // callback.
                    int pos = Integer.parseInt(bean.getPraise_num()) + 1;
                    bean.setPraise_num(pos + "");
                }
                // Redraw and restart happen on every response, success or not.
                mTiktok2Adapter.notifyDataSetChanged();
                startPlay();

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
     */
    private void quit_dz(int position) {
        final ApiSPLIST.DataBean bean = listBeans.get(position);
        OkHttpUtils.post().url(Cofig.url("video/video_unpraise"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("video_id", listBeans.get(position).getId())
                .build().execute(new MyCallBack3(mContext, false, true) {

            @Override
            protected void myResponse(BaseBean baseBean, int id) {
                MyLogin.e(TAG, "取消点赞=" + baseBean);
                if ("200".equals(baseBean.getCode())) {
                    bean.setIs_praise(0);
                    // On success the count drops by one, e.g. 13 becomes 12, and is_praise goes
                    // back to 0; the redraw below runs either way.
                    int pos = Integer.parseInt(bean.getPraise_num()) - 1;
                    bean.setPraise_num(pos + "");
                }
                mTiktok2Adapter.notifyDataSetChanged();
                startPlay();
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                ToastUtils.show("请链接网络");
                MyLogin.e(TAG, "取消点赞接口异常" + e.toString());
            }
        });

    }

}
