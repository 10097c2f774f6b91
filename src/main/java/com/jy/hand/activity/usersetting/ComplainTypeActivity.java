/*
 * Lists six complaint types, and any of them opens ComplainSubmitActivity. The screen keeps a
 * static reference to itself so that the submit screen can finish it after a successful
 * submission.
 */
package com.jy.hand.activity.usersetting;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jy.hand.R;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.tools.RxActivityTool;
import com.vondear.rxui.view.RxTitle;

public class ComplainTypeActivity extends MyActivity {

    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    /**
     * Read by ComplainSubmitActivity, which finishes this screen through it; null when no instance
     * is live.
     */
    public static ComplainTypeActivity instence;

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_complain_type;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        instence = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer instance that replaced the reference is
        // not wiped.
        if (instence == this) {
            instence = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.text_item1, R.id.text_item2, R.id.text_item3, R.id.text_item4, R.id.text_item5, R.id.text_item6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // All six items lead to the same submit screen; no type value is passed in the intent.
            case R.id.text_item1:
            case R.id.text_item2:
            case R.id.text_item3:
            case R.id.text_item4:
            case R.id.text_item5:
            case R.id.text_item6:
                Intent intent = new Intent(mContext, ComplainSubmitActivity.class);
                startActivity(intent);
                break;


        }
    }

    @Override
    protected void initData() {

    }
}
