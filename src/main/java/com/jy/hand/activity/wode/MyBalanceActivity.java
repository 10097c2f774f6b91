/*
 * Shows the user's balance amounts and a paged list of balance records from the withdraw/balance
 * endpoint, filtered by one of three tabs. Pull-to-refresh, load-more, tab taps and every onResume
 * set page and isRefresh and then call addData. The addData callback hands the list to setData or,
 * on failure, calls setDataFail; both update the adapter and stop the SmartRefreshLayout spinners.
 * The fields state, page and isRefresh are shared by all these paths, so each caller sets them
 * before addData runs. The withdraw button reads the amounts back from the three header labels and
 * passes them as extras to WithDrawActivity.
 */
package com.jy.hand.activity.wode;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.jy.hand.activity.wode.withdraw.WithDrawActivity;
import com.jy.hand.adapter.BalanceAdapter;
import com.jy.hand.bean.BalanceRecord;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.dialog.RemindDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 我的余额
 */

public class MyBalanceActivity extends MyActivity {
    /**
     * Row adapter for balance records; setType tells it which tab the rows belong to, and its
     * why-listener reports a rejection reason to show.
     */
    BalanceAdapter adapter;
    @BindView(R.id.tv_ye)
    TextView tvYe;
    @BindView(R.id.tv_ljtx)
    TextView tvLjtx;
    @BindView(R.id.tv_txz)
    TextView tvTxz;
    private String TAG = "MyBalanceActivity";
    private Unbinder ubinder;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.text_all)
    TextView textAll;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.text_in)
    TextView textIn;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.text_out)
    TextView textOut;
    @BindView(R.id.view3)
    View view3;
    LayoutInflater mInflater;

    /**
     * Selected tab, sent as the type parameter: 0 for linear_all, 1 for linear_in, 2 for
     * linear_out. Because it starts at 1, a first tap on linear_in changes nothing, since each tab
     * handler only acts when state differs.
     */
    private int state = 1;
    /**
     * 1-based page number sent with each request; raised before a load-more, and rolled back by
     * setData or setDataFail when that page yields nothing.
     */
    private int page = 1;

    @BindView(R.id.smart)
    SmartRefreshLayout mSmart;


    @Override
    protected int getLayoutId() {
        // Registers this screen with RxActivityTool's activity list before the layout id is
        // returned.
        RxActivityTool.addActivity(this);
        return R.layout.activity_my_balance;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        ubinder = ButterKnife.bind(this);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BalanceAdapter();
        mRecycle.setAdapter(adapter);
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced first so that addData, which reads page when it runs after
                // the 500 ms delay, requests the next one; isRefresh false makes the result
                // append.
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

                // A refresh restarts at page 1 and turns off the adapter's load-more until setData
                // sees rows again, so the list does not page while it is being replaced.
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
        // Tapping a row's why control opens a centred dialog that shows the reason passed by the
        // adapter, with no quit button.
        adapter.setListener(new BalanceAdapter.onWhyOnClickListener() {
            @Override
            public void onWhyClick(String cancelReason) {
                RemindDialog remindDialog = new RemindDialog(MyBalanceActivity.this,
                        1.0f, Gravity.CENTER, cancelReason);
                remindDialog.setButtonTextColor(Color.parseColor("#FF6260"));
                remindDialog.setTitleText("驳回原因");
                remindDialog.setShowQuit(false);
                remindDialog.show();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back to the front, starting again from the first page.
        page = 1;
        isRefresh = true;
        addData();
    }

    /**
     * Builds a POST with the token, current tab and page. reqState and reqPage capture those
     * values so the callback can drop a reply that is no longer current. For example, switching
     * from tab 1 to tab 2 while page 1 of tab 1 is in flight sets state to 2, so that reply is
     * ignored and only the tab 2 reply reaches setData.
     */
    private void addData() {
        final int reqState = state;
        final int reqPage = page;
        OkHttpUtils.post().url(Cofig.url("withdraw/balance"))
                .addParams("token", MovieUtils.gettk())
                .addParams("type", state + "")
                .addParams("page", page + "")
                .build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean bean, int requestCode) {
                if (reqState != state || reqPage != page) {
                    return;
                }
                // Only code 200 counts as success; the data field is parsed as DataBeanX, whose
                // inner data supplies the three header amounts and whose list supplies the rows.
                if ("200".equals(bean.getCode())) {
                    Gson gson = new Gson();
                    BalanceRecord.DataBeanX userBean = gson.fromJson(bean.getData(), BalanceRecord.DataBeanX.class);
                    BalanceRecord.DataBeanX.DataBean data = userBean.getData();
                    tvYe.setText(DataUtils.mprice(data.getCash()));
                    tvLjtx.setText("累计提现(元):" + DataUtils.mprice(data.getTotal_extract_cash()));
                    tvTxz.setText("提现中(元):" + DataUtils.mprice(data.getActual_money()));
                    // The tab is passed to the adapter before the rows are set, so they render for
                    // the tab they were requested under.
                    adapter.setType(state);
                    setData(isRefresh, userBean.getList());
                } else {
                    ToastUtils.show(bean.getMsg());
                    setDataFail(isRefresh);

                }
            }

            @Override
            public void myError(Call call, Exception e, int requestCode) {
                MyLogin.e("我的余额/列表接口异常" + e.toString());
                // An error for a superseded request is only logged; the toast and rollback apply
                // only to the current request, matching how stale successes are dropped.
                if (reqState != state || reqPage != page) {
                    return;
                }
                ToastUtils.show("请检查网络");
                setDataFail(isRefresh);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ubinder != null) {
            ubinder.unbind();
        }
    }

    boolean isRefresh = true;
    /**
     * Page-size threshold: a page with fewer than 20 rows is treated as the last.
     */
    int count = 20;


    /**
     * Replaces the list on refresh or appends on load-more, then decides whether more pages can
     * follow. With count 20, a page of 20 rows calls loadMoreComplete so another load is allowed,
     * while a page of 7 calls loadMoreEnd. A null list counts as size 0.
     */
    private void setData(boolean isRefresh, List<BalanceRecord.DataBeanX.ListBean> data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
            if (size > 0) {
                adapter.setEnableLoadMore(true);
            } else {
                // An empty first page shows a placeholder whose tap reruns addData with the
                // current page and isRefresh values.
                adapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                    @Override
                    public void onClick() {
                        addData();
                    }
                }));
            }
        } else {
            if (size > 0) {
                adapter.addData(data);
            } else {
                ToastUtils.show("没有更多数据了");
                // Steps back so the next load-more asks for the same page again: if page 3 came
                // back empty, page returns to 2 and the next pull requests 3.
                page--;
            }
        }
        if (size < count) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();

        }
        // Both spinners are stopped whichever gesture started the load, so a load from a tab
        // switch or onResume also clears them.
        mSmart.finishRefresh();
        mSmart.finishLoadMore();

    }

    /**
     * On a failed first page the list shows the retry placeholder. On a failed later page the page
     * number is rolled back so a retry requests the same page, and the adapter shows its
     * load-failed state.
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
        mSmart.finishRefresh();
        mSmart.finishLoadMore();
    }

    /**
     * A tab tap resets to page 1 and reloads only when the chosen tab differs from state,
     * highlighting its label and showing its underline view while hiding the other two.
     */
    @OnClick({R.id.image_back, R.id.linear_all, R.id.linear_in, R.id.linear_out, R.id.text_to_banlance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.linear_all:
                if (state != 0) {
                    state = 0;
                    textAll.setTextColor(getColor(R.color.zhuti6));
                    textIn.setTextColor(getColor(R.color.hint_color));
                    textOut.setTextColor(getColor(R.color.hint_color));
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    page = 1;
                    isRefresh = true;
                    addData();
                }

                break;
            case R.id.linear_in:
                if (state != 1) {
                    state = 1;
                    textAll.setTextColor(getColor(R.color.hint_color));
                    textIn.setTextColor(getColor(R.color.zhuti6));
                    textOut.setTextColor(getColor(R.color.hint_color));
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    page = 1;
                    isRefresh = true;
                    addData();
                }

                break;
            case R.id.linear_out:
                if (state != 2) {
                    state = 2;
                    textAll.setTextColor(getColor(R.color.hint_color));
                    textIn.setTextColor(getColor(R.color.hint_color));
                    textOut.setTextColor(getColor(R.color.zhuti6));
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    page = 1;
                    isRefresh = true;
                    addData();
                }
                break;
            case R.id.text_to_banlance:
                Intent intent = new Intent(MyBalanceActivity.this, WithDrawActivity.class);
                // Amounts are read back from the labels as last set by addData (the two totals
                // without their captions) and passed through DataUtils.mul100.
                intent.putExtra("ye", DataUtils.mul100(tvYe.getText().toString()));
                // The captions are stripped using the exact text set in addData, so changing
                // either caption there needs the same change here.
                intent.putExtra("ljtx", DataUtils.mul100(tvLjtx.getText().toString().replace("累计提现(元):", "")));
                intent.putExtra("txz", DataUtils.mul100(tvTxz.getText().toString().replace("提现中(元):", "")));
                startActivity(intent);

                break;
        }
    }
}
