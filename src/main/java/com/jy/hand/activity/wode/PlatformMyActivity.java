/*
 * Shows the user's own activities under three tabs, paging through the "activity/my_activity"
 * endpoint with pull-to-refresh and load-more. The tab clicks and the refresh listener set the
 * shared fields select, page and isRefresh before calling addData. The callback of addData reads
 * those fields to send results into setData or setDataFail. A reply is dropped if the tab changed
 * while it was in flight. Row buttons open the detail page, ask for a refund on tab 2, or open the
 * evaluation page on tab 3.
 */
package com.jy.hand.activity.wode;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.adapter.PlatformMyActivityAdapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.Platform;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.dialog.LoadingDialog;
import com.jy.hand.view.dialog.RemindDialog;
import com.jy.hand.view.dialog.SureDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 我的活动页面
 */
public class PlatformMyActivity extends MyActivity {

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.top_select1)
    TextView topSelect1;
    @BindView(R.id.top_select2)
    TextView topSelect2;
    @BindView(R.id.top_select3)
    TextView topSelect3;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.relative_select)
    RelativeLayout relativeSelect;

    private PlatformMyActivityAdapter adapter;
    /**
     * Sent to the server as the "type" parameter and also chooses what the refund button does.
     * showTitle and the row actions handle only the values 1 to 3.
     */
    private int select = 1;//当前选中的标签 1、2、3
    /**
     * Starts at 1. Load-more increments it before requesting, and a failed load-more decrements it
     * in setDataFail so the same page is asked for again next time.
     */
    private int page = 1;
    /**
     * Never sent to the server. It is only compared with the size of each returned page to decide
     * whether more pages exist, so it has to equal the server's page size.
     */
    private int limit = 10;
    /**
     * Read when a response arrives, not when the request is sent, so it reflects whatever the last
     * refresh, load-more or tab click set.
     */
    boolean isRefresh = true;//是否下拉刷新
    private LoadingDialog loadingDialog;
    private String TAG = "PlatformMyActivity";

    @Override
    protected int getLayoutId() {
        // Registers the activity with RxActivityTool as a side effect of supplying the layout.
        RxActivityTool.addActivity(this);
        return R.layout.activity_platform;
    }

    @Override
    protected void initView() {

        statusBar(this, 2);
        textTitle.setText("我的活动");
        relativeSelect.setVisibility(View.GONE);

        // Reset before showTitle and the adapter constructor so the first tab is highlighted and
        // the rows are built for tab 1.
        select = 1;
        showTitle();

        loadingDialog = new LoadingDialog(this);
        loadingDialog.getTvTitle().setText("请求数据中...");

        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the starting tab here. Later tab switches update it through setType
        // rather than building a new adapter.
        adapter = new PlatformMyActivityAdapter(select);
        mRecycle.setAdapter(adapter);

        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more moves to the next page and clears isRefresh so setData appends rather
                // than replaces, then fetches after 500 ms.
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
                // Refresh restarts from page 1 and turns off adapter load-more while the list is
                // replaced. setData turns it back on only when the first page has rows, and
                // setDataFail turns it back on after a failure.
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
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Kept final so the refund callback can look up this same bean later, even if rows
                // shift before the reply arrives.
                final Platform.DataBean item = (Platform.DataBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.text_site://查看详情
                    case R.id.all://查看详情

                        Intent intent = new Intent(mContext, PlatformDetailActivity.class);
                        intent.putExtra("activityId", item.getId());
                        startActivity(intent);

                        break;
                    case R.id.text_refund://申请退款或立即评价
                        // The refund button acts differently by tab. On tab 1 it does nothing.
                        switch (select) {
                            case 2://可退款且未退款时申请退款，不可退款时提示
                                if ("1".equals(item.getWhether())) {//1可退款0不可退款
                                    // A refund is offered only when the row is refundable and not
                                    // yet refunded. A row with any other is_refund value ignores
                                    // the tap.
                                    if ("0".equals(item.getIs_refund())) {
                                        MyLogin.e("pan", "我的活动-报名中-申请退款");

                                        DataUtils.myDialog(mContext, "提示",
                                                "退款将会扣除" + DataUtils.mprice(item.getProcedure()) + "元手续费，您确定要退款吗？",
                                                "取消", "确认", new DataUtils.MyOnClickListener() {
                                                    @Override
                                                    public void SureClick(SureDialog dialog) {
                                                        // Posts the token and the activity id. The row is
                                                        // removed on any response that reaches myResponse,
                                                        // whatever its code.
                                                        OkHttpUtils.post().url(Cofig.url("activity/refund"))
                                                                .addParams("token", MovieUtils.gettk())
                                                                .addParams("id", item.getId())
                                                                .build().execute(new MyCallBack3(mContext, false, true) {
                                                            @Override
                                                            protected void myResponse(BaseBean baseBean, int type) {
                                                                ToastUtils.show(baseBean.getMsg());
                                                                // The row is found again by its bean. If that
                                                                // empties the list, the empty view with retry is
                                                                // shown.
                                                                int index = adapter.getData().indexOf(item);
                                                                if (index >= 0) {
                                                                    adapter.remove(index);
                                                                }

                                                                if (adapter.getData().size() == 0) {
                                                                    adapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                                                                        @Override
                                                                        public void onClick() {
                                                                            addData();
                                                                        }
                                                                    }));
                                                                }
                                                            }

                                                            @Override
                                                            public void myError(Call call, Exception e, int type) {
                                                                ToastUtils.show("请链接网络");
                                                                MyLogin.e(TAG, "退款接口异常" + e.toString());
                                                            }
                                                        });

                                                        // The confirmation dialog closes as soon as the
                                                        // request is sent, without waiting for the reply.
                                                        dialog.cancel();
                                                    }

                                                    @Override
                                                    public void CancelClick(SureDialog dialog) {
                                                        dialog.cancel();
                                                    }
                                                });
                                    }
                                } else if ("0".equals(item.getWhether())) {
                                    // Non-refundable rows only show a notice. A whether value
                                    // other than "1" or "0" does nothing.
                                    RemindDialog dialog = new RemindDialog(PlatformMyActivity.this, 1.0F,
                                            Gravity.CENTER, "活动开始前3天内不可退款！");
                                    dialog.setButtonTextColor(Color.parseColor("#FF6260"));
                                    dialog.setTitleText("提示");
                                    dialog.setShowQuit(false);
                                    dialog.show();
                                }
                                break;
                            case 3://已结束：未评论时立即评价
                                // Only rows not yet evaluated open EvaluateActivity. The row's id,
                                // banner, name, detail and signup count are passed as extras.
                                if ("0".equals(item.getIs_evaluate())) {//0未评论
                                    Platform.DataBean bean = (Platform.DataBean) adapter.getData().get(position);
                                    MyLogin.e("pan", "我的活动-已结束-立即评价");
                                    Intent intent2 = new Intent(mContext, EvaluateActivity.class);
                                    intent2.putExtra("activityId", bean.getId());//活动id
                                    intent2.putExtra("activityBanner", bean.getBanner());//活动banner
                                    intent2.putExtra("activityTitle", bean.getName());//活动标题
                                    intent2.putExtra("activityDesc", bean.getDetail());//活动描述
                                    intent2.putExtra("activityNumber", bean.getApply_num());//已报名（人数）
                                    startActivity(intent2);
                                }
                                break;
                        }

                        break;


                }
            }
        });

    }

    @Override
    protected void initData() {
        // Posted to the refresh layout so the first load runs on a later pass of the main loop,
        // after initView has returned. page is 1 and isRefresh is true at that point.
        smart.post(new Runnable() {
            @Override
            public void run() {
                addData();
            }
        });
    }

    private void addData() {
        // Snapshot of the tab this request is for, so the callbacks can tell whether the user
        // switched tabs meanwhile.
        final int reqSelect = select;
        OkHttpUtils.post().url(Cofig.url("activity/my_activity"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("type", "" + select)
                .addParams("page", "" + page).build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean baseBean, int type) {
                        // Stale reply from a tab the user has left, ignored so it cannot overwrite
                        // the new tab's list. Only the tab is compared, not page or isRefresh.
                        if (reqSelect != select) {
                            return;
                        }
                        if ("200".equals(baseBean.getCode())) {
                            // The page rows are parsed from the data string of the base envelope.
                            Platform mdata = new Gson().fromJson(baseBean.getData(), Platform.class);
                            setData(isRefresh, mdata.getData());
                            loadingDialog.dismiss();
                        } else {
                            ToastUtils.show(baseBean.getMsg());
                            setDataFail(isRefresh);
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int type) {
                        if (reqSelect != select) {
                            return;
                        }
                        MyLogin.e(TAG, "活动列表接口失败" + e.toString());
                        ToastUtils.show("请链接网络");
                        loadingDialog.dismiss();
                        setDataFail(isRefresh);
                    }
                });
    }

    private void setData(boolean isRefresh, List<Platform.DataBean> list) {

        // A null list counts as empty, so a refresh with no rows shows the empty view and
        // load-more ends.
        int size = list == null ? 0 : list.size();

        if (isRefresh) {
            adapter.setNewData(list);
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
            // An empty load-more page leaves the list untouched and only ends paging below.
            if (size > 0) {
                MyLogin.e("pan", "是上拉加载");
                adapter.addData(list);
            }
        }
        // With limit 10, a page of 7 rows calls loadMoreEnd and paging stops. A full page of 10
        // calls loadMoreComplete, so if that was the last page, one more request returns 0 rows
        // and ends paging then.
        if (size < limit) {//没有更多内容
            adapter.loadMoreEnd(isRefresh);
        } else {//还有更多内容
            adapter.loadMoreComplete();
        }


        // Both are finished because this method does not know which gesture started the request.
        // Finishing the one that is not running has no visible effect.
        smart.finishRefresh();
        smart.finishLoadMore();
    }


    private void setDataFail(boolean isRefresh) {
        if (isRefresh) {
            // A failed refresh shows the empty view with a retry that calls addData with the
            // current page and isRefresh.
            adapter.setEnableLoadMore(true);
            adapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                @Override
                public void onClick() {
                    addData();
                }
            }));
        } else {
            // Undoes the increment made in onLoadMore so the next load-more asks for the same page
            // again.
            page--;
            adapter.loadMoreFail();
        }
        smart.finishRefresh();
        smart.finishLoadMore();
    }


    @OnClick({R.id.image_black, R.id.top_select1, R.id.top_select2, R.id.top_select3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_black://返回

                finish();

                break;

            case R.id.top_select1:

                // Tapping the tab already shown does nothing. Otherwise the tab is highlighted,
                // the loading dialog is shown and state is reset to a fresh page 1. The list is
                // then fetched after 1 s. Each tab case repeats these same steps.
                if (select != 1) {
                    select = 1;
                    showTitle();
                    loadingDialog.show();
                    page = 1;
                    isRefresh = true;
                    // Updates how rows render before the new data arrives, so the old rows briefly
                    // show in the new tab's style.
                    adapter.setType(select);
                    adapter.setEnableLoadMore(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addData();
                        }
                    }, 1000);
                }

                break;
            case R.id.top_select2:
                if (select != 2) {
                    select = 2;
                    showTitle();
                    loadingDialog.show();
                    page = 1;
                    isRefresh = true;
                    adapter.setType(select);
                    adapter.setEnableLoadMore(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addData();
                        }
                    }, 1000);
                }

                break;
            case R.id.top_select3:
                if (select != 3) {
                    select = 3;
                    showTitle();
                    loadingDialog.show();
                    page = 1;
                    isRefresh = true;
                    adapter.setType(select);
                    adapter.setEnableLoadMore(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addData();
                        }
                    }, 1000);
                }

                break;
        }
    }

    private void showTitle() {

        // All three tabs are greyed first so that only the selected one ends up red. Any select
        // value outside 1 to 3 leaves all three grey.
        topSelect1.setTextColor(Color.parseColor("#8A909A"));
        topSelect2.setTextColor(Color.parseColor("#8A909A"));
        topSelect3.setTextColor(Color.parseColor("#8A909A"));

        switch (select) {
            case 1:
                topSelect1.setTextColor(Color.parseColor("#EF4B5B"));
                break;
            case 2:
                topSelect2.setTextColor(Color.parseColor("#EF4B5B"));
                break;
            case 3:
                topSelect3.setTextColor(Color.parseColor("#EF4B5B"));
                break;
        }
    }
}
