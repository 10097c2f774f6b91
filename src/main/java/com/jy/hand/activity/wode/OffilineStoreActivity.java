/*
 * Shows a paged list of nearby stores for the device's location. initView calls getMap. getMap
 * either asks for the location permission and starts an AMap client, or, when a recent stored fix
 * exists, goes straight to map(). map() splits the stored "longitude,latitude" string into the two
 * request fields and queues initdata. initdata posts to merchant/index with the current page, and
 * setData or setDataFail update the adapter and end the SmartRefreshLayout animation. The fields
 * page and isRefresh are shared between the refresh listeners and the response callbacks, which
 * read them when the response arrives. Tapping a row opens OffilineStoreActivity_Offine with that
 * row's merchant_id.
 */
package com.jy.hand.activity.wode;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.adapter.OffilineStorelAdapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.LocalLife;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.commom.MyApplication;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.tools.RxActivityTool;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * @as 线下门店 列表
 */
public class OffilineStoreActivity extends MyActivity {

    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    /**
     * Fallback used when no location is stored. It has the same "longitude,latitude" layout that
     * map() splits on the comma.
     */
    private String jwd = "113.76075,34.756401";
    private String merchant_longitude = "";
    private String merchant_latitude = "";
    private OffilineStorelAdapter adapter;
    /**
     * limit is never sent to the server; setData only compares a page's size with it to decide
     * whether more pages may exist.
     */
    private int page = 1, limit = 10;
    /**
     * Read by the response callbacks at the moment a response arrives, not when the request is
     * made.
     */
    boolean isRefresh = true;
    private String[] locationArray;

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_offiline_store;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        // The only trigger for the first load. initdata runs from map(), which runs after a
        // successful location fix. If getMap skips locating, it calls map() with the stored
        // location.
        getMap();
        adapter = new OffilineStorelAdapter();
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request and is moved back by setDataFail.
                page++;
                isRefresh = false;
                // Load-more waits 500 ms before requesting, while refresh waits 1000 ms.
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
                // Turns the adapter's own load-more off during a refresh; setData (when the first
                // page has rows) or setDataFail turns it back on.
                adapter.setEnableLoadMore(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initdata();
                    }
                }, 1000);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), OffilineStoreActivity_Offine.class);
                // The id is turned into a String here because the detail page reads it with
                // getStringExtra("merchant_id").
                intent.putExtra("merchant_id", "" + ((LocalLife.DataBean) OffilineStoreActivity.this.adapter.getData().get(position)).getMerchant_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on the first successful fix passed to mLocationListener, or from getMap when locating is
     * skipped. It requests with whatever page and isRefresh hold at that moment; it does not reset
     * them.
     */
    private void map() {
        DataUtils.location(mContext);
        String location = PreferencesManager.getInstance().getString(Cofig.LOCATION);
        if (!TextUtils.isEmpty(location)) {
            jwd = location;
        }
        // Example: "113.76075,34.756401" splits into two parts, so index 0 becomes the longitude
        // and index 1 the latitude. With fewer than two parts both fields keep their previous
        // values (empty at first), and the request is still sent.
        locationArray = jwd.split(",");
        if (locationArray.length >= 2) {
            merchant_longitude = locationArray[0];
            merchant_latitude = locationArray[1];
        }
        MyLogin.e("longitude222=" + merchant_longitude + ",latitude222=" + merchant_latitude);
        // Posting defers initdata until the current call returns. When getMap reaches map()
        // directly inside initView, the adapter created later in initView therefore exists before
        // any request starts.
        smart.post(new Runnable() {
            @Override
            public void run() {
                initdata();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void initdata() {
        // Dismisses the loading dialog that getMap showed before the request is made.
        hideDialog();
//        拼装接口路径
        MyLogin.e("lon" + merchant_longitude + ",lat=" + merchant_latitude);
        OkHttpUtils.post()
                .url(Cofig.url("merchant/index"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("lon", merchant_longitude)
                .addParams("lat", merchant_latitude)
                .addParams("page", "" + page)
                .build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean bean, int flag) {
                // The code is compared as a String here. The data payload is parsed a second time
                // with Gson into LocalLife.
                if ("200".equals(bean.getCode())) {
                    LocalLife localLife = new Gson().fromJson(bean.getData(), LocalLife.class);
                    setData(isRefresh, localLife.getData());
                } else {
                    setDataFail(isRefresh);
                    ToastUtils.show(bean.getMsg());
                }
            }

            @Override
            public void myError(Call call, Exception e, int flag) {
                MyLogin.e(OffilineStoreActivity.this.TAG, "线下门店异常=" + e.toString());
                ToastUtils.show("请链接网络");
                // On a failed load-more this rolls page back, so the same page is requested again
                // next time.
                setDataFail(isRefresh);
            }
        });
    }

    private void setData(boolean isRefresh, List<LocalLife.DataBean> data) {
        // A null list is handled like an empty page.
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // A refresh replaces the whole list. An empty result shows an empty view whose tap
            // reruns initdata with the current page and isRefresh.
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
            // Load-more only appends; an empty page leaves the list unchanged.
            if (size > 0) {
                MyLogin.e("pan", "是上拉加载");
                adapter.addData(data);
            }
        }

        // Example with limit 10: a page of 7 rows calls loadMoreEnd, so no further load-more
        // fires. A full page of 10 calls loadMoreComplete, so the next scroll to the end can load
        // page+1.
        if (size < limit) {
            //第一页如果不够一页就不显示没有更多数据布局
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
        // Both are finished because either gesture may have started this request.
        smart.finishRefresh();
        smart.finishLoadMore();
    }

    /**
     * Undoes the effects of a failed request. A failed refresh re-enables load-more and shows a
     * tappable empty view for retry. A failed load-more steps page back, e.g. page 3 fails, page
     * returns to 2, and the next onLoadMore asks for 3 again.
     */
    private void setDataFail(boolean isRefresh) {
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
    //    <--------------------------------获取地图定位-------------------------------------------->
private String TAG = "OffilineStoreActivity";
    /**
     * Decides whether a new fix is needed. It locates when the "location" flag is true, when no
     * "time" is stored, or when more than 6 seconds have passed since the stored time, read as
     * seconds. Example: stored 1000, now 1010 gives 10 > 6, so it locates. Otherwise it reuses the
     * stored location through map(). Because of ||, "time" is parsed only when the flag is false.
     * If parsing throws, the catch only logs, so neither branch runs.
     */
    private void getMap() {
        showDialog();
        String sj = PreferencesManager.getInstance().getString("time");
        Boolean is = PreferencesManager.getInstance().getBoolean("location");
        try {
            MyLogin.e(TAG, "定位000000");
            if (is || TextUtils.isEmpty(sj) || (System.currentTimeMillis()/1000 - Long.parseLong(sj)) > 6 ) {
                MyLogin.e(TAG, "定位11111111");
                XXPermissions.with(this)
                        // 申请单个权限
                        .permission(Permission.ACCESS_FINE_LOCATION)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                MyLogin.e(TAG, "定位22222222");
                                getCurrentLocationLatLng();
                            }
                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                ToastUtils.show("权限 申请失败");
                                // Without permission no request is sent; this shows the empty view
                                // with its retry tap instead.
                                setDataFail(isRefresh);
                                hideDialog();
                            }
                        });
            } else {
                map();
            }
        } catch (Exception e) {
            Log.e("TAG++++++++", "requestPermission: 权限 申请失败" + e.toString());
        }
    }

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    MyLogin.e("pan", "定位成功+++++++");
                    //可在其中解析amapLocation获取相应内容。
                    String county = amapLocation.getProvince();//省
                    String city = amapLocation.getCity();//市
                    String district = amapLocation.getDistrict();//区
                    String longitude = amapLocation.getLongitude() + "";//经度
                    String latitude = amapLocation.getLatitude() + "";//纬度
                    MyLogin.e("longitude222=" + longitude + ",latitude222=" + latitude);
                    PreferencesManager.getInstance().putString(Cofig.LOCATION, longitude + "," + latitude);
                    PreferencesManager.getInstance().putString(Cofig.COUNY, county);
                    PreferencesManager.getInstance().putString(Cofig.CITY, city);
                    PreferencesManager.getInstance().putString(Cofig.CITY2, city);
                    PreferencesManager.getInstance().putString(Cofig.DISTRICT, district);
                    mLocationClient.stopLocation();
                    map();
                } else {
                    hideDialog();
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };
    /**
     * Stays null until the permission is granted, which is why onDestroy checks it.
     */
    AMapLocationClient mLocationClient = null;
    /**
     * 声明AMapLocationClientOption对象
     */
    public AMapLocationClientOption mLocationOption = null;

    /**
     * 获取当前地址的经纬度
     */
    private void getCurrentLocationLatLng() {
        MyLogin.e("pan", "权限开始44444444444+++++++");
        mLocationClient = new AMapLocationClient(MyApplication.getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //定位请求发起时间间隔1秒
        mLocationOption.setInterval(1000L);
        //设置定位目的为签到
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Stops and frees the client so no further fixes reach the listener after the activity is
        // gone.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }
}
