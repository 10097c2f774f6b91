/*
 * Shows the user's submitted feedback as a paged list. A SmartRefreshLayout pull-to-refresh or
 * load-more gesture sets the shared page and isRefresh fields. initData then asks for phone-state
 * and storage permissions and posts page and count to other/feedbackList. The reply is parsed into
 * FeedBack items and handed to setData, or to setDataFail when the array is empty or the request
 * errors; both finish the refresh layout's spinners. onResume reloads page 1 each time the screen
 * returns.
 */
package com.jy.hand.activity.wode;

import android.Manifest;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.jianyun.baselibrary.helper.MMKVManager;
import com.jy.hand.R;
import com.jy.hand.adapter.FeedBackAdapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.FeedBack;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class FeedbackListActivity extends MyActivity {

    @BindView(R.id.smartRefresh)    SmartRefreshLayout mRecordYyjlSwipeLayout;
    @BindView(R.id.recycler)    RecyclerView recycler;

    @BindView(R.id.taber)
    LinearLayout mTaber;
    private int tabHeight;
    ViewGroup.LayoutParams lp;
    private FeedBackAdapter adapter;
    private int page = 1;
    private int PAGE_SIZE = 20;
    boolean isRefresh = true;
    @BindView(R.id.rx_title)    RxTitle rxTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_list;
    }

    @Override
    protected void initView() {
        // The header spacer height is read from MMKV key "tabler", falling back to 100 when
        // nothing was stored, and written into the taber layout params before the list is set up.
        tabHeight = MMKVManager.getInstance().getInt("tabler", 100);
        lp = mTaber.getLayoutParams();
        lp.height = tabHeight;
        mTaber.setLayoutParams(lp);
        rxTitle.setLeftFinish(this);
        initAdapter();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not just the first. It resets to page 1 and reloads the
        // list as a refresh.
        mRecordYyjlSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                isRefresh = true;
                initData();
            }
        });
    }

    private void initAdapter() {
        adapter = new FeedBackAdapter();
        // The adapter starts with load-more ended; setData turns it back on only after a refresh
        // returns a non-empty first page.
        adapter.loadMoreEnd(true);
        mRecordYyjlSwipeLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                MyLogin.e("pan", "++++++++");
                // page is advanced before the request so initData sends the next page number;
                // setDataFail steps it back, so after a failed page 3 the next pull asks for page
                // 3 again.
                page++;
                isRefresh = false;
                // The Handler is created on the main thread, so initData runs there after the 500
                // ms pause.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                isRefresh = true;
                // Adapter load-more is switched off while the refresh is pending; setData
                // re-enables it when rows arrive and setDataFail re-enables it on failure.
                adapter.setEnableLoadMore(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 1000);
            }

        });
        adapter.openLoadAnimation(3);
        recycler.setLayoutManager(new LinearLayoutManager(FeedbackListActivity.this));
        recycler.setAdapter(adapter);
    }

    @Override
    public void initData() {
        MyLogin.e("pan", "token=" + MovieUtils.gettk() + "\n device=" + MovieUtils.getImeiNew());
        // Permissions are requested before every load; if they are denied only a toast is shown
        // and no request is sent.
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        OkHttpUtils.post()
                                .url(Cofig.url("other/feedbackList"))
                                .addParams("token", MovieUtils.gettk())
                                .addParams("page", page + "")
                                .addParams("count", PAGE_SIZE + "")
                                .build()
                                .execute(new MyCallBack3(mContext, false, true) {
                                    @Override
                                    protected void myResponse(BaseBean bean, int requestId) {
                                        List<FeedBack> temp_list = JSON.parseArray(bean.getData(), FeedBack.class);
                                        // An empty array is handled like a failure: on a load-more
                                        // it rolls page back and marks the adapter's load-more as
                                        // failed instead of ending it.
                                        if (!temp_list.isEmpty()) {
                                            setData(isRefresh, temp_list);
                                        } else {
                                            setDataFail(isRefresh);
                                        }
                                    }


                                    @Override
                                    public void myError(Call call, Exception e, int requestId) {
                                        setDataFail(isRefresh);
                                    }
                                });
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtils.show("请先获取读取手机设备信息权限");
                    }
                });
    }


    /**
     * Merges one page into the adapter: a refresh replaces all rows and shows an empty view whose
     * tap retries initData when none came back, while a load-more appends rows.
     */
    private void setData(boolean isfresh, List<FeedBack> dataBeans) {
        int size = dataBeans == null ? 0 : dataBeans.size();
        if (isfresh) {
            adapter.setNewData(dataBeans);
            if (size > 0) {
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                    @Override
                    public void onClick() {
                        initData();
                    }
                }));

            }
        } else {
            if (size > 0) {
                adapter.addData(dataBeans);
            }
        }
        // With PAGE_SIZE 20, a page of 7 rows counts as the last one and ends load-more.
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            adapter.loadMoreEnd(isfresh);
        } else {
            adapter.loadMoreEnd();
        }
        mRecordYyjlSwipeLayout.finishRefresh();//传入false表示刷新失败
        mRecordYyjlSwipeLayout.finishLoadMore();//传入false表示加载失败
    }

    /**
     * On a failed refresh the empty view with a retry that calls initData replaces the list; on a
     * failed load-more the page counter is undone so the same page is requested next time.
     */
    private void setDataFail(boolean isfresh) {
        if (isfresh) {
            adapter.setEnableLoadMore(true);
            adapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                @Override
                public void onClick() {
                    initData();
                }
            }));
        } else {
            page--;
            adapter.loadMoreFail();
        }
        mRecordYyjlSwipeLayout.finishRefresh();//传入false表示刷新失败
        mRecordYyjlSwipeLayout.finishLoadMore();//传入false表示加载失败
    }


}
