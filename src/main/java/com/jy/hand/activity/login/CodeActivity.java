package com.jy.hand.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.jy.hand.MainActivity;
import com.jy.hand.R;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.NoDoubleClickUtils;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.tools.RxActivityTool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;

public class CodeActivity extends MyActivity {
    private String TAG="CodeActivity";
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.tv_yzm)
    TextView tvYzm;
    @BindView(R.id.text_copyright)
    TextView textCopyright;
    /**
     * True when a new code request may be sent; getyzm, the timer callbacks and the error paths
     * are the only writers.
     */
    boolean ishqyzm=true;
    @Override
    protected int getLayoutId() {
        // Registers this screen with RxActivityTool before the layout id is returned.
        RxActivityTool.addActivity(this);
        return R.layout.activity_code;
    }

    @Override
    protected void initView() {
        statusBar(this,2);
        String phone=getIntent().getStringExtra("phone");
        // Masks the middle four of an eleven-digit number, e.g. "13812345678" becomes
        // "138****5678"; input that does not match the 3+4+4 digit pattern is shown unchanged.
        String namePhone=phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        tvCode.setText("验证码已发送到"+namePhone);
        // A code is requested as soon as the screen opens, so the countdown starts without a tap
        // on resend.
        getyzm(getIntent().getStringExtra("phone"));
    }
    @Override
    protected void initData() {
        OkHttpUtils.get().url(Cofig.url("login/project_info")).build().execute(new MyCallBack3(mContext,false,true){

            @Override
            protected void myResponse(BaseBean bean, int id) {
                com.alibaba.fastjson.JSONObject  object=JSON.parseObject(bean.getData());
                object=object.getJSONObject("data");
                String logo=object.getString("logo");
                // Relative logo paths get the CDN base prefixed; values already starting with
                // "http" are used as is.
                if (!logo.startsWith("http")) {
                    logo=Cofig.cdns()+logo;
                }
                DataUtils.MyGlide(mContext,ivLogo,logo,0,false);
                textCopyright.setText(object.getString("internetContentProvider"));
            }

            @Override
            public void myError(Call call, Exception e, int id) {

            }
        });
    }

    @OnClick({R.id.iv_login,R.id.tv_yzm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_login:
                // Repeated quick taps are dropped so only one login request goes out per press.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (etYzm.getText().toString().length()==0) {
                        Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The phone comes from the launching intent again rather than from a field, so
                    // it must be the same number the code was sent to.
                    getLogin(getIntent().getStringExtra("phone"),etYzm.getText().toString());
                }

                break;
            case R.id.tv_yzm:
                // This flag is false while a code request is pending or the countdown runs, so taps
                // on resend are ignored until the request fails or onFinish.
                if (ishqyzm) {
                    getyzm(getIntent().getStringExtra("phone"));
                }

                break;
        }
    }

    private void getLogin(String phone,String yzm) {
        OkHttpUtils.post()
                .url(Cofig.url("login/login"))
                .addParams("type","1")
                .addParams("phone",phone)
                .addParams("verification",yzm)
                .build()
                .execute(new MyCallBack3(mContext,false,false) {
                    @Override
                    protected void myResponse(BaseBean response, int id) {
                        // Both the success flag and the string code "200" must hold; anything else
                        // only shows the server message and keeps this screen open.
                        if (response.isSuccess()&&"200".equals(response.getCode())) {
                            //登录成功
                            com.alibaba.fastjson.JSONObject aa = JSON.parseObject(response.getData());
                            PreferencesManager.getInstance().putString("TOKEN",aa.getString("token"));
                            PreferencesManager.getInstance().putString("IMID",aa.getString("imid"));
                            // Closes the phone-entry screen so back navigation does not return to
                            // it after login.
                            if (LoginCodeActivity.instance!=null) {
                                LoginCodeActivity.instance.finish();
                            }
                            MyLogin.e("pan","token saved");
                            // is_info "0" leads to the profile form and "1" to a fresh
                            // MainActivity; any other value only finishes this screen.
                            if ("0".equals(aa.getString("is_info"))) {
                                //需要填写资料
                                startActivity(new Intent(mContext,ComplieDataActivity.class));
                            }else if ("1".equals(aa.getString("is_info"))) {
                                // An existing MainActivity is finished first so the new one does
                                // not stack on top of it.
                                if (MainActivity.instance != null) {
                                    MainActivity.instance.finish();
                                }
                                Intent Mintent =new Intent(mContext, MainActivity.class);
                                startActivity(Mintent);
                            }

                            finish();
                        }else {
                            ToastUtils.show(response.getMsg());
                        }

                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        MyLogin.e("手机号登录接口异常");
                        ToastUtils.show("请连接网络");
                    }
                });
    }

    private void getyzm(String phone) {
        // Cleared before the request so taps on resend are ignored while it is in flight.
        ishqyzm=false;
        OkHttpUtils.get().url(Cofig.url("login/verification")).addParams("phone", phone).addParams("verification_type", "2").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ishqyzm=true;
                        MyLogin.e(TAG,e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLogin.e(TAG,"response"+response);
                        try {
                            org.json.JSONObject aa = new org.json.JSONObject(response);
                            String code=aa.getString("code");
                            // The server message is shown for every parsed reply, success or not.
                            ToastUtils.show(aa.getString("msg"));
                            switch (code) {
                                case "200":
                                    // If onDestroy has already set cdTimer to null, the resulting
                                    // NullPointerException is caught here and the countdown does
                                    // not start.
                                    try {
                                        cdTimer.start();
                                    }catch (Exception e){

                                    }

                                    break;
                                default:
                                    // Any code other than "200" lets the user ask again at once.
                                    ishqyzm=true;
                                    break;
                            }
                        } catch (JSONException e) {
                            ishqyzm=true;
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Ticks once a second for 60 seconds; tvYzm stays disabled until onFinish.
     */
    private CountDownTimer cdTimer = new CountDownTimer(1000*60, 1000) {//第一个参数是总时间，第二个参数是自动减的时间

        @Override
        public void onTick(long millisUntilFinished) {//第一个参数是剩余的时间
            ishqyzm=false;
            // The view check guards against callbacks arriving after the bound views are gone.
            if(tvYzm!=null){
                // Shows whole seconds left, e.g. 59000 ms remaining gives "59 s".
                tvYzm.setText(millisUntilFinished / 1000 + " s");
                tvYzm.setEnabled(false);
                tvYzm.setTextColor(Color.parseColor("#000000"));
                tvYzm.setBackgroundResource(R.drawable.yuanjiao_hui_yzm);
            }

        }
        @Override
        public void onFinish() {
            // Re-enables resend and restores the button's original text, colour and background.
            ishqyzm=true;
            if(tvYzm!=null){
                tvYzm.setEnabled(true);
                tvYzm.setText("重新获取验证码");
                tvYzm.setTextColor(Color.parseColor("#ffffff"));
                tvYzm.setBackgroundResource(R.drawable.yuanjiao_gred_15);
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls from touching the views of a
        // destroyed screen.
        if(cdTimer!=null){
            cdTimer.cancel();
            cdTimer = null;
        }

    }
}
