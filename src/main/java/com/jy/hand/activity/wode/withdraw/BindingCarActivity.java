/*
 * Lets the user bind a bank card for withdrawal. Each time the screen resumes, it fetches the bank
 * list from "user/bank_list" and builds a picker dialog from it. The bind button validates the
 * four inputs before posting them to "user/bind_bank". The chosen bank is held in select,
 * selectCardId and selectLogo, which the bind request and the next screen read. On a "200" reply
 * it opens WithdrawDepositActivity with the card number, the logo, and the cash and setting extras
 * this screen received, then closes itself. Text size is pinned to the default font scale through
 * getResources.
 */
package com.jy.hand.activity.wode.withdraw;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.jianyun.baselibrary.helper.MMKVManager;
import com.jy.hand.R;
import com.jy.hand.activity.wode.withdraw.util.BankCardInformationUtil;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.view.dialog.ListDialogDX2;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 银行卡绑定页面
 */
public class BindingCarActivity extends AppCompatActivity {
    @BindView(R.id.et_khm)
    EditText etKhm;
    @BindView(R.id.et_yhkh)
    EditText etYhkh;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_qryhkh)
    EditText etQryhkh;
    LayoutInflater mInflater;
    @BindView(R.id.taber)
    LinearLayout mTaber;
    ViewGroup.LayoutParams layoutParams;
    /**
     * Built anew from each bank list response, and null until the first response arrives.
     */
    ListDialogDX2 listDialog;
    /**
     * Passed through unchanged from the launching intent to WithdrawDepositActivity;
     * getStringExtra returns null when the extra is absent, which replaces this empty default.
     */
    String cash = "";
    String setting = "";
    /**
     * Server id of the picked bank, sent as bank_id; it stays empty while nothing is picked.
     */
    String selectCardId = "";
    String selectLogo = "";
    private Unbinder ubinder;
    private String TAG = "BindingCarActivity";
    private int tabHeight;
    /**
     * Index of the picked bank in the latest list, or -1 when none is picked; onSureClick sets it
     * and each reload works it out again from selectCardId.
     */
    private int select = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_car);
        // From API 23 the layout extends under the status bar, and the light-status-bar flag,
        // which needs that level, draws dark icons on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must follow setContentView and come before initView, which reads the bound
        // mTaber.
        ubinder = ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        // The bar height comes from the value stored under "tabler", or 100 pixels when none is
        // stored, and replaces the height set in the layout.
        tabHeight = MMKVManager.getInstance().getInt("tabler",100);
        layoutParams = mTaber.getLayoutParams();
        layoutParams.height=tabHeight;
        mTaber.setLayoutParams(layoutParams);
        cash = getIntent().getStringExtra("cash");
        setting = getIntent().getStringExtra("setting");
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume rather than onCreate refreshes the bank list each time the user
        // returns here, which is why the response re-applies the earlier pick by id.
        initData();
    }
    @OnClick({R.id.image_back, R.id.tv_bd,R.id.tv_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_type:
                try {
                    // Until the first bank list response arrives listDialog is null, so show
                    // throws and the catch only logs it.
                    listDialog.show();
                } catch (Exception e) {
                    MyLogin.e(TAG,"显示弹窗出错"+e.toString());
                }
                break;
            case R.id.tv_bd:
                // Checks run in order and only the first failing one shows a toast; for example, a
                // filled form whose two card numbers differ stops at the mismatch check and never
                // reaches the card format check or getsub.
                if (TextUtils.isEmpty(etKhm.getText().toString())){
                    ToastUtils.show("开户名不能为空");
                }else if (TextUtils.isEmpty(etYhkh.getText().toString())){
                    ToastUtils.show("银行卡号不能为空");
                }else if (TextUtils.isEmpty(etQryhkh.getText().toString())){
                    ToastUtils.show("请再次确认你的卡号");
                }else if (TextUtils.isEmpty(tvType.getText().toString())){
                    ToastUtils.show("请选择开户行");
                }else if (!etYhkh.getText().toString().equals(etQryhkh.getText().toString())){
                    ToastUtils.show("两次银行卡号不一致");
                }else if (!BankCardInformationUtil.checkBankCard(etYhkh.getText().toString())){
                    ToastUtils.show("请输入正确银行卡号");
                } else {
                    getsub();
                }
                // Runs on every bind tap, whether or not the checks above passed.
                MyLogin.e(TAG,"是否是银行卡"+ BankCardInformationUtil.checkBankCard(etYhkh.getText().toString()));
                break;
        }
    }
    /**
     * 初始化数据
     */
    private void initData() {
        // Only the token is sent; the data field of the reply is parsed as a JSON array of banks,
        // each with bank_name, id and logo.
        OkHttpUtils.post().url(Cofig.url("user/bank_list"))
                .addParams("token", MovieUtils.gettk())
                .build().execute(new MyCallBack3(BindingCarActivity.this, true, true) {
            @Override
            protected void myResponse(BaseBean response, int id) {
                JSONArray jsonArray = JSON.parseArray(response.getData());
                // The three lists run in parallel: index i in each describes the same bank, so one
                // dialog position looks up name, id and logo together.
                List<String> list = new ArrayList<>();
                List<String > IDList = new ArrayList<>();
                List<String> logoList = new ArrayList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    list.add(jsonObject.getString("bank_name"));
                    IDList.add(jsonObject.getString("id"));
                    logoList.add(jsonObject.getString("logo"));
                }
                // Re-applies the earlier pick to the fresh response by its id, restoring the label,
                // index and logo after a reload.
                if (select != -1){
                    select = IDList.indexOf(selectCardId);
                    if (select != -1){
                        tvType.setText(list.get(select));
                        selectLogo = logoList.get(select);
                    } else {
                        // The old bank is missing from the new list, so the pick is cleared;
                        // select is already -1 from indexOf, so later reloads skip the restore.
                        tvType.setText("");
                        selectCardId = "";
                        selectLogo = "";
                    }
                }
                // A new dialog is made per response, and its listener captures this response's
                // lists, so a position always indexes the list the dialog shows.
                listDialog = new ListDialogDX2(BindingCarActivity.this, 1.0F, 80, list);
                listDialog.setOnAddressPickerSure(new ListDialogDX2.OnAddressPickerSureListener() {
                    @Override
                    public void onSureClick(int position) {
                        select = position;
                        tvType.setText(list.get(position));
                        selectCardId = IDList.get(position);
                        selectLogo = logoList.get(position);
                        listDialog.cancel();
                    }
                });
                listDialog.setFullScreenWidth();
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                ToastUtils.show("请检查网络设置");
                MyLogin.e(TAG, "银行列表接口异常" + e.toString());
            }
        });



    }
    private void getsub() {
        // The bank is sent both as its displayed name and as selectCardId; both card number fields
        // are sent as typed, already checked to be equal.
        OkHttpUtils.post().url(Cofig.url("user/bind_bank"))
                .addParams("token", MovieUtils.gettk())
                .addParams("card_bank", tvType.getText().toString())
                .addParams("bank_id",selectCardId)
                .addParams("card_holder", etKhm.getText().toString())
                .addParams("card_number", etYhkh.getText().toString())
                .addParams("card_number_true", etQryhkh.getText().toString())
                .build().execute(new MyCallBack3(this, false, true) {
            @Override
            protected void myResponse(BaseBean response, int id) {
                // Only code "200" counts as success; any other reply shows the server's message
                // and stays on this screen.
                if ("200".equals(response.getCode())) {
                    Intent intent = new Intent(BindingCarActivity.this, WithdrawDepositActivity.class);
                    // Extract type "3" with the card number and the selected logo tells
                    // WithdrawDepositActivity which account was bound; finishing here removes this
                    // form from the back stack.
                    intent.putExtra("extract_type", "3");
                    intent.putExtra("card_number", etYhkh.getText().toString());
                    intent.putExtra("logo", selectLogo);
                    intent.putExtra("cash", cash);
                    intent.putExtra("setting", setting);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                ToastUtils.show("请检查网络设置");
                MyLogin.e(TAG, "用户绑定银行卡接口异常" + e.toString());
            }
        });
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here resets a non-default font scale before super handles the new
        // configuration.
        if (newConfig.fontScale != 1)getResources();
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // setToDefaults sets fontScale back to 1, so text keeps its unscaled size whatever the
        // system font setting; for example, a fontScale of 1.3 is replaced by 1 on the next call.
        if (res.getConfiguration().fontScale != 1) { //非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
