/*
 * Sends user feedback: a radio group picks the category, a text box holds the message, and
 * optional email and other fields go along with it. Tapping submit first asks for phone-state and
 * storage permissions, and only then checks that the message is not empty and posts it. A "200"
 * reply closes the screen, and the server's message is shown whatever the outcome. The underlined
 * link opens the list of earlier feedback.
 */
package com.jy.hand.activity.wode;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.jianyun.baselibrary.helper.MMKVManager;
import com.jy.hand.R;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 意见反馈
 */
public class FeedBackActivity extends MyActivity {
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.text_fankui)
    TextView textFankui;
    /**
     * Category label and id, kept in step by the radio listener; the request sends only typeId.
     * The defaults match the first option.
     */
    String type = "咨询";
    String typeId = "1";

    private String TAG = "FeedBackActivity";
    @BindView(R.id.et_qt)
    EditText etQt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @BindView(R.id.taber)
    LinearLayout mTaber;
    private int tabHeight;
    ViewGroup.LayoutParams lp;

    @Override
    protected void initView() {
        // Sets the top bar height from the value stored under "tabler", or 100 when nothing is
        // stored.
        tabHeight = MMKVManager.getInstance().getInt("tabler", 100);
        lp = mTaber.getLayoutParams();
        lp.height = tabHeight;
        mTaber.setLayoutParams(lp);
        rxTitle.setLeftFinish(this);

        // Underlines the link text that opens the feedback list.
        textFankui.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps each radio button to the category id sent as feedback_type: 1, 2 or 3. Any
                // other id leaves the previous choice in place.
                switch (i) {
                    case R.id.rb1:
                        type = "咨询";
                        typeId = "1";
                        break;
                    case R.id.rb2:
                        type = "建议";
                        typeId = "2";
                        break;
                    case R.id.rb3:
                        type = "其他";
                        typeId = "3";
                        break;
                }

            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.text_fankui, R.id.tv_zc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_zc:
                XXPermissions.with(this)
                        .permission(Manifest.permission.READ_PHONE_STATE)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // The message is checked only after permission is granted, so a
                                // denial sends nothing and shows no validation hint.
                                if (RxDataTool.isEmpty(etInput.getText().toString())) {
                                    RxToast.success("请填写您的意见");
                                } else {
                                    // Email and the other field are sent as typed, even when
                                    // empty; only the message is required.
                                    OkHttpUtils.post().url(Cofig.url("other/feedback"))
                                            .addParams("token", MovieUtils.gettk())
                                            .addParams("feedback_type", typeId)
                                            .addParams("feedback_content", etInput.getText().toString())
                                            .addParams("feedback_email", etEmail.getText().toString())
                                            .addParams("feedback_other", etQt.getText().toString())
                                            .build()
                                            .execute(new MyCallBack3(mContext, false, false) {
                                                @Override
                                                protected void myResponse(BaseBean bean, int id) {
                                                    MyLogin.e(TAG, "意见反馈+" + bean.toString());
                                                    // The screen closes only when isSuccess holds and
                                                    // the code is "200". The toast below shows the
                                                    // server's message on success and on failure alike.
                                                    if (bean.isSuccess() && "200".equals(bean.getCode())) {
                                                        finish();
                                                    }
                                                    ToastUtils.show(bean.getMsg());
                                                }

                                                @Override
                                                public void myError(Call call, Exception e, int id) {
                                                    ToastUtils.show("网络异常");
                                                    MyLogin.e(TAG, "意见反馈异常" + e.toString());
                                                }
                                            });
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // Any denial, of one permission or all of them, only shows this
                                // toast.
                                ToastUtils.show("请先获取读取手机设备信息权限");
                            }
                        });
                break;
            case R.id.text_fankui:
                startActivity(new Intent(mContext, FeedbackListActivity.class));
                break;
        }
    }
}
