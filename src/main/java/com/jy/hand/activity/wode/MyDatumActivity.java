/*
 * Edits two server-backed forms, shown as two tabs: the user's own profile and what they require
 * of a partner. The select field records the current tab (1 or 2), and top_select1 and top_select2
 * switch between them. initData loads every option list from user/select into the typeN lists and
 * the tag entities; at the same moment getData1 fills the profile tab from user/mate_info, and
 * getData2 fills the requirement tab whenever that tab is opened. Clicks open bottom lists,
 * address dialogs, a date picker or the tag dialog, and each writes its choice straight into a
 * view. Publishing reads the current tab's view texts back and posts them through save1 or save2,
 * so the views themselves hold the form state.
 */
package com.jy.hand.activity.wode;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.SimpleListItemEntity;
import com.jy.hand.bean.a9.MatingInformation;
import com.jy.hand.bean.a9.UserDataFind1;
import com.jy.hand.bean.a9.UserDataFind2;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DialogHelper;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.view.dialog.SSQDialog;
import com.jy.hand.view.dialog.SelectTowDX;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * Implements the DialogHelper selector callback so that the tag dialog opened by relative_select
 * can report the chosen tags back through getSelectorPosition.
 */
public class MyDatumActivity extends MyActivity implements DialogHelper.OnHelperSelectorListener {
    /**
     * Option lists parsed from the user/select response. It stays null until that response arrives
     * with code 200, which is why the occupation picker checks it before use.
     */
    private MatingInformation.DataBean informationData;
    /**
     * Character counter for etInput, written as length + "/300" by the watcher set in initView and
     * again by getData1.
     */
    @BindView(R.id.tv_xzzs)
    TextView tvXzzs;
    @BindView(R.id.address_name2)
    TextView addressName2;
    @BindView(R.id.address_age2)
    TextView addressAge2;
    @BindView(R.id.address_stature2)
    TextView addressStature2;
    @BindView(R.id.address_weight2)
    TextView addressWeight2;
    @BindView(R.id.address_education2)
    TextView addressEducation2;
    /**
     * Tab headers: the active one is coloured #EF4B5B and the other #8A909A, both in initView and
     * in the top_select cases.
     */
    @BindView(R.id.top_select1)
    TextView topSeelct1;
    @BindView(R.id.top_select2)
    TextView topSeelct2;

    @BindView(R.id.address_income2)
    TextView addressIncome2;
    @BindView(R.id.text_marriage2)
    TextView textMarriage2;
    @BindView(R.id.text_have_babe2)
    TextView textHaveBabe2;
    @BindView(R.id.text_need_babe2)
    TextView textNeedBabe2;
    @BindView(R.id.text_have_house2)
    TextView textHaveHouse2;
    @BindView(R.id.text_have_car2)
    TextView textHaveCar2;
    @BindView(R.id.text_time2)
    TextView textTime2;
    /**
     * Container of the profile form (tab 1); linearItem2 holds the requirement form (tab 2). Only
     * one of them is visible at a time.
     */
    @BindView(R.id.linear_item1)
    LinearLayout linearItem1;
    @BindView(R.id.linear_item2)
    LinearLayout linearItem2;

    /**
     * Shows 男 or 女 only. The value actually sent is selectSex, so this text and that field must be
     * changed together.
     */
    @BindView(R.id.text_sex)
    TextView textSex;
    @BindView(R.id.text_age)
    TextView textAge;
    @BindView(R.id.text_statue)
    EditText textStatue;
    /**
     * Own weight. discountWatch undoes any edit that leaves exactly two digits after the decimal
     * point.
     */
    @BindView(R.id.text_weight)
    EditText textWeight;
    @BindView(R.id.text_education)
    TextView textEducation;
    /**
     * Holds the province, city and area ids joined by hyphens, not their names, as written by the
     * rl_native picker; save1 sends it as native_place.
     */
    @BindView(R.id.text_native)
    TextView textNative;
    @BindView(R.id.text_work)
    TextView textWork;
    @BindView(R.id.text_income)
    TextView textIncome;

    @BindView(R.id.text_work_address)
    TextView textWorkAddress;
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

    @BindView(R.id.text_name)
    EditText textName;
    @BindView(R.id.text_phone)
    EditText textPhone;
    /**
     * Free-text description that save1 sends as description; its length drives the counter in
     * tvXzzs.
     */
    @BindView(R.id.et_input)
    EditText etInput;
    /**
     * Shows tagList through adapter. When there are no tags it is hidden and textNoSelct is shown
     * in its place.
     */
    @BindView(R.id.flowlayout_ls)
    TagFlowLayout flowlayoutLs;
    @BindView(R.id.text_no_selct)
    TextView textNoSelct;

    /**
     * Tag options from type1, shared with the selector dialog. Their selected flags are set to true
     * in this class and are reset only when getData1 reloads the profile.
     */
    private List<SimpleListItemEntity> mSimpleListItemEntity = new ArrayList<>();
    /**
     * Chosen tag names joined by commas, e.g. "A,B". getData1 fills it from the server's lable
     * field and getSelectorPosition from the dialog; save1 posts it unchanged as lable.
     */
    private String branchNames = "";
    /**
     * Set in initView; the tag adapter inflates each tag view with it, so tags can only be drawn
     * once initView has run.
     */
    LayoutInflater mInflater;
    /**
     * The names the flow layout shows. The adapter was built over this list, so the code clears
     * and refills it in place instead of assigning a new list.
     */
    List<String> tagList = new ArrayList<>();
    /**
     * Sex code that save1 sends: 1 for 男, 2 for 女, and 0 until getData1 or the sex picker sets it.
     */
    private int selectSex = 0;

    /**
     * Current tab: 1 for the profile, 2 for the requirements. It decides which save tv_fb runs and
     * stops a tab click from reloading the tab already shown.
     */
    private int select = 1;

    /**
     * Log tag used in the error logs of the network calls.
     */
    private String TAG = "MyDatumActivity";
    /**
     * Text of textWeight just before its latest change, stored by discountWatch so that an edit
     * can be undone.
     */
    private String discountStr;
    private String money;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_datum;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        mInflater = LayoutInflater.from(this);

        // Starts on the profile tab. These steps match the top_select1 case of onViewClicked but
        // make no request, because initData calls getData1 itself.
        select = 1;
        topSeelct1.setTextColor(Color.parseColor("#EF4B5B"));
        topSeelct2.setTextColor(Color.parseColor("#8A909A"));
        linearItem1.setVisibility(View.VISIBLE);
        linearItem2.setVisibility(View.GONE);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only shows the count, e.g. 25 characters give 25/300; this watcher does not
                // shorten the text.
                tvXzzs.setText(charSequence.length() + "/300");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Weight edits pass through discountWatch, which is declared at the end of the class.
        textWeight.addTextChangedListener(discountWatch);
    }

    @Override
    protected void initData() {
        // Asks user/select for every option list. The request is not awaited: getData1 is sent
        // straight after it, so the two responses can come back in either order.
        OkHttpUtils.post().url(Cofig.url("user/select"))
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int requestId) {
                        if ("200".equals(bean.getCode())) {
                            MatingInformation freeMovies = (new Gson()).fromJson(bean.getData(), MatingInformation.class);
                            informationData = freeMovies.getData();

                            // Each type1 entry becomes a tag entity whose id is its index as a
                            // string and whose name is its value; e.g. the third entry gets id
                            // "2". getSelectorPosition matches entities by this id, while getData1
                            // and the loop below match them by name.
                            for (int i = 0; i < informationData.getType1().size(); i++) {
                                mSimpleListItemEntity.add(new SimpleListItemEntity(i + "", informationData.getType1().get(i).getValue()));
                            }
                            // Marks tags already loaded by getData1, whichever response came first.
                            if (!TextUtils.isEmpty(branchNames)) {
                                for (String name : branchNames.split(",")) {
                                    for (SimpleListItemEntity entity : mSimpleListItemEntity) {
                                        if (name.equals(entity.getName())) {
                                            entity.setSelector(true);
                                        }
                                    }
                                }
                            }
                            // Where a _2 list exists, each value is stored twice. typeN keeps
                            // every value for the requirement pickers, and typeN_2 drops entries
                            // equal to 不限 for the own-profile pickers, so 不限 can be chosen for a
                            // partner but not for oneself. E.g. values [不限, A, B] give type3 =
                            // [不限, A, B] and type3_2 = [A, B].
                            for (int i = 0; i < informationData.getType3().size(); i++) {
                                type3.add(informationData.getType3().get(i).getValue());
                                if (!"不限".equals(informationData.getType3().get(i).getValue())){
                                    type3_2.add(informationData.getType3().get(i).getValue());
                                }
                            }

                            for (int i = 0; i < informationData.getType4().size(); i++) {
                                type4.add(informationData.getType4().get(i).getValue());
                                if (!"不限".equals(informationData.getType4().get(i).getValue())){
                                    type4_2.add(informationData.getType4().get(i).getValue());
                                }
                            }


                            for (int i = 0; i < informationData.getType5().size(); i++) {
                                type5.add(informationData.getType5().get(i).getValue());

                                 if (!"不限".equals(informationData.getType5().get(i).getValue())){
                                     type5_2.add(informationData.getType5().get(i).getValue());
                                 }
                            }


                            for (int i = 0; i < informationData.getType6().size(); i++) {
                                type6.add(informationData.getType6().get(i).getValue());

                                if (!"不限".equals(informationData.getType6().get(i).getValue())){
                                    type6_2.add(informationData.getType6().get(i).getValue());
                                }

                            }

                            // type7 and type8 feed the house and car pickers; the unfiltered lists
                            // go to the requirement tab and the _2 lists to the profile tab.
                            for (int i = 0; i < informationData.getType7().size(); i++) {
                                type7.add(informationData.getType7().get(i).getValue());
                                if (!"不限".equals(informationData.getType7().get(i).getValue())){
                                    type7_2.add(informationData.getType7().get(i).getValue());
                                }
                            }


                            for (int i = 0; i < informationData.getType8().size(); i++) {
                                type8.add(informationData.getType8().get(i).getValue());

                                if (!"不限".equals(informationData.getType8().get(i).getValue())){
                                    type8_2.add(informationData.getType8().get(i).getValue());
                                }
                            }


                            // type9 feeds the marriage-time pickers: rl_time uses type9_2, and
                            // rl_time2, text_time2 and return1112 use the full type9.
                            for (int i = 0; i < informationData.getType9().size(); i++) {
                                type9.add(informationData.getType9().get(i).getValue());

                                if (!"不限".equals(informationData.getType9().get(i).getValue())){
                                    type9_2.add(informationData.getType9().get(i).getValue());
                                }
                            }


                            // type11 feeds income: relative_money (own income) uses type11_2,
                            // while the requirement income pickers use type11.
                            for (int i = 0; i < informationData.getType11().size(); i++) {
                                type11.add(informationData.getType11().get(i).getValue());

                                if (!"不限".equals(informationData.getType11().get(i).getValue())){
                                    type11_2.add(informationData.getType11().get(i).getValue());
                                }
                            }



                            // type12, type13 and type14 feed only the requirement age, stature and
                            // weight pickers, so no filtered copy is made of them.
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
                            // A non-200 code leaves informationData null and every option list
                            // empty. The list pickers then open with no entries and the occupation
                            // picker does nothing.
                            ToastUtils.show(bean.getMsg());
                        }

                    }

                    @Override
                    public void myError(Call call, Exception e, int requestId) {
                        // Network or parse failures only show a toast and log; the lists stay as
                        // they were.
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "择偶信息接口异常" + e.toString());
                    }
                });

        // Starts loading the profile alongside the option request above instead of after it.
        getData1();
    }

    /**
     * Fetches the user's own profile (type 1) and writes each field into the tab-1 views,
     * replacing anything typed there. From the server's label string it also rebuilds branchNames,
     * tagList and the selected flags in mSimpleListItemEntity. It runs from initData and again
     * whenever top_select1 switches back to tab 1.
     */
    private void getData1() {
        OkHttpUtils.post().url(Cofig.url("user/mate_info"))
                .addParams("token", MovieUtils.gettk())
                .addParams("type", "1")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int requestId) {
                        if ("200".equals(bean.getCode())) {
                            UserDataFind1 freeMovies = (new Gson()).fromJson(bean.getData(), UserDataFind1.class);
                            UserDataFind1.DataBean data = freeMovies.getData();
                            // Phone and name go into editable fields, and save1 sends them back as
                            // typed.
                            textPhone.setText(data.getMobile());
                            textName.setText(data.getName());
                            // Sex codes other than 1 and 2 leave selectSex and the sex text
                            // unchanged; on the first load selectSex then stays 0.
                            if (data.getSex() == 1) {
                                selectSex = 1;
                                textSex.setText("男");
                            } else if (data.getSex() == 2) {
                                selectSex = 2;
                                textSex.setText("女");
                            }
                            // Birthday is shown as the server sends it, whereas the rl_age picker
                            // writes the yyyy-MM-dd form produced by getTime.
                            textAge.setText(data.getBirthday());
                            textStatue.setText(data.getStature());
                            textWeight.setText(data.getWeight());
                            textEducation.setText(data.getEducation());
                            textNative.setText(data.getNative_place());
                            textWork.setText(data.getOccupation());
                            textIncome.setText(data.getIncome());

                            textWorkAddress.setText(data.getWork_address());

                            textMarriage.setText(data.getMarital_status());
                            textHaveBabe.setText(data.getHave_baby());
                            textNeedBabe.setText(data.getFor_baby());
                            textHaveHouse.setText(data.getHave_house());
                            textHaveCar.setText(data.getHave_car());
                            textTime.setText(data.getMarital_date());
                            // The server's comma-separated tag names; from here on save1 will post
                            // this value unless the tag dialog replaces it.
                            branchNames = data.getLable();

                            // Starts from a blank selection before marking the names in the label
                            // string, so that a tag the server no longer lists does not stay
                            // selected after a reload.
                            tagList.clear();
                            for (SimpleListItemEntity entity : mSimpleListItemEntity) {
                                entity.setSelector(false);
                            }
                            if (!TextUtils.isEmpty(branchNames)) {
                                // Each name marks every entity with an equal name and is shown as
                                // a tag even if no option matches it; e.g. "A,Z" with options [A,
                                // B] marks A and shows both A and Z.
                                String[] split = branchNames.split(",");
                                for (int i = 0; i < split.length; i++) {
                                    for (int j = 0; j < mSimpleListItemEntity.size(); j++) {
                                        if (split[i].equals(mSimpleListItemEntity.get(j).getName())) {
                                            mSimpleListItemEntity.get(j).setSelector(true);
                                        }
                                    }
                                    tagList.add(split[i]);
                                }

                                // Setting the adapter again makes the flow layout rebuild its tags
                                // from the refilled tagList. A label made only of commas, such as
                                // ",,", splits into no names and takes the else branch.
                                if (tagList.size() > 0) {
                                    flowlayoutLs.setAdapter(adapter);
                                    flowlayoutLs.setVisibility(View.VISIBLE);
                                    textNoSelct.setVisibility(View.GONE);
                                } else {
                                    flowlayoutLs.setVisibility(View.GONE);
                                    textNoSelct.setVisibility(View.VISIBLE);
                                }
                            }

                            // setText also fires the etInput watcher, which updates the counter as
                            // well.
                            etInput.setText(data.getDescription());

                            tvXzzs.setText(data.getDescription().length() + "/300");


                        } else {
                            ToastUtils.show(bean.getMsg());
                        }

                    }

                    @Override
                    public void myError(Call call, Exception e, int requestId) {
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "查询择偶信息接口异常" + e.toString());
                    }
                });
    }

    /**
     * Fetches the partner requirements (type 2) into the tab-2 views. It runs each time tab 2 is
     * opened, so unpublished tab-2 edits are replaced by the server values.
     */
    private void getData2() {
        OkHttpUtils.post().url(Cofig.url("user/mate_info"))
                .addParams("token", MovieUtils.gettk())
                .addParams("type", "2")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int requestId) {
                        if ("200".equals(bean.getCode())) {
                            UserDataFind2 freeMovies = (new Gson()).fromJson(bean.getData(), UserDataFind2.class);
                            UserDataFind2.DataBean data = freeMovies.getData();


                            addressAge2.setText(data.getAge());
                            addressStature2.setText(data.getStature());
                            addressWeight2.setText(data.getWeight());
                            addressEducation2.setText(data.getEducation());
                            // The address field goes into addressName2, the same view the
                            // requirement address pickers write.
                            addressName2.setText(data.getAddress());
                            addressIncome2.setText(data.getIncome());

                            textMarriage2.setText(data.getMarital_status());
                            textHaveBabe2.setText(data.getHave_baby());
                            textNeedBabe2.setText(data.getFor_baby());
                            textHaveHouse2.setText(data.getHave_house());
                            textHaveCar2.setText(data.getHave_car());
                            textTime2.setText(data.getMarital_date());

                        } else {
                            ToastUtils.show(bean.getMsg());
                        }

                    }

                    @Override
                    public void myError(Call call, Exception e, int requestId) {
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "查询择偶信息接口异常" + e.toString());
                    }
                });
    }

    /**
     * Option values from user/select, keyed by type number. By the views they fill: type3
     * education, type4 marital status, type5 have baby, type6 want baby, type7 house, type8 car,
     * type9 marriage time, type11 income, type12 age, type13 stature, type14 weight. initData
     * fills them; they stay empty until its response arrives.
     */
    private List<String> type3 = new ArrayList<>();
    private List<String> type3_2 = new ArrayList<>();
    private List<String> type4 = new ArrayList<>();
    private List<String> type4_2 = new ArrayList<>();
    private List<String> type5 = new ArrayList<>();
    private List<String> type5_2 = new ArrayList<>();
    private List<String> type6 = new ArrayList<>();
    private List<String> type6_2 = new ArrayList<>();
    private List<String> type7 = new ArrayList<>();
    private List<String> type7_2 = new ArrayList<>();
    private List<String> type8 = new ArrayList<>();
    private List<String> type8_2 = new ArrayList<>();
    private List<String> type9 = new ArrayList<>();
    private List<String> type9_2 = new ArrayList<>();

    private List<String> type11 = new ArrayList<>();
    private List<String> type11_2 = new ArrayList<>();

    private List<String> type12 = new ArrayList<>();
    private List<String> type13 = new ArrayList<>();
    private List<String> type14 = new ArrayList<>();

    /**
     * Draws each tag as a single-line TextView from search_tv, cut with an ellipsis beyond 12 ems.
     * It relies on mInflater and flowlayoutLs, so it must not draw before initView and view
     * binding.
     */
    TagAdapter adapter = new TagAdapter<String>(tagList) {
        @Override
        public View getView(FlowLayout parent, int position, String o) {
            // Inflated against flowlayoutLs to get its layout params but not attached; the flow
            // layout adds the returned view itself.
            TextView tv = (TextView) mInflater.inflate(R.layout.search_tv, flowlayoutLs, false);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setMaxEms(12);
            tv.setText(o);
            return tv;
        }
    };


    /**
     * Routes every click on the form. A picker case writes the chosen text straight into one view
     * and changes nothing else, except the sex picker (selectSex) and the tag dialog (through
     * getSelectorPosition); nothing is sent until tv_fb. Most requirement pickers can be opened
     * from two or three ids (the row, the value text or a return11x id), and each of these opens
     * the same list for the same view.
     */
    @OnClick({R.id.return111, R.id.return112, R.id.return113, R.id.return114, R.id.return115, R.id.return116, R.id.return117,
            R.id.return118, R.id.return119, R.id.return1110, R.id.return1111, R.id.return1112, R.id.top_select1, R.id.top_select2, R.id.tv_back,
            R.id.address_age2, R.id.address_stature2, R.id.address_weight2, R.id.address_education2, R.id.address_name2, R.id.address_income2,
            R.id.text_marriage2, R.id.text_have_babe2, R.id.text_need_babe2, R.id.text_have_house2, R.id.text_have_car2, R.id.text_time2,
            R.id.tv_fb, R.id.rl_sex, R.id.rl_age, R.id.rl_stature2, R.id.rl_weight2, R.id.rl_education, R.id.rl_education2,
            R.id.relative_money,
            R.id.relative_address, R.id.relative_select, R.id.relative_work, R.id.rl_address2, R.id.rl_income2,
            R.id.rl_marriage, R.id.rl_marriage2, R.id.rl_have_babe, R.id.rl_have_babe2, R.id.rl_need_babe, R.id.rl_need_babe2, R.id.rl_have_house, R.id.rl_have_house2,
            R.id.rl_have_car, R.id.rl_have_car2, R.id.rl_time, R.id.rl_time2, R.id.rl_age2,R.id.rl_native})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_native:
                // Home-town picker. The ids, not the names, of province, city and area are joined;
                // e.g. 44, 4403 and 440305 give 44-4403-440305. The stree argument is not used.
                SSQDialog ssqDialog1 = new SSQDialog(mContext, 1.0f, Gravity.BOTTOM);
                ssqDialog1.show();
                ssqDialog1.setOnAddressPickerSure(new SSQDialog.OnAddressPickerSureListener() {
                    @Override
                    public void onSureClick(String province, String provinceId, String city, String cityId, String area, String areaId, String stree) {
                        textNative.setText(provinceId + "-" + cityId + "-" + areaId);
                        ssqDialog1.cancel();
                    }
                });
                break;

            case R.id.relative_work:
                // Only this picker reads informationData itself. Before the option response
                // arrives, or after it fails, the click does nothing.
                if (informationData == null) {
                    break;
                }
                // Occupation picker built from the type15 options; it returns a single string that
                // becomes the occupation text sent by save1.
                SelectTowDX listDialog = new SelectTowDX(this,1.0f, Gravity.BOTTOM,informationData.getType15());
                listDialog.setOnAddressPickerSure(new SelectTowDX.OnAddressPickerSureListener() {
                    @Override
                    public void onSureClick(String zhiyLL) {
                        textWork.setText(zhiyLL);
                        listDialog.cancel();
                    }
                });
                listDialog.setFullScreenWidth();
                listDialog.show();
                break;

            // Own income uses type11_2, so 不限 is not offered here.
            case R.id.relative_money:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type11_2.toArray(new String[type11_2.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        textIncome.setText(text);
                                    }
                                })
                        .show();
                break;

            case R.id.rl_age:
                //时间选择器
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        textAge.setText(getTime(date));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "", "", "")
                        .isCenterLabel(true)
                        .setLineSpacingMultiplier(2.0f)
                        .setContentTextSize(18)
                        .setDividerColor(Color.DKGRAY)
                        .setDecorView(null)
                        .build()
                        .show();


                break;

            // Own marriage time uses type9_2; the requirement version uses the full type9.
            case R.id.rl_time:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type9_2.toArray(new String[type9_2.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        textTime.setText(text);
                                    }
                                })
                        .show();
                break;
            // Own education uses type3_2, while address_education2 and rl_education2 use the full
            // type3.
            case R.id.rl_education:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type3_2.toArray(new String[type3_2.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        textEducation.setText(text);
                                    }
                                })
                        .show();
                break;

            // Work-address picker; it writes the same hyphen-joined id form as the home-town
            // picker.
            case R.id.relative_address:
                SSQDialog ssqDialog_address = new SSQDialog(mContext, 1.0f, Gravity.BOTTOM);
                ssqDialog_address.show();
                ssqDialog_address.setOnAddressPickerSure(new SSQDialog.OnAddressPickerSureListener() {
                    @Override
                    public void onSureClick(String province, String provinceId, String city, String cityId, String area, String areaId, String stree) {
                        textWorkAddress.setText(provinceId + "-" + cityId + "-" + areaId);
                        ssqDialog_address.cancel();
                    }
                });
                break;

            // Requirement stature, from the full type13 list.
            case R.id.address_stature2:
            case R.id.rl_stature2:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type13.toArray(new String[type13.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        addressStature2.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.address_weight2:
            case R.id.rl_weight2:
                // maxHeight(800) caps the popup height, so the list scrolls inside it.
                new XPopup.Builder(this).maxHeight(800)
                        .asBottomList("请选择一项", type14.toArray(new String[type14.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        addressWeight2.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.address_education2:
            case R.id.rl_education2:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type3.toArray(new String[type3.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        addressEducation2.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.rl_address2:
            case R.id.address_name2:
                // Requirement address picker, built with the extra true argument that the
                // own-profile address pickers do not pass.
                SSQDialog ssqDialog2 = new SSQDialog(mContext, 1.0f, Gravity.BOTTOM, true);
                ssqDialog2.show();
                ssqDialog2.setOnAddressPickerSure(new SSQDialog.OnAddressPickerSureListener() {
                    @Override
                    public void onSureClick(String province, String provinceId, String city, String cityId, String area, String areaId, String stree) {

                        // A provinceId of 不限 is shown alone. Any other pick shows the three ids
                        // joined by hyphens, e.g. 11, 1101 and 110101 give 11-1101-110101.
                        if ("不限".equals(provinceId)){
                            addressName2.setText(provinceId);
                        }else {
                            addressName2.setText(provinceId + "-" + cityId + "-" + areaId);
                        }
                        ssqDialog2.cancel();
                    }
                });
                break;
            case R.id.rl_income2:
            case R.id.address_income2:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type11.toArray(new String[type11.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        addressIncome2.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.rl_marriage2:
            case R.id.text_marriage2:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type4.toArray(new String[type4.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        textMarriage2.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.rl_have_babe2:
            case R.id.text_have_babe2:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type5.toArray(new String[type5.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        textHaveBabe2.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.rl_need_babe2:
            case R.id.text_need_babe2:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type6.toArray(new String[type6.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        textNeedBabe2.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.rl_have_house2:
            case R.id.text_have_house2:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type7.toArray(new String[type7.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        textHaveHouse2.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.rl_have_car2:
            case R.id.text_have_car2:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type8.toArray(new String[type8.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        textHaveCar2.setText(text);
                                    }
                                })
                        .show();
                break;
            // return111 shares this case with the age row and value, so all three open the type12
            // list for addressAge2.
            case R.id.address_age2:
            case R.id.return111:
            case R.id.rl_age2:
                new XPopup.Builder(this).maxHeight(800)
                        .asBottomList("请选择一项", type12.toArray(new String[type12.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        addressAge2.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.rl_sex:

                // The list is built on every click, with 男 first and 女 second, and that order
                // fixes the codes below.
                List<String> s = new ArrayList<>();
                s.add("男");
                s.add("女");

                new XPopup.Builder(this)
                        .asBottomList("请选择一项", s.toArray(new String[s.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // Maps the list position to the code getData1 reads back:
                                        // position 0 (男) gives 1 and position 1 (女) gives 2.
                                        selectSex = position + 1;
                                        textSex.setText(text);
                                    }
                                })
                        .show();

                break;
            // Opens the tag dialog over the shared mSimpleListItemEntity, whose selected flags
            // were set by initData, getData1 or an earlier pick. The result comes back through
            // getSelectorPosition on this activity.
            case R.id.relative_select:
                DialogHelper.create(this)
                        .setIsProcessVariable(isProcessVariable)
                        .setSelectorData(mSimpleListItemEntity)
                        .setSelectorListener(this)
                        .showSelectorDialog();

                break;

            // return112 to return1112 each open the same list, for the same view, as the matching
            // requirement row case.
            case R.id.return112:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type13.toArray(new String[type13.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        addressStature2.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.return113:
                new XPopup.Builder(this).maxHeight(800)
                        .asBottomList("请选择一项", type14.toArray(new String[type14.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        addressWeight2.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.return114:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type3.toArray(new String[type3.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        addressEducation2.setText(text);
                                    }
                                })
                        .show();
                break;

            case R.id.return115:
                // Same dialog and the same 不限 rule as the rl_address2 case.
                SSQDialog ssqDialog3 = new SSQDialog(mContext, 1.0f, Gravity.BOTTOM, true);
                ssqDialog3.show();
                ssqDialog3.setOnAddressPickerSure(new SSQDialog.OnAddressPickerSureListener() {
                    @Override
                    public void onSureClick(String province, String provinceId, String city, String cityId, String area, String areaId, String stree) {

                        if ("不限".equals(provinceId)){
                            addressName2.setText(provinceId);
                        }else {
                            addressName2.setText(provinceId + "-" + cityId + "-" + areaId);
                        }

                        ssqDialog3.cancel();
                    }
                });
                break;
            case R.id.return116:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type11.toArray(new String[type11.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        addressIncome2.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.return117:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type4.toArray(new String[type4.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        textMarriage2.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.return118:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type5.toArray(new String[type5.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        textHaveBabe2.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.return119:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type6.toArray(new String[type6.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        textNeedBabe2.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.return1110:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type7.toArray(new String[type7.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        textHaveHouse2.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.return1111:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type8.toArray(new String[type8.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        textHaveCar2.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.return1112:
                // type9_ls is the same list object as type9, not a copy, so this matches the
                // rl_time2 case.
                XPopup.Builder wid =new XPopup.Builder(this);
                List<String> type9_ls=type9;
                wid.asBottomList("请选择一项", type9_ls.toArray(new String[type9_ls.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        textTime2.setText(text);
                                    }
                                })
                        .show();
                break;
            // Switching tabs reloads that tab from the server, so any unpublished edits on it are
            // replaced. A click on the tab already shown is ignored.
            case R.id.top_select1:
                if (select != 1) {
                    select = 1;
                    topSeelct1.setTextColor(Color.parseColor("#EF4B5B"));
                    topSeelct2.setTextColor(Color.parseColor("#8A909A"));
                    linearItem1.setVisibility(View.VISIBLE);
                    linearItem2.setVisibility(View.GONE);
                    getData1();
                }

                break;
            case R.id.top_select2://要求
                if (select != 2) {
                    select = 2;
                    topSeelct1.setTextColor(Color.parseColor("#8A909A"));
                    topSeelct2.setTextColor(Color.parseColor("#EF4B5B"));

                    linearItem1.setVisibility(View.GONE);
                    linearItem2.setVisibility(View.VISIBLE);
                    getData2();
                }

                break;
            case R.id.rl_marriage:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type4_2.toArray(new String[type4_2.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        textMarriage.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.rl_have_babe:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type5_2.toArray(new String[type5_2.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        textHaveBabe.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.rl_need_babe:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type6_2.toArray(new String[type6_2.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        textNeedBabe.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.rl_have_house:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type7_2.toArray(new String[type7_2.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        textHaveHouse.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.rl_have_car:
                MyLogin.e("pan", "type8_2.size=" + type8_2.toString());
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type8_2.toArray(new String[type8_2.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        textHaveCar.setText(text);
                                    }
                                })
                        .show();
                break;

            case R.id.rl_time2:
            case R.id.text_time2:
                new XPopup.Builder(this)
                        .asBottomList("请选择一项", type9.toArray(new String[type9.size()]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        textTime2.setText(text);
                                    }
                                })
                        .show();
                break;

            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_fb:

                // Publishes only the visible tab: select 1 posts the profile, and any other value
                // posts the requirements.
                if (select == 1) {
                    save1();
                } else {
                    save2();
                }

                break;
        }
    }

    /**
     * Passed to DialogHelper.setIsProcessVariable when the tag dialog is opened.
     */
    private static final String isProcessVariable = "2";

    /**
     * 保存1
     */
    private void save1() {
        // Logs the description text before sending it.
        MyLogin.e(TAG, "交友心声" + etInput.getText().toString());
        // Posts every profile field as its currently shown text, including untouched ones, so the
        // server receives the whole form each time. Sex goes as selectSex (0 if it was never set),
        // and tags go as branchNames.
        OkHttpUtils.post().url(Cofig.url("user/change_info"))
                .addParams("token", MovieUtils.gettk())
                .addParams("mobile", textPhone.getText().toString())
                .addParams("name", textName.getText().toString())
                .addParams("sex", selectSex + "")
                .addParams("birthday", textAge.getText().toString())
                .addParams("stature", textStatue.getText().toString())
                .addParams("weight", textWeight.getText().toString())

                .addParams("education", textEducation.getText().toString())
                .addParams("native_place", textNative.getText().toString())
                .addParams("occupation", textWork.getText().toString())
                .addParams("income", textIncome.getText().toString())

                .addParams("work_address", textWorkAddress.getText().toString())
                .addParams("marital_status", textMarriage.getText().toString())
                .addParams("have_baby", textHaveBabe.getText().toString())
                .addParams("for_baby", textNeedBabe.getText().toString())
                .addParams("have_house", textHaveHouse.getText().toString())
                .addParams("have_car", textHaveCar.getText().toString())
                .addParams("marital_date", textTime.getText().toString())

                .addParams("lable", branchNames)
                .addParams("description", etInput.getText().toString())

                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    // The server message is shown whatever the response code, and the form is not
                    // reloaded afterwards.
                    @Override
                    protected void myResponse(BaseBean bean, int requestId) {
                        ToastUtils.show(bean.getMsg());
                    }

                    @Override
                    public void myError(Call call, Exception e, int requestId) {
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "个人资料设置接口异常" + e.toString());
                    }
                });
    }

    /**
     * 保存2
     */
    private void save2() {
        // Posts every requirement field as its shown text, including 不限 values and the
        // hyphen-joined address ids.
        OkHttpUtils.post().url(Cofig.url("user/change_require"))
                .addParams("token", MovieUtils.gettk())
                .addParams("age",  addressAge2.getText().toString())
                .addParams("stature", addressStature2.getText().toString())
                .addParams("weight", addressWeight2.getText().toString())
                .addParams("education",  addressEducation2.getText().toString())
                .addParams("address", addressName2.getText().toString())
                .addParams("income", addressIncome2.getText().toString())
                .addParams("marital_status", textMarriage2.getText().toString())
                .addParams("have_baby", textHaveBabe2.getText().toString())
                .addParams("for_baby",  textNeedBabe2.getText().toString())
                .addParams("have_house",  textHaveHouse2.getText().toString())
                .addParams("have_car", textHaveCar2.getText().toString())
                .addParams("marital_date", textTime2.getText().toString())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    // As with save1, the message is shown for any code and nothing is reloaded.
                    @Override
                    protected void myResponse(BaseBean bean, int requestId) {
                        ToastUtils.show(bean.getMsg());
                    }

                    @Override
                    public void myError(Call call, Exception e, int requestId) {
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "个人资料设置接口异常" + e.toString());
                    }
                });

    }

    /**
     * Receives the entities chosen in the tag dialog and rebuilds tagList and branchNames from
     * their names in the order given; e.g. choosing A then B gives "A,B". A null or empty list
     * clears both and shows textNoSelct. Matching options are flagged by id, so a chosen entity
     * whose id is not among the options flags nothing but is still shown.
     */
    @Override
    public void getSelectorPosition(List<SimpleListItemEntity> listPosition) {

        tagList.clear();
        StringBuilder haveCheckedId = new StringBuilder();
        StringBuilder haveCheckedName = new StringBuilder();
        // Cleared first so that an empty choice leaves no tags for save1 to publish.
        branchNames = "";
        if (listPosition != null && !listPosition.isEmpty()) {
            for (int i = 0; i < listPosition.size(); i++) {//把选带的id和标签存起来
                String id = listPosition.get(i).getId();
                // Commas go only between items; e.g. ids 0 and 2 give "0,2", and names A and B
                // give "A,B".
                if (i == 0) {
                    haveCheckedId.append(id);
                    haveCheckedName.append(listPosition.get(i).getName());
                } else {
                    haveCheckedId.append("," + id);
                    haveCheckedName.append("," + listPosition.get(i).getName());
                }
                // Ids are index strings from initData, so "2" flags the third type1 option.
                for (int m = 0; m < mSimpleListItemEntity.size(); m++) {
                    String idServer = mSimpleListItemEntity.get(m).getId();
                    if (id.equals(idServer)) {
                        mSimpleListItemEntity.get(m).setSelector(true);
                    }
                }
                tagList.add(listPosition.get(i).getName());
            }
            branchNames = haveCheckedName.toString();//设置展示
        }

        // Setting the adapter again redraws the flow layout from the tagList just refilled.
        if (tagList.size() > 0) {
            flowlayoutLs.setAdapter(adapter);
            flowlayoutLs.setVisibility(View.VISIBLE);
            textNoSelct.setVisibility(View.GONE);
        } else {
            flowlayoutLs.setVisibility(View.GONE);
            textNoSelct.setVisibility(View.VISIBLE);
        }

        MyLogin.e("pan", "selectorBranchName===" + branchNames);
    }

    /**
     * Uses a fixed locale, so the pattern's output does not change with the device locale; e.g. 9
     * November 2001 gives 2001-11-09.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return dateFormat.format(date);
    }

    /**
     * Guards the weight field: it keeps the text from before each change and puts it back when the
     * new text has exactly two digits after the point.
     */
    private TextWatcher discountWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Stored before each change so that onTextChanged can restore the previous text.
            discountStr = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only trimmed text with a point and exactly two digits after it is undone; e.g.
            // typing 0 after 65.5 gives 65.50, which is reset to 65.5. "65." splits into one part
            // and 65.5 has one digit, so both are kept.
            String temp = s.toString();
            String s1 = temp.trim();
            if (!TextUtils.isEmpty(s1)) {
                Double discount = 0.0;
                if (s1.contains(".")) {//包含点
                    String[] split = s1.split("\\.");
                    if (split.length > 1) {
                        String s2 = split[1];
                        if (!TextUtils.isEmpty(s2)) {
                            //总控制只能输入小数点后两位
                            if (s2.length() == 2) {
                                // setText re-enters this watcher: beforeTextChanged stores 65.50,
                                // then onTextChanged sees 65.5 with a single digit, so the nested
                                // pass stops without another reset.
                                textWeight.setText(discountStr);
                                try {
                                    String s3 = textWeight.getText().toString().trim();
                                    // Puts the cursor at the end of the restored text; the catch
                                    // keeps an out-of-range index from crashing the edit.
                                    textWeight.setSelection(s3.length());//对所编辑的EditText设置光标位置
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Ends this pass, since the field already holds the restored text.
                                return;
                            }
                        }
                    }
                }

            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
