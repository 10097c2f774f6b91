/*
 * Lists members who can be recommended to the member passed in the launching intent, and sends a
 * recommendation when a row's recommend button is tapped. initData loads the options for five
 * filters: age ranges are built locally, education, marital status and income come from
 * user/select, and provinces and cities come from index/city_list. Each filter tab opens an
 * overlay grid whose taps store a selected id in a field and set is_del "1" on the chosen entry.
 * addData turns those ids and flags into parameters for introducer/referrer_list, and setData or
 * setDataFail apply the page and stop the SmartRefreshLayout indicators. The page and isRefresh
 * fields are shared by the refresh listener, the filter buttons and the response callbacks.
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
import com.jy.hand.adapter.MyUserRecommendAdapter;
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

public class MyUserRecommendActivity extends MyActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;

    /**
     * Dismissed after every referrer_list response, whether it succeeds or fails; its title text
     * is set in initView.
     */
    private LoadingDialog loadingDialog;
    private MyUserRecommendAdapter adapter;
    /**
     * 1-based page number sent to referrer_list. onLoadMore raises it before the request, and
     * refresh, reset and apply all set it back to 1. setDataFail lowers it again after a failed
     * load-more, so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Row count a full page is expected to hold; setData treats any shorter response as the last
     * page.
     */
    private int limit = 10;

    /**
     * Arrow drawables shared by all five filter tabs. Each use calls setBounds first, because
     * setCompoundDrawables draws a drawable with its current bounds.
     */
    private Drawable selectImage;
    private Drawable unSelectImage;
    /**
     * Tells the referrer_list callbacks whether a response replaces the list (true) or is appended
     * to it (false). The callback reads it when the response arrives, not when the request is
     * built.
     */
    boolean isRefresh = true;
    @BindView(R.id.linear_select)
    LinearLayout linearSelect;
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
    @BindView(R.id.recycle_select_item)
    RecyclerView recycleSelectItem;
    @BindView(R.id.linear_address)
    LinearLayout linearAddress;
    @BindView(R.id.recycle_left)
    RecyclerView recycleLeft;
    @BindView(R.id.recycle_right)
    RecyclerView recycleRight;
    /**
     * The member that recommendations are made for. Its id and sex go with every referrer_list
     * request, and its id is the user_id sent by recommend.
     */
    private MyUser.ListBean myUserTA;


    /**
     * Option lists behind the filter grids. Index 0 of each filter list is a "全部" entry with id
     * "0", which addData skips, and an entry whose is_del is "1" is drawn as selected. The flags
     * live on the ListBean objects, so they survive closing and reopening a grid.
     */
    private List<ApiSJHYFL.ListBean> ageList = new ArrayList<>();
    private List<ApiSJHYFL.ListBean> eduList = new ArrayList<>();
    private List<ApiSJHYFL.ListBean> statusList = new ArrayList<>();
    private List<ApiSJHYFL.ListBean> payList = new ArrayList<>();
    /**
     * The left list holds a leading "全部" with id "0" followed by provinces keyed by region id. The
     * right list accumulates cities from every province fetched so far. The pickers match each
     * city's getId() against selectLeftId and read getChiled_id() as the chosen city.
     */
    private List<ApiSJHYFL.ListBean> addressLeftList = new ArrayList<>();
    private List<ApiSJHYFL.ListBean> addressRightList = new ArrayList<>();

    /**
     * Id of the chosen entry in each grid; "0" matches the "全部" entry and makes addData send an
     * empty value for that filter.
     */
    private String ageSelectId = "0";
    private String eduSelectId = "0";
    private String statusSelectId = "0";
    private String paySelectId = "0";
    /**
     * Empty or null while no city is chosen. After a right-column tap it holds that entry's
     * getChiled_id(), which for the right "全部" entry equals the province id.
     */
    private String addressSelectId;//选中的所在城市id
    private String selectLeftId;//选中的左边所在城市id

    private String TAG = "MyUserRecommendActivity";


    /**
     * Besides returning the layout, registers this activity with RxActivityTool each time it is
     * called.
     */
    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_my_user;
    }

    /**
     * Wires up the member list, title bar, loading dialog and the three listeners. The intent must
     * carry a MyUser.ListBean under "data"; otherwise addData and recommend throw
     * NullPointerException when they read its id.
     */
    @Override
    protected void initView() {
        statusBar(this, 2);

        rxTitle.setLeftFinish(this);
        rxTitle.setTitle("推荐会员");

        adapter = new MyUserRecommendAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        selectImage = getResources().getDrawable(R.mipmap.selct_down);
        unSelectImage = getResources().getDrawable(R.mipmap.un_selct_down);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.getTvTitle().setText("请求数据中...");

        myUserTA = (MyUser.ListBean) getIntent().getSerializableExtra("data");
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised and isRefresh cleared before the delayed addData runs, so both
                // the request and its callback see the next page and append mode.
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
                // Load-more is switched off during a refresh. setData turns it back on when the
                // first page has rows, and setDataFail turns it on after a failure.
                page = 1;
                isRefresh = true;
                adapter.setEnableLoadMore(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addData();
                    }
                }, 1000);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the activity's adapter field; the listener's own adapter
                // parameter shadows that field, hence the qualified name.
                MyUser.ListBean listBean = (MyUser.ListBean) MyUserRecommendActivity.this.adapter.getData().get(position);

                if (view.getId() == R.id.button_recommend) {

                    MyLogin.e("pan", "给" + myUserTA.getName() + "推荐了" + listBean.getName());

                    // Sends both ids to introducer/referrer_user; the member list is not reloaded
                    // afterwards.
                    recommend(myUserTA.getId(), listBean.getId());
                }

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                MyUser.ListBean dataBean = (MyUser.ListBean) adapter.getData().get(position);

                // Opens the tapped member's home page, passing the id as the string extra
                // "user_id".
                Intent in = new Intent(mContext, HomePageActivity.class);

                in.putExtra("user_id", dataBean.getId() + "");
                mContext.startActivity(in);
            }
        });
    }

    @Override
    protected void initData() {
        // Queued on the refresh layout, so the first page loads after initData has returned and
        // ageList is filled. The education, marital and income lists may still be empty then,
        // which addData treats as no filter.
        smart.post(new Runnable() {
            @Override
            public void run() {
                addData();
            }
        });

        // Age options are local. Each entry carries an id, the range string addData sends as age,
        // and a label; the "全部" entry carries "1" so it starts selected. For example, picking id
        // "6" makes addData send "38-42".
        ageList.add(new ApiSJHYFL.ListBean("0", "", "全部", "1"));
        ageList.add(new ApiSJHYFL.ListBean("1", "18-22", "18-22岁", "0"));
        ageList.add(new ApiSJHYFL.ListBean("2", "23-27", "23-27岁", "0"));
        ageList.add(new ApiSJHYFL.ListBean("3", "28-32", "28-32岁", "0"));
        ageList.add(new ApiSJHYFL.ListBean("4", "33-37", "33-37岁", "0"));
        ageList.add(new ApiSJHYFL.ListBean("6", "38-42", "38-42岁", "0"));
        ageList.add(new ApiSJHYFL.ListBean("7", "43-47", "43-47岁", "0"));

        // Fetches the option values for education, marital status and income. On a non-200 code
        // only the server message is shown, and those three lists stay empty.
        OkHttpUtils
                .post()
                .url(Cofig.url("user/select"))
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        if ("200".equals(bean.getCode())) {
                            MatingInformation matingInformation = new Gson().fromJson(bean.getData(), MatingInformation.class);

                            //学历 type3、婚姻状态 type4、收入 type11
                            eduList.add(new ApiSJHYFL.ListBean("0", "全部", "1"));
                            statusList.add(new ApiSJHYFL.ListBean("0", "全部", "1"));
                            payList.add(new ApiSJHYFL.ListBean("0", "全部", "1"));

                            // Ids are the server position plus one, and "不限" values are dropped,
                            // so ids can skip. Values [不限, A, B] give eduList ids "0" (全部), "2"
                            // (A) and "3" (B).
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
                            ToastUtils.show(bean.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "信息选项接口异常" + e.toString());
                    }
                });


        // Loads the top-level regions (region_id "1", type "1") for the left column. A failure
        // only shows a toast, leaving addressLeftList empty.
        OkHttpUtils
                .post()
                .url(Cofig.url("index/city_list"))
                .addParams("region_id", "1")
                .addParams("type", "1")
                .build().execute(new MyCallBack3(mContext, false, false) {
            @Override
            protected void myResponse(BaseBean response, int id) {
                if ("200".equals(response.getCode())) {
                    List<ApiS.DataBean> list = JSON.parseArray(response.getData(), ApiS.DataBean.class);
                    // "全部" goes first with id "0"; selectAddress and addData both rely on index 0
                    // being this entry.
                    addressLeftList.add(new ApiSJHYFL.ListBean("0", "全部", "0"));
                    for (int i = 0; i < list.size(); i++) {
                        addressLeftList.add(new ApiSJHYFL.ListBean(list.get(i).getRegion_id(), list.get(i).getRegion_name(), "0"));
                    }
                    // When at least one province arrived, "全部" is preselected and the cities of
                    // the first real province are fetched ahead of time into addressRightList.
                    if (list.size() > 0) {
                        selectLeftId = addressLeftList.get(0).getId();
                        addressLeftList.get(0).setIs_del("1");
                        getReightAddressData(list.get(0).getRegion_id());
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
     * Builds the filter parameters from the stored ids and is_del flags, then requests the current
     * page of referrer_list. The result goes to setData or setDataFail according to isRefresh.
     */
    private void addData() {
        String age = "";
        // Scanning from index 1 means the "全部" entry never yields a value; with no match, age
        // stays empty and no age filter is applied.
        for (int i = 1; i < ageList.size(); i++) {//年龄段，入参格式如 “38-42”
            if (ageSelectId.equals(ageList.get(i).getId())) {
                age = ageList.get(i).getChiled_id();
            }
        }
        String education = "";//学历
        // Education, marital status and income send the option's display text, not its id.
        for (int i = 1; i < eduList.size(); i++) {
            if (eduSelectId.equals(eduList.get(i).getId())) {
                education = eduList.get(i).getName();
            }
        }
        String status = "";//婚姻状态
        for (int i = 1; i < statusList.size(); i++) {
            if (statusSelectId.equals(statusList.get(i).getId())) {
                status = statusList.get(i).getName();
            }
        }
        String income = "";//收入
        for (int i = 1; i < payList.size(); i++) {
            if (paySelectId.equals(payList.get(i).getId())) {
                income = payList.get(i).getName();
            }
        }
        String province = "";
        String city = "";
        // A city flagged in addressRightList wins, and province is filled only when no city is
        // flagged, so at most one of the two is non-empty. A right-column "全部" tap flags no city,
        // so the flagged province is sent instead. With the left "全部" flagged, index 0 is skipped
        // and neither value is sent.
        for (int i = 0; i < addressRightList.size(); i++) {
            if ("1".equals(addressRightList.get(i).getIs_del())) {
                city = addressRightList.get(i).getName();
            }
        }
        if (TextUtils.isEmpty(city)) {
            for (int i = 1; i < addressLeftList.size(); i++) {
                if ("1".equals(addressLeftList.get(i).getIs_del())) {
                    province = addressLeftList.get(i).getName();
                }
            }
        }

        MyLogin.e(TAG, "age = " + age
                + "\n education=" + education
                + "\n status=" + status
                + "\n pay=" + income
                + "\n province=" + province
                + "\n city=" + city);

        // user_id and sex come from myUserTA; filters without a value are sent as empty strings
        // rather than left out.
        OkHttpUtils
                .post()
                .url(Cofig.url("introducer/referrer_list"))
                .addParams("token", MovieUtils.gettk())
                .addParams("user_id", myUserTA.getId() + "")
                .addParams("sex", myUserTA.getSex() + "")
                .addParams("age", age)
                .addParams("education", education)
                .addParams("marital_status", status)
                .addParams("income", income)
                .addParams("province", province)
                .addParams("city", city)
                .addParams("page", page + "")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        if ("200".equals(bean.getCode())) {
                            // On a 200 code the rows replace or extend the adapter's data. Any
                            // other code shows the server message and takes the failure path.
                            MyUser myUser = new Gson().fromJson(bean.getData(), MyUser.class);
                            setData(isRefresh, myUser.getList());
                            loadingDialog.dismiss();
                        } else {
                            ToastUtils.show(bean.getMsg());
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
     * Applies one page. A refresh replaces the data and shows an empty view with a retry when
     * nothing came back; a load-more appends only when rows arrived. With limit 10, 7 rows call
     * loadMoreEnd, while exactly 10 call loadMoreComplete so that another load-more stays
     * possible.
     */
    private void setData(boolean isRefresh, List<MyUser.ListBean> data) {
        // A null list counts as zero rows and is handed to setNewData unchanged.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {//刷新
            adapter.setNewData(data);

            if (size > 0) {
                adapter.setEnableLoadMore(true);
            } else {
                // The retry calls addData directly, leaving page and isRefresh as they are.
                adapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                    @Override
                    public void onClick() {
                        addData();
                    }
                }));
            }
        } else {//添加上拉加载
            // A load-more that returns no rows leaves the data untouched; the size check below
            // then ends load-more.
            if (size > 0) {
                MyLogin.e("pan", "是上拉加载");
                adapter.addData(data);
            }
        }
        if (size < limit) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
        // Both indicators are stopped, whichever gesture started the request.
        smart.finishRefresh();
        smart.finishLoadMore();
    }

    /**
     * On a failed refresh, whatever the adapter held is kept, load-more is enabled and the empty
     * view with a retry is set.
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
            // Rolls back the increment made by onLoadMore. A failed page 3 leaves page at 2, so
            // the next onLoadMore asks for page 3 again.
            page--;
            adapter.loadMoreFail();
        }
        smart.finishRefresh();
        smart.finishLoadMore();
    }


    /**
     * Tabs 1 to 5 open the overlay and rebuild its grid for that filter. Each grid tap already
     * stores its id, so quit and sure differ only in whether those choices are cleared before page
     * 1 is reloaded.
     */
    @OnClick({R.id.linear_item1, R.id.linear_item2, R.id.linear_item3, R.id.linear_item4, R.id.linear_item5, R.id.text_top_quit, R.id.text_top_sure, R.id.linear_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_item1://年龄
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
            // Clears every stored choice and the address flags, returns all five tabs to the
            // unselected look, and reloads page 1 with no filters.
            case R.id.text_top_quit:
                linearSelect.setVisibility(View.GONE);
                ageSelectId = "0";
                eduSelectId = "0";
                statusSelectId = "0";
                paySelectId = "0";
                // An empty selectLeftId makes selectAddress fall back to the "全部" entry the next
                // time the picker opens.
                selectLeftId = "";
                addressSelectId = "";
                for (ApiSJHYFL.ListBean bean : addressLeftList) {
                    bean.setIs_del("0");
                }
                for (ApiSJHYFL.ListBean bean : addressRightList) {
                    bean.setIs_del("0");
                }
                Reset();

                page = 1;
                isRefresh = true;
                addData();
                break;
            // Keeps the choices, redraws each tab from the stored ids, and reloads page 1.
            case R.id.text_top_sure:
                linearSelect.setVisibility(View.GONE);

                upDataSelect();

                page = 1;
                isRefresh = true;
                addData();
                break;
            // Tapping the backdrop only hides the overlay. Choices already tapped stay stored and
            // take effect on the next request, such as a pull-to-refresh.
            case R.id.linear_select:
                linearSelect.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Draws all five tabs in the unselected colour with the unselected arrow; the stored ids are
     * left untouched.
     */
    private void Reset() {
        textItemSelect1.setTextColor(getColor(R.color.hint_color2));
        textItemSelect2.setTextColor(getColor(R.color.hint_color2));
        textItemSelect3.setTextColor(getColor(R.color.hint_color2));
        textItemSelect4.setTextColor(getColor(R.color.hint_color2));
        textItemSelect5.setTextColor(getColor(R.color.hint_color2));

        // Bounds are set once here because the same drawable is attached to all five tabs.
        unSelectImage.setBounds(0, 0, unSelectImage.getMinimumWidth(), unSelectImage.getMinimumHeight());
        textItemSelect1.setCompoundDrawables(null, null, unSelectImage, null);
        textItemSelect2.setCompoundDrawables(null, null, unSelectImage, null);
        textItemSelect3.setCompoundDrawables(null, null, unSelectImage, null);
        textItemSelect4.setCompoundDrawables(null, null, unSelectImage, null);
        textItemSelect5.setCompoundDrawables(null, null, unSelectImage, null);
    }

    /**
     * Redraws each tab from its stored id. For the first four tabs, empty or "0" means unselected.
     * The address tab is highlighted for any non-empty addressSelectId, including a right-column
     * "全部" choice, whose value is the province id or "0".
     */
    private void upDataSelect() {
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

        if (!TextUtils.isEmpty(addressSelectId)) {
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
     * Shows the four-column grid for age and hides the address panel. A new adapter and listener
     * are created each time, and the grid is filled with ageList itself.
     */
    private void selectAge() {
        recycleSelectItem.setVisibility(View.VISIBLE);
        linearAddress.setVisibility(View.GONE);

        SelectTypeAdapter selectTypeAdapter = new SelectTypeAdapter();
        recycleSelectItem.setLayoutManager(new GridLayoutManager(mContext, 4));
        recycleSelectItem.setAdapter(selectTypeAdapter);
        selectTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tapped entry gets is_del "1", so at most one option is flagged. Its id
                // becomes ageSelectId at once, before sure is pressed.
                List<ApiSJHYFL.ListBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        ageSelectId = data.get(i).getId();
                        data.get(i).setIs_del("1");
                    } else {
                        data.get(i).setIs_del("0");
                    }
                }

                // The tab is recoloured immediately; choosing "全部" (id "0") restores the
                // unselected look.
                if ("0".equals(ageSelectId)) {
                    unSelectImage.setBounds(0, 0, unSelectImage.getMinimumWidth(), unSelectImage.getMinimumHeight());
                    textItemSelect1.setTextColor(getColor(R.color.hint_color2));
                    textItemSelect1.setCompoundDrawables(null, null, unSelectImage, null);
                } else {
                    selectImage.setBounds(0, 0, selectImage.getMinimumWidth(), selectImage.getMinimumHeight());
                    textItemSelect1.setTextColor(getColor(R.color.zhuti7));
                    textItemSelect1.setCompoundDrawables(null, null, selectImage, null);
                }
                // Redraws the grid so the moved highlight shows.
                adapter.notifyDataSetChanged();
            }
        });
        selectTypeAdapter.setNewData(ageList);
    }

    /**
     * Same flow as selectAge for education: it writes eduSelectId and recolours the second tab.
     * eduList is empty until user/select has answered.
     */
    private void selectEdution() {
        recycleSelectItem.setVisibility(View.VISIBLE);
        linearAddress.setVisibility(View.GONE);
        SelectTypeAdapter selectTypeAdapter = new SelectTypeAdapter();
        recycleSelectItem.setLayoutManager(new GridLayoutManager(mContext, 4));
        recycleSelectItem.setAdapter(selectTypeAdapter);
        selectTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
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
                if ("0".equals(eduSelectId)) {
                    unSelectImage.setBounds(0, 0, unSelectImage.getMinimumWidth(), unSelectImage.getMinimumHeight());
                    textItemSelect2.setTextColor(getColor(R.color.hint_color2));
                    textItemSelect2.setCompoundDrawables(null, null, unSelectImage, null);
                } else {
                    selectImage.setBounds(0, 0, selectImage.getMinimumWidth(), selectImage.getMinimumHeight());
                    textItemSelect2.setTextColor(getColor(R.color.zhuti7));
                    textItemSelect2.setCompoundDrawables(null, null, selectImage, null);
                }
                adapter.notifyDataSetChanged();
            }
        });
        selectTypeAdapter.setNewData(eduList);
    }

    /**
     * Same flow as selectAge for marital status, writing statusSelectId and recolouring the third
     * tab.
     */
    private void selectstaust() {
        recycleSelectItem.setVisibility(View.VISIBLE);
        linearAddress.setVisibility(View.GONE);
        SelectTypeAdapter selectTypeAdapter = new SelectTypeAdapter();
        recycleSelectItem.setLayoutManager(new GridLayoutManager(mContext, 4));
        recycleSelectItem.setAdapter(selectTypeAdapter);
        selectTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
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
                if ("0".equals(statusSelectId)) {
                    unSelectImage.setBounds(0, 0, unSelectImage.getMinimumWidth(), unSelectImage.getMinimumHeight());
                    textItemSelect3.setTextColor(getColor(R.color.hint_color2));
                    textItemSelect3.setCompoundDrawables(null, null, unSelectImage, null);
                } else {
                    selectImage.setBounds(0, 0, selectImage.getMinimumWidth(), selectImage.getMinimumHeight());
                    textItemSelect3.setTextColor(getColor(R.color.zhuti7));
                    textItemSelect3.setCompoundDrawables(null, null, selectImage, null);
                }
                adapter.notifyDataSetChanged();
            }
        });
        selectTypeAdapter.setNewData(statusList);
    }

    /**
     * Same flow as selectAge for income, writing paySelectId and recolouring the fourth tab.
     */
    private void selectPay() {
        recycleSelectItem.setVisibility(View.VISIBLE);
        linearAddress.setVisibility(View.GONE);
        SelectTypeAdapter selectTypeAdapter = new SelectTypeAdapter();
        recycleSelectItem.setLayoutManager(new GridLayoutManager(mContext, 4));
        recycleSelectItem.setAdapter(selectTypeAdapter);
        selectTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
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

                if ("0".equals(paySelectId)) {
                    unSelectImage.setBounds(0, 0, unSelectImage.getMinimumWidth(), unSelectImage.getMinimumHeight());
                    textItemSelect4.setTextColor(getColor(R.color.hint_color2));
                    textItemSelect4.setCompoundDrawables(null, null, unSelectImage, null);
                } else {
                    selectImage.setBounds(0, 0, selectImage.getMinimumWidth(), selectImage.getMinimumHeight());
                    textItemSelect4.setTextColor(getColor(R.color.zhuti7));
                    textItemSelect4.setCompoundDrawables(null, null, selectImage, null);
                }
                adapter.notifyDataSetChanged();
            }
        });
        selectTypeAdapter.setNewData(payList);


    }

    /**
     * Shows the two-column region picker. Until the initData request has filled addressLeftList
     * with at least its "全部" entry, both columns stay empty.
     */
    private void selectAddress() {
        recycleSelectItem.setVisibility(View.GONE);
        linearAddress.setVisibility(View.VISIBLE);
        // The left column lists provinces in a single column; the right column shows the chosen
        // province's cities in three columns. Both adapters are created new each time the picker
        // opens.
        SelectTypeAddressAdapter selectTypeAddressAdapter = new SelectTypeAddressAdapter();
        SelectTypeAdapter adapterRightSelect = new SelectTypeAdapter();
        recycleLeft.setLayoutManager(new LinearLayoutManager(mContext));
        recycleRight.setLayoutManager(new GridLayoutManager(mContext, 3));
        recycleLeft.setAdapter(selectTypeAddressAdapter);
        recycleRight.setAdapter(adapterRightSelect);

        // A left tap flags that province, stores it in selectLeftId, and rebuilds the right column
        // through the adapter overload of getReightAddressData, which may fetch the cities first.
        // addressSelectId is kept as it was.
        selectTypeAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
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
                getReightAddressData(adapterRightSelect);
            }
        });
        adapterRightSelect.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flags are cleared on every accumulated city, not only the visible ones, so
                // addData finds at most one flagged city across all provinces.
                for (int i = 0; i < addressRightList.size(); i++) {
                    addressRightList.get(i).setIs_del("0");
                }
                List<ApiSJHYFL.ListBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        // Holds a city's region id, or the province id for the "全部" entry. That
                        // entry is not in addressRightList, so no city stays flagged and addData
                        // sends the flagged province instead.
                        addressSelectId = data.get(i).getChiled_id();
                        data.get(i).setIs_del("1");
                    } else {
                        data.get(i).setIs_del("0");
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        if (addressLeftList.isEmpty()) {
            return;
        }
        // Falls back to the "全部" entry at index 0 when no province has been picked.
        if (TextUtils.isEmpty(selectLeftId)) {//如果未选中
            selectLeftId = addressLeftList.get(0).getId();
            addressLeftList.get(0).setIs_del("1");
        }
        List<ApiSJHYFL.ListBean> listRight = new ArrayList<>();

        // The right "全部" entry uses the province id as both of its ids. It is shown selected
        // unless a different city is stored: with selectLeftId "5", an addressSelectId of "" or
        // "5" flags it, while "12" does not.
        if (!TextUtils.isEmpty(addressSelectId) && !addressSelectId.equals(selectLeftId)) {
            listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "0"));
        } else {
            listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "1"));
        }

        // Only cities tagged with the current province are shown, and the stored city gets its
        // flag back. These are the same objects held in addressRightList, so later taps reach
        // addData.
        for (int i = 0; i < addressRightList.size(); i++) {
            if (selectLeftId.equals(addressRightList.get(i).getId())) {
                ApiSJHYFL.ListBean listBean = addressRightList.get(i);
                if (!TextUtils.isEmpty(addressSelectId) && addressSelectId.equals(addressRightList.get(i).getChiled_id())) {
                    listBean.setIs_del("1");
                }
                listRight.add(listBean);
            }
        }


        // The left adapter receives addressLeftList itself, so its flags persist like those of the
        // other filter lists.
        selectTypeAddressAdapter.setNewData(addressLeftList);
        adapterRightSelect.setNewData(listRight);
    }

    /**
     * Asks the server to recommend to_user_id to user_id. The returned message is shown as a toast
     * whatever the code.
     */
    private void recommend(int user_id, int to_user_id) {
        OkHttpUtils
                .post()
                .url(Cofig.url("introducer/referrer_user"))
                .addParams("token", MovieUtils.gettk())
                .addParams("user_id", user_id + "")
                .addParams("to_user_id", to_user_id + "")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        ToastUtils.show(bean.getMsg());
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        ToastUtils.show("请检查网络");
                        MyLogin.e(TAG, "推荐用户给指定会员接口异常" + e.toString());
                    }
                });
    }

    /**
     * Fetches one province's cities (type "2") and appends them to addressRightList, tagged with
     * that province id. initData uses it to preload the first province; it updates no adapter.
     */
    private void getReightAddressData(String selectId) {
        OkHttpUtils
                .post()
                .url(Cofig.url("index/city_list"))
                .addParams("region_id", selectId)
                .addParams("type", "2")
                .build().execute(new MyCallBack3(mContext, false, false) {
            @Override
            protected void myResponse(BaseBean response, int id) {
                if ("200".equals(response.getCode())) {
                    List<ApiS.DataBean> list = JSON.parseArray(response.getData(), ApiS.DataBean.class);
                    for (int i = 0; i < list.size(); i++) {
                        addressRightList.add(new ApiSJHYFL.ListBean(selectId, list.get(i).getRegion_id(), list.get(i).getRegion_name(), "0"));
                    }
                    // Drops any entry that removeDuplicate's HashSet finds equal to an earlier
                    // one.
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
     * Rebuilds the right column after a left tap. For the left "全部" (id "0"), the column holds
     * only its own "全部" entry and nothing is fetched. Otherwise the province's cities are fetched,
     * merged into addressRightList, and filtered by selectLeftId.
     */
    private void getReightAddressData(SelectTypeAdapter adapterRightSelect) {
        List<ApiSJHYFL.ListBean> listRight = new ArrayList<>();
        if ("0".equals(selectLeftId)) {
            if (!TextUtils.isEmpty(addressSelectId) && !addressSelectId.equals(selectLeftId)) {
                listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "0"));
            } else {
                listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "1"));
            }
            removeDuplicate(addressRightList);
            adapterRightSelect.setNewData(listRight);
        } else {
            // Captured at call time, so cities are tagged with the province they were requested
            // for, even if another province is tapped before the response arrives.
            final String requestLeftId = selectLeftId;
            OkHttpUtils
                    .post()
                    .url(Cofig.url("index/city_list"))
                    .addParams("region_id", selectLeftId)
                    .addParams("type", "2")
                    .build().execute(new MyCallBack3(mContext, false, false) {
                @Override
                protected void myResponse(BaseBean response, int id) {
                    if ("200".equals(response.getCode())) {
                        List<ApiS.DataBean> list = JSON.parseArray(response.getData(), ApiS.DataBean.class);
                        // The "全部" entry here and the filter below read selectLeftId when the
                        // response arrives, while the tagging uses requestLeftId.
                        if (!TextUtils.isEmpty(addressSelectId) && !addressSelectId.equals(selectLeftId)) {
                            listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "0"));
                        } else {
                            listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "1"));
                        }
                        for (int i = 0; i < list.size(); i++) {
                            addressRightList.add(new ApiSJHYFL.ListBean(requestLeftId, list.get(i).getRegion_id(), list.get(i).getRegion_name(), "0"));
                        }
                        // After de-duplication, the cities tagged with the current province follow
                        // the "全部" entry. On a non-200 code the right column keeps its previous
                        // contents.
                        removeDuplicate(addressRightList);
                        for (int i = 0; i < addressRightList.size(); i++) {
                            if (selectLeftId.equals(addressRightList.get(i).getId())) {
                                listRight.add(addressRightList.get(i));
                            }
                        }

                        adapterRightSelect.setNewData(listRight);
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
     * Keeps the first element of each group the HashSet treats as equal, as decided by ListBean's
     * equals and hashCode, and keeps the original order.
     */
    private static void removeDuplicate(List<ApiSJHYFL.ListBean> list) {
        HashSet<ApiSJHYFL.ListBean> h = new HashSet<ApiSJHYFL.ListBean>(list.size());
        List<ApiSJHYFL.ListBean> listTemp = new ArrayList<ApiSJHYFL.ListBean>(list.size());
        for (ApiSJHYFL.ListBean bean : list) {
            if (h.add(bean)) {
                listTemp.add(bean);
            }
        }
        // Cleared and refilled in place rather than replaced, so every holder of this list, such
        // as the addressRightList field, sees the result.
        list.clear();
        list.addAll(listTemp);
    }

}
