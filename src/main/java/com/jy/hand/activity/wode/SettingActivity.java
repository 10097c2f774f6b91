/*
 * Settings screen that shows the app version and cache size, and lets the user switch
 * notifications, check for updates, clear the cache, log out or open the phone, profile and
 * blacklist screens. The starting notification state comes from the "isPush" intent extra.
 * initView sets the two switch images from it, and each confirmed server reply in UpDateState
 * swaps them again. isOpenUsed1 blocks a second toggle until the current request answers with
 * success, a non-200 code or an error. clareCache clears the cache on the calling thread, then
 * posts a delayed message to the handler, which closes the loading dialog and, on success, shows
 * the new cache size.
 */
package com.jy.hand.activity.wode;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.MainActivity;
import com.jy.hand.R;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.UpBean;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.CleanMessageUtil;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.dialog.LoadingDialogClear;
import com.jy.hand.view.dialog.ShowDialogBBGX;
import com.jy.hand.view.dialog.SureDialog;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class SettingActivity extends MyActivity {
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    /**
     * Image shown while notifications are off; initView and UpDateState make it visible whenever
     * isOpen1 becomes false.
     */
    @BindView(R.id.switch_item3)
    ImageView switchItem3;
    /**
     * Image shown while notifications are on; it is always toggled opposite to switchItem3.
     */
    @BindView(R.id.switch_item4)
    ImageView switchItem4;
    @BindView(R.id.text_work_state)
    TextView textWorkState;
    @BindView(R.id.text_cache)
    TextView textCache;
    /**
     * 是否开启通知
     */
    private boolean isOpen1 = true;
    /**
     * 是否可以点击通知开关
     */
    private boolean isOpenUsed1 = true;
    /**
     * 传入的通知状态（1 开启，0 关闭）
     */
    private String isPush;
    /**
     * Taken from the "phone" intent extra and only passed on to UpdataPhoneActivity.
     */
    private String phone;
    /**
     * log 标识
     */
    private String TAG = "SettingActivity";
    /**
     * Created and shown in clareCache; the handler dismisses it, so the handler assumes clareCache
     * ran first.
     */
    LoadingDialogClear dialog;
    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the activity and its messages run there. what 1 means the cache was cleared and what
     * 2 means clearing threw.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    try {
                        // The size is read again after clearing, so the label shows what is left
                        // rather than the old value.
                        String totalCacheSize = CleanMessageUtil.getTotalCacheSize(SettingActivity.this);
                        textCache.setText(totalCacheSize);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    dialog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        isPush = intent.getStringExtra("isPush");

        // Only the exact strings "1" and "0" change anything. A null or other value leaves isOpen1
        // at its default true and both images as the layout defines them.
        if ("1".equals(isPush)) {
            isOpen1 = true;
            switchItem3.setVisibility(View.GONE);
            switchItem4.setVisibility(View.VISIBLE);
        } else if ("0".equals(isPush)) {
            isOpen1 = false;
            switchItem3.setVisibility(View.VISIBLE);
            switchItem4.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        textWorkState.setText(RxAppTool.getAppVersionName(this));
        // If reading the cache size throws, the label keeps its layout text.
        try {
            String totalCacheSize = CleanMessageUtil.getTotalCacheSize(this);
            textCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.linear_update_phone, R.id.linear_data, R.id.linear_blacklist, R.id.linear_clear, R.id.relative2, R.id.linear_update, R.id.linear_permission, R.id.tv_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_permission: //权限设置
                DataUtils.startLimitsSystem2(mContext);
                break;
            case R.id.linear_update:
                isupDate();
                break;
            case R.id.tv_sub: //退出登录
                // On confirm, TOKEN and IMID are stored as empty strings. Any running MainActivity
                // is finished through its static instance and a fresh one is started, then this
                // screen closes.
                DataUtils.myDialog(mContext, "提示", "是否退出登录?", "取消", "确认", new DataUtils.MyOnClickListener() {
                    @Override
                    public void SureClick(SureDialog dialog) {
                        dialog.cancel();
                        PreferencesManager.getInstance().putString("TOKEN", "");
                        PreferencesManager.getInstance().putString("IMID", "");
                        if (MainActivity.instance != null) {
                            MainActivity.instance.finish();
                        }
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void CancelClick(SureDialog dialog) {
                        dialog.cancel();
                    }
                });
                break;
            case R.id.relative2:
                // A click while a request is pending is ignored. The flag is restored in every
                // branch of UpDateState's callback.
                if (isOpenUsed1) { //通知开关
                    //true 可以点击
                    isOpenUsed1 = false; //在收到操作结果时再变为true
                    // Sends the opposite of the current state; for example, with isOpen1 true, "0"
                    // is sent to turn notifications off.
                    if (isOpen1) { //之前是开启的
                        UpDateState("0");//关闭
                    } else {
                        UpDateState("1");//开启
                    }
                }
                break;
            case R.id.linear_clear: //清除缓存
                // Clearing only starts once the user confirms the dialog.
                DataUtils.myDialog(mContext, "清除缓存", "是否清除缓存？", "取消", "清除", new DataUtils.MyOnClickListener() {
                    @Override
                    public void SureClick(SureDialog dialog) {
                        dialog.cancel();
                        clareCache();
                    }

                    @Override
                    public void CancelClick(SureDialog dialog) {
                        dialog.cancel();
                    }
                });
                break;
            case R.id.linear_blacklist:
                startActivity(new Intent(mContext, BlackListActivity.class));
                break;
            case R.id.linear_data:
                startActivity(new Intent(mContext, UserDataActivity.class));
                break;
            case R.id.linear_update_phone:
                Intent intent = new Intent(mContext, UpdataPhoneActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
        }
    }

    /**
     * 更改通知状态
     */
    private void UpDateState(final String type) {
        // Posts the token and the requested is_push value to user/push. isOpen1 and the images
        // change only on a "200" code, so a rejected or failed request leaves the old state
        // showing.
        OkHttpUtils.post()
                .url(Cofig.url("user/push"))
                .addParams("token", MovieUtils.gettk())
                .addParams("is_push", type)
                .build()
                .execute(new MyCallBack3(mContext, false, true) {

                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        if ("200".equals(bean.getCode())) {
                            if ("0".equals(type)) { //关闭
                                isOpen1 = false;
                                switchItem3.setVisibility(View.VISIBLE);
                                switchItem4.setVisibility(View.GONE);
                            } else if ("1".equals(type)) { //开启
                                isOpen1 = true;
                                switchItem3.setVisibility(View.GONE);
                                switchItem4.setVisibility(View.VISIBLE);
                            }
                            isOpenUsed1 = true;
                        } else {
                            // Shows the server's message and unlocks the switch, with the state
                            // unchanged.
                            ToastUtils.show(bean.getMsg());
                            isOpenUsed1 = true;
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "修改系统通知状态接口异常" + e.toString());
                        isOpenUsed1 = true;
                    }
                });
    }


    /**
     * 版本更新
     */
    public void isupDate() {
        Log.i("asdhbasjhdbn", "isupDate: " + RxAppTool.getAppVersionName(this));
        // Posts the local version name with type "android". The reply is parsed here with Gson
        // instead of through MyCallBack3, so a request error is only logged and shows no toast.
        OkHttpUtils.post()
                .url(Cofig.url("index/version_update"))
                .addParams("version", RxAppTool.getAppVersionName(mContext))
                .addParams("type", "android")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyLogin.e(TAG, e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLogin.e(TAG, "版本更新response:" + response);

                        Gson gson = new Gson();
                        // Any exception from parsing or from a missing data object is only
                        // printed, and no toast appears.
                        try {
                            UpBean bean = gson.fromJson(response, UpBean.class);
                            if ("200".equals(bean.getCode())) {
                                String versionName = RxAppTool.getAppVersionName(mContext);
                                // Compares the version names part by part as numbers. A negative
                                // result means the local version is older than the server's, and
                                // the update dialog opens.
                                int i = DataUtils.compareVersion(versionName, bean.getData().getVersion());
                                if (i < 0) {
                                    // Only a newer server version opens ShowDialogBBGX, with the
                                    // update text list and the whole bean.
                                    List<String> mList = bean.getData().getUpdate_content();
                                    new ShowDialogBBGX(mContext, mList, bean).show();
                                } else {
                                    Toast.makeText(mContext, "暂无更新版本", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A non-200 code is treated the same as being up to date.
                                Toast.makeText(mContext, "暂无更新版本", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 清除缓存
     */
    private void clareCache() {
        final Message message = new Message();
        dialog = new LoadingDialogClear(mContext);
        dialog.show();
        try {
            // Clearing runs on the current thread before the delayed message is posted.
            CleanMessageUtil.clearAllCache(this);
            message.what = 1;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the dialog still closes, but the cache label is not refreshed.
            message.what = 2;
        }
        // The one-second delay keeps the loading dialog on screen for about a second after
        // clearing finishes.
        handler.sendMessageDelayed(message, 1000);
    }
}
