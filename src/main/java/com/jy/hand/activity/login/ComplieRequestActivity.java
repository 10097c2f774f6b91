/*
 * Partner-requirement form: it loads option lists from the "user/select" endpoint, lets the user
 * fill each field by picking from one of those lists (or from an address dialog), and posts every
 * field's displayed text to "user/change_require". The eleven typeN lists are the only state
 * shared between the loading callback and the click handler. They are filled only when the load
 * response arrives, so a picker opened earlier shows whatever the list holds at that moment,
 * possibly nothing. A successful save, like the title's right button, replaces any running
 * MainActivity with a new one and closes this screen.
 */
package com.jy.hand.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.MainActivity;
import com.jy.hand.R;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.MatingInformation;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.dialog.SSQDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ComplieRequestActivity extends MyActivity {

    /**
     * Tag used only in the two MyLogin.e error logs below.
     */
    private String TAG = "ComplieRequestActivity";
    /**
     * The text these views show is also the value that save() submits, so whatever a picker writes
     * here is sent to the server unchanged.
     */
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.address_name)
    TextView addressName;
    @BindView(R.id.address_age)
    TextView addressAge;
    @BindView(R.id.address_stature)
    TextView addressStature;
    @BindView(R.id.address_weight)
    TextView addressWeight;
    @BindView(R.id.address_education)
    TextView addressEducation;
    @BindView(R.id.address_income)
    TextView addressIncome;
    @BindView(R.id.text_marriage)
    TextView textMarriage;
    @BindView(R.id.text_have_babe)
    TextView textHaveBabe;
    @BindView(R.id.text_need_babe)
    TextView textNeedBabe;
    @BindView(R.id.text_have_house)
    TextView textHaveHouse;
    @BindView(R.id.text_have_car)
    TextView textHaveCar;
    @BindView(R.id.text_time)
    TextView textTime;

    /**
     * Parsed payload of the last successful load; it is read only while copying its option values
     * into the typeN lists.
     */
    private MatingInformation.DataBean informationData;
    /**
     * Option lists for the pickers, each holding the getValue() strings of one response category
     * in server order: type12 age, type13 stature, type14 weight, type3 education, type11 income,
     * type4 marital status, type5 has baby, type6 wants baby, type7 house, type8 car, type9
     * timing. They are appended to and never cleared, so each successful load adds its values
     * after any already present.
     */
    private List<String> type3 = new ArrayList<>();
    private List<String> type4 = new ArrayList<>();
    private List<String> type5 = new ArrayList<>();
    private List<String> type6 = new ArrayList<>();
    private List<String> type7 = new ArrayList<>();
    private List<String> type8 = new ArrayList<>();
    private List<String> type9 = new ArrayList<>();
    private List<String> type11 = new ArrayList<>();
    private List<String> type12 = new ArrayList<>();
    private List<String> type13 = new ArrayList<>();
    private List<String> type14 = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // Registers this screen with RxActivityTool as a side effect of the base class asking for
        // the layout id, before the layout is inflated.
        RxActivityTool.addActivity(this);
        return R.layout.activity_complie_request;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);

        rxTitle.setLeftFinish(this);
        // The right title button finishes the existing MainActivity instance, if any, before
        // starting a new one, so only one main screen remains; then this form closes without
        // saving.
        rxTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.instance != null) {
                    MainActivity.instance.finish();
                }
                Intent i = new Intent(mContext, MainActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Loads the option categories for the current token; the pickers depend on this response
        // for their contents.
        OkHttpUtils.post().url(Cofig.url("user/select"))
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean o, int id) {
                        // The status code is compared as the string "200"; any other code only
                        // toasts the server message and leaves the lists as they were.
                        if ("200".equals(o.getCode())) {
                            Gson gson = new Gson();
                            // The data field of the base response is itself parsed as a
                            // MatingInformation, whose own getData() holds the category lists.
                            MatingInformation ids = gson.fromJson(o.getData(), MatingInformation.class);
                            informationData = ids.getData();
                            // Each loop copies values in order, so picker position i matches item
                            // i of that category; an empty category yields an empty picker.
                            for (int i = 0; i < informationData.getType3().size(); i++) {
                                type3.add(informationData.getType3().get(i).getValue());
                            }
                            for (int i = 0; i < informationData.getType4().size(); i++) {
                                type4.add(informationData.getType4().get(i).getValue());
                            }
                            for (int i = 0; i < informationData.getType5().size(); i++) {
                                type5.add(informationData.getType5().get(i).getValue());
                            }
                            for (int i = 0; i < informationData.getType6().size(); i++) {
                                type6.add(informationData.getType6().get(i).getValue());
                            }
                            for (int i = 0; i < informationData.getType7().size(); i++) {
                                type7.add(informationData.getType7().get(i).getValue());
                            }
                            for (int i = 0; i < informationData.getType8().size(); i++) {
                                type8.add(informationData.getType8().get(i).getValue());
                            }
                            for (int i = 0; i < informationData.getType9().size(); i++) {
                                type9.add(informationData.getType9().get(i).getValue());
                            }
                            for (int i = 0; i < informationData.getType11().size(); i++) {
                                type11.add(informationData.getType11().get(i).getValue());
                            }
                            for (int i = 0; i < informationData.getType12().size(); i++) {
                                type12.add(informationData.getType12().get(i).getValue());
                            }
                            for (int i = 0; i < informationData.getType13().size(); i++) {
                                type13.add(informationData.getType13().get(i).getValue());
                            }
                            for (int i = 0; i < informationData.getType14().size(); i++) {
                                type14.add(informationData.getType14().get(i).getValue());
                            }
                        } else {
                            ToastUtils.show(o.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        // Any request failure shows the same connection toast and logs the
                        // exception text; the lists stay unchanged.
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "择偶信息接口异常" + e.toString());
                    }
                });
    }

    /**
     * Each field has three ids (an arrow, the whole row and its text view) that share one case, so
     * tapping anywhere on a row opens the same picker; tv_sub is the only id that submits.
     */
    @OnClick({R.id.return1, R.id.rl_age, R.id.address_age, R.id.return2, R.id.rl_stature, R.id.address_stature, R.id.return3, R.id.rl_weight, R.id.address_weight, R.id.return4, R.id.rl_education, R.id.address_education, R.id.return5, R.id.rl_address, R.id.address_name, R.id.return6, R.id.rl_income, R.id.address_income, R.id.return7, R.id.rl_marriage, R.id.text_marriage, R.id.return8, R.id.rl_have_babe, R.id.text_have_babe, R.id.return9, R.id.rl_need_babe, R.id.text_need_babe, R.id.return10, R.id.rl_have_house, R.id.text_have_house, R.id.return11, R.id.rl_have_car, R.id.text_have_car, R.id.return12, R.id.rl_time, R.id.text_time, R.id.tv_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return1:
            case R.id.rl_age:
            case R.id.address_age:
                // The array is built from the list at click time, so a popup opened before the
                // load finishes is empty. Only the age and weight pickers set maxHeight(800).
                new XPopup.Builder(this).maxHeight(800)
                        .asBottomList("请选择一项", type12.toArray(new String[type12.size()]), new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Only the chosen text is kept; the position is discarded, so the
                                // submitted value is the display string itself.
                                addressAge.setText(text);
                            }
                        })
                        .show();
                break;
            case R.id.return2:
            case R.id.rl_stature:
            case R.id.address_stature:
                // Stature picker fed from type13; no height cap is set, unlike age and weight.
                new XPopup.Builder(this).asBottomList("请选择一项", type13.toArray(new String[type13.size()]), new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        addressStature.setText(text);
                    }
                })
                        .show();
                break;
            case R.id.return3:
            case R.id.rl_weight:
            case R.id.address_weight:
                // Weight picker fed from type14.
                new XPopup.Builder(this).maxHeight(800)
                        .asBottomList("请选择一项", type14.toArray(new String[type14.size()]), new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                addressWeight.setText(text);
                            }
                        })
                        .show();
                break;
            case R.id.return4:
            case R.id.rl_education:
            case R.id.address_education:
                // Education picker fed from type3.
                new XPopup.Builder(this).asBottomList("请选择一项", type3.toArray(new String[type3.size()]), new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        addressEducation.setText(text);
                    }
                })
                        .show();
                break;
            case R.id.return5:
            case R.id.rl_address:
            case R.id.address_name:

                // The listener is attached after show(); the dialog stays open until a choice is
                // confirmed and cancel() is called in the callback.
                SSQDialog ssqDialog = new SSQDialog(mContext, 1.0f, 80, true);
                ssqDialog.show();
                ssqDialog.setOnAddressPickerSure(new SSQDialog.OnAddressPickerSureListener() {

                    @Override
                    public void onSureClick(String provincdId, String provinceName, String cityId, String cityName, String districtId, String districtName, String streetName) {
                        // Choosing "不限" as province shows that word alone; otherwise province,
                        // city and district are joined with hyphens, e.g. "P", "C", "D" becomes
                        // "P-C-D". The ids and streetName are ignored.
                        if ("不限".equals(provinceName)) {
                            addressName.setText(provinceName);
                        } else {
                            addressName.setText(provinceName + "-" + cityName + "-" + districtName);
                        }
                        // Closes the dialog only after the text is set; the confirm callback does
                        // not close it on its own.
                        ssqDialog.cancel();
                    }
                });
                break;
            case R.id.return6:
            case R.id.rl_income:
            case R.id.address_income:
                // Income picker fed from type11.
                new XPopup.Builder(this).asBottomList("请选择一项", type11.toArray(new String[type11.size()]), new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        addressIncome.setText(text);
                    }
                })
                        .show();
                break;
            case R.id.return7:
            case R.id.rl_marriage:
            case R.id.text_marriage:
                // Marital-status picker fed from type4.
                new XPopup.Builder(this).asBottomList("请选择一项", type4.toArray(new String[type4.size()]), new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        textMarriage.setText(text);
                    }
                })
                        .show();
                break;
            case R.id.return8:
            case R.id.rl_have_babe:
            case R.id.text_have_babe:
                // Has-baby picker fed from type5.
                new XPopup.Builder(this).asBottomList("请选择一项", type5.toArray(new String[type5.size()]), new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        textHaveBabe.setText(text);
                    }
                })
                        .show();
                break;
            case R.id.return9:
            case R.id.rl_need_babe:
            case R.id.text_need_babe:
                // Wants-baby picker fed from type6.
                new XPopup.Builder(this).asBottomList("请选择一项", type6.toArray(new String[type6.size()]), new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        textNeedBabe.setText(text);
                    }
                })
                        .show();
                break;
            case R.id.return10:
            case R.id.rl_have_house:
            case R.id.text_have_house:
                // House picker fed from type7.
                new XPopup.Builder(this).asBottomList("请选择一项", type7.toArray(new String[type7.size()]), new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        textHaveHouse.setText(text);
                    }
                })
                        .show();
                break;
            case R.id.return11:
            case R.id.rl_have_car:
            case R.id.text_have_car:
                // Car picker fed from type8.
                new XPopup.Builder(this).asBottomList("请选择一项", type8.toArray(new String[type8.size()]), new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        textHaveCar.setText(text);
                    }
                })
                        .show();
                break;
            // return12 falls through to the rl_time case, so the arrow opens the same timing
            // picker as the row.
            case R.id.return12:

            case R.id.rl_time:
            case R.id.text_time:
                // Timing picker fed from type9; its choice is sent as marital_date.
                new XPopup.Builder(this).asBottomList("请选择一项", type9.toArray(new String[type9.size()]), new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        textTime.setText(text);
                    }
                })
                        .show();
                break;

            case R.id.tv_sub:
                // Submission reads the views directly; nothing checks that a field was ever
                // picked.
                save();
                break;
        }
    }

    /**
     * 提交偏好设置
     */
    private void save() {
        // Every field is sent as the text its view currently shows, so a field the user never
        // touched submits its initial layout text. The address is sent as the joined "P-C-D"
        // string or "不限", not as region ids.
        OkHttpUtils.post().url(Cofig.url("user/change_require"))
                .addParams("token", MovieUtils.gettk())
                .addParams("age", addressAge.getText().toString())
                .addParams("stature", addressStature.getText().toString())
                .addParams("weight", addressWeight.getText().toString())
                .addParams("education", addressEducation.getText().toString())
                .addParams("address", addressName.getText().toString())
                .addParams("income", addressIncome.getText().toString())
                .addParams("marital_status", textMarriage.getText().toString())
                .addParams("have_baby", textHaveBabe.getText().toString())
                .addParams("for_baby", textNeedBabe.getText().toString())
                .addParams("have_house", textHaveHouse.getText().toString())
                .addParams("have_car", textHaveCar.getText().toString())
                .addParams("marital_date", textTime.getText().toString())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean o, int id) {
                        // On "200" the same MainActivity replacement as the title button runs, so
                        // the new main screen starts after the preferences are stored.
                        if ("200".equals(o.getCode())) {

                            if (MainActivity.instance != null) {
                                MainActivity.instance.finish();
                            }
                            Intent i = new Intent(mContext, MainActivity.class);
                            startActivity(i);
                            finish();

                        }
                        // The server message is toasted on success and failure alike, because this
                        // call sits outside the status check.
                        ToastUtils.show(o.getMsg());
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        // Failure leaves the form as it is, so the user can resubmit the same
                        // values.
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "个人资料设置接口异常" + e.toString());
                    }
                });
    }
}
