/*
 * Builds a filter form for the search screen. It loads four option lists (income, age, height,
 * education) from "user/select", and it picks the region with SSQDialog2. Opening the screen
 * prefetches the lists. A tap on a row shows its list at once if it is already filled; otherwise
 * it fetches again and opens that picker from the callback. Each pick is stored as plain text, and
 * the submit button sends all six values as extras to ScreenResultActivity.
 */
package com.jy.hand.activity.index;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jianyun.baselibrary.helper.DoubleClickHelper;
import com.jy.hand.R;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.MatingInformation;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.dialog.SSQDialog2;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ScreenActivity extends MyActivity {
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.address_name)
    TextView addressName;
    /**
     * Set only by the address picker's callback; an empty string means no region was chosen, which
     * the submit check relies on.
     */
    private String province = "";
    private String city = "";
    @BindView(R.id.address_income)
    TextView addressIncome;
    @BindView(R.id.address_age)
    TextView addressAge;
    @BindView(R.id.address_stature)
    TextView addressStature;
    @BindView(R.id.address_education)
    TextView addressEducation;
    /**
     * Each holds the chosen item's display text, not an id, and is passed on unchanged; "" means
     * the criterion was left unset.
     */
    private String income = "";
    private String age = "";
    private String stature = "";
    private String education = "";
    private String TAG = "ScreenActivity";

    /**
     * Education options, shown by show4. Mapping of lists to pickers: type11 → show1 (income),
     * type12 → show2 (age), type13 → show3 (height), type3 → show4 (education).
     */
    private List<String> type3 = new ArrayList<>();
    /**
     * 收入集合
     */
    private List<String> type11 = new ArrayList<>();
    /**
     * 年龄集合
     */
    private List<String> type12 = new ArrayList<>();
    /**
     * 身高集合
     */
    private List<String> type13 = new ArrayList<>();
    private MatingInformation.DataBean informationData;

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_screen;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
    }

    @Override
    protected void initData() {

        // Prefetches all four lists without opening any picker; passing null as the type is fine
        // because the switch on type is only reached when isShow is true.
        showData(false, null);
    }

    /**
     * 请求择偶信息数据
     *
     * @param isShow 是否弹窗显示
     */
    private void showData(boolean isShow, String type) {
        OkHttpUtils
                .post()
                .url(Cofig.url("user/select"))
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int requestId) {
                        // Only code "200" is parsed; any other code shows the server message and
                        // leaves the lists as they were.
                        if ("200".equals(bean.getCode())) {
                            MatingInformation information = new Gson().fromJson(bean.getData(), MatingInformation.class);
                            informationData = information.getData();
                            // Values replace the previous ones. The click handlers fetch again
                            // only while the target list is still empty.
                            type3.clear();
                            type11.clear();
                            type12.clear();
                            type13.clear();
                            // Only each entry's display value is kept, in server order, so the
                            // position a picker reports matches the server's order.
                            for (int i = 0; i < information.getData().getType3().size(); i++) {
                                type3.add(information.getData().getType3().get(i).getValue());
                            }

                            for (int i = 0; i < information.getData().getType11().size(); i++) {
                                type11.add(information.getData().getType11().get(i).getValue());
                            }
                            for (int i = 0; i < information.getData().getType12().size(); i++) {
                                type12.add(information.getData().getType12().get(i).getValue());
                            }
                            for (int i = 0; i < information.getData().getType13().size(); i++) {
                                type13.add(information.getData().getType13().get(i).getValue());
                            }
                            // The type code chooses the picker to open once the data is in: "1"
                            // income, "2" age, "3" height, "4" education; any other code opens
                            // nothing.
                            if (isShow) {
                                switch (type) {
                                    case "1":
                                        show1();
                                        break;
                                    case "2":
                                        show2();
                                        break;
                                    case "3":
                                        show3();
                                        break;
                                    case "4":
                                        show4();
                                        break;

                                }
                            }
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }

                    }

                    @Override
                    public void myError(Call call, Exception e, int requestId) {
                        // The lists stay as they were on failure, so a tap that started this fetch
                        // opens no picker; the next tap retries, because the list is still empty.
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "择偶信息接口异常" + e.toString());
                    }
                });

    }

    /**
     * 布局里面 View 事件处理在这里
     */
    @OnClick({R.id.return1, R.id.address_name, R.id.rl_address, R.id.rl_income, R.id.address_income, R.id.return2, R.id.return3,
            R.id.rl_age, R.id.address_age, R.id.rl_stature, R.id.address_stature, R.id.return4, R.id.rl_education, R.id.address_education, R.id.return5,
            R.id.tv_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.address_name:
            case R.id.return1:
            case R.id.rl_address:
                // A new dialog is made on every tap, so no earlier picker state carries over.
                SSQDialog2 ssqDialog = new SSQDialog2(mContext,
                        1.0f, Gravity.BOTTOM);
                ssqDialog.show();
                ssqDialog.setOnAddressPickerSure(new SSQDialog2.OnAddressPickerSureListener() {
                    @Override
                    public void onSureClick(String first, String province, String county,
                                            String city, String fifth) {
                        // Only province and city are kept and shown joined together, e.g. a
                        // province and a city give "<province><city>"; county and the other two
                        // callback values are discarded.
                        addressName.setText(province + city);
                        // The callback parameters shadow the fields of the same name, so the
                        // qualified ScreenActivity.this is needed; without it the assignment would
                        // write the parameter to itself.
                        ScreenActivity.this.province = province;
                        ScreenActivity.this.city = city;
                        ssqDialog.cancel();

                    }

                });

                break;
            case R.id.tv_sub:
                // Submitting needs at least one of the six criteria to be non-empty; choosing only
                // an age, for example, is enough.
                if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(income)
                        && TextUtils.isEmpty(age) && TextUtils.isEmpty(stature) && TextUtils.isEmpty(education)) {
                    ToastUtils.show("请至少选一项");
                } else {
                    // All six extras are always put, with unselected ones as "", so the result
                    // screen receives a string for each; county is not among them.
                    Intent intent = new Intent(mContext, ScreenResultActivity.class);
                    intent.putExtra("province", province);
                    intent.putExtra("city", city);
                    intent.putExtra("income", income);
                    intent.putExtra("age", age);
                    intent.putExtra("stature", stature);
                    intent.putExtra("education", education);
                    startActivity(intent);

                }

                break;
            case R.id.return2:
            case R.id.address_income:
            case R.id.rl_income:


                // Repeated taps in quick succession are ignored, as decided by DoubleClickHelper,
                // so one burst of taps opens or fetches only once.
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    // A filled list opens its picker straight away; an empty one, e.g. after a
                    // failed first load, triggers showData(true, "1"), which opens the picker from
                    // the response.
                    if (type11.size() > 0) {
                        show1();
                    } else {
                        showData(true, "1");
                    }
                }

                break;

            case R.id.return3:
            case R.id.rl_age:
            case R.id.address_age:

                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (type12.size() > 0) {
                        show2();
                    } else {
                        showData(true, "2");
                    }
                }


                break;
            case R.id.rl_stature:
            case R.id.return4:
            case R.id.address_stature: {

                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (type13.size() > 0) {
                        show3();
                    } else {
                        showData(true, "3");
                    }
                }

            }

            break;

            case R.id.rl_education:
            case R.id.return5:
            case R.id.address_education: {

                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (type3.size() > 0) {
                        show4();
                    } else {
                        showData(true, "4");
                    }
                }

            }

            break;

        }
    }

    /**
     * 显示收入
     */
    private void show1() {
        // The list is copied into an array when the popup is built, so a later refresh of type11
        // doesn't change an open picker; the chosen text is stored and shown, and the position is
        // ignored.
        new XPopup.Builder(this).maxHeight(800).asBottomList("请选择一项", type11.toArray(new String[type11.size()]), new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                income = text;
                addressIncome.setText(text);
            }
        }).show();
    }

    /**
     * 年龄
     */
    private void show2() {

        new XPopup.Builder(this).maxHeight(800).asBottomList("请选择一项", type12.toArray(new String[type12.size()]), new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                age = text;
                addressAge.setText(text);
            }
        }).show();
    }

    /**
     * 身高
     */
    private void show3() {
        new XPopup.Builder(this).maxHeight(800).asBottomList("请选择一项", type13.toArray(new String[type13.size()]), new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                stature = text;
                addressStature.setText(text);
            }
        }).show();
    }

    /**
     * 学历
     */
    private void show4() {
        new XPopup.Builder(this).maxHeight(800).asBottomList("请选择一项", type3.toArray(new String[type3.size()]), new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                education = text;
                addressEducation.setText(text);
            }
        }).show();
    }

}
