/*
 * Paged list of the user's successful invites, loaded from "user/my_invite" inside a
 * SmartRefreshLayout. The shared fields page and isRefresh decide whether a response replaces the
 * list (pull-to-refresh sets page 1) or appends to it (load-more advances page). Both paths go
 * through addData, whose callbacks hand off to setData1 or setDataFail; both of those finish the
 * refresh and load-more spinners. Tapping an entry's user id fetches "user/member_detail" and
 * shows the result in UserDataDialog.
 */
package com.jy.hand.activity.wode;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jianyun.baselibrary.helper.MMKVManager;
import com.jy.hand.R;
import com.jy.hand.adapter.SharedAdapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.SharedPeople;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.jy.hand.view.dialog.UserDataDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的成功邀请
 */
public class ActivitySharedList extends MyActivity {
    private String TAG = "ActivityShared";
    private Unbinder ubinder;
    @BindView(R.id.text_vip)
    TextView textVip;
    @BindView(R.id.text_all)
    TextView textAll;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout mSmart;
    /**
     * Adapter for the invite rows; it is created in initAdapter and also shows empty views and
     * handles load-more state.
     */
    private SharedAdapter adapter;
    private int tabHeight;
    @BindView(R.id.taber)
    LinearLayout mTaber;
    ViewGroup.LayoutParams layoutParams;
    @BindView(R.id.linear_top)
    LinearLayout linearLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shared_list;
    }

    @Override
    protected void initView() {
        // Defaults to 35 here, while ActivityShared falls back to 100 for the same "tabler" key.
        tabHeight = MMKVManager.getInstance().getInt("tabler", 35);
        layoutParams = mTaber.getLayoutParams();
        layoutParams.height = tabHeight;
        mTaber.setLayoutParams(layoutParams);
        ubinder = ButterKnife.bind(this);
        // Runs inside initView, so the refresh listener and adapter are set up before initData
        // makes the first request.
        initAdapter();

    }

    //添加列表
    private void initAdapter() {
        adapter = new SharedAdapter();
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request. Load-more failures step it back.
                page++;
                // Marks the next response as a page to append; addData's callbacks read this field
                // when they run, not when the request is sent.
                isRefresh = false;
                // The request is posted 500 ms later on the Handler's thread; the spinner keeps
                // running until setData1 or setDataFail finishes it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addData();
                    }
                }, 500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1, for example after scrolling through pages 1
                // to 3, and the adapter's own load-more is turned off until setData1 or
                // setDataFail turns it back on.
                page = 1;
                isRefresh = true;
                adapter.setEnableLoadMore(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Waits 1000 ms, then reloads through initData, which calls addData with
                        // page 1.
                        initData();
                    }
                }, 1000);
            }
        });

        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        //个人信息
        adapter.setListener(new SharedAdapter.onWhyOnClickListener() {
            @Override
            public void onWhyClick(final String user_id) {
                // The user_id comes from the tapped row through the adapter's listener.
                OkHttpUtils.post()
                        .url(Cofig.url("user/member_detail"))
                        .addParams("token", MovieUtils.gettk())
                        .addParams("user_id", user_id)
                        .build()
                        .execute(new MyCallBack3(mContext, false, true) {
                            @Override
                            protected void myResponse(BaseBean bean, int requestId) {
                                try {
                                    // The response code is not checked; bean.getData() is parsed
                                    // as JSON and its nested "data" object is handed to the
                                    // dialog, and if that key is missing the error is only
                                    // printed, so no dialog appears.
                                    JSONObject joData = new JSONObject(bean.getData());
                                    JSONObject jdata = joData.getJSONObject("data");
                                    // The 1 and 17 are passed to UserDataDialog's constructor as
                                    // they stand.
                                    UserDataDialog userDataDialog = new UserDataDialog(ActivitySharedList.this, 1, 17, jdata);
                                    userDataDialog.show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void myError(Call call, Exception e, int requestId) {
                                ToastUtils.show("请链接网络");
                                MyLogin.e(TAG, "团员详情接口异常" + e.toString());
                            }
                        });
            }
        });

    }

    @Override
    protected void initData() {
        addData();

    }

    /**
     * Page numbers start at 1 and are sent as a string form field.
     */
    private int page = 1;
    private int PAGE_SIZE = 20;

    private void addData() {
        // showDialog is paired with hideDialog in both the response and error callbacks, so the
        // progress dialog closes whatever the outcome.
        showDialog();
        OkHttpUtils.post().url(Cofig.url("user/my_invite"))
                .addParams("token", MovieUtils.gettk())
                .addParams("page", page + "")
                .build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean bean, int requestId) {

                if ("200".equals(bean.getCode())) {
                    // Only the DataBeanX part of the data is parsed; its list goes to setData1 and
                    // its count goes to the header text.
                    SharedPeople.DataBeanX sharedPeople = new Gson().fromJson(bean.getData(), SharedPeople.DataBeanX.class);
                    List<SharedPeople.DataBeanX.DataBean> datas = sharedPeople.getData();
                    setData1(isRefresh, datas);
                    textAll.setText("成功邀请：" + sharedPeople.getCount());

                } else {
                    ToastUtils.show(bean.getMsg());
                    // A non-200 code is handled like a network error, so a refresh shows the retry
                    // view and a load-more steps the page back.
                    setDataFail(isRefresh);
                }
                hideDialog();
            }

            @Override
            public void myError(Call call, Exception e, int requestId) {
                ToastUtils.show("请链接网络");
                MyLogin.e(TAG, "我的邀请列表接口" + e.toString());
                setDataFail(isRefresh);
                hideDialog();
            }
        });
    }

    private void setDataFail(boolean isRefresh) {
        // A failed refresh turns load-more back on and shows an empty view whose retry click calls
        // initData; page is still 1 here.
        if (isRefresh) {
            adapter.setEnableLoadMore(true);
            adapter.setEmptyView(
               DataView.Empty(ActivitySharedList.this, new DataView.MyOnClickListener() {
                    @Override
                    public void onClick() {
                        initData();
                    }
                }));
        } else {
            //加载更多失败
            page--;
            adapter.loadMoreFail();
        }
        // Both spinners are finished whatever mode failed, so the active one always stops.
        mSmart.finishLoadMore();
        mSmart.finishRefresh();


    }

    //判断是第一次加载还是加载更多 isRefresh为第一次加载和刷新
    private boolean isRefresh = true;

    private void setData1(boolean isRefresh, List<SharedPeople.DataBeanX.DataBean> data) {
        // A null list counts as size 0 and takes the same branches as an empty one.
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // On refresh the list is replaced even when empty, which clears any earlier pages.
            adapter.setNewData(data);
            if (size > 0) {
                linearLayout.setVisibility(View.VISIBLE);
                adapter.setEnableLoadMore(true);

            } else {
                // An empty first page hides the top summary block and shows the no-data image as
                // the empty view.
                linearLayout.setVisibility(View.GONE);

                adapter.setEmptyView(DataView.Empty(mContext,"",R.mipmap.zhangwushuju));

            }
        } else {
            // A load-more that returns no rows leaves the list unchanged; only the SmartRefresh
            // spinners are finished below.
            if (size > 0) {
                linearLayout.setVisibility(View.VISIBLE);
                adapter.addData(data);
            }
        }
        mSmart.finishLoadMore();
        mSmart.finishRefresh();
    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }
}
