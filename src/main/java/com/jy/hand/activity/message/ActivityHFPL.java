/*
 * A screen for writing a reply to a comment on either a video or a dynamic post. The launching
 * Intent supplies the target ids and the name shown in the input hint. Tapping the title bar's
 * right-hand text validates the input and chooses one of four POST requests: interact_type picks
 * the video or the dynamic endpoint, and whether reply_id is empty picks a first-level or
 * second-level reply. The screen closes once a response is handled. The activity also keeps text
 * at the default font scale by resetting the configuration whenever it hands out Resources.
 */
package com.jy.hand.activity.message;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jy.hand.R;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxui.activity.ActivityBase;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ActivityHFPL extends ActivityBase {

    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.et_input)
    EditText etInput;

    String reply_id;//回复id  作用主要在回复评论和2级评论
    String remark_id;//一级评论id  作用主要在回复评论和2级评论
    String interact_type;//互动类型 1视频 其他为动态
    String data_id;//视频或动态id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hfpl);
        ButterKnife.bind(this);

        // The extras are read once, here; any of them is null if the caller did not put it, and a
        // null reply_id takes the same path as an empty one.
        reply_id = getIntent().getStringExtra("reply_id");
        remark_id = getIntent().getStringExtra("remark_id");
        interact_type = getIntent().getStringExtra("interact_type");
        data_id = getIntent().getStringExtra("data_id");
        String name = getIntent().getStringExtra("name");
        etInput.setHint("回复@" + DataUtils.dataIsEmpty(name));
        rxTitle.setLeftFinish(mContext);
        rxTitle.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only non-empty text reaches the network; otherwise a toast is shown and the
                // screen stays open with nothing sent.
                if (!RxDataTool.isEmpty(etInput.getText().toString())) {
                    // The constant is compared first, so a null or missing interact_type goes to
                    // the dynamic branch rather than throwing.
                    if ("1".equals(interact_type)) {
                        replyComment1();
                    } else {
                        replyComment2();
                    }
                } else {
                    RxToast.success("回复内容不能为空");
                }
            }
        });
    }

    /*评论视频*/
    private void replyComment1() {
        MyLogin.e("pan========" + remark_id);
        MyLogin.e("pan========" + reply_id);
        MyLogin.e("pan========" + data_id);
        // The two requests below differ only in that the second-level one also sends
        // video_reply_id; content is read from the EditText at send time.
        if (TextUtils.isEmpty(reply_id)) {//回复一级评论
            OkHttpUtils.post()
                    .url(Cofig.url("video/add_remark_video"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("content", etInput.getText().toString())
                    .addParams("is_remark", "1")
                    .addParams("video_id", data_id)
                    .addParams("video_remark_id", DataUtils.dataIsEmpty(remark_id))
                    .build().execute(new MyCallBack3(mContext, false, true) {
                @Override
                protected void myResponse(BaseBean data, int position) {
                    RxToast.success(data.getMsg());
                    // The toast shows the server's msg text, and the screen then closes.
                    finish();
                }

                // Nothing is done here, so after an error the screen stays open with the typed
                // text still in place for another tap.
                @Override
                public void myError(Call call, Exception e, int position) {
                }
            });
        } else {//回复2级评论
            OkHttpUtils.post()
                    .url(Cofig.url("video/add_remark_video"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("content", etInput.getText().toString())
                    .addParams("is_remark", "1")
                    .addParams("video_id", data_id)
                    .addParams("video_remark_id", DataUtils.dataIsEmpty(remark_id))
                    .addParams("video_reply_id", DataUtils.dataIsEmpty(reply_id))
                    .build().execute(new MyCallBack3(mContext, false, true) {
                @Override
                protected void myResponse(BaseBean data, int position) {
                    RxToast.success(data.getMsg());
                    finish();
                }

                @Override
                public void myError(Call call, Exception e, int position) {
                }
            });
        }
    }

    /*评论动态*/
    private void replyComment2() {
        MyLogin.e("pan========" + remark_id);
        MyLogin.e("pan========" + reply_id);
        // Same split as for videos, but with the dynamic endpoint and dynamic_-prefixed parameter
        // names; data_id is sent as dynamic_id.
        if (TextUtils.isEmpty(reply_id)) {//回复一级评论
            OkHttpUtils.post()
                    .url(Cofig.url("dynamic/add_remark_dynamic"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("content", etInput.getText().toString())
                    .addParams("is_remark", "1")
                    .addParams("dynamic_id", data_id)
                    .addParams("dynamic_remark_id", DataUtils.dataIsEmpty(remark_id))
                    .build().execute(new MyCallBack3(mContext, false, true) {
                @Override
                protected void myResponse(BaseBean data, int position) {
                    RxToast.success(data.getMsg());
                    finish();
                }

                @Override
                public void myError(Call call, Exception e, int position) {
                }
            });
        } else {//回复2级评论
            OkHttpUtils.post()
                    .url(Cofig.url("dynamic/add_remark_dynamic"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("content", etInput.getText().toString())
                    .addParams("is_remark", "1")
                    .addParams("dynamic_id", data_id)
                    .addParams("dynamic_remark_id", DataUtils.dataIsEmpty(remark_id))
                    .addParams("dynamic_reply_id", DataUtils.dataIsEmpty(reply_id))
                    .build().execute(new MyCallBack3(mContext, false, true) {
                @Override
                protected void myResponse(BaseBean data, int position) {
                    RxToast.success(data.getMsg());
                    finish();
                }

                @Override
                public void myError(Call call, Exception e, int position) {
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Calling getResources here runs the override below, which resets a non-default font scale
        // before the superclass handles the change.
        if (newConfig.fontScale != 1) { // 非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // If fontScale is not 1, a configuration reset to defaults is applied to these Resources,
        // so text sizes ignore the system font-size setting. For example, a scale of 1.3 goes back
        // to 1.0.
        if (res.getConfiguration().fontScale != 1) { // 非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
