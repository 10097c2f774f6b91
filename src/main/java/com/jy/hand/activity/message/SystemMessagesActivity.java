/*
 * Lists system messages page by page from message/get_message (type "1") in a pull-to-refresh
 * RecyclerView and opens a message when it is tapped. Refresh and load-more both set the shared
 * page and isRefresh fields and then call addData. Its callback passes the parsed list to setData,
 * or calls setDataFail on a non-200 code or a network error. Both methods read isRefresh to choose
 * between replacing and appending, and both finish the SmartRefreshLayout's refresh and load-more
 * so the spinner stops after every outcome.
 */
package com.jy.hand.activity.message;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.adapter.SystemMessageItemAdapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.SystemMessage;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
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

/**
 * 系统消息
 */
public class SystemMessagesActivity extends MyActivity {

    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.smart)
    SmartRefreshLayout mSmart;
    /**
     * Page number sent to the server. Refresh resets it to 1, and onLoadMore raises it before a
     * load-more request; it is lowered again when that request fails or returns nothing, so a
     * later pull asks for the same page.
     */
    private int page = 1;
    /**
     * Tells the shared response handlers whether the pending request is a refresh, which replaces
     * the list, or a load-more, which appends to it.
     */
    private boolean isRefresh = true;
    private SystemMessageItemAdapter adapter;
    private List<String> list3;

    /**
     * Page size used to detect the last page: a reply with fewer rows than this ends load-more.
     */
    private int limit = 10;
    private String TAG = "SystemMessagesActivity";

    @Override
    protected int getLayoutId() {
        //Activity堆栈管理
        RxActivityTool.addActivity(this);
        return R.layout.activity_system_messages;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);

        adapter = new SystemMessageItemAdapter();
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);

        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                isRefresh = false;
                addData();

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                addData();
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the clicked row from the activity's adapter field and takes its json_data,
                // which decides where the tap leads.
                SystemMessage.DataBean.JsonDataBean json_data = ((SystemMessage.DataBean) SystemMessagesActivity.this.adapter.getData().get(position)).getJson_data();


                // Type 1 opens jump_url in a web page. Any other type starts RichTextActivity with
                // the content in the "count" extra.
                if (json_data.getType() == 1) {
                    String s = json_data.getJump_url();

                    if (s != null) {
                        // Relative jump paths get the Cofig.cdns() prefix; a path starting with
                        // "http" is used as it is.
                        if (!s.startsWith("http")) {
                            s = Cofig.cdns() + s;
                        }

                        DataUtils.web(mContext, s, json_data.getTitle());

                    } else {
                        ToastUtils.show("当前链接不可用");
                    }
                } else {
                    Intent intent = new Intent(mContext, RichTextActivity.class);
                    intent.putExtra("count", json_data.getContent());
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void initData() {
        addData();

    }

    private void addData() {
        OkHttpUtils.post()
                .url(Cofig.url("message/get_message"))
                .addParams("token", MovieUtils.gettk())
                .addParams("type", "1")
                .addParams("page", page + "")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        if ("200".equals(bean.getCode())) {
                            // The payload in bean.getData() is parsed again into SystemMessage,
                            // and its getData() list feeds the adapter.
                            SystemMessage systemMessage = new Gson().fromJson(bean.getData(), SystemMessage.class);
                            setData(isRefresh, systemMessage.getData());
                        } else {
                            ToastUtils.show(bean.getMsg());
                            setDataFail(isRefresh);
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        MyLogin.e(TAG,"获取系统消息列表异常"+e.toString());
                        ToastUtils.show("请检查网络设置");
                        setDataFail(isRefresh);
                    }
                });


    }


    /**
     * 成功
     */
    private void setData(boolean isRefresh, List<SystemMessage.DataBean> data) {
        // A null list counts as empty, so a missing data field takes the empty-view or
        // no-more-data path.
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // Refresh replaces the adapter contents. With no rows, an empty view is shown whose
            // retry click calls addData again.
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
            } else {
                ToastUtils.show("没有更多数据了");
                // Undoes the increment from onLoadMore: if page 3 returns nothing, page goes back
                // to 2 and the next pull asks for 3 again.
                page--;
            }


        }

        // Example: 10 rows equals limit, so load-more stays open; 7 rows marks the last page and
        // load-more is ended.
        if (size < limit) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }

        mSmart.finishRefresh();
        mSmart.finishLoadMore();
    }

    /**
     * 失败数据
     */
    private void setDataFail(boolean refresh) {
        if (refresh) {
            // A failed refresh keeps load-more enabled and offers the same retry empty view as an
            // empty result.
            adapter.setEnableLoadMore(true);

            adapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                @Override
                public void onClick() {
                    addData();
                }
            }));

        } else {
            adapter.loadMoreFail();
            // Steps back so the failed page is requested again on the next pull.
            page--;
        }
        mSmart.finishRefresh();
        mSmart.finishLoadMore();
    }
}
