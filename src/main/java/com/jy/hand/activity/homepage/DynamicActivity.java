/*
 * Shows a paged, pull-to-refresh list of posts, either the signed-in user's own (extra "type" is
 * "me") or another user's (extra "userId"), and lets each row be followed, praised, shared,
 * reported, deleted or opened. initView picks the mode and wires the refresh layout and row
 * clicks, and initData loads the first page and fetches share text into fields that getShareDialog
 * reads later. Every list request goes through initdata, which hands the reply to setData or
 * setDataFail according to the shared page and isRefresh fields. onResume calls upData to re-read
 * the counts of the last clicked post (quzi_index) once a list load has started.
 */
package com.jy.hand.activity.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.activity.HomePageActivity;
import com.jy.hand.activity.index.ActivityTSLB;
import com.jy.hand.adapter.FXLBAdapter;
import com.jy.hand.bean.ApiMSXQ;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.ApiMSLB;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.tools.ShareManager;
import com.jy.hand.view.dialog.ShareDialog;
import com.jy.hand.view.dialog.SureDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态列表
 */


public class DynamicActivity extends MyActivity {
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    /**
     * Rows from the most recent page reply, replaced by each successful list response before it is
     * passed to setData.
     */
    List<ApiMSLB.DataBean> listBeans;
    private FXLBAdapter mAdapter;
    Bitmap thumb;
    /**
     * Filled by the user/share_info reply in initData; getShareDialog passes whatever values are
     * present when the share button is tapped.
     */
    private String share_url, share_des, share_title;
    /**
     * page is the 1-based page sent to the server, raised by load-more and put back by a failed
     * load-more; a reply shorter than PAGE_SIZE rows ends paging.
     */
    int page = 1, PAGE_SIZE = 20;
    /**
     * True while the pending list request should replace the rows, false while it should append
     * them. Callbacks read it when the reply arrives.
     */
    boolean isRefresh = true;
    /**
     * Becomes true the first time initdata runs, so onResume only refreshes a row after the list
     * has been requested.
     */
    boolean isLoad = false;
    /**
     * Id of the post whose row child was last clicked. upData sends it when the screen resumes,
     * and it stays empty until a row is clicked.
     */
    String quzi_index = "";
    private String type, userId;
    private String TAG = "DynamicActivity";

    @Override
    protected int getLayoutId() {
        // Registers this activity with RxActivityTool as a side effect of supplying the layout.
        RxActivityTool.addActivity(this);
        return R.layout.activity_dynamic;
    }

    @Override
    protected void initView() {
        statusBar(this,2);
        rxTitle.setLeftFinish(this);

        // Any type other than "me", including a missing one, gives the same setup: another user's
        // list keyed by userId and an adapter built with true.
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            if ("me".equals(type)) {
                rxTitle.setTitle("我的动态");
                mAdapter = new FXLBAdapter(false);
            } else {
                userId = intent.getStringExtra("userId");
                mAdapter = new FXLBAdapter(true);
            }
        } else {
            userId = intent.getStringExtra("userId");
            mAdapter = new FXLBAdapter(true);
        }

        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. If it fails, setDataFail lowers it again,
                // so page 3 failing leaves page at 2 and the next load-more asks for 3 again.
                page++;
                isRefresh = false;


                // Runs initdata on the main thread 500 ms after the gesture; it reads page and
                // isRefresh as they are when the request is built.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        initdata();

                    }
                }, 500);


            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 and turns off adapter load-more until
                // setData or setDataFail turns it back on.
                page = 1;
                isRefresh = true;
                mAdapter.setEnableLoadMore(false);


                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        initdata();
                    }
                }, 1000);


            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ApiMSLB.DataBean myBean = (ApiMSLB.DataBean) mAdapter.getItem(position);

                // Recorded before the switch, so any child click, including one that opens the
                // detail screen, chooses which post upData re-reads on return.
                quzi_index = myBean.getId();

                switch (view.getId()) {

                    case R.id.like://关注
                        focus(position, myBean);
                        break;
                    case R.id.no_like://取消关注
                        quit_focus(position, myBean);
                        break;
                    case R.id.tv_dz:

                        // is_praise 0 means not praised, so the button toggles: 0 calls dz,
                        // anything else calls quit_dz.
                        if (myBean.getIs_praise() == 0) {//没有点过赞
                            dz(position, myBean);
                        } else {
                            quit_dz(position, myBean);//取消点赞
                        }
                        break;
                    case R.id.tv_zf:


                        // The returned dialog is not kept; it is already shown inside
                        // getShareDialog.
                        getShareDialog(myBean);

                        break;

                    case R.id.iv_photo: {//头像
                        Intent intent1 = new Intent(mContext, HomePageActivity.class);
                        intent1.putExtra("user_id", myBean.getUser_id());
                        mContext.startActivity(intent1);


                        break;
                    }

                    case R.id.image_delete:
                        // Deletion happens only after the user confirms. Cancel just closes the
                        // dialog.
                        DataUtils.myDialog(mContext, "提示", "确定删除自己的动态吗?", "取消", "确认", new DataUtils.MyOnClickListener() {
                            @Override
                            public void SureClick(SureDialog dialog) {
                                deleteDynamic(position, myBean);
                                dialog.dismiss();
                            }

                            @Override
                            public void CancelClick(SureDialog dialog) {
                                dialog.dismiss();
                            }
                        });

                        break;

                    case R.id.etv:
                    case R.id.ll: {

                        // Both the text and the row container open the same detail screen, passing
                        // the post id and this screen's type.
                        Intent intent1 = new Intent(mContext, DynamicDetailsActivity.class);
                        intent1.putExtra("dynamic_index", myBean.getId());
                        intent1.putExtra("type", type);
                        mContext.startActivity(intent1);


                        break;
                    }


                    default:
                        break;
                }

            }
        });
    }

    @Override
    protected void initData() {

        // Posted to the refresh layout so the first list request starts after the current setup
        // has finished and the view can handle it.
        smart.post(new Runnable() {
            @Override
            public void run() {

                initdata();
            }
        });

        // Fetched separately from the list. If it fails or the code is not "200", the share fields
        // keep their earlier values.
        OkHttpUtils.post()
                .url(Cofig.url("user/share_info"))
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
                            JSONObject jsonObject1 = null;

                            jsonObject1 = new JSONObject(response);
                            String code = jsonObject1.getString("code");
                            // The code is compared as a string, so a reply carrying "200" is the
                            // only one that fills the share text; a missing key throws
                            // JSONException, which is logged.
                            if ("200".equals(code)) {
                                JSONObject jsonObject = jsonObject1.getJSONObject("data");
                                share_des = jsonObject.getString("share_desc");
                                share_title = jsonObject.getString("share_title");
                                share_url = jsonObject.getString("share_url");
                                MyLogin.e(TAG, "share_url=" + share_url + "\n share_des=" + share_des + "\n share_title=" + share_title);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 更新数据 局部更新
     */
    @Override
    public void onResume() {
        super.onResume();

        // Only after the list has been requested once. This refreshes the last clicked row when
        // the user returns, for example from the detail screen.
        if (isLoad) {

            upData();
        }

    }

    private void upData() {

        // Fetches the detail of the post in quzi_index and copies its follow state and counts onto
        // matching rows without reloading the list.
        OkHttpUtils.post()
                .url(Cofig.url("dynamic/dynamic_detail"))
                .addParams("token", MovieUtils.gettk())
                .addParams("dynamic_id", quzi_index)
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean data, int id) {
                        if (data.isSuccess()) {
                            ApiMSXQ info = JSON.parseObject(data.getData(), ApiMSXQ.class);
                            List<ApiMSLB.DataBean> data1 = mAdapter.getData();
                            // Every loaded row with the same id as the returned post gets the new
                            // is_like, comment, share and praise values. The "0" payload asks the
                            // adapter for a partial rebind of that row.
                            for (int i = 0; i < data1.size(); i++) {//点赞状态数量
                                ApiMSXQ.DataBean data2 = info.getData();
                                if (data2.getId().equals(data1.get(i).getId())) {
                                    data1.get(i).setIs_like(data2.getIs_like());
                                    mAdapter.notifyItemChanged(i, "0");
                                }
                                if (data2.getId().equals(data1.get(i).getId())) {
                                    data1.get(i).setRemark_num(data2.getRemark_num());
                                    data1.get(i).setShare_num(data2.getShare_num());
                                    data1.get(i).setIs_praise(data2.getIs_praise());
                                    data1.get(i).setPraise_num(data2.getPraise_num());
                                    mAdapter.notifyItemChanged(i, "0");
                                }
                            }

                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        MyLogin.e(TAG, "局部更新失败" + e.toString());
                    }

                });
    }

    private void initdata() {
        // Set before the request, so onResume starts refreshing rows even if this first load
        // fails.
        isLoad = true;
        if (!TextUtils.isEmpty(type)) {
            if ("me".equals(type)) {
                // Own posts: no user_id is sent, and every returned row is marked is_self 1.
                OkHttpUtils.post()
                        .url(Cofig.url("dynamic/my_dynamic_list"))
                        .addParams("token", MovieUtils.gettk())
                        .addParams("device", MovieUtils.getImeiNew())
                        .addParams("page", "" + page)
                        .build()
                        .execute(new MyCallBack3(mContext, false, false) {
                            @Override
                            protected void myResponse(BaseBean data, int id) {
                                if (data.isSuccess()) {
                                    ApiMSLB info = JSON.parseObject(data.getData(), ApiMSLB.class);
                                    listBeans = info.getData();
                                    if (!TextUtils.isEmpty(type)) {
                                        if ("me".equals(type)) {
                                            // Marks each row as the user's own before it reaches
                                            // the adapter.
                                            for (int i = 0; i < listBeans.size(); i++) {
                                                listBeans.get(i).setIs_self(1);
                                            }
                                        }
                                    }
                                    // setData receives the isRefresh value current when the reply
                                    // arrives, which picks replace or append.
                                    setData(isRefresh, listBeans);
                                } else {

                                    setDataFail(isRefresh);
                                }
                            }

                            @Override
                            public void myError(Call call, Exception e, int id) {
                                setDataFail(isRefresh);
                            }

                        });
            } else {
                // Another user's posts: the same endpoint as the "me" branch, with user_id added
                // so the server returns that user's list.
                String url = Cofig.url("dynamic/my_dynamic_list");
                MyLogin.e(TAG, "url=" + url + "\n token=" + MovieUtils.gettk() + "\n device=" + MovieUtils.getImeiNew() + "\n user_id=" + userId);
                OkHttpUtils.post()
                        .url(Cofig.url("dynamic/my_dynamic_list"))
                        .addParams("token", MovieUtils.gettk())
                        .addParams("device", MovieUtils.getImeiNew())
                        .addParams("user_id", userId)
                        .addParams("page", "" + page)
                        .build()
                        .execute(new MyCallBack3(mContext, false, true) {
                            @Override
                            protected void myResponse(BaseBean data, int id) {
                                if (data.isSuccess()) {
                                    ApiMSLB info = JSON.parseObject(data.getData(), ApiMSLB.class);
                                    listBeans = info.getData();
                                    setData(isRefresh, listBeans);
                                } else {

                                    setDataFail(isRefresh);
                                }
                            }

                            @Override
                            public void myError(Call call, Exception e, int id) {
                                setDataFail(isRefresh);
                            }

                        });
            }
        } else {

            // Same request as the non-"me" branch above, used when no type extra was passed.
            String url = Cofig.url("dynamic/my_dynamic_list");
            MyLogin.e(TAG, "url=" + url + "\n token=" + MovieUtils.gettk() + "\n device=" + MovieUtils.getImeiNew() + "\n user_id=" + userId);
            OkHttpUtils.post()
                    .url(Cofig.url("dynamic/my_dynamic_list"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("device", MovieUtils.getImeiNew())
                    .addParams("user_id", userId)
                    .addParams("page", "" + page)
                    .build()
                    .execute(new MyCallBack3(mContext, false, true) {
                        @Override
                        protected void myResponse(BaseBean data, int id) {
                            if (data.isSuccess()) {
                                ApiMSLB info = JSON.parseObject(data.getData(), ApiMSLB.class);
                                listBeans = info.getData();
                                setData(isRefresh, listBeans);
                            } else {

                                setDataFail(isRefresh);
                            }
                        }

                        @Override
                        public void myError(Call call, Exception e, int id) {
                            setDataFail(isRefresh);
                        }

                    });
        }
    }


    /**
     * 分享
     *
     * @param myBean 实体类
     */
    private ShareDialog getShareDialog(ApiMSLB.DataBean myBean) {


        // The same ShareManager instance serves both share targets below.
        ShareManager instance = ShareManager.getInstance(mContext);

        ShareDialog shareDialog = new ShareDialog(mContext, 1f, Gravity.BOTTOM);
        shareDialog.getLl_noLook().setVisibility(View.GONE);
        // The report entry is hidden for the user's own posts and shown for everyone else's.
        if (!TextUtils.isEmpty(type) && "me".equals(type)) {
            shareDialog.getLl_jb().setVisibility(View.GONE);
        } else {
            shareDialog.getLl_jb().setVisibility(View.VISIBLE);
        }

        shareDialog.getLl_jb().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                // The reported post id is handed over through preferences under "complain_id", not
                // through the intent. Only the type "3" goes in the intent.
                PreferencesManager.getInstance().putString("complain_id", myBean.getId());
                Intent intent = new Intent(mContext, ActivityTSLB.class);
                intent.putExtra("type", "3");
                startActivity(intent);


            }
        });


        shareDialog.setWXListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareDialog.dismiss();
                // Shares the cached share url and text along with this post's id. The pengyouquan
                // listener below makes the same call with 1 in place of 0.
                instance.shareWebUrl(share_url, share_des, share_title, 0, 3, myBean.getId());

            }
        });


        shareDialog.setWXPYQListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();


                instance.shareWebUrl(share_url, share_des, share_title, 1, 3, myBean.getId());


            }
        });


        shareDialog.setFullScreenWidth();
        shareDialog.show();

        return shareDialog;
    }


    /**
     * 关注
     *
     * @param position
     * @param testBean
     */
    private void focus(int position, ApiMSLB.DataBean testBean) {
        // Follows the post's author. The row changes only when the reply code is "200", and other
        // codes leave it as it was.
        OkHttpUtils.post()
                .url(Cofig.url("user/like"))
                .addParams("token", MovieUtils.gettk())
                .addParams("user_id", "" + testBean.getUser_id())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean data, int id) {

                        MyLogin.e(TAG, "data=" + data.getCode());
                        if ("200".equals(data.getCode())) {
                            // Marks this bean as followed and rebinds only its row. position is
                            // the one captured at click time.
                            testBean.setIs_like(1);
                            mAdapter.notifyItemChanged(position, "0");
                        }

                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        // A network or callback error toasts a connection prompt and leaves the
                        // follow state unchanged.
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "关注接口异常" + e.toString());
                    }

                });
    }


    /**
     * 取消关注
     *
     * @param position
     * @param testBean
     */
    private void quit_focus(int position, ApiMSLB.DataBean testBean) {
        // Inverse of focus: unfollows the author and sets is_like back to 0 only on a "200" reply.
        OkHttpUtils.post()
                .url(Cofig.url("user/unlike"))
                .addParams("token", MovieUtils.gettk())
                .addParams("user_id", "" + testBean.getUser_id())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean data, int id) {
                        MyLogin.e(TAG, "data222=" + data);
                        if ("200".equals(data.getCode())) {
                            testBean.setIs_like(0);
                            mAdapter.notifyItemChanged(position, "0");
                        }


                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "取消关注接口异常" + e.toString());
                    }

                });
    }

    /**
     * 点赞
     */
    private void dz(int position, ApiMSLB.DataBean testBean) {

        // Sends post, author and device ids. The row is updated only in myResponse, and errors
        // leave it untouched.
        OkHttpUtils.post()
                .url(Cofig.url("dynamic/dynamic_praise"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("dynamic_id", testBean.getId())
                .addParams("user_id", testBean.getUser_id())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean data, int id) {

                        // MyCallBack3 (isTicl true) passes only accepted replies here, so the
                        // praise state and count change only when the server accepts the
                        // request. praise_num must
                        // be an integer string, because Integer.parseInt throws otherwise. For
                        // example, "12" becomes "13".
                        testBean.setIs_praise(1);
                        int b = Integer.parseInt(testBean.getPraise_num()) + 1;
                        testBean.setPraise_num("" + b);
                        mAdapter.notifyItemChanged(position, "0");
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {

                    }

                });
    }


    /**
     * 取消点赞
     */
    private void quit_dz(int position, ApiMSLB.DataBean testBean) {

        // Mirror of dz against the unpraise endpoint.
        OkHttpUtils.post()
                .url(Cofig.url("dynamic/dynamic_unpraise"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("dynamic_id", testBean.getId())
                .addParams("user_id", testBean.getUser_id())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean data, int id) {
                        // Like dz, this updates only when the server accepts the request. For
                        // example, a praise_num of "12"
                        // becomes "11".
                        testBean.setIs_praise(0);
                        int b = Integer.parseInt(testBean.getPraise_num()) - 1;
                        testBean.setPraise_num("" + b);
                        mAdapter.notifyItemChanged(position, "0");
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {

                    }

                });
    }

    /**
     * Gives the empty view its retry only on a refresh. On a load-more, an empty page adds nothing
     * and only ends paging.
     */
    private void setData(boolean isRefresh, List<ApiMSLB.DataBean> data) {
        // A null list counts as zero rows, so it follows the empty path instead of throwing.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // On refresh the reply replaces all rows. With rows, load-more is turned on again;
            // with none, an empty view with retry is shown.
            mAdapter.setNewData(data);
            if (size > 0) {
                mAdapter.setEnableLoadMore(true);
            } else {
                // The retry calls initdata with the current page and isRefresh, which after a
                // refresh are 1 and true.
                mAdapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                    @Override
                    public void onClick() {
                        initdata();

                    }
                }));
            }


        } else {
            if (size > 0) {
                // On load-more, rows are appended only when the page has any.
                mAdapter.addData(data);
            }
        }
        // A page shorter than PAGE_SIZE ends paging. For example, 12 rows on a refresh call
        // loadMoreEnd(true), while 20 rows call loadMoreComplete so more can be requested.
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
        // Both indicators are stopped whichever gesture started the request, so neither stays
        // spinning.
        smart.finishRefresh();
        smart.finishLoadMore();
    }

    /**
     * A failed refresh shows the empty view with retry and re-enables load-more. A failed
     * load-more steps the page back and marks the adapter footer as failed, and the rows already
     * shown stay.
     */
    private void setDataFail(boolean isRefresh) {
        if (isRefresh) {
            // A failed refresh keeps load-more on, so the adapter can still page once a retry
            // succeeds.
            mAdapter.setEnableLoadMore(true);
            mAdapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                @Override
                public void onClick() {
                    initdata();
                }
            }));

        } else {
            // Undoes the increment made in onLoadMore, keeping page equal to the last page that
            // loaded.
            page--;
            mAdapter.loadMoreFail();
        }
        // As in setData, both refresh-layout indicators are finished after a failure.
        smart.finishRefresh();
        smart.finishLoadMore();
    }


    /**
     * The row is found again by its bean, since rows may have moved since the click. When the
     * last row is removed, page goes back to 1 and isRefresh is forced to true so that setDataFail
     * shows the empty view with retry, and the next request also counts as a refresh.
     */
    private void deleteDynamic(int position, ApiMSLB.DataBean myBean) {
        OkHttpUtils.post()
                .url(Cofig.url("dynamic/del_dynamic"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("dynamic_id", myBean.getId())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean data, int id) {
                        if ("200".equals(data.getCode())) {
                            // Looks the row up by object identity or equals in the adapter's
                            // current data, and does nothing if it is gone.
                            int index = mAdapter.getData().indexOf(myBean);
                            if (index >= 0) {
                                mAdapter.remove(index);
                            }
                            if (mAdapter.getData().size() == 0) {
                                page = 1;
                                isRefresh = true;
                                setDataFail(isRefresh);
                            }
                        } else {
                            // Any code other than "200" leaves the list untouched and shows the
                            // server's message.
                            ToastUtils.show(data.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        MyLogin.e(TAG, "删除动态" + e.toString());
                        // Transport errors keep the row and only log and toast.
                        ToastUtils.show("请链接网络");
                    }

                });
    }


}
