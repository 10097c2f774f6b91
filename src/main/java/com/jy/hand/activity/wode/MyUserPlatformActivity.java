/*
 * Shows a paged list of platform users that can be narrowed by age, education, marital status,
 * income and region, each picked from a drop-down panel of chips. Option lists are filled once in
 * initData, partly hard-coded and partly from the user/select and index/city_list endpoints. Chip
 * clicks only change the *SelectId fields and the is_del flags; nothing is queried until the
 * confirm or reset button calls addData for page 1. addData turns the selections into text
 * parameters for introducer/user_list, and setData or setDataFail then update the adapter and end
 * the SmartRefreshLayout gesture. Region choice has two levels: the left list holds top-level
 * regions, addressRightList caches the child regions fetched for each one, and the right panel is
 * rebuilt from that cache.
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
import com.jy.hand.activity.chat.chat.ChatActivity;
import com.jy.hand.adapter.MyUserPlatformAdapter;
import com.jy.hand.adapter.SelectTypeAdapter;
import com.jy.hand.adapter.SelectTypeAddressAdapter;
import com.jy.hand.bean.ApiS;
import com.jy.hand.bean.ApiSJHYFL;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.MatingInformation;
import com.jy.hand.bean.a9.MyUser2;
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
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;

/**
 * 平台用户 页面
 */
public class MyUserPlatformActivity extends MyActivity {
    @BindView(R.id.rx_title)
    RxTitle rxTitle;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;

    @BindView(R.id.recycle_select_item)
    RecyclerView recycleSelectItem;//筛选选项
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
    /**
     * Overlay that holds the filter panels; the header clicks show it, and confirm, reset or a tap
     * on the overlay itself hide it.
     */
    @BindView(R.id.linear_select)
    LinearLayout linearSelect;

    /**
     * Holds the two region lists and is shown in place of recycleSelectItem only while the region
     * header is open.
     */
    @BindView(R.id.linear_address)
    LinearLayout linearAddress;
    @BindView(R.id.recycle_left)
    RecyclerView recycleLeft;
    @BindView(R.id.recycle_right)
    RecyclerView recycleRight;

    /**
     * Its title is set in initView, and every introducer/user_list callback dismisses it, on
     * success and on failure alike.
     */
    private LoadingDialog loadingDialog;
    private MyUserPlatformAdapter adapter;
    /**
     * Down-arrow drawables drawn on the right of the five header texts; selectImage marks a header
     * whose filter is active. Each use sets the bounds first, because setCompoundDrawables draws
     * with the drawable's current bounds.
     */
    private Drawable selectImage;
    private Drawable unSelectImage;
    /**
     * One-based page sent to the server; load-more raises it by one and setDataFail lowers it
     * again when that page fails.
     */
    private int page = 1;
    /**
     * Not sent with the request; setData only compares it with the number of returned rows to
     * decide whether more pages exist.
     */
    private int limit = 10;//每次加载条数
    /**
     * The callbacks read it when the response arrives, so they follow whichever gesture set it
     * last.
     */
    boolean isRefresh = true;//用于判断是刷新还是加载更多

    /**
     * In every option list, is_del "1" marks the highlighted chip, and index 0 is a "全部" entry
     * whose id is "0".
     */
    private List<ApiSJHYFL.ListBean> ageList = new ArrayList<>();//年龄
    private List<ApiSJHYFL.ListBean> eduList = new ArrayList<>();//学历
    private List<ApiSJHYFL.ListBean> statusList = new ArrayList<>();//婚姻状况
    private List<ApiSJHYFL.ListBean> payList = new ArrayList<>();//收入
    private List<ApiSJHYFL.ListBean> addressLeftList = new ArrayList<>();//地区
    private List<ApiSJHYFL.ListBean> addressRightList = new ArrayList<>();//地区
    /**
     * selectLeftId is the id of the highlighted left-hand region, where "0" is the "全部" row;
     * addressSelectId is the chiled_id of the highlighted right-hand chip and stays empty until
     * one is picked.
     */
    private String selectLeftId;//地址
    private String addressSelectId;//地址
    /**
     * "0" means no filter. upDataSelect and the chip handlers treat "0", and upDataSelect also
     * treats an empty id, as unselected.
     */
    private String ageSelectId = "0";
    private String eduSelectId = "0";
    private String statusSelectId = "0";
    private String paySelectId = "0";

    private String TAG = "MyUserPlatformActivity";

    @Override
    protected int getLayoutId() {
        // Registers this activity with RxActivityTool before handing back the layout for the base
        // class to inflate.
        RxActivityTool.addActivity(this);
        return R.layout.activity_my_user;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        rxTitle.setTitle("平台用户列表");

        adapter = new MyUserPlatformAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        // Loaded once and shared by all five headers, so each header swaps the same two drawable
        // objects.
        selectImage = getResources().getDrawable(R.mipmap.selct_down);
        unSelectImage = getResources().getDrawable(R.mipmap.un_selct_down);


        loadingDialog = new LoadingDialog(this);
        loadingDialog.getTvTitle().setText("请求数据中...");


        // Both gestures set page and isRefresh before the delayed addData, because addData sends
        // page and its callback reads isRefresh.
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Asks for the next page; if it fails, setDataFail steps page back so the same
                // page is requested again.
                page = page + 1;
                isRefresh = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addData();
                    }
                }, 500);
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                // Adapter load-more stays off while a refresh is pending; setData turns it back on
                // when rows arrive, and setDataFail turns it on after a failure.
                adapter.setEnableLoadMore(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addData();
                    }
                }, 1000);
            }
        });

        // A row tap opens HomePageActivity for that user, passing the numeric id as a string
        // extra.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                MyUser2.ListBean listBean = MyUserPlatformActivity.this.adapter.getData().get(position);
                Intent intent = new Intent(mContext, HomePageActivity.class);
                intent.putExtra("user_id", listBean.getId() + "");
                mContext.startActivity(intent);

            }
        });


        // Only button_recommend is handled. It opens a one-to-one chat whose peer id is "Q" plus
        // the row's red_id and whose title is red_name.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyUser2.ListBean listBean = MyUserPlatformActivity.this.adapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.button_recommend:

                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId("Q"+ listBean.getRed_id());
                        chatInfo.setChatName(listBean.getRed_name());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        // The chat is started from mContext, so the new-task flag is added.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        break;
                }
            }
        });

    }

    @Override
    protected void initData() {

        // Posted to the refresh layout so it runs after the view is attached. At that point every
        // select id is "0" and the region lists are empty, so the first request carries no
        // filters, whether or not the option requests below have returned.
        smart.post(new Runnable() {
            @Override
            public void run() {
                addData();
            }
        });


        // Age options are hard-coded with the four-argument constructor, and addData sends the
        // second argument, read through getChiled_id. For example, ageSelectId "2" sends age
        // "23-27".
        ageList.add(new ApiSJHYFL.ListBean("0", "", "全部", "1"));
        ageList.add(new ApiSJHYFL.ListBean("1", "18-22", "18-22岁", "0"));
        ageList.add(new ApiSJHYFL.ListBean("2", "23-27", "23-27岁", "0"));
        ageList.add(new ApiSJHYFL.ListBean("3", "28-32", "28-32岁", "0"));
        ageList.add(new ApiSJHYFL.ListBean("4", "33-37", "33-37岁", "0"));
        ageList.add(new ApiSJHYFL.ListBean("6", "38-42", "38-42岁", "0"));
        ageList.add(new ApiSJHYFL.ListBean("7", "43-47", "43-47岁", "0"));

        // Fills the education, marital-status and income chip lists from the type3, type4 and
        // type11 arrays of the response.
        OkHttpUtils
                .post()
                .url(Cofig.url("user/select"))
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean baseBean, int id) {
                        if ("200".equals(baseBean.getCode())) {
                            MatingInformation matingInformation = new Gson().fromJson(baseBean.getData(), MatingInformation.class);
                            // Each list starts with a "全部" entry whose id is "0", selected by
                            // default, which addData skips because it starts at index 1.
                            eduList.add(new ApiSJHYFL.ListBean("0", "全部", "1"));
                            statusList.add(new ApiSJHYFL.ListBean("0", "全部", "1"));
                            payList.add(new ApiSJHYFL.ListBean("0", "全部", "1"));
                            // Chip ids are the server index plus one, and values equal to "不限" are
                            // dropped, so ids can have gaps. For type3 values [不限, A, B], A gets
                            // id "2" and B gets id "3". addData sends the value text, not the id.
                            for (int i = 0; i < matingInformation.getData().getType3().size(); i++) {//学历
                                if (!"不限".equals(matingInformation.getData().getType3().get(i).getValue())) {
                                    eduList.add(new ApiSJHYFL.ListBean((i + 1) + "", matingInformation.getData().getType3().get(i).getValue(), "0"));
                                }
                            }

                            for (int i = 0; i < matingInformation.getData().getType4().size(); i++) {//婚姻状况
                                if (!"不限".equals(matingInformation.getData().getType4().get(i).getValue())) {
                                    statusList.add(new ApiSJHYFL.ListBean((i + 1) + "", matingInformation.getData().getType4().get(i).getValue(), "0"));
                                }
                            }

                            for (int i = 0; i < matingInformation.getData().getType11().size(); i++) {//收入
                                if (!"不限".equals(matingInformation.getData().getType11().get(i).getValue())) {
                                    payList.add(new ApiSJHYFL.ListBean((i + 1) + "", matingInformation.getData().getType11().get(i).getValue(), "0"));
                                }
                            }


                        } else {
                            ToastUtils.show(baseBean.getMsg());

                        }

                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "信息选项接口异常" + e.toString());
                    }
                });

        // Loads the top-level regions (region_id "1", type "1") into addressLeftList, after a
        // leading "全部" row whose id is "0".
        OkHttpUtils
                .post()
                .url(Cofig.url("index/city_list"))
                .addParams("region_id", "1")
                .addParams("type", "1")
                .build()
                .execute(new MyCallBack3(mContext, false, false) {
                    @Override
                    protected void myResponse(BaseBean baseBean, int id) {
                        if ("200".equals(baseBean.getCode())) {
                            List<ApiS.DataBean> dataBeanList = JSON.parseArray(baseBean.getData(), ApiS.DataBean.class);
                            addressLeftList.add(new ApiSJHYFL.ListBean("0", "全部", "0"));
                            for (int i = 0; i < dataBeanList.size(); i++) {
                                addressLeftList.add(new ApiSJHYFL.ListBean(dataBeanList.get(i).getRegion_id(), dataBeanList.get(i).getRegion_name(), "0"));
                            }
                            // When regions exist, the "全部" row is highlighted with selectLeftId
                            // "0", and the children of the first real region are prefetched into
                            // addressRightList.
                            if (dataBeanList.size() > 0) {//有数据 要求默认选中第一行数据
                                selectLeftId = addressLeftList.get(0).getId();
                                addressLeftList.get(0).setIs_del("1");
                                getReightAddressData(dataBeanList.get(0).getRegion_id());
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
     * Builds the filter parameters from the current selections and requests the current page. Each
     * loop starts at index 1, so a "全部" choice (id "0") matches nothing and sends an empty string.
     * For example, statusSelectId "3" sends the name of the statusList entry whose id is "3".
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
        String pay = "";
        for (int i = 1; i < payList.size(); i++) {
            if (paySelectId.equals(payList.get(i).getId())) {
                pay = payList.get(i).getName();
            }
        }

        // The city is the name of a flagged row in the whole cross-region cache; if several are
        // flagged, the last one wins.
        String city = "";
        String province = "";
        for (int i = 0; i < addressRightList.size(); i++) {
            if ("1".equals(addressRightList.get(i).getIs_del())) {
                city = addressRightList.get(i).getName();
            }
        }

        // The top-level region is sent only when no city is flagged. Its loop also starts at 1, so
        // a highlighted "全部" row sends an empty province and no region filter.
        if (TextUtils.isEmpty(city)) {
            for (int i = 1; i < addressLeftList.size(); i++) {
                if ("1".equals(addressLeftList.get(i).getIs_del())) {
                    province = addressLeftList.get(i).getName();
                }
            }
        }

        // Logs the resolved filter values before the request goes out.
        MyLogin.e(TAG, "age = " + age + "\n education=" + education + "\n status=" + status + "\n pay=" + pay + "\n province=" + province + "\n city=" + city);

        OkHttpUtils
                .post()
                .url(Cofig.url("introducer/user_list"))
                .addParams("token", MovieUtils.gettk())
                .addParams("age", "" + age)
                .addParams("education", "" + education)
                .addParams("marital_status", "" + status)
                .addParams("income", "" + pay)
                .addParams("province", "" + province)
                .addParams("city", "" + city)
                .addParams("page", "" + page)
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean baseBean, int id) {
                        if ("200".equals(baseBean.getCode())) {
                            MyUser2 listBeans = new Gson().fromJson(baseBean.getData(), MyUser2.class);
                            // isRefresh is read here, at response time, and not captured when the
                            // request was made.
                            setData(isRefresh, listBeans.getList());
                            loadingDialog.dismiss();
                        } else {
                            ToastUtils.show(baseBean.getMsg());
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
     * Applies one page of results. A refresh replaces the adapter data; a load-more appends it. It
     * then marks the end of paging and stops both refresh-layout animations.
     */
    private void setData(boolean isReflush, List<MyUser2.ListBean> list) {
        // A null list counts as zero rows, so the empty view and the end-of-list handling still
        // apply.
        int size = list == null ? 0 : list.size();
        if (isReflush) {
            adapter.setNewData(list);
            if (size > 0) {
                adapter.setEnableLoadMore(true);
            } else {
                // Tapping the empty view calls addData again with the current page and isRefresh
                // unchanged.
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
                adapter.addData(list);
            }
        }
        // A short page means there is no more data. With limit 10, a reply of 7 rows calls
        // loadMoreEnd, while a reply of 10 rows calls loadMoreComplete so the next scroll can
        // fetch page + 1.
        if (size < limit) {
            adapter.loadMoreEnd(isReflush);
        } else {
            adapter.loadMoreComplete();
        }
        // Both are finished because only one of the two gestures is active, and the other call has
        // nothing to stop.
        smart.finishRefresh();
        smart.finishLoadMore();
    }

    /**
     * On a failed refresh it shows the retry empty view and re-enables load-more. On a failed
     * load-more it undoes the page step: if page was raised to 3 and failed, it goes back to 2, so
     * the next load-more asks for 3 again.
     */
    private void setDataFail(boolean isReflush) {
        if (isReflush) {
            adapter.setEnableLoadMore(true);
            adapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                @Override
                public void onClick() {
                    addData();
                }
            }));
        } else {
            page = page - 1;
            adapter.loadMoreFail();
        }
        smart.finishRefresh();
        smart.finishLoadMore();
    }


    /**
     * Handles the header buttons, the confirm and reset buttons, and the overlay tap. Only confirm
     * and reset send a new request.
     */
    @OnClick({R.id.text_top_quit, R.id.text_top_sure, R.id.linear_item1, R.id.linear_item2, R.id.linear_item3, R.id.linear_item4, R.id.linear_item5, R.id.linear_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clears every filter id and every region flag, restores the grey headers, and reloads
            // page 1 as a refresh. selectLeftId becomes empty, so selectAddress will pick the
            // first left row again.
            case R.id.text_top_quit://重置
                linearSelect.setVisibility(View.GONE);
                ageSelectId = "0";
                eduSelectId = "0";
                statusSelectId = "0";
                paySelectId = "0";
                selectLeftId = "";
                addressSelectId = "";
                for (int i = 0; i < addressRightList.size(); i++) {
                    addressRightList.get(i).setIs_del("0");
                }
                for (int i = 0; i < addressLeftList.size(); i++) {
                    addressLeftList.get(i).setIs_del("0");
                }

                Reset();
                page = 1;
                isRefresh = true;
                addData();
                break;
            // Recolours each header from the stored ids, then reloads page 1 with refresh
            // semantics using the chips chosen so far.
            case R.id.text_top_sure://确定
                linearSelect.setVisibility(View.GONE);
                upDataSelect();
                page = 1;
                isRefresh = true;
                addData();
                break;

            case R.id.linear_select://关闭筛选
                linearSelect.setVisibility(View.GONE);
                break;
            // Each header opens the overlay and rebuilds the chip grid for its own option list.
            case R.id.linear_item1://年龄
                linearSelect.setVisibility(View.VISIBLE);
                selectAge();
                break;
            case R.id.linear_item2://学历
                linearSelect.setVisibility(View.VISIBLE);
                selectEdution();
                break;
            case R.id.linear_item3://婚姻状况
                linearSelect.setVisibility(View.VISIBLE);
                selectstaust();
                break;
            case R.id.linear_item4://收入
                linearSelect.setVisibility(View.VISIBLE);
                selectPay();
                break;
            case R.id.linear_item5://地区
                linearSelect.setVisibility(View.VISIBLE);
                selectAddress();
                break;
        }
    }

    /**
     * Puts all five headers back in the unselected style, with grey text and the plain arrow.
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
     * Syncs each header with its id: a non-empty id other than "0" gives the highlighted colour
     * and arrow. The region header only checks whether addressSelectId is empty.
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
     * Binds a new 4-column chip grid to ageList each time it opens. The listener is attached
     * before the data, and the chips show the is_del flags left by earlier picks.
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
                // Exactly one chip ends up flagged: the tapped one sets is_del "1" and its id goes
                // into ageSelectId, and every other chip is cleared.
                List<ApiSJHYFL.ListBean> listBeanList = adapter.getData();
                for (int i = 0; i < listBeanList.size(); i++) {
                    if (position == i) {
                        ageSelectId = listBeanList.get(i).getId();
                        listBeanList.get(i).setIs_del("1");
                    } else {
                        listBeanList.get(i).setIs_del("0");
                    }
                }

                // The header updates at once, before confirm. Picking "全部" (id "0") restores the
                // unselected style.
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
     * Same flow as selectAge, but for eduList, writing eduSelectId and styling the second header.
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
                List<ApiSJHYFL.ListBean> listBeanList = adapter.getData();
                for (int i = 0; i < listBeanList.size(); i++) {
                    if (position == i) {
                        eduSelectId = listBeanList.get(i).getId();
                        listBeanList.get(i).setIs_del("1");
                    } else {
                        listBeanList.get(i).setIs_del("0");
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
     * Same flow as selectAge, but for statusList, writing statusSelectId and styling the third
     * header.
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
                List<ApiSJHYFL.ListBean> listBeanList = adapter.getData();
                for (int i = 0; i < listBeanList.size(); i++) {
                    if (position == i) {
                        statusSelectId = listBeanList.get(i).getId();
                        listBeanList.get(i).setIs_del("1");
                    } else {
                        listBeanList.get(i).setIs_del("0");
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
     * Same flow as selectAge, but for payList, writing paySelectId and styling the fourth header.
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
                List<ApiSJHYFL.ListBean> listBeanList = adapter.getData();
                for (int i = 0; i < listBeanList.size(); i++) {
                    if (position == i) {
                        paySelectId = listBeanList.get(i).getId();
                        listBeanList.get(i).setIs_del("1");
                    } else {
                        listBeanList.get(i).setIs_del("0");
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
     * Opens the two-level region picker. The left list is addressLeftList; the right grid is built
     * here as a "全部" chip followed by the cached child regions whose id equals selectLeftId.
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

        // A left tap moves the highlight and selectLeftId to the tapped region, then rebuilds the
        // right grid through getReightAddressData, which may fetch that region's children first.
        adapterLeft.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ApiSJHYFL.ListBean> listBeanList = adapter.getData();
                for (int i = 0; i < listBeanList.size(); i++) {
                    if (position == i) {
                        selectLeftId = listBeanList.get(i).getId();
                        listBeanList.get(i).setIs_del("1");
                    } else {
                        listBeanList.get(i).setIs_del("0");
                    }
                }
                adapter.notifyDataSetChanged();
                getReightAddressData(adapterRightSelect);
            }
        });


        // Clears the flags on the whole cache, not only on this region's entries, so a city picked
        // under another region is no longer flagged when addData scans addressRightList.
        adapterRightSelect.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < addressRightList.size(); i++) {
                    addressRightList.get(i).setIs_del("0");//将所有状态还原
                }
                List<ApiSJHYFL.ListBean> listBeanList = adapter.getData();
                for (int i = 0; i < listBeanList.size(); i++) {
                    if (position == i) {
                        // The "全部" chip carries selectLeftId as its chiled_id, so picking it
                        // stores the region id in addressSelectId.
                        addressSelectId = listBeanList.get(i).getChiled_id();
                        listBeanList.get(i).setIs_del("1");
                    } else {
                        listBeanList.get(i).setIs_del("0");
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });


        // After a reset, or before any left row is chosen, the first left row is used. If the
        // region list has not loaded, the method returns with the new adapters still empty.
        if (TextUtils.isEmpty(selectLeftId)) {
            if (addressLeftList.isEmpty()) {
                return;
            }
            selectLeftId = addressLeftList.get(0).getId();
            addressLeftList.get(0).setIs_del("1");
        }

        List<ApiSJHYFL.ListBean> listRight = new ArrayList<>();
        // The "全部" chip is highlighted when no right-hand chip was picked, or when the pick was
        // this region's own "全部" chip, whose chiled_id is the region id.
        if (TextUtils.isEmpty(addressSelectId) || addressSelectId.equals(selectLeftId)) {
            listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "1"));
        } else {
            listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "0"));
        }

        for (int i = 0; i < addressRightList.size(); i++) {
            if (selectLeftId.equals(addressRightList.get(i).getId())) {
                ApiSJHYFL.ListBean listBean = addressRightList.get(i);

                // Re-flags the cached city that was picked earlier, so reopening the panel shows
                // the previous choice.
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
     * Fetches the children of one region (type "2") and appends them to the cache, each tagged
     * with the parent region_id as its id. Startup uses it to prefetch the first region without
     * touching any adapter.
     */
    private void getReightAddressData(final String region_id) {//直属地区拉取的数据
        OkHttpUtils
                .post()
                .url(Cofig.url("index/city_list"))
                .addParams("region_id", region_id)
                .addParams("type", "2")
                .build()
                .execute(new MyCallBack3(mContext, false, false) {
                    @Override
                    protected void myResponse(BaseBean baseBean, int id) {
                        if ("200".equals(baseBean.getCode())) {
                            List<ApiS.DataBean> dataBeanList = JSON.parseArray(baseBean.getData(), ApiS.DataBean.class);
                            for (int i = 0; i < dataBeanList.size(); i++) {
                                //将所有地区添加
                                addressRightList.add(new ApiSJHYFL.ListBean(region_id, dataBeanList.get(i).getRegion_id(), dataBeanList.get(i).getRegion_name(), "0"));
                            }
                            //去除重复元素
                            removeDuplicate(addressRightList);
                        } else {
                            ToastUtils.show(baseBean.getMsg());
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
     * Builds the right grid for the current left selection. It always starts with a "全部" chip,
     * which is unselected only when a different chip was picked, and follows it with that region's
     * cached children.
     */
    private void getReightAddressData(final SelectTypeAdapter adapterRightSelect) {
        List<ApiSJHYFL.ListBean> listRight = new ArrayList<>();
        // The "全部" row (id "0") has no children to fetch, so the grid shows only its "全部" chip and
        // no request is made.
        if ("0".equals(selectLeftId)) {
            if (!TextUtils.isEmpty(addressSelectId) && !addressSelectId.equals(selectLeftId)) {
                listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "0"));
            } else {
                listRight.add(new ApiSJHYFL.ListBean(selectLeftId, selectLeftId, "全部", "1"));
            }
            removeDuplicate(addressRightList);
            adapterRightSelect.setNewData(listRight);
            return;
        }


        // The region id is captured so the response can tell whether the user has moved to another
        // left row in the meantime.
        final String leftId = selectLeftId;
        OkHttpUtils
                .post()
                .url(Cofig.url("index/city_list"))
                .addParams("region_id", leftId)
                .addParams("type", "2")
                .build()
                .execute(new MyCallBack3(mContext, false, false) {
                    @Override
                    protected void myResponse(BaseBean baseBean, int id) {
                        if ("200".equals(baseBean.getCode())) {

                            List<ApiS.DataBean> dataBeanList = JSON.parseArray(baseBean.getData(), ApiS.DataBean.class);
                            if (!TextUtils.isEmpty(addressSelectId) && !addressSelectId.equals(leftId)) {
                                listRight.add(new ApiSJHYFL.ListBean(leftId, leftId, "全部", "0"));
                            } else {
                                listRight.add(new ApiSJHYFL.ListBean(leftId, leftId, "全部", "1"));
                            }

                            for (int i = 0; i < dataBeanList.size(); i++) {
                                // Every child is added to the cache even when it is already there;
                                // removeDuplicate below drops the repeats.
                                addressRightList.add(new ApiSJHYFL.ListBean(leftId, dataBeanList.get(i).getRegion_id(), dataBeanList.get(i).getRegion_name(), "0"));//将所有地区添加
                            }
                            //去除重复元素
                            removeDuplicate(addressRightList);
                            // If another left row was tapped before this reply arrived, the
                            // fetched children stay cached, but the grid is not overwritten with
                            // the wrong region.
                            if (!TextUtils.equals(leftId, selectLeftId)) {
                                return;
                            }

                            // Reads from the full cache, so children prefetched or fetched earlier
                            // for this region are shown as well.
                            for (int i = 0; i < addressRightList.size(); i++) {
                                if (leftId.equals(addressRightList.get(i).getId())) {
                                    listRight.add(addressRightList.get(i));
                                }
                            }
                            adapterRightSelect.setNewData(listRight);
                        } else {
                            ToastUtils.show(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        ToastUtils.show("请检查网络设置");
                        MyLogin.e(TAG, "城市列表接口异常" + e.toString());
                    }
                });


    }


    //去除重复元素
    private static void removeDuplicate(List<ApiSJHYFL.ListBean> list) {
        // Removes repeated elements in place and keeps the first occurrence of each in its
        // original order. Equality comes from ListBean's equals and hashCode, through HashSet.add
        // returning false for an element already present.
        HashSet<ApiSJHYFL.ListBean> h = new HashSet<>(list.size());
        // Kept elements are gathered here first, because the source list cannot be changed while
        // the for-each loop is reading it.
        List<ApiSJHYFL.ListBean> cards = new ArrayList<>(list.size());//辅助集合
        for (ApiSJHYFL.ListBean card : list) {
            if (h.add(card)) {
                cards.add(card);
            }
        }
        // The original list object is refilled rather than replaced, so fields such as
        // addressRightList that point to it see the result.
        list.clear();
        list.addAll(cards);
    }
}
