/*
 * Shows the amount to pay, loads the user's cash balance and which payment channels are enabled,
 * and lets the user pay for one of three order kinds chosen by the "order_type" extra: "1" annual
 * membership, "2" matchmaker opening, "3" activity sign-up. initView reads the intent and sets
 * total_price, which initData then compares with the balance from activity/pay_list to choose the
 * default method in the shared field type. Tapping tv_zc sends the matching order request with
 * that type. Balance payments finish straight away, WeChat payments go through the WeChat SDK, and
 * Alipay results come back through mHandler on the main thread.
 */
package com.jy.hand.activity.wode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.activity.index.ComplainSubmitSuccessActivity;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.zf.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;

public class ConfirmPaymentActivity extends MyActivity {


    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.tv_je)
    TextView tvJe;
    @BindView(R.id.tv_my_score)
    TextView mTvMyScore;
    @BindView(R.id.ll_wx)
    LinearLayout llWX;
    @BindView(R.id.ll_zfb)
    LinearLayout llZFB;
    @BindView(R.id.check2)
    ImageView check2;
    @BindView(R.id.check3)
    ImageView check3;
    @BindView(R.id.text_show)
    TextView textShow;

    /**
     * Set in initView and cleared in onDestroy only while it still points at this object, so
     * destroying an older copy cannot null out a newer one.
     */
    public static ConfirmPaymentActivity instance;
    private String order_type;
    /**
     * Amount passed in by the caller; it is sent as pay_money by all three order requests and also
     * copied into total_price.
     */
    private String applyPayMoney;
    private Intent intent;
    /**
     * Read only when order_type is "1" and sent as vip_id by rechargeOrderYear.
     */
    private String pay_index;
   /**
    * Stays null until activity/pay_list answers with code "200"; both the default-method choice
    * and the click handlers parse it as a double.
    */
   private String user_coupon;//我的余额
    private String total_price;//订单价格

    private IWXAPI api;//微信支付接口
    private static final int SDK_PAY_FLAG = 1;
    private static final int PERMISSIONS_REQUEST_CODE = 1002;
    private String applyId;
    private String applyName;
    private String applyPhone;
    private String applyRemark;
    /**
     * Starts at 1 (balance); initData and the channel clicks may change it, and tv_zc sends its
     * current value as the "type" parameter.
     */
    int type = 1;//1=余额 2=微信 3=支付宝
    Drawable drawable_true;
    Drawable drawable_false;
    private String TAG = "ConfirmPaymentActivity";

    @Override
    public void initView() {
        statusBar(this,2);
        instance = this;
        rxTitle.setLeftFinish(ConfirmPaymentActivity.this);
        intent = getIntent();
        order_type = intent.getStringExtra("order_type");
        applyPayMoney = intent.getStringExtra("pay_money");
        // Order "3" needs the applicant fields for activity/apply, order "1" needs the membership
        // index, and order "2" needs only the amount.
        if ("3".equals(order_type)) {
            applyId = intent.getStringExtra("id");
            applyName = intent.getStringExtra("name");
            applyPhone = intent.getStringExtra("phone");
            applyRemark = intent.getStringExtra("remark");
        }else if("1".equals(order_type)){
            pay_index = intent.getStringExtra("pay_index");
        }
        total_price = applyPayMoney;
       drawable_true = getResources().getDrawable(R.mipmap.checkbox_true);//选中
       drawable_false = getResources().getDrawable(R.mipmap.checkbox_false);//没有选中


        // The same app id string is put into PayReq.appId in payWx, so the two must stay equal for
        // sendReq to reach the right registration.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID");
        api.registerApp("WX_APP_ID");
        // The outcome of this request is not stored; onRequestPermissionsResult returns without
        // changing any state.
        requestPermission();
    }

    /**
     * 微信 调起
     */

    public void payWx(JSONObject object) {
        MyLogin.e("pan", "准备拉起微信支付");
        try {
            // Every field except packageValue comes from the order response; fastjson's getString
            // yields null for a missing key, while any thrown exception is only logged and the
            // user sees no message.
            PayReq request = new PayReq();
            request.appId = "WX_APP_ID";
            request.partnerId = object.getString("partnerid");
            request.packageValue = "Sign=WXPay";
            request.prepayId = object.getString("prepay_id");
            request.nonceStr = object.getString("nonce_str");
            request.timeStamp = object.getString("timestamp");
            request.sign = object.getString("app_sign");
            // extData carries order_type through the WeChat SDK, which hands it back in its pay
            // response.
            request.extData = order_type;
            MyLogin.e("pan", "拉起微信支付");
            // Unlike the balance and Alipay paths, nothing here opens the success page or finishes
            // the screen; the WeChat result is handled outside this class.
            api.sendReq(request);
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_payment;
    }

    @Override
    protected void initData() {
        // The amount is shown at once from the intent, before the balance request returns.
        tvJe.setText("￥" + DataUtils.mprice(total_price));

        OkHttpUtils.post()
                .url(Cofig.url("activity/pay_list"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {

                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        // The balance and channel flags are read only on code "200"; any other
                        // code shows the server message and leaves type at 1 with no check marks
                        // set.
                        if (("200").equals(bean.getCode())) {
                            JSONObject jsonObject = JSON.parseObject(bean.getData());
                           user_coupon = jsonObject.getString("cash");
                            mTvMyScore.setText("我的余额:" + DataUtils.mprice(user_coupon));
                            JSONObject list = jsonObject.getJSONObject("list");
                            // A channel row is shown only when its flag is exactly 1; any other
                            // value hides it.
                            if (list.getInteger("wechat") == 1) {
                                llWX.setVisibility(View.VISIBLE);
                            } else {
                                llWX.setVisibility(View.GONE);
                            }
                            if (list.getInteger("alipay") == 1) {
                                llZFB.setVisibility(View.VISIBLE);
                            } else {
                                llZFB.setVisibility(View.GONE);
                            }
                            //判断余额
                            if (Double.parseDouble(user_coupon) >= Double.parseDouble(total_price)) {
                                textShow.setVisibility(View.GONE);
                                type = 1;//1=余额 2=微信 3=支付宝
                                check2.setImageDrawable(drawable_false);
                                check3.setImageDrawable(drawable_false);
                            } else {
                                textShow.setVisibility(View.VISIBLE);
                                if (llWX.getVisibility() == View.VISIBLE) {
                                    type = 2;//微信
                                    check2.setImageDrawable(drawable_true);
                                    check3.setImageDrawable(drawable_false);
                                } else if (llZFB.getVisibility() == View.VISIBLE) {
                                    type = 3;
                                    check2.setImageDrawable(drawable_false);
                                    check3.setImageDrawable(drawable_true);
                                }
                            }
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        MyLogin.e(TAG, "支付列表接口异常" + e.toString());
                        ToastUtils.show("请链接网络");
                    }
                });

    }

    @OnClick({R.id.ll_wx, R.id.ll_zfb, R.id.tv_zc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wx:
                // The user can switch channels only while the balance is short; when the balance
                // covers the price, taps here are ignored and type stays 1.
                if (Double.parseDouble(user_coupon) < Double.parseDouble(total_price)) {
                    type = 2;//微信
                    check2.setImageDrawable(drawable_true);
                    check3.setImageDrawable(drawable_false);
                }
                break;
            case R.id.ll_zfb:
                if (Double.parseDouble(user_coupon) < Double.parseDouble(total_price)) {
                    type = 3;
                    check2.setImageDrawable(drawable_false);
                    check3.setImageDrawable(drawable_true);
                }
                break;
            case R.id.tv_zc:
                // The order kind picks the request and type picks the payment method; an
                // order_type other than "1", "2" or "3" makes the button do nothing.
                if("1".equals(order_type)){//开通年费
                    rechargeOrderYear(type);
                }else if("2".equals(order_type)){
                    rechargeOrderRed(type);
                }else if("3".equals(order_type)){
                    rechargeOrderApplay(type);
                }
                break;
        }
    }

    /**
     * 开通红娘充值
     */
    private void rechargeOrderRed(int pay_type) {
        MyLogin.e(TAG,"开通红娘");
        // Success here is judged by bean.isSuccess(), while the other two order requests compare
        // the code with "200".
        OkHttpUtils.post()
                .url(Cofig.url("vip/red_pay"))
                .addParams("token", MovieUtils.gettk())
                .addParams("pay_money", applyPayMoney)
                .addParams("type", pay_type + "")// 余额支付传1, 微信支付传2，支付宝支付传3
                .build()
                .execute(new MyCallBack3(mContext, false,true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        if (bean.isSuccess()) {
                            // Any open TobeMatchmakerActivity is closed on success before the
                            // payment step, whichever method was used.
                            if(TobeMatchmakerActivity.instance != null ){
                            TobeMatchmakerActivity.instance.finish();
                            }
                            // With balance no SDK step follows, so the success page opens with
                            // "toRed" and this screen closes.
                            if (pay_type == 1) {
                                Intent intent = new Intent(mContext, ComplainSubmitSuccessActivity.class);
                                intent.putExtra("type", "toRed");
                                startActivity(intent);
                                finish();
                            } else if (pay_type == 2) {
                                // For WeChat the whole data object carries the signed fields payWx
                                // reads.
                                JSONObject jsonObject = JSON.parseObject(bean.getData());
                                payWx(jsonObject);
                            } else if (pay_type == 3) {
                                JSONObject jsonObject = JSON.parseObject(bean.getData());
                                // For Alipay the order string sits one level deeper, under the
                                // "data" key inside the data object.
                                payzfb(jsonObject.getString("data"));
                            }
                        } else {
                            RxToast.error(bean.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        MyLogin.e(TAG, "开通红娘接口异常" + e.toString());
                        ToastUtils.show("请链接网络");
                    }
                });
    }

    /**
     * 年费缴纳
     */
    private void rechargeOrderYear(int pay_type) {

        // Logs the request values before sending; the type is 1, 2 or 3 as set by initData or the
        // channel clicks.
        MyLogin.e(TAG, "url=" + Cofig.url("vip/vip_pay")
                + "\n vip_id=" + pay_index
                + "\n pay_money=" + applyPayMoney
                + "\n type=" + pay_type + "");

        //余额支付传1, 微信支付传2，支付宝支付传3
     OkHttpUtils.post()
                .url(Cofig.url("vip/vip_pay"))
                .addParams("token", MovieUtils.gettk())
                .addParams("vip_id", pay_index)
                .addParams("pay_money", applyPayMoney)
                .addParams("type", "" + pay_type)
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        if (("200").equals(bean.getCode())) {
                            // Any open MemberCenterActivity is closed once the server accepts the
                            // order, before the payment result is known.
                            if(MemberCenterActivity.instance != null){
                                MemberCenterActivity.instance.finish();
                            }
                            // The balance path uses success type "openMember", the same string
                            // mHandler uses for order "1" after an Alipay success.
                            if (pay_type == 1) {
                                Intent intent = new Intent(mContext, ComplainSubmitSuccessActivity.class);
                                intent.putExtra("type", "openMember");
                                startActivity(intent);
                                finish();
                            } else if (pay_type == 2) {
                                JSONObject jsonObject = JSON.parseObject(bean.getData());
                                payWx(jsonObject);
                            } else if (pay_type == 3) {
                                JSONObject jsonObject = JSON.parseObject(bean.getData());
                                payzfb(jsonObject.getString("data"));
                            }
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        MyLogin.e(TAG, "年费缴纳接口异常" + e.toString());
                        ToastUtils.show("请链接网络");
                    }
                });

    }

    /**
     * 活动报名充值
     */
    private void rechargeOrderApplay(int pay_type) {
        // The applicant fields read in initView for order "3" are posted along with the amount and
        // payment type.
        OkHttpUtils.post()
                .url(Cofig.url("activity/apply"))
                .addParams("token", MovieUtils.gettk())
                .addParams("id", applyId)
                .addParams("name", applyName)
                .addParams("phone", applyPhone)
                .addParams("pay_money", applyPayMoney)
                .addParams("type", pay_type + "")// 余额支付传1, 微信支付传2，支付宝支付传3
                .addParams("remark", applyRemark)
                .build()
                .execute(new MyCallBack3(mContext, false,true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        if (("200").equals(bean.getCode())) {
                            // Balance success opens the page with "toSignUp" at once; WeChat and
                            // Alipay wait for their SDKs.
                            if (pay_type == 1) {
                                Intent intent = new Intent(mContext, ComplainSubmitSuccessActivity.class);
                                intent.putExtra("type", "toSignUp");
                                startActivity(intent);
                                finish();
                            } else if (pay_type == 2) {
                                JSONObject jsonObject = JSON.parseObject(bean.getData());
                                payWx(jsonObject);
                            } else if (pay_type == 3) {
                                JSONObject jsonObject = JSON.parseObject(bean.getData());
                                payzfb(jsonObject.getString("data"));
                            }
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        MyLogin.e(TAG, "活动报名接口异常" + e.toString());
                        ToastUtils.show("请链接网络");
                    }
                });

    }


    /**
     * 阿里支付
     */
    public void payzfb(String mParam) {
        String orderInfo = mParam;
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread; true asks
        // the SDK to show its loading view.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The result map is posted to mHandler instead of being handled here, because UI
                // work such as toasts and starting activities belongs on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this activity, so
     * handleMessage runs on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by payV2 in payzfb; SDK_PAY_FLAG is the only
                    // message this handler acts on.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        RxToast.success("支付成功");
                        if("1".equals(order_type)){//开通年费
                            Intent intent = new Intent(mContext, ComplainSubmitSuccessActivity.class);
                            intent.putExtra("type", "openMember");
                            startActivity(intent);
                        }else  if("2".equals(order_type)){//开通红娘
                            Intent intent = new Intent(mContext, ComplainSubmitSuccessActivity.class);
                            intent.putExtra("type", "toRed");
                            startActivity(intent);
                        }else  if("3".equals(order_type)){//报名活动
                            Intent intent = new Intent(mContext, ComplainSubmitSuccessActivity.class);
                            intent.putExtra("type", "toSignUp");
                            startActivity(intent);
                        }

                        // The screen closes after any "9000" result, even if order_type matched
                        // none of the three kinds and no page was opened.
                        finish();
                    } else {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            RxToast.info("支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            RxToast.info("支付已取消");
                        } else {
                            RxToast.info("Payment failed:" + payResult);
                        }
                    }
                    break;
                }
            }
        }
    };



    /**
     * 动态权限申请
     */
    private void requestPermission() {
        // Both permissions are requested together when either one is denied; when both are already
        // granted nothing is requested.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_DENIED)
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE:
                // An empty result array is treated the same as a denial: the method returns with
                // no further effect.
                if (grantResults.length == 0) {
                    return;
                }
                // Each result is checked, and the first denial stops the loop; a full grant
                // reaches break, which also has no further effect.
                for (int res : grantResults) { //可能有多个权限
                    if (res == PackageManager.PERMISSION_DENIED) {
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }
}
