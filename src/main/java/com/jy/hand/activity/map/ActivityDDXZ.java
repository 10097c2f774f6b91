/*
 * Offers a choice of place for a post. The list starts with one fixed "hide location" entry, and
 * initData asks AMap for a single high-accuracy fix with address. The location listener keeps that
 * first entry and replaces everything after it with the located place. A tap writes five
 * preference values from the chosen Place and closes the screen. onDestroy stops and releases the
 * location client.
 */
package com.jy.hand.activity.map;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.tools.RxActivityTool;
import com.vondear.rxui.view.RxTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点选择: the place for a new post. One location fix gives the place the device is at; the list
 * offers it and "不显示位置". A tap stores the choice under the SELECT_* preferences, which
 * FBPhotoActivity and FBVideoActivity read on resume, and closes the screen.
 */
public class ActivityDDXZ extends MyActivity {
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    /**
     * Status text for the location lookup; it is hidden once a fix arrives, and it shows a
     * permission hint when the fix fails.
     */
    @BindView(R.id.text_state)
    TextView textState;
    @BindView(R.id.recycle)
    RecyclerView recycle;

    /**
     * Its first item is always the hide-location entry, which the listener keeps at index 0.
     */
    private PlaceAdapter adapter;
    /**
     * Created in initData and released in onDestroy; this activity is its only owner.
     */
    private AMapLocationClient mLocationClient;
    private String TAG = "ActivityDDXZ";

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_ddxz;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        rxTitle.setTitle("所在位置");

        List<Place> places = new ArrayList<>();
        // An empty place stands for "no location": every stored value is cleared.
        places.add(new Place("不显示位置", "", "", "", ""));
        adapter = new PlaceAdapter(places);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Place place = adapter.getItem(position);
                // Position 0 is always the hide-location entry, because initView adds it first and
                // the listener never removes it.
                boolean hide = position == 0;
                PreferencesManager manager = PreferencesManager.getInstance();
                manager.putString(Cofig.SELECT_PROVINCE, place.province);
                manager.putString(Cofig.SELECT_CITY, place.city);
                // The district is stored under SELECT_COUNTRY.
                manager.putString(Cofig.SELECT_COUNTRY, place.district);
                manager.putString(Cofig.SELECT_ADDRESS, place.address);
                // For the hide entry the description is stored empty rather than as its label, so
                // all five values end up empty. Any other place stores its display name.
                manager.putString(Cofig.SELECT_ADDRESS_DESCRIBE, hide ? "" : place.name);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A single fix is requested, so the listener normally runs once per screen opening.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        // With the cache off, the fix reflects where the device is now rather than an earlier
        // stored location.
        option.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    /**
     * Only error code 0 is a fix; it adds the located place below "不显示位置".
     */
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation == null) {
                return;
            }
            if (amapLocation.getErrorCode() == 0) {
                String address = nonNull(amapLocation.getAddress());
                // The point of interest names the place; without one the street address does.
                String name = nonNull(amapLocation.getPoiName());
                if (TextUtils.isEmpty(name)) {
                    // Fallback order: POI name, then street address, then city plus district. For
                    // example, no POI, an empty address, city "A市" and district "B区" give the name
                    // "A市B区".
                    name = TextUtils.isEmpty(address) ? nonNull(amapLocation.getCity()) + nonNull(amapLocation.getDistrict()) : address;
                }
                // A copy of the data is trimmed back to the hide entry before the place is added,
                // so a repeated callback replaces the located place instead of appending a second
                // one.
                List<Place> places = new ArrayList<>(adapter.getData());
                if (places.size() > 1) {
                    places.subList(1, places.size()).clear();
                }
                places.add(new Place(name, address, nonNull(amapLocation.getProvince()),
                        nonNull(amapLocation.getCity()), nonNull(amapLocation.getDistrict())));
                adapter.setNewData(places);
                textState.setVisibility(View.GONE);
            } else {
                MyLogin.e(TAG, "定位失败 ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                // On failure the list keeps only the hide entry, so the user can still pick "no
                // location".
                textState.setText("定位失败，请检查定位权限");
                ToastUtils.show("定位失败");
            }
        }
    };

    /**
     * Turns null into "", so string concatenation never produces "null" and no null is written to
     * the preferences.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    protected void onDestroy() {
        // The null check covers a screen destroyed before initData created the client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * One choice: the shown name and the parts stored for the post.
     */
    static class Place {
        /**
         * The text shown in the list; it is also stored as the address description for every entry
         * except the hide entry.
         */
        String name;
        String address;
        String province;
        String city;
        String district;

        /**
         * Every argument the listener passes has already gone through nonNull, so these fields are
         * never null.
         */
        Place(String name, String address, String province, String city, String district) {
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.district = district;
        }
    }

    /**
     * Binds each Place to item_ddxz as a name row and an address row.
     */
    static class PlaceAdapter extends BaseQuickAdapter<Place, BaseViewHolder> {

        PlaceAdapter(List<Place> data) {
            super(R.layout.item_ddxz, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Place item) {
            holder.setText(R.id.text_name, item.name).setText(R.id.text_address, item.address);
            // An empty address hides its row, as it does for the hide-location entry.
            holder.getView(R.id.text_address).setVisibility(TextUtils.isEmpty(item.address) ? View.GONE : View.VISIBLE);
        }
    }
}
