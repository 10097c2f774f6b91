/*
 * Receives payment results from the WeChat app and sends the user to a result screen. initView
 * creates the API object and passes it the launching intent. onNewIntent does the same for intents
 * that reach an existing instance, so those results also arrive in onResp. For a successful
 * payment, the extData string attached when the payment was requested chooses which success page
 * opens, and the payment confirmation screen is closed through its static instance. Errors and
 * cancellations show a toast and close this screen.
 */
package com.jy.hand.wxapi;

import android.content.Intent;
import android.util.Log;

import com.jy.hand.activity.index.ComplainSubmitSuccessActivity;
import com.jy.hand.activity.wode.ConfirmPaymentActivity;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.zf.Constants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtool.view.RxToast;

public class WXPayEntryActivity extends MyActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override protected int getLayoutId() {
        return 0;
    }

    @Override protected void initData() {

    }

    @Override protected void initView() {
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest result before handleIntent sends it on to
        // onResp.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override public void onReq(BaseReq baseReq) {
    }

    //app发送消息给微信，处理返回消息的回调
    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        // extData returns the string attached to the payment request, which here is a code 1, 2 or
        // 3 that chooses the success page.
        String payType = ((PayResp) resp).extData;
        Log.d(TAG, "onPayFinish, payType = " + payType);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            switch (resp.errCode) {
                case 0:
                    Log.d(TAG, "onPayFinish, payType = 11111111111111111");
                    RxToast.info("支付成功");

                    // Codes 1, 2 and 3 open the success page with type openMember, toRed and
                    // toSignUp; any other value only shows the toast before closing.
                    if ("1".equals(payType)) {
                        Intent intent = new Intent(this, ComplainSubmitSuccessActivity.class);
                        intent.putExtra("type", "openMember");
                        startActivity(intent);
                        // The confirmation screen is finished only when its static instance is
                        // set, so no call is made when none is held.
                        if (ConfirmPaymentActivity.instance != null) {
                            ConfirmPaymentActivity.instance.finish();
                        }
                    } else if ("2".equals(payType)) {
                        Intent intent = new Intent(this, ComplainSubmitSuccessActivity.class);
                        intent.putExtra("type", "toRed");
                        startActivity(intent);
                        if (ConfirmPaymentActivity.instance != null) {
                            ConfirmPaymentActivity.instance.finish();
                        }
                    } else if ("3".equals(payType)) {
                        Intent intent = new Intent(this, ComplainSubmitSuccessActivity.class);
                        intent.putExtra("type", "toSignUp");
                        startActivity(intent);
                        if (ConfirmPaymentActivity.instance != null) {
                            ConfirmPaymentActivity.instance.finish();
                        }
                    }

                    finish();
                    break;
                // In the SDK's error codes, -1 is a general error and -2 is a user cancel.
                case -1:
                    RxToast.info("支付错误");
                    finish();
                    break;
                case -2:
                    RxToast.info("支付取消");
                    finish();
                    break;
            }

        }
    }
}
