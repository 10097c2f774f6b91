/*
 * Links a QQ or WeChat login, identified by the openid and type passed in the launching intent, to
 * a phone number, then signs the user in. Typing an 11-character phone calls login/check_phone. A
 * 200 reply reveals the referrer rows. A 100 reply clears them and asks login/check_phone_openid
 * whether the phone is already tied to another account of that type. The referrer and 红娘 phone
 * fields are each looked up through login/get_referrer, and the results set two flags that the
 * register click checks together with isUsed and the verification code. A successful login/bind
 * stores the token and imid, finishes the earlier login screen and opens either profile completion
 * or the main screen. A separate code request starts a 60-second countdown on the code button,
 * which onDestroy cancels.
 */
package com.jy.hand.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.jianyun.baselibrary.helper.MMKVManager;
import com.jy.hand.MainActivity;
import com.jy.hand.R;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.helper.RegexUtils;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.tools.RxActivityTool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

import org.json.JSONException;

public class BingingActivity extends MyActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.text_copyright)
    TextView textCopyright;
    @BindView(R.id.et_sjh)
    EditText etSjh;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.tv_yzm)
    TextView tvYzm;
    @BindView(R.id.iv_register)
    TextView ivRegister;
    /**
     * Tab bar height read from MMKV under "tabler", defaulting to 100 when nothing is stored, and
     * applied once in initView.
     */
    private int anInt;
    ViewGroup.LayoutParams lp;
    @BindView(R.id.taber)
    LinearLayout mTaber;
    @BindView(R.id.rela_three)
    RelativeLayout relaThree;
    @BindView(R.id.recommend_linear2)
    LinearLayout recommendLinear2;
    @BindView(R.id.et_sjh2)
    EditText etSjh2;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.iv_head2)
    CircleImageView ivHead2;
    @BindView(R.id.recommend_linear)
    LinearLayout recommendLinear;
    @BindView(R.id.rela_two)
    RelativeLayout relaTwo;
    /**
     * "1" for QQ and "2" for WeChat, taken from the intent extra "type". It is sent as the type
     * parameter to check_phone_openid and bind, and it picks which bind request is built.
     */
    private String selectType;
    private String wechatName;
    /**
     * Third-party account id from the intent; it is posted unchanged as the openid parameter of
     * login/bind.
     */
    private String openid;
    private String TAG = "BingingActivity";
    /**
     * Gate for binding and for requesting a code: the register and code clicks refuse while it is
     * false. Only a 100 reply from check_phone_openid sets it false, and a 200 from either check
     * sets it back to true. Editing the phone to another length leaves it as it was.
     */
    private boolean isUsed = true;
    /**
     * Referrer-field gate. It starts true so an untouched, empty field passes registration. Any
     * non-empty edit sets it false, and only a 200 reply from getUserInfo sets it true again.
     */
    private boolean referreriIsUsed = true;
    /**
     * Same rule as referreriIsUsed, for the 红娘 field, driven by etSjh2 and getUserInfo2.
     */
    private boolean referreriIsUsed2 = true;

    @Override
    protected int getLayoutId() {
        // Registers this activity with RxActivityTool as a side effect of supplying the layout
        // resource.
        RxActivityTool.addActivity(this);
        return R.layout.activity_binging;
    }

    @Override
    protected void initView() {
        // Example: a stored value of 72 makes the tab bar 72 px tall; with no stored value it is
        // 100 px.
        anInt = MMKVManager.getInstance().getInt("tabler", 100);
        lp = mTaber.getLayoutParams();
        lp.height = anInt;
        mTaber.setLayoutParams(lp);

        // Both referrer blocks (the input rows and their name/avatar cards) start hidden. Only a
        // 200 reply from check_phone shows the input rows again.
        relaTwo.setVisibility(View.GONE);
        recommendLinear.setVisibility(View.GONE);

        relaThree.setVisibility(View.GONE);
        recommendLinear2.setVisibility(View.GONE);


        //1 qq 2 微信
        Intent intent = getIntent();
        selectType = intent.getStringExtra("type");
        openid = intent.getStringExtra("openid");
        // The WeChat nickname is read only for type "2". Otherwise it is an empty string, and the
        // QQ branch of Bingding does not send it at all.
        if ("2".equals(selectType)) {
            wechatName = intent.getStringExtra("wechatName");
        } else {
            wechatName = "";
        }

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit. Each time the text becomes exactly 11 characters, a new
                // check_phone request is sent; for example, deleting and retyping the last digit
                // sends it twice.
                String charSequence = etPhone.getText().toString();
                if (charSequence.length() == 11) {
                    getRegister(charSequence);

                } else {
                    // Any length other than 11 hides all referrer rows and cards but keeps the
                    // flags and isUsed unchanged.
                    relaTwo.setVisibility(View.GONE);
                    recommendLinear.setVisibility(View.GONE);
                    relaThree.setVisibility(View.GONE);
                    recommendLinear2.setVisibility(View.GONE);
                }


            }
        });


        etSjh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone1 = etSjh.getText().toString();
                // The referrer is optional: empty is accepted, any other length except a valid
                // 11-digit mobile blocks registration. A valid number blocks it too until the
                // server confirms it.
                if (phone1.length() == 11) {
                    // A valid number is marked unusable until getUserInfo's reply arrives; an
                    // 11-character string that fails the mobile pattern stays unusable and only
                    // gets a toast.
                    if (RegexUtils.isMobileExact(phone1)) {
                        referreriIsUsed = false;
                        getUserInfo(phone1);
                    } else {
                        referreriIsUsed = false;
                        ToastUtils.show("推荐人 手机号码输入不合法");
                    }
                } else if (phone1.length() == 0) {
                    referreriIsUsed = true;
                    recommendLinear.setVisibility(View.GONE);
                } else {
                    referreriIsUsed = false;
                    recommendLinear.setVisibility(View.GONE);
                }
            }
        });

        etSjh2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //红娘手机号
                String s = etSjh2.getText().toString();
                // Same three-way rule as the referrer field: 11 valid characters trigger a lookup,
                // empty is accepted, and anything else blocks registration and hides the 红娘 card.
                if (s.length() == 11) {
                    if (RegexUtils.isMobileExact(s)) {
                        referreriIsUsed2 = false;
                        getUserInfo2(s);
                    } else {
                        referreriIsUsed2 = false;
                        ToastUtils.show("红娘 手机号码输入不合法");
                    }
                } else if (s.length() == 0) {
                    referreriIsUsed2 = true;
                    recommendLinear2.setVisibility(View.GONE);
                } else {
                    referreriIsUsed2 = false;
                    recommendLinear2.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 判断手机号是否注册
     *
     * @param charSequence
     */
    private void getRegister(String charSequence) {
        // Posts the phone to login/check_phone through MyCallBack3, which delivers a parsed
        // BaseBean. Success with code 200 opens the referrer inputs and allows binding. Failure
        // with code 100 closes them and continues with getBingding. Any other reply only toasts
        // the server message and changes no state.
        OkHttpUtils
                .post()
                .url(Cofig.url("login/check_phone"))
                .addParams("phone", charSequence)
                .build()
                .execute(new MyCallBack3(mContext, false, false) {
                    @Override
                    protected void myResponse(BaseBean data, int id) {
                        MyLogin.e(TAG, "判断手机号是否注册-data=" + data.toString());
                        if (data.isSuccess() && "200".equals(data.getCode())) {
                            relaTwo.setVisibility(View.VISIBLE);
                            recommendLinear.setVisibility(View.GONE);

                            relaThree.setVisibility(View.VISIBLE);
                            recommendLinear2.setVisibility(View.GONE);

                            isUsed = true;

                        } else if (!data.isSuccess() && "100".equals(data.getCode())) {
                            relaTwo.setVisibility(View.GONE);
                            recommendLinear.setVisibility(View.GONE);

                            relaThree.setVisibility(View.GONE);
                            recommendLinear2.setVisibility(View.GONE);

                            // Clearing both referrer fields fires their watchers with length 0,
                            // which resets both referrer flags to true and hides both cards. This
                            // way stale referrer input cannot block the bind.
                            etSjh.setText("");
                            etSjh2.setText("");

                            getBingding(charSequence);

                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        // A network error leaves isUsed and the visible rows as they were and only
                        // shows a toast.
                        MyLogin.e("手机号是否注册接口异常");
                        ToastUtils.show("请连接网络");
                    }
                });
    }


    /**
     * 判断手机号是否绑定openid
     *
     * @param charSequence
     */
    private void getBingding(String charSequence) {
        // Asks login/check_phone_openid whether this phone already has an openid of the same type.
        // Code 200 with success allows binding. Code 100 without success blocks it and shows a
        // toast naming QQ or WeChat according to selectType. Other replies change nothing.
        OkHttpUtils
                .post()
                .url(Cofig.url("login/check_phone_openid"))
                .addParams("phone", charSequence)
                .addParams("type", selectType)
                .build()
                .execute(new MyCallBack3(mContext, false, false) {
                    @Override
                    protected void myResponse(BaseBean data, int id) {
                        MyLogin.e(TAG, "判断手机号是否绑定openid-data=" + data.toString());
                        if (data.isSuccess() && "200".equals(data.getCode())) {
                            isUsed = true;
                        } else if (!data.isSuccess() && "100".equals(data.getCode())) {
                            //1是QQ,2是微信
                            isUsed = false;
                            if ("1".equals(selectType)) {
                                ToastUtils.show("当前手机已绑定其他QQ账号,请换个手机号");
                            } else if ("2".equals(selectType)) {
                                ToastUtils.show("当前手机已绑定其他微信账号,请换个手机号");
                            }
                        }


                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        ToastUtils.show("请检查网络配置");
                        MyLogin.e(TAG, "判断手机号是否绑定openid接口异常" + e.toString());
                    }
                });


    }


    @Override
    protected void initData() {
        //获取logo
        OkHttpUtils.post().url(Cofig.url("login/project_info")).build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean data, int id) {
                        JSONObject object = JSON.parseObject(data.getData());
                        JSONObject object1 = object.getJSONObject("data");
                        String images = object1.getString("logo");
                        String logo = images.startsWith("http") ? images : Cofig.cdns() + images;
                        DataUtils.MyGlide(mContext, ivLogo, logo, 0, false);
                        textCopyright.setText(object1.getString("internetContentProvider"));
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {

                    }
                });
    }


    @OnClick({R.id.iv_register, R.id.tv_yzm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_register://注册
                // Only the length is checked here (exactly 11 characters); the mobile format
                // itself is not validated before binding.
                if (TextUtils.isEmpty(etPhone.getText().toString()) || etPhone.getText().toString().length() != 11) {
                    ToastUtils.show("请输入完整手机号");
                    return;
                }
                //判断是否使用过登录方式
                if (isUsed) {
                    if (etYzm.getText().toString().length() == 0) {
                        Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!referreriIsUsed) {
                        Toast.makeText(this, "推荐人信息不可用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!referreriIsUsed2) {
                        Toast.makeText(this, "红娘信息不可用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Bingding();
                } else {
                    ToastUtils.show("当前手机已绑定其他账号,请换个手机号");
                }
                break;
            case R.id.tv_yzm:
                // The code request uses the same 11-character rule and is also refused while
                // isUsed is false.
                if (TextUtils.isEmpty(etPhone.getText().toString()) || etPhone.getText().toString().length() != 11) {
                    ToastUtils.show("请输入完整手机号");
                    return;
                }
                if (!isUsed) {
                    ToastUtils.show("当前手机已绑定其他账号,请换个手机号");
                } else {
                    getyzm(etPhone.getText().toString());
                }
                break;
        }
    }

    /**
     * 绑定qq或者微信
     */
    private void Bingding() {
        //1 qq 2 微信
        if ("2".equals(selectType)) {
            OkHttpUtils.post().url(Cofig.url("login/bind"))
                    .addParams("phone", etPhone.getText().toString())
                    .addParams("type", selectType)
                    .addParams("verification", etYzm.getText().toString())
                    .addParams("referrer_phone", etSjh.getText().toString())
                    .addParams("referrer_red_phone", etSjh2.getText().toString())
                    .addParams("openid", openid)
                    .addParams("wechat_name", wechatName)
                    .build()
                    .execute(new MyCallBack3(mContext, false, false) {
                        @Override
                        protected void myResponse(BaseBean data, int id) {
                            MyLogin.e(TAG, "绑定qq/微信data=" + data);
                            if (data.isSuccess() && "200".equals(data.getCode())) {
                                JSONObject object = JSON.parseObject(data.getData());
                                // The token and imid are saved before any screen change, so
                                // whichever screen opens next can read them from
                                // PreferencesManager.
                                PreferencesManager.getInstance().putString("TOKEN", object.getString("token"));
                                PreferencesManager.getInstance().putString("IMID", object.getString("imid"));
                                // Closes the still-running login screen through its static
                                // instance so it is not left behind this flow.
                                if (LoginCodeActivity.instance != null) {//把原来的fininsh
                                    LoginCodeActivity.instance.finish();
                                }
                                MyLogin.e("debug", "token=" + object.getString("token"));
                                if ("0".equals(object.getString("is_info"))) {
                                    startActivity(new Intent(mContext, ComplieDataActivity.class));
                                } else if ("1".equals(object.getString("is_info"))) {
                                    if (MainActivity.instance != null) {//把原来的fininsh
                                        MainActivity.instance.finish();
                                    }
                                    Intent intent = new Intent(mContext, MainActivity.class);
                                    startActivity(intent);
                                }
                                finish();
                            } else {
                                ToastUtils.show(data.getMsg());
                            }
                        }

                        @Override
                        public void myError(Call call, Exception e, int id) {
                            ToastUtils.show("请链接网络");
                            MyLogin.e(TAG, "绑定qq/微信接口异常" + e.toString());
                        }
                    });
        } else {
            // QQ (or any non-"2" type) variant: identical to the WeChat request except that no
            // wechat_name is sent.
            OkHttpUtils.post().url(Cofig.url("login/bind"))
                    .addParams("phone", etPhone.getText().toString())
                    .addParams("type", selectType)
                    .addParams("verification", etYzm.getText().toString())
                    .addParams("referrer_phone", etSjh.getText().toString())
                    .addParams("referrer_red_phone", etSjh2.getText().toString())
                    .addParams("openid", openid)
                    .build()
                    .execute(new MyCallBack3(mContext, false, false) {
                        @Override
                        protected void myResponse(BaseBean data, int id) {
                            MyLogin.e(TAG, "绑定qq/微信data=" + data);
                            if (data.isSuccess() && "200".equals(data.getCode())) {
                                JSONObject object = JSON.parseObject(data.getData());
                                PreferencesManager.getInstance().putString("TOKEN", object.getString("token"));
                                PreferencesManager.getInstance().putString("IMID", object.getString("imid"));
                                // Same success handling as the WeChat branch: store credentials,
                                // finish the old login screen, route on is_info, then finish.
                                if (LoginCodeActivity.instance != null) {//把原来的fininsh
                                    LoginCodeActivity.instance.finish();
                                }
                                MyLogin.e("debug", "token=" + object.getString("token"));
                                if ("0".equals(object.getString("is_info"))) {
                                    startActivity(new Intent(mContext, ComplieDataActivity.class));
                                } else if ("1".equals(object.getString("is_info"))) {
                                    if (MainActivity.instance != null) {//把原来的fininsh
                                        MainActivity.instance.finish();
                                    }
                                    Intent intent = new Intent(mContext, MainActivity.class);
                                    startActivity(intent);
                                }
                                finish();
                            } else {
                                ToastUtils.show(data.getMsg());
                            }
                        }

                        @Override
                        public void myError(Call call, Exception e, int id) {
                            ToastUtils.show("请链接网络");
                            MyLogin.e(TAG, "绑定qq/微信接口异常" + e.toString());
                        }
                    });
        }


    }


    /**
     * 获取邀请人信息
     *
     * @param phone
     */
    public void getUserInfo(String phone) {

        // Looks up the referrer with type "1" using a raw StringCallback and org.json rather than
        // MyCallBack3. The name and photo are read from data.data. Code 200 shows the card and
        // marks the referrer usable. Code 100 hides it, toasts the server message and keeps it
        // unusable. Any other code, a JSON error or a network error leaves the flag false as the
        // watcher set it, so registration stays blocked until the field is edited again.
        OkHttpUtils.get().url(Cofig.url("login/get_referrer"))
                .addParams("phone", phone)//手机号
                .addParams("type", "1")//默认传1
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
                            org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                            String code = jsonObject.getString("code");
                            switch (code) {
                                case "200":
                                    tvName.setText(jsonObject.getJSONObject("data").getJSONObject("data").getString("name"));

                                    String images = jsonObject.getJSONObject("data").getJSONObject("data").getString("photo");
                                    // The photo path gets the same rule as the logo: a relative
                                    // path is prefixed with Cofig.cdns(), and a full http URL is
                                    // kept.
                                    String logo1 = images.startsWith("http") ? images : Cofig.cdns() + images;
                                    Glide.with(BingingActivity.this).load(logo1).into(ivHead);
                                    recommendLinear.setVisibility(View.VISIBLE);
                                    referreriIsUsed = true;
                                    break;
                                case "100":
                                    recommendLinear.setVisibility(View.GONE);
                                    ToastUtils.show(jsonObject.getString("msg"));
                                    referreriIsUsed = false;
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取红娘信息
     *
     * @param phone
     */
    public void getUserInfo2(String phone) {

        // Same lookup as getUserInfo with type "2" for the 红娘 field. A 100 reply shows a fixed
        // toast instead of the server message.
        OkHttpUtils.get().url(Cofig.url("login/get_referrer"))
                .addParams("phone", phone)//手机号
                .addParams("type", "2")//默认传2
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
                            org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                            String code = jsonObject.getString("code");
                            switch (code) {
                                case "200":
                                    tvName2.setText(jsonObject.getJSONObject("data").getJSONObject("data").getString("name"));
                                    String images = jsonObject.getJSONObject("data").getJSONObject("data").getString("photo");
                                    String logo1 = images.startsWith("http") ? images : Cofig.cdns() + images;
                                    Glide.with(BingingActivity.this).load(logo1).into(ivHead2);
                                    recommendLinear2.setVisibility(View.VISIBLE);
                                    referreriIsUsed2 = true;
                                    break;
                                case "100":
                                    recommendLinear2.setVisibility(View.GONE);
                                    ToastUtils.show("当前手机号不是红娘");
                                    referreriIsUsed2 = false;
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Toggled by cdTimer: false while the countdown runs and true again when it finishes.
     */
    boolean ishqyzm = true;

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void getyzm(String phone) {
        // Requests a code for the phone with verification_type "3". The server's msg is toasted
        // for every parsed reply, but the countdown starts only on code 200.
        OkHttpUtils.get().url(Cofig.url("login/verification"))
                .addParams("phone", phone)//手机号
                .addParams("verification_type", "3")//默认传3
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
                            org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                            String code = jsonObject.getString("code");
                            ToastUtils.show(jsonObject.getString("msg"));
                            switch (code) {
                                case "200":
                                    // The start is wrapped because the reply can arrive after
                                    // onDestroy has nulled cdTimer; the resulting exception is
                                    // swallowed instead of crashing.
                                    try {
                                        cdTimer.start();
                                    } catch (Exception e) {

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
     * Runs 60 seconds with one tick per second. Each tick shows the remaining whole seconds, e.g.
     * 59999 ms / 1000 gives "59 s". It keeps the button disabled with black text and the grey
     * background until onFinish re-enables it.
     */
    private CountDownTimer cdTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            ishqyzm = false;
            // The view reference is checked before each update, so a tick that arrives when tvYzm
            // is null does nothing.
            if (tvYzm != null) {
                tvYzm.setText(l / 1000 + " s");
                tvYzm.setEnabled(false);
                tvYzm.setTextColor(Color.parseColor("#000000"));
                tvYzm.setBackgroundResource(R.drawable.yuanjiao_hui_yzm);
            }
        }

        @Override
        public void onFinish() {
            // Restores the clickable state with white text, a different background and a retry
            // label, so another code can be requested.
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
        // Cancelling stops further ticks after the activity is gone. Nulling the timer is what
        // makes a late getyzm reply hit its guarded catch.
        if (cdTimer != null) {
            cdTimer.cancel();
            cdTimer = null;
        }
    }
}
