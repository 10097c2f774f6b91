/*
 * Shows a withdrawal form and submits the request. The balance, rules text and payout account come
 * from the launching Intent, and the account row is drawn one of three ways by extract_type: "3"
 * is a bank card, "1" is WeChat, "2" is Alipay. The amount is converted with DataUtils.mul100 and
 * posted to withdraw/apply_extract. On success the activity closes WithDrawActivity through its
 * static instance, opens the success screen and finishes itself. getResources is overridden to
 * force the default font scale, so text size here ignores the system font setting.
 */
package com.jy.hand.activity.wode.withdraw;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hjq.toast.ToastUtils;
import com.jianyun.baselibrary.helper.MMKVManager;
import com.jy.hand.R;
import com.jy.hand.activity.index.ComplainSubmitSuccessActivity;
import com.jy.hand.activity.wode.withdraw.util.BankCardInformationUtil;
import com.jy.hand.activity.wode.withdraw.util.BankInfoBean;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.vondear.rxtool.RxDataTool;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 提现
 */

public class WithdrawDepositActivity extends AppCompatActivity {
    @BindView(R.id.tv_ye)
    TextView tvYe;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.image_quit)
    ImageView imageQuit;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.image_to_list)
    ImageView imgToList;
    /**
     * Read from the Intent in initView. The click and submit code compare it with the literal
     * first, so a missing extra (null) simply matches no branch.
     */
    String extract_type = "";
    String merchant_id = "";
    @BindView(R.id.taber)
    LinearLayout mTaber;
    ViewGroup.LayoutParams layoutParams;
    private Unbinder ubinder;
    /**
     * Pixel height for the taber bar, read from MMKV key "tabler". It falls back to 100 when the
     * key was never stored.
     */
    private int tabHeight;
    LayoutInflater mInflater;
    /**
     * 实例
     */
    public static WithdrawDepositActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_deposit);
        this.instance = this;
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. It gives dark status-bar icons,
        // and LAYOUT_FULLSCREEN lets the layout draw under the bar.
        if (Build.VERSION.SDK_INT >= 23) {
            //        Android 6.0状态栏文字
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must run before initView, because initView reads every @BindView field and they stay
        // null until binding.
        ubinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tabHeight = MMKVManager.getInstance().getInt("tabler", 100);
        layoutParams = mTaber.getLayoutParams();
        layoutParams.height = tabHeight;
        mTaber.setLayoutParams(layoutParams);

        extract_type = getIntent().getStringExtra("extract_type");
        merchant_id = getIntent().getStringExtra("merchant_id");

        // The "all" button later copies this text into the amount field, so it must hold only the
        // balance value.
        tvYe.setText(getIntent().getStringExtra("cash") + "");
        DataUtils.setEditTextHintWithSize(etMoney, "请输入提现金额", 25);
        tvText.setText(getIntent().getStringExtra("setting"));
        // Lets a long rules text scroll inside its fixed TextView instead of being cut off.
        tvText.setMovementMethod(ScrollingMovementMethod.getInstance());

        // For a bank card, the title shows the formatted card number. BankInfoBean, built from
        // that same number, supplies the bank name and card type shown below it.
        if ("3".equals(extract_type)) {
            tvName.setVisibility(View.VISIBLE);
            imgToList.setVisibility(View.VISIBLE);
            tvTitle.setText(DataUtils.formatCard(getIntent().getStringExtra("card_number")));
            BankInfoBean bankInfoBean = new BankInfoBean(getIntent().getStringExtra("card_number"));
            String logo = getIntent().getStringExtra("logo");
            MyLogin.e(TAG, "获取数据" + logo);
            if (!TextUtils.isEmpty(logo)) {
                // A relative logo path gets the CDN base from Cofig.cdns() in front of it.
                // Anything starting with "http", including https, is used as given.
                if (!logo.startsWith("http")) {
                    logo = Cofig.cdns() + logo;
                }
                DataUtils.MyGlide(this, ivImg, logo, 2);
            } else {
                // With no logo URL, the icon is chosen by bank name. Unknown names fall back to
                // the generic icon in getIcon.
                ivImg.setImageDrawable(BankCardInformationUtil.getIcon(this, bankInfoBean.getBankName()));
            }

            tvName.setText(bankInfoBean.getBankName() + bankInfoBean.getCardType());
        } else if ("1".equals(extract_type)) {
            tvName.setVisibility(View.GONE);
            imgToList.setVisibility(View.GONE);
            // The title is set only when a WeChat name was passed; otherwise the layout's own text
            // stays.
            if(!TextUtils.isEmpty(getIntent().getStringExtra("real_name"))) {
                tvTitle.setText("微信昵称:" + getIntent().getStringExtra("real_name"));
            }
            ivImg.setImageDrawable(getDrawable(R.mipmap.icon_wx));
        } else if ("2".equals(extract_type)) {
            tvName.setVisibility(View.VISIBLE);
            imgToList.setVisibility(View.VISIBLE);
            tvTitle.setText(getIntent().getStringExtra("alipay_number"));
            tvName.setText(getIntent().getStringExtra("real_name"));
            ivImg.setImageDrawable(getDrawable(R.mipmap.alipy_icon));
        }

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String price = etMoney.getText().toString();
                if (!TextUtils.isEmpty(price) && price.length() > 0) {
                    imageQuit.setVisibility(View.VISIBLE);
                } else {
                    imageQuit.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only if it still points at this object, so a newer instance
        // that has replaced it is not wiped out.
        if (instance == this) {
            instance = null;
        }
        if (ubinder != null) {
            ubinder.unbind();
        }
    }

    private void initData() {

    }

    @OnClick({R.id.image_back, R.id.tv_qbtx, R.id.tv_sub, R.id.image_quit, R.id.linear_to_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_quit:
                etMoney.setText("");
                break;
            case R.id.tv_qbtx:
                // Withdraws everything by copying the displayed balance into the amount field,
                // which also triggers the watcher and shows the clear button.
                etMoney.setText(tvYe.getText().toString());
                break;
            case R.id.linear_to_list:
                // For a bank card, this opens the card list with the current card and logo. For
                // Alipay, it opens the binding screen and forwards cash and setting. For WeChat it
                // does nothing.
                if ("3".equals(extract_type)) {
                    Intent intent = new Intent(this, CardListActivity.class);
                    intent.putExtra("card_number", getIntent().getStringExtra("card_number"));
                    intent.putExtra("logo", getIntent().getStringExtra("logo"));
                    startActivity(intent);
                } else if ("2".equals(extract_type)) {
                    Intent intent = new Intent(this, BindingZFBActivity.class);
                    intent.putExtra("cash", getIntent().getStringExtra("cash") + "");
                    intent.putExtra("setting", getIntent().getStringExtra("setting"));
                    startActivity(intent);
                }
                break;
            case R.id.tv_sub:
                if (!RxDataTool.isEmpty(etMoney.getText().toString())) {
                    // An empty field is refused first. Then any amount whose mul100 result parses
                    // to 0 is refused, so only a non-zero amount reaches sub().
                    if (Integer.parseInt(DataUtils.mul100(etMoney.getText().toString())) == 0) {
                        ToastUtils.show("提现金额为0不能提交");
                    } else {
                        sub();
                    }
                } else {
                    ToastUtils.show("提现金额不能为空");
                }
                break;
        }
    }

    /**
     * 提现确认
     */
    private void sub() {
        // Sends token, the mul100 amount, the account type taken straight from extract_type, and a
        // fixed status "1".
        OkHttpUtils.post()
                .url(Cofig.url("withdraw/apply_extract"))
                .addParams("token", MovieUtils.gettk())
                .addParams("money", DataUtils.mul100(etMoney.getText().toString()))
                .addParams("type", extract_type)
                .addParams("status", "1")
                .build()
                .execute(new MyCallBack3(this, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        // The server code is compared as the string "200"; any other code shows
                        // the server message and leaves the form open.
                        if ("200".equals(bean.getCode())) {
                            // WithDrawActivity is closed before the success screen opens, so going
                            // back from that screen skips it. The check guards against it already
                            // being destroyed.
                            if (WithDrawActivity.instance != null) {
                                WithDrawActivity.instance.finish();
                            }
                            Intent intent = new Intent(WithdrawDepositActivity.this, ComplainSubmitSuccessActivity.class);
                            intent.putExtra("type", "withdrow");
                            WithdrawDepositActivity.this.startActivity(intent);
                            WithdrawDepositActivity.this.finish();
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        // Any transport failure shows one generic network toast, and the exception
                        // is logged under TAG.
                        ToastUtils.show("请检查网络");
                        MyLogin.e(WithdrawDepositActivity.this.TAG, "发起提现接口异常" + e.toString());
                    }
                });
    }

    private String TAG = "WithdrawDepositActivity";

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here resets the font scale before the superclass handles the new
        // configuration.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Whenever the scale differs from 1, the whole configuration is replaced with
        // setToDefaults values, not just fontScale, and written back into these Resources.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
