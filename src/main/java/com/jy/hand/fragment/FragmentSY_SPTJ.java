/*
 * Shows a vertical, page-snapping feed of recommended videos, one full-height item per screen, and
 * autoplays whichever item the snap settles on. initdata loads numbered pages from "video/index"
 * into list. When a swipe settles, the scroll listener releases every player, starts the new row
 * and calls upData, which asks "video/video_detail" for the video in video_index and rebinds
 * matching rows through onHolderUI. Like, unlike, follow and hide-user actions post to the server,
 * change the bean on success and rebind the row. The shared state is list, page, mPosition,
 * video_index and the info block of apiSPLIST that the chat buttons read.
 */
package com.jy.hand.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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

public class FragmentSY_SPTJ extends BaseFragment {
    /**
     * Holds the last successfully parsed page from initdata. It is null until then. Its info block
     * feeds both chat icons, and upData writes fresh values into it.
     */
    private ApiSPLIST apiSPLIST;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    /**
     * The vertical manager that snapHelper.findSnapView queries to learn which row the snap
     * settled on.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Adapter position of the row treated as playing. It starts at 0, so onHolder autoplays row 0
     * only until the first settled swipe to another row changes it.
     */
    public int mPosition = 0;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    /**
     * Backing data handed to the adapter at construction. initdata clears it for page 1 and
     * appends each non-empty page, then notifies the adapter.
     */
    List<ApiSPLIST.DataBean> list = new ArrayList<>();
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private int sign = 0;
    private PagerSnapHelper snapHelper;
    @BindView(R.id.text_no_data)
    TextView textNoData;
    private ListVideoAdapter videoAdapter;
    /**
     * Id of the video that upData refreshes. It is overwritten by every bind, payload rebind,
     * settled swipe and most clicks, so it holds whichever of these ran last.
     */
    String video_index = "";

    public FragmentSY_SPTJ() {
    }
    boolean isPlay = true;

    public FragmentSY_SPTJ(boolean isPlay) {
        this.isPlay = isPlay;
    }

    /**
     * One-based page number sent to "video/index". Load-more raises it before the request, refresh
     * resets it to 1, and a failed later page lowers it again.
     */
    private int page = 1;
    @Override
    protected void onFragmentFirstVisible() {
    }

    /**
     * Binds the views before initView runs, because initView uses the bound fields straight away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.activity_sp, group, false);
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    private void initView() {
        this.textNoData.setText("暂无数据");
        // Together with the match-parent item height set in onHolder, the snap helper makes each
        // fling come to rest on exactly one full-screen video.
        this.snapHelper = new PagerSnapHelper();
        this.snapHelper.attachToRecyclerView(this.recyclerView);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        this.layoutManager = new LinearLayoutManager(this.mContext, 1, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.videoAdapter = new ListVideoAdapter(this.list);
        this.recyclerView.setAdapter(this.videoAdapter);
        this.mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Load-more raises page first, so initdata requests the next page. For example, with
            // page 2 it asks for page 3 and appends the result.
            public void onLoadMore(RefreshLayout refreshLayout) {
                FragmentSY_SPTJ.this.page++;
                FragmentSY_SPTJ.this.initdata();
            }

            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh waits 1000 ms before it resets page to 1 and reloads. A page-1 response
                // clears list before it adds the new items.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        FragmentSY_SPTJ.this.page = 1;
                        FragmentSY_SPTJ.this.initdata();
                    }
                }, 1000);
            }
        });
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean mIsReverseScroll;

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    this.mIsReverseScroll = false;
                } else {
                    this.mIsReverseScroll = true;
                }
            }

            // Acts only once scrolling has stopped. State 0 is SCROLL_STATE_IDLE. For example, if
            // the user swipes from row 2 to row 3, mPosition is 2 and newPosition is 3, so the
            // code releases the players, starts row 3 and records 3. A later idle event on row 3
            // then does nothing.
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any exception while finding the snapped view or its holder is printed, and that
                // scroll event is ignored.
                try {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(FragmentSY_SPTJ.this.snapHelper.findSnapView(FragmentSY_SPTJ.this.layoutManager));
                    int newPosition = holder.getAdapterPosition();
                    if (newState == 0 && FragmentSY_SPTJ.this.mPosition != newPosition) {
                        if (holder != null && (holder instanceof VideoViewHolder)) {
                            // Releases every player first, so at most one video plays at a time.
                            Jzvd.releaseAllVideos();
                            FragmentSY_SPTJ.this.sign = newPosition;
                            FragmentSY_SPTJ.this.upData();
                            ((VideoViewHolder) holder).mp_video.startVideo();
                            ((VideoViewHolder) holder).iv_start.setVisibility(8);
                            // A portrait video (taller than wide) gets display type 1, and any
                            // other shape gets 0. onHolder and onHolderUI apply the same rule.
                            if (FragmentSY_SPTJ.this.list.get(newPosition).getHeight() > FragmentSY_SPTJ.this.list.get(newPosition).getWidth()) {
                                MyJzvdStd.setVideoImageDisplayType(1);
                            } else {
                                MyJzvdStd.setVideoImageDisplayType(0);
                            }
                        }
                        FragmentSY_SPTJ.this.video_index = FragmentSY_SPTJ.this.list.get(newPosition).getId();
                        // Recording the settled position lets later idle events on the same row
                        // skip the restart.
                        FragmentSY_SPTJ.this.mPosition = newPosition;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The share text is fetched once, when the view is built. Until that request succeeds, the
        // share fields stay empty strings.
        getSharedData();
    }

    public void onPause() {
        super.onPause();
        // Stops all playback when the fragment pauses, so no video keeps playing behind another
        // screen.
        Jzvd.releaseAllVideos();
    }

    public void onResume() {
        super.onResume();
        // Must be set before isRealVisible is checked just below, because that check needs both
        // the visible hint and this flag.
        this.mResume = true;
        MyLogin.e(TAG ,"onResume  isVisible:" + isVisible() + "\tisRealVisible:" + isRealVisible());
        // Refreshes the current video's counts on resume only when the stored "index" preference
        // equals 1 and the fragment is really on screen.
        if (PreferencesManager.getInstance().getInteger("index") == 1 && isRealVisible()) {
            upData();
        }
    }
    /**
     * 是否真正显示
     */
    public boolean isRealVisible(){
        // Combines the visible hint with mResume, which onResume sets and onStop clears. A
        // fragment that is hinted visible but stopped therefore reports false.
        return getUserVisibleHint() && mResume;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The parent's handling runs first. This override only adds logging.
        super.setUserVisibleHint(isVisibleToUser);
        MyLogin.e(TAG ,"isVisibleToUser:" + isVisibleToUser + "\t" + "isVisible:" + isVisible()+ "\tisRealVisible:" + isRealVisible());
    }
    private boolean mResume = false;
    @Override
    public void onStop() {
        super.onStop();
        // Cleared on stop, so isRealVisible turns false while the fragment is not started.
        mResume = false;
        MyLogin.e(TAG ,"onStop  isVisible:" + isVisible() + "\tisRealVisible:" + isRealVisible());
    }
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        Logger.d("onFragmentVisibleChange");
        // Becoming visible loads or refreshes through data(). Becoming hidden releases all players
        // so the video stops.
        if (isVisible) {
            data();
        } else{
            Jzvd.releaseAllVideos();
        }

    }
    /**
     * Becomes true once a non-empty page has been stored. From then on data() refreshes only the
     * current video instead of reloading a page.
     */
    boolean isLoad = false;
    /**
     * Called on visibility changes and when the comment dialog closes. Before the first load it
     * calls initdata with the current page number, and after it calls upData.
     */
    public void data(){
        if (isLoad){
            upData();
        }else{
            initdata();
        }
    }

    /**
     * Binds each feed item to a full-screen video row. onHolder does the full setup: player,
     * images, profile text and every click handler. onHolderUI refreshes only counts, the follow
     * button, the like icon and the pending autoplay.
     */
    class ListVideoAdapter extends BaseRecAdapter<ApiSPLIST.DataBean, VideoViewHolder> {
        boolean startvoide;

        public ListVideoAdapter(List<ApiSPLIST.DataBean> data) {
            super(data);
        }

        public boolean isStartvoide() {
            return this.startvoide;
        }

        public void setStartvoide(boolean startvoide) {
            this.startvoide = startvoide;
        }

        public void onHolder(VideoViewHolder holder, ApiSPLIST.DataBean bean, int position) {
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT. Each row fills the list's height, which
            // gives the snap helper one video per screen.
            holder.itemView.getLayoutParams().height = -1;
            // This is a static library flag, so it changes the setting for every player, not just
            // this row.
            Jzvd.SAVE_PROGRESS = false;
            // Binding also updates video_index, so prefetching a neighbouring row can replace the
            // id of the row on screen.
            FragmentSY_SPTJ.this.video_index = bean.getId();
            String video_url1 = bean.getVideo();
            // Relative paths get the Cofig.cdns() prefix. Anything starting with "http" (including
            // "https") is used as is. For example, "/v/a.mp4" becomes cdns() + "/v/a.mp4".
            if (!video_url1.startsWith("http")) {
                video_url1 = Cofig.cdns() + video_url1;
            }
            // A portrait video gets the poster's name as its title and a FIT_XY thumbnail. A
            // landscape video gets an empty title and FIT_CENTER, so it is not stretched.
            if (bean.getHeight() > bean.getWidth()) {
                MyLogin.e(FragmentSY_SPTJ.this.TAG, "video1=" + video_url1);
                holder.mp_video.setUp(video_url1, bean.getName(), 0);
                holder.mp_video.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                holder.mp_video.setUp(video_url1, "", 0);
                holder.mp_video.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // Only row 0 starts on bind, and only while mPosition is still 0, before any settled
            // swipe. All later rows are started by the scroll listener.
            if (position == 0 && FragmentSY_SPTJ.this.mPosition == 0) {
                MyLogin.e("pan", "video3333");
                holder.mp_video.startVideo();
                holder.iv_start.setVisibility(8);
                if (bean.getHeight() > bean.getWidth()) {
                    MyJzvdStd.setVideoImageDisplayType(1);
                } else {
                    MyJzvdStd.setVideoImageDisplayType(0);
                }
            }
            holder.iv_back.setVisibility(8);
            String imgurl = bean.getPhoto();
            if (!imgurl.startsWith("http")) {
                imgurl = Cofig.cdns() + imgurl;
            }
            // The cover image comes from the video URL with a snapshot query appended. imgurl is
            // used only for the avatar, loaded by DataUtils.MyGlide.
            Glide.with(FragmentSY_SPTJ.this.mContext).load(video_url1+"?x-oss-process=video/snapshot,t_100").into(holder.mp_video.thumbImageView);
            DataUtils.MyGlide(FragmentSY_SPTJ.this.mContext, holder.iv_photo, imgurl, 2);
            holder.tv_name.setText(bean.getName());
            holder.tv_ms.setText(bean.getDesc());
            // The three counts arrive as strings and are shown as they are. dz and quit_dz parse
            // the like count to change it.
            holder.tv_dz.setText(bean.getPraise_num());
            holder.tv_xx.setText(bean.getRemark_num());
            holder.tv_zf.setText(bean.getShare_num());
            // Each profile field shows the placeholder "暂无" when it is empty or null. Otherwise a
            // unit is added, for example stature "170" becomes "170cm" and birthday "25" becomes
            // "25岁".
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

            // The placeholder is used only when both parts are empty. If only the province is
            // empty, the text becomes "/city".
            if (TextUtils.isEmpty(bean.getProvince()) && TextUtils.isEmpty(bean.getCity())) {
                holder.textAddress.setText("暂无");
            } else {
                holder.textAddress.setText(bean.getProvince() + "/" + bean.getCity());
            }
            // A rank above 1 shows the VIP badge, loaded from rank_pic with the same CDN prefix
            // rule. Rank 0 or 1 hides it.
            if (bean.getRank() > 1) {
                holder.image_vip.setVisibility(View.VISIBLE);
                String rank_pic = bean.getRank_pic();
                if (!rank_pic.startsWith("http")) {
                    rank_pic = Cofig.cdns() + rank_pic;
                }
                MyLogin.e("pan", "rank_pic=" + rank_pic);
                Glide.with(FragmentSY_SPTJ.this.mContext).load(rank_pic).into(holder.image_vip);
            } else {
                holder.image_vip.setVisibility(View.GONE);
            }
            // is_praise 0 shows the unliked icon above the count, and any other value shows the
            // liked icon. onHolderUI repeats this swap after each like change.
            if (bean.getIs_praise() == 0) {
                Drawable drawable = FragmentSY_SPTJ.this.getResources().getDrawable(R.mipmap.icon_sp_dz);
                holder.tv_dz.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else {
                Drawable drawable2 = FragmentSY_SPTJ.this.getResources().getDrawable(R.mipmap.icon_sp_dzs);
                holder.tv_dz.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            }
            holder.tv_gz.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A non-empty token from MovieUtils.gettk() counts as logged in. Without one,
                    // the tap opens the login screen instead. The like and both chat icons use the
                    // same gate.
                    if (!TextUtils.isEmpty(MovieUtils.gettk())) {
                        focusVideoTA(position, bean);
                    } else {
                        FragmentSY_SPTJ.this.mContext.startActivity(new Intent(FragmentSY_SPTJ.this.mContext, LoginCodeActivity.class));
                    }
                }
            });
            // The follow button shows only on other people's videos that the user does not already
            // follow. After a successful follow it disappears on the next rebind.
            if (bean.getIs_self() == 0 && bean.getIs_like() == 0) {
                holder.tv_gz.setVisibility(View.VISIBLE);
            } else {
                holder.tv_gz.setVisibility(View.GONE);
            }
            holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Tapping the avatar also makes this video the one upData refreshes, then
                    // opens the poster's home page with user_id passed as a string.
                    FragmentSY_SPTJ.this.video_index = bean.getId();
                    Intent intent = new Intent(FragmentSY_SPTJ.this.mContext, HomePageActivity.class);
                    intent.putExtra("user_id", bean.getUser_id() + "");
                    FragmentSY_SPTJ.this.mContext.startActivity(intent);
                }
            });
            //播放或暂停按钮
            holder.fl_start_stop.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A tap pauses the player while it is playing; otherwise it resumes.
                    if (holder.mp_video.state == Jzvd.STATE_PLAYING) {
                        // The pause and resume calls are static. The overlay shows the play icon
                        // while paused and hides again on resume.
                        MyJzvdStd.goOnPlayOnPause();
                        holder.iv_start.setVisibility(View.VISIBLE);
                        holder.iv_start.setImageResource(R.drawable.jz_click_play_selector);
                        return;
                    }
                    MyJzvdStd.goOnPlayOnResume();
                    holder.iv_start.setVisibility(View.GONE);
                }
            });
            //点赞
            holder.tv_dz.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Records this video before acting, so a later upData targets it.
                    FragmentSY_SPTJ.this.video_index = bean.getId();
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        FragmentSY_SPTJ.this.mContext.startActivity(new Intent(FragmentSY_SPTJ.this.mContext, LoginCodeActivity.class));
                    } else if (bean.getIs_praise() == 0) {
                        dz(position, bean);
                    } else {
                        quit_dz(position, bean);
                    }
                }
            });
            //评论
            holder.tv_xx.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Opens the full-screen comment sheet for this video id.
                    final ShowDialogHFPLFirst showDialogHFPL = new ShowDialogHFPLFirst(FragmentSY_SPTJ.this.mContext, R.style.ActionSheetDialogStyle, bean.getId());
                    showDialogHFPL.setFullScreen();
                    showDialogHFPL.show();
                    // On dismiss it calls data(), which after the first load is upData, so the
                    // comment count on screen is refreshed.
                    showDialogHFPL.setOnDismissListener(new ShowDialogHFPLFirst.OnDismissListener() {
                        public void onDismissClick() {
                            FragmentSY_SPTJ.this.data();
                            showDialogHFPL.dismiss();
                        }
                    });
                }
            });
            //分享
            holder.tv_zf.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Reads the share text fetched by getSharedData, so it sends empty strings if
                    // that request has not succeeded.
                    share(bean);
                }
            });
            // The "is_red" preference equal to 1 hides the second chat icon on every row. Any
            // other value shows it.
            if (PreferencesManager.getInstance().getInteger("is_red") == 1) {
                holder.ig_icon2.setVisibility(View.GONE);
            } else {
                holder.ig_icon2.setVisibility(View.VISIBLE);
            }
            // The first chat icon is hidden on the user's own videos.
            if (1 == bean.getIs_self()) {
                holder.ig_icon1.setVisibility(View.GONE);
            } else {
                holder.ig_icon1.setVisibility(View.VISIBLE);
            }
            holder.ig_icon1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        FragmentSY_SPTJ.this.mContext.startActivity(new Intent(FragmentSY_SPTJ.this.mContext, LoginCodeActivity.class));
                    } else if (FragmentSY_SPTJ.this.apiSPLIST.getInfo().getPercentage() > 50) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        // The chat peer id is "Q" followed by the poster's user id, for example
                        // user 42 becomes "Q42".
                        info.setId("Q" + bean.getUser_id());
                        info.setChatName(bean.getName());
                        Intent intent = new Intent(FragmentSY_SPTJ.this.mContext, ChatActivity.class);
                        intent.putExtra("chatInfo", info);
                        // Extra "red" is "0" here and "1" for the second icon, so ChatActivity can
                        // tell the two entry points apart.
                        intent.putExtra("red", "0");
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(268435456);
                        FragmentSY_SPTJ.this.startActivity(intent);
                    } else {
                        new InitYinsi3Dialog.Builder(FragmentSY_SPTJ.this.getActivity()).show();
                    }
                }
            });
            holder.ig_icon2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        FragmentSY_SPTJ.this.mContext.startActivity(new Intent(FragmentSY_SPTJ.this.mContext, LoginCodeActivity.class));
                        return;
                    }
                    try {
                        // A red_imid of "0" asks the host activity, cast to MainActivity, to show
                        // its dialog instead of a chat. Any exception in this block is swallowed,
                        // and the tap does nothing.
                        if ("0".equals(FragmentSY_SPTJ.this.apiSPLIST.getInfo().getRed_imid())) {
                            ((MainActivity) FragmentSY_SPTJ.this.getActivity()).showRedDialog(FragmentSY_SPTJ.this);
                            return;
                        }
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        // The chat target comes from the info block, which upData keeps updated
                        // after each detail fetch.
                        info.setId(FragmentSY_SPTJ.this.apiSPLIST.getInfo().getRed_imid() + "");
                        info.setChatName(FragmentSY_SPTJ.this.apiSPLIST.getInfo().getRed_name());
                        Intent intent = new Intent(FragmentSY_SPTJ.this.mContext, ChatActivity.class);
                        intent.putExtra("chatInfo", info);
                        intent.putExtra("red", "1");
                        intent.addFlags(268435456);
                        FragmentSY_SPTJ.this.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
        }

        /**
         * Runs on partial rebinds. It does not call setUp on the player, so a video already
         * playing keeps going while only the counts and buttons change.
         */
        public void onHolderUI(VideoViewHolder holder, ApiSPLIST.DataBean bean, int position) {
            Logger.d("onHolderUI");
            FragmentSY_SPTJ.this.video_index = bean.getId();
            holder.tv_dz.setText(bean.getPraise_num());
            holder.tv_xx.setText(bean.getRemark_num());
            holder.tv_zf.setText(bean.getShare_num());
            // startvoide is a one-shot flag: upData sets it just before notifyItemChanged, and the
            // first onHolderUI that sees it starts playback unless already running, and clears it. If
            // upData notifies two rows, only the first rebind starts a video.
            if (this.startvoide) {
                // Starting is skipped when the player is already preparing or playing, so a rebind
                // does not restart it.
                if (holder.mp_video.state != Jzvd.STATE_PREPARING && holder.mp_video.state != Jzvd.STATE_PLAYING) {
                    holder.mp_video.startVideo();
                }
                holder.iv_start.setVisibility(View.GONE);
                if (bean.getHeight() > bean.getWidth()) {
                    MyJzvdStd.setVideoImageDisplayType(1);
                } else {
                    MyJzvdStd.setVideoImageDisplayType(0);
                }
                // The flag is cleared through the fragment's adapter field, which refers to this
                // same adapter.
                FragmentSY_SPTJ.this.videoAdapter.setStartvoide(false);
            }
            if (bean.getIs_self() == 0 && bean.getIs_like() == 0) {
                holder.tv_gz.setVisibility(View.VISIBLE);
            } else {
                holder.tv_gz.setVisibility(View.GONE);
            }
            // Swaps the like icon and rewrites the count, then returns early so the liked branch
            // below does not run.
            if (bean.getIs_praise() == 0) {
                Drawable drawable = FragmentSY_SPTJ.this.getResources().getDrawable(R.mipmap.icon_sp_dz);
                holder.tv_dz.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                holder.tv_dz.setText(bean.getPraise_num());
                return;
            }
            Drawable drawable2 = FragmentSY_SPTJ.this.getResources().getDrawable(R.mipmap.icon_sp_dzs);
            holder.tv_dz.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            holder.tv_dz.setText(bean.getPraise_num());
        }

        public VideoViewHolder onCreateHolder() {
            // Every row inflates item_video_list, and the holder caches its child views.
            return new VideoViewHolder(getViewByRes(R.layout.item_video_list));
        }

        /**
         * Posts a like with token, device id, video id and owner id. On code "200" the bean is
         * marked liked and its count goes up, for example "12" becomes "13".
         */
        private void dz(final int position, final ApiSPLIST.DataBean bean) {
            MyLogin.e(FragmentSY_SPTJ.this.TAG, "token=" + MovieUtils.gettk() + "\n video_index=" + bean.getId() + "\n user_id=" + bean.getUser_id());
            OkHttpUtils.post().url(Cofig.url("video/video_praise")).addParams("token", MovieUtils.gettk()).addParams("device", MovieUtils.getImeiNew()).addParams("video_id", bean.getId()).addParams("user_id", bean.getUser_id() + "").build().execute(new MyCallBack3(FragmentSY_SPTJ.this.mContext, false, true ) {
                protected void myResponse(BaseBean data, int id) {
                    if ("200".equals(data.getCode())) {
                        bean.setIs_praise(1);
                        bean.setPraise_num((Integer.parseInt(bean.getPraise_num()) + 1) + "");
                    }
                    // The row is rebound whether or not the server accepted the like, so the icon
                    // always matches the bean.
                    ListVideoAdapter.this.notifyItemChanged(position, "0");
                }

                public void myError(Call call, Exception e, int id) {
                    // On a network error only a toast and a log appear. The bean stays unchanged,
                    // so the icon stays as it was.
                    ToastUtils.show((CharSequence) "请链接网络");
                    MyLogin.e(FragmentSY_SPTJ.this.TAG, "点赞接口异常" + e.toString());
                }
            });
        }

        /**
         * Mirrors dz without the owner id. On "200" it clears is_praise and lowers the count, for
         * example "13" becomes "12", then rebinds the row.
         */
        private void quit_dz(final int position, final ApiSPLIST.DataBean bean) {
            OkHttpUtils.post().url(Cofig.url("video/video_unpraise")).addParams("token", MovieUtils.gettk()).addParams("device", MovieUtils.getImeiNew()).addParams("video_id", bean.getId()).build().execute(new MyCallBack3(FragmentSY_SPTJ.this.mContext, false, true) {
                protected void myResponse(BaseBean data, int id) {
                    if ("200".equals(data.getCode())) {
                        bean.setIs_praise(0);
                        bean.setPraise_num((Integer.parseInt(bean.getPraise_num()) - 1) + "");
                    }
                    ListVideoAdapter.this.notifyItemChanged(position, "0");
                }

                public void myError(Call call, Exception e, int id) {
                    ToastUtils.show((CharSequence) "请链接网络");
                    MyLogin.e(FragmentSY_SPTJ.this.TAG, "取消点赞接口异常" + e.toString());
                }
            });
        }

        /**
         * Follows the poster through "user/like". Success sets is_like on this bean only. Other
         * rows by the same poster are updated later, when upData copies is_like to every row with
         * a matching user_id.
         */
        private void focusVideoTA(final int position, final ApiSPLIST.DataBean testBean) {
            OkHttpUtils.post().url(Cofig.url("user/like")).addParams("token", MovieUtils.gettk()).addParams("user_id", testBean.getUser_id() + "").build().execute(new MyCallBack3(FragmentSY_SPTJ.this.mContext,false, true) {
                protected void myResponse(BaseBean data, int id) {
                    if ("200".equals(data.getCode())) {
                        testBean.setIs_like(1);
                    }
                    ListVideoAdapter.this.notifyItemChanged(position, "0");
                }

                public void myError(Call call, Exception e, int id) {
                    ToastUtils.show((CharSequence) "请链接网络");
                    MyLogin.e(FragmentSY_SPTJ.this.TAG, "关注接口异常" + e.toString());
                }
            });
        }

        /**
         * Builds and shows the share sheet for one item. Report and hide-user are offered only on
         * other people's videos. Both share buttons call shareWebUrl with the fetched text and
         * differ only in the fourth argument, 0 or 1.
         */
        private ShareDialog share(final ApiSPLIST.DataBean item) {
            FragmentSY_SPTJ.this.video_index = item.getId();
            final ShareManager instance = ShareManager.getInstance(FragmentSY_SPTJ.this.mContext);
            final ShareDialog shareDialog = new ShareDialog(FragmentSY_SPTJ.this.mContext, 1.0f, 80);
            if (item.getIs_self() == 0) {
                shareDialog.getLl_jb().setVisibility(View.VISIBLE);
                shareDialog.getLl_noLook().setVisibility(View.VISIBLE);
            } else {
                shareDialog.getLl_jb().setVisibility(View.GONE);
                shareDialog.getLl_noLook().setVisibility(View.GONE);
            }
            shareDialog.getLl_noLook().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Hides every video by this poster through noLookUser, then closes the sheet.
                    FragmentSY_SPTJ.this.noLookUser(item);
                    shareDialog.dismiss();
                }
            });
            shareDialog.getLl_jb().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    shareDialog.dismiss();
                    // The report screen gets the video id through the "complain_id" preference,
                    // not an intent extra, and gets the type through extra "1".
                    PreferencesManager.getInstance().putString("complain_id", item.getId());
                    Intent intent = new Intent(FragmentSY_SPTJ.this.mContext, ActivityTSLB.class);
                    intent.putExtra("type", "1");
                    FragmentSY_SPTJ.this.startActivity(intent);
                }
            });
            shareDialog.setWXListener(new View.OnClickListener() {
                public void onClick(View v) {
                    shareDialog.dismiss();
                    instance.shareWebUrl(FragmentSY_SPTJ.this.share_url, FragmentSY_SPTJ.this.share_des, FragmentSY_SPTJ.this.share_title, 0, 2, item.getId());
                }
            });
            shareDialog.setWXPYQListener(new View.OnClickListener() {
                public void onClick(View v) {
                    shareDialog.dismiss();
                    instance.shareWebUrl(FragmentSY_SPTJ.this.share_url, FragmentSY_SPTJ.this.share_des, FragmentSY_SPTJ.this.share_title, 1, 2, item.getId());
                }
            });
            shareDialog.setFullScreenWidth();
            shareDialog.show();
            return shareDialog;
        }
    }

    /**
     * Looks up each child view once, in the constructor, so binding never searches the row again.
     * tv_gz is an ImageView despite its prefix, and ig_icon1 and ig_icon2 come from image_icon1
     * and image_icon2.
     */
    public class VideoViewHolder extends BaseRecViewHolder {
        public FrameLayout fl_gz;
        public FrameLayout fl_start_stop;
        public ImageView ig_icon1;
        public ImageView ig_icon2;
        public ImageView image_vip;
        public ImageView iv_back;
        public ImageView iv_photo;
        public ImageView iv_start;
        public MyJzvdStd mp_video;
        public View rootView;
        public TextView textAddress;
        public TextView textAge;
        public TextView textStatus;
        public TextView textedution;
        public TextView tv_dz;
        public ImageView tv_gz;
        public TextView tv_ms;
        public TextView tv_name;
        public TextView tv_xx;
        public TextView tv_zf;

        public VideoViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
            this.mp_video = (MyJzvdStd) rootView.findViewById(R.id.mp_video);
            this.iv_start = (ImageView) rootView.findViewById(R.id.iv_start);
            this.fl_start_stop = (FrameLayout) rootView.findViewById(R.id.fl_start_stop);
            this.fl_gz = (FrameLayout) rootView.findViewById(R.id.fl_gz);
            this.iv_photo = (ImageView) rootView.findViewById(R.id.iv_photo);
            this.tv_dz = (TextView) rootView.findViewById(R.id.tv_dz);
            this.tv_xx = (TextView) rootView.findViewById(R.id.tv_xx);
            this.tv_zf = (TextView) rootView.findViewById(R.id.tv_zf);
            this.tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            this.tv_ms = (TextView) rootView.findViewById(R.id.tv_ms);
            this.tv_gz = (ImageView) rootView.findViewById(R.id.tv_gz);
            this.ig_icon1 = (ImageView) rootView.findViewById(R.id.image_icon1);
            this.ig_icon2 = (ImageView) rootView.findViewById(R.id.image_icon2);
            this.textAge = (TextView) rootView.findViewById(R.id.text_age);
            this.textStatus = (TextView) rootView.findViewById(R.id.text_status);
            this.textedution = (TextView) rootView.findViewById(R.id.text_education);
            this.textAddress = (TextView) rootView.findViewById(R.id.text_address);
            this.image_vip = (ImageView) rootView.findViewById(R.id.image_vip);
        }
    }

    /**
     * These start empty and are filled only by a successful getSharedData response.
     */
    private String share_des = "";
    private String share_title = "";
    private String share_url = "";
    private String TAG = "FragmentSY_SPTJ";

    /**
     * Uses a plain string callback parsed with org.json. Only code "200" copies the fields, and in
     * a fixed order: if a later key is missing, the ones already read stay assigned and the
     * exception is printed.
     */
    private void getSharedData() {
        OkHttpUtils.post().url(Cofig.url( "user/share_info")).addParams("token", MovieUtils.gettk()).build().execute(new StringCallback() {
            public void onError(Call call, Exception e, int id) {
                MyLogin.e(FragmentSY_SPTJ.this.TAG, "分享文案失败" + e.toString());
            }

            public void onResponse(String json, int id) {
                try {
                    JSONObject jsonResult = new JSONObject(json);
                    if ("200".equals(jsonResult.getString("code"))) {
                        JSONObject jsonData = jsonResult.getJSONObject("data");
                        FragmentSY_SPTJ.this.share_des = jsonData.getString("share_desc");
                        FragmentSY_SPTJ.this.share_title = jsonData.getString("share_title");
                        FragmentSY_SPTJ.this.share_url = jsonData.getString("share_url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each successful non-empty page is appended to list (page 1 replaces it); page selects which page the server
     * returns.
     */
    private void initdata() {
        // Requests the page held in page for feed type "1", with token and device id. Every branch
        // below ends by stopping both the refresh and the load-more indicators.
        OkHttpUtils.post().url(Cofig.url( "video/index")).addParams("token", MovieUtils.gettk()).addParams("device", MovieUtils.getImeiNew()).addParams("type", "1").addParams("page", page + "").build().execute(new MyCallBack3(FragmentSY_SPTJ.this.mContext, false, true) {
            protected void myResponse(BaseBean data, int id) {
                MyLogin.e("pan", "推荐视频数据data=" + data);
                // Success with items replaces or extends the list. Success with no items shows the
                // empty view on page 1 and a "no more" toast on later pages; page is not lowered
                // there. Failure on page 1 shows the empty view. Failure on a later page shows the
                // server message and lowers page, so the next load-more asks for the same page
                // again. For example, if page 3 fails, page goes back to 2.
                if (data.isSuccess()) {
                    // Replaced on every successful page, so its info block reflects the most
                    // recent response.
                    FragmentSY_SPTJ.this.apiSPLIST = (ApiSPLIST) JSON.parseObject(data.getData(), ApiSPLIST.class);
                    List<ApiSPLIST.DataBean> dataBeans = FragmentSY_SPTJ.this.apiSPLIST.getData();
                    if (dataBeans.size() > 0) {
                        if (FragmentSY_SPTJ.this.page == 1) {
                            FragmentSY_SPTJ.this.list.clear();
                        }
                        FragmentSY_SPTJ.this.list.addAll(dataBeans);
                        if (FragmentSY_SPTJ.this.list.size() != 0) {
                            // Once set, visibility changes and comment dismissals refresh through
                            // upData instead of reloading.
                            isLoad = true;
                            FragmentSY_SPTJ.this.recyclerView.setVisibility(View.VISIBLE);
                            FragmentSY_SPTJ.this.flContent.setVisibility(View.GONE);
                            // A full rebind runs onHolder on every visible row. Row 0 autoplays
                            // again if mPosition is still 0.
                            FragmentSY_SPTJ.this.videoAdapter.notifyDataSetChanged();
                        }
                    } else if (FragmentSY_SPTJ.this.page == 1) {
                        FragmentSY_SPTJ.this.recyclerView.setVisibility(View.GONE);
                        FragmentSY_SPTJ.this.flContent.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show((CharSequence) "没有更多数据了");
                    }
                } else if (FragmentSY_SPTJ.this.page == 1) {
                    FragmentSY_SPTJ.this.recyclerView.setVisibility(View.GONE);
                    FragmentSY_SPTJ.this.flContent.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show((CharSequence) data.getMsg());
                    FragmentSY_SPTJ.this.page--;
                }
                // Both are called because the request may have come from either a refresh or a
                // load-more.
                FragmentSY_SPTJ.this.mSwipeRefreshLayout.finishRefresh();
                FragmentSY_SPTJ.this.mSwipeRefreshLayout.finishLoadMore();
            }

            public void myError(Call call, Exception e, int id) {
                ToastUtils.show((CharSequence) "请链接网络");
                MyLogin.e(FragmentSY_SPTJ.this.TAG, "视频列表接口异常" + e.toString());
                // Only later pages are rolled back, so page never drops below 1.
                if (FragmentSY_SPTJ.this.page > 1) {
                    FragmentSY_SPTJ.this.page--;
                }
                FragmentSY_SPTJ.this.mSwipeRefreshLayout.finishRefresh();
                FragmentSY_SPTJ.this.mSwipeRefreshLayout.finishLoadMore();
            }
        });
    }

    private void upData() {
        // Fetches one video's current detail by video_index. The result is parsed with Gson into
        // ApiSPLIST2, which has a single item and its own info block.
        OkHttpUtils.post().url(Cofig.url( "video/video_detail")).addParams("token", MovieUtils.gettk()).addParams("video_id", this.video_index).build().execute(new MyCallBack3(this.mContext, false, true) {
            protected void myResponse(BaseBean data, int id) {
                if ("200".equals(data.getCode())) {
                    MyLogin.e(FragmentSY_SPTJ.this.TAG, "刷新数据成功");
                    ApiSPLIST2 apiSPLIST2 = (ApiSPLIST2) new Gson().fromJson(data.getData(), ApiSPLIST2.class);
                    if (apiSPLIST2.getData() != null) {
                        ApiSPLIST2.DataBean dataBean = apiSPLIST2.getData();
                        List<ApiSPLIST.DataBean> data2 = FragmentSY_SPTJ.this.videoAdapter.getData();
                        for (int index = 0; index < data2.size(); index++) {
                            // Follow state belongs to the user, so every row by the same poster
                            // gets the new is_like. Only the row with the same video id also gets
                            // counts and like state. For example, three rows by one poster, one of
                            // them this video, lead to four notifyItemChanged calls.
                            if (dataBean.getUser_id() == data2.get(index).getUser_id()) {
                                data2.get(index).setIs_like(dataBean.getIs_like());
                                // Each match arms the one-shot autoplay flag before notifying. As
                                // a result, the first of these rebinds also starts that row's
                                // player.
                                FragmentSY_SPTJ.this.videoAdapter.setStartvoide(true);
                                FragmentSY_SPTJ.this.videoAdapter.notifyItemChanged(index, "0");
                            }
                            if (dataBean.getId().equals(data2.get(index).getId())) {
                                data2.get(index).setRemark_num(dataBean.getRemark_num());
                                data2.get(index).setPraise_num(dataBean.getPraise_num());
                                data2.get(index).setIs_praise(dataBean.getIs_praise());
                                data2.get(index).setShare_num(dataBean.getShare_num());
                                FragmentSY_SPTJ.this.videoAdapter.setStartvoide(true);
                                FragmentSY_SPTJ.this.videoAdapter.notifyItemChanged(index, "0");
                            }
                        }
                        // Copies the fresh chat-related info into the page response the chat icons
                        // read. This expects apiSPLIST to be set by an earlier successful
                        // initdata.
                        FragmentSY_SPTJ.this.apiSPLIST.getInfo().setRed_imid(apiSPLIST2.getInfo().getRed_imid());
                        FragmentSY_SPTJ.this.apiSPLIST.getInfo().setPercentage(apiSPLIST2.getInfo().getPercentage());
                        FragmentSY_SPTJ.this.apiSPLIST.getInfo().setRed_name(apiSPLIST2.getInfo().getRed_name());
                        FragmentSY_SPTJ.this.apiSPLIST.getInfo().setSelf_imid(apiSPLIST2.getInfo().getSelf_imid());
                    }
                }
            }

            public void myError(Call call, Exception e, int id) {
                ToastUtils.show((CharSequence) "请链接网络");
                MyLogin.e(FragmentSY_SPTJ.this.TAG, "视频详情接口异常" + e.toString());
            }
        });
    }

    private void noLookUser(final ApiSPLIST.DataBean item) {
        // Asks the server to hide this poster through "video/unlike". On success it removes all of
        // the poster's rows from the adapter data. The server message is shown as a toast in every
        // response case.
        OkHttpUtils.post().url(Cofig.url( "video/unlike")).addParams("token", MovieUtils.gettk()).addParams("user_id", item.getUser_id() + "").build().execute(new MyCallBack3(this.mContext, false, true) {
            protected void myResponse(BaseBean data, int id) {
                if (data.isSuccess() && "200".equals(data.getCode())) {
                    // indexes are collected in descending order so removal doesn't shift later ones
                    List<Integer> removeIndexs = new ArrayList<>();
                    List<ApiSPLIST.DataBean> data2 = FragmentSY_SPTJ.this.videoAdapter.getData();
                    for (int index = 0; index < data2.size(); index++) {
                        if (data2.get(index).getUser_id() == item.getUser_id()) {
                            removeIndexs.add(0, Integer.valueOf(index));
                            MyLogin.e(FragmentSY_SPTJ.this.TAG, "user_id==" + item.getUser_id() + "==========" + index);
                        }
                    }
                    // For example, matches at indices 1 and 4 give the list [4, 1]. Removing 4
                    // first leaves index 1 unchanged for the second removal.
                    for (int index2 = 0; index2 < removeIndexs.size(); index2++) {
                        // intValue() selects remove(int), which removes by position, not
                        // remove(Object), which would look for a matching Integer element.
                        data2.remove(removeIndexs.get(index2).intValue());
                    }
                    // Hands the trimmed list back to the adapter so the removed rows disappear
                    // from the feed.
                    FragmentSY_SPTJ.this.videoAdapter.setNewData(data2);
                }
                ToastUtils.show((CharSequence) data.getMsg());
            }

            public void myError(Call call, Exception e, int id) {
                ToastUtils.show((CharSequence) "请链接网络");
                MyLogin.e(FragmentSY_SPTJ.this.TAG, "不看此用户接口异常" + e.toString());
            }
        });
    }
}
