package com.jy.hand.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.jianyun.baselibrary.helper.DoubleClickHelper;
import com.jianyun.baselibrary.helper.MMKVManager;
import com.jy.hand.R;
import com.jy.hand.activity.HappinessWallActivity;
import com.jy.hand.activity.HomePageActivity;
import com.jy.hand.activity.homepage.DynamicDetailsActivity;
import com.jy.hand.activity.index.ActivityTSLB;
import com.jy.hand.activity.login.LoginCodeActivity;
import com.jy.hand.adapter.FXLBAdapter;
import com.jy.hand.bean.ApiMSXQ;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a10.WallImage;
import com.jy.hand.bean.a9.ApiMSLB;
import com.jy.hand.commom.BaseLazyLoadFragment;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.tools.ShareManager;
import com.jy.hand.view.dialog.LoadingDialog;
import com.jy.hand.view.dialog.ShareDialog;
import com.jy.hand.view.dialog.SureDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base class's hooks split the setup: `setView` gives the layout, `initEvent` binds and
 * prepares the views, and `onLazyLoad` starts the first list and share-text requests.
 */
public class FragmentQZ extends BaseLazyLoadFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    /**
     * Its height is set in `initEvent` from the stored `tabler` value, not from the layout file.
     */
    @BindView(R.id.taber)
    LinearLayout mTaber;

    private int tabHeight;
    ViewGroup.LayoutParams layoutParams;

    private FXLBAdapter mAdapter;
    /**
     * One-based page sent to the list endpoints. `onLoadMore` raises it, refresh and filter
     * changes reset it to 1, and `setDataFail` lowers it again when a later page fails.
     */
    int page = 1;
    /**
     * Never sent to the server. It is compared with the size of each returned page to decide
     * whether more pages exist.
     */
    int PAGE_SIZE = 20;
    /**
     * True when the next list response should replace the adapter's rows, false when it should
     * append them.
     */
    boolean isRefresh = true;

    @BindView(R.id.text_select)
    TextView textSelect;//选择
    @BindView(R.id.text_open)
    TextView textOpen;//开通提示
    @BindView(R.id.image_advertising)
    ImageView imageAdvertising;
    @BindView(R.id.relative_select)
    RelativeLayout relativeLayout;


    /**
     * Set on the first `initdata` call. Until then `onResume` skips `upData`, so no detail request
     * is sent before any list load has started.
     */
    boolean isLoad = false;

    /**
     * Id of the row whose child view was clicked last, read by `upData` on resume. It stays an
     * empty string until a row is clicked.
     */
    String quanzi_index = "";

    /**
     * These three stay null until `user/share_info` answers with code "200". The share dialog
     * passes them on as they are.
     */
    private String share_url;//分享链接
    private String share_des;//分享描述
    private String share_title;//分享标题

    private PopupWindow mPop;//弹窗
    /**
     * Every `initdata` response handler compares this with the filter it was sent for and drops
     * the response if they differ.
     */
    int select = 0;//0:全部 1：喜欢我的 2：我喜欢的

    private String TAG = "FragmentQZ";
    /**
     * Replaced in `initEvent` by the stored `Cofig.CITY2` value, falling back to the same default
     * when that value is empty.
     */
    public String city = "郑州";//城市
    LoadingDialog loadingDialog;
    /**
     * Holds the page most recently parsed in `initdata`. `upData` declares its own local list with
     * the same name.
     */
    List<ApiMSLB.DataBean> listBeans;

    Bitmap thumb;

    @Override
    protected int setView() {
        return R.layout.fragment_qz;
    }


    @Override
    protected void initEvent(View view) {
        // Binding must come before the view setup below and before `initAdapter`, since both use
        // the bound fields.
        ButterKnife.bind(this, view);
        loadingDialog = new LoadingDialog(getContext());
        // One dialog is reused. `initdata` shows it and each response path dismisses it.
        loadingDialog.getTvTitle().setText("请求数据中...");

        // Reads the stored tab height, using 135 when the `tabler` key has no value, and writes it
        // into the tab container's layout params.
        tabHeight = MMKVManager.getInstance().getInt("tabler", 135);
        layoutParams = mTaber.getLayoutParams();
        layoutParams.height = tabHeight;
        mTaber.setLayoutParams(layoutParams);


        textSelect.setText("全部");
        textOpen.setVisibility(View.GONE);
        city = PreferencesManager.getInstance().getString(Cofig.CITY2);
        if (TextUtils.isEmpty(city)) {
            city = "郑州";
        }
        // The colour span covers the last six characters, so only the trailing "立即开通会员" is tinted.
        // The text stays hidden until a non-member loads filter 1.
        SpannableString spannableString = new SpannableString("开通会员即可查看喜欢你的人\n发布的全部动态，立即开通会员");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEF4B5B")), spannableString.length() - 6, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textOpen.setText(spannableString);

        // Runs last because it registers listeners on `smart` and `mRecyclerView`, which need to
        // be bound already.
        initAdapter();

    }


    @Override
    protected void onLazyLoad() {

        // Posting to `smart` queues the first list load on the UI thread's message queue instead
        // of running it inside the lazy-load callback.
        smart.post(new Runnable() {
            @Override
            public void run() {
                initdata();

            }
        });

        // Fetches the share title, description and link once per lazy load. The values are stored
        // only when `code` is the string "200"; any other code leaves the fields as they were.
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
                        MyLogin.e(TAG, "分享文案response" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("200".equals(object.getString("code"))) {
                                JSONObject dataBean = object.getJSONObject("data");
                                share_des = dataBean.getString("share_desc");
                                share_title = dataBean.getString("share_title");
                                share_url = dataBean.getString("share_url");
                                MyLogin.e(TAG, "share_url=" + share_url + "\n share_des=" + share_des + "\n share_title=" + share_title);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // `upData` refreshes only the row recorded in `quanzi_index`, so returning from a detail
        // or profile screen updates that row's counts without reloading the list.
        if (isLoad) {
            upData();
        }
        // The banner is re-requested on every resume, whether or not the list has loaded.
        getBanner();


    }

    /**
     * Loads only the first `WallImage` of the response into `imageAdvertising`. An empty or
     * missing list leaves the current image in place, and a failure shows a network toast.
     */
    private void getBanner() {

        OkHttpUtils.post().url(Cofig.url("dynamic/happiness_wall_img"))
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new MyCallBack3(mContext, false, false) {
                    @Override
                    protected void myResponse(BaseBean result, int id) {
                        MyLogin.e("pan", "圈子轮播图" + result.toString());

                        if (result.isSuccess()) {
                            if ("200".equals(result.getCode())) {

                                List<WallImage> Listbean = JSON.parseArray(result.getData(), WallImage.class);
                                if (Listbean != null && Listbean.size() > 0) {
                                    String image = Listbean.get(0).getBanner_pic();

                                    // Relative paths get the CDN prefix. For example "img/a.png"
                                    // becomes `Cofig.cdns()` + "img/a.png", while "http..." and
                                    // "https..." paths are used unchanged.
                                    if (!image.startsWith("http")) {
                                        image = Cofig.cdns() + image;
                                    }
                                    MyLogin.e("pan", "banner_pic=" + image);
                                    DataUtils.MyGlide(mContext, imageAdvertising, image, 0);

                                }
                            }
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        MyLogin.e(TAG, "圈子轮播图失败" + e.toString());
                        ToastUtils.show("请检查网络设置");
                    }
                });

    }


    /**
     * Sets up the adapter, the refresh and load-more gestures and all row child-click handling. It
     * must run after binding and before any `setData` call uses `mAdapter`.
     */
    private void initAdapter() {
        mAdapter = new FXLBAdapter(false);
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, and `setDataFail` lowers it if the
                // request fails. Example: loading page 3 fails, `page` returns to 2, and the next
                // load-more asks for 3 again.
                page++;
                isRefresh = false;

                // Delays the load-more request by 500 ms. The `isRefresh` value set above is read
                // later, when the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initdata();
                    }
                }, 500);

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and turns off adapter load-more. `setData` turns it
                // back on only if the first page has rows. The reload and the banner request run
                // after a 1000 ms delay.
                page = 1;
                isRefresh = true;
                mAdapter.setEnableLoadMore(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initdata();
                        getBanner();

                    }
                }, 1000);


            }
        });


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // The list sits inside `nestedScrollView`, which does the scrolling, so the list's own
        // nested scrolling is turned off.
        mRecyclerView.setNestedScrollingEnabled(false);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The row's id is recorded before the switch, on every child click. So after any
                // screen opened from here, `onResume` refreshes this row.
                ApiMSLB.DataBean testBean = (ApiMSLB.DataBean) mAdapter.getItem(position);
                quanzi_index = testBean.getId();

                switch (view.getId()) {

                    // Both the text and the row container open the detail screen with the row's
                    // id.
                    case R.id.etv://跳转详情
                    case R.id.ll:
                        Intent intent = new Intent(mContext, DynamicDetailsActivity.class);
                        intent.putExtra("dynamic_index", testBean.getId());
                        mContext.startActivity(intent);
                        break;
                    case R.id.image_delete://删除动态
                        // Deletion goes through a confirm dialog. Only the confirm button sends
                        // the request, and both buttons close the dialog.
                        DataUtils.myDialog(mContext, "提示", "确定删除自己的动态吗?", "取消", "确认", new DataUtils.MyOnClickListener() {
                            @Override
                            public void SureClick(SureDialog sureDialog) {
                                deleteDynamic(position, testBean);
                                sureDialog.dismiss();
                            }

                            @Override
                            public void CancelClick(SureDialog sureDialog) {
                                sureDialog.dismiss();
                            }
                        });

                        break;
                    case R.id.iv_photo://头像跳转
                        Intent iv_photo = new Intent(mContext, HomePageActivity.class);
                        iv_photo.putExtra("user_id", testBean.getUser_id());
                        mContext.startActivity(iv_photo);
                        break;
                    case R.id.like:
                        // Each network action has two guards: a repeat-tap check, then a login
                        // check. With no token, the login screen opens and `break` leaves the
                        // switch without sending anything.
                        if (!DoubleClickHelper.isOnDoubleClick()) {
                            if (TextUtils.isEmpty(MovieUtils.gettk())) {
                                mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                                break;
                            }
                            focus(position, testBean);//点击关注

                        }
                        break;
                    case R.id.no_like:
                        if (!DoubleClickHelper.isOnDoubleClick()) {
                            if (TextUtils.isEmpty(MovieUtils.gettk())) {
                                mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                                break;
                            }
                            quit_focus(position, testBean);//点击取消关注

                        }
                        break;
                    case R.id.tv_dz://动态点赞
                        if (!DoubleClickHelper.isOnDoubleClick()) {
                            if (TextUtils.isEmpty(MovieUtils.gettk())) {
                                mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                                break;
                            }

                            // `is_praise` 0 means not yet praised, so the tap praises. Any other
                            // value sends the unpraise request.
                            if (testBean.getIs_praise() == 0) {
                                dz(position, testBean);

                            } else {
                                quit_dz(position, testBean);
                            }
                        }
                        break;
                    case R.id.tv_zf:
                        if (!DoubleClickHelper.isOnDoubleClick()) {
                            if (TextUtils.isEmpty(MovieUtils.gettk())) {
                                mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                                break;
                            }
                            getShareDialog(testBean);//分享弹窗
                        }
                        break;

                }

            }
        });

    }

    /**
     * Re-fetches the detail for `quanzi_index`. It copies the like flag and the comment, share and
     * praise counts into every adapter row with the same id, redrawing each match with payload
     * "0". A failure leaves the rows unchanged.
     */
    private void upData() {
        OkHttpUtils.post().url(Cofig.url("dynamic/dynamic_detail"))
                .addParams("token", MovieUtils.gettk())
                .addParams("dynamic_id", quanzi_index)
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean result, int id) {
                        if (result.isSuccess()) {
                            ApiMSXQ msxq = com.alibaba.fastjson.JSON.parseObject(result.getData(), ApiMSXQ.class);
                            List<ApiMSLB.DataBean> listBeans = mAdapter.getData();

                            // Scans all rows rather than stopping at the first match, so duplicate
                            // ids across pages are all updated.
                            for (int i = 0; i < listBeans.size(); i++) {
                                if (msxq.getData().getId().equals(listBeans.get(i).getId())) {
                                    listBeans.get(i).setIs_like(msxq.getData().getIs_like());
                                    mAdapter.notifyItemChanged(i, "0");
                                }
                                if (msxq.getData().getId().equals(listBeans.get(i).getId())) {
                                    listBeans.get(i).setRemark_num(msxq.getData().getRemark_num());
                                    listBeans.get(i).setShare_num(msxq.getData().getShare_num());
                                    listBeans.get(i).setIs_praise(msxq.getData().getIs_praise());
                                    listBeans.get(i).setPraise_num(msxq.getData().getPraise_num());
                                    mAdapter.notifyItemChanged(i, "0");
                                }
                            }
                        }

                    }


                    @Override
                    public void myError(Call call, Exception e, int id) {

                        // A failed single-row refresh leaves the list and its paging state as
                        // they are.
                        MyLogin.e(TAG, "dynamic_detail " + e.toString());


                    }
                });
    }


    /**
     * Marks that loading has started, shows the dialog and sends the current page to the endpoint
     * for the current `select`. Each branch has the same three outcomes: success parses the page
     * and calls `setData`, a non-success result shows the empty view with a retry that calls
     * `initdata` again, and a network error calls `setDataFail`.
     */
    private void initdata() {

        isLoad = true;

        loadingDialog.show();
        if (select == 0) {
            OkHttpUtils.post().url(Cofig.url("dynamic/index"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("device", MovieUtils.getImeiNew())
                    .addParams("page", "" + page)
                    .build()
                    .execute(new MyCallBack3(mContext, false, false) {

                        @Override
                        protected void myResponse(BaseBean getData, int tag) {
                            // A response that arrives after the filter has changed is dropped;
                            // the newer request fills the list and closes the dialog.
                            if (select != 0) {
                                return;
                            }
                            if (getData.isSuccess()) {
                                ApiMSLB apiMSLB = com.alibaba.fastjson.JSON.parseObject(getData.getData(), ApiMSLB.class);//全部
                                listBeans = apiMSLB.getData();
                                textOpen.setVisibility(View.GONE);
                                // Filters 0 and 2 always turn both gestures back on, because
                                // filter 1 turns them off for non-members.
                                smart.setEnableRefresh(true);
                                smart.setEnableLoadMore(true);
                                setData(isRefresh, listBeans);//加载数据
                            } else {
                                mAdapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                                    @Override
                                    public void onClick() {
                                        initdata();
                                    }
                                }));


                            }
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void myError(Call call, Exception e, int tag) {
                            setDataFail(isRefresh);
                            loadingDialog.dismiss();
                        }
                    });
        } else if (select == 1) {
            OkHttpUtils.post().url(Cofig.url("dynamic/like_dynamic_list"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("device", MovieUtils.getImeiNew())
                    .addParams("page", "" + page)
                    .build()
                    .execute(new MyCallBack3(mContext, false, false) {

                        @Override
                        protected void myResponse(BaseBean getData, int tag) {
                            if (select != 1) {
                                return;
                            }
                            if (getData.isSuccess()) {

                                MyLogin.e("喜欢我的数据" + getData.toString());
                                ApiMSLB apiMSLB = com.alibaba.fastjson.JSON.parseObject(getData.getData(), ApiMSLB.class);
                                listBeans = apiMSLB.getData();
                                // Non-members see at most the first three rows, and both gestures
                                // are turned off. The membership prompt appears only when the page
                                // has any rows. Example: 8 rows come back, rows 0 to 2 are shown,
                                // and since 3 is less than `PAGE_SIZE`, `setData` ends load-more.
                                if (apiMSLB.getIs_vip() == 0) {//不是会员
                                    if (apiMSLB.getData().size() > 0) {//有数据则显示
                                        textOpen.setVisibility(View.VISIBLE);
                                    }
                                    smart.setEnableRefresh(false);
                                    smart.setEnableLoadMore(false);
                                    if (listBeans.size() > 3) {
                                        // `subList` gives a view of the first three elements of
                                        // `listBeans`, not a separate list.
                                        List<ApiMSLB.DataBean> addClick = listBeans.subList(0, 3);
                                        setData(isRefresh, addClick);//加载数据
                                    } else {
                                        setData(isRefresh, listBeans);//加载数据
                                    }
                                } else {
                                    textOpen.setVisibility(View.GONE);
                                    smart.setEnableRefresh(true);
                                    smart.setEnableLoadMore(true);
                                    setData(isRefresh, listBeans);//加载数据
                                }
                            } else {
                                mAdapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                                    @Override
                                    public void onClick() {
                                        initdata();
                                    }
                                }));
                            }
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void myError(Call call, Exception e, int tag) {
                            setDataFail(isRefresh);
                            loadingDialog.dismiss();
                        }
                    });
        } else if (select == 2) {
            OkHttpUtils.post().url(Cofig.url("dynamic/my_like_dynamic_list"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("device", MovieUtils.getImeiNew())
                    .addParams("page", "" + page)
                    .build()
                    .execute(new MyCallBack3(mContext, false, false) {

                        @Override
                        protected void myResponse(BaseBean getData, int tag) {
                            if (select != 2) {
                                return;
                            }
                            if (getData.isSuccess()) {


                                ApiMSLB apiMSLB = com.alibaba.fastjson.JSON.parseObject(getData.getData(), ApiMSLB.class);
                                listBeans = apiMSLB.getData();
                                textOpen.setVisibility(View.GONE);
                                smart.setEnableRefresh(true);
                                smart.setEnableLoadMore(true);
                                setData(isRefresh, listBeans);//加载数据

                            } else {
                                mAdapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                                    @Override
                                    public void onClick() {
                                        initdata();
                                    }
                                }));
                            }
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void myError(Call call, Exception e, int tag) {
                            setDataFail(isRefresh);
                            loadingDialog.dismiss();
                        }
                    });
        }

    }


    /**
     * Builds and shows a bottom share dialog for one row. The report entry is shown only for other
     * users' posts (`is_self` 0). It stores the row id under "complain_id" and opens
     * `ActivityTSLB` with type "3". The two share listeners send the same link, text and row id
     * and differ only in the fourth argument, 0 or 1.
     */
    private ShareDialog getShareDialog(ApiMSLB.DataBean testBean) {
        ShareManager shareManager = ShareManager.getInstance(mContext);
        ShareDialog shareDialog = new ShareDialog(mContext, 1, Gravity.BOTTOM);
        shareDialog.getLl_noLook().setVisibility(View.GONE);
        if (testBean.getIs_self() == 0) {
            shareDialog.getLl_jb().setVisibility(View.VISIBLE);
        } else {
            shareDialog.getLl_jb().setVisibility(View.GONE);
        }
        shareDialog.getLl_jb().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                PreferencesManager.getInstance().putString("complain_id", testBean.getId());
                Intent intent1 = new Intent(mContext, ActivityTSLB.class);
                intent1.putExtra("type", "3");
                startActivity(intent1);
            }
        });
        shareDialog.setWXListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareManager.shareWebUrl(share_url, share_des, share_title, 0, 3, testBean.getId());
            }
        });
        shareDialog.setWXPYQListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareManager.shareWebUrl(share_url, share_des, share_title, 1, 3, testBean.getId());
            }
        });
        shareDialog.setFullScreenWidth();
        shareDialog.show();


        return shareDialog;
    }

    /**
     * Sends a praise for the row. On any response, not only code "200", it sets `is_praise` to 1
     * and raises the count stored as a string. For example "12" becomes "13". It then redraws the
     * row at the clicked position.
     */
    private void dz(int position, ApiMSLB.DataBean testBean) {
        OkHttpUtils.post().url(Cofig.url("dynamic/dynamic_praise"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("dynamic_id", testBean.getId())
                .addParams("user_id", testBean.getUser_id())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean result, int id) {
                        testBean.setIs_praise(1);
                        int praise = Integer.parseInt(testBean.getPraise_num()) + 1;
                        testBean.setPraise_num(praise + "");
                        mAdapter.notifyItemChanged(position, "0");

                    }

                    // A failed praise request is ignored, so the row keeps its old state.
                    @Override
                    public void myError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Mirror of `dz`. Any response sets `is_praise` to 0 and lowers the string count by one, so
     * "13" becomes "12".
     */
    private void quit_dz(int position, ApiMSLB.DataBean testBean) {
        OkHttpUtils.post().url(Cofig.url("dynamic/dynamic_unpraise"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("dynamic_id", testBean.getId())
                .addParams("user_id", testBean.getUser_id())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean result, int id) {
                        testBean.setIs_praise(0);
                        int praise = Integer.parseInt(testBean.getPraise_num()) - 1;
                        testBean.setPraise_num(praise + "");
                        mAdapter.notifyItemChanged(position, "0");
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Sends a follow request for the row's author. `is_like` becomes 1 only on code "200", but the
     * row is redrawn on any response. A network error shows a toast.
     */
    private void focus(int position, ApiMSLB.DataBean testBean) {
        OkHttpUtils.post().url(Cofig.url("user/like"))
                .addParams("token", MovieUtils.gettk())
                .addParams("user_id", testBean.getUser_id() + "")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean result, int id) {
                        if ("200".equals(result.getCode())) {
                            testBean.setIs_like(1);
                        }
                        mAdapter.notifyItemChanged(position, "0");
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "关注接口异常" + e.toString());
                    }
                });
    }

    /**
     * Mirror of `focus` for unfollowing. `is_like` becomes 0 only on code "200", and the row is
     * redrawn either way.
     */
    private void quit_focus(int position, ApiMSLB.DataBean testBean) {
        OkHttpUtils.post().url(Cofig.url("user/unlike"))
                .addParams("token", MovieUtils.gettk())
                .addParams("user_id", testBean.getUser_id() + "")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean result, int id) {
                        if ("200".equals(result.getCode())) {
                            testBean.setIs_like(0);
                        }
                        mAdapter.notifyItemChanged(position, "0");
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "取消关注接口异常" + e.toString());
                    }
                });
    }


    /**
     * @param isRefresh 是否为刷新（第一页）
     */
    private void setData(boolean isRefresh, List<ApiMSLB.DataBean> data) {

        // A null page counts as zero rows. It then takes the same path as an empty page: the empty
        // view on refresh, nothing appended otherwise.
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // On a first page the rows are replaced, even when the page is empty. Load-more is
            // turned back on only when there is at least one row.
            mAdapter.setNewData(data);
            if (size > 0) {
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                    @Override
                    public void onClick() {
                        initdata();
                    }
                }));
            }
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // A page shorter than `PAGE_SIZE` means no more pages. Example: 20 rows leaves load-more
        // open, and 7 rows calls `loadMoreEnd`. Passing `isRefresh` separates the first-page case
        // from later pages.
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
        // Both indicators are finished, because either gesture may have started this load.
        smart.finishRefresh();
        smart.finishLoadMore();
    }


    /**
     * On a first-page failure, shows the empty view with retry. On a later page, marks load-more
     * as failed and steps page back so the footer can retry the same page.
     */
    private void setDataFail(boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setEnableLoadMore(true);
            mAdapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                @Override
                public void onClick() {
                    initdata();
                }
            }));
        } else {
            // Example: page 3 fails, `page` goes back to 2, and the next load-more asks for page 3
            // again.
            page--;
            mAdapter.loadMoreFail();
        }
        smart.finishRefresh();
        smart.finishLoadMore();
    }


    /**
     * Both targets need a login. The banner opens `HappinessWallActivity` and the selector opens
     * the filter popup. Repeat taps are ignored.
     */
    @OnClick({R.id.relative_select, R.id.image_advertising})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_advertising:
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                        break;
                    }
                    startActivity(new Intent(mContext, HappinessWallActivity.class));

                }
                break;
            case R.id.relative_select:
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                        break;
                    }
                    showPopbWindow();
                }
                break;

        }
    }

    //下拉框
    private void showPopbWindow() {
        // A new popup is built each time and stored in `mPop`, so the item listeners dismiss the
        // one currently showing.
        @SuppressLint("InflateParams") View contentView = getLayoutInflater().inflate(R.layout.layout_pop2, null);
        TextView text_item1 = contentView.findViewById(R.id.text_item1);
        TextView text_item2 = contentView.findViewById(R.id.text_item2);
        TextView text_item3 = contentView.findViewById(R.id.text_item3);

        // The entry for the filter already in use is greyed out.
        switch (select) {
            case 0:
                text_item1.setTextColor(getResources().getColor(R.color.rgb999));
                break;
            case 1:
                text_item2.setTextColor(getResources().getColor(R.color.rgb999));
                break;
            case 2:
                text_item3.setTextColor(getResources().getColor(R.color.rgb999));

                break;
        }

        text_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the current filter does nothing and leaves the popup open.
                if (select == 0) {

                } else {
                    // Switching filters scrolls to the top, updates the label, restarts at page 1
                    // in replace mode and turns off load-more. After 100 ms it reloads. Responses
                    // still pending from the old filter are dropped by the `select` check in
                    // `initdata`.
                    select = 0;
                    nestedScrollView.fullScroll(ScrollView.FOCUS_UP);
                    textSelect.setText("全部");
                    page = 1;
                    isRefresh = true;
                    mAdapter.setEnableLoadMore(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.show();
                            initdata();
                        }
                    }, 100);

                    mPop.dismiss();
                }
            }

        });
        text_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (select == 1) {

                } else {
                    select = 1;
                    textSelect.setText("喜欢我的");
                    nestedScrollView.fullScroll(ScrollView.FOCUS_UP);
                    page = 1;
                    isRefresh = true;
                    mAdapter.setEnableLoadMore(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.show();
                            initdata();
                        }
                    }, 100);

                    mPop.dismiss();
                }
            }
        });
        text_item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (select == 2) {

                } else {
                    select = 2;
                    nestedScrollView.fullScroll(ScrollView.FOCUS_UP);
                    textSelect.setText("我喜欢的");
                    nestedScrollView.fullScroll(ScrollView.FOCUS_UP);
                    page = 1;
                    isRefresh = true;
                    mAdapter.setEnableLoadMore(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.show();
                            initdata();
                        }
                    }, 100);

                    mPop.dismiss();
                }
            }
        });


        // The width is 90 dp converted to pixels, and the height wraps the three entries. The
        // popup opens below `relativeLayout`.
        mPop = new PopupWindow(contentView, DataUtils.dip2px(mContext, 90), ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.setOutsideTouchable(false);
        // 获得焦点
        mPop.setFocusable(true);

        mPop.showAsDropDown(relativeLayout);

    }

    //删除自己的动态
    private void deleteDynamic(int position, ApiMSLB.DataBean testBean) {
        // Deletes the user's own post. On code "200" it removes the row locally without reloading
        // the page. Any other code shows the server's message, and a network error shows a toast.
        OkHttpUtils.post().url(Cofig.url("dynamic/del_dynamic"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("dynamic_id", testBean.getId())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean result, int id) {
                        if ("200".equals(result.getCode())) {
                            // The row is found again by its bean, since rows may have moved
                            // since the click.
                            int index = mAdapter.getData().indexOf(testBean);
                            if (index >= 0) {
                                mAdapter.remove(index);
                            }
                            // Once the last row is removed, the list is treated as a failed
                            // first-page load. This shows the empty view with a retry that reloads
                            // from page 1.
                            if (mAdapter.getData().size() == 0) {
                                // Sets the paging state back to a first-page load before
                                // `setDataFail`, so the retry button reloads from page 1 in
                                // replace mode.
                                page = 1;
                                isRefresh = true;
                                setDataFail(isRefresh);
                            }
                        } else {
                            ToastUtils.show(result.getMsg());
                        }

                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        MyLogin.e(TAG, "删除动态" + e.toString());
                        ToastUtils.show("请链接网络");
                    }
                });
    }

}
