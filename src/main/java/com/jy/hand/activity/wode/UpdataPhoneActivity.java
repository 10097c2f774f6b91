/*
 * Changes the account's phone number in two steps: request a code for the new number, then submit
 * the number with the code. The old number arrives in the "phone" extra and is shown masked.
 * senCode sends a GET to login/verification, and a "200" reply starts a 60-second countdown. The
 * countdown disables the send label and shows the seconds left until onFinish enables it again.
 * Submitting re-reads both inputs in isNotNull and posts them with the token to
 * user/update_mobile. onDestroy releases the view bindings and cancels the countdown.
 */
package com.jy.hand.activity.wode;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hjq.toast.ToastUtils;
import com.jianyun.baselibrary.helper.MMKVManager;
import com.jy.hand.R;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.helper.RegexUtils;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.vondear.rxtool.RxDataTool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号
 */
public class UpdataPhoneActivity extends MyActivity {

    @BindView(R.id.text_old_phone)
    TextView textOldPhone;
    @BindView(R.id.edit_new_phone)
    EditText editNewPhone;
    @BindView(R.id.edit_auth_code)
    EditText editAuthCode;
    @BindView(R.id.txt_send_code)
    TextView txtSendCode;
    @BindView(R.id.taber)
    LinearLayout mTaber;
    private int tabHeight;
    ViewGroup.LayoutParams lp;
    private String TAG = "ActivityUpdataPhone";
    private Unbinder ubinder;
    private String newPhone; //新的电话号码
    private String codeNumber; //验证码
    boolean ishqyzm = true;

    @Override
    protected void initView() {

        // The height comes from the MMKV key "tabler", defaulting to 35. It is written straight
        // into LayoutParams.height, which counts pixels.
        tabHeight = MMKVManager.getInstance().getInt("tabler", 35);
        lp = mTaber.getLayoutParams();
        lp.height = tabHeight;
        mTaber.setLayoutParams(lp);

        ubinder = ButterKnife.bind(this);
        String phone = getIntent().getStringExtra("phone");
        // A null or empty extra leaves the old-number label as the layout defines it.
        if (!TextUtils.isEmpty(phone)) {
            // The number is shown through RxDataTool.hideMobilePhone4 instead of in full.
            textOldPhone.setText(RxDataTool.hideMobilePhone4(phone));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_updata_phone;
    }

    @OnClick({R.id.image_back, R.id.txt_send_code, R.id.tv_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.txt_send_code: //获取验证码
                // Checks run in order: empty input gives one toast, and a number failing
                // isMobileExact gives another. Only a number that passes both reaches senCode.
                newPhone = editNewPhone.getText().toString();
                if (TextUtils.isEmpty(newPhone)) {
                    ToastUtils.show("请输入手机号");
                } else {
                    if (!RegexUtils.isMobileExact(newPhone)) {
                        ToastUtils.show("手机号输入有误");
                    } else {
                        senCode();
                    }
                }
                break;
            case R.id.tv_sub: //提交
                if (isNotNull()) {
                    updataPhone();
                }
                break;
        }
    }

    /**
     * Returns true only when the number and code are both non-empty and the number passes
     * isMobileExact. The first failed check shows its toast and returns false. Both inputs are
     * stored in fields that updataPhone then sends, so the submitted number is whatever is typed
     * at submit time.
     */
    private boolean isNotNull() {
        newPhone = editNewPhone.getText().toString();
        codeNumber = editAuthCode.getText().toString();
        if (TextUtils.isEmpty(newPhone)) {
            ToastUtils.show("请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(codeNumber)) {
            ToastUtils.show("请输入验证码");
            return false;
        }
        if (!RegexUtils.isMobileExact(newPhone)) {
            ToastUtils.show("手机号输入有误");
            return false;
        }
        return true;
    }

    /**
     * 发送验证码
     */
    private void senCode() {
        // Sends the new number with verification_type "4"; a request error is only logged.
        OkHttpUtils.get()
                .url(Cofig.url("login/verification"))
                .addParams("phone", newPhone)
                .addParams("verification_type", "4")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyLogin.e(TAG, e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLogin.e(TAG, "response" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when "code" or "msg" is missing; it
                            // is caught and printed, and no toast is shown.
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            // The server's message is shown for every code, success or not.
                            ToastUtils.show(msg);
                            switch (code) {
                                case "200"://验证码发送成功
                                    // cdTimer is null only after onDestroy, so a reply arriving
                                    // after the screen closes does not start the countdown.
                                    if (cdTimer != null) {
                                        cdTimer.start();
                                    }
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 修改手机号
     */
    private void updataPhone() {
        OkHttpUtils.post()
                .url(Cofig.url("user/update_mobile"))
                .addParams("token", MovieUtils.gettk())
                .addParams("phone", newPhone)
                .addParams("verification", codeNumber)
                .build()
                .execute(new MyCallBack3(mContext, false, true) {

                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        if ("200".equals(bean.getCode())) {
                            // On success, DataUtils.cmd is called with "601" and a prompt to log
                            // in with the new number, then the screen closes.
                            DataUtils.cmd(mContext, "601", "请用新的手机号登陆");
                            finish();
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        ToastUtils.show("请检查你的网络设置");
                        MyLogin.e(TAG, "修改手机号异常" + e.toString());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ubinder != null) {
            ubinder.unbind();
        }
        // The timer is cancelled so no more ticks reach the views, and it is set to null so a late
        // senCode reply cannot restart it.
        if (cdTimer != null) {
            cdTimer.cancel();
            cdTimer = null;
        }
    }

    /**
     * Counts down 60,000 ms in 1,000 ms steps. With 45,300 ms left, 45300 / 1000 = 45, so the
     * label reads "45 s".
     */
    private CountDownTimer cdTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            ishqyzm = false;
            // The view check guards against ticks arriving when txtSendCode is null.
            if (txtSendCode != null) {
                txtSendCode.setText(millisUntilFinished / 1000 + " s");
                txtSendCode.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            ishqyzm = true;
            if (txtSendCode != null) {
                // The label is enabled again and its text reset, so a new code can be requested.
                txtSendCode.setEnabled(true);
                txtSendCode.setText("获取验证码");
            }
        }
    };
}
