/*
 * Shows a vertically paged feed of short videos for one city. Pages come from the video/index
 * endpoint and are appended to listBeans, the list behind a TiktokAdapter on a VerticalViewPager.
 * One VideoPlayer and one controller, both passed to the constructor, are moved into whichever
 * page is selected; startPlay(int) does this and records mCurPos and video_index. Reaching the
 * last item requests the next page, and pull-to-refresh reloads from page 1. Becoming visible
 * loads the first page, or, once isLoad is set, refreshes the current video through
 * video/video_detail. Adapter callbacks drive follow, like, comment, share, hide-user,
 * private-chat and red-envelope actions, and these update listBeans and notify the adapter again.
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
import com.yc.videocache.cache.ProxyVideoCacheManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//抖音视频--同城
public class FragmentSY_SPDQ_New extends BaseFragment {
    /**
     * Holds the most recent video/index response, replaced on every loaded page; its info block
     * feeds the private-chat and red-envelope decisions and is patched in place by upData().
     */
    private ApiSPLIST apiSPLIST;
    private String TAG = "FragmentSY_SPDQ";
    /**
     * Set true once a page with at least one item has been loaded; data() then refreshes the
     * current video with upData() instead of requesting a page with addData().
     */
    public boolean isLoad = false;
    /**
     * Id of the video the user last played or acted on; upData() sends it as video_id, so it must
     * be set before a refresh to target the right item.
     */
    String video_index = "";
    @BindView(R.id.vvp)
    VerticalViewPager mViewPager;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.text_no_data)
    TextView textNoData;

    private PreloadManager mPreloadManager;
    /**
     * Index in listBeans of the item currently holding the player; only startPlay(int) updates it,
     * and paging, preloading and the refresh gesture all key off it.
     */
    private int mCurPos = 0;

    private TiktokAdapter mTiktok2Adapter;

    public List<ApiSPLIST.DataBean> listBeans = new ArrayList<>();
    /**
     * Page number sent to video/index; 1 means a fresh list, which both the refresh gesture and
     * addData's first-play and empty-state branches rely on.
     */
    public int page = 1;
    /**
     * Default city, replaced in initView() by the stored Cofig.CITY2 value when that value is not
     * empty.
     */
    public String city = "郑州";
    /**
     * The three share fields stay empty until getSharedData() succeeds, and shares made before
     * then send empty text and link.
     */
    private String share_des = "";
    private String share_title = "";
    private String share_url = "";

    private VideoPlayer mVideoPlayer;
    private BasisVideoController mController;

    /**
     * The player and controller are shared objects supplied by the caller; this fragment only
     * moves, starts, pauses and releases them and never creates its own.
     */
    public FragmentSY_SPDQ_New(VideoPlayer videoPlayer, BasisVideoController controller) {
        mVideoPlayer = videoPlayer;
        mController = controller;
    }

    @Override
    protected void onFragmentFirstVisible() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before initListener() and initView(), because both reach the
        // @BindView fields; getSharedData() then runs in the background.
        View view = inflater.inflate(R.layout.activity_sp_new, container, false);
        ButterKnife.bind(this, view);
        initListener();
        initView();
        getSharedData();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoPlayer videoPlayer = mVideoPlayer;
        if (videoPlayer != null) {
            // Releases the shared player, drops every pending preload task, and clears the proxy
            // video cache for the activity.
            videoPlayer.release();
        }
        mPreloadManager.removeAllPreloadTask();
        ProxyVideoCacheManager.clearAllCache(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mVideoPlayer != null) {
            // Resumes playback on return to the foreground; the matching pause is in onPause().
            mVideoPlayer.resume();
        }
        Log.e(TAG, "onResume: ");
    }

    /**
     * Replays whatever item mCurPos points at, and does nothing when mCurPos is past the end of
     * the list, for example after the list was cleared.
     */
    public void startPlay() {
        if (mCurPos < listBeans.size()) {
            startPlay(mCurPos);
        }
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
                // The spinner is hidden at once; the reload itself runs 100 ms later on the main
                // thread, going back to page 1, emptying the list, notifying the adapter so the
                // pager drops old pages, and then fetching.
                swipeLayout.setRefreshing(false);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
        // The preload manager is obtained after initViewPager(); the pager's scroll callbacks use
        // it only once the user scrolls, so this order holds.
        mPreloadManager = PreloadManager.getInstance(getActivity());
        listBeans.clear();

        String city = PreferencesManager.getInstance().getString(Cofig.CITY2);
        if (!TextUtils.isEmpty(city)) {
            this.city = city;
        }
        textNoData.setText("该地区还未有人发布视频");
    }

    private void initViewPager() {
        // Keeps one page on each side alive, so startPlay(int) can find the selected page among
        // the pager's children.
        mViewPager.setOffscreenPageLimit(1);
        mTiktok2Adapter = new TiktokAdapter(listBeans);
        mViewPager.setAdapter(mTiktok2Adapter);
        // 竖向滑动的ViewPager,取消过度滚动模式.
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // Set from the page index reported during a drag compared with the page where the drag
            // began; for example, dragging from item 3 back toward 2 reports position 2 < 3, so it
            // becomes true and preloading favours earlier items.
            private boolean mIsReverseScroll;//是否反向滚动,往下滚动为false（播放下一个视频），反之为true（播放上一个视频）
            private int mCurItem;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // The same position as the drag start means the scroll has not left the current
                // page, so the direction is kept as it was.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selecting the page that already plays is ignored, so playback does not restart.
                if (position == mCurPos) return;
                startPlay(position);

                // mCurPos was just updated by startPlay, so landing on the last loaded item, for
                // example index 9 of 10, bumps page and appends the next batch.
                if (mCurPos == listBeans.size() - 1) {
                    page++;
                    addData();
                }

                // Pull-to-refresh is only possible while the first item is showing, so swiping
                // down on later items pages the pager instead of triggering a reload.
                if (mCurPos == 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // The page where a drag begins is captured here, and onPageScrolled compares
                    // against it to set the scroll direction.
                    mCurItem = mViewPager.getCurrentItem();
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {//恢复预加载
                    // Preloading around mCurPos is paused during any drag or settle and resumed in
                    // the direction of the last scroll once the pager is idle.
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {//滚动时暂停预加载
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });

        mTiktok2Adapter.setItemOnClickListener(new TiktokAdapter.setOnItemOnClickListener() {

            @Override
            public void setAttentionClickListener(ApiSPLIST.DataBean testBean) {
                // Follow, like, private chat and red envelope all require a non-empty token and
                // open the login screen otherwise.
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    startActivity(new Intent(mContext, LoginCodeActivity.class));
                } else {
                    focusVideoTA(testBean);
                }
            }  //关注他

            @Override
            public void setPhotoClickListener(ApiSPLIST.DataBean item) {
                // Records this video before leaving, so a refresh on return can target it.
                video_index = item.getId();
                Intent intent2 = new Intent(mContext, HomePageActivity.class);
                intent2.putExtra("user_id", "" + item.getUser_id());//跳转他人主页
                mContext.startActivity(intent2);
            }  //头像

            @Override
            public void setGiveALikeClickListener(int position) {
                // The like button toggles on the item's current is_praise flag: 0 sends a like
                // through dz(), any other value sends an unlike through quit_dz().
                video_index = listBeans.get(position).getId();
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                } else {
                    if (listBeans.get(position).getIs_praise() == 0) {
                        dz(position);
                    } else {
                        quit_dz(position);
                    }
                }
            }  //点赞

            @Override
            public void setCommentLikeClickListener(ApiSPLIST.DataBean item) {
                ShowDialogHFPLFirst showDialogHFPL = new ShowDialogHFPLFirst(mContext, R.style.ActionSheetDialogStyle, item.getId());
                showDialogHFPL.setFullScreen();
                showDialogHFPL.show();
                // When the comment sheet closes, data() reloads the current video's counts, which
                // upData() will do once isLoad is set.
                showDialogHFPL.setOnDismissListener(() -> {
                    data();
                    showDialogHFPL.dismiss();
                });
            }  //评论

            @Override
            public void setShareLikeClickListener(ApiSPLIST.DataBean item) {

                share(item);

            }  //分享

            @Override
            public void setItem1LikeClickListener(ApiSPLIST.DataBean item) {
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                } else {
                    // Chat opens only when the info percentage from the last list or detail
                    // response exceeds 50, for example 60; a value of 50 or less shows the
                    // InitYinsi3Dialog instead.
                    if (apiSPLIST.getInfo().getPercentage() > 50) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        // The chat id is the author's user id prefixed with "Q", and "red" is
                        // passed as "0" to mark a normal chat.
                        info.setId("Q" + item.getUser_id() + "");
                        info.setChatName(item.getName());

                        Intent intent2 = new Intent(mContext, ChatActivity.class);
                        intent2.putExtra("chatInfo", info);
                        intent2.putExtra("red", "0");
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);

                    } else {
                        new InitYinsi3Dialog.Builder(getActivity()).show();
                    }
                }

            }  //私聊

            @Override
            public void setItem2LikeClickListener(ApiSPLIST.DataBean item) {
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                } else {
                    try {
                        // A red_imid of "0" shows the InitRedDialog; any other value opens a chat
                        // with that id and passes "red" as "1".
                        if ("0".equals(apiSPLIST.getInfo().getRed_imid())) {
                            new InitRedDialog.Builder(getActivity()).show();
                        } else {
                            ChatInfo info = new ChatInfo();
                            info.setType(TIMConversationType.C2C);
                            info.setId(apiSPLIST.getInfo().getRed_imid() + "");
                            info.setChatName(apiSPLIST.getInfo().getRed_name());

                            Intent intent2 = new Intent(mContext, ChatActivity.class);
                            intent2.putExtra("chatInfo", info);
                            intent2.putExtra("red", "1");
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent2);
                        }
                    } catch (Exception e) {
                    }
                }
            }  //红包

        });
    }

    private void startPlay(int position) {
        // Only pages the pager currently keeps as child views are searched; each view's tag is the
        // adapter's ViewHolder, and its mPosition is compared with the requested index.
        int childCount = mViewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = mViewPager.getChildAt(i);
            TiktokAdapter.ViewHolder viewHolder = (TiktokAdapter.ViewHolder) itemView.getTag();
            final int index = viewHolder.mPosition;
            if (index == position) {
                // The single player is released and detached from its previous page before it is
                // configured for the new one, because a view can only have one parent.
                mVideoPlayer.release();
                PlayerUtils.removeViewFormParent(mVideoPlayer);

                ApiSPLIST.DataBean bean = listBeans.get(position);
                //取出对应位置视频的代理地址
                String proxyUrl = mPreloadManager.getPlayUrl(bean.getVideo());
                VideoLogUtils.i("startPlay: position: " + position + "  url: " + proxyUrl);
                mVideoPlayer.setUrl(proxyUrl);
                mVideoPlayer.setScreenScaleType(1);
                // The page's TikTok overlay is registered with the shared controller, and the
                // player is inserted at index 0 so it sits beneath the container's other children.
                mController.addControlComponent(viewHolder.mTikTokView, true);
                viewHolder.mPlayerContainer.addView(mVideoPlayer, 0);
                mVideoPlayer.start();

                // mCurPos and video_index change only when a matching child was found; if the page
                // is not laid out yet, nothing plays and both keep their old values.
                mCurPos = position;
                video_index = listBeans.get(position).getId() + "";
                break;
            }
        }
    }

    private void upData() {
        MyLogin.e(TAG, "更新数据++video_index=" + video_index);
        String url = Cofig.url("video/video_detail");
        OkHttpUtils.post()
                .url(url)
                .addParams("token", MovieUtils.gettk())
                .addParams("video_id", video_index)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "视频详情接口异常" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                            // Only a code of "200" is applied; other responses and network errors
                            // leave the list unchanged.
                            if ("200".equals(baseBean.getCode())) {
                                Log.e(TAG, "刷新数据成功");
                                Gson gson = new Gson();

                                ApiSPLIST2 apiVIDEO2 = gson.fromJson(baseBean.getData(), ApiSPLIST2.class);

                                if (apiVIDEO2.getData() != null) {
                                    ApiSPLIST2.DataBean video = apiVIDEO2.getData();
                                    // The follow flag is copied to every item by the same author,
                                    // while counts and the like flag go only to the item whose id
                                    // matches, so following from one video updates all of that
                                    // author's videos in the list.
                                    for (int i = 0; i < listBeans.size(); i++) {
                                        if (video.getUser_id() == listBeans.get(i).getUser_id()) {
                                            listBeans.get(i).setIs_like(video.getIs_like());
                                        }
                                        if (video.getId().equals(listBeans.get(i).getId())) {
                                            listBeans.get(i).setRemark_num(video.getRemark_num());
                                            listBeans.get(i).setPraise_num(video.getPraise_num());
                                            listBeans.get(i).setIs_praise(video.getIs_praise());
                                            listBeans.get(i).setShare_num(video.getShare_num());
                                        }
                                    }

                                    // The info values used for the private-chat and red-envelope
                                    // choices are refreshed on the stored list response; this
                                    // needs apiSPLIST to have been loaded, otherwise the catch
                                    // below absorbs the failure.
                                    apiSPLIST.getInfo().setRed_imid(apiVIDEO2.getInfo().getRed_imid());
                                    apiSPLIST.getInfo().setPercentage(apiVIDEO2.getInfo().getPercentage());
                                    apiSPLIST.getInfo().setRed_name(apiVIDEO2.getInfo().getRed_name());
                                    apiSPLIST.getInfo().setSelf_imid(apiVIDEO2.getInfo().getSelf_imid());

                                    mTiktok2Adapter.notifyDataSetChanged();
                                    // After the adapter rebinds, the item at mCurPos is played
                                    // again.
                                    startPlay();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //添加数据
    public void addData() {
        MyLogin.e(TAG, "device=" + MovieUtils.getImeiNew() + "\ncity=" + city);
        String url = Cofig.url("video/index");
        // type is fixed to "2", and city and page come from the fields, so a change of city or
        // page must happen before this call.
        OkHttpUtils.post()
                .url(url)
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("type", "2")
                .addParams("city", city)
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "视频列表接口异常" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("pan", "推荐视频数据data=" + response);
                        try {
                            BaseBean bean = JSON.parseObject(response, BaseBean.class);
                            if (bean.isSuccess()) {
                                apiSPLIST = JSON.parseObject(bean.getData(), ApiSPLIST.class);
                                List<ApiSPLIST.DataBean> data = apiSPLIST.getData();

                                // A non-empty page is appended to the end of the existing list;
                                // duplicates across pages are not filtered.
                                if (data.size() > 0) {
                                    listBeans.addAll(data);

                                    if (listBeans.size() != 0) {
                                        isLoad = true;
                                        mViewPager.setVisibility(View.VISIBLE);
                                        flContent.setVisibility(View.GONE);

                                        mTiktok2Adapter.notifyDataSetChanged();
                                        //第一次进入播放
                                        if (page == 1) {
                                            mViewPager.setCurrentItem(0);
                                            mViewPager.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    startPlay(0);
                                                }
                                            });
                                        }
                                    }

                                } else {
                                    // An empty first page swaps the pager for the empty-state
                                    // frame; an empty later page only shows a toast and keeps the
                                    // list.
                                    if (page == 1) {
                                        mViewPager.setVisibility(View.GONE);
                                        flContent.setVisibility(View.VISIBLE);
                                    } else {
                                        ToastUtils.show("没有更多数据了");
                                    }
                                }
                            } else {
                                // A failed first page shows the empty state too; a failed later
                                // page shows the server message instead.
                                if (page == 1) {
                                    mViewPager.setVisibility(View.GONE);
                                    flContent.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtils.show(bean.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Becoming visible loads or refreshes through data(); becoming hidden only detaches the
        // shared player from its page, without pausing or releasing it.
        if (isVisible) {
            data();
        } else {
            PlayerUtils.removeViewFormParent(mVideoPlayer);
        }
    }

    public void data() {
        // isLoad selects the path: once any page has loaded, the current video is refreshed;
        // before that, the first page is requested.
        if (isLoad) {
            upData();
        } else {
            // the pager learns of a list emptied for another city before it lays out again
            mTiktok2Adapter.notifyDataSetChanged();
            addData();
        }
    }

    private void getSharedData() {
        String url = Cofig.url("user/share_info");
        OkHttpUtils.post()
                .url(url)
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
                            JSONObject jo = new JSONObject(response);
                            String code = jo.getString("code");
                            // The three share strings are stored only on code "200"; a missing key
                            // throws JSONException, which leaves the earlier values in place.
                            if ("200".equals(code)) {
                                JSONObject data = jo.getJSONObject("data");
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

    private void focusVideoTA(ApiSPLIST.DataBean testBean) {
        String url = Cofig.url("user/like");
        OkHttpUtils.post()
                .url(url)
                .addParams("token", MovieUtils.gettk())
                .addParams("user_id", testBean.getUser_id() + "")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean response, int id) {
                        // On success only this item is marked as followed, not the author's other
                        // videos; the adapter refresh and replay happen whatever the code.
                        if ("200".equals(response.getCode())) {
                            testBean.setIs_like(1);
                        }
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

    private ShareDialog share(ApiSPLIST.DataBean bean) {
        video_index = bean.getId();
        ShareManager shareManager = ShareManager.getInstance(mContext);
        ShareDialog shareDialog = new ShareDialog(mContext, 1.0F, Gravity.BOTTOM);
        // Report and hide-user options are shown only when is_self is 0; for the viewer's own
        // video both are hidden.
        if (bean.getIs_self() == 0) {//判断是否是本人
            shareDialog.getLl_jb().setVisibility(View.VISIBLE);
            shareDialog.getLl_noLook().setVisibility(View.VISIBLE);
        } else {
            shareDialog.getLl_jb().setVisibility(View.GONE);
            shareDialog.getLl_noLook().setVisibility(View.GONE);
        }
        shareDialog.getLl_noLook().setOnClickListener(v -> {
            noLookUser(bean);
            shareDialog.dismiss();
        });
        shareDialog.getLl_jb().setOnClickListener(v -> {
            shareDialog.dismiss();
            // The report screen reads the video id from preferences under "complain_id", so it is
            // stored before ActivityTSLB starts with type "1".
            PreferencesManager.getInstance().putString("complain_id", bean.getId());
            Intent intent = new Intent(mContext, ActivityTSLB.class);
            intent.putExtra("type", "1");
            startActivity(intent);
        });
        shareDialog.setWXListener(v -> {
            shareDialog.dismiss();
            // The two share targets call shareWebUrl with the same text and link, differing only
            // in the fourth argument, 0 here and 1 below.
            shareManager.shareWebUrl(share_url, share_des, share_title, 0, 2, bean.getId());
        });
        shareDialog.setWXPYQListener(v -> {
            shareDialog.dismiss();
            shareManager.shareWebUrl(share_url, share_des, share_title, 1, 2, bean.getId());
        });
        shareDialog.setFullScreenWidth();
        shareDialog.show();

        return shareDialog;
    }

    private void noLookUser(ApiSPLIST.DataBean item) {
        String url = Cofig.url("video/unlike");
        OkHttpUtils.post()
                .url(url)
                .addParams("token", MovieUtils.gettk())
                .addParams("user_id", item.getUser_id() + "")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean response, int id) {
                        if (response.isSuccess()) {
                            if ("200".equals(response.getCode())) {
                                // Indices are inserted at the front, so the list ends up in
                                // descending order; for example, matches at 1 and 4 give [4, 1],
                                // and removing 4 first keeps index 1 pointing at the right item.
                                List<Integer> list = new ArrayList<>();
                                for (int i = 0; i < listBeans.size(); i++) {
                                    if (listBeans.get(i).getUser_id() == item.getUser_id()) {
                                        list.add(0, i);
                                        MyLogin.e(TAG, "user_id==" + item.getUser_id() + "==========" + i);
                                    }
                                }

                                for (int i = 0; i < list.size(); i++) {
                                    // Unboxing to int makes remove() take an index rather than
                                    // look up an object.
                                    int a = list.get(i);
                                    listBeans.remove(a);
                                }

                                mTiktok2Adapter.notifyDataSetChanged();
                            }
                        }

                        // The server message is toasted whatever the result, success or not.
                        ToastUtils.show(response.getMsg());
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "不看此用户接口异常" + e.toString());
                    }
                });
    }

    /**
     * The item at position is captured for the callback, so the response updates that video even
     * if the list changes before it arrives.
     */
    private void dz(int position) {
        final ApiSPLIST.DataBean bean = listBeans.get(position);
        MyLogin.e(TAG, "video_index=" + listBeans.get(position).getId()
                + "\n user_id=" + listBeans.get(position).getUser_id());
        String url = Cofig.url("video/video_praise");
        OkHttpUtils.post()
                .url(url)
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("video_id", listBeans.get(position).getId())
                .addParams("user_id", "" + listBeans.get(position).getUser_id())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean response, int id) {
                        MyLogin.e(TAG, "点赞=" + response);

                        if ("200".equals(response.getCode())) {
                            bean.setIs_praise(1);
                            // The count is a numeric string, so it is parsed, incremented and
                            // written back; for example "12" becomes "13", and the flag becomes 1.
                            int a = Integer.parseInt(bean.getPraise_num()) + 1;
                            bean.setPraise_num(a + "");
                        }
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

    private void quit_dz(int position) {
        // The item is captured up front, as in dz(), so the response changes the video that was
        // tapped.
        final ApiSPLIST.DataBean bean = listBeans.get(position);
        String url = Cofig.url("video/video_unpraise");
        OkHttpUtils.post()
                .url(url)
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("video_id", listBeans.get(position).getId())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean response, int id) {
                        MyLogin.e(TAG, "取消点赞=" + response);
                        if ("200".equals(response.getCode())) {
                            bean.setIs_praise(0);
                            // The mirror of dz(): on code "200", is_praise becomes 0 and the count
                            // goes down by one, so "13" becomes "12"; the adapter is then
                            // refreshed and mCurPos replayed.
                            int a = Integer.parseInt(bean.getPraise_num()) - 1;
                            bean.setPraise_num(a + "");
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
