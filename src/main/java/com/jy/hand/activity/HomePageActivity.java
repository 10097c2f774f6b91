/*
 * Shows one user's profile page for the user_id intent extra: each resume and each pull-to-refresh
 * posts to user/get_info, parses the response data into userDataPage, and addData rebuilds the
 * whole screen from it. addData fills the banner, avatar, rank badge, summary line, three tag
 * flows, the dynamic and video strips and the bottom buttons. The tag lists, banner path lists and
 * URL lists are cleared and refilled on each load, and the adapters and click handlers read them
 * afterwards, so clicks act on whatever the latest load produced. Clicks open image previews,
 * dynamic or video lists or chat screens, send like/unlike requests, or open the login screen when
 * MovieUtils.gettk() is empty.
 */
package com.jy.hand.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.jy.hand.activity.login.LoginCodeActivity;
import com.jy.hand.adapter.CompanyPhoto4Adapter;
import com.jy.hand.adapter.CompanyPhoto4Adapter2;
import com.jy.hand.adapter.MultipleTypesAdapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.DataBean;
import com.jy.hand.bean.a9.UserDataPage;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.AppBarStateChangeListener;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.YLCircleImageView;
import com.jy.hand.view.dialog.InitRedDialog;
import com.jy.hand.view.dialog.InitYinsi3Dialog;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Layout, view setup and data loading are overrides of MyActivity hooks; mContext and
 * getActivity() used below come from that superclass chain.
 */
public class HomePageActivity extends MyActivity {

    @BindView(R.id.recycle_dynamic)
    RecyclerView recycleDynamic;
    @BindView(R.id.text_dynamic)
    TextView textDynamic;
    /**
     * Adapter for the horizontal dynamic strip; addData hands it urllist, and the preview click
     * reads urllist by the same positions.
     */
    private CompanyPhoto4Adapter mAdapter;
    @BindView(R.id.recycle_video)
    RecyclerView recycleVideo;
    @BindView(R.id.text_video)
    TextView textVideo;
    @BindView(R.id.relative_bottom1)
    RelativeLayout relativeBottom1;
    @BindView(R.id.relative_bottom2)
    RelativeLayout relativeBottom2;
    @BindView(R.id.text_dynamic_no_data)
    TextView dyNamicNoData;
    @BindView(R.id.text_video_no_data)
    TextView videoNoData;
    @BindView(R.id.text_toolbar)
    TextView textToolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.toolbar)
    Toolbar toolBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.text_real_name)
    TextView textRealName;
    @BindView(R.id.text_name2)
    TextView textName2;
    @BindView(R.id.text_data)
    TextView textData;
    @BindView(R.id.text_data_complete)
    TextView textDataComplete;
    @BindView(R.id.text_content)
    TextView textContent;
    @BindView(R.id.flow_layout1)
    TagFlowLayout flowLayout1;
    @BindView(R.id.flow_layout_data)
    TagFlowLayout flowLayoutData;
    @BindView(R.id.flow_layout_standard)
    TagFlowLayout flowLayoutStandard;
    @BindView(R.id.no_like)
    TextView noLike;
    @BindView(R.id.like)
    ImageView like;
    @BindView(R.id.image_advice)
    ImageView imageAdvice;
    @BindView(R.id.yl_circle)
    YLCircleImageView ylCircle;
    @BindView(R.id.image_rank)
    ImageView imageRank;

    /**
     * Log tag passed to MyLogin.e in the video path, dynamic and like/unlike logging.
     */
    private String TAG = "HomePageActivity";

    @Override
    protected int getLayoutId() {
        // Registers this activity with RxActivityTool every time the layout id is requested,
        // before the id is returned.
        RxActivityTool.addActivity(this);
        return R.layout.activity_home_page;
    }


    /**
     * Read once from the "user_id" intent extra in initView and sent unchanged with every get_info
     * request.
     */
    private String user_id;
    /**
     * Assigned in initView; the tag adapters' getView methods use it, which works because they
     * only render after addData calls setAdapter.
     */
    LayoutInflater mInflater;
    private CompanyPhoto4Adapter2 mAdapter2;
    /**
     * list_path and pathList are filled together with the same URLs in the same order: list_path
     * feeds the banner adapter and pathList feeds the preview, so a banner position indexes the
     * matching image.
     */
    List<DataBean> list_path = new ArrayList<>();
    List<String> pathList = new ArrayList<>();
    /**
     * Backing lists for adapter1, adapter2 and adapter3; addData clears and refills them, then
     * calls setAdapter again so the flows re-render with the new entries.
     */
    List<String> tagList1 = new ArrayList<>();
    List<String> tagList2 = new ArrayList<>();
    List<String> tagList3 = new ArrayList<>();
    /**
     * Renders the profile's label tags with the red tag layout; the two adapters below use the
     * plain layout for detail and partner-requirement tags.
     */
    TagAdapter adapter1 = new TagAdapter<String>(tagList1) {
        @Override
        public View getView(FlowLayout parent, int position, String tagBean) {
            TextView tv = (TextView) mInflater.inflate(R.layout.search_tv_red, flowLayout1, false);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);//如果文本太长，末尾表症省略号
            // Together with single-line mode and end ellipsis, a tag longer than 12 ems is cut off
            // with a trailing ellipsis instead of wrapping.
            tv.setMaxEms(12);//设置文本最多显示的字数
            tv.setText(tagBean);
            return tv;
        }
    };
    TagAdapter adapter2 = new TagAdapter<String>(tagList2) {
        @Override
        public View getView(FlowLayout parent, int position, String tagBean) {
            TextView tv = (TextView) mInflater.inflate(R.layout.search_tv, flowLayoutData, false);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);//如果文本太长，末尾表症省略号
            tv.setMaxEms(12);//设置文本最多显示的字数
            tv.setText(tagBean);
            return tv;
        }
    };
    TagAdapter adapter3 = new TagAdapter<String>(tagList3) {
        @Override
        public View getView(FlowLayout parent, int position, String tagBean) {
            TextView tv = (TextView) mInflater.inflate(R.layout.search_tv, flowLayoutStandard, false);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);//如果文本太长，末尾表症省略号
            tv.setMaxEms(12);//设置文本最多显示的字数
            tv.setText(tagBean);
            return tv;
        }
    };

    @Override
    protected void initView() {
        // Must be set before the first load reaches the tag adapters, which inflate every tag view
        // through it.
        mInflater = LayoutInflater.from(this);
        user_id = getIntent().getStringExtra("user_id");
        //动态
        mAdapter = new CompanyPhoto4Adapter();
        // Dynamics scroll sideways; nested scrolling is off so the strip does not pass its
        // scrolling to enclosing nested-scroll parents.
        recycleDynamic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleDynamic.setAdapter(mAdapter);
        recycleDynamic.setNestedScrollingEnabled(false);
        //视频
        mAdapter2 = new CompanyPhoto4Adapter2();
        recycleVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleVideo.setAdapter(mAdapter2);
        recycleVideo.setNestedScrollingEnabled(false);
        banner.addBannerLifecycleObserver(this);//添加生命周期观察者
        // Only pull-down refresh is enabled, and it reruns the same get_info request as onResume.
        smart.setEnableLoadMore(false);
        smart.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(true));
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        // Tapping a dynamic previews the urllist entries starting at the tapped position; urllist
        // is the list the adapter was given, so positions match.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ImagePreview.getInstance()
                        .setContext(mContext)
                        .setIndex(position)
                        .setImageList(urllist)
                        .setEnableDragClose(true)
                        .setErrorPlaceHolder(R.mipmap.icon_zwt)
                        .start();
            }
        });
        // Any video tap opens the full video list rather than the tapped item; the extras match
        // the text_video click: "me" or "other" by is_self, plus the user id.
        mAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, VideoListActivity.class);
                if (!userDataPage.isIs_self()) {
                    intent.putExtra("type", "other");
                } else {
                    intent.putExtra("type", "me");
                }
                intent.putExtra("userId", userDataPage.getId());
                startActivity(intent);
            }
        });
        //监听
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    textToolbar.setText("");
                    ivBack.setImageResource(R.mipmap.back_white);
                } else if (state == State.COLLAPSED) {
                    textToolbar.setText(userDataPage != null ? userDataPage.getName() : "");
                    ivBack.setImageResource(R.mipmap.back_white);
                } else {
                    textToolbar.setText("");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the profile after returning from chat, the video
        // list or the dynamic list.
        getData();
    }

    /**
     * Null until the first successful get_info response; click handlers that read it check for
     * null first, and focus/quit_focus are only reachable from buttons addData makes visible.
     */
    private UserDataPage userDataPage;

    /**
     * Posts the MovieUtils.gettk() value as token and user_id to user/get_info. Every path ends
     * the refresh spinner: addData does it on success, and the other branch and myError do it
     * directly.
     */
    private void getData() {
        OkHttpUtils
                .post()
                .url(Cofig.url("user/get_info"))
                .addParams("token", MovieUtils.gettk())
                .addParams("user_id", user_id)
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int status) {
                        // The response code is compared as the string "200"; any other code shows
                        // the server message and leaves the previous screen content untouched.
                        if ("200".equals(bean.getCode())) {
                            Gson gson = new Gson();
                            userDataPage = gson.fromJson(bean.getData(), UserDataPage.class);
                            addData();
                        } else {
                            ToastUtils.show(bean.getMsg());
                            smart.finishRefresh();
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id1) {
                        ToastUtils.show("请链接网络");
                        smart.finishRefresh();
                    }
                });
    }


    /**
     * urllist holds the first photo of each dynamic and urllist2 holds each video path; both are
     * rebuilt only when the matching count is non-zero.
     */
    private List<String> urllist;
    private List<String> urllist2;

    /**
     * Rebuilds every profile section from userDataPage. Relative paths get Cofig.cdns() prepended,
     * while values already starting with "http" are used as they are; for example "a.jpg" becomes
     * Cofig.cdns() + "a.jpg".
     */
    private void addData() {
        // Clearing first keeps repeated loads from appending duplicate tags and banner images.
        tagList1.clear();
        tagList2.clear();
        tagList3.clear();
        list_path.clear();
        pathList.clear();
        //轮播图
        for (int i = 0; i < userDataPage.getPhoto_list().size(); i++) {
            String path = userDataPage.getPhoto_list().get(i).getUrl();
            if (!path.startsWith("http")) {
                path = Cofig.cdns() + path;
            }
            list_path.add(new DataBean(path, "", 0));
            pathList.add(path);
        }
        // With no photos the fixed image_adver drawable stands in behind the banner; with photos
        // it is cleared.
        if (userDataPage.getPhoto_list().size() > 0) {
            imageAdvice.setImageDrawable(null);
        } else {
            imageAdvice.setImageDrawable(getDrawable(R.mipmap.image_adver));
        }
        //头像
        String photo = userDataPage.getPhoto();
        if (!photo.startsWith("http")) {
            photo = Cofig.cdns() + photo;
        }
        DataUtils.MyGlide(mContext, ylCircle, photo, 2);
        textName2.setText(userDataPage.getName());
        //等级
        MyLogin.e("pan", "rank_pic=" + userDataPage.getRank());
        // The badge shows only when rank is greater than 1; rank 0 or 1 hides it.
        if (userDataPage.getRank() > 1) {
            String rank_pic = userDataPage.getRank_pic();
            if (!rank_pic.startsWith("http")) {
                rank_pic = Cofig.cdns() + rank_pic;
            }
            MyLogin.e("pan", "rank_pic=" + rank_pic);
            Glide.with(mContext).load(rank_pic).into(imageRank);
            imageRank.setVisibility(View.VISIBLE);
        } else {
            imageRank.setVisibility(View.GONE);
        }
        //基本资料
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(userDataPage.getAge())) {
            buffer.append(userDataPage.getAge() + "岁丨");
        }
        if (!TextUtils.isEmpty(userDataPage.getNative_place())) {
            buffer.append(userDataPage.getNative_place() + "|");
        }
        if (!TextUtils.isEmpty(userDataPage.getEducation())) {
            buffer.append(userDataPage.getEducation() + "|");
        }
        if (buffer.toString().length() > 0) {
            // Removes the last character, which is always the separator appended after the final
            // non-empty field.
            String s = buffer.substring(0, buffer.toString().length() - 1);
            textData.setText(s);
            textData.setVisibility(View.VISIBLE);
        } else {
            textData.setVisibility(View.GONE);
        }
        //小红娘
        if (PreferencesManager.getInstance().getInteger("is_red") == 1) {
            relativeBottom2.setVisibility(View.GONE);
        } else {
            relativeBottom2.setVisibility(View.VISIBLE);
        }
        // Own profile: the first bottom button and both like buttons are hidden. Others: exactly
        // one like button shows, noLike when already liked and like otherwise.
        if (!userDataPage.isIs_self()) {
            relativeBottom1.setVisibility(View.VISIBLE);
            if (userDataPage.isIs_like()) {
                like.setVisibility(View.GONE);
                noLike.setVisibility(View.VISIBLE);
            } else {
                noLike.setVisibility(View.GONE);
                like.setVisibility(View.VISIBLE);
            }
        } else {
            relativeBottom1.setVisibility(View.GONE);
            like.setVisibility(View.GONE);
            noLike.setVisibility(View.GONE);
        }
        //标签
        if (!TextUtils.isEmpty(userDataPage.getLable())) {
            String[] strings = userDataPage.getLable().split(",");
            for (int i = 0; i < strings.length; i++) {
                tagList1.add(strings[i]);
            }
        }
        flowLayout1.setAdapter(adapter1);
        //简介
        if (TextUtils.isEmpty(userDataPage.getReal_name())) {
            textRealName.setVisibility(View.GONE);
        } else {
            textRealName.setVisibility(View.VISIBLE);
        }
        textContent.setText(userDataPage.getDescription());
        //动态
        textDynamic.setText(userDataPage.getDynamic_count() + "条动态");
        // The count decides between the empty text and the strip, while the entries come from
        // dynamic_list, so the strip shows however many list items the response holds.
        if (userDataPage.getDynamic_count() == 0) {
            recycleDynamic.setVisibility(View.GONE);
            dyNamicNoData.setVisibility(View.VISIBLE);
        } else {
            urllist = new ArrayList<>();
            // Only the first comma-separated entry of each dynamic's photos is used; dynamics
            // whose photos is null are skipped.
            for (int i = 0; i < userDataPage.getDynamic_list().size(); i++) {
                String photos = userDataPage.getDynamic_list().get(i).getPhotos();
                if (photos != null) {
                    if (photos.split(",").length > 0) {
                        String s = photos.split(",")[0];
                        if (!s.startsWith("http")) {
                            s = Cofig.cdns() + s;
                        }
                        urllist.add(s);
                    } else {
                        if (!photos.startsWith("http")) {
                            photos = Cofig.cdns() + photos;
                        }
                        urllist.add(photos);
                    }
                }
            }
            // setNewData replaces the adapter contents, so the strip shows only this load's
            // entries.
            mAdapter.setNewData(urllist);
            recycleDynamic.setVisibility(View.VISIBLE);
            dyNamicNoData.setVisibility(View.GONE);
        }
        //视频
        textVideo.setText(userDataPage.getVideo_count() + "条视频");
        // Same pattern as dynamics: the count picks the empty text or the strip, and video_list
        // supplies one path per video.
        if (userDataPage.getVideo_count() == 0) {
            recycleVideo.setVisibility(View.GONE);
            videoNoData.setVisibility(View.VISIBLE);
        } else {
            urllist2 = new ArrayList<>();
            for (int i = 0; i < userDataPage.getVideo_list().size(); i++) {
                String path = userDataPage.getVideo_list().get(i).getVideo();
                if (!path.startsWith("http")) {
                    path = Cofig.cdns() + path;
                }
                MyLogin.e(TAG, "video_path=" + path);
                urllist2.add(path);
            }
            mAdapter2.setNewData(urllist2);
            recycleVideo.setVisibility(View.VISIBLE);
            videoNoData.setVisibility(View.GONE);
        }
        //详细资料
        if (!TextUtils.isEmpty(userDataPage.getAge())) {
            tagList2.add(userDataPage.getAge() + "岁");
        }
        // Sex 0 adds no tag, 1 adds the male tag, and any other value adds the female tag.
        if (userDataPage.getSex() != 0) {
            if (userDataPage.getSex() == 1) {
                tagList2.add("男");
            } else {
                tagList2.add("女");
            }
        }
        // The profile completion percentage is shown inside full-width parentheses next to the
        // detail section.
        textDataComplete.setText("（" + userDataPage.getPercentage() + "%）");
        if (!TextUtils.isEmpty(userDataPage.getStature())) {
            tagList2.add(userDataPage.getStature() + "cm");
        }
        if (!TextUtils.isEmpty(userDataPage.getWeight())) {
            tagList2.add(userDataPage.getWeight() + "kg");
        }
        if (!TextUtils.isEmpty(userDataPage.getBirthday())) {
            tagList2.add(userDataPage.getBirthday());
        }
        if (!TextUtils.isEmpty(userDataPage.getNative_place())) {
            tagList2.add("籍贯：" + userDataPage.getNative_place());
        }
        if (!TextUtils.isEmpty(userDataPage.getEducation())) {
            tagList2.add("学历：" + userDataPage.getEducation());
        }
        if (!TextUtils.isEmpty(userDataPage.getOccupation())) {
            tagList2.add("职业：" + userDataPage.getOccupation());
        }
        if (!TextUtils.isEmpty(userDataPage.getIncome())) {
            tagList2.add("收入：" + userDataPage.getIncome());
        }
        if (!TextUtils.isEmpty(userDataPage.getWork_address())) {
            tagList2.add("工作地区：" + userDataPage.getWork_address());
        }
        if (!TextUtils.isEmpty(userDataPage.getMarital_status())) {
            tagList2.add("婚姻状况：" + userDataPage.getMarital_status());
        }
        if (!TextUtils.isEmpty(userDataPage.getHave_baby())) {
            tagList2.add("有无小孩：" + userDataPage.getHave_baby());
        }
        if (!TextUtils.isEmpty(userDataPage.getFor_baby())) {
            tagList2.add("是否要小孩：" + userDataPage.getFor_baby());
        }
        if (!TextUtils.isEmpty(userDataPage.getHave_house())) {
            tagList2.add("是否有房：" + userDataPage.getHave_house());
        }
        if (!TextUtils.isEmpty(userDataPage.getHave_car())) {
            tagList2.add("是否有车：" + userDataPage.getHave_car());
        }
        if (!TextUtils.isEmpty(userDataPage.getMarital_date())) {
            tagList2.add("何时结婚：" + userDataPage.getMarital_date());
        }
        // Reattaching the adapter makes the detail flow lay out the refilled tagList2.
        flowLayoutData.setAdapter(adapter2);
        //择偶标准
        if (userDataPage.getRequire_list() != null) {
            UserDataPage.RequireListBean requireListBean = userDataPage.getRequire_list();
            if (!TextUtils.isEmpty(requireListBean.getAge())) {
                tagList3.add("年龄：" + requireListBean.getAge() + "岁");
            }
            if (!TextUtils.isEmpty(requireListBean.getStature())) {
                tagList3.add("身高：" + requireListBean.getStature() + "cm");
            }
            if (!TextUtils.isEmpty(requireListBean.getWeight())) {
                tagList3.add("体重：" + requireListBean.getWeight() + "kg");
            }
            if (!TextUtils.isEmpty(requireListBean.getEducation())) {
                tagList3.add("学历：" + requireListBean.getEducation());
            }
            if (!TextUtils.isEmpty(requireListBean.getIncome())) {
                // Unlike the user's own income tag, the required income gets the yuan unit
                // appended.
                tagList3.add("收入：" + requireListBean.getIncome() + "元");
            }
            if (!TextUtils.isEmpty(requireListBean.getAddress())) {
                tagList3.add("所在地区：" + requireListBean.getAddress());
            }
            if (!TextUtils.isEmpty(requireListBean.getMarital_status())) {
                tagList3.add("婚姻状况：" + requireListBean.getMarital_status());
            }
            if (!TextUtils.isEmpty(requireListBean.getHave_baby())) {
                tagList3.add("有无小孩：" + requireListBean.getHave_baby());
            }
            if (!TextUtils.isEmpty(requireListBean.getFor_baby())) {
                tagList3.add("是否要小孩：" + requireListBean.getFor_baby());
            }
            if (!TextUtils.isEmpty(requireListBean.getHave_house())) {
                tagList3.add("是否有房：" + requireListBean.getHave_house());
            }
            if (!TextUtils.isEmpty(requireListBean.getHave_car())) {
                tagList3.add("是否有车：" + requireListBean.getHave_car());
            }
            if (!TextUtils.isEmpty(requireListBean.getMarital_date())) {
                tagList3.add("何时结婚：" + requireListBean.getMarital_date());
            }
        }
        flowLayoutStandard.setAdapter(adapter3);
        //banner
        banner.setAdapter(new MultipleTypesAdapter(this, list_path), false)
                .setIndicatorGravity(2)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        ImagePreview.getInstance()
                                .setContext(mContext)
                                .setIndex(position)
                                .setImageList(pathList)
                                .setEnableDragClose(true)
                                .setErrorPlaceHolder(R.mipmap.icon_zwt)
                                .start();
                    }
                });

        // Ends the pull-to-refresh spinner once every section has been rebuilt.
        smart.finishRefresh();
    }

    /**
     * One handler for all bound clicks; the branches that read userDataPage check it for null
     * first.
     */
    @OnClick({R.id.iv_back, R.id.yl_circle, R.id.text_dynamic,
            R.id.text_video, R.id.relative_bottom1, R.id.relative_bottom2, R.id.like, R.id.no_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.yl_circle:
                // Before the first load there is no avatar path, so the tap does nothing.
                if (userDataPage == null) {
                    break;
                }
                List<String> urls = new ArrayList<>();
                String path = userDataPage.getPhoto();
                // The avatar is previewed as a one-item list, with the same relative-path
                // prefixing as addData.
                if (!path.startsWith("http")) {
                    path = Cofig.cdns() + path;
                }
                urls.add(path);
                ImagePreview.getInstance()
                        .setContext(mContext)
                        .setIndex(0)
                        .setImageList(urls)
                        .setEnableDragClose(true)
                        .setErrorPlaceHolder(R.mipmap.icon_zwt)
                        .start();
                break;
            case R.id.text_dynamic:
                if (userDataPage == null) {
                    break;
                }
                // Own dynamics open with type "me" and no user id; another user's open with type
                // "other" and their id.
                if (userDataPage.isIs_self()) {
                    Intent intent = new Intent(mContext, DynamicActivity.class);
                    intent.putExtra("type", "me");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, DynamicActivity.class);
                    intent.putExtra("type", "other");
                    intent.putExtra("userId", userDataPage.getId());
                    MyLogin.e(TAG, "user_id=" + userDataPage.getId());
                    startActivity(intent);
                }
                break;
            case R.id.text_video:
                if (userDataPage == null) {
                    break;
                }
                Intent intent = new Intent(mContext, VideoListActivity.class);
                if (!userDataPage.isIs_self()) {
                    intent.putExtra("type", "other");
                } else {
                    intent.putExtra("type", "me");
                }
                intent.putExtra("userId", userDataPage.getId());
                startActivity(intent);
                break;
            case R.id.relative_bottom1:
                // With an empty token the login screen opens; otherwise the chat opens only for
                // another user's profile.
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                } else if (userDataPage != null) {
                    if (!userDataPage.isIs_self()) {
                        // Chat is allowed only when self_percentage is above 50; at 50 or below
                        // the InitYinsi3Dialog is shown, so 50 shows the dialog and 51 opens chat.
                        if (userDataPage.getSelf_percentage() > 50) {
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(TIMConversationType.C2C);
                            // The chat conversation id is the user id with a "Q" prefix, e.g. id
                            // 12 becomes "Q12".
                            chatInfo.setId("Q" + userDataPage.getId());
                            chatInfo.setChatName(userDataPage.getName());
                            Intent intent1 = new Intent(mContext, ChatActivity.class);
                            intent1.putExtra("chatInfo", chatInfo);
                            intent1.putExtra("red", "0");
                            // NEW_TASK is added to this launch and to the referrer chat launch
                            // below.
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent1);
                        } else {
                            new InitYinsi3Dialog.Builder(getActivity())
                                    .show();
                        }
                    }
                }
                break;
            case R.id.relative_bottom2:
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                } else {
                    if (userDataPage == null) {
                        break;
                    }
                    // A referrer id of "0" shows InitRedDialog instead of opening a chat.
                    if ("0".equals(userDataPage.getReferrer_red_imid())) {
                        new InitRedDialog.Builder(this)
                                .show();
                    } else {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        // Concatenating with "" turns the referrer id into the string the chat id
                        // needs.
                        chatInfo.setId("" + userDataPage.getReferrer_red_imid());
                        chatInfo.setChatName(userDataPage.getReferrer_red_name());
                        Intent intent1 = new Intent(mContext, ChatActivity.class);
                        intent1.putExtra("chatInfo", chatInfo);
                        intent1.putExtra("red", "1");
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent1);
                    }
                }
                break;
            case R.id.like://关注
                // Like sends user/like and unlike sends user/unlike; each swaps the two buttons
                // only after a "200" response.
                focus();
                break;
            case R.id.no_like://取消关注
                quit_focus();
                break;
        }
    }

    /**
     * Posts the token and the shown user's id to user/like; on "200" it records the like in
     * userDataPage and shows the unlike button. Other codes change nothing, and errors show a
     * toast and log the exception.
     */
    private void focus() {
        OkHttpUtils
                .post()
                .url(Cofig.url("user/like"))
                .addParams("token", MovieUtils.gettk())
                .addParams("user_id", userDataPage.getId() + "")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean data, int status) {
                        MyLogin.e(TAG, "data=" + data.getCode());
                        if ("200".equals(data.getCode())) {
                            userDataPage.setIs_like(true);
                            noLike.setVisibility(View.VISIBLE);
                            like.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id1) {
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "关注接口异常" + e.toString());
                    }
                });
    }

    /**
     * Mirror of focus against user/unlike: on "200" it clears the like flag and shows the like
     * button again.
     */
    private void quit_focus() {
        OkHttpUtils
                .post()
                .url(Cofig.url("user/unlike"))
                .addParams("token", MovieUtils.gettk())
                .addParams("user_id", userDataPage.getId() + "")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean data, int status) {
                        MyLogin.e(TAG, "data222=" + data);
                        if ("200".equals(data.getCode())) {
                            userDataPage.setIs_like(false);
                            noLike.setVisibility(View.GONE);
                            like.setVisibility(View.VISIBLE);

                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id1) {
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "取消关注接口异常" + e.toString());
                    }
                });
    }

    @Override
    protected void initData() {

    }

}
