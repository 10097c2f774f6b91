/*
 * A paged list of messages of type "4", fetched from message/get_message. initView sets up the
 * adapter and posts the first load. Pull-to-refresh sets page to 1, and load-more increments it;
 * both then call initdata after a short delay. The response goes to setData or setDataFail, which
 * read the shared page and isRefresh fields to decide whether to replace or append rows and
 * whether to roll the page number back. Tapping an avatar in a row opens that user's home page.
 */
package com.jy.hand.activity.message;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.activity.HomePageActivity;
import com.jy.hand.adapter.XXLBAdapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.ApiXXLB;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.jy.hand.tools.RxActivityTool;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class ActivityTZ extends MyActivity {

    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    /**
     * The page number is 1-based. It is advanced before a load-more request and decremented again
     * when that page comes back empty or fails.
     */
    int page = 1;
    /**
     * Each response's size is compared with this number to decide whether another page may exist;
     * the request itself sends no page size.
     */
    int PAGE_SIZE = 20;
    /**
     * The field is read when the response arrives, not when the request is sent, so it reflects
     * the last gesture that set it.
     */
    boolean isRefresh = true;
    private XXLBAdapter mAdapter;
    private String TAG = "ActivityTZ";

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_tz;
    }

    @Override
    protected void initView() {
        statusBar(ActivityTZ.this, 2);
        rxTitle.setLeftFinish(ActivityTZ.this);
        initAdapter();

        // Posting to the refresh layout defers the first request until the view is attached; the
        // field defaults mean it runs as a refresh of page 1.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                initdata();
            }
        });
    }

    /**
     * Left empty; the first load is started from initView instead.
     */
    @Override
    protected void initData() {
    }

    private void initdata() {
        OkHttpUtils.post().url(Cofig.url("message/get_message")).addParams("token", MovieUtils.gettk()).
                addParams("type", "4").addParams("page", "" + page).
                build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean data, int position) {
                // The code is compared as a string, and data.getData() is parsed with Gson; a null
                // list inside it is handled by setData as zero items.
                if ("200".equals(data.getCode())) {
                    ApiXXLB apiXXLB = new Gson().fromJson(data.getData(), ApiXXLB.class);
                    setData(isRefresh, apiXXLB.getData());
                } else {
                    ToastUtils.show(data.getMsg());
                    setDataFail(isRefresh);
                }
            }

            @Override
            public void myError(Call call, Exception e, int position) {
                MyLogin.e(TAG, "获取系统消息列表异常" + e.toString());
                ToastUtils.show("请检查网络设置");
                setDataFail(isRefresh);
            }
        });
    }

    private void initAdapter() {
        mAdapter = new XXLBAdapter();
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                isRefresh = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initdata();

                    }
                }, 500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                // Load-more is turned off while a refresh is pending and turned back on by setData
                // when rows arrive or by setDataFail.
                mAdapter.setEnableLoadMore(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initdata();//刷新
                    }
                }, 1000);
            }
        });
        // The adapter's own load-more callback does nothing, because paging is driven by the
        // SmartRefreshLayout listener above.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyLogin.e(TAG, "点击++++++");
                // Only taps on the avatar view open the profile, and the user id is passed as a
                // string.
                if (view.getId() == R.id.iv_photo) {
                    ApiXXLB.DataBean dataBean = mAdapter.getItem(position);
                    Intent intent = new Intent(mContext, HomePageActivity.class);
                    intent.putExtra("user_id", dataBean.getUser_id() + "");
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * For a refresh returning 12 rows: the list is replaced, load-more is enabled, and since 12 <
     * 20 loadMoreEnd(true) is called. For page 3 returning nothing: a toast is shown, page returns
     * to 2, and loadMoreEnd(false) runs. A full 20 rows calls loadMoreComplete.
     */
    private void setData(boolean isRefresh, List<ApiXXLB.DataBean> data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
            if (size > 0) {
                Logger.d("是下拉刷新");
                mAdapter.setEnableLoadMore(true);
            } else {
                Logger.d("首次进入和下拉刷新时没有数据显示空布局");
                mAdapter.setEmptyView(DataView.Empty(mContext, "还没有消息"));
            }
        } else {
            if (size > 0) {
                Logger.d("是上拉加载");
                mAdapter.addData(data);
            } else {
                ToastUtils.show("没有更多数据了");
                --page;
            }
        }
        if (size < PAGE_SIZE) {
            Logger.d("不够一页就不显示没有更多数据布局");
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            Logger.d("显示更多数据布局");
            mAdapter.loadMoreComplete();
        }
        // Both finish calls run every time, so whichever gesture started the load stops its
        // indicator.
        mSwipeRefreshLayout.finishRefresh();
        mSwipeRefreshLayout.finishLoadMore();
    }

    private void setDataFail(boolean isRefresh) {
        // A failed refresh shows an empty view whose retry calls initdata again with page still 1
        // and isRefresh still true. A failed load-more undoes the page increment so the same page
        // is requested next time.
        if (isRefresh) {
            mAdapter.setEnableLoadMore(true);
            mAdapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                @Override
                public void onClick() {
                    initdata();
                }
            }));
        } else {
            page--;
            mAdapter.loadMoreFail();
        }
        mSwipeRefreshLayout.finishRefresh();
        mSwipeRefreshLayout.finishLoadMore();
    }
}
