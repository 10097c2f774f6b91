/*
 * Completes phone-number registration. On start it requests a verification code for the phone
 * passed in the launching Intent. The user then types that code, may enter a referrer phone and a
 * matchmaker phone, ticks the agreement and submits. Each optional phone is checked against the
 * server by a TextWatcher: the watcher clears its availability flag, and only a lookup answered
 * with code 200 sets it back. The submit handler refuses while either flag is false. A successful
 * registration stores the returned token and IM id, and a 60-second CountDownTimer keeps the
 * resend button disabled after each code request that succeeds.
 */
package com.jy.hand.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.activity.message.RichTextActivity;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.helper.RegexUtils;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.tools.RxActivityTool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

import org.json.JSONException;

public class RegisterActivity extends MyActivity {

    @BindView(R.id.text_copyright)
    TextView textCopyright;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.et_sjh)
    EditText etSjh;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.image_check)
    ImageView imageCheck;
    @BindView(R.id.text_agree)
    TextView textAgree;
    @BindView(R.id.register_protocol)
    TextView registerProtocol;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_yzm)
    TextView tvYzm;
    /**
     * Agreement checkbox state, flipped by the radio image or its label; the register click is
     * refused while this is false.
     */
    boolean check = false;
    private String inputPhone;
    /**
     * Availability of the referrer phone (isUsed) and the matchmaker phone (isUsed2). Both start
     * true because empty fields are allowed. The watchers set a flag false on any non-empty input,
     * and only a successful server lookup restores it.
     */
    private boolean isUsed = true, isUsed2 = true;
    private String TAG = "RegisterActivity";
    private String referrer="";
    private String referrer2="";
    @BindView(R.id.et_sjh2)
    EditText etSjh2;
    @BindView(R.id.iv_head2)
    CircleImageView ivHead2;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.recommend_linear)
    LinearLayout recommendLinear;
    @BindView(R.id.recommend_linear2)
    LinearLayout recommendLinear2;

    @Override
    protected int getLayoutId() {
        // Side effect: the activity is added to RxActivityTool whenever the layout id is
        // requested, before the layout resource is returned.
        RxActivityTool.addActivity(this);
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        statusBar(this,2);
        // The phone number arrives as the "phone" Intent extra and is used for the masked hint,
        // every code request and the register request.
        inputPhone = getIntent().getStringExtra("phone");
        // Masks the middle four digits of an 11-digit run for display, e.g. 12345678901 becomes
        // 123****8901; a string without eleven consecutive digits is shown unchanged.
        String yc=inputPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
        tvCode.setText("验证码已发送到"+yc);
        // A code is requested as soon as the screen opens, so the hint above may appear before the
        // server answers; the countdown only starts once the reply carries code 200.
        getyzm(getIntent().getStringExtra("phone"));
        // Every edit in either optional phone field reruns its watcher, which fires a network
        // lookup once the field holds a valid 11-digit number.
        etSjh.addTextChangedListener(text);
        etSjh2.addTextChangedListener(text2);
    }

    @Override
    protected void initData() {
        OkHttpUtils.get().url(Cofig.url("login/project_info")).build().execute(new MyCallBack3(mContext,false,true) {
            @Override
            protected void myResponse(BaseBean baseBean, int id) {
                MyLogin.e(TAG,"获取logo/备案号等信息"+baseBean.getData());
                // The payload is nested: the bean's data string holds an object whose own "data"
                // member carries logo and internetContentProvider.
                JSONObject object=JSON.parseObject(baseBean.getData()).getJSONObject("data");
                String url=object.getString("logo");
                // Relative logo paths are prefixed with the CDN base from Cofig.cdns(); values
                // already starting with http are used as they are.
                if (!url.startsWith("http")){
                    url=Cofig.cdns()+url;
                }
                DataUtils.MyGlide(mContext,ivLogo,url,0,false);
                textCopyright.setText(object.getString("internetContentProvider"));
            }

            @Override
            public void myError(Call call, Exception e, int id) {

            }
        });
    }

    @OnClick({R.id.tv_yzm, R.id.image_check, R.id.text_agree, R.id.register_protocol,R.id.iv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_yzm:
                // Resend uses the same Intent phone; the countdown disables this view, so a resend
                // is only possible once the timer finishes.
                getyzm(getIntent().getStringExtra("phone"));
                break;
            case R.id.image_check:
            case R.id.text_agree:
                // Toggles the agreement flag and swaps the radio icon to match; the icon and the
                // text label both act as the toggle.
                if (check) {
                    check = false;
                    imageCheck.setImageResource(R.mipmap.radio_f);
                } else {
                    check = true;
                    imageCheck.setImageResource(R.mipmap.radio_t);
                }
                break;
            case R.id.register_protocol:
                // Fetches the agreement with type 7 and opens it in RichTextActivity, passing the
                // title and content as the "title" and "count" extras.
                OkHttpUtils.get().url(Cofig.url("index/getAgreement"))
                        .addParams("type","7")
                        .build().execute(new MyCallBack3(mContext,false,true) {
                    @Override
                    protected void myResponse(BaseBean baseBean, int id) {
                        JSONObject object=JSON.parseObject(baseBean.getData());

                        Intent intent=new Intent(mContext, RichTextActivity.class);
                        intent.putExtra("title",object.getString("agreement_title"));
                        intent.putExtra("count",object.getString("agreement_content"));
                        startActivity(intent);
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {

                    }
                });
                break;
            case R.id.iv_register:
                // Checks run in this order: agreement, code present, referrer, matchmaker. The
                // first failure shows its toast and stops; the code is only checked for being
                // non-empty.
                if (!check) {
                    Toast.makeText(RegisterActivity.this, "请勾选注册协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etYzm.getText().toString().length() == 0) {
                    Toast.makeText(RegisterActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A false flag covers a malformed or wrong-length number, a lookup still pending
                // or failed, and a number the server rejected. Clearing the field is how the user
                // proceeds without one.
                if (!isUsed) {
                    Toast.makeText(RegisterActivity.this, "推荐人信息不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isUsed2) {
                    Toast.makeText(RegisterActivity.this, "红娘信息不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends the Intent phone, the device id from MovieUtils, the typed code and the
                // raw text of both optional fields; an empty field is sent as an empty string.
                OkHttpUtils.post().url(Cofig.url("login/register"))
                        .addParams("phone", inputPhone)
                        .addParams("device", MovieUtils.getImeiNew())
                        .addParams("verification", etYzm.getText().toString())
                        .addParams("referrer_phone", etSjh.getText().toString())
                        .addParams("referrer_red_phone", etSjh2.getText().toString())
                        .build()
                        .execute(new MyCallBack3(mContext,false,false) {
                            @Override
                            protected void myResponse(BaseBean baseBean, int id) {
                                // Success needs both the bean's success flag and code "200";
                                // anything else shows the server message and leaves the user on
                                // this screen.
                                if (baseBean.isSuccess()&& "200".equals(baseBean.getCode())) {
                                    JSONObject object = JSON.parseObject(baseBean.getData());
                                    // When the static LoginCodeActivity.instance is set, that
                                    // activity is finished too, so it is no longer on the back
                                    // stack after registration.
                                    if (LoginCodeActivity.instance != null) {
                                        LoginCodeActivity.instance.finish();
                                    }
                                    // Token and IM id are saved under the keys TOKEN and IMID
                                    // before the next activity is started, so they are already
                                    // stored when it opens.
                                    PreferencesManager.getInstance().putString("TOKEN", object.getString("token"));
                                    PreferencesManager.getInstance().putString("IMID", object.getString("imid"));
                                    startActivity(new Intent(mContext, ComplieDataActivity.class));
                                    RegisterActivity.this.finish();
                                } else {
                                    ToastUtils.show(baseBean.getMsg());
                                }
                            }

                            @Override
                            public void myError(Call call, Exception e, int id) {
                                // Failure of the register call itself is logged and reported to
                                // the user as a network problem.
                                MyLogin.e("注册接口异常");
                                ToastUtils.show("请连接网络");
                            }
                        });
                break;
        }
    }

    private TextWatcher text = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String sjh = etSjh.getText().toString();
            // Three cases by length. Exactly 11 characters are checked by RegexUtils and looked up
            // if valid. Empty means no referrer and is allowed. Any other length blocks
            // registration and hides the preview.
            if (sjh.length() == 11) {
                if (RegexUtils.isMobileExact(sjh)) {
                    // Cleared before the asynchronous lookup, so a submit tapped while it is in
                    // flight is refused.
                    isUsed = false;
                    getUserInfo(sjh);
                } else {
                    isUsed = false;
                    ToastUtils.show("推荐人 手机号码输入不合法");
                }
            } else if (sjh.length() == 0) {
                referrer="";
                isUsed = true;
                recommendLinear.setVisibility(View.GONE);
            } else {
                isUsed = false;
                recommendLinear.setVisibility(View.GONE);
            }
        }
    };

    private TextWatcher text2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same logic as the referrer watcher, applied to the matchmaker field and isUsed2,
            // with lookups going through getUserInfo2.
            String sjh = etSjh2.getText().toString();
            if (sjh.length() == 11) {
                if (RegexUtils.isMobileExact(sjh)) {
                    isUsed2 = false;
                    getUserInfo2(sjh);
                } else {
                    isUsed2 = false;
                    ToastUtils.show("红娘 手机号码输入不合法");
                }
            } else if (sjh.length() == 0) {
                referrer2 = "";
                isUsed2 = true;
                recommendLinear2.setVisibility(View.GONE);
            } else {
                isUsed2 = false;
                recommendLinear2.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Looks up the referrer by phone with type 1. Code 200 fills the name and avatar preview and
     * sets isUsed true; code 100 hides the preview and shows the server message.
     */
    public void getUserInfo(final String mobile) {
        OkHttpUtils.get().url(Cofig.url("login/get_referrer"))
                .addParams("phone", mobile)
                .addParams("type","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyLogin.e(TAG, e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLogin.e(TAG, "获取邀请人信息response" + response);
                        try {
                            org.json.JSONObject object = new org.json.JSONObject(response);
                            String code = object.getString("code");
                            // Codes other than 100 and 200, network errors and malformed JSON all
                            // leave isUsed false, so the referrer keeps blocking registration
                            // until the field is edited again.
                            switch (code) {
                                case "100":
                                    recommendLinear.setVisibility(View.GONE);
                                    ToastUtils.show(object.getString("msg"));
                                    isUsed = false;
                                    break;
                                case "200":
                                    // User details sit two levels deep under data.data; name and
                                    // photo both come from the inner object.
                                    tvName.setText(object.getJSONObject("data").getJSONObject("data").getString("name"));
                                    String url = object.getJSONObject("data").getJSONObject("data").getString("photo");
                                    // Same CDN prefix rule as the logo: relative photo paths get
                                    // Cofig.cdns() in front.
                                    if (!url.startsWith("http")) {
                                        url = Cofig.cdns() + url;
                                    }
                                    Glide.with(RegisterActivity.this).load(url).into(ivHead);
                                    recommendLinear.setVisibility(View.VISIBLE);
                                    isUsed = true;
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Matchmaker counterpart of getUserInfo, sending type 2. On code 100 it shows a fixed message
     * that the number is not a matchmaker instead of the server text.
     */
    public void getUserInfo2(final String mobile) {
        OkHttpUtils.get().url(Cofig.url("login/get_referrer"))
                .addParams("phone", mobile)
                .addParams("type","2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyLogin.e(TAG, e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLogin.e(TAG, "红娘信息response" + response);
                        try {
                            org.json.JSONObject object = new org.json.JSONObject(response);
                            String code = object.getString("code");
                            switch (code) {
                                case "100":
                                    recommendLinear2.setVisibility(View.GONE);
                                    ToastUtils.show("当前手机号不是红娘");
                                    isUsed2 = false;
                                    break;
                                case "200":
                                    tvName2.setText(object.getJSONObject("data").getJSONObject("data").getString("name"));
                                    String url = object.getJSONObject("data").getJSONObject("data").getString("photo");
                                    if (!url.startsWith("http")) {
                                        url = Cofig.cdns() + url;
                                    }
                                    Glide.with(RegisterActivity.this).load(url).into(ivHead2);
                                    recommendLinear2.setVisibility(View.VISIBLE);
                                    isUsed2 = true;
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests a verification code for the given phone with verification_type 1. The server
     * message is shown whatever code comes back.
     */
    private void getyzm(String mobile) {
        OkHttpUtils.get().url(Cofig.url("login/verification"))
                .addParams("phone", mobile)
                .addParams("verification_type", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MyLogin.e(TAG, e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                MyLogin.e(TAG, "response" + response);
                try {
                    org.json.JSONObject object = new org.json.JSONObject(response);
                    String code = object.getString("code");
                    ToastUtils.show(object.getString("msg"));
                    // Only code 200 starts the countdown. The timer is null after onDestroy, so a
                    // reply arriving later leaves it alone.
                    switch (code) {
                        case "200":
                            //验证码发送成功
                            if (cdTimer != null) {
                                cdTimer.start();
                            }
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    boolean ishqyzm = true;
    /**
     * Runs 60 000 ms in 1 000 ms ticks, so the label counts down from about 59 s. Integer division
     * truncates, e.g. 58 700 ms remaining shows "58 s".
     */
    private CountDownTimer cdTimer = new CountDownTimer(60 * 1000, 1000) {
        public void onTick(long millisUntilFinished) {
            // ishqyzm is false while the countdown runs and true again once it finishes.
            ishqyzm = false;
            if (tvYzm != null) {
                tvYzm.setText((millisUntilFinished / 1000) + " s");
                // Disabling the view blocks the resend click for the whole countdown; the grey
                // background marks that state.
                tvYzm.setEnabled(false);
                tvYzm.setTextColor(Color.parseColor("#000000"));
                tvYzm.setBackgroundResource(R.drawable.yuanjiao_hui_yzm);
            }
        }

        // Restores the resend button: enabled, white text on its normal background, with a label
        // asking to fetch the code again.
        public void onFinish() {
            ishqyzm = true;
            if (tvYzm != null) {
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
        // Cancelling stops further ticks once the screen is gone. Nulling the field makes the null
        // check in getyzm skip starting it after a late reply.
        if (cdTimer != null) {
            cdTimer.cancel();
            cdTimer = null;
        }
    }
}
