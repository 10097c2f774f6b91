/*
 * Home screen that hosts four fragment pages, switched by a bottom radio group, plus a publish
 * dialog, and that talks to several back-end endpoints. When a token is stored, initView makes two
 * independent requests: one fetches the user profile, which decides between the referrer
 * red-packet dialog and the activity dialog, saves "is_red", stops or resumes JPush and binds the
 * push registration ID; the other fetches an IM signature and logs into TUIKit with it. Each
 * onResume asks the server whether a newer version exists. The static instance field exposes the
 * live activity to other code until it is destroyed.
 */
package com.jy.hand;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.activity.a11.PlayVideoActivity;
import com.jy.hand.activity.issue.FBPhotoActivity;
import com.jy.hand.activity.issue.FBVideoActivity;
import com.jy.hand.activity.login.LoginCodeActivity;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.UpBean;
import com.jy.hand.bean.a9.Platform;
import com.jy.hand.bean.a9.UserData;
import com.jy.hand.commom.BaseFragment;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.fragment.FragmentMS;
import com.jy.hand.fragment.FragmentQZ;
import com.jy.hand.fragment.FragmentSY;
import com.jy.hand.fragment.FragmentWD;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.NoSrcollViewPage;
import com.jy.hand.view.dialog.InitRedDialog;
import com.jy.hand.view.dialog.InitYinsi2Dialog;
import com.jy.hand.view.dialog.ShowDialogBBGX;
import com.jy.hand.view.dialog.ShowDialogFB;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.view.RxToast;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MainActivity extends MyActivity {

    /**
     * Pager that holds the four tab pages; the radio group's listener is what drives it.
     */
    @BindView(R.id.slidingViewPager)
    NoSrcollViewPage mViewPager;
    @BindView(R.id.rg)
    RadioGroup rg;
    /**
     * Pages in pager order: 0 FragmentQZ, 1 FragmentSY, 2 FragmentMS, 3 FragmentWD.
     */
    List<Fragment> fragments;
    MyAdapter mAdapter;
    @BindView(R.id.iv_fb)
    ImageView ivFb;
    @BindView(R.id.fl_db)
    FrameLayout flDb;
    @BindView(R.id.tv_xxsl)
    TextView tvXxsl;
    /**
     * Set in initView and cleared in onDestroy only when it still points to this activity.
     */
    public static MainActivity instance;
    /**
     * Publish dialog built once in initView and reused by each tap on iv_fb.
     */
    ShowDialogFB showDialogF;
    /**
     * Passed to FragmentSY when it is created and not changed anywhere in this class.
     */
    boolean isAutoPlay = true;
    int type;
    private FragmentSY fragmentSY;
    private UserData userData;

    @Override
    protected int getLayoutId() {
        // Registers the activity with RxActivityTool as a side effect of layout lookup, so it runs
        // before initView.
        RxActivityTool.addActivity(this);
        return R.layout.activity_main;
    }

    private String TAG = "MainActivity";

    @Override
    protected void initData() {
    }


    @Override
    protected void initView() {
        RxActivityTool.finishAllActivityMain();
        instance = this;
        MyLogin.e(TAG, "hasToken=" + !TextUtils.isEmpty(MovieUtils.gettk()));
        // This local shadows the field of the same name. It comes from the "main" intent extra and
        // defaults to 0, which selects the first tab.
        int type = getIntent().getIntExtra("main", 0);
        fragments = new ArrayList<>();
        // Both network calls below run only with a stored token; without one the tabs are still
        // built, but no profile, push or IM setup happens.
        if (!TextUtils.isEmpty(MovieUtils.gettk())) {
            // The progress dialog opened here is closed only by the profile request's callbacks,
            // not by the signature request.
            showDialog();
            // 获取用户信息
            OkHttpUtils.post().url(Cofig.url("user/get_info")).addParams("token", MovieUtils.gettk()).build().execute(new MyCallBack3(mContext, false, true) {
                @Override
                protected void myResponse(BaseBean data, int id) {
                    MyLogin.e("pan", "会员信息data=" + data.toString());
                    if ("200".equals(data.getCode())) {
                        Gson gson = new Gson();
                        userData = gson.fromJson(data.getData(), UserData.class);
                        // Exactly one of the two dialogs is shown per profile load: the red-packet
                        // dialog when referrer_red is 0, otherwise the activity dialog.
                        if (userData.getReferrer_red() == 0) {
                            //弹窗推广码
                            showRedDialog(null);
                        } else {
                            getActivityDalog();
                        }
                        PreferencesManager.getInstance().putInteger("is_red", userData.getIs_red());
                        MyLogin.e("pan", "getIs_push()=" + userData.getIs_push());
                        // Push is stopped only for the exact string "0"; any other value,
                        // including a missing one, resumes it.
                        if ("0".equals(userData.getIs_push())) {

                            JPushInterface.stopPush(getApplicationContext());
                        } else {
                            JPushInterface.resumePush(getApplicationContext());
                        }
                        MyLogin.e("pan", "pushStopped=" + JPushInterface.isPushStopped(getApplicationContext()));
                        //极光推送
                        String s = JPushInterface.getRegistrationID(getApplicationContext());
                        MyLogin.e("pan", "registrationID=" + s);
                        // The registration ID can be empty before JPush has registered, so binding
                        // is skipped in that case.
                        if (!TextUtils.isEmpty(s)) {

                            addPush(s);
                        }
                    } else {
                        ToastUtils.show(data.getMsg());
                    }


                    // Runs on both the success and the non-200 path, so the dialog never stays
                    // open after a server reply.
                    hideDialog();
                }

                @Override
                public void myError(Call call, Exception e, int id) {
                    MyLogin.e("我的资料注册接口异常");

                    ToastUtils.show("请连接网络");
                    hideDialog();
                }
            });
            MyLogin.e("pan", "status==" + TIMManager.getInstance().getLoginStatus() + "\n imid=" + MovieUtils.getIMid());
            // 生成签名
            OkHttpUtils.post().url(Cofig.url("im/get_sig")).addParams("imid", MovieUtils.getIMid()).build().execute(
                    new MyCallBack3(mContext, false, true) {
                @Override
                protected void myResponse(BaseBean data, int id) {
                    MyLogin.e("pan", "code=" + data.getCode());
                    // The TUIKit login uses the same IM id that was sent to get the signature; a
                    // non-200 reply shows the server message instead.
                    if (data.isSuccess() && "200".equals(data.getCode())){

                        String sig = JSON.parseObject(data.getData()).getString("sig");
                        // ------------------------
                        // 先登录 IM
                        // ------------------------
                        TUIKit.login(MovieUtils.getIMid(), sig, new IUIKitCallBack() {
                            @Override
                            public void onError(String module, final int errCode, final String errInfo) {
                                // The toast is posted to the UI thread so it works whatever thread
                                // TUIKit calls back on.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.toastLongMessage("IM登录失败, errCode = " + errCode + ", errInfo = " + errInfo);
                                    }
                                });
                                MyLogin.e("IM", "imLogin errorCode = " + errCode + ", errorInfo = " + errInfo);
                            }

                            @Override
                            public void onSuccess(Object data) {
                                MyLogin.e("IM", "登录成功 ");
                            }
                        });
                    }else {
                        ToastUtils.show(data.getMsg());
                    }

                }

                @Override
                public void myError(Call call, Exception e, int id) {
                    ToastUtils.show("请链接网络");
                    MyLogin.e("pan", "生成签名失败" + e.toString());

                }
            });
        }

        fragments.add(new FragmentQZ());

        // The FragmentSY instance is kept in a field as well as in the list.
        fragments.add(fragmentSY = new FragmentSY(isAutoPlay));
        fragments.add(new FragmentMS());
        fragments.add(new FragmentWD());
        mAdapter = new MyAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);

        // A limit of 4 with four pages keeps every page alive once created, so switching tabs does
        // not rebuild them.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(type);
        // The listener is attached before rg.check below, so checking a button also moves the
        // pager through the listener. For example, type 3 first selects page 3, then rb_sy fires
        // the listener, which moves to page 2 and stores index 3.
        rg.setOnCheckedChangeListener(new RgOnCheckedChangeListener());
        // Only 0, 3 and 4 are handled; any other value keeps the page chosen by setCurrentItem and
        // writes no "index".
        switch (type) {
            case 0:
                rg.check(R.id.rb_wddd);
                PreferencesManager.getInstance().putInteger("index", 0);

                break;
            case 3:
                rg.check(R.id.rb_sy);
                PreferencesManager.getInstance().putInteger("index", 3);

                break;
            case 4:
                rg.check(R.id.rb_wd);
                PreferencesManager.getInstance().putInteger("index", 4);

                break;
        }
        showDialogF = new ShowDialogFB(this);
        showDialogF.setFullScreen();
        // Both publish buttons send a user without a token to LoginCodeActivity and otherwise open
        // the matching publish screen; either way the dialog is closed.
        showDialogF.getIvVideo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转发布视频
                if (TextUtils.isEmpty(MovieUtils.gettk())) {

                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                } else {

                    startActivity(new Intent(mContext, FBVideoActivity.class));
                }

                showDialogF.dismiss();
            }
        });
        showDialogF.getIvPhoto().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(MovieUtils.gettk())) {

                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                } else {
                    //跳转发布图片
                    startActivity(new Intent(mContext, FBPhotoActivity.class));
                }
                showDialogF.dismiss();
            }
        });

        // Restores the normal publish icon that the iv_fb click swaps out, whichever way the
        // dialog closes.
        showDialogF.setDismissListener(new ShowDialogFB.onDialogDismiss() {
            @Override
            public void dismissListener() {
                ivFb.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fb));
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // 检测更新
        isupDate();
    }


    /**
     * Sends the token and JPush registration ID to the server. The reply is only logged, and a
     * network error shows a toast.
     */
    private void addPush(String s) {

        OkHttpUtils.post().url(Cofig.url("user/bind_push")).addParams("token", MovieUtils.gettk()).addParams("registration_id", s).build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean data, int id) {
                MyLogin.e(TAG, "增加极光推送绑定data" + data.toString());
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                ToastUtils.show("绑定极光网络异常");
                MyLogin.e(TAG, "增加极光推送绑定接口" + e.toString());
            }

        });

    }
    /**
     * Requests type-2 activities and considers only the first item of the returned list; an empty
     * or null list shows nothing and stores nothing.
     */
    private void getActivityDalog() {

        // 活动弹窗
        OkHttpUtils.post().url(Cofig.url("activity/list")).addParams("token", MovieUtils.gettk()).addParams("type", "2").build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean data, int id) {
                if (data.isSuccess()&&"200".equals(data.getCode())){

                    Platform platform = new Gson().fromJson(data.getData(), Platform.class);
                    if (platform.getData()!=null&&platform.getData().size()>0){
                        String activityID = PreferencesManager.getInstance().getString("activity_id");
                        MyLogin.e("pan","activityID==========="+activityID);
                        // A missing stored id or a different first id counts as a new activity, so
                        // the dialog is shown without any time check.
                        if (TextUtils.isEmpty(activityID)||!platform.getData().get(0).getId().equals(activityID)){
                             //弹窗
                            InitYinsi2Dialog.Builder builder = new InitYinsi2Dialog.Builder(mContext);
                            builder.setData(platform.getData().get(0));
                            builder.show();

                        }else {

                            String time = PreferencesManager.getInstance().getString("time_activity");
                            // For the same activity, the dialog is shown when no time is stored or
                            // DateUtils.handleDate rejects the stored time.
                            if (TextUtils.isEmpty(time)||!DateUtils.handleDate(time)){
                                //弹窗
                                InitYinsi2Dialog.Builder builder = new InitYinsi2Dialog.Builder(mContext);
                                builder.setData(platform.getData().get(0));
                                builder.show();

                            }


                        // The timestamp is stored in whole seconds, e.g. 1234567 ms becomes
                        // "1234". It is written only in this same-activity branch.
                        PreferencesManager.getInstance().putString("time_activity",""+System.currentTimeMillis()/1000);

                        }
                        // The current first id is saved every time, so a later load can tell
                        // whether the activity changed.
                        PreferencesManager.getInstance().putString("activity_id",platform.getData().get(0).getId());
                    }
                }else {
                    ToastUtils.show(data.getMsg());
                }
                }

            @Override
            public void myError(Call call, Exception e, int id) {
                MyLogin.e("活动列表接口异常");
                ToastUtils.show("请连接网络");
            }
        });

    }


    /**
     * The fragment argument is not used; the builder is kept in the field below.
     */
    public void showRedDialog(BaseFragment baseFragment) {
        builder = new InitRedDialog.Builder(MainActivity.this);
        builder.show();
    }

    InitRedDialog.Builder builder;

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    private long firstTime = 0;

    /**
     * Maps each radio button to a pager page and a stored "index". These pairs differ: rb_wd gives
     * page 3 with index 4, and rb_sy gives page 2 with index 3.
     */
    private class RgOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {

                case R.id.rb_wddd:
                    mViewPager.setCurrentItem(0);
                    PreferencesManager.getInstance().putInteger("index", 0);
                    break;

                case R.id.rb_wd:
                    mViewPager.setCurrentItem(3);
                    PreferencesManager.getInstance().putInteger("index", 4);
                    break;
                case R.id.rb_sy:
                    mViewPager.setCurrentItem(2);
                    PreferencesManager.getInstance().putInteger("index", 3);
                    break;
            }
        }
    }

    /**
     * Serves pages straight from the list it is given, so the page count is the list size.
     */
    class MyAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;

        public MyAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * iv_fb switches to the pressed icon and opens the publish dialog; rb_fl opens
     * PlayVideoActivity rather than a page.
     */
    @OnClick({R.id.iv_fb, R.id.rb_fl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fb:

                ivFb.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fbs));
                showDialogF.show();


                break;
            case R.id.rb_fl:
                startActivity(new Intent(mContext, PlayVideoActivity.class));

                break;
        }
    }


    /**
     * Back must be pressed twice within 2000 ms to finish. For example, a press at 10000 with
     * firstTime 0 shows the toast and records 10000; a press at 11500 is 1500 apart, so the
     * activity finishes.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        //监听
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {//如果两次按键时间间隔大于2000毫秒，则不退出
                RxToast.success("再按一次退出程序");
                firstTime = secondTime;//更新firstTime
                result = true;
            } else {
                finish();//两次按键小于2秒时，退出应用
            }
        }
        // Only the first back press is consumed; every other key, and the second back press, goes
        // on to the superclass.
        return result ? result : super.onKeyUp(keyCode, event);
    }

    /**
     * Collects the listed permissions that are not yet granted and requests only those, with
     * request code 123; when all are granted no request is made.
     */
    private void initPermission() {

        String permissions[] = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE
        };
        ArrayList<String> mPermissionList = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(MainActivity.this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {//权限没有开启
                mPermissionList.add(permissions[i]);
            }
        }

        // The array is sized to the missing count so toArray fills it directly.
        String[] permissionStrings = new String[mPermissionList.size()];
        if (!mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            ActivityCompat.requestPermissions(MainActivity.this, mPermissionList.toArray(permissionStrings), 123);
        }


    }

    /**
     * Posts the installed version name with type "android" and shows the update dialog only when
     * the server replies 200 with a newer version.
     */
    public void isupDate() {
        Log.i("asdhbasjhdbn", "isupDate: " + RxAppTool.getAppVersionName(this));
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
                        // Any failure while parsing or reading the reply, such as a reply that is
                        // not JSON, is caught and printed, so no dialog appears.
                        try {

                            Gson gson = new Gson();
                            UpBean upBean = gson.fromJson(response, UpBean.class);
                            if ("200".equals(upBean.getCode())) {
                                String appVersionName = RxAppTool.getAppVersionName(mContext);
                                // Versions are compared part by part as numbers, so "1.10" is
                                // above "1.9".
                                if (DataUtils.compareVersion(appVersionName, upBean.getData().getVersion()) < 0) {//版本号判断大小

                                    List<String> arrays = upBean.getData().getUpdate_content();
                                    new ShowDialogBBGX(mContext, arrays, upBean).show();
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops every Jzvd player when the screen is no longer visible.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // The check keeps an older instance being destroyed from clearing the reference to a newer
        // MainActivity.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
