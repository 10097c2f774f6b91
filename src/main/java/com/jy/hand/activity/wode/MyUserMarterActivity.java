/*
 * Shows a paged list of members linked to one user (the userId extra), with a pop-up filter panel
 * for age, education, marital status, income and place. Each filter keeps one selected id plus a
 * list of option beans, whose is_del holds "1" for the marked row and "0" otherwise. The grid
 * pop-ups write these, and addData reads them to build the request. initData builds the age
 * options locally and fetches the other option groups and the provinces. Cities are fetched per
 * province into one shared, deduplicated cache. Pull to refresh and load more both go through
 * addData, and page and isRefresh decide whether results replace the rows or are added to them.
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
import com.jy.hand.adapter.MyUserMarterAdapter;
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

import okhttp3.Call;

/**
 * 我的用户列表
 */
public class MyUserMarterActivity extends MyActivity {

    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.text_item_select1)
    TextView textItemSelect1;
    @BindView(R.id.text_item_select2)
    TextView textItemSelect2;
    @BindView(R.id.text_item_select3)
    TextView textItemSelect3;
    @BindView(R.id.text_item_select4)
    TextView textItemSelect4;
    @BindView(R.id.text_item_select5)
    TextView textItemSelect5;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.recycle_select_item)
    RecyclerView recycleSelectItem;
    @BindView(R.id.linear_select)
    LinearLayout linearSelect;
    @BindView(R.id.recycle_left)
    RecyclerView recycleLeft;
    @BindView(R.id.recycle_right)
    RecyclerView recycleRight;
    @BindView(R.id.linear_address)
    LinearLayout linearAddress;

    /**
     * Read from the intent in initView and sent as user_id on every list request.
     */
    private String userId;//会员id
    /**
     * One-based page sent with each list request. It is raised before a load more and lowered
     * again if that load fails, so the same page is asked for next time.
     */
    private int page = 1;
    /**
     * Not sent to the server. setData compares each returned page's size with it, so a page of
     * fewer than 10 rows ends paging.
     */
    private int limit = 10;
    private MyUserMarterAdapter adapter;
    /**
     * The list callback reads this field when the response arrives, not when the request is made,
     * so it reflects whichever of refresh or load more last set it.
     */
    boolean isRefresh = true;
    /**
     * Arrow icons for a header with an active filter and one without. Bounds are set before every
     * use because setCompoundDrawables draws a drawable at the bounds it already has.
     */
    private Drawable selectImage;
    private Drawable unSelectImage;
    private LoadingDialog loadingDialog;//加载弹窗
    private String TAG = "MyUserMarterActivity";


    @Override
    protected int getLayoutId() {
        // Registers this activity with the app's activity container whenever the layout id is
        // requested.
        RxActivityTool.addActivity(this);//添加到activity管理容器
        return R.layout.activity_my_user;
    }

    @Override
    protected void initView() {
        statusBar(MyUserMarterActivity.this, 2);
        rxTitle.setLeftFinish(this);
        rxTitle.setTitle("TA的会员");

        adapter = new MyUserMarterAdapter();

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        // Stays null if the extra was not put, and is still passed to addParams as user_id.
        userId = getIntent().getStringExtra("userId");

        selectImage = getResources().getDrawable(R.mipmap.selct_down);
        unSelectImage = getResources().getDrawable(R.mipmap.un_selct_down);

        loadingDialog = new LoadingDialog(MyUserMarterActivity.this);
        loadingDialog.getTvTitle().setText("请求数据中...");

        // Both gestures defer addData on a new main-thread Handler: load more after 500 ms,
        // refresh after 1000 ms.
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request; setDataFail lowers it again if the request fails.
                page++;
                isRefresh = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addData();
                    }
                }, 500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                // Load more stays off during a refresh. setData turns it back on only when the
                // first page has rows, and setDataFail turns it on after a failed refresh.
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
                // Opens the tapped member's home page, passing the numeric id as a string under
                // "user_id".
                MyUser.ListBean listBean = (MyUser.ListBean) adapter.getData().get(position);

                Intent intent = new Intent(mContext, HomePageActivity.class);//传id
                intent.putExtra("user_id", listBean.getId() + "");
                mContext.startActivity(intent);

            }
        });

    }


    @Override
    protected void initData() {
        // Posted to the view's queue, so it runs after initData returns and ageList below is
        // already filled. The fetched option lists may still be empty at that point, and their
        // filters are then sent as empty strings.
        smart.post(new Runnable() {
            @Override
            public void run() {
                addData();
            }
        });

        // Index 0 is the "全部" entry, already marked "1". addData starts its scan at index 1, so an
        // ageSelectId of "0" sends no age filter.
        ageList.add(new ApiSJHYFL.ListBean("0", "", "全部", "1"));
        ageList.add(new ApiSJHYFL.ListBean("1", "18-22", "18-22岁", "0"));
        ageList.add(new ApiSJHYFL.ListBean("2", "23-27", "23-27岁", "0"));
        ageList.add(new ApiSJHYFL.ListBean("3", "28-32", "28-32岁", "0"));
        ageList.add(new ApiSJHYFL.ListBean("4", "33-37", "33-37岁", "0"));
        ageList.add(new ApiSJHYFL.ListBean("6", "38-42", "38-42岁", "0"));
        ageList.add(new ApiSJHYFL.ListBean("7", "43-47", "43-47岁", "0"));

        //信息选项
        OkHttpUtils.post()
                .url(Cofig.url("user/select"))
                .addParams("token", MovieUtils.gettk())
                .build().execute(new MyCallBack3(mContext, false, true) {
            // On code "200" the data is parsed into option groups. Each of the three lists gets a
            // "全部" head with id "0" before the server values; any other code only shows the
            // message.
            @Override
            protected void myResponse(BaseBean response, int id) {
                if ("200".equals(response.getCode())) {
                    MatingInformation matingInformation = new Gson().fromJson(response.getData(), MatingInformation.class);

                    eduList.add(new ApiSJHYFL.ListBean("0", "全部", "1"));
                    statusList.add(new ApiSJHYFL.ListBean("0", "全部", "1"));
                    payList.add(new ApiSJHYFL.ListBean("0", "全部", "1"));

                    // Ids are the server index plus one, and "不限" values are left out, so gaps
                    // remain. Example: for values [不限, A, B] the entries get ids "2" and "3", and
                    // "1" never appears.
                    for (int i = 0; i < matingInformation.getData().getType3().size(); i++) {
                        if (!"不限".equals(matingInformation.getData().getType3().get(i).getValue())) {
                            eduList.add(new ApiSJHYFL.ListBean((i + 1) + "", matingInformation.getData().getType3().get(i).getValue(), "0"));
                        }
                    }

                    for (int i = 0; i < matingInformation.getData().getType4().size(); i++) {
                        if (!"不限".equals(matingInformation.getData().getType4().get(i).getValue())) {
                            statusList.add(new ApiSJHYFL.ListBean((i + 1) + "", matingInformation.getData().getType4().get(i).getValue(), "0"));
                        }
                    }

                    for (int i = 0; i < matingInformation.getData().getType11().size(); i++) {
                        if (!"不限".equals(matingInformation.getData().getType11().get(i).getValue())) {
                            payList.add(new ApiSJHYFL.ListBean((i + 1) + "", matingInformation.getData().getType11().get(i).getValue(), "0"));
                        }
                    }

                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                ToastUtils.show("请链接网络");
                MyLogin.e(TAG, "信息选项接口异常" + e.toString());
            }
        });


        //地址
        OkHttpUtils.post()
                .url(Cofig.url("index/city_list"))
                .addParams("region_id", "1")
                .addParams("type", "1")
                .build().execute(new MyCallBack3(mContext, false, false) {
            // Loads the top-level regions (type "1" under region "1") into the left address list.
            @Override
            protected void myResponse(BaseBean response, int id) {
                if ("200".equals(response.getCode())) {
                    List<ApiS.DataBean> data = JSON.parseArray(response.getData(), ApiS.DataBean.class);

                    // The "全部" row with id "0" heads the list and means no place filter; provinces
                    // follow, keyed by their region ids.
                    addressLeftList.add(new ApiSJHYFL.ListBean("0", "全部", "0"));

                    for (int i = 0; i < data.size(); i++) {
                        addressLeftList.add(new ApiSJHYFL.ListBean(data.get(i).getRegion_id(), data.get(i).getRegion_name(), "0"));
                    }
                    // Marks the "全部" row as chosen, but prefetches the cities of the first real
                    // province into addressRightList.
                    if (data.size() > 0) {
                        selectLeftId = addressLeftList.get(0).getId();
                        addressLeftList.get(0).setIs_del("1");
                        //获取城市
                        getReightAddressData(data.get(0).getRegion_id());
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
     * 获取用户列表数据
     */

    private void addData() {
        // Each of the four scans starts at 1 to skip the "全部" head, so an id of "0" matches
        // nothing and leaves the value empty. On a match, age sends that entry's chiled id, while
        // education, status and income send its display name.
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

        String pay = "";
        for (int i = 1; i < payList.size(); i++) {
            if (paySelectId.equals(payList.get(i).getId())) {
                pay = payList.get(i).getName();
            }
        }

        // City is the name of the last marked bean in addressRightList. The right-hand "全部" row is
        // built outside that list, so picking it leaves city empty.
        String city = "";
        for (int i = 0; i < addressRightList.size(); i++) {
            if ("1".equals(addressRightList.get(i).getIs_del())) {
                city = addressRightList.get(i).getName();
            }
        }

        // Province is sent only when no city is marked, and comes from the marked left row past
        // index 0. Example: left row "X" marked and right "全部" picked gives city "" and province
        // "X"; the left "全部" row sends neither.
        String province = "";
        if (TextUtils.isEmpty(city)) {
            for (int i = 1; i < addressLeftList.size(); i++) {
                if ("1".equals(addressLeftList.get(i).getIs_del())) {
                    province = addressLeftList.get(i).getName();
                }
            }
        }

        MyLogin.e(TAG, "age = " + age + "\n education=" + education + "\n user_id=" + userId + "\n status=" + status + "\n pay=" + pay + "\n province=" + province + "\n city=" + city);

        // Every parameter is always added, and an empty string stands for no filter on that field.
        OkHttpUtils.post()
                .url(Cofig.url("introducer/my_user_list"))
                .addParams("token", MovieUtils.gettk())
                .addParams("user_id", userId)
                .addParams("age", age)
                .addParams("education", education)
                .addParams("marital_status", status)
                .addParams("income", pay)
                .addParams("province", province)
                .addParams("city", city)
                .addParams("page", page + "")
                .build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean response, int id) {
                // On "200" the page is parsed as MyUser and handed to setData with isRefresh as it
                // stands now. Any other code shows the message and goes through setDataFail.
                if ("200".equals(response.getCode())) {
                    MyUser myUser = new Gson().fromJson(response.getData(), MyUser.class);
                    setData(isRefresh, myUser.getList());
                    loadingDialog.dismiss();
                } else {
                    ToastUtils.show(response.getMsg());
                    loadingDialog.dismiss();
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
     * 请求成功设置数据
     *
     * @param isRefresh
     * @param list
     */

    private void setData(boolean isRefresh, List<MyUser.ListBean> list) {
        // A null list counts as zero rows.
        int size = (list == null) ? 0 : list.size();
        // A refresh replaces all rows. An empty first page shows the empty view, whose tap reruns
        // addData with the current page and isRefresh.
        if (isRefresh) {
            adapter.setNewData(list);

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
            // Load more adds only non-empty pages; an empty page just ends paging below.
            if (size > 0) {

                MyLogin.e("pan", "是上拉加载");
                adapter.addData(list);
            }
        }
        // Example: 10 rows keeps load more open, while 7 or 0 rows end it.
        if (size < limit) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
        // Both indicators are finished whichever gesture started the request, so neither is left
        // spinning.
        smart.finishRefresh();
        smart.finishLoadMore();
    }


    /**
     * 请求失败设置数据操作
     *
     * @param isRefresh
     */

    private void setDataFail(boolean isRefresh) {
        // A failed refresh turns load more back on and shows the empty view with a retry tap.
        if (isRefresh) {
            adapter.setEnableLoadMore(true);
            adapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                @Override
                public void onClick() {
                    addData();
                }
            }));
        } else {
            // Undoes the page++ from onLoadMore so the next load asks for the same page again.
            page--;
            adapter.loadMoreFail();
        }

        smart.finishRefresh();
        smart.finishLoadMore();
    }


    /**
     * Header taps open the panel with one filter's options, and a tap on the blank area closes it
     * without reloading. Grid taps already change the selected ids, so a choice still applies to
     * the next load even when the panel is closed by the blank area.
     */
    @OnClick({R.id.linear_select, R.id.linear_item1, R.id.linear_item2, R.id.linear_item3, R.id.linear_item4, R.id.linear_item5, R.id.text_top_quit, R.id.text_top_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_select://点击空白消失
                linearSelect.setVisibility(View.GONE);
                break;
            case R.id.linear_item1:
                linearSelect.setVisibility(View.VISIBLE);//显示
                selectAge();
                break;

            case R.id.linear_item2:
                linearSelect.setVisibility(View.VISIBLE);//显示
                selectEdution();
                break;
            case R.id.linear_item3:
                linearSelect.setVisibility(View.VISIBLE);//显示
                selectstaust();
                break;

            case R.id.linear_item4:
                linearSelect.setVisibility(View.VISIBLE);//显示
                selectPay();
                break;

            case R.id.linear_item5:
                linearSelect.setVisibility(View.VISIBLE);//显示
                selectAddress();

                break;

            //恢复默认
            case R.id.text_top_quit:
                linearSelect.setVisibility(View.GONE);//隐藏

                // Selected ids go back to their no-filter values: "0" for the grids, and empty for
                // place.
                ageSelectId = "0";
                eduSelectId = "0";
                statusSelectId = "0";
                paySelectId = "0";
                selectLeftId = "";
                addressSelectId = "";

                // Reset only restyles the five headers. The grid option marks are left as they
                // are, and the address marks are cleared so no place filter is sent.
                Reset();
                for (ApiSJHYFL.ListBean bean : addressLeftList) {
                    bean.setIs_del("0");
                }
                for (ApiSJHYFL.ListBean bean : addressRightList) {
                    bean.setIs_del("0");
                }
                // Reloads from page 1 as a refresh, so the rows are replaced.
                page = 1;
                isRefresh = true;
                addData();
                break;
            case R.id.text_top_sure:
                linearSelect.setVisibility(View.GONE);//隐藏
                // Restyles the five headers from the current selected ids before reloading page 1.
                upDataSelect();

                page = 1;
                isRefresh = true;
                addData();
                break;
        }
    }


    /**
     * 恢复默认
     */

    private void Reset() {
        // All five headers get the hint color and the plain arrow, whatever is selected.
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
     * 更新选项显示
     */

    private void upDataSelect() {
        // For the first four headers, an empty id or "0" counts as no filter.
        if (TextUtils.isEmpty(ageSelectId) || "0".equals(ageSelectId)) {
            unSelectImage.setBounds(0, 0, unSelectImage.getMinimumWidth(), unSelectImage.getMinimumHeight());
            textItemSelect1.setTextColor(getColor(R.color.hint_color2));
            textItemSelect1.setCompoundDrawables(null, null, unSelectImage, null);
        } else {
            selectImage.setBounds(0, 0, selectImage.getMinimumWidth(), selectImage.getMinimumHeight());
            textItemSelect1.setTextColor(getColor(R.color.zhuti7));
            textItemSelect1.setCompoundDrawables(null, null, selectImage, null);
        }


        if (TextUtils.isEmpty(eduSelectId) || "0".equals(eduSelectId)) {
            unSelectImage.setBounds(0, 0, unSelectImage.getMinimumWidth(), unSelectImage.getMinimumHeight());
            textItemSelect2.setTextColor(getColor(R.color.hint_color2));
            textItemSelect2.setCompoundDrawables(null, null, unSelectImage, null);
        } else {
            selectImage.setBounds(0, 0, selectImage.getMinimumWidth(), selectImage.getMinimumHeight());
            textItemSelect2.setTextColor(getColor(R.color.zhuti7));
            textItemSelect2.setCompoundDrawables(null, null, selectImage, null);
        }


        if (TextUtils.isEmpty(statusSelectId) || "0".equals(statusSelectId)) {
            unSelectImage.setBounds(0, 0, unSelectImage.getMinimumWidth(), unSelectImage.getMinimumHeight());
            textItemSelect3.setTextColor(getColor(R.color.hint_color2));
            textItemSelect3.setCompoundDrawables(null, null, unSelectImage, null);
        } else {
            selectImage.setBounds(0, 0, selectImage.getMinimumWidth(), selectImage.getMinimumHeight());
            textItemSelect3.setTextColor(getColor(R.color.zhuti7));
            textItemSelect3.setCompoundDrawables(null, null, selectImage, null);
        }


        if (TextUtils.isEmpty(paySelectId) || "0".equals(paySelectId)) {
            unSelectImage.setBounds(0, 0, unSelectImage.getMinimumWidth(), unSelectImage.getMinimumHeight());
            textItemSelect4.setTextColor(getColor(R.color.hint_color2));
            textItemSelect4.setCompoundDrawables(null, null, unSelectImage, null);
        } else {
            selectImage.setBounds(0, 0, selectImage.getMinimumWidth(), selectImage.getMinimumHeight());
            textItemSelect4.setTextColor(getColor(R.color.zhuti7));
            textItemSelect4.setCompoundDrawables(null, null, selectImage, null);
        }


        // The place header checks only for emptiness, so the "0" that addressSelectId takes after
        // the left "全部" row is chosen shows the active style.
        if (TextUtils.isEmpty(addressSelectId)) {
            unSelectImage.setBounds(0, 0, unSelectImage.getMinimumWidth(), unSelectImage.getMinimumHeight());
            textItemSelect5.setTextColor(getColor(R.color.hint_color2));
            textItemSelect5.setCompoundDrawables(null, null, unSelectImage, null);
        } else {
            selectImage.setBounds(0, 0, selectImage.getMinimumWidth(), selectImage.getMinimumHeight());
            textItemSelect5.setTextColor(getColor(R.color.zhuti7));
            textItemSelect5.setCompoundDrawables(null, null, selectImage, null);
        }
    }

    /**
     * 年龄
     */
    private List<ApiSJHYFL.ListBean> ageList = new ArrayList<>();
    /**
     * Id of the chosen age bean; "0" is the "全部" head.
     */
    private String ageSelectId = "0";

    /**
     * Shows the grid and hides the address panel. A new adapter is built over the shared ageList
     * on each opening, so the marks kept in the beans reappear when the panel is reopened.
     */
    private void selectAge() {
        recycleSelectItem.setVisibility(View.VISIBLE);
        linearAddress.setVisibility(View.GONE);

        SelectTypeAdapter ageAdapter = new SelectTypeAdapter();

        recycleSelectItem.setLayoutManager(new GridLayoutManager(mContext, 4));//设置成四列
        recycleSelectItem.setAdapter(ageAdapter);

        ageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped bean and stores its id at once, then restyles header 1
                // without waiting for the confirm button.
                List<ApiSJHYFL.ListBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        ageSelectId = data.get(i).getId();
                        data.get(i).setIs_del("1");
                    } else {
                        data.get(i).setIs_del("0");
                    }
                }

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

        // The shared list itself is handed to the adapter, so the marks set by the listener land
        // in ageList.
        ageAdapter.setNewData(ageList);

    }


    /**
     * 学历
     */
    private List<ApiSJHYFL.ListBean> eduList = new ArrayList<>();
    /**
     * Id of the chosen education bean; "0" is the "全部" head, and addData sends the bean's name.
     */
    private String eduSelectId = "0";

    /**
     * Same flow as selectAge, over eduList, driving header 2.
     */
    private void selectEdution() {
        recycleSelectItem.setVisibility(View.VISIBLE);
        linearAddress.setVisibility(View.GONE);

        SelectTypeAdapter eduAdapter = new SelectTypeAdapter();
        recycleSelectItem.setLayoutManager(new GridLayoutManager(mContext, 4));//设置成四列
        recycleSelectItem.setAdapter(eduAdapter);

        eduAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the tapped bean's id in eduSelectId at once and marks only that bean.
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

        eduAdapter.setNewData(eduList);

    }


    /**
     * 婚姻状态
     */
    private List<ApiSJHYFL.ListBean> statusList = new ArrayList<>();
    /**
     * Id of the chosen marital-status bean; "0" is the "全部" head.
     */
    private String statusSelectId = "0";

    /**
     * Same flow as selectAge, over statusList, driving header 3.
     */
    private void selectstaust() {
        recycleSelectItem.setVisibility(View.VISIBLE);
        linearAddress.setVisibility(View.GONE);

        SelectTypeAdapter staustAdapter = new SelectTypeAdapter();
        recycleSelectItem.setLayoutManager(new GridLayoutManager(mContext, 4));//设置成四列
        recycleSelectItem.setAdapter(staustAdapter);

        staustAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the tapped bean's id in statusSelectId and marks only that bean.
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

        staustAdapter.setNewData(statusList);

    }


    /**
     * 收入情况
     */
    private List<ApiSJHYFL.ListBean> payList = new ArrayList<>();
    /**
     * Id of the chosen income bean; "0" is the "全部" head.
     */
    private String paySelectId = "0";

    /**
     * Same flow as selectAge, over payList, driving header 4.
     */
    private void selectPay() {
        recycleSelectItem.setVisibility(View.VISIBLE);
        linearAddress.setVisibility(View.GONE);

        SelectTypeAdapter payAdapter = new SelectTypeAdapter();
        recycleSelectItem.setLayoutManager(new GridLayoutManager(mContext, 4));//设置成四列
        recycleSelectItem.setAdapter(payAdapter);

        payAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the tapped bean's id in paySelectId and marks only that bean.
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

        payAdapter.setNewData(payList);

    }


    /**
     * 地址
     */
    private List<ApiSJHYFL.ListBean> addressLeftList = new ArrayList<>();
    /**
     * Every city fetched so far, across provinces. Each bean's id is its parent province's id, and
     * it is deduplicated after each fetch.
     */
    private List<ApiSJHYFL.ListBean> addressRightList = new ArrayList<>();
    /**
     * Id of the marked left row. It stays null until the province list loads or the panel first
     * opens with provinces present.
     */
    private String selectLeftId;
    /**
     * Chiled id of the chosen right row, or "0" after the left "全部" row is chosen. Empty or null
     * means no place was chosen.
     */
    private String addressSelectId;

    /**
     * Shows the two-column address panel with new adapters. A left tap rebuilds the right list for
     * that province, and a right tap records the city.
     */
    private void selectAddress() {
        recycleSelectItem.setVisibility(View.GONE);
        linearAddress.setVisibility(View.VISIBLE);

        SelectTypeAddressAdapter addressLeftAdapter = new SelectTypeAddressAdapter();
        SelectTypeAdapter addressRightSelect = new SelectTypeAdapter();

        recycleLeft.setLayoutManager(new LinearLayoutManager(mContext));
        recycleRight.setLayoutManager(new GridLayoutManager(mContext, 3));//设置成三列

        recycleLeft.setAdapter(addressLeftAdapter);
        recycleRight.setAdapter(addressRightSelect);

        //点击左测列表
        addressLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The left selection and its marks change here, and the right list is rebuilt for
                // the chosen province.
                List<ApiSJHYFL.ListBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        selectLeftId = data.get(i).getId();
                        data.get(i).setIs_del("1");
                    } else {
                        data.get(i).setIs_del("0");
                    }
                }
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                // Rebuilds the right list for the new left selection, either locally for "全部" or
                // from a fresh city fetch.
                getReightAddressData(addressRightSelect);

            }
        });

        //点击右测列表
        addressRightSelect.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Clears the marks on every cached city, not only the ones shown, so addData finds
                // at most the one city marked below.
                for (int i = 0; i < addressRightList.size(); i++) {
                    addressRightList.get(i).setIs_del("0");
                }

                // The tapped row may be the "全部" row, which lives only in the shown list. Its
                // chiled id becomes addressSelectId while no cached city stays marked.
                List<ApiSJHYFL.ListBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        addressSelectId = data.get(i).getChiled_id();
                        data.get(i).setIs_del("1");
                    } else {
                        data.get(i).setIs_del("0");
                    }
                }
                adapter.notifyDataSetChanged();

            }
        });


        // Until the province list arrives, both listeners are attached but no rows are shown.
        if (addressLeftList.isEmpty()) {
            return;
        }
        // With no earlier choice, the first row, "全部", becomes the left selection.
        if (TextUtils.isEmpty(selectLeftId)) {
            selectLeftId = addressLeftList.get(0).getId();
            addressLeftList.get(0).setIs_del("1");

        }
        // The right list opens with a "全部" row for the chosen province. That row is marked unless
        // a city id other than the province id is already chosen, and the cached cities of this
        // province follow, with the chosen one marked again.
        List<ApiSJHYFL.ListBean> listRight = new ArrayList<>();

        //从上次选择的数据赋值
        if (!TextUtils.isEmpty(addressSelectId) && !addressSelectId.equals(selectLeftId)) {
            listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "0"));
        } else {
            listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "1"));
        }

        for (int i = 0; i < addressRightList.size(); i++) {//请求到的数据重组数据，将相同父id的数据取出
            if (selectLeftId.equals(addressRightList.get(i).getId())) {
                ApiSJHYFL.ListBean listBean = addressRightList.get(i);

                if (!TextUtils.isEmpty(addressSelectId) && addressSelectId.equals(addressRightList.get(i).getChiled_id())) {
                    listBean.setIs_del("1");
                }

                listRight.add(listBean);

            }
        }

        addressLeftAdapter.setNewData(addressLeftList);
        addressRightSelect.setNewData(listRight);

    }

    /**
     * 获取列表右侧列表
     *
     * @param selectId
     */

    private void getReightAddressData(final String selectId) {
        // Fetches the cities (type "2") of one province and adds them to the shared cache, each
        // tagged with selectId. Nothing is shown here; the panel reads the cache when it is
        // opened.
        OkHttpUtils.post()
                .url(Cofig.url("index/city_list"))
                .addParams("region_id", selectId)
                .addParams("type", "2")
                .build().execute(new MyCallBack3(mContext, false, false) {
            @Override
            protected void myResponse(BaseBean response, int id) {
                if ("200".equals(response.getCode())) {
                    List<ApiS.DataBean> list3 = JSON.parseArray(response.getData(), ApiS.DataBean.class);

                    for (int i = 0; i < list3.size(); i++) {
                        addressRightList.add(new ApiSJHYFL.ListBean(selectId, list3.get(i).getRegion_id(), list3.get(i).getRegion_name(), "0"));
                    }

                    // Drops repeats in case this province's cities were already cached.
                    removeDuplicate(addressRightList);

                } else {
                    ToastUtils.show(response.getMsg());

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
     * 获取选择城市时的数据源
     */
    private void getReightAddressData(final SelectTypeAdapter addressRightAdapter) {
        // A new list is built per left tap and handed to the right adapter once it is ready.
        List<ApiSJHYFL.ListBean> listRight = new ArrayList<>();

        // For the "全部" province, every city mark is cleared and addressSelectId becomes "0". The
        // check below then takes the else branch, so only one marked "全部" row is shown.
        if ("0".equals(selectLeftId)) {
            for (int i = 0; i < addressRightList.size(); i++) {
                addressRightList.get(i).setIs_del("0");
            }
            addressSelectId = selectLeftId;
            //从上次选择的数据赋值
            if (!TextUtils.isEmpty(addressSelectId) && !addressSelectId.equals(selectLeftId)) {
                listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "0"));
            } else {
                listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "1"));
            }
            removeDuplicate(addressRightList);
            addressRightAdapter.setNewData(listRight);

        } else {
            // The new cities are tagged with leftId, captured when the request is sent. The "全部"
            // row and the filter scan use selectLeftId as it stands when the response arrives.
            final String leftId = selectLeftId;
            OkHttpUtils.post()
                    .url(Cofig.url("index/city_list"))
                    .addParams("region_id", leftId)
                    .addParams("type", "2")
                    .build().execute(new MyCallBack3(mContext, false, false) {
                @Override
                protected void myResponse(BaseBean response, int id) {
                    if ("200".equals(response.getCode())) {
                        List<ApiS.DataBean> list3 = JSON.parseArray(response.getData(), ApiS.DataBean.class);

                        //从上次选择的数据赋值
                        if (!TextUtils.isEmpty(addressSelectId) && !addressSelectId.equals(selectLeftId)) {
                            listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "0"));
                        } else {
                            listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "1"));
                        }

                        for (int i = 0; i < list3.size(); i++) {
                            addressRightList.add(new ApiSJHYFL.ListBean(leftId, list3.get(i).getRegion_id(), list3.get(i).getRegion_name(), "0"));
                        }

                        removeDuplicate(addressRightList);

                        for (int i = 0; i < addressRightList.size(); i++) {//请求到的数据重组数据，将相同父id的数据取出
                            if (selectLeftId.equals(addressRightList.get(i).getId())) {
                                ApiSJHYFL.ListBean listBean = addressRightList.get(i);
                                listRight.add(listBean);
                            }
                        }

                        addressRightAdapter.setNewData(listRight);

                    } else {
                        ToastUtils.show(response.getMsg());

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


    /**
     * 数据去重
     */
    private static void removeDuplicate(List<ApiSJHYFL.ListBean> list) {
        // Keeps the first of each group of beans that are equal under ApiSJHYFL.ListBean's equals
        // and hashCode, in their original order.
        HashSet<ApiSJHYFL.ListBean> h = new HashSet<>(list.size());
        List<ApiSJHYFL.ListBean> list1 = new ArrayList<>(list.size());

        for (ApiSJHYFL.ListBean listBean : list) {
            if (h.add(listBean)) {
                list1.add(listBean);
            }
        }

        // Refills the same list object in place, so the field and any adapter holding it see the
        // deduplicated contents.
        list.clear();
        list.addAll(list1);

    }


}
