/*
 * Shows the people the current user has liked as a paged list and loads the user's own profile for
 * the member-centre link. initData sends user/get_info, storing the parsed UserData, and posts the
 * first user/my_like load onto the refresh layout's queue without waiting for the profile.
 * Pull-to-refresh and load-more set the shared page and isRefresh fields and call initdata after a
 * delay. Replies with code "200" go to setData; other codes and network errors go to setDataFail.
 * The lock overlay is hidden in initView, and tapping it opens MemberCenterActivity with name and
 * photo from userData.
 */
package com.jy.hand.activity.wode;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.adapter.LikeMeAdapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.LikeMe;
import com.jy.hand.bean.a9.UserData;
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

public class LikeListActivity extends MyActivity {

    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.image_look1)
    ImageView imageLook1;
    @BindView(R.id.image_look2)
    ImageView imageLook2;
    @BindView(R.id.image_look3)
    ImageView imageLook3;
    @BindView(R.id.text_remind)
    TextView textRemind;
    @BindView(R.id.lock)
    LinearLayout lock;
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    private LikeMeAdapter adapter;
    private int page = 1;
    private int limit = 10;
    boolean isRefresh = true;
    private String TAG = "LikeListActivity";
    private UserData userData;
    @Override
    protected int getLayoutId() {
        // The activity is registered with RxActivityTool as the layout id is requested, before any
        // views exist.
        RxActivityTool.addActivity(this);
        return R.layout.activity_visitor_list;
    }

    @Override
    protected void initView() {
        statusBar(this,2);
        rxTitle.setLeftFinish(this);
        // The shared visitor-list layout is reused, so the title is set here.
        rxTitle.setTitle("我喜欢的人");
        adapter = new LikeMeAdapter();
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        // Paging is driven by these SmartRefreshLayout callbacks, not by the adapter's own
        // load-more.
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page moves forward before the request; setData or setDataFail moves it back if
                // that page brings nothing.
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
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                page = 1;
                isRefresh = true;
                // Adapter load-more stays off until setData re-enables it for a refreshed first
                // page with rows, or setDataFail re-enables it after a failed refresh.
                adapter.setEnableLoadMore(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initdata();
                    }
                }, 1000);
            }
        });
        lock.setVisibility(View.GONE);
        smart.setEnableRefresh(true);
        smart.setEnableLoadMore(true);
    }

    @Override
    protected void initData() {
        OkHttpUtils.post()
                .url(Cofig.url("user/get_info"))
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int requestId) {
                        // Only code "200" fills userData; otherwise the server message is toasted
                        // and userData keeps its previous value.
                        if ("200".equals(bean.getCode())) {
                            Gson gson = new Gson();
                            userData = gson.fromJson(bean.getData(), UserData.class);
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int requestId) {
                        MyLogin.e("我的资料接口异常" + e.toString());
                        ToastUtils.show("请连接网络");
                    }
                });
        // Posting to the refresh layout runs the first list load after the current main-thread
        // work, independent of the profile reply.
        smart.post(new Runnable() {
            @Override
            public void run() {
                initdata();
            }
        });
    }

    /**
     * The token and page are sent here. page and limit are also used when merging the reply into
     * the list.
     */
    private void initdata() {
        OkHttpUtils.post()
                .url(Cofig.url("user/my_like"))
                .addParams("token", MovieUtils.gettk())
                .addParams("page", String.valueOf(page))
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int requestId) {
                        if ("200".equals(bean.getCode())) {
                            Gson gson = new Gson();
                            LikeMe likeMe = gson.fromJson(bean.getData(), LikeMe.class);
                            // The rows come from getData of the parsed LikeMe; isRefresh is read
                            // now, at reply time, so it reflects the latest gesture.
                            setData(isRefresh, likeMe.getData());
                        } else {
                            ToastUtils.show(bean.getMsg());
                            setDataFail(isRefresh);
                        }

                    }

                    @Override
                    public void myError(Call call, Exception e, int requestId) {
                        setDataFail(isRefresh);
                        MyLogin.e(TAG, "我喜欢的人列表接口异常" + e.toString());

                        ToastUtils.show("请链接网络");
                    }
                });
    }

    /**
     * Merges one page into the adapter: a refresh replaces all rows and shows a retry empty view
     * when none came back, while a load-more appends rows.
     */
    private void setData(boolean isfresh, List<LikeMe.DataBean> dataBeans) {
        int size = dataBeans == null ? 0 : dataBeans.size();
        if (isfresh) {
            adapter.setNewData(dataBeans);
            if (size > 0) {
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                    @Override
                    public void onClick() {
                        initdata();
                    }
                }));
            }
        } else {
            if (size > 0) {
                MyLogin.e("pan", "是上拉加载");
                adapter.addData(dataBeans);
            } else {
                page--;
                ToastUtils.show("没有更多数据了");


            }
        }
        // With limit 10, a page of 4 rows is treated as the last one, while a full page of 10
        // leaves load-more open via loadMoreComplete.
        if (size < limit) {
            //第一页如果不够一页就不显示没有更多数据布局
            adapter.loadMoreEnd(isfresh);
        } else {
            adapter.loadMoreComplete();
        }
        smart.finishRefresh();//传入false表示刷新失败
        smart.finishLoadMore();//传入false表示加载失败
    }
    /**
     * On a failed refresh the list is replaced by an empty view whose tap retries initdata; on a
     * failed load-more the page counter is restored and the adapter shows its load-more failure
     * state.
     */
    private void setDataFail(boolean isfresh) {
        if (isfresh) {
            adapter.setEnableLoadMore(true);
            adapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                @Override
                public void onClick() {
                    initdata();
                }
            }));
        } else {
            page--;
            adapter.loadMoreFail();
        }
        smart.finishRefresh();//传入false表示刷新失败
        smart.finishLoadMore();//传入false表示加载失败
    }
    @OnClick(R.id.lock)
    public void onViewClicked() {
        //点击遮盖
        Intent intent=new Intent(mContext, MemberCenterActivity.class);
        intent.putExtra("merchant_time","0");
        intent.putExtra("type","0");
        // userData is only set once the user/get_info reply in initData has come back with code
        // "200".
        intent.putExtra("userName",userData.getName());
        intent.putExtra("userImage",userData.getPhoto());
        startActivity(intent);
    }
}
