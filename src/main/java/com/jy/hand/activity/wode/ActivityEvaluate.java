/*
 * Lists evaluations for one activity, page by page, using a SmartRefreshLayout for pull-to-refresh
 * and load-more. initView reads the activity id from the "activity_index" extra, sets up the
 * adapter and its listeners, then posts the first load of page 1. Each load goes through initdata,
 * whose reply is handed to setData or setDataFail. Those two use the shared page and isRefresh
 * fields to decide whether to replace or append rows and whether more pages remain.
 */
package com.jy.hand.activity.wode;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.adapter.GoodsEvaluateAdapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.ApiGoodsEvaluate;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ActivityEvaluate extends MyActivity {
    LayoutInflater mInflater;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    GoodsEvaluateAdapter mAdapter;
    @BindView(R.id.tv_sousuo)
    TextView tvSousuo;
    List<String> list = new ArrayList<>();
    /**
     * One-based page number sent to the server. onLoadMore raises it before the request, and
     * setDataFail lowers it again when that request fails.
     */
    int page = 1;
    /**
     * Page size that setData assumes for the server: a reply with fewer rows marks the end of the
     * list.
     */
    int PAGE_SIZE = 20;
    /**
     * Read by the reply callbacks when the reply arrives, so it tells setData and setDataFail
     * whether the last load started was a refresh or a load-more.
     */
    boolean isRefresh = true;
    private Unbinder ubinder;
    private String activity_index = "";
    private String TAG = "ActivityGoodsEvaluate";
    @Override
    protected void initView() {
        statusBar(ActivityEvaluate.this, 2);
        ubinder = ButterKnife.bind(this);
        activity_index = getIntent().getStringExtra("activity_index");
        mInflater = LayoutInflater.from(this);

        initAdapter();
        // Posted to the refresh layout's queue, so it runs after initView returns. isRefresh keeps
        // its initial true, so the first page replaces the adapter contents.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                initdata();
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void initdata() {
        MyLogin.e("goods_id+=" + activity_index);
        OkHttpUtils.post()
                .url(Cofig.url("activity/evaluate_list"))
                .addParams("token", MovieUtils.gettk())
                .addParams("id",  activity_index)
                .addParams("page",  "" + page)
                .build()
                .execute(new MyCallBack3(mContext,false,true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        MyLogin.e(TAG,"请求的数据"+bean);
                        Gson gson = new Gson();
                        // Gson maps the data string into ApiGoodsEvaluate. Only code "200" reaches
                        // setData; any other code is handled like a failed load.
                        if ("200".equals(bean.getCode())) {

                            ApiGoodsEvaluate evaluate = gson.fromJson(bean.getData(), ApiGoodsEvaluate.class);
                            setData(isRefresh, evaluate.getData());

                        } else {
                            ToastUtils.show(bean.getMsg());
                            setDataFail(isRefresh);
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        Log.d("sadsdad", "myError: " + e.toString());
                        setDataFail(isRefresh);
                        ToastUtils.show("服务器开小差了,请稍后重试");
                    }
                });


    }

    private void initAdapter() {
        mAdapter = new GoodsEvaluateAdapter();

        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                isRefresh = false;
                // A load-more request is delayed 500 ms and a refresh 1000 ms. Both set page and
                // isRefresh before the delay, so initdata and its callbacks see the new values.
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
                // The adapter's load-more is switched off during a refresh. setData switches it
                // back on when the first page has rows, and setDataFail switches it on after a
                // failed refresh.
                mAdapter.setEnableLoadMore(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initdata();
                    }
                }, 1000);

            }
        });

        mAdapter.openLoadAnimation(4);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);


    }

    @OnClick(R.id.rx_title)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_evaluate;
    }

    private void setData(boolean isRefresh, List<ApiGoodsEvaluate.DataBean> data) {
        // A null list counts as zero rows.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
            if (size > 0) {
                mAdapter.setEnableLoadMore(true);
            } else {
                // On refresh, an empty first page shows the empty view; on load-more, an empty
                // page appends nothing.
                mAdapter.setEmptyView(DataView.Empty(mContext,""));
            }
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        // Example with 35 items: page 1 returns 20, so loadMoreComplete is called. Page 2 returns
        // 15, fewer than 20, so loadMoreEnd marks the list as finished.
        if (size < PAGE_SIZE) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
        // Both finish calls run after every load, ending whichever indicator, refresh or
        // load-more, was active.
        mSwipeRefreshLayout.finishRefresh();
        mSwipeRefreshLayout.finishLoadMore();
    }

    private void setDataFail(boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setEnableLoadMore(true);
            // The retry in the empty view calls initdata with the current page and isRefresh,
            // which are still 1 and true after a failed refresh.
            mAdapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                @Override
                public void onClick() {
                    initdata();
                }
            }));
        } else {
            // Undoes the increment from onLoadMore so the next load-more asks for the same page
            // again. For example, if page 3 fails, page returns to 2 and the next pull requests 3.
            page--;
            mAdapter.loadMoreFail();
        }
        mSwipeRefreshLayout.finishRefresh();
        mSwipeRefreshLayout.finishLoadMore();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ubinder != null) {
            ubinder.unbind();
        }
    }
}
