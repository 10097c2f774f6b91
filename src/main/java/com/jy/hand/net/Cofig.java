/*
 * Holds the app's shared-preference key names and builds the server and asset base addresses. Each
 * of cdns, url and cdn first reads a base from PreferencesManager. When that base is empty, it
 * falls back to one of two built-in hosts, chosen by SplashActivity.flog. XGXY and USER_IMAGE_DATA
 * call cdn() in static initializers, so they capture the base in effect when the class is first
 * loaded and do not follow later changes to the stored BASEURL.
 */
package com.jy.hand.net;

import com.jy.hand.SplashActivity;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.tools.PreferencesManager;
import com.vondear.rxtool.RxDataTool;

public class Cofig {
    public static String P2 = "SqsUapi";
    /**
     * P is the same path prefix that url() inserts, so cdn() + P + x gives the same string as
     * url(x).
     */
    public static String P = P2 + "/public/index.php/";

    /**
     * 偏好设置
     */
    public static final String SHARED_TYPE = "SHARED_TYPE";
    //保存token值
    public static final String TOKEN = "TOKEN";
    public static final String IMID = "IMID";
    //手机号
    public static final String PHONE = "PHONE";
    public static final String SHARED = "SHARED";
    //协议
    public static String XGXY = cdn() + "SqsHTML/#/pages/my/custom/agreement";
    public static String STARPAGE = "STARPAGE";
    //选中的地址
    public static String LOCATION = "LOCATION";
    //选中的地址街道
    public static String ADDRESS = "ADDRESS";
    //区
    public static String COUNY = "COUNY";
    //市
    public static String CITY = "CITY";
    //市
    public static String CITY2 = "CITY2";
    //县
    public static String DISTRICT = "DISTRICT";
    //地址描述
    public static String SELECT_ADDRESS_DESCRIBE = "SELECTADDRESSDESCRIBE";
    //自动搜索-----------------------------------------------------------
    public static String SELECT_PROVINCE = "SELECTPROVINCE";
    public static String SELECT_CITY = "SELECTCITY";
    public static String SELECT_COUNTRY = "SELECTCOUNTRY";
    public static String SELECT_ADDRESS = "SELECTADDRESS";
    //是否第一次打开app
    public static String ISFIRST_OPEN = "ISFIRSTOPEN";
    /**
     * At load time this equals url("index/img"). With an empty BASEURL and the flag true, it is
     * the first built-in host followed by SqsUapi/public/index.php/index/img.
     */
    public static String USER_IMAGE_DATA = cdn() + Cofig.P + "index/img";

    /**
     * Reads the separate DOMAIN key rather than BASEURL, so the asset host can be configured apart
     * from the API host.
     */
    public static String cdns() {
        PreferencesManager manager = PreferencesManager.getInstance();
        String domain = manager.getString("DOMAIN");
        MyLogin.e("pan", "DOMAIN="+domain);
        if(RxDataTool.isEmpty(domain)){
            if(SplashActivity.flog){
                return "https://public-assets.example/";
            }else {
                return "https://assets-accel.example/";
            }
        }else {
            return domain;
        }
    }

    public static String url(String str) {
        PreferencesManager manager = PreferencesManager.getInstance();
        String baseurl = manager.getString("BASEURL");
        MyLogin.e("pan", "baseurl="+baseurl);
        if(RxDataTool.isEmpty(baseurl)){
            if(SplashActivity.flog){
                return "https://app.service.example/" + P2 + "/public/index.php/" + str;
            }else {
                return "https://m.service.example/" + P2 + "/public/index.php/" + str;
            }
        }else {
            // The stored base is joined without adding a separator, so it must already end with
            // '/' for the path to come out well formed.
            return baseurl+ P2 + "/public/index.php/" +str;
        }
    }

    public static String cdn() {
        MyLogin.e("pan", "baseurl11111111111111=");

        PreferencesManager manager = PreferencesManager.getInstance();
        String baseurl = manager.getString("BASEURL");
        MyLogin.e("pan", "baseurl="+baseurl);
        if(RxDataTool.isEmpty(baseurl)){
            if(SplashActivity.flog){
                return "https://app.service.example/";
            }else {
                return "https://m.service.example/";
            }
        }else {
            return baseurl;
        }
    }

}
