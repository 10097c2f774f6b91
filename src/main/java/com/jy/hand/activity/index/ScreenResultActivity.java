/*
 * Shows a paged list of results for the criteria that arrive as intent extras, posting them to
 * "user/select_search" with a page number. Pull to refresh restarts at page 1 and replaces the
 * list; load more asks for the next page and appends it. The shared page and isRefresh fields tell
 * the shared response path, setData, which of the two to do. A failed request, or an empty page
 * during load more, winds page back so the next try asks for the same page again.
 */
package com.jy.hand.activity.index;

import android.content.Intent;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.adapter.ScreenResultAdapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.ScreenResult;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.jy.hand.tools.RxActivityTool;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class ScreenResultActivity extends MyActivity {
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private ScreenResultAdapter mAdapter;
    /**
     * Pages count from 1; PAGE_SIZE is never sent to the server and only serves to judge whether a
     * page came back full.
     */
    int page = 1;
    int PAGE_SIZE = 20;
    /**
     * Set just before each delayed request and read in the callbacks to choose between replacing
     * and appending, and between re-enabling load more and winding back page.
     */
    boolean isRefresh = true;
    private String province = "";
    private String city = "";
    private String county = "";
    private String income = "";
    private String age = "";
    private String stature = "";
    private String education = "";
    private String TAG = "";

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_screen_result;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ScreenResultAdapter();
        recycle.setAdapter(mAdapter);

        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request goes out; myError and an empty response
                // lower it again, e.g. a failed request for page 3 leaves page at 2 so the next
                // try asks for 3 again.
                page++;
                isRefresh = false;
                // The Handler is made on the UI thread in this listener, so data() runs there
                // after 500 ms; refresh waits 1000 ms instead.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        data();
                    }
                }, 500);

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                isRefresh = true;
                // Load more stays off while a refresh is in flight; it is switched back on by a
                // refresh that returns data or by a failed refresh.
                mAdapter.setEnableLoadMore(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        data();
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        // ScreenActivity doesn't put a county extra, so this is null when coming from there; the
        // request substitutes "".
        county = intent.getStringExtra("county");
        income = intent.getStringExtra("income");
        age = intent.getStringExtra("age");
        stature = intent.getStringExtra("stature");
        education = intent.getStringExtra("education");

        data();
    }

    private void data() {

        OkHttpUtils
                .post()
                .url(Cofig.url("user/select_search"))
                .addParams("token", MovieUtils.gettk())
                .addParams("province", province)
                .addParams("city", city)
                .addParams("county", county == null ? "" : county)
                .addParams("income", income)
                .addParams("age", age)
                .addParams("stature", stature)
                .addParams("education", education)
                .addParams("page", "" + page)//页码
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int requestId) {
                        MyLogin.e(TAG, "data" + bean.toString());
                        // The body is parsed without checking the response code, and its list goes
                        // straight into setData.
                        ScreenResult screenResult = new Gson().fromJson(bean.getData(), ScreenResult.class);


                        setData(isRefresh, screenResult.getList());
                    }

                    @Override
                    public void myError(Call call, Exception e, int requestId) {
                        ToastUtils.show("请检查网络设置");
                        MyLogin.e(TAG, "");
                        if (isRefresh) {
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            page--;
                        }
                        smart.finishLoadMore();
                        smart.finishRefresh();
                    }
                });

    }

    private void setData(boolean isrfresh, List<ScreenResult.ListBean> data) {

        // A null list counts as zero items, so it is handled the same as an empty one.
        int size = data == null ? 0 : data.size();

        if (isrfresh) {
            if (size > 0) {
                mAdapter.setNewData(data);
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.setNewData(data);
                // An empty first page shows a placeholder; tapping it calls data() again with the
                // current page and isRefresh values.
                mAdapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                    @Override
                    public void onClick() {

                        data();

                    }
                }));

            }
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            } else {
                // An empty extra page is not kept: the page number goes back so the next load more
                // asks for the same page again.
                page--;
                ToastUtils.show("没有更多数据了");
            }
        }
        // A page shorter than 20 ends paging, e.g. 7 items call loadMoreEnd; exactly 20 call
        // loadMoreComplete and allow another load.
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isrfresh);
        } else {
            mAdapter.loadMoreComplete();
        }
        // Both animations are stopped whichever action started the request, since only one of them
        // is running.
        smart.finishLoadMore();
        smart.finishRefresh();

    }

}
