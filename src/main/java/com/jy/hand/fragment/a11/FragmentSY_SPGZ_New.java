/*
 * Drives a vertical, full-screen video feed. It loads pages of the type 3 list from video/index
 * into a VerticalViewPager and moves a single VideoPlayer, supplied with its controller by the
 * caller, into whichever page is selected. listBeans, page, mCurPos and video_index are shared
 * state: addData appends pages, startPlay records the playing position and video id, and upData
 * uses that id to merge counts and follow state back into listBeans. Becoming visible calls
 * data(), which loads the list until a page arrives and afterwards only refreshes the current
 * video's detail. Adapter callbacks route taps to network calls, dialogs or screens, several of
 * them gated on a non-empty token.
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

public class FragmentSY_SPGZ_New extends BaseFragment {
    private String TAG = "FragmentSY_SPTJ";
    @BindView(R.id.vvp)
    VerticalViewPager mViewPager;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.text_no_data)
    TextView textNoData;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Set once a non-empty page arrives and never reset in this class; from then on data() takes
     * the upData path instead of reloading the list.
     */
    boolean isLoad = false;
    /**
     * Id of the video that upData queries. startPlay sets it to the playing item, and the avatar,
     * like and share handlers overwrite it with the tapped item's id.
     */
    String video_index = "";
    private String share_des = "";
    private String share_title = "";
    private String share_url = "";
    /**
     * Adapter position the shared player is attached to. Only startPlay changes it, and only when
     * a pager child for the requested position exists.
     */
    private int mCurPos = 0;
    private TiktokAdapter mTiktok2Adapter;
    private List<ApiSPLIST.DataBean> listBeans = new ArrayList<>();
    /**
     * Page number sent to video/index, starting at 1. onPageSelected increments it before a
     * load-more request, and pull-to-refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Response of the latest successful addData. Its info block (percentage, red_imid, red_name)
     * feeds the chat and welfare handlers, and upData writes refreshed info back into it.
     */
    private ApiSPLIST apiSPLIST;
    private VideoPlayer mVideoPlayer;
    private BasisVideoController mController;
    private PreloadManager mPreloadManager;

    /**
     * The player and controller come from the caller. This fragment attaches, pauses, resumes and
     * releases the player but never creates one, so every page reuses the same instance.
     */
    public FragmentSY_SPGZ_New(VideoPlayer mVideoPlayer, BasisVideoController mController) {
        this.mVideoPlayer = mVideoPlayer;
        this.mController = mController;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_sp_new, container, false);
        // Views must be bound before initListener and initView touch swipeLayout and mViewPager.
        ButterKnife.bind(this, view);
        initListener();
        initView();
        // Share text is fetched once per view creation into fields that share() reads later.
        getSharedData();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
        // mPreloadManager is assigned in initView, which runs from onCreateView.
        mPreloadManager.removeAllPreloadTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoPlayer != null) {
            mVideoPlayer.resume();
        }
        Log.e(TAG, "onResume: ");
    }


    /**
     * Replays mCurPos. List updates call it so the current page gets a freshly rebuilt, restarted
     * player.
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

    @Override
    protected void onFragmentFirstVisible() {

    }

    private void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e(TAG, "onRefresh: 下拉刷新");
                // The spinner is hidden at once. The reset runs 100 ms later on a Handler: it
                // clears the list and requests page 1, and that response jumps to item 0 and
                // starts playback.
                swipeLayout.setRefreshing(false);
                new Handler().postDelayed(new Runnable() {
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
        mPreloadManager = PreloadManager.getInstance(getActivity());
        listBeans.clear();
    }


    private void initViewPager() {
        // Keeps one page on each side attached; startPlay can only find a page among the pager's
        // current children.
        mViewPager.setOffscreenPageLimit(1);
        mTiktok2Adapter = new TiktokAdapter(listBeans);
        mViewPager.setAdapter(mTiktok2Adapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private boolean mIsReverseScroll; //是否反向滑动
            // Index of the item a drag started from, compared with scrolled positions to tell the
            // direction.
            private int mCurItem;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == mCurItem) {
                    return;
                }
                // Example: dragging from item 3 back toward item 2 reports position 2, and 2 < 3
                // marks a reverse scroll.
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Prevents re-running playback for the page already playing, for example the
                // setCurrentItem(0) after page 1 loads while mCurPos is still 0.
                if (position == mCurPos) return;
                startPlay(position);
                // Reaching the last loaded item requests the next page. With 10 items, landing on
                // index 9 sends page + 1.
                if (mCurPos == (listBeans.size() - 1)) {
                    page++;
                    addData();
                }
                // Pull-to-refresh is enabled only on the first item, so a downward swipe anywhere
                // else pages through videos instead of refreshing.
                if (mCurPos == 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // mCurItem is taken when a drag starts, so onPageScrolled compares against the
                // page the drag began on.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                }

                //预加载逻辑
                if (state == ViewPager.SCROLL_STATE_IDLE) { //停止滑动
                    // Preloading around mCurPos resumes only when the pager settles and pauses
                    // during any drag or settle, in the direction that onPageScrolled recorded.
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else { //正在滑动
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });


        /**
         * TikTokAdapter的部分回调实现类
         */
        mTiktok2Adapter.setItemOnClickListener(new TiktokAdapter.setOnItemOnClickListener() {


            @Override
            public void setAttentionClickListener(ApiSPLIST.DataBean bean) {//点击关注

                // An empty token opens the login screen instead of sending the follow request.
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    startActivity(new Intent(mContext, LoginCodeActivity.class));
                } else {
                    focusVideoTA(bean);
                }
            }

            @Override
            public void setPhotoClickListener(ApiSPLIST.DataBean bean) {//点击头像
                // Recording the id lets a later upData refresh this video's counts and follow
                // state.
                video_index = bean.getId();
                Intent intent = new Intent(mContext, HomePageActivity.class);
                intent.putExtra("user_id", bean.getUser_id() + "");
                mContext.startActivity(intent);
            }

            @Override
            public void setGiveALikeClickListener(int position) {//点赞
                video_index = listBeans.get(position).getId();
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                } else {
                    // The tap toggles the like: is_praise 0 sends a like, and any other value
                    // sends an unlike.
                    if (listBeans.get(position).getIs_praise() == 0) {
                        dz(position);
                    } else {
                        quit_dz(position);
                    }
                }
            }

            @Override
            public void setCommentLikeClickListener(ApiSPLIST.DataBean bean) {//评论
                ShowDialogHFPLFirst showDialogHFPL = new ShowDialogHFPLFirst(mContext, R.style.ActionSheetDialogStyle, bean.getId());
                showDialogHFPL.setFullScreen();
                showDialogHFPL.show();
                showDialogHFPL.setOnDismissListener(new ShowDialogHFPLFirst.OnDismissListener() {
                    @Override
                    public void onDismissClick() {
                        // Closing the comment sheet calls data(). After the first load that runs
                        // upData, which picks up the new remark count for video_index, the id
                        // startPlay recorded for the playing item.
                        data();
                        showDialogHFPL.dismiss();
                    }
                });
            }

            @Override
            public void setShareLikeClickListener(ApiSPLIST.DataBean bean) {//点击分享
                share(bean);
            }

            @Override
            public void setItem1LikeClickListener(ApiSPLIST.DataBean bean) {//点击私信
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                } else {
                    // A percentage above 50 opens a C2C chat, so 51 opens it while 50 or less
                    // shows InitYinsi3Dialog. apiSPLIST holds a response once any page has loaded.
                    if (apiSPLIST.getInfo().getPercentage() > 50) {//私信

                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        // The chat id is the author's user_id with "Q" in front. The red extra is
                        // "0" here and "1" in the welfare chat.
                        chatInfo.setId("Q" + bean.getUser_id());
                        chatInfo.setChatName(bean.getName());
                        Intent intent2 = new Intent(mContext, ChatActivity.class);
                        intent2.putExtra("chatInfo", chatInfo);
                        intent2.putExtra("red", "0");
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);

                    } else {
                        InitYinsi3Dialog.Builder builder = new InitYinsi3Dialog.Builder(getActivity());
                        builder.show();
                    }
                }


            }

            @Override
            public void setItem2LikeClickListener(ApiSPLIST.DataBean bean) {//点击福利

                //福利
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                } else {
                    try {
                        // A red_imid of "0" shows InitRedDialog, and any other value opens a chat
                        // with that id and red_name. Any exception in this block is caught and
                        // ignored, so the tap then does nothing.
                        if ("0".equals(apiSPLIST.getInfo().getRed_imid())) {
                            InitRedDialog.Builder builder = new InitRedDialog.Builder(getActivity());
                            builder.show();
                        } else {
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(TIMConversationType.C2C);
                            chatInfo.setId(apiSPLIST.getInfo().getRed_imid() + "");
                            chatInfo.setChatName(apiSPLIST.getInfo().getRed_name());
                            Intent intent1 = new Intent(mContext, ChatActivity.class);
                            intent1.putExtra("chatInfo", chatInfo);
                            intent1.putExtra("red", "1");
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent1);

                        }

                    } catch (Exception e) {

                    }

                }
            }
        });
    }


    /**
     * Finds the attached page whose ViewHolder, stored as the item view's tag, has mPosition equal
     * to position, then moves the single player into it. Every pager child must carry a
     * TiktokAdapter.ViewHolder tag, or the cast throws.
     */
    private void startPlay(int position) {
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            TiktokAdapter.ViewHolder viewHolder = (TiktokAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition == position) {
                // Release and detach come first because the same player instance may still sit in
                // another page's container, and an Android view can have only one parent.
                mVideoPlayer.release();
                //释放之前
                PlayerUtils.removeViewFormParent(mVideoPlayer);

                ApiSPLIST.DataBean tiktokBean = listBeans.get(position);
                // The play URL comes from the preload manager for the item's video address, not
                // from the raw address.
                String playUrl = mPreloadManager.getPlayUrl(tiktokBean.getVideo());
                VideoLogUtils.i("startPlay: " + "position: " + position + "  url: " + playUrl);
                mVideoPlayer.setUrl(playUrl);
                mVideoPlayer.setScreenScaleType(1);
                //竖屏 true 横屏 false
                mController.addControlComponent(viewHolder.mTikTokView, true);
                // Index 0 places the player beneath the page's other children, leaving the page's
                // own views drawn on top.
                viewHolder.mPlayerContainer.addView(mVideoPlayer, 0);
                mVideoPlayer.start();
                // Position and id change only after a match. If no child matches, the loop ends
                // and both keep their previous values.
                mCurPos = position;
                video_index = listBeans.get(position).getId() + "";
                break;
            }
        }
    }

    /**
     * Refreshes one video's detail (video_index) from video/video_detail and merges it into the
     * loaded list without reloading any pages.
     */
    private void upData() {
        OkHttpUtils
                .post()
                .url(Cofig.url("video/video_detail"))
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
                            BaseBean data = JSON.parseObject(response, BaseBean.class);
                            if ("200".equals(data.getCode())) {
                                Log.e(TAG, "刷新数据成功");
                                // The payload is parsed with Gson into ApiSPLIST2, a separate
                                // shape from the list response.
                                ApiSPLIST2 dataBean = new Gson().fromJson(data.getData(), ApiSPLIST2.class);
                                if (dataBean.getData() != null) {
                                    ApiSPLIST2.DataBean data1 = dataBean.getData();
                                    for (int i = 0; i < listBeans.size(); i++) {
                                        // Follow state belongs to the author, so every loaded
                                        // video with the same user_id gets is_like, while counts
                                        // and is_praise go only to the item with the same id.
                                        // Example: refreshing video A by user 7 updates is_like on
                                        // all of user 7's videos but counts on A only.
                                        if (data1.getUser_id() == listBeans.get(i).getUser_id()) {
                                            listBeans.get(i).setIs_like(data1.getIs_like());
                                        }
                                        if (data1.getId().equals(listBeans.get(i).getId())) {
                                            listBeans.get(i).setRemark_num(data1.getRemark_num());
                                            listBeans.get(i).setPraise_num(data1.getPraise_num());
                                            listBeans.get(i).setIs_praise(data1.getIs_praise());
                                            listBeans.get(i).setShare_num(data1.getShare_num());
                                        }
                                    }
                                    // apiSPLIST is non-null here because data() reaches upData
                                    // only after a successful addData has set isLoad.
                                    apiSPLIST.getInfo().setRed_imid(dataBean.getInfo().getRed_imid());
                                    apiSPLIST.getInfo().setPercentage(dataBean.getInfo().getPercentage());
                                    apiSPLIST.getInfo().setRed_name(dataBean.getInfo().getRed_name());
                                    apiSPLIST.getInfo().setSelf_imid(dataBean.getInfo().getSelf_imid());
                                    mTiktok2Adapter.notifyDataSetChanged();
                                    // After the adapter refresh, startPlay() rebuilds and restarts
                                    // the player on mCurPos.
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
     * Requests page number page of the type 3 feed and appends it to listBeans. Callers set page
     * first: 1 for a refresh, page + 1 for load-more.
     */
    public void addData() {
        OkHttpUtils
                .post()
                .url(Cofig.url("video/index"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("type", "3")
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "视频列表接口异常" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("pan", "视频关注数据data=" + response);
                        try {
                            BaseBean data = JSON.parseObject(response, BaseBean.class);
                            if (data.isSuccess()) {
                                // Each successful page replaces apiSPLIST, so its info reflects
                                // the latest response.
                                apiSPLIST = JSON.parseObject(data.getData(), ApiSPLIST.class);
                                List<ApiSPLIST.DataBean> testBeans = apiSPLIST.getData();
                                if (testBeans.size() > 0) {
                                    listBeans.addAll(testBeans);
                                    // isLoad is set only here, so only a non-empty page switches
                                    // data() to upData.
                                    if (listBeans.size() != 0) {
                                        isLoad = true;
                                        mViewPager.setVisibility(View.VISIBLE);
                                        flContent.setVisibility(View.GONE);
                                        mTiktok2Adapter.notifyDataSetChanged();
                                        // Only the first page jumps to item 0 and starts playback;
                                        // later pages just extend the list behind the current
                                        // video.
                                        if (page == 1) {
                                            mViewPager.setCurrentItem(0);
                                            //第一次没有触发selectPage，使用post手动调用一下startPlay
                                            mViewPager.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    startPlay(0);
                                                }
                                            });

                                        }
                                    }
                                } else {
                                    // An empty first page shows the no-data frame. An empty later
                                    // page only shows a toast and leaves the list as it is.
                                    if (page == 1) {
                                        mViewPager.setVisibility(View.GONE);
                                        flContent.setVisibility(View.VISIBLE);
                                    } else {
                                        ToastUtils.show("没有更多数据了");
                                    }
                                }
                            } else {
                                // A failure response follows the same split: page 1 hides the
                                // pager, and later pages show the server message in a toast.
                                if (page == 1) {
                                    mViewPager.setVisibility(View.GONE);
                                    flContent.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtils.show(data.getMsg());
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
        // Each time the fragment becomes visible, data() either loads the list or refreshes the
        // current video.
        if (isVisible) {
            data();
        } else {
            // When hidden, the player is paused and detached from its page, not released.
            mVideoPlayer.pause();
            PlayerUtils.removeViewFormParent(mVideoPlayer);
        }

    }

    /**
     * Chooses between a list load and a detail refresh based on isLoad. It runs on visibility
     * changes and after the comment sheet closes.
     */
    public void data() {
        if (isLoad) {
            upData();
        } else {
            addData();
        }
    }


    /**
     * Reads share_desc, share_title and share_url only when code is "200". A missing key throws
     * JSONException, which is caught; fields already read keep their new values and the rest keep
     * their earlier ones.
     */
    private void getSharedData() {
        OkHttpUtils.post()
                .url(Cofig.url("user/share_info"))
                .addParams("token", MovieUtils.gettk())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MyLogin.e(TAG, "分享文案失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if ("200".equals(code)) {
                        JSONObject datas = jsonObject.getJSONObject("data");
                        share_des = datas.getString("share_desc");
                        share_title = datas.getString("share_title");
                        share_url = datas.getString("share_url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Follows the video's author via user/like. On code 200 only the tapped bean gets is_like = 1;
     * other videos by that author catch up on the next upData.
     */
    private void focusVideoTA(ApiSPLIST.DataBean testBean) {
        OkHttpUtils
                .post()
                .url(Cofig.url("user/like"))
                .addParams("token", MovieUtils.gettk())
                .addParams("user_id", testBean.getUser_id() + "")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean response, int id) {
                        if ("200".equals(response.getCode())) {
                            testBean.setIs_like(1);
                        }
                        // The adapter refresh and replay run for any response code, so the page
                        // redraws and playback restarts even when the follow was rejected.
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
     * Builds and shows the bottom share sheet for one item, wires its four actions and returns the
     * dialog already showing.
     */
    private ShareDialog share(ApiSPLIST.DataBean item) {
        video_index = item.getId();
        final ShareManager instance = ShareManager.getInstance(mContext);
        final ShareDialog shareDialog = new ShareDialog(mContext, 1.0f, Gravity.BOTTOM);

        // The report and hide-author rows are shown only when is_self is 0; any other value hides
        // both.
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
                // The reported video id is passed through preferences under complain_id, not in
                // the intent; only type "1" goes as an extra.
                PreferencesManager.getInstance().putString("complain_id", item.getId());
                Intent intent = new Intent(mContext, ActivityTSLB.class);
                intent.putExtra("type", "1");
                startActivity(intent);

            }
        });

        shareDialog.setWXListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                // Both share buttons send the same URL, text and video id from getSharedData and
                // differ only in the fourth argument: 0 here, 1 for the moments button.
                instance.shareWebUrl(
                        share_url,
                        share_des,
                        share_title,
                        0,
                        2,
                        item.getId());
            }
        });

        shareDialog.setWXPYQListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                instance.shareWebUrl(
                        share_url,
                        share_des,
                        share_title,
                        1,
                        2,
                        item.getId());
            }
        });

        shareDialog.setFullScreenWidth();
        shareDialog.show();
        return shareDialog;
    }


    //不看此用户作品
    private void noLookUser(ApiSPLIST.DataBean useId) {
        // Asks video/unlike to hide an author, then drops every loaded video by that author from
        // listBeans.
        OkHttpUtils
                .post()
                .url(Cofig.url("video/unlike"))
                .addParams("token", MovieUtils.gettk())
                .addParams("user_id", useId.getUser_id() + "")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean response, int id) {
                        if (response.isSuccess()) {
                            if ("200".equals(response.getCode())) {
                                List<Integer> index = new ArrayList<>();
                                for (int i = 0; i < listBeans.size(); i++) {
                                    if (listBeans.get(i).getUser_id() == useId.getUser_id()) {
                                        // Each match is inserted at the front, so index ends up in
                                        // descending order.
                                        index.add(0, i);
                                        MyLogin.e(TAG, "user_id==" + useId.getUser_id() + "==========" + i);
                                    }
                                }
                                for (int i = 0; i < index.size(); i++) {
                                    int j = index.get(i);
                                    // j is an int, so List.remove(int) removes by position. Going
                                    // from the highest index down keeps the lower indexes valid:
                                    // matches at 1, 4 and 6 give [6, 4, 1], removed in that order.
                                    listBeans.remove(j);
                                }
                                mTiktok2Adapter.notifyDataSetChanged();
                            }

                        }
                        // The server message is shown in a toast whether or not the removal ran.
                        ToastUtils.show(response.getMsg());
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "不看此用户接口异常" + e.toString());
                    }
                });
    }


    //点赞
    private void dz(int position) {
        // The bean is captured before the request, so the callback updates that same object even
        // if listBeans changes in the meantime.
        final ApiSPLIST.DataBean bean = listBeans.get(position);
        MyLogin.e(TAG, "video_index=" + listBeans.get(position).getId() + "\n user_id=" + listBeans.get(position).getUser_id());
        OkHttpUtils
                .post()
                .url(Cofig.url("video/video_praise"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("video_id", listBeans.get(position).getId())
                .addParams("user_id", listBeans.get(position).getUser_id() + "")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean response, int id) {
                        MyLogin.e(TAG, "点赞=" + response);
                        if ("200".equals(response.getCode())) {
                            bean.setIs_praise(1);
                            // praise_num is a string and must parse as a decimal integer; for
                            // example "12" becomes "13".
                            int dz = Integer.parseInt(bean.getPraise_num()) + 1;
                            bean.setPraise_num(dz + "");
                        }
                        // As with follow, the refresh and replay run for any response code.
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


    //取消点赞
    private void quit_dz(int position) {
        // Mirrors dz through video/video_unpraise but sends no user_id. On code 200 is_praise
        // becomes 0 and the count drops by one, for example "13" to "12".
        final ApiSPLIST.DataBean bean = listBeans.get(position);
        OkHttpUtils
                .post()
                .url(Cofig.url("video/video_unpraise"))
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
                            int dz = Integer.parseInt(bean.getPraise_num()) - 1;
                            bean.setPraise_num(dz + "");

                        }
                        // The adapter refresh and replay run for any response code, as in dz.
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
