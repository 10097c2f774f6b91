/*
 * Loads and shows one feedback entry, picked by the "feedback_index" extra. initView sets the top
 * bar height from the stored "tabler" value. initData posts the index with the user token, parses
 * the reply's data with Gson into FeedBackDetail, and fills in the type, content, formatted time
 * and reply. Status "1" shows a no-reply placeholder instead of the answer.
 */
package com.jy.hand.activity.wode;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jianyun.baselibrary.helper.MMKVManager;
import com.jy.hand.R;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.FeedBackDetail;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class FeedbackDetailActivity extends MyActivity {


    @BindView(R.id.record_yyjl_title)
    RxTitle rxTitle;
    @BindView(R.id.text_type)
    TextView textType;
    @BindView(R.id.text_count)
    TextView textCount;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.text_feed)
    TextView textFeed;

    private String TAG = "FeedbackDetailActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_detail;
    }

    @BindView(R.id.taber)
    LinearLayout mTaber;
    private int tabHeight;
    ViewGroup.LayoutParams lp;

    @Override
    protected void initView() {
        tabHeight = MMKVManager.getInstance().getInt("tabler", 100);
        lp = mTaber.getLayoutParams();
        lp.height = tabHeight;
        mTaber.setLayoutParams(lp);
        rxTitle.setLeftFinish(this);
    }

    @Override
    public void initData() {
        // Index of the entry to fetch, passed in by the screen that opened this one.
        String feedback_index = getIntent().getStringExtra("feedback_index");

        OkHttpUtils.post().url(Cofig.url("other/feedbackDetail"))
                .addParams("token", MovieUtils.gettk())
                .addParams("feedback_index", feedback_index)
                .build()
                .execute(new MyCallBack3(mContext, false, false) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        // Views are filled only when isSuccess holds and the code is "200";
                        // otherwise the server's message is shown and the fields stay empty.
                        if (bean.isSuccess() && "200".equals(bean.getCode())) {
                            Gson gson = new Gson();
                            FeedBackDetail FeedBackDetail = gson.fromJson(bean.getData(), FeedBackDetail.class);

                            textType.setText(FeedBackDetail.getFeedback_type());
                            textCount.setText(FeedBackDetail.getFeedback_content());
                            // The stored add-time is turned into display text by
                            // DateUtils.timedate.
                            textTime.setText(DateUtils.timedate(FeedBackDetail.getFeedback_addtime()));
                            // Status "1" shows "no reply yet" instead of the answer; any other
                            // status shows feedback_answer as returned.
                            if (FeedBackDetail.getStatus().equals("1")) {
                                textFeed.setText("暂无回复内容");
                            } else {
                                textFeed.setText(FeedBackDetail.getFeedback_answer());
                            }

                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        // A network error shows a connection toast and logs the exception under
                        // TAG.
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "反馈详情接口异常" + e.toString());
                    }
                });
    }
}
