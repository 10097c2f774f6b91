/*
 * Hosts a full-screen video feed with three tabs, whose pages are three feed fragments that all
 * receive the single VideoPlayer and BasisVideoController built in initVideoView, so initVideoView
 * must run before initData. Tab taps and page swipes keep `number` equal to the current page index
 * and recolor the tab labels; selecting page 0 or 1 starts that fragment's playback after 800 ms.
 * The middle tab shows a city name taken from the stored CITY2 preference, from AMap location
 * fixes once getMap has been granted location permission, or from the city picker, and a picked
 * city reloads the middle fragment's list. The bottom buttons reopen MainActivity at a given page,
 * and the publish button opens a dialog that sends the user to login or to video/photo publishing
 * depending on whether a stored token exists.
 */
package com.jy.hand.activity.a11;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jianyun.baselibrary.helper.MMKVManager;
import com.jy.hand.MainActivity;
import com.jy.hand.R;
import com.jy.hand.activity.a11.view.TikTokRenderViewFactory;
import com.jy.hand.activity.index.ScreenActivity;
import com.jy.hand.activity.issue.FBPhotoActivity;
import com.jy.hand.activity.issue.FBVideoActivity;
import com.jy.hand.activity.login.LoginCodeActivity;
import com.jy.hand.commom.MyApplication;
import com.jy.hand.fragment.a11.FragmentSY_SPDQ_New;
import com.jy.hand.fragment.a11.FragmentSY_SPGZ_New;
import com.jy.hand.fragment.a11.FragmentSY_SPTJ_New;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.view.NoSrcollViewPage;
import com.jy.hand.view.dialog.ShowDialogFB;
import com.vondear.rxtool.view.RxToast;
import com.yc.video.player.VideoPlayer;
import com.yc.video.tool.PlayerUtils;
import com.yc.video.ui.view.BasisVideoController;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class PlayVideoActivity extends AppCompatActivity {
    @BindView(R.id.tab_item1)
    TextView tabItem1;
    @BindView(R.id.tab_item2)
    TextView tabItem2;
    @BindView(R.id.tab_item3)
    TextView tabItem3;

    /**
     * Built in initData; fragmentSY_spdq is the page whose city and list the picker updates
     * through onPick and updataRedShow.
     */
    FragmentSY_SPTJ_New fragmentSY_sptj;
    FragmentSY_SPDQ_New fragmentSY_spdq;
    FragmentSY_SPGZ_New fragmentSY_spgz;
    @BindView(R.id.taber)
    LinearLayout mTaber;
    /**
     * Holds mTaber's layout params so onCreate can replace their height with the stored tab height
     * before reapplying them.
     */
    ViewGroup.LayoutParams lp;
    MyAdapter mAdapter;
    @BindView(R.id.iv_fb)
    ImageView ivFb;

    private List<Fragment> fragments;//页面列表

    @BindView(R.id.slidingViewPager)
    NoSrcollViewPage mViewPager;

    /**
     * Index of the current page (0 to 2), written by both the tab click handler and
     * onPageSelected; a tap on the middle tab while it is already 1 opens the city picker instead
     * of switching pages.
     */
    int number = 0;

    private BasisVideoController mController;
    private VideoPlayer mVideoPlayer;
    /**
     * Read from the MMKV key "tabler" with 100 as the default, and applied directly as the tab
     * bar's LayoutParams height in pixels.
     */
    private int tabHeight;
    /**
     * City and province shown on the middle tab and offered to the picker as the located city;
     * onCreate replaces citys with a non-empty stored CITY2, and each successful location fix
     * replaces both.
     */
    private String citys = "郑州";
    private String counys = "河南";

    /**
     * Filled with five entries in onCreate and handed to the city picker's hot list.
     */
    private List<HotCity> hotCities;

    private String longitude = "113.769276";
    private String latitude = "34.740147";

    /**
     * Set once the user picks a city; later location fixes then leave the tab label alone, though
     * they still write CITY2.
     */
    private boolean cityPicked = false;

    boolean isAutoPlay = true;
    private String TAG = "FragmentSY";

    /**
     * 高德地图定位
     */
    AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Called by the AMap client on every fix. A fix with error code 0 stores the coordinates as
     * one "longitude,latitude" string (for example "113.77,34.74") under LOCATION, plus the
     * province, the city under both CITY and CITY2, and the district.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {

                if (location.getErrorCode() == 0) {
                    MyLogin.e("pan", "定位成功+++++++");
                    String privinceCity = location.getProvince();
                    String city = location.getCity();
                    String district = location.getDistrict();

                    // These locals shadow the longitude and latitude fields, so the fields keep
                    // their initial values.
                    String longitude = "" + location.getLongitude();//经度
                    String latitude = "" + location.getLatitude();//纬度

                    MyLogin.e("longitude222=" + longitude + ",latitude222=" + latitude);
                    PreferencesManager.getInstance().putString(Cofig.LOCATION, longitude + "," + latitude);
                    PreferencesManager.getInstance().putString(Cofig.COUNY, privinceCity);
                    PreferencesManager.getInstance().putString(Cofig.CITY, city);
                    PreferencesManager.getInstance().putString(Cofig.CITY2, city);
                    PreferencesManager.getInstance().putString(Cofig.DISTRICT, district);
                    citys = city;
                    counys = privinceCity;

                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
            // Runs even when location is null or failed, so unless the user picked a city the tab
            // shows the last known city: the stored CITY2, a city from an earlier fix, or the initial 郑州.
            MyLogin.e("longitude222=" + citys);
            if (!cityPicked) {
                tabItem2.setText(citys);
            }
        }
    };


    /**
     * Handles the publish icon, the three bottom buttons, the tv_rz entry and the three tab
     * labels.
     */
    @OnClick({R.id.iv_fb, R.id.rb_fl, R.id.rb_fl3, R.id.rb_fl4, R.id.tv_rz, R.id.tab_item1, R.id.tab_item2, R.id.tab_item3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fb:
                // Shows the pressed icon while the dialog is open; the dismiss listener set in
                // initVideoView restores icon_fb.
                ivFb.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fbs));
                showDialogF.show();
                break;
            case R.id.tv_rz:
                startActivity(new Intent(this, ScreenActivity.class));
                break;
            // Each bottom button finishes any running MainActivity, starts a new one with "main"
            // set to 0, 3 or 4, then finishes this activity.
            case R.id.rb_fl:
                //关闭主页面
                if (MainActivity.instance != null) {
                    MainActivity.instance.finish();
                }
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("main", 0);
                startActivity(intent);
                finish();
                break;
            case R.id.rb_fl3:
                //关闭主页面
                if (MainActivity.instance != null) {
                    MainActivity.instance.finish();
                }
                Intent intent3 = new Intent(getApplicationContext(), MainActivity.class);
                intent3.putExtra("main", 3);
                startActivity(intent3);
                finish();
                break;
            case R.id.rb_fl4:
                //关闭主页面
                if (MainActivity.instance != null) {
                    MainActivity.instance.finish();
                }
                Intent intent4 = new Intent(getApplicationContext(), MainActivity.class);
                intent4.putExtra("main", 4);
                startActivity(intent4);
                finish();
                break;
            // The page only changes when the tab differs from `number`; setCurrentItem also fires
            // onPageSelected, which recolors the tabs again and schedules playback.
            case R.id.tab_item1:
                if (number != 0) {
                    number = 0;
                    mViewPager.setCurrentItem(number);
                    tabItem1.setTextColor(getColor(R.color.white));
                    tabItem2.setTextColor(getColor(R.color.white0_5));
                    tabItem3.setTextColor(getColor(R.color.white0_5));

                }
                break;
            case R.id.tab_item2:
                if (number != 1) {
                    number = 1;
                    mViewPager.setCurrentItem(number);
                    tabItem1.setTextColor(getColor(R.color.white0_5));
                    tabItem2.setTextColor(getColor(R.color.white));
                    tabItem3.setTextColor(getColor(R.color.white0_5));

                } else {
                    // Second tap on the already-selected middle tab: the shared player is detached
                    // from its current parent view before the picker is shown.
                    PlayerUtils.removeViewFormParent(mVideoPlayer);
                    selectAddress();
                }
                break;
            case R.id.tab_item3:
                if (number != 2) {
                    number = 2;
                    mViewPager.setCurrentItem(number);
                    tabItem1.setTextColor(getColor(R.color.white0_5));
                    tabItem2.setTextColor(getColor(R.color.white0_5));
                    tabItem3.setTextColor(getColor(R.color.white));

                }
                break;

        }
    }

    //选择城市
    private void selectAddress() {
        // A located city is passed only when citys is non-empty; otherwise the picker receives
        // null.
        LocatedCity locatedCity = null;
        if (!TextUtils.isEmpty(citys)) {
            locatedCity = new LocatedCity(citys, counys, "101210101");
        }
        CityPicker.getInstance()
                .setFragmentManager(getSupportFragmentManager())
                .enableAnimation(true)
                .setLocatedCity(locatedCity)
                .setHotCities(hotCities)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {

                        // A null pick is ignored. The picked name always becomes the tab label,
                        // but the fragment's city, the stored CITY2 and the list reload are only
                        // updated when the middle fragment exists.
                        if (data != null) {
                            cityPicked = true;
                            tabItem2.setText(data.getName());
                            if (fragmentSY_spdq != null) {
                                fragmentSY_spdq.city = data.getName();
                                PreferencesManager.getInstance().putString(Cofig.CITY2, data.getName());
                                updataRedShow();
                            }

                        }
                    }

                    @Override
                    public void onLocate() {
                        // When the picker asks to locate, it is answered 2000 ms later with the
                        // fixed city 郑州 rather than with the AMap fix.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CityPicker.getInstance().locateComplete(new LocatedCity("郑州", "河南", "101280601"), 132);
                            }
                        }, 2000);
                    }
                })
                .show();
    }

    /**
     * Created in initVideoView; its two image buttons and dismiss listener are wired there.
     */
    ShowDialogFB showDialogF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_to_play_video);
        setStatusBarFullTransparent();
        // Views must be bound before mTaber is read below.
        ButterKnife.bind(this);

        tabHeight = MMKVManager.getInstance().getInt("tabler", 100);
        String citys2 = PreferencesManager.getInstance().getString(Cofig.CITY2);
        if (!TextUtils.isEmpty(citys2)) {
            citys = citys2;
        }
        lp = mTaber.getLayoutParams();
        lp.height = tabHeight; //更改源属性高度
        mTaber.setLayoutParams(lp);

        hotCities = new ArrayList<>();
        hotCities.add(new HotCity("北京", "北京", "101010100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("深圳", "广东", "101280601"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));

        // initVideoView precedes initData because the fragments are constructed with the player
        // and controller; getMap runs last and may show the permission prompt.
        initVideoView();
        initData();
        getMap();
    }

    /**
     * On API 21 and above the layout extends behind a transparent status bar; on API 19 and 20 the
     * translucent status flag is used instead; below 19 nothing changes.
     */
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to consume the back press, and the default handling
        // runs only when there is no player or it did not consume it.
        if (mVideoPlayer == null || !mVideoPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }


    /**
     * Builds the one looping player and its controller, with controller orientation switching
     * disabled, then wires the publish dialog.
     */
    private void initVideoView() {
        mVideoPlayer = new VideoPlayer<>(this);
        //设置循环播放
        mVideoPlayer.setLooping(true);
        //设置视频视图的自定义容器（必须）
        mVideoPlayer.setRenderViewFactory(TikTokRenderViewFactory.create());
        //创建一个控制器
        mController = new BasisVideoController(this);
        mController.setEnableOrientation(false);
        //将这个控制器添加到播放器控制器中
        mVideoPlayer.setController(mController);


        showDialogF = new ShowDialogFB(this);
        showDialogF.setFullScreen();
        showDialogF.getIvVideo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty token from MovieUtils.gettk() sends the user to login instead of
                // publishing; the dialog is dismissed in both cases.
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    startActivity(new Intent(PlayVideoActivity.this, LoginCodeActivity.class));
                } else {
                    startActivity(new Intent(PlayVideoActivity.this, FBVideoActivity.class));
                }
                showDialogF.dismiss();
            }
        });
        showDialogF.getIvPhoto().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    startActivity(new Intent(PlayVideoActivity.this, LoginCodeActivity.class));
                } else {
                    startActivity(new Intent(PlayVideoActivity.this, FBPhotoActivity.class));
                }
                showDialogF.dismiss();
            }
        });

        showDialogF.setDismissListener(new ShowDialogFB.onDialogDismiss() {
            @Override
            public void dismissListener() {
                ivFb.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fb));
            }
        });
    }


    /**
     * List order defines page indexes: 0 is SPTJ, 1 is SPDQ, 2 is SPGZ. onPageSelected casts
     * entries 0 and 1 to those types, so reordering the list would make those casts throw
     * ClassCastException.
     */
    private void initData() {

        fragments = new ArrayList<>();//页面集合
        fragmentSY_sptj = new FragmentSY_SPTJ_New(mVideoPlayer, mController);
        fragmentSY_spdq = new FragmentSY_SPDQ_New(mVideoPlayer, mController);
        fragmentSY_spgz = new FragmentSY_SPGZ_New(mVideoPlayer, mController);
        fragments.add(fragmentSY_sptj);
        fragments.add(fragmentSY_spdq);
        fragments.add(fragmentSY_spgz);

        mAdapter = new MyAdapter(getSupportFragmentManager(), fragments);

        mViewPager.setScanScroll(true);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(number);
        // With three pages, a limit of 3 keeps every fragment alive, so the fragments are not
        // recreated when switching pages.
        mViewPager.setOffscreenPageLimit(3);//容许所有页面缓存 这样就不会重新创建

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swipes update number too, so later tab taps compare against the page actually
                // shown.
                number = i;
                switch (number) {
                    case 0:
                        tabItem1.setTextColor(getColor(R.color.white));
                        tabItem2.setTextColor(getColor(R.color.white0_5));
                        tabItem3.setTextColor(getColor(R.color.white0_5));

                        // Each selection posts its own delayed runnable on a new Handler bound to
                        // the main looper; after 800 ms it calls startPlay on the fragment at that
                        // index.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FragmentSY_SPTJ_New fragment = (FragmentSY_SPTJ_New) fragments.get(0);
                                fragment.startPlay();
                            }
                        }, 800);
                        break;
                    case 1:
                        tabItem1.setTextColor(getColor(R.color.white0_5));
                        tabItem2.setTextColor(getColor(R.color.white));
                        tabItem3.setTextColor(getColor(R.color.white0_5));


                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FragmentSY_SPDQ_New fragment = (FragmentSY_SPDQ_New) fragments.get(1);
                                fragment.startPlay();
                            }
                        }, 800);
                        break;
                    case 2:
                        tabItem1.setTextColor(getColor(R.color.white0_5));
                        tabItem2.setTextColor(getColor(R.color.white0_5));
                        tabItem3.setTextColor(getColor(R.color.white));
                        // Page 2 only recolors the tabs; no playback is started from here.
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    //刷新
    public void updataRedShow() {
        // Resets the middle fragment to page 1, clears its loaded items and calls data() to fetch
        // again; it does nothing if that fragment is null.
        if (fragmentSY_spdq != null) {
            fragmentSY_spdq.isLoad = false;
            fragmentSY_spdq.page = 1;
            fragmentSY_spdq.listBeans.clear();
            fragmentSY_spdq.data();
        }
    }

    /**
     * 定位
     */
    private void getMap() {
        // "time" holds the epoch seconds of the last permission result. The request runs if the
        // last result was a grant, if no time is stored, or if more than 6 seconds have passed.
        // Example: after a denial stored at 1000, a launch at 1004 gives 4 and skips the request,
        // while a launch at 1010 gives 10 and requests again. A non-numeric time makes parseLong
        // throw, and the catch below only logs it.
        String time = PreferencesManager.getInstance().getString("time");
        Boolean loca = PreferencesManager.getInstance().getBoolean("location");
        try {
            MyLogin.e(TAG, "定位000000");
            if (loca || TextUtils.isEmpty(time) || (System.currentTimeMillis() / 1000 - Long.parseLong(time)) > 6) {
                MyLogin.e(TAG, "定位11111111");
                XXPermissions.with(this)
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                MyLogin.e(TAG, "定位22222222");
                                PreferencesManager.getInstance().putString("time", System.currentTimeMillis() / 1000 + "");
                                PreferencesManager.getInstance().putBoolean("location", true);
                                getCurrentLocationLatLng();
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                MyLogin.e("pan", "定位33333");
                                PreferencesManager.getInstance().putString("time", System.currentTimeMillis() / 1000 + "");
                                PreferencesManager.getInstance().putBoolean("location", false);
                            }
                        });
            }
        } catch (Exception e) {
            Log.e("TAG++++++++", "requestPermission: 权限 申请失败" + e.toString());
        }
    }

    //获取定位
    private void getCurrentLocationLatLng() {
        // Creates a high-accuracy client that reports every 1000 ms to mLocationListener until
        // onDestroy stops it.
        MyLogin.e("pan", "权限开始44444444444+++++++");
        mLocationClient = new AMapLocationClient(MyApplication.getContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000);
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();//启动定位
    }

    @Override
    protected void onDestroy() {
        // The client is stopped and released before super.onDestroy, and the field is cleared so
        // the release happens at most once.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 返回键的keyCode为4
        if (keyCode == 4 && event.getAction() == KeyEvent.ACTION_UP) {
            // Double-press exit. A press more than 2000 ms after the previous one shows the toast,
            // stores its time and is consumed. Example: presses at 10000 and 11500 differ by 1500,
            // so MainActivity and this activity finish. Presses at 10000 and 12500 differ by 2500,
            // so the toast shows again and firstTime becomes 12500.
            long secondTime = System.currentTimeMillis();
            // 第二次按下的时间比第一次按下的时间大于2秒时，提示再按一次退出程序
            if (secondTime - firstTime > 2000) {
                RxToast.success("再按一次退出程序");
                firstTime = secondTime;
                return true;
            } else {
                // 两次按下返回键在2秒内，直接退出程序
                if (MainActivity.instance != null) {
                    MainActivity.instance.finish();
                }
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 配置修改，屏幕字体不跟随系统设置变化
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Calling the overridden getResources resets the font scale before the superclass handles
        // the new configuration.
        if (newConfig.fontScale != 1)//非默认值
            getResources();

        super.onConfigurationChanged(newConfig);
    }

    /**
     * 配置修改，屏幕字体不跟随系统设置变化
     */
    @Override
    public Resources getResources() {
        // Checked on every call; when fontScale is not 1, the whole Configuration is reset to
        // defaults, not only fontScale, and applied with the current display metrics.
        Resources resources = super.getResources();
        //防止修改系统字体尺寸 设置fontScale为1
        if (resources.getConfiguration().fontScale != 1) {
            android.content.res.Configuration newConfig = new android.content.res.Configuration();
            newConfig.setToDefaults();//设置默认
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Serves the prebuilt fragment instances in list order instead of creating new ones; the page
     * count equals the list size.
     */
    class MyAdapter extends FragmentPagerAdapter {    //创建适配器
        private final List<Fragment> fragments;

        public MyAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragments = list;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
