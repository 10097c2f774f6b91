/*
 * Shows the result screen after a submit, payment or verification, choosing its texts from the
 * "type" string extra. initData maps each known type to a headline, an optional second line and a
 * button label. Tapping that button only closes this activity.
 */
package com.jy.hand.activity.index;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jy.hand.R;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.tools.RxActivityTool;
import com.vondear.rxui.view.RxTitle;

public class ComplainSubmitSuccessActivity extends MyActivity {
    private String TAG = "ComplainSubmitActivity";
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.tv_1)
    TextView mText1;
    @BindView(R.id.tv_2)
    TextView mText2;
    @BindView(R.id.tv_3)
    TextView mText3;

    @Override
    protected int getLayoutId() {
        // Adds this activity to RxActivityTool's list as a side effect of supplying the layout id,
        // so the tool can track it along with the app's other screens that do the same.
        RxActivityTool.addActivity(this);
        return R.layout.activity_complain_submit_success;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
    }

    @Override
    protected void initData() {
        // The value must match one of the case labels exactly; any other value runs no case and
        // the three views keep whatever text and visibility the layout gives them.
        String type = getIntent().getStringExtra("type");
        MyLogin.e("pan","type=="+type);
        // complain-投诉
        switch (type){
            case "complain":
                        mText1.setText("提交成功");
                        // Every case sets mText2's visibility itself, so the result never depends
                        // on the layout default: "issue1", "openMember" and "toRed" show a second
                        // line and the rest hide it.
                        mText2.setVisibility(View.GONE);
                        mText3.setText("返回首页");
                break;
                // Leads back to the balance screen in label only; like every other case, the
                // button just finishes this activity.
                case "withdrow":
                        mText1.setText("提交成功");
                        mText2.setVisibility(View.GONE);
                        mText3.setText("返回我的余额");
                break;
                case "issue1":
                        mText1.setText("提交成功");
                        mText2.setVisibility(View.VISIBLE);
                        mText2.setText("等待视频审核中");
                        mText3.setText("返回");
                break;
                case "issue2":
                        mText1.setText("发布成功");
                        mText2.setVisibility(View.GONE);
                        mText3.setText("返回");
                break;
                case "openMember":
                        mText1.setText("开通成功");
                        mText2.setVisibility(View.VISIBLE);
                        mText2.setText("快去使用你的专属会员权益吧");
                        mText3.setText("返回");
                break;
                case "toRed":
                        mText1.setText("开通成功");
                        mText2.setVisibility(View.VISIBLE);
                        mText2.setText("快去看看你的新权益吧");
                        mText3.setText("返回");
                break;
                case "toSignUp":
                        mText1.setText("支付成功");
                        mText2.setVisibility(View.GONE);
                        mText3.setText("返回");
                break;
                case "approve":
                        mText1.setText("认证成功");
                        mText2.setVisibility(View.GONE);
                        mText3.setText("返回个人中心");
                break;
                case "evaluate":
                        mText1.setText("评价成功");
                        mText2.setVisibility(View.GONE);
                        mText3.setText("返回");
                break;
        }

    }

    /**
     * 布局里面 View 事件处理在这里
     */
    @OnClick({R.id.tv_3})
    public void onViewClicked() {
        // The button label differs by type, but the action never does: it closes this screen and
        // returns to whatever activity lies beneath it in the back stack.
        finish();
    }

}
