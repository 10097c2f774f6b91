/*
 * Lets the user bind an Alipay account for withdrawal. The bind button checks that the account and
 * the real name are filled, then posts them to "user/bind_alipay". On a "200" reply it finishes
 * any open WithdrawDepositActivity held in that class's static instance. It then starts a fresh
 * one with extract type "2", the account details, and the cash and setting extras received here,
 * and closes itself. Text size is pinned to the default font scale through getResources.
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

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.jianyun.baselibrary.helper.MMKVManager;
import com.jy.hand.R;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class BindingZFBActivity extends AppCompatActivity {

    /**
     * Bound to et_khm; its text is sent as alipay_number.
     */
    @BindView(R.id.et_khm)
    EditText etAccount;
    /**
     * Bound to et_sfzh; its text is sent as alipay_real_name.
     */
    @BindView(R.id.et_sfzh)
    EditText etRealName;
    LayoutInflater mInflater;
    @BindView(R.id.taber)
    LinearLayout mTaber;
    ViewGroup.LayoutParams layoutParams;
    private int tabHeight;
    private String TAG ="BindingZFBActivity";
    /**
     * Forwarded unchanged to WithdrawDepositActivity; it is null when the launching intent lacks
     * the extra.
     */
    String cash = "";
    String setting="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_z_f_b);
        // From API 23 the content draws under the status bar with dark status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Bar height comes from the value stored under "tabler", or 100 pixels when none is
        // stored.
        tabHeight = MMKVManager.getInstance().getInt("tabler",100);
        layoutParams = mTaber.getLayoutParams();
        layoutParams.height=tabHeight;
        mTaber.setLayoutParams(layoutParams);
        cash = getIntent().getStringExtra("cash");
        setting = getIntent().getStringExtra("setting");
    }

    @OnClick({R.id.image_back, R.id.tv_bd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_bd:
                // The account is checked before the name, so only the first empty field is
                // reported, and nothing is sent until both are filled.
                if (TextUtils.isEmpty(etAccount.getText().toString())){
                    ToastUtils.show("提现账号不能为空");
                }else if (TextUtils.isEmpty(etRealName.getText().toString())){
                    ToastUtils.show("真实姓名不能为空");
                }else{
                    Bingding();
                }
                break;
        }
    }

    /**
     * 绑定支付宝
     */
    private void Bingding(){
        OkHttpUtils.post().url(Cofig.url("user/bind_alipay"))
                .addParams("token", MovieUtils.gettk())
                .addParams("alipay_real_name",etRealName.getText().toString())
                .addParams("alipay_number",etAccount.getText().toString())
                .build().execute(new MyCallBack3(this, false, true) {
            @Override
            protected void myResponse(BaseBean response, int id) {
                // Only code "200" counts as success; other replies show the server message and
                // keep the form open.
                if ("200".equals(response.getCode())) {
                    // Closing the existing withdrawal screen first leaves only the new one, which
                    // receives the bound account, on the back stack.
                    if (WithdrawDepositActivity.instance != null) {
                        WithdrawDepositActivity.instance.finish();
                    }
                    Intent intent = new Intent(BindingZFBActivity.this, WithdrawDepositActivity.class);
                    intent.putExtra("extract_type","2");
                    intent.putExtra("real_name",etRealName.getText().toString());
                    intent.putExtra("alipay_number",etAccount.getText().toString());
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
                MyLogin.e(TAG, "用户绑定支付宝接口异常" + e.toString());
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Resets a non-default font scale before super handles the change.
        if (newConfig.fontScale != 1)getResources();
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // setToDefaults restores fontScale to 1, so a system scale such as 1.3 has no effect on
        // this screen's text.
        if (res.getConfiguration().fontScale != 1) { //非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
