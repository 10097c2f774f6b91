/*
 * Shows a paged list of recommended entries for the user's stored city and lets the user bind one
 * of them. initView reads the city from preferences, wires pull-to-refresh and load-more to
 * addData, and initData starts the first load. addData sends the token, city and shared page
 * counter to user/red_list; setData then replaces the list on a refresh or appends on load-more,
 * and it ends both refresh indicators. Tapping an item's confirm view posts that item's id to
 * user/bind_red, and a 200 code closes the screen.
 */
package com.jy.hand.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.adapter.RedDialogAdapter2;
import com.jy.hand.bean.ApiAreaDialog;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.tools.RxActivityTool;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class InitRedActivity extends MyActivity {
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.recycler)
    RecyclerView mRecycle;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    private RedDialogAdapter2 adapter;

    /**
     * Page number sent with each list request; it starts at 1, is reset to 1 on refresh, is
     * incremented before each load-more and is decremented back when that load fails.
     */
    private int page = 1;
    /**
     * Read by the response callbacks to choose between replacing and appending, and to decide
     * whether page must be rolled back.
     */
    boolean isRefresh = true;//判断是否是下拉刷新

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_init_red;
    }

    /**
     * Default city, kept when the stored city preference is empty or missing.
     */
    private String city = "郑州";
    private String TAG = "InitRedActivity";
    private String selectId = "";

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);

        String cities = PreferencesManager.getInstance().getString(Cofig.CITY2);
        if (!TextUtils.isEmpty(cities)) {
            city = cities;
        }
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RedDialogAdapter2();
        mRecycle.setAdapter(adapter);
        //刷新和加载更多
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Page is advanced before the request so addData asks for the next page; e.g.
                // after page 2 has loaded this sends 3, and a failure returns it to 2.
                page += 1;
                isRefresh = false;
                // The request is delayed 500 ms here and 1000 ms on refresh; addData reads page
                // and isRefresh when it runs, not when it is scheduled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addData();
                    }
                }, 500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                isRefresh = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addData();
                    }
                }, 1000);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.text_sure) {
                    // The outer adapter field is named explicitly because the callback parameter
                    // shadows it; the item's id is sent as referrer_red_id.
                    BindingRed(InitRedActivity.this.adapter.getData().get(position).getId());
                }
            }
        });

    }

    /**
     * 红娘推荐项列表
     */
    private void addData() {
        OkHttpUtils.post().url(Cofig.url("user/red_list"))
                .addParams("token", MovieUtils.gettk())
                .addParams("city", city)
                .addParams("page", page + "")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int requestId) {
                        // Only code "200" counts as success; any other code shows the server
                        // message and is handled like a network failure.
                        if ("200".equals(bean.getCode())) {
                            ApiAreaDialog apiAreaDialog = new Gson().fromJson(bean.getData(), ApiAreaDialog.class);
                            setData(isRefresh, apiAreaDialog.getData());
                        } else {
                            ToastUtils.show(bean.getMsg());
                            if (!isRefresh) {
                                // Undo the increment from onLoadMore so the next load-more asks
                                // for the same page again.
                                page -= 1;
                            }
                            smart.finishRefresh();
                            smart.finishLoadMore();
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int requestId) {
                        ToastUtils.show("请检查网络设置");
                        MyLogin.e(TAG, "红娘推荐列表接口异常" + e.toString());
                        if (!isRefresh) {
                            page -= 1;
                        }
                        smart.finishRefresh();
                        smart.finishLoadMore();
                    }
                });
    }

    /**
     * The isRefresh parameter shadows the field, but callers pass the field's value; a null list
     * is counted as size 0.
     */
    private void setData(boolean isRefresh, List<ApiAreaDialog.DataBean> listData) {
        int size = listData == null ? 0 : listData.size();
        if (isRefresh) {
            adapter.setNewData(listData);
            if (size > 0) {
                adapter.setEnableLoadMore(true);
            } else {
                // A refresh that returns nothing shows an empty view whose click reruns addData
                // with the current page and mode.
                View Empty = DataView.Empty(mContext, new DataView.MyOnClickListener() {
                    @Override
                    public void onClick() {
                        addData();
                    }
                });
                adapter.setEmptyView(Empty);
            }
        } else {
            // On load-more an empty page appends nothing, and page keeps its incremented value.
            if (size > 0) {
                MyLogin.e("pan", "是上拉加载");
                adapter.addData(listData);
            }
        }
        smart.finishRefresh();
        smart.finishLoadMore();
    }

    @Override
    protected void initData() {
        // Posting to the refresh layout defers the first load until after the current UI work;
        // page is 1 and isRefresh is true, so its result replaces the adapter data.
        smart.post(new Runnable() {
            @Override
            public void run() {
                addData();
            }
        });

    }

    /**
     * 绑定红娘
     */
    private void BindingRed(String id) {
        OkHttpUtils.post().url(Cofig.url("user/bind_red"))
                .addParams("token", MovieUtils.gettk())
                .addParams("referrer_red_id", id)
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int requestId) {
                        MyLogin.e(TAG, "绑定红娘接口data" + bean.toString());
                        // The screen closes only on code "200", but the server message is shown
                        // for every response.
                        if ("200".equals(bean.getCode())) {
                            finish();
                        }
                        ToastUtils.show(bean.getMsg());
                    }

                    @Override
                    public void myError(Call call, Exception e, int requestId) {
                        ToastUtils.show("请检查网络设置");
                        MyLogin.e(TAG, "绑定红娘接口失败" + e.toString());
                    }
                });
    }


}
