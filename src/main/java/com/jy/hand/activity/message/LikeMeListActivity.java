/*
 * A list of users who liked the current user, from user/like_show, with a locked view for
 * non-members. initData starts two independent requests: user/get_info, which fills userData for
 * the member-centre button, and the first page of likes. The is_vip value in each likes response
 * decides the mode. Non-members get refresh and load-more turned off, a lock panel with
 * placeholder avatars and a promotional text, and at most three entries. Members get normal
 * paging. Paging follows the shared page/isRefresh pattern, in which setData and setDataFail roll
 * back the page after an empty or failed load-more.
 */
package com.jy.hand.activity.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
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

public class LikeMeListActivity extends MyActivity {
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
    @BindView(R.id.image_look1)
    ImageView imageLook1;
    @BindView(R.id.image_look2)
    ImageView imageLook2;
    @BindView(R.id.image_look3)
    ImageView imageLook3;
    private LikeMeAdapter adapter;
    private int page = 1;
    /**
     * The number of entries in a response is compared with this to decide whether more pages may
     * exist; it is not sent in the request.
     */
    private int limit = 10;
    boolean isRefresh = true;//是否刷新
    private boolean isMember = false;
    /**
     * userData is filled asynchronously by user/get_info and stays null until that reply arrives,
     * or for good if it fails; onViewClicked checks for this.
     */
    private UserData userData;

    private String TAG = "LikeMeListActivity";

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_like_me_list;
    }

    @Override
    protected void initView() {
        statusBar(LikeMeListActivity.this, 2);
        rxTitle.setLeftFinish(LikeMeListActivity.this);
        adapter = new LikeMeAdapter();
        recycle.setLayoutManager(new LinearLayoutManager(LikeMeListActivity.this));
        recycle.setAdapter(adapter);
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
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
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                adapter.setEnableLoadMore(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initdata();//刷新
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void initData() {
        // This request and the likes request below are not ordered against each other; the list
        // does not use userData.
        OkHttpUtils.post().url(Cofig.url("user/get_info")).
                addParams("token", MovieUtils.gettk()).
                build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean data, int position) {
                if ("200".equals(data.getCode())) {
                    Gson gson = new Gson();
                    userData = gson.fromJson(data.getData(), UserData.class);
                } else {
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void myError(Call call, Exception e, int position) {
                MyLogin.e("我的资料接口异常" + e.toString());
                ToastUtils.show("请连接网络");
            }
        });
        smart.post(new Runnable() {
            @Override
            public void run() {
                initdata();
            }
        });
    }

    private void initdata() {
        // Besides the token and page, the device id from MovieUtils.getImeiNew is sent.
        OkHttpUtils.post().url(Cofig.url("user/like_show")).addParams("token", MovieUtils.gettk()).
                addParams("device", MovieUtils.getImeiNew()).addParams("page", "" + page).build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean data, int position) {
                if ("200".equals(data.getCode())) {
                    LikeMe like_me = new Gson().fromJson(data.getData(), LikeMe.class);
                    if (like_me.getIs_vip() == 0) {//非会员
                        // With both gestures disabled, a non-member only ever sees the first page,
                        // and isRefresh stays true.
                        smart.setEnableRefresh(false);
                        smart.setEnableLoadMore(false);
                        // The lock panel is shown only when at least one like exists; otherwise it
                        // keeps whatever visibility the layout gives it.
                        if (like_me.getData().size() > 0) {
                            lock.setVisibility(View.VISIBLE);
                        }
                        // The three lock avatars use a circular crop of a fixed local icon, with
                        // no disk caching and icon_zwt as placeholder and error image.
                        RequestOptions requestOptions = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.icon_zwt).error(R.mipmap.icon_zwt).skipMemoryCache(false);
                        Glide.with(mContext).load(R.mipmap.no_icon).apply(requestOptions).into(imageLook1);
                        Glide.with(mContext).load(R.mipmap.no_icon).apply(requestOptions).into(imageLook2);
                        Glide.with(mContext).load(R.mipmap.no_icon).apply(requestOptions).into(imageLook3);
                        // The text is a fixed string. The span colours characters 2 to 6 (end
                        // index 7 is exclusive), which is "20位异性".
                        SpannableString ss = new SpannableString("还有20位异性喜欢了你\n开通会员可查看全部喜欢你的人");
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEF495A")), 2, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        textRemind.setText(ss);
                        // subList takes the first three entries. For example, 8 likes show 3 rows,
                        // and since 3 < limit, setData then calls loadMoreEnd.
                        if (like_me.getData().size() > 3) {
                            List<LikeMe.DataBean> datas = like_me.getData().subList(0, 3);
                            setData(isRefresh, datas);
                        } else {
                            setData(isRefresh, like_me.getData());
                        }
                    } else {//会员
                        // Any is_vip other than 0 takes this path, which hides the lock and turns
                        // paging back on if an earlier response turned it off.
                        lock.setVisibility(View.GONE);
                        smart.setEnableRefresh(true);
                        smart.setEnableLoadMore(true);
                        setData(isRefresh, like_me.getData());
                    }
                } else {
                    // A non-200 code goes to the failure path without showing the server message.
                    setDataFail(isRefresh);
                }
            }

            @Override
            public void myError(Call call, Exception e, int position) {
                ToastUtils.show("请链接网络");
                MyLogin.e(TAG, "喜欢我的人接口异常" + e.toString());
                setDataFail(isRefresh);
            }
        });
    }

    /**
     * This is the same replace-or-append logic as in the message list, except that an empty
     * refresh shows an empty view with a retry that calls initdata again.
     */
    private void setData(boolean isRefresh, List<LikeMe.DataBean> data) {
        MyLogin.e(TAG, "data == null" + (data == null) + "data.size" + (data == null ? 0 : data.size()));
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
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
                adapter.addData(data);
            } else {
                ToastUtils.show("没有更多数据了");
                --page;
            }
        }
        if (size < limit) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
        smart.finishRefresh();
        smart.finishLoadMore();
    }

    private void setDataFail(boolean isRefresh) {
        // On refresh failure, the retry in the empty view re-runs page 1. On load-more failure,
        // the page increment is undone and the adapter shows its load-failed state.
        if (isRefresh) {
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
        smart.finishRefresh();
        smart.finishLoadMore();
    }

    /**
     * Opens the member centre with the current user's name and photo taken from user/get_info
     * when that reply has arrived; otherwise the member centre loads them itself.
     */
    @OnClick(R.id.tv_sub)
    public void onViewClicked() {
        Intent intent = new Intent(mContext, MemberCenterActivity.class);
        intent.putExtra("merchant_time", "0");
        intent.putExtra("type", "0");
        if (userData != null) {
            intent.putExtra("userName", userData.getName());
            intent.putExtra("userImage", userData.getPhoto());
        }
        startActivity(intent);
    }
}
