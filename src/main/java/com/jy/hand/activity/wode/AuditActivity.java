/*
 * Shows the review progress of a merchant application. initData posts "merchant/exsit_apply":
 * within a successful response, code "200" opens OpenShopActivity, and any other code is parsed as
 * LaborStatus to show the submit time and, for status 3, the audit time and refusal reason. A
 * static field keeps a reference to the live screen, cleared on destroy only while it still points
 * to this instance. Tapping the submit-time text also opens OpenShopActivity.
 */
package com.jy.hand.activity.wode;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.LaborStatus;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.RxActivityTool;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 审核界面
 */
public class AuditActivity extends MyActivity {

    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_audit)
    TextView tvAudit;
    @BindView(R.id.ll_shz)
    RelativeLayout llShz;
    @BindView(R.id.tv_jjyy)
    TextView tvJjyy;
    private String TAG = "AddBasics3Activity";
    /**
     * Set in initView and reset to null in onDestroy, so other code can reach the screen that is
     * currently showing.
     */
    public static AuditActivity insatance;
    @Override
    protected int getLayoutId() {
        // Registers this activity with RxActivityTool each time the base class asks for the layout
        // id.
        RxActivityTool.addActivity(this);
        return R.layout.activity_audit;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        insatance=this;
    }

    @Override
    protected void initData() {
        getBasicType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance being destroyed late from clearing the
        // reference to a newer one.
        if (insatance == this) {
            insatance = null;
        }
    }
    //审核进度
    private void getBasicType() {

        OkHttpUtils
                .post()
                .url(Cofig.url("merchant/exsit_apply"))
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new MyCallBack3(mContext, false, false) {
                    @Override
                    protected void myResponse(BaseBean bean, int requestId) {
                        MyLogin.e("pan", "劳工审核进度data" + bean);
                        // A response that is not a success only shows a toast; the views keep
                        // their layout defaults.
                        if (bean.isSuccess()) {
                            if (bean.getCode().equals("200")) {//已入驻
                                startActivity(new Intent(mContext, OpenShopActivity.class));
                            } else {
                                // Reached for any code other than "200", so the data field is
                                // expected to hold a LaborStatus here.
                                LaborStatus laborStatus = new Gson().fromJson(bean.getData(), LaborStatus.class);
                                tvSubmit.setText(DateUtils.timedate(laborStatus.getSubmit_time()));
                                // Status 1 hides the refusal block and top view, status 3 shows
                                // them with the audit time and reason, and any other status leaves
                                // the visibility the layout gave them.
                                switch (laborStatus.getStatus()) {
                                    case 1:
                                        llShz.setVisibility(View.GONE);
                                        viewTop.setVisibility(View.GONE);
                                        break;
                                    case 3://驳回
                                        tvAudit.setText(DateUtils.timedate(laborStatus.getAudit_time()));
                                        llShz.setVisibility(View.VISIBLE);
                                        viewTop.setVisibility(View.VISIBLE);
                                        tvJjyy.setText(laborStatus.getMerchant_refuse());
                                        break;
                                }
                            }

                        } else {
                            ToastUtils.show("请连接网络");
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int requestId) {
                        // Network failures are only logged, so the screen stays as it was with no
                        // message to the user.
                        MyLogin.e(TAG, "请求审核进度异常" + e.toString());

                    }
                });
    }
    /**
     * The submit-time text doubles as a button that opens the shop-opening screen without checking
     * the status.
     */
    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        startActivity(new Intent(mContext, OpenShopActivity.class));
    }


}
