/*
 * Shows a three-step region picker in a dialog, where tabs 0, 1 and 2 hold province, city and
 * district, and a single RecyclerView adapter is refilled from whichever list belongs to the
 * selected tab. Provinces load once after construction. Clicking a row stores that choice, clears
 * every level below it, requests the next level from the same city_list endpoint with type 2 or 3,
 * and moves to the next tab. Responses fill the per-level list fields and reach the adapter only
 * while they still match the current selection and tab. The sure button reports the three names
 * and ids through OnAddressPickerSureListener, or an unrestricted placeholder when the optional
 * checkbox row is ticked.
 */
package com.jy.hand.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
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
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MyCallBack;
import com.orhanobut.logger.Logger;
import com.vondear.rxui.view.dialog.RxDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 经典三级联动dialog1
 */
public class SSQDialog extends RxDialog {
    /**
     * The two sure colours only signal readiness; the sure click handler checks the selected beans
     * itself, so the button stays clickable while it is grey.
     */
    private int defaultSelectedColor = Color.parseColor("#50AA00");
    private int defaultUnSelectedColor = Color.parseColor("#262626");
    private int defaultSureUnClickColor = Color.parseColor("#7F7F7F");
    private int defaultSureCanClickColor = Color.parseColor("#FD6360");
    SSQAdapter mAdapter;
    private int defaultTabCount = 3;
    private String defaultProvince = "省份";
    private String defaultCity = "城市";
    private String defaultDistrict = "区县";
    private TabLayout mTabLayout;
    private TextView mTvSure;
    private RecyclerView mRvList;
    private OnAddressPickerSureListener mOnAddressPickerSureListener;
    /**
     * Row index of each level's choice, used only to scroll back to it when its tab is selected
     * again; resetting a lower level sets its index back to 0.
     */
    private int mSelectProvicePosition = 0;
    private int mSelectCityPosition = 0;
    private int mSelectDistrictPosition = 0;
    /**
     * Per-level lists that onTabSelected hands to the adapter; they are replaced with new objects
     * rather than cleared when a parent choice changes.
     */
    List<ApiS.DataBean> ProviceLists = new ArrayList<>();
    List<ApiS.DataBean> CityLists = new ArrayList<>();
    List<ApiS.DataBean> DistrictLists = new ArrayList<>();
    /**
     * Chosen beans, where null means that level is not picked yet; a non-null district implies a
     * non-null city and province, because each level is reset whenever its parent changes.
     */
    private ApiS.DataBean mSelectProvice;
    private ApiS.DataBean mSelectCity;
    private ApiS.DataBean mSelectDistrict;

    /**
     * Optional checkbox row, visible only when isShow was true at the time initView ran.
     */
    private LinearLayout linearSelect;
    private ImageView imageCheck;
    /**
     * Toggled by the checkbox row; when true, the sure button ignores any picked address and
     * reports the unrestricted placeholder instead.
     */
    private boolean isNotSelect=false;

    public SSQDialog(@NonNull Activity widgetContext) {
        super(widgetContext);
        initView();
    }

    public SSQDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public SSQDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();
    }

    public SSQDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }


    /**
     * Java runs this initializer after super() and before the constructor body, so the
     * four-argument constructor can still set the flag before initView reads it; every other
     * constructor leaves it false and the checkbox row hidden.
     */
    private boolean isShow=false;

    /**
     * Only constructor that can show the checkbox row; isShow must be assigned before initView
     * because initView sets the row's visibility just once.
     */
    public SSQDialog(@NonNull Context context, float gravityAndroid, @StyleRes int themeResId,boolean isShow) {
        super(context, gravityAndroid, themeResId);
        this.isShow=isShow;
        initView();
    }
    public SSQDialog(@NonNull Context context, float gravityAndroid, @StyleRes int themeResId) {
        this(context, gravityAndroid, themeResId,false);
    }
    /**
     * Builds the whole dialog once per instance: it wires the sure button, tab listener, adapter
     * and checkbox, then queues the province request. The tabSelectedListener field is already set
     * here because field initializers finish before any constructor body calls this method.
     */
    private void initView() {
        MyLogin.e("pan","11111111111111"+isShow);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_ssq, null);
        mTabLayout = mView.findViewById(R.id.tlTabLayout);
        mTvSure = mView.findViewById(R.id.tvSure);
        mRvList = mView.findViewById(R.id.rvList);
        linearSelect=mView.findViewById(R.id.linear_select);
        imageCheck=mView.findViewById(R.id.image_check);
        if(isShow){
            linearSelect.setVisibility(View.VISIBLE);
        }else {
            linearSelect.setVisibility(View.GONE);
        }
        mRvList.setLayoutManager(new LinearLayoutManager(this.mContext));
        mTvSure.setTextColor(defaultSureUnClickColor);
        mTvSure.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                                           // Example: with only a province chosen and the checkbox
                                           // off, the user gets a toast and no callback; with the
                                           // checkbox on, the callback receives a blank address,
                                           // the 不限 name and empty ids.
                                           if (mSelectProvice == null || mSelectCity == null || mSelectDistrict == null) {
                                               if(isNotSelect){
                                                   mOnAddressPickerSureListener.onSureClick(" ","不限","","","","","");
                                               }else {
                                                   ToastUtils.show("地址还没有选完整哦");
                                               }
                                           } else {
                                               if (mOnAddressPickerSureListener != null&&!isNotSelect) {
                                                   // Example: picking 广东, 广州 and 天河 reports the address
                                                   // "广东 广州 天河 " with a trailing space, followed by
                                                   // each level's name and id.
                                                   mOnAddressPickerSureListener.onSureClick(mSelectProvice.getRegion_name() + " " + mSelectCity.getRegion_name() + " " + mSelectDistrict.getRegion_name() + " ", mSelectProvice.getRegion_name(),mSelectProvice.getRegion_id(), mSelectCity.getRegion_name(),mSelectCity.getRegion_id(), mSelectDistrict.getRegion_name(),mSelectDistrict.getRegion_id());
                                               }else if(mOnAddressPickerSureListener!=null){
                                                   mOnAddressPickerSureListener.onSureClick(" ","不限","","","","","");
                                               }
                                           }
                                       }
                                   }
        );
        // Tab changes are the only place the adapter is switched between levels; the item clicks
        // below rely on select() firing this listener.
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);
        mAdapter = new SSQAdapter(getContext());
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selected tab decides which level the clicked row belongs to, so the row
                // index is read against that level's list.
                int selectPosition = mTabLayout.getSelectedTabPosition();
                ApiS.DataBean model = (ApiS.DataBean) adapter.getItem(position);
                switch (selectPosition) {
                    case 0:
                        // The city request is asynchronous. Selecting tab 1 below first shows an
                        // empty list, and the response for this province replaces the adapter
                        // data if tab 1 is still selected when it arrives.
                        getss(model.getRegion_id());
                        mSelectProvice = ProviceLists.get(position);
                        // Choosing a province invalidates the city and district, so both beans and
                        // their scroll indices are reset before the city tab is shown.
                        mSelectCity = null;
                        mSelectDistrict = null;
                        mSelectCityPosition = 0;
                        mSelectDistrictPosition = 0;
                        CityLists = new ArrayList<>();
                        // Tab titles fall back to the placeholder labels, so the names of the
                        // previous city and district disappear.
                        mTabLayout.getTabAt(1).setText(defaultCity);
                        mTabLayout.getTabAt(2).setText(defaultDistrict);
                        mTabLayout.getTabAt(0).setText(mSelectProvice.getRegion_name());
                        mTabLayout.getTabAt(1).select();
                        //设置确定按钮
                        mTvSure.setTextColor(defaultSureUnClickColor);
                        mSelectProvicePosition = position;
                        Logger.d(mSelectProvice.getRegion_name());
                        break;

                    case 1:
                        // Same pattern one level down: districts are requested for the clicked
                        // city, while DistrictLists is replaced by an empty list that tab 2 shows
                        // until the matching response arrives.
                        getssq(model.getRegion_id());
                        mSelectCity = CityLists.get(position);
                        mSelectDistrict = null;
                        mSelectDistrictPosition = 0;
                        DistrictLists = new ArrayList<>();
                        mTabLayout.getTabAt(2).setText(defaultDistrict);
                        mTabLayout.getTabAt(1).setText(mSelectCity.getRegion_name());
                        mTabLayout.getTabAt(2).select();
                        //设置确定按钮
                        mTvSure.setTextColor(defaultSureUnClickColor);
                        mSelectCityPosition = position;
                        Logger.d(mSelectCity.getRegion_name());
                        break;

                    case 2:
                        // The last level needs no request and does not change tabs; setting
                        // mSelectDistrict completes the address that the sure button checks.
                        mSelectDistrict = DistrictLists.get(position);
                        mTabLayout.getTabAt(2).setText(mSelectDistrict.getRegion_name());
                        // Rebinds the visible rows so convert compares each one against the new
                        // district.
                        mAdapter.notifyDataSetChanged();
                        //设置确定按钮
                        mTvSure.setTextColor(defaultSureCanClickColor);
                        mSelectDistrictPosition = position;
                        Logger.d(mSelectDistrict.getRegion_name());
                        break;
                }

            }
        });
        // Posting defers the province request until the RecyclerView runs its posted work, rather
        // than issuing it inside the constructor.
        mRvList.post(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        });
        linearSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the flag and swaps the radio image; the flag is read only when
                // sure is clicked.
                isNotSelect=!isNotSelect;
                if(isNotSelect){
                    imageCheck.setImageResource(R.mipmap.radio_t);
                }else {
                    imageCheck.setImageResource(R.mipmap.radio_f);
                }
            }
        });
        setContentView(mView);
    }


    /**
     * Swaps the adapter to the list of the newly selected tab and scrolls to that level's last
     * chosen row; selecting the current tab again does nothing.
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
                case 2:
                    mAdapter.setNewData(DistrictLists);
                    mRvList.smoothScrollToPosition(mSelectDistrictPosition);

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
     * Loads the top level: region_id 1 with type 1 returns the province list, which is stored in
     * ProviceLists and pushed to the adapter whatever tab is selected. Server errors go to
     * DataUtils.cmd, while transport failures reach the empty myError and leave the list empty.
     */
    private void initData() {
        OkHttpUtils.post()
                .url(Cofig.url("index/city_list"))
                .addParams("region_id", "1")
                .addParams("type", "1")

                .build()
                .execute(new MyCallBack<ApiS>(ApiS.class,getContext(),true) {
                    @Override
                    public void onResponse(ApiS response, int id) {
                        if (response.isSuccess()) {
                            List<ApiS.DataBean> list = response.getData();
                            ProviceLists = list;
                            Logger.json(JSON.toJSONString(list));
                            mAdapter.setNewData(list);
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
     * Requests the cities of the province whose region_id is code; code is final so the response
     * can be compared with the province that is still selected.
     */
    private void getss(final String code) {
        OkHttpUtils.post()
                .url(Cofig.url("index/city_list"))
                .addParams("region_id", code)
                .addParams("type", "2")

                .build()
                .execute(new MyCallBack<ApiS>(ApiS.class,getContext(),true) {
                    @Override
                    public void onResponse(ApiS response, int id) {
                        if (response.isSuccess()) {
                            List<ApiS.DataBean> list = response.getData();
                            // The response is kept only for the current province, and shown only
                            // while the city tab is selected.
                            if (mSelectProvice == null || !code.equals(mSelectProvice.getRegion_id())) {
                                return;
                            }
                            CityLists = list;
                            if (mTabLayout.getSelectedTabPosition() == 1) {
                                mAdapter.setNewData(list);
                            }
                            Logger.json(JSON.toJSONString(list));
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
     * Mirrors getss one level down with type 3; the guard drops district lists for a city that is
     * no longer selected, and the adapter is touched only while tab 2 is showing.
     */
    private void getssq(final String code) {
        OkHttpUtils.post()
                .url(Cofig.url("index/city_list"))
                .addParams("region_id", code)
                .addParams("type", "3")

                .build()
                .execute(new MyCallBack<ApiS>(ApiS.class,getContext(),true) {
                    @Override
                    public void onResponse(ApiS response, int id) {
                        if (response.isSuccess()) {
                            List<ApiS.DataBean> list = response.getData();
                            if (mSelectCity == null || !code.equals(mSelectCity.getRegion_id())) {
                                return;
                            }
                            DistrictLists = list;
                            if (mTabLayout.getSelectedTabPosition() == 2) {
                                mAdapter.setNewData(list);
                            }
                            Logger.json(JSON.toJSONString(list));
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
     * Stores the single receiver of the sure-button result; a later call replaces it.
     */
    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        mOnAddressPickerSureListener = listener;
    }

    /**
     * Receives either the chosen province, city and district names and ids, or a blank address
     * with 不限 and empty strings for every other argument.
     */
    public interface OnAddressPickerSureListener {
        void onSureClick(String address, String province_name, String province_id, String city_name, String city_id, String district_name, String district_id);
    }

    /**
     * Binds one region name per row; it is an inner class because convert reads the dialog's tab
     * and selection fields to find the row that matches the current choice.
     */
    public class SSQAdapter extends BaseQuickAdapter<ApiS.DataBean, BaseViewHolder> {

        /**
         * The context argument is not used; only the row layout is passed to the base adapter.
         */
        public SSQAdapter(Context context) {
            super(R.layout.item_address_text);
        }

        @Override
        protected void convert(BaseViewHolder holder, ApiS.DataBean model) {
            TextView textView = holder.getView(R.id.itemTvTitle);
            textView.setText(model.getRegion_name());
            int position = holder.getPosition();
            // The selected tab picks which level list and chosen bean the row is compared with; a
            // match only logs the chosen name, and no styling changes here.
            int tabPosition = mTabLayout.getSelectedTabPosition();
            switch (tabPosition) {
                case 0:
                    if (ProviceLists.get(position) != null && mSelectProvice != null && mSelectProvice.getRegion_name().equals(model.getRegion_name()))

                        Logger.e("ProviceLists"+mSelectProvice.getRegion_name());
                    break;
                case 1:
                    if (CityLists.get(position) != null && mSelectCity != null && mSelectCity.getRegion_name().equals(model.getRegion_name()))


                        Logger.e("CityLists"+mSelectProvice.getRegion_name());
                    break;
                case 2:
                    if (DistrictLists.get(position) != null && mSelectDistrict != null && mSelectDistrict.getRegion_name().equals(model.getRegion_name()))

                        Logger.d("DistrictLists"+mSelectProvice.getRegion_name());
                    break;
            }
        }

    }
}
