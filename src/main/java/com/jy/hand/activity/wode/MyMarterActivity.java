/*
 * Lists the user's entries from the introducer/red_list endpoint page by page, with
 * pull-to-refresh and load-more on a SmartRefreshLayout. initData queues the first addData call,
 * while refresh and load-more adjust page and isRefresh and call addData after a delay. The
 * addData callback passes the parsed list to setData or calls setDataFail. page and isRefresh are
 * shared fields, read when the request is built and when the reply arrives. Tapping an item's
 * button_recommend child opens MyUserMarterActivity for that entry's id.
 */
package com.jy.hand.activity.wode;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.adapter.MyMarterAdapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.MyUser;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.dialog.LoadingDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 我的
 * 师傅列表
 */

public class MyMarterActivity extends MyActivity {

    private MyMarterAdapter adapter;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private LoadingDialog loadingDialog;
    @BindView(R.id.rx_title)
    RxTitle rxTitle;

    private int page = 1;
    /**
     * Rows in a full page: a page shorter than 10 is treated as the last, so loadMoreEnd is called
     * instead of loadMoreComplete.
     */
    private int limit = 10;
    boolean isRefresh = true;
    private String TAG = "MyMarterActivity";

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_my_marter;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        // The title's left control finishes this activity.
        rxTitle.setLeftFinish(this);
        adapter = new MyMarterAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        //loadingDialog
        loadingDialog = new LoadingDialog(this);
        loadingDialog.getTvTitle().setText("请求数据中...");

        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the delayed addData so the request carries the next
                // page number; isRefresh false makes setData append.
                page++;
                isRefresh = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addData();
                    }
                }, 500);

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1 and disables the adapter's load-more until
                // setData finds rows again.
                page = 1;
                isRefresh = true;
                adapter.setEnableLoadMore(false);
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
                // The row is taken by position from the activity's adapter field, which the
                // callback's adapter parameter shadows, hence the qualified this.
                MyUser.ListBean listBean = (MyUser.ListBean) MyMarterActivity.this.adapter.getData()
                        .get(position);
                switch (view.getId()) {
                    case R.id.button_recommend:
                        MyLogin.e(TAG, "userId" + listBean.getId());
                        Intent intent = new Intent(mContext, MyUserMarterActivity.class);
                        intent.putExtra("userId", listBean.getId() + "");
                        mContext.startActivity(intent);
                        break;
                }

            }
        });
    }

    @Override
    protected void initData() {
        // Posting to the refresh layout queues the first load on the UI thread, to run after the
        // current message rather than inside initData itself.
        smart.post(new Runnable() {
            @Override
            public void run() {
                addData();
            }
        });
    }

    /**
     * Sends only the token and page; the reply is applied using isRefresh as it stands when the
     * callback runs.
     */
    private void addData() {
        OkHttpUtils.post().url(Cofig.url("introducer/red_list"))
                .addParams("token", MovieUtils.gettk())
                .addParams("page", page + "")
                .build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean bean, int requestCode) {
                // Only code 200 counts as success; the data field is parsed as MyUser, and its
                // list goes to setData.
                if ("200".equals(bean.getCode())) {
                    Gson gson = new Gson();
                    MyUser userBean = gson.fromJson(bean.getData(), MyUser.class);
                    setData(isRefresh, userBean.getList());
                    loadingDialog.dismiss();
                } else {
                    ToastUtils.show(bean.getMsg());
                    loadingDialog.dismiss();
                    setDataFail(isRefresh);
                }
            }

            @Override
            public void myError(Call call, Exception e, int requestCode) {
                ToastUtils.show("请检查网络设置");
                MyLogin.e(TAG, "我的用户列表接口异常" + e.toString());
                setDataFail(isRefresh);
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * On refresh the rows replace the list, and an empty result shows a placeholder that reruns
     * addData; on load-more only a non-empty page is appended. With limit 10, a page of 10 rows
     * keeps load-more open and a page of 4 ends it; a null list counts as size 0.
     */
    private void setData(boolean isRefresh, List<MyUser.ListBean> data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
            if (size > 0) {
                adapter.setEnableLoadMore(true);
            } else {

                adapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                    @Override
                    public void onClick() {
                        addData();
                    }
                }));
            }
        } else {
            if (size > 0) {
                MyLogin.e("pan", "是上拉加载");
                adapter.addData(data);
            }
        }
        if (size < limit) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
        // Both spinners are stopped whichever gesture started the load.
        smart.finishRefresh();
        smart.finishLoadMore();

    }

    /**
     * A failed first page shows the retry placeholder and re-enables load-more. A failed later
     * page decrements page so the next load-more requests the same page: a failed page 3 leaves
     * page at 2, and the next pull asks for 3 again.
     */
    private void setDataFail(boolean isRefresh) {
        if (isRefresh) {
            adapter.setEnableLoadMore(true);
            adapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                @Override
                public void onClick() {
                    addData();
                }
            }));
        } else {
            page--;
            adapter.loadMoreFail();
        }
        smart.finishRefresh();
        smart.finishLoadMore();
    }
}
