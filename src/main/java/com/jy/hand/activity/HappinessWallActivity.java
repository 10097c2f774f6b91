/*
 * Shows the happiness wall as a single vertical list that is reloaded whole, both when the screen
 * opens and on each pull-to-refresh. addData sends the token, parses the reply's data as a JSON
 * array of ApiLoveWall.DataBean and hands it to the adapter. An empty list, a non-200 code or a
 * network error shows an empty view, and a tap on that view calls addData again. Every path ends
 * by finishing the refresh, so the pull indicator stops however the request ended.
 */
package com.jy.hand.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.adapter.LoveWallAdapter;
import com.jy.hand.bean.ApiLoveWall;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.jy.hand.tools.RxActivityTool;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 幸福墙: the couples from dynamic/happiness_wall_img, one card each. A card's "look" opens
 * LoveJourneyActivity (LoveWallAdapter). The whole wall comes in one reply, so there is no paging.
 */
public class HappinessWallActivity extends MyActivity {
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    private LoveWallAdapter adapter;
    private String TAG = "HappinessWallActivity";

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_happiness_wall;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        rxTitle.setTitle("幸福墙");
        adapter = new LoveWallAdapter();
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        // The whole wall comes in one reply, so only pull-to-refresh is enabled, never pull-up
        // loading.
        smart.setEnableLoadMore(false);
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                addData();
            }
        });
    }

    @Override
    protected void initData() {
        addData();
    }

    private void addData() {
        OkHttpUtils.post().url(Cofig.url("dynamic/happiness_wall_img"))
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        // The code is compared as the string "200"; any other code counts as
                        // failure.
                        if ("200".equals(bean.getCode())) {
                            // The check two lines down covers both a null result and an empty
                            // array, so either one shows the empty view.
                            List<ApiLoveWall.DataBean> list = JSON.parseArray(bean.getData(), ApiLoveWall.DataBean.class);
                            // The adapter's data is replaced, not appended to, so a refresh never
                            // duplicates cards.
                            adapter.setNewData(list);
                            if (list == null || list.size() == 0) {
                                showEmpty();
                            }
                        } else {
                            // The server's own message is shown before the empty view.
                            ToastUtils.show(bean.getMsg());
                            showEmpty();
                        }
                        // Runs for success and for a failure code, so the spinner stops whether
                        // the load came from initData or from a pull.
                        smart.finishRefresh();
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        MyLogin.e(TAG, "幸福墙接口异常" + e.toString());
                        ToastUtils.show("请检查网络设置");
                        showEmpty();
                        // Network errors also end the refresh, or the pull indicator would keep
                        // spinning.
                        smart.finishRefresh();
                    }
                });
    }

    /**
     * The empty view retries on a tap.
     */
    private void showEmpty() {
        // The retry runs the same addData request that a pull runs.
        adapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
            @Override
            public void onClick() {
                addData();
            }
        }));
    }
}
