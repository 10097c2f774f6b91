/*
 * Runs the launch screen: it starts a five-second countdown, loads a launch item that is either an
 * image or a video, and fetches a remote config whose API base URL and CDN domain are saved to
 * preferences. When the countdown ends or the skip label is tapped, it opens GuideActivity on the
 * first launch and MainActivity otherwise, then finishes itself. Video playback waits for the
 * storage permission and falls back to the cover image when it is refused. The location helpers
 * request fine location, save the coordinates and region names from the first successful fix, and
 * then also move on to MainActivity.
 */
package com.jy.hand;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.jianyun.baselibrary.helper.MMKVManager;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.commom.MyApplication;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.PreferencesManager;
import com.yc.videocache.cache.ProxyVideoCacheManager;
import com.yc.videocache.HttpProxyCacheServer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends MyActivity {

    /**
     * Shown only when the launch item has content_type "2"; it plays the cached proxy address
     * built in initVideo.
     */
    @BindView(R.id.mp_video)
    VideoView jzVideo;

    @BindView(R.id.splash_image)
    ImageView splashImage;

    /**
     * Acts as both the countdown display and the skip button.
     */
    @BindView(R.id.text_time)
    TextView tv_yzm;

    /**
     * Request code that links the storage request in initData to the matching branch of
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 1;

    private final String verURL_test = "http://test.api-host.example/SqsUapi/public/index.php/index/admin_config";
    private final String verURL = "https://cdn.api-host.example/config/SqsUapi/config_1.0.json";

    private final String TAG = "SplashActivity";

    /**
     * Static, so one value is shared by every instance. While it is true, initData fetches verURL
     * and VersionContent reads the production keys; while false, verURL_test and the test keys are
     * used.
     */
    public static boolean flog = true;
    /**
     * Created in getCurrentLocationLatLng and stopped and released in onDestroy; it stays null
     * until a location request is granted.
     */
    AMapLocationClient mLocationClient = null;

    public AMapLocationClientOption mLocationOption = null ;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        hideBottomUIMenu();

        // Stays -1 when the platform has no status_bar_height dimension, so readers of the
        // "tabler" key get -1 rather than a height.
        int statusBarHeight1 = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }

        MMKVManager.getInstance().putInt("tabler",statusBarHeight1);

        MyLogin.e("status_bar_height资源的数值++"+statusBarHeight1);

        // Finishing here destroys the activity, and onDestroy cancels the countdown so that
        // onFinish cannot open a second screen.
        tv_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLogin.e("TAG++++","点击跳过~~~~~~~~~~~~");
                startActivity(MainActivity.class);
                finish();
            }
        });
    }

    /**
     * Starts the countdown and two asynchronous requests. Neither request delays or ends the
     * splash, which is left through the timer, the skip label or a location fix.
     */
    @Override
    protected void initData() {

        cdTimer.start();

        String launchUrl = Cofig.url("index/launch_image");

        //常规调用方式
        OkHttpUtils.get()
                .url(launchUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only shows a toast; the countdown keeps running, so the
                        // app still moves on after five seconds.
                        ToastUtils.show("服务器开小差了,请稍后尝试");
                        MyLogin.e("SPLASH","错误信息+"+e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLogin.e("response"+response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // The code is read with getString, which turns a numeric 200 into
                            // "200", so both forms pass this check.
                            if ("200".equals(object.getString("code"))){
                                JSONObject data = object.getJSONObject("data");

                                JSONArray array = data.getJSONArray("list");

                                int length = array.length();

                                // Only the first list entry is used; an empty list leaves the
                                // layout's default views as they are.
                                if (length > 0) {
                                    JSONObject temp = new JSONObject(array.get(0).toString());
                                    String banner_pic = temp.getString("banner_pic");
                                    String content_type = temp.getString("content_type");
                                    // content_type "1" shows an image and hides the video view; an
                                    // empty banner_pic leaves the image view blank.
                                    if ("1".equals(content_type)){
                                        jzVideo.setVisibility(View.GONE);
                                        if (!TextUtils.isEmpty(banner_pic)) {

                                            // A relative path is joined to the CDN base, for
                                            // example "/img/a.jpg" becomes Cofig.cdns() +
                                            // "/img/a.jpg"; values that already start with "http"
                                            // are kept as they are.
                                            if (!banner_pic.startsWith("http")) {
                                                banner_pic = Cofig.cdns()+banner_pic;
                                            }
                                            MyLogin.e("SplashActivity", "图片地址=" + banner_pic);
                                            Glide.with(mContext).load(banner_pic).into(splashImage);
                                        }

                                    }else if ("2".equals(content_type)){
                                        splashImage.setVisibility(View.GONE);
                                        jzVideo.setVisibility(View.VISIBLE);
                                        // Stored in fields because initVideo and the permission
                                        // callback read them after this callback has returned.
                                        url = temp.getString("video_url");
                                        img = temp.getString("video_cover");
                                        if (!url.startsWith("http")){
                                            url = Cofig.cdns()+url;
                                        }
                                        if (!img.startsWith("http")){
                                            img = Cofig.cdns()+img;
                                        }
                                        MyLogin.e("SplashActivity", "url=" + url);
                                        MyLogin.e("SplashActivity", "img=" + img);

                                        // On API 23 and above the video starts at once if write
                                        // access is already held; otherwise it starts after
                                        // onRequestPermissionsResult.
                                        if (Build.VERSION.SDK_INT >= 23) {
                                            if (ContextCompat.checkSelfPermission(SplashActivity.this,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                //申请读写内存卡内容的权限
                                                ActivityCompat.requestPermissions(SplashActivity.this,
                                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE);
                                            } else {
                                                Log.e("aaa", "权限已申请");
                                                initVideo();

                                            }
                                        }

                                    }

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


        // flog picks the config endpoint here, and VersionContent reads it again to choose which
        // keys to parse.
        if (flog){
            VersionContent(verURL);
        }else {
            VersionContent(verURL_test);
        }
    }


    private String url = "";//视频链接
    private String title = "视频";
    private String img = "";//视频封面


    /**
     * Plays url through the cache proxy's local address, so a file that was downloaded before is
     * read from disk. isCached only changes the log line. url must already be set by the launch
     * response.
     */
    private void initVideo() {

        HttpProxyCacheServer proxy = ProxyVideoCacheManager.getProxy(this);
        String proxyUrl = proxy.getProxyUrl(url);


        boolean cacheSucess = proxy.isCached(url);
        if (cacheSucess) {
            Log.e("aaaa", "已缓存");
        } else {
            Log.e("aaaa", "未缓存");
        }
        Log.e("aaaapath", proxyUrl);

        jzVideo.setVideoPath(proxyUrl);
        jzVideo.start();
        jzVideo.findFocus();
    }

    /**
     * A grant starts the video. A denial hides the video view and loads the cover image stored in
     * img into the image view instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE:
                // An empty result array means the request was interrupted, so the video cover is
                // shown instead of the video.
                if (grantResults.length <= 0) {
                    //权限被拒绝

                    jzVideo.setVisibility(View.GONE);
                    splashImage.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(img).into(splashImage);

                } else {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //权限被赋予
                        initVideo();

                    } else {
                        jzVideo.setVisibility(View.GONE);
                        splashImage.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(img).into(splashImage);
                    }
                }
                break;
        }
        // Passes the result on to the base activity after this class has handled its own request
        // code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }



    /**
     * Takes the data field of the config response and turns two host entries into URLs with a
     * scheme and a trailing slash, stored as BASEURL and DOMAIN for later requests.
     */
    private void VersionContent(String URL) {
        OkHttpUtils
                .get()
                .url(URL)
                .build()
                .execute(new MyCallBack3(mContext, false, false) {
                    @Override
                    protected void myResponse(BaseBean s, int ids) {
                        MyLogin.e(s.toString());

                        com.alibaba.fastjson.JSONObject object = JSON.parseObject(s.getData());
                        // The key set must match the endpoint chosen in initData, so flog must not
                        // change between the request and this response.
                        if (flog){
                            String baseURL = object.getString("on_baseUrl");
                            if (!baseURL.startsWith("http")) {
                                baseURL = "https://" + baseURL + "/";
                            } else {
                                baseURL = baseURL + "/";
                            }
                            PreferencesManager.getInstance().putString("BASEURL",baseURL);

                            String DOMAIN = object.getString("on_cdn");
                            if (!DOMAIN.startsWith("http")) {
                                DOMAIN = "https://" + DOMAIN + "/";
                            } else {
                                DOMAIN = DOMAIN + "/";
                            }
                            PreferencesManager.getInstance().putString("DOMAIN",DOMAIN);
                        }else {

                            // The test config uses different key names: test_baseUrl for the API
                            // and cdn_domain for the CDN.
                            String baseURL = object.getString("test_baseUrl");
                            if (!baseURL.startsWith("http")) {
                                baseURL = "https://" + baseURL + "/";
                            } else {
                                baseURL = baseURL + "/";
                            }

                            PreferencesManager.getInstance().putString("BASEURL",baseURL);

                            String DOMAIN = object.getString("cdn_domain");
                            if (!DOMAIN.startsWith("http")) {
                                DOMAIN = "https://" + DOMAIN + "/";
                            } else {
                                DOMAIN = DOMAIN + "/";
                            }

                            PreferencesManager.getInstance().putString("DOMAIN",DOMAIN);

                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        Message msg = Message.obtain();
                        msg.what = 2;

                    }

                });
    }

    //禁止返回
    @Override
    public void onBackPressed() {

    }

    //全屏并隐藏状态栏
    @Override
    public ImmersionBar createStatusBarConfig() {
        // The transparent navigation bar, together with the hidden status bar, lets the launch
        // media fill the display.
        return super.createStatusBarConfig()
                .fullScreen(true)  //是否全屏
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)  //隐藏状态栏
                .transparentNavigationBar();
    }

    /**
     * Counts down for 5000 ms and ticks about once a second. The skip label shows the seconds
     * left, and onFinish picks the next screen.
     */
    private CountDownTimer cdTimer = new CountDownTimer(5 * 1000, 1000) {
        public void onTick(long millisUntilFinished) {
            if (tv_yzm != null){
                // Integer division rounds down, so 3400 ms left shows "3s 跳过".
                tv_yzm.setText(millisUntilFinished / 1000 + "s 跳过");
                tv_yzm.setTextColor(Color.parseColor("#ffffff"));
                tv_yzm.setBackgroundResource(R.drawable.yuanjiao_hui_15_4c000000);
            }

        }

        public void onFinish() {
            // While ISFIRST_OPEN is not true, it is set to true and the guide opens, so the guide
            // is shown only once and later launches go straight to MainActivity.
            if (!PreferencesManager.getInstance().getBoolean(Cofig.ISFIRST_OPEN)){
                PreferencesManager.getInstance().putBoolean(Cofig.ISFIRST_OPEN,true);
                startActivity(GuideActivity.class);
                finish();
            }else {
                startActivity(MainActivity.class);
                finish();
            }
        }
    };

    /**
     * Cancelling the timer stops a late onFinish from starting another screen after the splash is
     * gone, and stopping the client ends the one-second location updates.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cdTimer != null) {
            cdTimer.cancel();
            cdTimer = null;
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }


    /**
     * Asks for fine location when the last attempt was granted, when no timestamp has been saved,
     * or when the saved timestamp in seconds is more than 6 seconds old. For example, a saved 1000
     * and a current 1010 give 10 > 6, so the request is made. A time value that is not numeric
     * makes parseLong throw, and the catch below logs it.
     */
    private void getMap() {

        String time = PreferencesManager.getInstance().getString("time");

        Boolean location = PreferencesManager.getInstance().getBoolean("location");
        try {
            MyLogin.e("SplashActivity","定位000000");
            if (location || TextUtils.isEmpty(time) || (System.currentTimeMillis() / 1000 - Long.parseLong(time)) > 6) {

                MyLogin.e("SplashActivity","定位11111111");
                XXPermissions.with(SplashActivity.this)
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {

                                MyLogin.e("SplashActivity","定位22222222");
                                // The timestamp and the granted flag are saved before location
                                // starts, so the next call's check uses this attempt.
                                PreferencesManager.getInstance().putString("time", (System.currentTimeMillis() / 1000) + "");
                                PreferencesManager.getInstance().putBoolean("location",true);
                                getCurrentLocationLatLng();

                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                MyLogin.e("pan","定位33333");
                                initData();
                                PreferencesManager.getInstance().putString("time", (System.currentTimeMillis() / 1000) + "");
                                PreferencesManager.getInstance().putBoolean("location",false);
                            }
                        });
            }

        } catch (Exception e) {
            // Failures are only logged; the countdown still decides when the splash ends.
            Log.e("TAG++++++++", "requestPermission: 权限 申请失败" + e.toString());
        }
    }

    /**
     * Only an error code of 0 counts as success. On success the coordinates are stored as
     * "longitude,latitude", the region names are stored, locating stops and the app goes to
     * MainActivity. Any
     * other code is only logged, and the splash stays until the timer or the skip button leaves
     * it.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            // A null location is ignored, just like an error code.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    MyLogin.e("pan","定位成功+++++++");
                    String province = amapLocation.getProvince();
                    String city = amapLocation.getCity();
                    String district = amapLocation.getDistrict();
                    String longitude2 =amapLocation.getLongitude()+"";
                    String latitude2 =amapLocation.getLatitude()+"";

                    MyLogin.e("longitude222="+longitude2+",latitude222="+latitude2);

                    PreferencesManager.getInstance().putString(Cofig.LOCATION,longitude2+","+latitude2);


                    PreferencesManager.getInstance().putString(Cofig.COUNY,province);
                    PreferencesManager.getInstance().putString(Cofig.CITY,city);
                    // The same city value is saved under both CITY and CITY2.
                    PreferencesManager.getInstance().putString(Cofig.CITY2,city);
                    PreferencesManager.getInstance().putString(Cofig.DISTRICT,district);

                    PreferencesManager.getInstance().getBoolean(Cofig.ISFIRST_OPEN);

                    // Stopping first keeps the one-second interval from sending more fixes and
                    // starting MainActivity again before finish takes effect.
                    mLocationClient.stopLocation();
                    startActivity(MainActivity.class);

                    finish();
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }

    };

    /**
     * Sets up a high-accuracy client that reports to mLocationListener. It uses the application
     * context so the client does not hold this activity.
     */
    private void getCurrentLocationLatLng() {

        MyLogin.e("pan","权限开始44444444444+++++++");


        //初始化client
        mLocationClient = new AMapLocationClient(MyApplication.getContext());
        // The listener is attached before startLocation so the first fix is not missed.
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000);

        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // Results come back asynchronously in mLocationListener, which stops the client on its
        // first successful fix.
        mLocationClient.startLocation();

    }

}
