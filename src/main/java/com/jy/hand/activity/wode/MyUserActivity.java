/*
 * Shows a paged list of the signed-in user's users from "introducer/my_user_list", with a
 * drop-down panel that filters by age, education, marital status, income and region. initData
 * loads the first page and builds the option lists. Ages are fixed in code, the next three come
 * from "user/select", and provinces and cities come from "index/city_list". Each choice lives in
 * two places: a *SelectId string, and an is_del flag of "1" on the chosen shared ListBean. addData
 * reads both to build its request. Pull-to-refresh, load-more, filter confirm and filter reset all
 * go through addData, and setData or setDataFail applies the result.
 */
package com.jy.hand.activity.wode;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.activity.HomePageActivity;
import com.jy.hand.adapter.MyUserAdapter;
import com.jy.hand.adapter.SelectTypeAdapter;
import com.jy.hand.adapter.SelectTypeAddressAdapter;
import com.jy.hand.bean.ApiS;
import com.jy.hand.bean.ApiSJHYFL;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.MatingInformation;
import com.jy.hand.bean.a9.MyUser;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.dialog.LoadingDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

public class MyUserActivity extends MyActivity {
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    /**
     * List adapter whose getData() is indexed by the item and child click positions below, so it
     * must hold MyUser.ListBean items.
     */
    private MyUserAdapter adapter;
    /**
     * One-based page number sent with every list request. Load-more increments it before the
     * request, and refresh or a filter change resets it to 1. An empty or failed load-more
     * decrements it, so the next attempt asks for the same page again.
     */
    private int page = 1;
    /**
     * Expected page size. It is not sent to the server; a response with fewer items than this ends
     * load-more.
     */
    private int limit = 10;
    /**
     * Chooses whether a response replaces the list (true) or is appended to it (false). The
     * response callbacks read this field when the response arrives.
     */
    boolean isRefresh = true;
    private String TAG = "MyUserActivity";
    /**
     * Header labels of the five filter tabs, linear_item1 to linear_item5, for age, education,
     * status, income and address. Their colour and arrow show whether a non-default choice is
     * active.
     */
    @BindView(R.id.text_item_select1) TextView textItemSelect1;
    @BindView(R.id.text_item_select2) TextView textItemSelect2;
    @BindView(R.id.text_item_select3) TextView textItemSelect3;
    @BindView(R.id.text_item_select4) TextView textItemSelect4;
    @BindView(R.id.text_item_select5) TextView textItemSelect5;
    /**
     * Overlay holding the filter panel; tapping it hides the panel without applying or resetting
     * anything.
     */
    @BindView(R.id.linear_select) LinearLayout linearSelect;
    @BindView(R.id.recycle_left) RecyclerView recycleLeft;
    @BindView(R.id.recycle_right) RecyclerView recycleRight;
    @BindView(R.id.recycle_select_item) RecyclerView recycleSelectItem;
    @BindView(R.id.linear_address) LinearLayout linearAddress;
    /**
     * Arrow drawables shared by all five labels. They need setBounds before each
     * setCompoundDrawables call, because that call uses the drawable's bounds rather than its
     * intrinsic size.
     */
    private Drawable selectImage;
    private Drawable unSelectImage;

    @Override
    protected int getLayoutId() {
        // Registers this activity with RxActivityTool as a side effect of supplying the layout id.
        RxActivityTool.addActivity(this);
        return R.layout.activity_my_user;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        adapter = new MyUserAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        selectImage = getResources().getDrawable(R.mipmap.selct_down);
        unSelectImage = getResources().getDrawable(R.mipmap.un_selct_down);

        // Dismissed at the end of every list response, whether it succeeds or fails.
        loadingDialog = new LoadingDialog(MyUserActivity.this);
        loadingDialog.getTvTitle().setText("请求数据中...");

        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advance the page first, so addData requests the next page. setData or
                // setDataFail undo this if nothing comes back.
                page = page + 1;
                isRefresh = false;
                // addData runs on a delay, so the page and isRefresh values set above are what the
                // request and its callback see.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addData();
                    }
                }, 500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                isRefresh = true;
                // Stops the adapter's own load-more during a refresh; setData turns it back on
                // once the refresh returns items.
                adapter.setEnableLoadMore(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addData();
                    }
                }, 1000);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the outer list adapter field, not the callback parameter, so the cast
                // relies on that adapter holding MyUser.ListBean items.
                MyUser.ListBean bean = (MyUser.ListBean) MyUserActivity.this.adapter.getData().get(position);
                Intent intent = new Intent(mContext, HomePageActivity.class);
                intent.putExtra("user_id", "" + bean.getId());
                mContext.startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyUser.ListBean bean = (MyUser.ListBean) MyUserActivity.this.adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.button_recommend:
                        // Opens the recommend screen only when both conditions hold; any other
                        // case, including is_recommend not equal to 1, shows the "recommendations
                        // used up" toast.
                        if(bean.getIs_recommend() == 1 && bean.getRed_referrer_num() > 0) {
                            Intent intent = new Intent(mContext, MyUserRecommendActivity.class);
                            // The whole row bean goes in as the "data" extra, so
                            // MyUserRecommendActivity receives the same fields the row shows.
                            intent.putExtra("data",bean);
                            mContext.startActivity(intent);
                        }else {
                            ToastUtils.show("您的推荐次数已用光");
                        }
                        break;
                }
            }
        });
    }

    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {
        // Posting defers the first request until the refresh layout's queue runs. It uses page 1,
        // isRefresh true and default filters, so every filter parameter is sent empty.
        smart.post(new Runnable() {
            @Override
            public void run() {
                addData();
            }
        });

        // Age options: index 0 is the "all" entry, id "0", already marked selected. Each other
        // entry keeps a range string such as "23-27", which addData sends as the age parameter.
        ageList.add(new ApiSJHYFL.ListBean("0", "", "全部", "1"));
        ageList.add(new ApiSJHYFL.ListBean("1", "18-22", "18-22岁", "0"));
        ageList.add(new ApiSJHYFL.ListBean("2", "23-27", "23-27岁", "0"));
        ageList.add(new ApiSJHYFL.ListBean("3", "28-32", "28-32岁", "0"));
        ageList.add(new ApiSJHYFL.ListBean("4", "33-37", "33-37岁", "0"));
        ageList.add(new ApiSJHYFL.ListBean("6", "38-42", "38-42岁", "0"));
        ageList.add(new ApiSJHYFL.ListBean("7", "43-47", "43-47岁", "0"));
        // Loads the education (type3), status (type4) and income (type11) options. The first page
        // may be requested before this returns, which is harmless because the ids are still "0".
        OkHttpUtils.post().url(Cofig.url("user/select")).addParams("token", MovieUtils.gettk())
                .build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean bean, int id) {
                if ("200".equals(bean.getCode())) {
                    MatingInformation data = new Gson().fromJson(bean.getData(), MatingInformation.class);
                    // Each list starts with an "all" entry, id "0", marked selected, matching the
                    // default select ids of "0".
                    eduList.add(new ApiSJHYFL.ListBean("0", "全部", "1"));
                    statusList.add(new ApiSJHYFL.ListBean("0", "全部", "1"));
                    payList.add(new ApiSJHYFL.ListBean("0", "全部", "1"));
                    // The id is the one-based index in the server list, and "不限" entries are
                    // skipped. For example, if index 0 is "不限", the first added entry gets id "2",
                    // so ids can start above 1 or have gaps.
                    for (int i = 0; i < data.getData().getType3().size(); i++) {
                        if (!"不限".equals(data.getData().getType3().get(i).getValue())) {
                            eduList.add(new ApiSJHYFL.ListBean("" + (i + 1), data.getData().getType3().get(i).getValue(), "0"));
                        }
                    }
                    for (int i = 0; i < data.getData().getType4().size(); i++) {
                        if (!"不限".equals(data.getData().getType4().get(i).getValue())) {
                            statusList.add(new ApiSJHYFL.ListBean("" + (i + 1), data.getData().getType4().get(i).getValue(), "0"));
                        }
                    }
                    for (int i = 0; i < data.getData().getType11().size(); i++) {
                        if (!"不限".equals(data.getData().getType11().get(i).getValue())) {
                            payList.add(new ApiSJHYFL.ListBean("" + (i + 1), data.getData().getType11().get(i).getValue(), "0"));
                        }
                    }
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                ToastUtils.show("请链接网络");
                MyLogin.e(TAG, "信息选项接口异常" + e.toString());
            }
        });


        // Loads the province column; type "1" with region_id "1" returns the top-level regions.
        OkHttpUtils.post().url(Cofig.url("index/city_list"))
                .addParams("region_id", "1")
                .addParams("type", "1")
                .build().execute(new MyCallBack3(mContext, false, false) {
            @Override
            protected void myResponse(BaseBean bean, int id) {
                if ("200".equals(bean.getCode())) {
                    List<ApiS.DataBean> beanList = JSON.parseArray(bean.getData(), ApiS.DataBean.class);
                    // Index 0 is an "all" entry with id "0". The province loops in addData and
                    // selectAddress treat index 0 specially.
                    addressLeftList.add(new ApiSJHYFL.ListBean("0", "全部", "0"));
                    for (int i = 0; i < beanList.size(); i++) {
                        addressLeftList.add(new ApiSJHYFL.ListBean(beanList.get(i).getRegion_id(), beanList.get(i).getRegion_name(), "0"));
                    }
                    if (beanList.size() > 0) {
                        // selectLeftId becomes "0", the "all" entry, not the first real province.
                        // Only the city cache is prefetched for beanList.get(0).
                        selectLeftId = addressLeftList.get(0).getId();
                        addressLeftList.get(0).setIs_del("1");
                        getReightAddressData(beanList.get(0).getRegion_id());
                    }
                }
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                ToastUtils.show("请检查网络设置");
                MyLogin.e(TAG, "城市列表接口异常" + e.toString());
            }
        });
    }

    /**
     * Turns the current filter state into the list request for the current page. Each option loop
     * starts at index 1, so an "all" choice, id "0", matches nothing and sends an empty string.
     * Education, status and income send the option's displayed name, not its id. Age sends the
     * range string the entry was built with; for ageSelectId "2" that is "23-27".
     */
    private void addData() {
        String age = "";
        for (int i = 1; i < ageList.size(); i++) {
            if (ageSelectId.equals(ageList.get(i).getId())) {
                age = ageList.get(i).getChiled_id();
            }
        }
        String education = "";
        for (int i = 1; i < eduList.size(); i++) {
            if (eduSelectId.equals(eduList.get(i).getId())) {
                education = eduList.get(i).getName();
            }
        }
        String status = "";
        for (int i = 1; i < statusList.size(); i++) {
            if (statusSelectId.equals(statusList.get(i).getId())) {
                status = statusList.get(i).getName();
            }
        }
        String income = "";
        for (int i = 1; i < payList.size(); i++) {
            if (paySelectId.equals(payList.get(i).getId())) {
                income = payList.get(i).getName();
            }
        }
        String province = "";
        String city = "";
        // Scans the whole city cache across all provinces; the last bean flagged "1" becomes the
        // city. The right-column click clears every cached flag first, so normally at most one is
        // set.
        for (int i = 0; i < addressRightList.size(); i++) {
            if("1".equals(addressRightList.get(i).getIs_del())){
             city = addressRightList.get(i).getName();
            }
        }
        // A province is sent only when no city is chosen. Choosing the right-column "all" entry
        // leaves city empty, because that entry is a new bean outside the cache, so the selected
        // left province's name is sent instead.
        if (TextUtils.isEmpty(city)){
            for (int i = 1; i < addressLeftList.size(); i++) {
                if("1".equals(addressLeftList.get(i).getIs_del())){
                  province = addressLeftList.get(i).getName();
                }
            }
        }
        MyLogin.e(TAG, "age = " + age + "\n" +
                " education=" + education + "\n" +
                " status=" + status + "\n" +
                " pay=" + income + "\n" +
                " province=" + province + "\n" +
                " city=" + city);
        // The limit field is not part of the request; paging relies on the server's own page size.
        OkHttpUtils.post().url(Cofig.url("introducer/my_user_list"))
                .addParams("token", MovieUtils.gettk())
                .addParams("age", age)
                .addParams("education", education)
                .addParams("marital_status", status)
                .addParams("income", income)
                .addParams("province", province)
                .addParams("city", city)
                .addParams("page", "" + page)
                .build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean bean, int id) {
                if ("200".equals(bean.getCode())) {
                    MyUser user = new Gson().fromJson(bean.getData(), MyUser.class);
                    // A success with a list hands off to setData, which also stops the refresh and
                    // load-more animations.
                    setData(isRefresh, user.getList());
                    loadingDialog.dismiss();
                } else {
                    ToastUtils.show(bean.getMsg());
                    loadingDialog.dismiss();
                    // On a non-200 code, setDataFail rolls back the page for a load-more, or shows
                    // the retry empty view for a refresh.
                    setDataFail(isRefresh);
                }
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                ToastUtils.show("请检查网络设置");
                MyLogin.e(TAG, "我的用户列表接口异常" + e.toString());
                setDataFail(isRefresh);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Applies one page of results. A refresh replaces the adapter data, and a load-more appends
     * it. A null list is treated as size 0. After a refresh or load-more, a page shorter than
     * limit ends load-more. For example, 4 items on page 3 are appended and then
     * loadMoreEnd(false) is called, while a full page of 10 calls loadMoreComplete.
     */
    private void setData(boolean isRefresh, List<MyUser.ListBean> data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
            if (size > 0) {
                adapter.setEnableLoadMore(true);
            } else {
                // The empty view's retry calls addData with whatever page and isRefresh hold at
                // tap time.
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
                // Undo the increment from onLoadMore, so the page number stays at the last page
                // that returned data.
                page--;
            }
        }
        if (size < limit) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
        // Both are finished regardless of which gesture started the request, since either may be
        // running.
        smart.finishRefresh();
        smart.finishLoadMore();
    }

    /**
     * Failure counterpart of setData. A failed refresh shows the retry empty view and re-enables
     * load-more. A failed load-more decrements page and marks the adapter's load-more as failed.
     */
    private void setDataFail(boolean isRefresh) {
        if (isRefresh) {
            adapter.setEnableLoadMore(true);
            adapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                @Override
                public void onClick() {
                    addData();
                }
            }));
        } else {
            page--;
            adapter.loadMoreFail();
        }
        smart.finishRefresh();
        smart.finishLoadMore();
    }

    @OnClick({R.id.linear_item1, R.id.linear_item2, R.id.linear_item3,
            R.id.linear_item4, R.id.linear_item5,
            R.id.text_top_quit, R.id.text_top_sure, R.id.linear_select})
    public void onViewClicked(View view) {
        // Tabs 1 to 5 open the panel and fill it for their category. Choices made there change the
        // select ids at once, but the list reloads only on confirm, reset, refresh or load-more.
        switch (view.getId()) {
            case R.id.linear_item1:
                linearSelect.setVisibility(View.VISIBLE);
                selectAge();
                break;
            case R.id.linear_item2:
                linearSelect.setVisibility(View.VISIBLE);
                selectEdution();
                break;
            case R.id.linear_item3:
                linearSelect.setVisibility(View.VISIBLE);
                selectstaust();
                break;
            case R.id.linear_item4:
                linearSelect.setVisibility(View.VISIBLE);
                selectPay();
                break;
            case R.id.linear_item5:
                linearSelect.setVisibility(View.VISIBLE);
                selectAddress();
                break;
            case R.id.linear_select:
                linearSelect.setVisibility(View.GONE);
                break;
            // Reset restores every filter to its default. The four option ids go back to "0", and
            // both address ids are cleared so selectAddress falls back to the left "all" entry.
            // All address flags are cleared, then the first page reloads.
            case R.id.text_top_quit:
                linearSelect.setVisibility(View.GONE);
                ageSelectId = "0";
                eduSelectId = "0";
                statusSelectId = "0";
                paySelectId = "0";
                // An empty selectLeftId makes selectAddress re-select addressLeftList index 0 the
                // next time the address tab opens.
                selectLeftId = "";
                addressSelectId = "";
                for (int i = 0; i < addressLeftList.size(); i++) {
                    addressLeftList.get(i).setIs_del("0");
                }
                for (int i = 0; i < addressRightList.size(); i++) {
                    addressRightList.get(i).setIs_del("0");
                }
                Reset();
                page = 1;
                isRefresh = true;
                addData();
                break;
            // Confirm restyles the five labels from the current select ids and reloads from page
            // 1.
            case R.id.text_top_sure:
                linearSelect.setVisibility(View.GONE);
                upDataSelect();
                page = 1;
                isRefresh = true;
                addData();
                break;
        }
    }

    /**
     * Puts all five labels back to the hint colour with the unselected arrow.
     */
    private void Reset() {
        textItemSelect1.setTextColor(getColor(R.color.hint_color2));
        textItemSelect2.setTextColor(getColor(R.color.hint_color2));
        textItemSelect3.setTextColor(getColor(R.color.hint_color2));
        textItemSelect4.setTextColor(getColor(R.color.hint_color2));
        textItemSelect5.setTextColor(getColor(R.color.hint_color2));
        unSelectImage.setBounds(0, 0, unSelectImage.getMinimumWidth(), unSelectImage.getMinimumHeight());
        textItemSelect1.setCompoundDrawables(null, null, unSelectImage, null);
        textItemSelect2.setCompoundDrawables(null, null, unSelectImage, null);
        textItemSelect3.setCompoundDrawables(null, null, unSelectImage, null);
        textItemSelect4.setCompoundDrawables(null, null, unSelectImage, null);
        textItemSelect5.setCompoundDrawables(null, null, unSelectImage, null);
    }

    /**
     * Highlights each label whose id is non-empty and not "0". For address this covers a chosen
     * city, and also a right-column "all" entry whose id is a non-zero province, since that entry
     * carries selectLeftId. It does not cover a left "all" choice, which sets addressSelectId to
     * "0".
     */
    private void upDataSelect() {
        if (!TextUtils.isEmpty(ageSelectId) && !"0".equals(ageSelectId)) {
            selectImage.setBounds(0, 0, selectImage.getMinimumWidth(), selectImage.getMinimumHeight());
            textItemSelect1.setTextColor(getColor(R.color.zhuti7));
            textItemSelect1.setCompoundDrawables(null, null, selectImage, null);
        } else {
            unSelectImage.setBounds(0, 0, unSelectImage.getMinimumWidth(), unSelectImage.getMinimumHeight());
            textItemSelect1.setTextColor(getColor(R.color.hint_color2));
            textItemSelect1.setCompoundDrawables(null, null, unSelectImage, null);
        }
        if (!TextUtils.isEmpty(eduSelectId) && !"0".equals(eduSelectId)) {
            selectImage.setBounds(0, 0, selectImage.getMinimumWidth(), selectImage.getMinimumHeight());
            textItemSelect2.setTextColor(getColor(R.color.zhuti7));
            textItemSelect2.setCompoundDrawables(null, null, selectImage, null);
        } else {
            unSelectImage.setBounds(0, 0, unSelectImage.getMinimumWidth(), unSelectImage.getMinimumHeight());
            textItemSelect2.setTextColor(getColor(R.color.hint_color2));
            textItemSelect2.setCompoundDrawables(null, null, unSelectImage, null);
        }
        if (!TextUtils.isEmpty(statusSelectId) && !"0".equals(statusSelectId)) {
            selectImage.setBounds(0, 0, selectImage.getMinimumWidth(), selectImage.getMinimumHeight());
            textItemSelect3.setTextColor(getColor(R.color.zhuti7));
            textItemSelect3.setCompoundDrawables(null, null, selectImage, null);
        } else {
            unSelectImage.setBounds(0, 0, unSelectImage.getMinimumWidth(), unSelectImage.getMinimumHeight());
            textItemSelect3.setTextColor(getColor(R.color.hint_color2));
            textItemSelect3.setCompoundDrawables(null, null, unSelectImage, null);
        }
        if (!TextUtils.isEmpty(paySelectId) && !"0".equals(paySelectId)) {
            selectImage.setBounds(0, 0, selectImage.getMinimumWidth(), selectImage.getMinimumHeight());
            textItemSelect4.setTextColor(getColor(R.color.zhuti7));
            textItemSelect4.setCompoundDrawables(null, null, selectImage, null);
        } else {
            unSelectImage.setBounds(0, 0, unSelectImage.getMinimumWidth(), unSelectImage.getMinimumHeight());
            textItemSelect4.setTextColor(getColor(R.color.hint_color2));
            textItemSelect4.setCompoundDrawables(null, null, unSelectImage, null);
        }
        if (!TextUtils.isEmpty(addressSelectId) && !"0".equals(addressSelectId)) {
            selectImage.setBounds(0, 0, selectImage.getMinimumWidth(), selectImage.getMinimumHeight());
            textItemSelect5.setTextColor(getColor(R.color.zhuti7));
            textItemSelect5.setCompoundDrawables(null, null, selectImage, null);
        } else {
            unSelectImage.setBounds(0, 0, unSelectImage.getMinimumWidth(), unSelectImage.getMinimumHeight());
            textItemSelect5.setTextColor(getColor(R.color.hint_color2));
            textItemSelect5.setCompoundDrawables(null, null, unSelectImage, null);
        }
    }

    /**
     * Option lists shown in the panel. The same bean objects are reused every time the panel
     * opens, so their is_del flags keep the last choice between openings.
     */
    private List<ApiSJHYFL.ListBean> ageList = new ArrayList<>();
    private List<ApiSJHYFL.ListBean> eduList = new ArrayList<>();
    private List<ApiSJHYFL.ListBean> statusList = new ArrayList<>();
    private List<ApiSJHYFL.ListBean> payList = new ArrayList<>();
    /**
     * Left column: index 0 is "all" with id "0", followed by provinces as (region_id, name).
     */
    private List<ApiSJHYFL.ListBean> addressLeftList = new ArrayList<>();
    /**
     * Cache of cities from every province fetched so far. Each bean holds its province id as id,
     * the city region id as chiled_id and the city name as name. It grows with each fetch and is
     * de-duplicated after each one.
     */
    private List<ApiSJHYFL.ListBean> addressRightList = new ArrayList<>();

    /**
     * "0" means the "all" option of that category.
     */
    private String ageSelectId = "0";
    private String eduSelectId = "0";
    private String statusSelectId = "0";
    private String paySelectId = "0";
    /**
     * Id of the chosen left-column entry: "0" for all, a province region_id, or empty after a
     * reset.
     */
    private String selectLeftId;
    /**
     * chiled_id of the chosen right-column entry. For a right-column "all" entry this equals the
     * province id.
     */
    private String addressSelectId;

    /**
     * Fills the shared panel grid (4 columns) with ageList. Only the label's style changes here;
     * the list reloads later.
     */
    private void selectAge() {
        recycleSelectItem.setVisibility(View.VISIBLE);
        linearAddress.setVisibility(View.GONE);
        SelectTypeAdapter adapter = new SelectTypeAdapter();
        recycleSelectItem.setLayoutManager(new GridLayoutManager(mContext, 4));
        recycleSelectItem.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: the tapped bean gets "1" and all others "0". These are the shared
                // ageList beans, so the flag persists.
                List<ApiSJHYFL.ListBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        ageSelectId = data.get(i).getId();
                        data.get(i).setIs_del("1");
                    } else {
                        data.get(i).setIs_del("0");
                    }
                }
                // Updates this tab's label right away. upDataSelect applies the same rule again on
                // confirm.
                if (!"0".equals(ageSelectId)) {
                    selectImage.setBounds(0, 0, selectImage.getMinimumWidth(), selectImage.getMinimumHeight());
                    textItemSelect1.setTextColor(getColor(R.color.zhuti7));
                    textItemSelect1.setCompoundDrawables(null, null, selectImage, null);
                } else {
                    unSelectImage.setBounds(0, 0, unSelectImage.getMinimumWidth(), unSelectImage.getMinimumHeight());
                    textItemSelect1.setTextColor(getColor(R.color.hint_color2));
                    textItemSelect1.setCompoundDrawables(null, null, unSelectImage, null);
                }
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setNewData(ageList);
    }

    /**
     * Same flow as selectAge for eduList, driving eduSelectId and the second label.
     */
    private void selectEdution() {
        recycleSelectItem.setVisibility(View.VISIBLE);
        linearAddress.setVisibility(View.GONE);
        SelectTypeAdapter adapter = new SelectTypeAdapter();
        recycleSelectItem.setLayoutManager(new GridLayoutManager(mContext, 4));
        recycleSelectItem.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ApiSJHYFL.ListBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        eduSelectId = data.get(i).getId();
                        data.get(i).setIs_del("1");
                    } else {
                        data.get(i).setIs_del("0");
                    }
                }
                if (!"0".equals(eduSelectId)) {
                    selectImage.setBounds(0, 0, selectImage.getMinimumWidth(), selectImage.getMinimumHeight());
                    textItemSelect2.setTextColor(getColor(R.color.zhuti7));
                    textItemSelect2.setCompoundDrawables(null, null, selectImage, null);
                } else {
                    unSelectImage.setBounds(0, 0, unSelectImage.getMinimumWidth(), unSelectImage.getMinimumHeight());
                    textItemSelect2.setTextColor(getColor(R.color.hint_color2));
                    textItemSelect2.setCompoundDrawables(null, null, unSelectImage, null);
                }
                adapter.notifyDataSetChanged();

            }
        });
        adapter.setNewData(eduList);
    }

    /**
     * Same flow as selectAge for statusList, driving statusSelectId and the third label.
     */
    private void selectstaust() {
        recycleSelectItem.setVisibility(View.VISIBLE);
        linearAddress.setVisibility(View.GONE);
        SelectTypeAdapter adapter = new SelectTypeAdapter();
        recycleSelectItem.setLayoutManager(new GridLayoutManager(mContext, 4));
        recycleSelectItem.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ApiSJHYFL.ListBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        statusSelectId = data.get(i).getId();
                        data.get(i).setIs_del("1");
                    } else {
                        data.get(i).setIs_del("0");
                    }
                }
                if (!"0".equals(statusSelectId)) {
                    selectImage.setBounds(0, 0, selectImage.getMinimumWidth(), selectImage.getMinimumHeight());
                    textItemSelect3.setTextColor(getColor(R.color.zhuti7));
                    textItemSelect3.setCompoundDrawables(null, null, selectImage, null);
                } else {
                    unSelectImage.setBounds(0, 0, unSelectImage.getMinimumWidth(), unSelectImage.getMinimumHeight());
                    textItemSelect3.setTextColor(getColor(R.color.hint_color2));
                    textItemSelect3.setCompoundDrawables(null, null, unSelectImage, null);
                }
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setNewData(statusList);
    }

    /**
     * Same flow as selectAge for payList, driving paySelectId and the fourth label.
     */
    private void selectPay() {
        recycleSelectItem.setVisibility(View.VISIBLE);
        linearAddress.setVisibility(View.GONE);
        SelectTypeAdapter adapter = new SelectTypeAdapter();
        recycleSelectItem.setLayoutManager(new GridLayoutManager(mContext, 4));
        recycleSelectItem.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ApiSJHYFL.ListBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        paySelectId = data.get(i).getId();
                        data.get(i).setIs_del("1");
                    } else {
                        data.get(i).setIs_del("0");
                    }
                }
                if (!"0".equals(paySelectId)) {
                    selectImage.setBounds(0, 0, selectImage.getMinimumWidth(), selectImage.getMinimumHeight());
                    textItemSelect4.setTextColor(getColor(R.color.zhuti7));
                    textItemSelect4.setCompoundDrawables(null, null, selectImage, null);
                } else {
                    unSelectImage.setBounds(0, 0, unSelectImage.getMinimumWidth(), unSelectImage.getMinimumHeight());
                    textItemSelect4.setTextColor(getColor(R.color.hint_color2));
                    textItemSelect4.setCompoundDrawables(null, null, unSelectImage, null);
                }
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setNewData(payList);
    }

    /**
     * Shows the two-column region picker. The left column lists provinces, and the right column
     * lists an "all" entry plus the cached cities of the selected province. Picking a province
     * rebuilds the right column through getReightAddressData.
     */
    private void selectAddress() {
        recycleSelectItem.setVisibility(View.GONE);
        linearAddress.setVisibility(View.VISIBLE);
        SelectTypeAddressAdapter adapterLeft = new SelectTypeAddressAdapter();
        SelectTypeAdapter adapterRightSelect = new SelectTypeAdapter();
        recycleLeft.setLayoutManager(new LinearLayoutManager(mContext));
        recycleRight.setLayoutManager(new GridLayoutManager(mContext, 3));
        recycleLeft.setAdapter(adapterLeft);
        recycleRight.setAdapter(adapterRightSelect);
        adapterLeft.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ApiSJHYFL.ListBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        // Only the province changes here; addressSelectId stays as it was until a
                        // right-column entry is tapped.
                        selectLeftId = data.get(i).getId();
                        data.get(i).setIs_del("1");
                    } else {
                        data.get(i).setIs_del("0");
                    }
                }
                adapter.notifyDataSetChanged();
                getReightAddressData(adapterRightSelect);
            }
        });
        adapterRightSelect.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every cached city flag, not only this province's, so a city chosen under
                // another province stops being sent by addData.
                for (int j = 0; j < addressRightList.size(); j++) {
                    addressRightList.get(j).setIs_del("0");
                }
                List<ApiSJHYFL.ListBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        // For a city this is its region id. For the "all" entry it is the province
                        // id, because that entry is built with selectLeftId in both slots.
                        addressSelectId = data.get(i).getChiled_id();
                        // Right-column city beans are the same objects held in addressRightList,
                        // so this flag is what addData later finds.
                        data.get(i).setIs_del("1");
                    } else {
                        data.get(i).setIs_del("0");
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Falls back to the "all" province when there is no current choice, such as after a reset.
        if (TextUtils.isEmpty(selectLeftId) && !addressLeftList.isEmpty()) {
            selectLeftId = addressLeftList.get(0).getId();
            addressLeftList.get(0).setIs_del("1");
        }
        List<ApiSJHYFL.ListBean> listRight = new ArrayList<>();
        // The right "all" entry shows as selected unless a specific city under a different id has
        // been chosen.
        if (!TextUtils.isEmpty(addressSelectId) && !addressSelectId.equals(selectLeftId)) {
            listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "0"));
        } else {
            listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "1"));
        }
        // Only cached cities of the current province are shown, and the previously chosen one is
        // re-flagged. If that province was never fetched, only the "all" entry appears.
        for (int i = 0; i < addressRightList.size(); i++) {
            if (selectLeftId.equals(addressRightList.get(i).getId())) {
                ApiSJHYFL.ListBean listBean = addressRightList.get(i);
                if (!TextUtils.isEmpty(addressSelectId) && addressSelectId.equals(addressRightList.get(i).getChiled_id())) {
                    listBean.setIs_del("1");
                }
                listRight.add(listBean);
            }
        }
        adapterLeft.setNewData(addressLeftList);
        adapterRightSelect.setNewData(listRight);
    }

    /**
     * Fetches one province's cities into the cache without touching the UI. It is used at start-up
     * for the first real province.
     */
    private void getReightAddressData(final String selectId) {
        OkHttpUtils.post().url(Cofig.url("index/city_list"))
                .addParams("region_id", selectId)
                .addParams("type", "2")
                .build().execute(new MyCallBack3(mContext, false, false) {
            @Override
            protected void myResponse(BaseBean bean, int id) {
                if ("200".equals(bean.getCode())) {
                    List<ApiS.DataBean> beanList = JSON.parseArray(bean.getData(), ApiS.DataBean.class);
                    for (int i = 0; i < beanList.size(); i++) {
                        addressRightList.add(new ApiSJHYFL.ListBean(selectId, beanList.get(i).getRegion_id(), beanList.get(i).getRegion_name(), "0"));
                    }
                    // Removes repeats that could appear when the same province is fetched more
                    // than once.
                    removeDuplicate(addressRightList);
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                ToastUtils.show("请检查网络设置");
                MyLogin.e(TAG, "城市列表接口异常" + e.toString());
            }
        });
    }


    /**
     * Removes repeated beans in place, keeping the first occurrence and the original order.
     * Repeats are judged by ListBean's equals and hashCode.
     */
    private static void removeDuplicate(List<ApiSJHYFL.ListBean> list) {
        Set<ApiSJHYFL.ListBean> set = new HashSet<ApiSJHYFL.ListBean>(list.size());
        List<ApiSJHYFL.ListBean> result = new ArrayList<ApiSJHYFL.ListBean>(list.size());
        for (ApiSJHYFL.ListBean str : list) {
            if (set.add(str)) {
                result.add(str);
            }
        }
        // Refills the same list object rather than returning a new one, so the addressRightList
        // field keeps its reference.
        list.clear();
        list.addAll(result);
    }

    /**
     * Rebuilds the right column after a left-column tap. For the "all" province it shows only the
     * "all" entry and clears every city choice. For a real province it fetches that province's
     * cities, merges them into the cache, then shows "all" plus that province's cached cities.
     */
    private void getReightAddressData(SelectTypeAdapter adapterRightSelect) {
        List<ApiSJHYFL.ListBean> listRight = new ArrayList<>();
        if ("0".equals(selectLeftId)) {
            for (int j = 0; j < addressRightList.size(); j++) {
                addressRightList.get(j).setIs_del("0");
            }
            // With the "all" province, the address choice becomes "0", so upDataSelect leaves
            // label 5 unhighlighted. The check below then always adds the "all" entry as selected.
            addressSelectId = selectLeftId;
            if (!TextUtils.isEmpty(addressSelectId) && !addressSelectId.equals(selectLeftId)) {
                listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "0"));
            } else {
                listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "1"));
            }
            removeDuplicate(addressRightList);
            adapterRightSelect.setNewData(listRight);
        } else {
            // The request uses the province id captured at tap time; the response code below also
            // reads the selectLeftId field when it arrives.
            final String leftId = selectLeftId;
            OkHttpUtils.post().url(Cofig.url("index/city_list"))
                    .addParams("region_id", leftId)
                    .addParams("type", "2")
                    .build().execute(new MyCallBack3(mContext, false, false) {
                @Override
                protected void myResponse(BaseBean bean, int id) {
                    if ("200".equals(bean.getCode())) {
                        List<ApiS.DataBean> beanList = JSON.parseArray(bean.getData(), ApiS.DataBean.class);
                        // Same rule as in selectAddress for whether the "all" entry appears
                        // selected.
                        if (!TextUtils.isEmpty(addressSelectId) && !addressSelectId.equals(selectLeftId)) {
                            listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "0"));
                        } else {
                            listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "1"));
                        }
                        for (int i = 0; i < beanList.size(); i++) {
                            addressRightList.add(new ApiSJHYFL.ListBean(leftId, beanList.get(i).getRegion_id(), beanList.get(i).getRegion_name(), "0"));
                        }
                        removeDuplicate(addressRightList);
                        // After the merge, the filter by province id picks out this province's
                        // cities, including any cached earlier, as the beans shown.
                        for (int i = 0; i < addressRightList.size(); i++) {
                            if (selectLeftId.equals(addressRightList.get(i).getId())) {
                                listRight.add(addressRightList.get(i));
                            }
                        }
                        adapterRightSelect.setNewData(listRight);
                    } else {
                        ToastUtils.show(bean.getMsg());
                    }
                }

                @Override
                public void myError(Call call, Exception e, int id) {
                    ToastUtils.show("请检查网络设置");
                    MyLogin.e(TAG, "城市列表接口异常" + e.toString());
                }
            });
        }
    }
}
