/*
 * Shows who has viewed the user's profile, with a paywall for non-members. initData starts two
 * independent requests: user/get_info, whose reply is kept in userData for the member-center link,
 * and the first page of user/look_show through initdata. When look_show reports is_vip 0, paging
 * is switched off, a lock banner with three placeholder avatars and an upsell text appears, and at
 * most three visitors are listed. Otherwise the banner is hidden and the full paged list is shown.
 * Refresh and load-more share page and isRefresh with the response handlers, which pass results to
 * setData or setDataFail.
 */
package com.jy.hand.activity.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.activity.wode.MemberCenterActivity;
import com.jy.hand.adapter.VistorAdapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.UserData;
import com.jy.hand.bean.a9.VistorData;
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

/**
 * 访客列表
 */
public class VisitorListActivity extends MyActivity {

    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.lock)
    LinearLayout lock;
    @BindView(R.id.text_remind)
    TextView textRemind;
    /**
     * Adapter holding the visitor rows; setData either replaces or appends to its list, depending
     * on isRefresh.
     */
    private VistorAdapter adapter;
    /**
     * Page sent to user/look_show. It is reset to 1 on refresh, raised before load-more, and
     * lowered when that load fails or returns nothing.
     */
    private int page = 1;
    @BindView(R.id.image_look1)
    ImageView imageLook1;
    @BindView(R.id.image_look2)
    ImageView imageLook2;
    @BindView(R.id.image_look3)
    ImageView imageLook3;
    /**
     * Rows in a full page; a reply shorter than this marks the end of the list.
     */
    private int limit = 10;
    /**
     * Filled only by a 200 reply from user/get_info; it stays null until then, or if that call
     * fails.
     */
    private UserData userData;
    /**
     * Read by the look_show callbacks to choose between replacing and appending, so it must be set
     * before the request is sent.
     */
    boolean isRefresh = true;
    private String TAG = "VisitorListActivity";

    @Override
    protected int getLayoutId() {
        //Activity堆栈管理
        RxActivityTool.addActivity(this);
        return R.layout.activity_visitor_list;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        adapter = new VistorAdapter();

        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);

        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                isRefresh = false;
                // The request is posted on a Handler and sent after 500 ms; page and isRefresh are
                // already set, so the delayed call reads the new values.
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
                adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载

                // Refresh waits 1000 ms before requesting page 1 again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initdata();
                    }
                }, 1000);


            }
        });


    }

    @Override
    protected void initData() {
        OkHttpUtils.post().url(Cofig.url("user/get_info"))
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        if ("200".equals(bean.getCode())) {
                            Gson gson = new Gson();
                            // Kept for onViewClicked; nothing from it is shown on this screen.
                            userData = gson.fromJson(bean.getData(), UserData.class);

                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        MyLogin.e("我的资料接口异常" + e.toString());
                        ToastUtils.show("请连接网络");

                    }
                });


        // Queues the first visitor request on the refresh layout's message queue; it is sent
        // without waiting for the user/get_info reply.
        smart.post(new Runnable() {
            @Override
            public void run() {
                initdata();
            }
        });
    }

    private void initdata() {
        OkHttpUtils.post()
                .url(Cofig.url("user/look_show"))
                .addParams("token", MovieUtils.gettk())
                .addParams("page", page + "")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        if ("200".equals(bean.getCode())) {
                            VistorData vistorData = new Gson().fromJson(bean.getData(), VistorData.class);
                            // Non-members (is_vip 0) cannot page: both pull gestures are disabled
                            // on the layout, so only this first reply is shown.
                            if (vistorData.getIs_vip() == 0) {
                                smart.setEnableRefresh(false);
                                smart.setEnableLoadMore(false);

                                // The lock banner appears only when someone has visited; an empty
                                // list leaves its visibility unchanged.
                                if (vistorData.getData().size() > 0) {

                                    lock.setVisibility(View.VISIBLE);
                                }


                                // One set of options serves all three avatars: circular crop, the
                                // icon_zwt image while loading and on error, and no disk cache.
                                RequestOptions requestOptions = RequestOptions
                                        .circleCropTransform()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .placeholder(R.mipmap.icon_zwt)
                                        .error(R.mipmap.icon_zwt)
                                        .skipMemoryCache(false);

                                // All three avatars load the no_icon resource, not visitor photos.
                                Glide.with(mContext)
                                        .load(R.mipmap.no_icon)
                                        .apply(requestOptions)
                                        .into(imageLook1);

                                Glide.with(mContext)
                                        .load(R.mipmap.no_icon)
                                        .apply(requestOptions)
                                        .into(imageLook2);

                                Glide.with(mContext)
                                        .load(R.mipmap.no_icon)
                                        .apply(requestOptions)
                                        .into(imageLook3);


                                SpannableString spannableString = new SpannableString("还有20位异性来看过你\n开通会员可解锁访客功能");
                                // Colors indices 2 up to but not including 7, which are the count
                                // and the three characters after it. The color string is ARGB with
                                // alpha FF, so the color is fully opaque.
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEF495A")), 2, 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                                textRemind.setText(spannableString);

                                // Non-members see at most three rows: for example, 8 visitors
                                // become entries 0 to 2 through subList, while 2 visitors are
                                // shown as they are.
                                if (vistorData.getData().size() > 3) {
                                    List<VistorData.DataBean> subList = vistorData.getData().subList(0, 3);
                                    setData(isRefresh, subList);
                                } else {
                                    setData(isRefresh, vistorData.getData());

                                }


                            } else {
                                // Members get the banner hidden and both gestures re-enabled,
                                // which also reverses an earlier non-member state on the same
                                // screen.
                                lock.setVisibility(View.GONE);
                                smart.setEnableRefresh(true);
                                smart.setEnableLoadMore(true);
                                setData(isRefresh, vistorData.getData());
                            }
                        } else {
                            // A non-200 code is handled like a network failure, but without a
                            // toast.
                            setDataFail(isRefresh);
                        }

                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        ToastUtils.show("请检查网络设置");
                        MyLogin.e(TAG, "访客列表异常" + e.toString());
                        setDataFail(isRefresh);
                    }
                });


    }

    /**
     * 成功
     */
    private void setData(boolean isRefresh, List<VistorData.DataBean> data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // Refresh replaces the rows and re-enables the load-more that onRefresh switched off;
            // an empty result shows a retry view that calls initdata.
            adapter.setNewData(data);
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
                adapter.addData(data);
            } else {
                ToastUtils.show("没有更多数据了");
                // Undoes the onLoadMore increment: if page 4 returns nothing, page drops to 3 and
                // the next pull asks for 4 again.
                page--;
            }


        }
        // For non-members at most three rows reach this check, always below limit, so load-more is
        // ended after their first page.
        if (size < limit) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }

        // Both finish calls run for every outcome, so neither spinner is left running.
        smart.finishRefresh();
        smart.finishLoadMore();
    }

    /**
     * 失败数据
     */
    private void setDataFail(boolean refresh) {
        if (refresh) {

            // Load-more is re-enabled after a failed refresh too, since onRefresh disabled it, and
            // the retry view calls initdata.
            adapter.setEnableLoadMore(true);

            adapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                @Override
                public void onClick() {
                    initdata();
                }
            }));

        } else {
            // Step back so the next pull requests the page that failed.
            page--;
            adapter.loadMoreFail();
        }
        smart.finishRefresh();
        smart.finishLoadMore();
    }


    /**
     * Opens the member center with merchant_time and type set to "0", plus the name and photo
     * returned by user/get_info when that reply has arrived.
     */
    @OnClick(R.id.lock)
    public void onViewClicked() {
        Intent intent1 = new Intent(mContext, MemberCenterActivity.class);
        intent1.putExtra("merchant_time", "0");

        intent1.putExtra("type", "0");
        if (userData != null) {
            intent1.putExtra("userName", userData.getName());
            intent1.putExtra("userImage", userData.getPhoto());
        }
        startActivity(intent1);
    }
}
