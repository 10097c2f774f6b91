/*
 * Shows the user's matchmaker profile screen from one "user/home_red" response: a photo banner, a
 * profile header, four achievement counts, and horizontal strips of dynamic and video thumbnails.
 * initView wires the adapters, the collapsing-header title and pull-to-refresh, whose listener
 * simply reruns initData. On a "200" reply initData stores the parsed data in redDataPageData and
 * then calls addData, which reads only that field to fill every view. The click handler reads the
 * same field to open a chat, the other user's dynamics or videos, or an avatar preview. Relative
 * server paths get Cofig.cdns() prefixed wherever they are used.
 */
package com.jy.hand.activity.wode;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.activity.chat.chat.ChatActivity;
import com.jy.hand.activity.homepage.DynamicActivity;
import com.jy.hand.activity.homepage.VideoListActivity;
import com.jy.hand.adapter.CompanyPhoto4Adapter;
import com.jy.hand.adapter.CompanyPhoto4Adapter2;
import com.jy.hand.adapter.MultipleTypesAdapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.DataBean;
import com.jy.hand.bean.a9.RedDataPage;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.AppBarStateChangeListener;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.YLCircleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的红娘页面
 */
public class MyMatchmakerActivity extends MyActivity {
    @BindView(R.id.toolbar)
    Toolbar toolBar;
    @BindView(R.id.text_toolbar)
    TextView textToolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.image_rank)
    ImageView imageRank;
    @BindView(R.id.text_name2)
    TextView textName2;
    @BindView(R.id.text_data)
    TextView textData;
    @BindView(R.id.text_number1)
    TextView textViewNumber1;
    @BindView(R.id.text_number2)
    TextView textViewNumber2;
    @BindView(R.id.text_number3)
    TextView textViewNumber3;
    @BindView(R.id.text_number4)
    TextView textViewNumber4;
    @BindView(R.id.text_real_name)
    TextView textRealName;
    @BindView(R.id.text_content)
    TextView textContent;
    @BindView(R.id.text_dynamic)
    TextView textDynamic;
    @BindView(R.id.text_dynamic_no_data)
    TextView dyNamicNoData;
    @BindView(R.id.recycle_dynamic)
    RecyclerView recycleDynamic;
    @BindView(R.id.text_video)
    TextView textVideo;
    @BindView(R.id.text_video_no_data)
    TextView videoNoData;
    @BindView(R.id.recycle_video)
    RecyclerView recycleVideo;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.yl_circle)
    YLCircleImageView ylCircle;
    /**
     * The tag reads "HomePageActivity", so this screen's log lines appear under that name.
     */
    private String TAG = "HomePageActivity";
    /**
     * Thumbnail adapter for the dynamic strip; it is fed urllist, so tapped positions index into
     * urllist.
     */
    private CompanyPhoto4Adapter mAdapter;
    /**
     * Rebuilt on each load with the first photo of each dynamic; the preview click reads it.
     */
    private List<String> urllist;
    private CompanyPhoto4Adapter2 mAdapter2;
    /**
     * Rebuilt on each load with one video URL per video; it is shown in the video strip.
     */
    private List<String> urllist2;

    /**
     * list_path and pathList are filled in the same loop and order, so a banner position is also a
     * valid index into pathList for the preview.
     */
    List<DataBean> list_path = new ArrayList<>();
    List<String> pathList = new ArrayList<>();
    /**
     * 数据信息
     */
    private RedDataPage.DataBean redDataPageData;


    @Override
    protected int getLayoutId() {
        // Registers this screen with RxActivityTool as a side effect each time the layout id is
        // requested.
        RxActivityTool.addActivity(this);
        return R.layout.activity_my_match_maker;
    }


    @Override
    protected void initView() {
        mAdapter = new CompanyPhoto4Adapter();
        // Nested scrolling is turned off so drags in this horizontal strip are not passed on as
        // nested scroll events to its parents.
        recycleDynamic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleDynamic.setAdapter(mAdapter);
        recycleDynamic.setNestedScrollingEnabled(false);

        mAdapter2 = new CompanyPhoto4Adapter2();
        recycleVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleVideo.setAdapter(mAdapter2);
        recycleVideo.setNestedScrollingEnabled(false);

        // Opens a full-screen preview of urllist at the tapped position; this lines up because the
        // adapter was given that same list.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //点击图片
                ImagePreview.getInstance()
                        .setContext(mContext)
                        .setIndex(position)
                        .setImageList(urllist)
                        .setEnableDragClose(true)
                        .setErrorPlaceHolder(R.mipmap.icon_zwt)
                        .start();

            }
        });
        // The tapped position is ignored and no extras are sent, unlike the text_video click,
        // which passes type and userId.
        mAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转视频页面
                Intent intent2 = new Intent(mContext, VideoListActivity.class);
                startActivity(intent2);
            }
        });

        // The title shows only when the header is fully collapsed; in between it is cleared and
        // the back icon is left as it was.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    textToolbar.setText("");
                    ivBack.setImageResource(R.mipmap.back_white);
                } else if (state == State.COLLAPSED) {
                    textToolbar.setText("这是会员名称");
                    ivBack.setImageResource(R.mipmap.back_white);
                } else {
                    textToolbar.setText("");
                }
            }
        });

        // Pull-to-refresh repeats the whole request, and addData then rebuilds every section.
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });

    }

    @Override
    protected void initData() {
        // The only request parameter is the token from MovieUtils.gettk().
        OkHttpUtils.post()
                .url(Cofig.url("user/home_red"))
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean response, int id) {

                        // The code is compared as the string "200"; any other code shows the
                        // server's message and keeps the old data.
                        if ("200".equals(response.getCode())) {

                            // Only the inner data object of the parsed page is kept; everything
                            // after this reads it.
                            RedDataPage redDataPage = new Gson().fromJson(response.getData(), RedDataPage.class);
                            // redDataPageData is assigned only here, after a "200" response, so it
                            // stays null until the first successful load. The click handlers below
                            // do nothing while it is null.
                            redDataPageData = redDataPage.getData();
                            addData();
                            // finishRefresh is called in all three outcomes (success, non-200 and
                            // network error), so the refresh indicator stops whenever a request
                            // completes.
                            smart.finishRefresh();
                        } else {
                            ToastUtils.show(response.getMsg());
                            smart.finishRefresh();
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        ToastUtils.show("请检查网络");
                        MyLogin.e(TAG, "我的红娘接口异常" + e.toString());
                        smart.finishRefresh();
                    }
                });
    }


    /**
     * 加载数据
     */
    private void addData() {
        // 刷新时先清掉上次的轮播图数据
        list_path.clear();
        pathList.clear();
        // Each banner photo keeps a URL that starts with "http" (so "https" too); any other path,
        // for example "/img/a.jpg", becomes Cofig.cdns() + "/img/a.jpg".
        for (int i = 0; i < redDataPageData.getPhoto_list().size(); i++) {
            String path = redDataPageData.getPhoto_list().get(i).getUrl();
            if (!path.startsWith("http")) {
                path = Cofig.cdns() + path;
            }
            list_path.add(new DataBean(path, "", 0));
            pathList.add(path);

        }

        //专属红娘信息部分
        String photo = redDataPageData.getInfo().getPhoto();
        // The avatar gets the same prefix rule before it is loaded into the round image.
        if (!photo.startsWith("http")) {
            photo = Cofig.cdns() + photo;
        }
        DataUtils.MyGlide(mContext, ylCircle, photo, 2);
        textName2.setText(redDataPageData.getInfo().getName());

        String rank_pic = redDataPageData.getInfo().getRank_pic();
        if (!rank_pic.startsWith("http")) {
            rank_pic = Cofig.cdns() + rank_pic;
        }
        MyLogin.e("dev", "rank_pic=" + rank_pic);
        // The rank badge is made visible only after its URL is built and handed to Glide.
        Glide.with(mContext).load(rank_pic).into(imageRank);
        imageRank.setVisibility(View.VISIBLE);
        // For age 28, native place A and education B this shows "28岁丨A|B", using two different
        // separator characters.
        textData.setText(redDataPageData.getInfo().getAge() + "岁丨" + redDataPageData.getInfo().getNative_place() + "|"
                + redDataPageData.getInfo().getEducation());
        RedDataPage.DataBean.ResAchievementBean achievementBean = redDataPageData.getRes_achievement();
        // Appending an empty string turns each count into text, so if a getter returns an int it
        // is shown as a number and not taken by setText as a string resource id.
        textViewNumber1.setText(achievementBean.getKey1() + "");
        textViewNumber2.setText(achievementBean.getKey2() + "");
        textViewNumber3.setText(achievementBean.getKey3() + "");
        textViewNumber4.setText(achievementBean.getKey4() + "");

        // Only the label's visibility depends on the real name; its text is not set here.
        if (TextUtils.isEmpty(redDataPageData.getInfo().getReal_name())) {
            textRealName.setVisibility(View.GONE);
        } else {
            textRealName.setVisibility(View.VISIBLE);
        }

        textContent.setText(redDataPageData.getInfo().getDescription());

        //动态部分
        textDynamic.setText(redDataPageData.getDynamic_count() + "条动态");
        // The choice uses dynamic_count, not the list size, so a nonzero count with an empty list
        // shows an empty strip instead of the no-data text.
        if (redDataPageData.getDynamic_count() == 0) {
            recycleDynamic.setVisibility(View.GONE);
            dyNamicNoData.setVisibility(View.VISIBLE);
        } else {
            // A fresh list is built on each load, so the preview listener always reads the current
            // thumbnails.
            urllist = new ArrayList<>();
            for (int i = 0; i < redDataPageData.getDynamic_list().size(); i++) {
                String urlStr = redDataPageData.getDynamic_list().get(i).getPhotos();
                // Dynamics with null photos are skipped, so urllist can be shorter than the
                // dynamic list.
                if (urlStr != null) {
                    // Only the first comma-separated photo becomes the thumbnail, e.g.
                    // "a.jpg,b.jpg" gives the "a.jpg" entry. String.split drops trailing empty
                    // parts, so the else branch runs only when the string is nothing but commas.
                    if (urlStr.split(",").length > 0) {
                        String path1 = urlStr.split(",")[0];
                        if (!path1.startsWith("http")) {
                            path1 = Cofig.cdns() + path1;
                        }
                        urllist.add(path1);
                    } else {
                        if (!urlStr.startsWith("http")) {
                            urlStr = Cofig.cdns() + urlStr;
                        }
                        urllist.add(urlStr);
                    }
                }
            }


            mAdapter.setNewData(urllist);
            recycleDynamic.setVisibility(View.VISIBLE);
            dyNamicNoData.setVisibility(View.GONE);
        }

        //视频部分
        textVideo.setText(redDataPageData.getVideo_count() + "条视频");
        // As with dynamics, visibility follows video_count rather than the size of the video list.
        if (redDataPageData.getVideo_count() == 0) {
            recycleVideo.setVisibility(View.GONE);
            videoNoData.setVisibility(View.VISIBLE);
        } else {
            urllist2 = new ArrayList<>();
            for (int i = 0; i < redDataPageData.getVideo_list().size(); i++) {
                // Each video URL gets the same "http" check and cdns() prefix before it is logged
                // and added.
                String url1 = redDataPageData.getVideo_list().get(i).getVideo();
                if (!url1.startsWith("http")) {
                    url1 = Cofig.cdns() + url1;
                }
                MyLogin.e(TAG, "video_path=" + url1);
                urllist2.add(url1);
            }


            mAdapter2.setNewData(urllist2);
            recycleVideo.setVisibility(View.VISIBLE);
            videoNoData.setVisibility(View.GONE);
        }

        /**
         * 融入生命周期进行管理
         */
        banner.addBannerLifecycleObserver(this);
        // A new banner adapter is built from list_path on each successful load, and the lifecycle
        // observer above is added on each load too. The false argument turns off infinite looping.
        // The click preview uses pathList, the parallel list of the same URLs.
        banner.setAdapter(new MultipleTypesAdapter(this, list_path), false)
                .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // 点击图片
                        ImagePreview.getInstance()
                                .setContext(mContext)
                                .setIndex(position)
                                .setImageList(pathList)
                                .setEnableDragClose(true)
                                .setErrorPlaceHolder(R.mipmap.icon_zwt)
                                .start();
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.relative_bottom1, R.id.text_dynamic, R.id.text_video, R.id.yl_circle})
    public void onViewClicked(View view) {
        // Until the first successful load only the back button does anything; every other target
        // returns early.
        if (view.getId() != R.id.iv_back && redDataPageData == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.relative_bottom1:
                // Opens a one-to-one chat keyed by the matchmaker's imid, named after the profile,
                // with the extra "red" set to "1". The NEW_TASK flag is added because the start
                // goes through mContext.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.C2C);
                chatInfo.setId(redDataPageData.getImid() + "");
                chatInfo.setChatName(redDataPageData.getInfo().getName());
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.putExtra("red", "1");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            case R.id.text_dynamic:
                Intent intent4 = new Intent(mContext, DynamicActivity.class);
                intent4.putExtra("type", "other");
                // The dynamics and video screens both get type "other" and the profile's info id
                // as userId.
                intent4.putExtra("userId", redDataPageData.getInfo().getId());
                MyLogin.e(TAG, "user_id=" + redDataPageData.getInfo().getId());
                startActivity(intent4);
                break;
            case R.id.text_video:
                //视频点击
                Intent intent6 = new Intent(mContext, VideoListActivity.class);
                intent6.putExtra("type", "other");
                intent6.putExtra("userId", redDataPageData.getInfo().getId());
                startActivity(intent6);
                break;
            case R.id.yl_circle:
                //头像点击
                ArrayList<String> pathLists = new ArrayList<>();
                // Previews the avatar alone, at index 0, after the same cdns() prefix rule used in
                // the header.
                String photo = redDataPageData.getInfo().getPhoto();
                if (!photo.startsWith("http")) {
                    photo = Cofig.cdns() + photo;
                }
                pathLists.add(photo);
                ImagePreview.getInstance()
                        .setContext(mContext)
                        .setIndex(0)
                        .setImageList(pathLists)
                        .setEnableDragClose(true)
                        .setErrorPlaceHolder(R.mipmap.icon_zwt).start();
                break;

            default:
                break;
        }
    }
}
