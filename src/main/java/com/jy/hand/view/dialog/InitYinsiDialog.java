/*
 * Shows the consent dialog that must be answered before the app starts. Agreeing stores the
 * Cofig.STARPAGE flag, reports the grant to MobSDK and initializes the SDKs. Declining sends the
 * task back and ends the process. Two links fetch agreement texts from index/getAgreement and open
 * them in RichTextActivity. isupDate is a separate check that posts the installed version and
 * opens ShowDialogBBGX when the server reports a newer one.
 */
package com.jy.hand.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jianyun.baselibrary.BaseDialogFragment;
import com.jianyun.baselibrary.helper.ActivityStackManager;
import com.jy.hand.R;
import com.jy.hand.activity.message.RichTextActivity;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.UpBean;
import com.jy.hand.commom.MyApplication;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.PreferencesManager;
import com.mob.MobSDK;
import com.vondear.rxtool.RxAppTool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class InitYinsiDialog {
    private static String TAG = "InitYinsiDialog";

    public static final class Builder extends BaseDialogFragment.Builder<Builder> {
        private final Activity activity1;
        TextView tv_ok, tv_zhuce, tv_yinsi, tv_ko;

        public Builder(final FragmentActivity activity) {
            super(activity);
            activity1 = activity;

            setContentView(R.layout.inittinsi);
            setAnimStyle(android.R.style.Animation_Toast);
            setGravity(Gravity.CENTER);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // There is no way out by back or outside touch, so the user must pick agree or
            // decline.
            setCancelable(false);
            tv_ok = findViewById(R.id.tv_ok);
            tv_zhuce = findViewById(R.id.tv_zhuce);
            tv_yinsi = findViewById(R.id.tv_yinsi);
            tv_ko = findViewById(R.id.tv_ko);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //开启软件
                    PreferencesManager.getInstance().putBoolean(Cofig.STARPAGE, true);
                    MobSDK.submitPolicyGrantResult(true, null);
                    MyApplication.initSDK(MyApplication.getInstance());
                    Builder.this.dismiss();
                }
            });
            tv_ko.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Moves the task to the back, finishes every activity tracked by
                    // ActivityStackManager, then terminates the process with System.exit(0).
                    activity.moveTaskToBack(false);
                    ActivityStackManager.getInstance().finishAllActivities();
                    System.exit(0);
                }
            });
            tv_zhuce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requests agreement type "7". The response body is parsed as a JSON object
                    // without checking the code, and agreement_title and agreement_content are
                    // passed on as the "title" and "count" extras. Failures do nothing.
                    OkHttpUtils.post().url(Cofig.url("index/getAgreement")).addParams("type", "7").build().execute(new MyCallBack3(activity, false, true) {
                        @Override
                        protected void myResponse(BaseBean data, int mId) {
                            JSONObject jsonObject = JSON.parseObject(data.getData());
                            Intent intent = new Intent(activity, RichTextActivity.class);
                            intent.putExtra("title", jsonObject.getString("agreement_title"));
                            intent.putExtra("count", jsonObject.getString("agreement_content"));
                            Builder.this.startActivity(intent);
                        }

                        @Override
                        public void myError(Call call, Exception e, int id) {

                        }
                    });

                }
            });
            tv_yinsi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same flow as the link above, but it requests type "2" and logs both fields
                    // before opening the screen.
                    OkHttpUtils.post().url(Cofig.url("index/getAgreement")).addParams("type", "2").build().execute(new MyCallBack3(activity, false, true) {
                        @Override
                        protected void myResponse(BaseBean data, int mId) {
                            JSONObject jsonObject = JSON.parseObject(data.getData());
                            MyLogin.e("pan", jsonObject.getString("agreement_title"));
                            MyLogin.e("pan", jsonObject.getString("agreement_content"));
                            Intent intent = new Intent(activity, RichTextActivity.class);
                            intent.putExtra("title", jsonObject.getString("agreement_title"));
                            intent.putExtra("count", jsonObject.getString("agreement_content"));
                            Builder.this.startActivity(intent);
                        }

                        @Override
                        public void myError(Call call, Exception e, int id) {

                        }
                    });
                }
            });
        }


        /**
         * Posts the installed version name with type "android" and parses the raw response string
         * itself through Gson as UpBean. On code "200" it compares versions, and when the server's
         * version is newer it shows ShowDialogBBGX with the update content list and the whole
         * bean.
         */
        public void isupDate() {
            Log.i("asdhbasjhdbn", "isupDate: " + RxAppTool.getAppVersionName(activity1));
            OkHttpUtils.post().url(Cofig.url("index/version_update")).addParams("version", RxAppTool.getAppVersionName(activity1))
                    .addParams("type", "android").build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error is only logged, so the user sees nothing.
                    MyLogin.e(TAG, e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    MyLogin.e(TAG, "版本更新response:" + response);
                    Gson gson = new Gson();
                    try {
                        UpBean bean = gson.fromJson(response, UpBean.class);
                        if ("200".equals(bean.getCode())) {
                            // Compares the dot-separated segments numerically, and the update
                            // dialog shows only when the installed version is lower than the
                            // server's, e.g. "1.9.0" against "1.10.0".
                            if (DataUtils.compareVersion(RxAppTool.getAppVersionName(activity1), bean.getData().getVersion()) < 0) {
                                List<String> s = bean.getData().getUpdate_content();
                                //有新版本，弹出弹窗
                                new ShowDialogBBGX(activity1, s, bean).show();
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while parsing or reading the bean, such as missing data, is
                        // caught here, so no update dialog appears.
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
