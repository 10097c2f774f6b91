/*
 * Edits one text value: either a friend's remark in the Tencent IM friend list or the user's own
 * nickname on the app server, chosen by the "type" extra. initData fills the field from the "name"
 * extra and picks the mode. The save button in onViewClicked validates the input and routes it to
 * updataRemark or updataName. The remark path first checks the IM login state and, when needed,
 * fetches a signature from the server and logs in through TUIKit before calling updataRemarkData.
 * Both paths close the screen only after a success reply.
 */
package com.jy.hand.activity.usersetting;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.jianyun.baselibrary.helper.DoubleClickHelper;
import com.jy.hand.R;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.RxActivityTool;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;

public class UpDataInputActivity extends MyActivity {
    @BindView(R.id.edit_find)
    EditText editFind;
    @BindView(R.id.image_quit)
    ImageView imageQuit;
    @BindView(R.id.rx_title)
    RxTitle rxTitle;

    private String TAG = "UpDataInputActivity";
    /**
     * Value passed in through the "name" extra. The save button compares it with the input to
     * reject an unchanged entry, so it must be non-null by then or the equals call throws.
     */
    private String oldName;
    /**
     * Mode string from the "type" extra. Only "friends" and "user" are handled; any other value
     * leaves the title unset and makes the save button do nothing after validation.
     */
    private String type;
    /**
     * IM identifier of the friend whose remark is edited. It is set only in "friends" mode and is
     * passed to modifyFriend.
     */
    private String imId;
    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_up_data_input;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);

        // Shows the clear icon only while the field has text, so the icon hides again once it has
        // been tapped and the field is emptied.
        editFind.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    imageQuit.setVisibility(View.GONE);
                } else {
                    imageQuit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();

        oldName = intent.getStringExtra("name");
        type = intent.getStringExtra("type");
        // setText fires the watcher, so the clear icon is already shown or hidden to match the
        // prefilled text.
        editFind.setText(oldName);
        // type must be non-null here, because a switch on a null String throws
        // NullPointerException.
        switch (type) {
            case "friends":
                rxTitle.setTitle("修改备注");
                imId = intent.getStringExtra("id");
                break;
            case "user":
                rxTitle.setTitle("修改昵称");
                break;
        }
    }

    @OnClick({R.id.image_quit, R.id.tv_zc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_quit:
                editFind.setText("");
                break;
            case R.id.tv_zc:

                // Taps that DoubleClickHelper reports as a double click are ignored, so one save
                // does not start two requests.
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    String find = editFind.getText().toString();
                    if (TextUtils.isEmpty(find)) {
                        ToastUtils.show("请输入你的昵称");
                    } else {
                        // Example: opened with name "Tom", saving "Tom" only shows a toast and
                        // sends nothing, while saving "Tommy" goes on to the type switch.
                        if (oldName.equals(find)) {
                            ToastUtils.show("原昵称与新昵称一致");
                        } else {
                            switch (type) {
                                case "friends":
                                    // The remark path does not receive find; it reads the field
                                    // again itself.
                                    updataRemark();
                                    break;
                                case "user":
                                    updataName(find);
                                    break;
                            }
                        }
                    }
                }
                break;
            }
    }

    private void updataRemark() {

        // Only statuses 3 and 1 lead to an update. For any other login status the method returns
        // without a request or a message.
        final int status = TIMManager.getInstance().getLoginStatus();

        MyLogin.e("pan", "status==" + status);
        // Not logged in to IM: fetch a signature and log in before changing the remark
        if (status == 3) {
            OkHttpUtils.post()
                    .url(Cofig.url("im/get_sig"))
                    .addParams("imid", MovieUtils.getIMid())
                    .addParams("device", MovieUtils.getImeiNew())
                    .build()
                    .execute(new MyCallBack3(mContext, false, true) {
                        @Override
                        protected void myResponse(BaseBean bean, int id) {
                            // Requires both the success flag and code "200", whereas updataName
                            // checks only the code. data must be a JSON object holding "sig".
                            if (bean.isSuccess() && "200".equals(bean.getCode())) {

                                JSONObject jsonObject = JSON.parseObject(bean.getData());
                                String sig = jsonObject.getString("sig");
                                // Logs in under the current user's IM id with the fresh signature.
                                // The remark change runs only from onSuccess, so a failed login
                                // leaves the remark untouched.
                                TUIKit.login(MovieUtils.getIMid(), sig, new IUIKitCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {

                                        updataRemarkData();

                                    }

                                    @Override
                                    public void onError(String module, final int code, final String desc) {
                                        // Posted through runOnUiThread so the toast runs on the
                                        // main thread, whichever thread delivers the SDK callback.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.toastLongMessage("登录失败, errCode = " + code + ", errInfo = " + desc);
                                            }
                                        });
                                        MyLogin.e("IM", "imLogin errorCode = " + code + ", errorInfo = " + desc);


                                    }
                                });

                            } else {
                                ToastUtils.show(bean.getMsg());
                            }
                        }

                        @Override
                        public void myError(Call call, Exception e, int id) {
                            ToastUtils.show("请链接网络");
                            MyLogin.e(TAG, "生成签名失败" + e.toString());
                        }
                    });
        } else if (status == 1) {
            updataRemarkData();
        }

    }

    private void updataRemarkData() {
        HashMap<String, Object> profileParam = new HashMap<>();
        // Reads the field at call time, so after the login round trip it sends whatever the field
        // holds then, not the value that was validated on tap.
        profileParam.put("Tag_SNS_IM_Remark", editFind.getText().toString());

        TIMFriendshipManager fManager = TIMFriendshipManager.getInstance();
        fManager.init();
        //修改好友备注
        fManager.modifyFriend(imId, profileParam, new TIMCallBack() {
            @Override
            public void onError(final int code, final String desc) {
                MyLogin.e("IM", "onError i=" + code + ",s=" + desc);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toastLongMessage("修改失败, errCode = " + code + ", errInfo = " + desc);
                    }
                });

            }

            @Override
            public void onSuccess() {
                MyLogin.e(TAG, "修改成功");
                // The screen closes only on success; on error the failure is logged and shown, and
                // the screen stays open.
                finish();

            }
        });
    }

    private void updataName(String name) {
        OkHttpUtils.post()
                .url(Cofig.url("user/change_info"))
                .addParams("token", MovieUtils.gettk())
                .addParams("name", name)
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        // The screen closes only on code "200", but the server message is shown
                        // for every reply, so it also appears on success.
                        if ("200".equals(bean.getCode())) {
                            finish();
                        }
                        ToastUtils.show(bean.getMsg());
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        // Request failures reported here leave the screen open, so the user can
                        // save again.
                        ToastUtils.show("请链接网络");
                        MyLogin.e("TAG", "修改资料接口异常" + e.toString());
                    }
                });

    }
}
