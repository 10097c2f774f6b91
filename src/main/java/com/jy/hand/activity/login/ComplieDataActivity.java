/*
 * Lets a signed-in user fill in a personal profile and send it to the server. On start the
 * activity requests "user/select" and fills the tag choices and the option lists from the reply.
 * Each row click then opens a bottom list, date picker, region dialog or tag selector, and that
 * picker writes the chosen text into a TextView. An avatar goes from a permission request to a
 * gallery pick to an upload, and the returned URL is kept in logoPath. save() reads every field's
 * current text plus logoPath, sex and branchNames, posts them to "user/change_info", and opens
 * ComplieRequestActivity when the reply code is "200".
 */
package com.jy.hand.activity.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.bean.ApiTPSC;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.SimpleListItemEntity;
import com.jy.hand.bean.a9.MatingInformation;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DialogHelper;
import com.jy.hand.helper.GlideEngine;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.dialog.SSQDialog;
import com.jy.hand.view.dialog.SelectTowDX;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.orhanobut.logger.Logger;
import com.vondear.rxui.view.RxTitle;
import com.yalantis.ucrop.view.CropImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * 个人资料
 */
public class ComplieDataActivity extends MyActivity implements DialogHelper.OnHelperSelectorListener {
    /**
     * Views bound by ButterKnife. save() reads each row's TextView with getText, so a row never
     * picked is sent with whatever text the layout shows for it.
     */
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.curriculum_vitae_head_image)
    CropImageView mImage;
    @BindView(R.id.flowlayout_ls)
    TagFlowLayout flowlayoutLs;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_xzzs)
    TextView tvXzzs;
    @BindView(R.id.text_name)
    EditText textName;
    @BindView(R.id.text_sex)
    TextView textSex;
    @BindView(R.id.text_no_selct)
    TextView textNoSelct;
    @BindView(R.id.text_age)
    TextView textAge;
    @BindView(R.id.text_statue)
    EditText textStatue;
    @BindView(R.id.text_weight)
    EditText textWeight;
    @BindView(R.id.text_education)
    TextView textEducation;
    @BindView(R.id.text_native)
    TextView textNative;
    @BindView(R.id.text_work)
    TextView textWork;
    @BindView(R.id.text_phone)
    EditText textPhone;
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
    /**
     * Server URL of the uploaded avatar, set only by a successful upload in getSCYHTX; save()
     * sends an empty string while it is still null.
     */
    private String logoPath;
    /**
     * Assigned in initView and used by the tag adapter's getView, which runs only after setAdapter
     * in getSelectorPosition, so it is set by then even though the adapter is built during
     * construction.
     */
    LayoutInflater mInflater;
    /**
     * Passed unchanged to DialogHelper.setIsProcessVariable when the tag selector opens.
     */
    private static final String isProcessVariable = "2";
    /**
     * Tag choices built from type1 of the server reply. Each entry's id is its index as a string
     * ("0", "1", ...), and getSelectorPosition flags entries as selected by matching these ids.
     */
    private List<SimpleListItemEntity> mSimpleListItemEntity = new ArrayList<>();
    /**
     * Comma-joined names of the chosen tags, sent as "lable" by save(). It is empty until tags are
     * picked and is reset to empty each time the selector returns.
     */
    private String branchNames = "";
    /**
     * Backing list of the tag adapter, refilled with the chosen tag names in getSelectorPosition.
     */
    List<String> tagList = new ArrayList<>();
    /**
     * 0 until a sex is picked, then 1 for the first list item and 2 for the second, because
     * onSelect stores position + 1.
     */
    private int sex = 0;
    private String TAG = "ComplieDataActivity";
    /**
     * The option lists below are filled only when the profile request succeeds and are empty
     * before that, so a popup opened early lists nothing.
     */
    private List<String> type3 = new ArrayList<>();//学历
    private List<String> type4 = new ArrayList<>();//婚姻状况
    private List<String> type5 = new ArrayList<>();//有无孩子
    private List<String> type6 = new ArrayList<>();//是否想要孩子
    private List<String> type7 = new ArrayList<>();//房子
    private List<String> type8 = new ArrayList<>();//车子
    private List<String> type9 = new ArrayList<>();//想几时拿结婚证
    private List<String> type11 = new ArrayList<>();//月收入
    private String money;
    /**
     * Parsed reply of "user/select". It is null until that request succeeds, and the work row
     * checks for that before opening its dialog.
     */
    private MatingInformation.DataBean informationData;

    @Override
    protected int getLayoutId() {
        // Registers this activity with RxActivityTool before the layout id is handed back.
        RxActivityTool.addActivity(this);
        return R.layout.activity_complie_data;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        // The right title button opens ComplieRequestActivity directly without calling save(), so
        // edits made here are not posted.
        rxTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, ComplieRequestActivity.class));
            }
        });
        mInflater = LayoutInflater.from(this);
        // Shows the description's current length as "n/300". The watcher only updates the counter
        // and does not shorten the text.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvXzzs.setText(s.length() + "/300");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Attaches the decimal-limiting watcher declared further down to the weight field.
        textWeight.addTextChangedListener(discountWatch);


    }

    @Override
    protected void initData() {
        // Loads the profile option data with the stored token. MyCallBack3 hands the reply over as
        // a BaseBean whose code is compared as the string "200".
        OkHttpUtils.post()
                .url(Cofig.url("user/select"))
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean baseBean, int id) {
                        if ("200".equals(baseBean.getCode())) {
                            // The data string is parsed a second time with Gson into
                            // MatingInformation, and its inner data object is kept for the work
                            // dialog.
                            MatingInformation information = new Gson().fromJson(baseBean.getData(), MatingInformation.class);
                            informationData = information.getData();
                            // type1 values are not filtered. They become tag choices whose ids are
                            // their positions; for example, the third value gets id "2".
                            for (int i = 0; i < informationData.getType1().size(); i++) {
                                mSimpleListItemEntity.add(new SimpleListItemEntity("" + i, informationData.getType1().get(i).getValue()));
                            }
                            // This list and each one after it copy their values in server order
                            // and drop entries equal to "不限", so the pickers offer only concrete
                            // answers.
                            for (int i = 0; i < informationData.getType3().size(); i++) {
                                if (!"不限".equals(informationData.getType3().get(i).getValue())) {
                                    type3.add(informationData.getType3().get(i).getValue());
                                }
                            }
                            for (int i = 0; i < informationData.getType4().size(); i++) {
                                if (!"不限".equals(informationData.getType4().get(i).getValue())) {
                                    type4.add(informationData.getType4().get(i).getValue());
                                }
                            }
                            for (int i = 0; i < informationData.getType5().size(); i++) {
                                if (!"不限".equals(informationData.getType5().get(i).getValue())) {
                                    type5.add(informationData.getType5().get(i).getValue());
                                }
                            }
                            for (int i = 0; i < informationData.getType6().size(); i++) {
                                if (!"不限".equals(informationData.getType6().get(i).getValue())) {
                                    type6.add(informationData.getType6().get(i).getValue());
                                }
                            }
                            for (int i = 0; i < informationData.getType7().size(); i++) {
                                if (!"不限".equals(informationData.getType7().get(i).getValue())) {
                                    type7.add(informationData.getType7().get(i).getValue());
                                }
                            }
                            for (int i = 0; i < informationData.getType8().size(); i++) {
                                if (!"不限".equals(informationData.getType8().get(i).getValue())) {
                                    type8.add(informationData.getType8().get(i).getValue());
                                }
                            }
                            for (int i = 0; i < informationData.getType9().size(); i++) {
                                if (!"不限".equals(informationData.getType9().get(i).getValue())) {
                                    type9.add(informationData.getType9().get(i).getValue());
                                }
                            }
                            for (int i = 0; i < informationData.getType11().size(); i++) {
                                if (!"不限".equals(informationData.getType11().get(i).getValue())) {
                                    type11.add(informationData.getType11().get(i).getValue());
                                }
                            }
                        } else {
                            // Any other code shows the server's message and leaves every option
                            // list empty.
                            ToastUtils.show(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        // On failure the user is asked to connect to the network and the exception
                        // text is logged.
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "择偶信息接口异常" + e.toString());
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogin.e("pan", "requestCode+++" + requestCode + ",resultCode==" + resultCode);
        // Only RESULT_OK is handled; a cancelled pick leaves the avatar and logoPath as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 188 matches the request code passed to forResult in picture(). With
                // maxSelectNum(1) the list holds one item, so index 0 is the picked image.
                case 188://图片选择结果回调

                    List<LocalMedia> mLocalMedia = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = mLocalMedia.get(0);

                    // The upload starts at once; the preview changes only after the server accepts
                    // the file.
                    getSCYHTX(media);
                    break;

            }
        }
    }

    /**
     * One handler serves every row. Each case opens a picker whose callback writes its choice into
     * the matching TextView, and tv_sub posts the form.
     */
    @OnClick({R.id.select_image, R.id.tv_sub, R.id.relative_select, R.id.rl_sex, R.id.rl_age, R.id.rl_education, R.id.rl_native, R.id.relative_work
            , R.id.relative_money,R.id.relative_address, R.id.rl_marriage, R.id.rl_need_babe, R.id.rl_have_babe, R.id.rl_have_house, R.id.rl_have_car, R.id.rl_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_image:
                // Storage read and write permissions are requested before the gallery opens.
                // picture() runs from onGranted, while onDenied only shows a toast.
                XXPermissions.with(this)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                picture();
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                ToastUtils.show("请先获取权限");
                            }
                        });
                break;
            case R.id.tv_sub:
                save();
                break;
            case R.id.relative_select:
                // Opens the multi-select tag dialog over mSimpleListItemEntity. The chosen items
                // come back through getSelectorPosition, which this activity implements for
                // DialogHelper.
                DialogHelper.create(this)
                        .setIsProcessVariable(isProcessVariable)
                        .setSelectorData(mSimpleListItemEntity)
                        .setSelectorListener(this)
                        .showSelectorDialog();
                break;
            case R.id.rl_sex://性别
                List<String> stringList = new ArrayList<>();
                stringList.add("男");
                stringList.add("女");
                new XPopup.Builder(this).asBottomList("请选择一项", stringList.toArray(new String[stringList.size()]),
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // The position is 0-based, so 男 at position 0 becomes sex 1 and 女
                                // becomes sex 2.
                                sex = position + 1;
                                textSex.setText(text);
                            }
                        }).show();
                break;
            // The picker shows only year, month and day columns, set by the first three flags of
            // setType. The picked Date is shown through getTime and later sent as "birthday".
            case R.id.rl_age://出生日期
                //弹出时间选择
                TimePickerView build = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        textAge.setText(getTime(date));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "", "", "")
                        .isCenterLabel(true)
                        .setLineSpacingMultiplier(2f)
                        .setContentTextSize(18)
                        .setDividerColor(Color.DKGRAY)
                        .setDecorView(null)
                        .build();
                build.show();
                break;
            case R.id.rl_education://学历
                new XPopup.Builder(this).asBottomList("请选择一项", type3.toArray(new String[type3.size()]),
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                textEducation.setText(text);
                            }
                        }).show();
                break;
            case R.id.rl_native://籍贯
                // Region dialog for the native place. The text joins provinceName with the city
                // and county arguments using "-", and the dialog is cancelled once a choice
                // arrives.
                SSQDialog ssqDialog = new SSQDialog(mContext, 1, Gravity.BOTTOM);
                ssqDialog.show();
                ssqDialog.setOnAddressPickerSure(new SSQDialog.OnAddressPickerSureListener() {
                    @Override
                    public void onSureClick(String province, String provinceName, String provinceCode,
                                            String city, String cityName, String county, String countyName) {
                        textNative.setText(provinceName + "-" + city + "-" + county);
                        ssqDialog.cancel();
                    }
                });
                break;
            case R.id.relative_money://月收入
                new XPopup.Builder(this).asBottomList("请选择一项", type11.toArray(new String[type11.size()]),
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                textIncome.setText(text);
                            }
                        }).show();
                break;
            case R.id.relative_work://工作
                // The work dialog needs type15 from the server reply, so this row does nothing
                // until the profile request has succeeded.
                if (informationData == null) {
                    break;
                }
                // SelectTowDX receives the type15 list, and its callback returns one string that
                // becomes the occupation text.
                final SelectTowDX listDialog = new SelectTowDX(this, 1, Gravity.BOTTOM,informationData.getType15());
                listDialog.setOnAddressPickerSure(new SelectTowDX.OnAddressPickerSureListener() {
                    @Override
                    public void onSureClick(String city) {
                        textWork.setText(city);
                        listDialog.cancel();
                    }
                });
                listDialog.setFullScreenWidth();
                listDialog.show();
                break;
            case R.id.relative_address://工作地址
              // The same region dialog as for the native place, writing into the work address row
              // instead.
              final SSQDialog ssqDialog_address = new SSQDialog(mContext, 1, Gravity.BOTTOM);
                ssqDialog_address.show();
                ssqDialog_address.setOnAddressPickerSure(new SSQDialog.OnAddressPickerSureListener() {
                    @Override
                    public void onSureClick(String province, String provinceName, String provinceCode,
                                            String city, String cityName, String county, String countyName) {
                        textWorkAddress.setText(provinceName + "-" + city + "-" + county);
                        ssqDialog_address.cancel();
                    }
                });
                break;
            case R.id.rl_marriage://婚姻
                new XPopup.Builder(this).asBottomList("请选择一项", type4.toArray(new String[type4.size()]),
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                textMarriage.setText(text);
                            }
                        }).show();
                break;
            case R.id.rl_have_babe://小孩
                new XPopup.Builder(this).asBottomList("请选择一项", type5.toArray(new String[type5.size()]),
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                textHaveBabe.setText(text);
                            }
                        }).show();
                break;
            case R.id.rl_need_babe://要小孩
                new XPopup.Builder(this).asBottomList("请选择一项", type6.toArray(new String[type6.size()]),
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                textNeedBabe.setText(text);
                            }
                        }).show();
                break;
            case R.id.rl_have_house://房子
                new XPopup.Builder(this).asBottomList("请选择一项", type7.toArray(new String[type7.size()]),
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                textHaveHouse.setText(text);
                            }
                        }).show();
                break;
            case R.id.rl_have_car://车子
                new XPopup.Builder(this).asBottomList("请选择一项", type8.toArray(new String[type8.size()]),
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                textHaveCar.setText(text);
                            }
                        }).show();
                break;
            case R.id.rl_time://多快拿证
                new XPopup.Builder(this).asBottomList("请选择一项", type9.toArray(new String[type9.size()]),
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                textTime.setText(text);
                            }
                        }).show();
                break;
        }
    }

    /**
     * Sends every profile field in one form post. Text fields go as typed, selector rows as their
     * displayed text, sex as a number string, and photo as the uploaded URL or "" when nothing was
     * uploaded. No field is checked before the post. On code "200" it opens
     * ComplieRequestActivity, and the server message is toasted whether the code is "200" or not.
     */
    private void save() {
        OkHttpUtils.post()
                .url(Cofig.url("user/change_info"))
                .addParams("token", MovieUtils.gettk())
                .addParams("photo", logoPath == null ? "" : logoPath)
                .addParams("mobile", textPhone.getText().toString())
                .addParams("name", textName.getText().toString())
                .addParams("sex", "" + sex)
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
                    @Override
                    protected void myResponse(BaseBean baseBean, int id) {
                        if ("200".equals(baseBean.getCode())) {
                            startActivity(new Intent(mContext, ComplieRequestActivity.class));
                        }
                        ToastUtils.show(baseBean.getMsg());
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "个人资料设置接口异常" + e.toString());
                    }
                });
    }

    /**
     * Opens the gallery for exactly one image, cropped to a square and compressed. The result
     * returns to onActivityResult under request code 188, and getSCYHTX builds its upload file
     * from the compressed path.
     */
    private void picture() {
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .enableCrop(true)
                .compress(true)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .selectionMode(2)
                .forResult(188);
    }

    /**
     * Draws each chosen tag name as a single-line TextView inflated from search_tv and ellipsized
     * at the end beyond 12 ems. It reads tagList directly, so it shows whatever
     * getSelectorPosition last put there.
     */
    TagAdapter adapter = new TagAdapter<String>(tagList) {
        @Override
        public View getView(FlowLayout parent, int position, String uTournamentlist) {
            TextView textView = (TextView) mInflater.inflate(R.layout.search_tv, flowlayoutLs, false);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxEms(12);
            textView.setText(uTournamentlist);
            return textView;
        }
    };

    /**
     * Receives the tags chosen in the selector dialog. For chosen items with ids "0" and "2" and
     * names A and C, the loop gives branchNames "A,C" and tagList [A, C], and it flags entries 0
     * and 2 of mSimpleListItemEntity as selected.
     */
    @Override
    public void getSelectorPosition(List<SimpleListItemEntity> simpleListItemEntities) {
        // The previous tags are cleared first, so each call replaces the whole selection instead
        // of adding to it.
        tagList.clear();
        StringBuffer strId = new StringBuffer();
        StringBuffer strName = new StringBuffer();
        branchNames = "";
        //选中需要置位true
        if (simpleListItemEntities != null && !simpleListItemEntities.isEmpty()) {
            for (int i = 0; i < simpleListItemEntities.size(); i++) {
                String id = simpleListItemEntities.get(i).getId();
                // A comma is added only between items, never before the first one.
                if (i == 0) {
                    strId.append(id);
                    strName.append(simpleListItemEntities.get(i).getName());
                } else {
                    strId.append("," + id);
                    strName.append("," + simpleListItemEntities.get(i).getName());
                }
                for (int j = 0; j < this.mSimpleListItemEntity.size(); j++) {
                    String cId = this.mSimpleListItemEntity.get(j).getId();
                    // Matching uses the id string, so it depends on the dialog returning the same
                    // ids that initData assigned.
                    if (id.equals(cId)) {
                        this.mSimpleListItemEntity.get(j).setSelector(true);
                    }
                }
                tagList.add(simpleListItemEntities.get(i).getName());
            }
            branchNames = strName.toString();
        }

        // setAdapter is called again on every non-empty result so the layout redraws from the
        // refreshed tagList. A null or empty result leaves tagList empty, which hides the tag
        // layout and shows the no-selection text.
        if (tagList.size() > 0) {
            flowlayoutLs.setAdapter(adapter);
            flowlayoutLs.setVisibility(View.VISIBLE);
            textNoSelct.setVisibility(View.GONE);
        } else {
            flowlayoutLs.setVisibility(View.GONE);
            textNoSelct.setVisibility(View.VISIBLE);
        }
        MyLogin.e("pan", "branchNames===" + branchNames);
    }

    /**
     * Formats a four-digit year and a two-digit month and day joined by "-", with a new formatter
     * on each call. The fixed locale keeps the output independent of the device locale.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(date);
    }

    /**
     * The weight text as it was just before the latest edit. beforeTextChanged captures it so that
     * onTextChanged can roll back to it.
     */
    private String discountStr;
    /**
     * Rolls the weight field back to its previous text when the part after the first dot reaches
     * two characters.
     */
    private TextWatcher discountWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            discountStr = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Worked example: the previous text is "65.5" and the user types 5, giving "65.55".
            // The split gives ["65", "55"], the fraction has length 2, and the field is reset to
            // "65.5". A trailing dot, as in "65.", splits into one part and is left alone.
            String str = s.toString().trim();
            if (!TextUtils.isEmpty(str)) {
                Double value = 0.00;
                String[] split;
                if (str.contains(".")) {
                    split = str.split("\\.");
                    if (split.length > 1) {
                        String substring = split[1];
                        if (!TextUtils.isEmpty(substring) && substring.length() == 2) {
                            //小数部分达到两位时恢复为修改前的内容
                            textWeight.setText(discountStr);
                            // setText re-enters this watcher with the restored text, whose
                            // fraction is shorter, so the nested call changes nothing. The cursor
                            // is then moved to the end, because setText does not keep it where the
                            // user was typing.
                            try {
                                str = textWeight.getText().toString().trim();
                                textWeight.setSelection(str.length());
                            } catch (Exception ex) {
                                ex.printStackTrace();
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

    /**
     * Uploads the compressed image as the multipart field "file" to the image endpoint built from
     * Cofig.cdn() and Cofig.P. The File is rebuilt from the parent part and the file name that
     * DataUtils derives from the compressed path.
     */
    private void getSCYHTX(final LocalMedia localMedia) {
        File file = new File(DataUtils.getFileUri(localMedia.getCompressPath()), DataUtils.getFileName(localMedia.getCompressPath()));
        MyLogin.e(TAG, "url=" + Cofig.cdn() + Cofig.P + "index/img");
        OkHttpUtils.post()
                .url(Cofig.cdn() + Cofig.P + "index/img")
                .addFile("file", DataUtils.getFileName(localMedia.getCompressPath()), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only logs the message, so logoPath keeps its earlier
                        // value and the preview stays unchanged.
                        MyLogin.e(DataUtils.dataIsEmpty(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String result, int id) {
                        MyLogin.e(TAG, result);
                        // This reply is parsed with fastjson, unlike the Gson used for the profile
                        // reply, and its code is numeric and compared with 200.
                        ApiTPSC apiTPSC = JSON.parseObject(result, ApiTPSC.class);
                        if (apiTPSC.getCode() == 200) {
                            if (apiTPSC.getData() != null) {
                                Logger.d(apiTPSC.getData());
                                MyLogin.e("GridImagesAdapter=" + apiTPSC.getData());
                                // Only a 200 reply that carries data sets logoPath, which save()
                                // then sends as "photo". The preview loads from the original local
                                // path, not from the compressed file that was uploaded.
                                logoPath = apiTPSC.getData().getUrl();
                                DataUtils.MyGlide(mContext, mImage, localMedia.getPath(), 2);
                            } else {
                                ToastUtils.show(apiTPSC.getMsg());
                            }
                        } else {
                            ToastUtils.show(apiTPSC.getMsg());
                        }
                    }
                });
    }
}
