/*
 * Shows a two-level region picker in which tab 0 lists provinces and tab 1 lists the cities of the
 * chosen province, both fetched from index/city_list. initData loads the province list once the
 * view is set. A province tap calls getss for its children and switches to tab 1. A city tap
 * enables the confirm text, which hands both names and ids to the registered listener. One adapter
 * serves both tabs: tabSelectedListener swaps its data between ProviceLists and CityLists. The
 * click handler, convert and the network callbacks all read and write the same selection fields
 * and lists.
 */
package com.jy.hand.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.bean.ApiS;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MyCallBack;
import com.orhanobut.logger.Logger;
import com.vondear.rxui.view.dialog.RxDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SSQDialog2 extends RxDialog {
    SSQAdapter mAdapter;
    private TextView mTvSure;
    private TabLayout mTabLayout;
    private RecyclerView mRvList;
    private OnAddressPickerSureListener mOnAddressPickerSureListener;

    private int defaultSelectedColor = Color.parseColor("#50AA00");
    private int defaultUnSelectedColor = Color.parseColor("#262626");
    /**
     * defaultSureUnClickColor marks confirm while no city is chosen; defaultSureCanClickColor is
     * set once a city is picked.
     */
    private int defaultSureUnClickColor = Color.parseColor("#7F7F7F");
    private int defaultSureCanClickColor = Color.parseColor("#FD6360");
    private String defaultProvince = "省份";
    private String defaultCity = "城市";
    /**
     * Confirm needs both of these to be non-null; picking a new province sets mSelectCity back to
     * null.
     */
    private ApiS.DataBean mSelectProvice;
    private ApiS.DataBean mSelectCity;
    /**
     * Row indexes that tabSelectedListener scrolls back to when a tab is shown again; the city
     * index resets to 0 whenever the province changes.
     */
    private int mSelectProvicePosition = 0;
    private int mSelectCityPosition = 0;
    /**
     * The adapter shows one of these two lists, and row positions index straight into whichever
     * one the selected tab names.
     */
    List<ApiS.DataBean> ProviceLists = new ArrayList<>();
    List<ApiS.DataBean> CityLists = new ArrayList<>();

    /**
     * Each constructor lets RxDialog set up the dialog first and then calls initView, which reads
     * mContext, so every instance gets the same content.
     */
    public SSQDialog2(Activity activity) {
        super(activity);
        initView();
    }

    public SSQDialog2(Context context, int themeResId) {
        super(context, themeResId);
        initView();

    }

    public SSQDialog2(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();

    }

    public SSQDialog2(Context context, float widthScale, int gravity) {
        super(context, widthScale, gravity);
        initView();

    }

    public SSQDialog2(Context context) {
        super(context);
        initView();
    }

    /**
     * Builds the content view and wires confirm, tab switching and row clicks, then defers the
     * first load.
     */
    private void initView() {
        View mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_ssq2, null);
        mTabLayout = mDialogView.findViewById(R.id.tlTabLayout);
        mTvSure = mDialogView.findViewById(R.id.tvSure);
        mRvList = mDialogView.findViewById(R.id.rvList);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        // Confirm starts grey because nothing is selected yet.
        mTvSure.setTextColor(defaultSureUnClickColor);
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectProvice != null
                        && mSelectCity != null) {
                    if (mOnAddressPickerSureListener != null) {
                        // The address argument joins both names, each followed by a space, so
                        // province "P" and city "C" give "P C ".
                        mOnAddressPickerSureListener.onSureClick(mSelectProvice.getRegion_name() + " " + mSelectCity.getRegion_name() + " ",
                                mSelectProvice.getRegion_name(),
                                mSelectProvice.getRegion_id(),
                                mSelectCity.getRegion_name()
                                , mSelectCity.getRegion_id());
                    }
                } else {
                    ToastUtils.show("地址还没有选完整哦");

                }
            }
        });

        // Switching tabs swaps the shared adapter's data, so one RecyclerView serves both levels.
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);
        mAdapter = new SSQAdapter(getContext());
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The active tab decides whether the tapped row is a province or a city.
                int selectedTabPosition = mTabLayout.getSelectedTabPosition();
                ApiS.DataBean item = (ApiS.DataBean) adapter.getItem(position);
                switch (selectedTabPosition) {
                    // The city request starts first and is asynchronous. Until its response calls
                    // setNewData, tab 1 shows an empty list.
                    case 0:
                        //选择省份
                        getss(item.getRegion_id());
                        // Indexing ProviceLists by the row position works because tab 0 always
                        // displays that list.
                        mSelectProvice = ProviceLists.get(position);
                        mSelectCity = null;
                        mSelectCityPosition = 0;
                        mTabLayout.getTabAt(1).setText(defaultCity);
                        mTabLayout.getTabAt(0).setText(mSelectProvice.getRegion_name());
                        // CityLists is emptied before tab 1 is selected, so onTabSelected shows an
                        // empty list rather than the cities of the previous province.
                        CityLists = new ArrayList<>();
                        mTabLayout.getTabAt(1).select();
                        // A city must be picked again for the new province, so confirm goes back
                        // to grey.
                        mTvSure.setTextColor(defaultSureUnClickColor);
                        mSelectProvicePosition = position;
                        Logger.d(mSelectProvice.getRegion_name());
                        break;
                    case 1:
                        //选择城市
                        mSelectCity = CityLists.get(position);
                        mTabLayout.getTabAt(1).setText(mSelectCity.getRegion_name());
                        // Rebinds the rows so convert runs against the new mSelectCity.
                        mAdapter.notifyDataSetChanged();
                        mTvSure.setTextColor(defaultSureCanClickColor);
                        mSelectCityPosition = position;
                        Logger.d(mSelectCity.getRegion_name());
                        break;
                    default:
                        break;
                }
            }
        });

        // Posting defers the request until after setContentView below has run.
        mRvList.post(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        });
        setContentView(mDialogView);
    }

    /**
     * Requests the top level with region_id "1" and type "1". On success the result becomes
     * ProviceLists and the adapter data; on failure the code and message go to DataUtils.cmd.
     */
    private void initData() {
        OkHttpUtils.post().url(Cofig.url("index/city_list"))
                .addParams("region_id", "1")
                .addParams("type", "1")
                .build().execute(new MyCallBack<ApiS>(ApiS.class, getContext(), true) {
            @Override
            public void onResponse(ApiS response, int id) {
                if (response.isSuccess()) {
                    List<ApiS.DataBean> data = response.getData();
                    // Stored before setNewData so that row clicks and later tab switches index the
                    // same list that is shown.
                    ProviceLists = data;
                    Logger.json(JSON.toJSONString(data));
                    mAdapter.setNewData(data);
                } else {
                    DataUtils.cmd(mContext, response.getCode(), response.getMsg());
                }
            }

            @Override
            public void myError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Loads the children of the given region with type "2". A response for a province that is no
     * longer selected is dropped; otherwise it replaces CityLists, and the adapter data only while
     * tab 1 is selected when the response arrives.
     */
    private void getss(final String regionId) {
        OkHttpUtils.post().url(Cofig.url("index/city_list"))
                .addParams("region_id", regionId)
                .addParams("type", "2")
                .build().execute(new MyCallBack<ApiS>(ApiS.class, getContext(), true) {
            @Override
            public void onResponse(ApiS response, int id) {
                if (response.isSuccess()) {
                    if (mSelectProvice == null || !regionId.equals(mSelectProvice.getRegion_id())) {
                        return;
                    }
                    List<ApiS.DataBean> data = response.getData();
                    CityLists = data;
                    // While tab 0 is showing, the province rows stay in place and the cities wait
                    // in CityLists until tab 1 is selected. Replacing the rows here would let
                    // province clicks index ProviceLists with city rows.
                    if (mTabLayout.getSelectedTabPosition() == 1) {
                        mAdapter.setNewData(data);
                    }
                    Logger.json(JSON.toJSONString(data));
                } else {
                    DataUtils.cmd(mContext, response.getCode(), response.getMsg());
                }
            }

            @Override
            public void myError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Binds each region name into item_address_text. convert compares the bound item by name with
     * the selection of the active tab and logs a match.
     */
    public class SSQAdapter extends BaseQuickAdapter<ApiS.DataBean, BaseViewHolder> {

        public SSQAdapter(Context context) {
            super(R.layout.item_address_text);
        }


        @Override
        protected void convert(BaseViewHolder helper, ApiS.DataBean item) {
            ((TextView) helper.getView(R.id.itemTvTitle)).setText(item.getRegion_name());
            // The holder position indexes the list of the active tab, which matches the adapter
            // data as long as the tab and the data agree.
            int position = helper.getPosition();
            int selectedTabPosition = mTabLayout.getSelectedTabPosition();
            switch (selectedTabPosition) {
                case 0:
                    if (ProviceLists.get(position) != null && mSelectProvice != null && mSelectProvice.getRegion_name().equals(item.getRegion_name())) {
                        Logger.e("ProviceLists" + mSelectProvice.getRegion_name());
                    }
                    break;
                case 1:
                    if (CityLists.get(position) != null && mSelectCity != null && mSelectCity.getRegion_name().equals(item.getRegion_name())) {
                        Logger.e("CityLists" + mSelectProvice.getRegion_name());
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * On tab 0, shows ProviceLists and scrolls to the last picked province. On tab 1, shows
     * CityLists and scrolls to mSelectCityPosition. Unselect and reselect do nothing.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            switch (position) {
                case 0:
                    mAdapter.setNewData(ProviceLists);
                    mRvList.smoothScrollToPosition(mSelectProvicePosition);
                    break;
                case 1:
                    mAdapter.setNewData(CityLists);
                    mRvList.smoothScrollToPosition(mSelectCityPosition);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        this.mOnAddressPickerSureListener = listener;
    }

    /**
     * Receives the joined address, then the province name and id and the city name and id, all
     * read from getRegion_name and getRegion_id.
     */
    public interface OnAddressPickerSureListener {
        void onSureClick(String address, String provinceName, String provinceId,
                         String cityName, String cityId);
    }
}
