/*
 * Shows a paged list of activities from the "activity/list" endpoint, filtered by one of three
 * tabs. The tab (select), the page number and isRefresh are shared state: tab clicks and
 * pull-to-refresh reset page to 1 and set isRefresh, while load-more raises page and clears it,
 * and each path then posts a delayed addData. addData sends the request, and its callback passes
 * the outcome to setData or setDataFail. Those two replace or append rows, show an empty view or
 * roll the page back, and both end the refresh layout's refresh and load-more states. Tapping a
 * row, or its site text, opens a detail screen with that item's id.
 */
package com.jy.hand.activity.wode;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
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
import com.jy.hand.adapter.PlatformActivityAdapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.Platform;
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
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PlatformActivity extends MyActivity {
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
    private PlatformActivityAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Current tab, 1 to 3. It is sent as the "type" parameter, picks the highlighted tab in
     * showTitle, and is compared against the captured tab in the response callback.
     */
    private int select=1;
    /**
     * One-based page sent to the server. Load-more raises it before the request, and setDataFail
     * lowers it again after a failed append, so a retry asks for the same page.
     */
    private int page=1;
    private int limit=10;
    /**
     * True when the next reply should replace the list, and false when it should be appended to
     * it.
     */
    boolean isRefresh = true;
    private String TAG="PlatformActivity";

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_platform;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        textTitle.setText("平台活动");
        relativeSelect.setVisibility(View.VISIBLE);
        adapter=new PlatformActivityAdapter();
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRecycle.setAdapter(adapter);
        loadingDialog=new LoadingDialog(this);
        loadingDialog.getTvTitle().setText("请求数据中...");

        // Sets the first tab and colours it before the first load, so the initial request asks for
        // type 1.
        select=1;
        showTitle();


        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page before requesting. For example, after page 2 has loaded, this
                // asks for page 3.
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
                page = 1;
                isRefresh = true;
                // Turns load-more off while a refresh is pending. setData turns it back on only
                // when the first page has rows, and setDataFail turns it back on after a failure.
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
                switch (view.getId()){
                    case R.id.all:
                    case R.id.text_site:
                        Intent intent=new Intent(mContext,PlatformDetailActivity.class);
                        // Adapter items come from Platform.getData lists, so each one is cast to
                        // Platform.DataBean to read its id for the detail screen.
                        intent.putExtra("activityId",((Platform.DataBean)(PlatformActivity.this.adapter.getItem(position))).getId());
                        startActivity(intent);
                        break;
                }

            }
        });

    }

    @Override
    protected void initData() {
        // Starts the first request from the view's message queue rather than directly inside
        // initData.
        smart.post(new Runnable() {
            @Override
            public void run() {
                addData();
            }
        });

    }

    /**
     * The response callback reads isRefresh when the reply arrives, not when the request is
     * sent. A reply for a tab other than the current select is dropped. A pull made while a
     * request is in flight changes how its result is applied.
     */
    private void addData() {
        // Records the tab this request was sent for, so the callbacks can compare it with select
        // when the reply arrives.
        final int reqSelect = select;
        OkHttpUtils.post().url(Cofig.url("activity/list"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("type", select+"")
                .addParams("page", page+"")
                .build().execute(new MyCallBack3(mContext,false,true) {
            @Override
            protected void myResponse(BaseBean bean,int requestId) {
                if (reqSelect != select) {
                    return;
                }
                if ("200".equals(bean.getCode())){
                    // The payload arrives as a JSON string in bean.getData() and is parsed into
                    // Platform here.
                    Platform platform=new Gson().fromJson( bean.getData(),Platform.class);
                    setData(isRefresh,platform.getData());
                    loadingDialog.dismiss();
                }else {
                    ToastUtils.show(bean.getMsg());
                    setDataFail(isRefresh);
                    loadingDialog.dismiss();
                }
            }
            @Override
            public void myError(Call call, Exception e,int requestId) {
                if (reqSelect != select) {
                    return;
                }
                MyLogin.e(TAG,"活动列表接口失败"+e.toString());
                ToastUtils.show("请链接网络");
                loadingDialog.dismiss();
                setDataFail(isRefresh);
            }
        });
    }

    private void setData(boolean b, List<Platform.DataBean> data) {
        // A null list counts as zero rows, so a reply with no data still reaches the empty-view
        // branch on refresh.
        int size = data == null ? 0 : data.size();
        // A refresh replaces all rows. An append with zero rows adds nothing and leaves the
        // existing rows as they are.
        if (b) {
            adapter.setNewData(data);
            if (size > 0) {
                adapter.setEnableLoadMore(true);
            } else {
                // The empty view's retry calls addData again with the current page, tab and
                // isRefresh.
                adapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                    @Override
                    public void onClick() {
                        addData();
                    }
                }));
            }

        } else {
            if (size > 0) {
                MyLogin.e("pan","是上拉加载");
                adapter.addData(data);
            }
        }
        // Both states are ended whichever gesture started the request, so the header or footer
        // indicator never stays spinning.
        smart.finishRefresh();
        smart.finishLoadMore();

    }

    /**
     * On a failed refresh, the empty view is set and load-more is turned back on. On a failed
     * append, the page is rolled back and the adapter is told the load failed. For example, if
     * page 3 fails, page becomes 2 and the next load-more asks for 3 again.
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

    /**
     * A tab click is ignored when that tab is already selected. Otherwise it resets the same state
     * as a pull-to-refresh, shows the loading dialog and queues a request.
     */
    @OnClick({R.id.top_select1, R.id.top_select2, R.id.top_select3, R.id.image_black,R.id.relative_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_select1:
                if (select != 1) {
                    select=1;
                    showTitle();
                    loadingDialog.show();
                    // Clears the old tab's rows at once, so they are not shown during the
                    // one-second wait before the new request.
                    adapter.setNewData(new ArrayList<Platform.DataBean>());
                    page = 1;
                    isRefresh = true;
                    adapter.setEnableLoadMore(false);
                    // Waits 1000 ms before requesting, the same delay as pull-to-refresh. The
                    // loading dialog stays up until a callback dismisses it.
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
                    select=2;
                    showTitle();
                    loadingDialog.show();
                    adapter.setNewData(new ArrayList<Platform.DataBean>());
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
                break;
            case R.id.top_select3:
                if (select != 3) {
                    select=3;
                    showTitle();
                    loadingDialog.show();
                    adapter.setNewData(new ArrayList<Platform.DataBean>());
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
                break;
            case R.id.image_black:
                finish();
                break;
            // The header area made visible in initView opens PlatformMyActivity.
            case R.id.relative_select:
                startActivity(new Intent(mContext,PlatformMyActivity.class));
                break;
        }
    }

    /**
     * Resets all three tabs to grey, then highlights only the one matching select. A value outside
     * 1 to 3 leaves every tab grey.
     */
    private void showTitle() {
        topSelect1.setTextColor(Color.parseColor("#8A909A"));
        topSelect2.setTextColor(Color.parseColor("#8A909A"));
        topSelect3.setTextColor(Color.parseColor("#8A909A"));

        switch (select){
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
