/*
 * Static helpers that the app's screens call directly: starting intents (in-app browser, system
 * browser, dialer, app settings, external map navigation), building confirmation dialogs on
 * SureDialog, loading images through Glide, and turning money amounts, dates, card numbers and
 * sales counts into display strings. Most methods hold no state and can be called in any order.
 * The exception is one-shot positioning: location() lazily creates a static AMapLocationClient
 * that later calls share, and its static listener writes the latest fix into PreferencesManager
 * under Cofig.LOCATION and Cofig.ADDRESS for other code to read. stopSingleLocation() only has an
 * effect after location() has created that client. Server reply codes go through cmd(), which on
 * one code clears the stored login values and sends the user to the login screen; getImgWH does
 * blocking network I/O and belongs off the main thread.
 */
package com.jy.hand.helper;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.jy.hand.MainActivity;
import com.jy.hand.R;
import com.jy.hand.activity.BrowserActivity;
import com.jy.hand.activity.login.LoginCodeActivity;
import com.jy.hand.net.Cofig;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.view.dialog.DialogWheelYearMonthDay;
import com.jy.hand.view.dialog.SureDialog;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.view.RxToast;

import java.io.InputStream;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Every public method is static except setMyOnClickListener, so the dialog, formatting and intent
 * helpers need no instance.
 */
public class DataUtils {
    /**
     * 打开网页
     * @param context
     * @param title
     * @param url
     */
    public static void web(Context context,String url,String title){
        // The url and title travel as extras under the keys "URL" and "title"; note the argument
        // order is url first, then title.
        Intent intent=new Intent(context, BrowserActivity.class);
        intent.putExtra("URL",url);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    /**
     * 打开浏览器
     * @param context
     * @param uri
     */
    public static void weburl(Context context,String uri) {
        // Hands the address to whatever installed app handles ACTION_VIEW for it; any exception,
        // such as no app able to open the scheme or a null address, is caught and shown as the
        // invalid-address toast instead of crashing.
        try {
            Intent intent=new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url= Uri.parse(uri);
            intent.setData(content_url);
            context.startActivity(intent);
        }catch (Exception e){
            ToastUtils.show("无效地址");
        }
    }

    /**
     * 复制
     * @param context
     * @param content
     */
    public static void copy(Context context, String content) {
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        clipboard.setText(content);
        ToastUtils.show("复制成功");
    }
    /**
     * Same clipboard write as copy but without the confirmation toast, for callers that give their
     * own feedback.
     */
    public static void copy2(Context context, String content) {
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        clipboard.setText(content);
    }

    /**
     * Returns "" only for null, because both parts of the condition must hold and
     * TextUtils.isEmpty is also true for null; an empty or non-empty string comes back unchanged,
     * so "" stays "" and "abc" stays "abc".
     */
    public static String dataIsEmpty(String data) {
        if (data == null&& TextUtils.isEmpty(data)) {
            return "";
        } else {
            return data;
        }
    }

    public static void Call(Context context, String phone) {
        // Null and empty numbers are rejected with a toast before any intent is built.
        if ((phone == null|| TextUtils.isEmpty(phone))) {
            ToastUtils.show("手机号不能为空");
        } else {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still presses
            // call, so no call permission is involved.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            context.startActivity(intent);
        }
    }

    /**
     * 自定义通用对话框
     * @param context
     * @param title 标题
     * @param content 内容
     * @param quxian 取消文字
     * @param queren 确定文字
     */
    public static  void myDialog(Context context, String title, String content, String quxian, String queren,final MyOnClickListener mMyOnClickListener){
        // Each call builds and shows a fresh SureDialog, then fills its title, content and two
        // button texts; nothing in this method dismisses it, so the listener receives the dialog
        // instance and decides whether to close it.
        final SureDialog sureDialog=new SureDialog(context);
        sureDialog.show();
        sureDialog.getTvTitle().setText(title);
        sureDialog.getTvContent().setText(content);
        sureDialog.getTvQuxian().setText(quxian);
        sureDialog.getTvQueren().setText(queren);
        // The listener is dereferenced only inside the click handlers, so a null listener fails
        // when a button is tapped, not when the dialog opens.
        sureDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyOnClickListener.CancelClick(sureDialog);
            }
        });
        sureDialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyOnClickListener.SureClick(sureDialog);
            }
        });
    }

    /**
     * Same as the String variant, but accepts styled text, so spans already present in content,
     * such as colors or sizes, reach the content view.
     */
    public static  void myDialog(Context context, String title, Spanned content, String quxian, String queren,final MyOnClickListener mMyOnClickListener){
        final SureDialog sureDialog=new SureDialog(context);
        sureDialog.show();
        sureDialog.getTvTitle().setText(title);
        sureDialog.getTvContent().setText(content);
        sureDialog.getTvQuxian().setText(quxian);
        sureDialog.getTvQueren().setText(queren);
        sureDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyOnClickListener.CancelClick(sureDialog);
            }
        });
        sureDialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyOnClickListener.SureClick(sureDialog);
            }
        });
    }
    public static  void myDialog(Context context, String title, String content, String quxian, String queren,boolean isSpannable,int start,int end,final MyOnClickListener mMyOnClickListener){
        final SureDialog sureDialog=new SureDialog(context);
        sureDialog.show();
        sureDialog.getTvTitle().setText(title);
        // When isSpannable is true, characters from start up to but not including end turn opaque
        // gray #FF999999; start and end must lie within 0..content.length() with start not after
        // end, or setSpan throws IndexOutOfBoundsException. Example: content "Read the terms" with
        // start 9 and end 14 grays "terms".
        if(isSpannable) {
            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF999999"));
            spannableString.setSpan(colorSpan, start,end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            sureDialog.getTvContent().setText(spannableString);
        }else {
            sureDialog.getTvContent().setText(content);
        }
        sureDialog.getTvQuxian().setText(quxian);
        sureDialog.getTvQueren().setText(queren);
        sureDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyOnClickListener.CancelClick(sureDialog);
            }
        });
        sureDialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyOnClickListener.SureClick(sureDialog);
            }
        });
    }

    /**
     * 只有确定的对话框
     * @param context
     * @param title
     * @param content
     * @param isContent
     */
    public static void myDialog(Context context,String title,String content,boolean isContent)
    {
        // Shows a message without the two-button layout. The content argument is used only when
        // isContent is false: the normal content view, divider and button bar are hidden and the
        // text goes into the aligned text view. With isContent true only the title is set.
        final SureDialog sureDialog=new SureDialog(context);
        sureDialog.show();
        sureDialog.getTvTitle().setText(title);
        if(!isContent)
        {
            sureDialog.getTvContent().setVisibility(View.GONE);
            sureDialog.getXian().setVisibility(View.GONE);
            sureDialog.getLinearBottom().setVisibility(View.GONE);
            sureDialog.getAlignTextView().setVisibility(View.VISIBLE);
            sureDialog.getAlignTextView().setText(content);
        }
    }
    private MyOnClickListener mMyOnClickListener;
    private MyRadioOnClickListener mMyRadioOnClickListener;

    public void setMyOnClickListener(MyOnClickListener mMyOnClickListener) {
        this.mMyOnClickListener = mMyOnClickListener;
    }

    /**
     * Callbacks for the two-button dialogs; both receive the SureDialog that was clicked, so the
     * implementation can read from it or dismiss it.
     */
    public interface MyOnClickListener{
        void SureClick(SureDialog sureDialog);
        void CancelClick(SureDialog sureDialog);
    }
    public static void myRadioDialog(Context context, String title, List<String> list,
                                     final MyRadioOnClickListener mMyRadioOnClickListener){
    }
    public interface MyRadioOnClickListener{
    }

    /**
     * Parses the string, passes the value, 100 and a scale of 4 to Arith.div, and prints the
     * result with exactly two decimals and no grouping, using the default locale's symbols. Text
     * that fails to parse is treated as 0 and prints "0.00", while null or empty returns plain
     * "0".
     */
    public static  String mprice(String money){
        if(!TextUtils.isEmpty(money)) {
            double m=0;
            try {
                m=Double.parseDouble(money);
            }catch (Exception e)
            {

            }
            DecimalFormat df = new DecimalFormat("##0.00");
            df.setMaximumFractionDigits(2);
            df.setGroupingSize(0);
            // FLOOR truncates toward negative infinity instead of rounding: a quotient of 12.349
            // prints "12.34", and -0.015 prints "-0.02".
            df.setRoundingMode(RoundingMode.FLOOR);
            return df.format(Arith.div(m,100,4));

        }
        return "0";
    }

    /**
     * Unlike mprice, formats the parsed value itself with no division, always with two decimals
     * and DecimalFormat's default half-even rounding: "7" prints "7.00" and "0.5" prints "0.50".
     * Unparseable text prints "0.00"; null or empty returns "0".
     */
    public static  String mprice3(String money){
        if(!TextUtils.isEmpty(money)) {
            double m=0;
            try {
                m=Double.parseDouble(money);
            }catch (Exception e)
            {

            }
            DecimalFormat df = new DecimalFormat("##0.00");
            return df.format(m);

        }
        return "0";
    }

    /**
     * Formats the Arith.div(m,100,2) result with no decimal places. DecimalFormat's default
     * half-even rounding sends 2.5 to "2" and 3.5 to "4", so the result is rounded, not truncated.
     */
    public static  String mprice4(String money){
        if(!TextUtils.isEmpty(money)) {
            double m=0;
            try {
                m=Double.parseDouble(money);
            }catch (Exception e)
            {

            }
            DecimalFormat df = new DecimalFormat("##0");
            return df.format(Arith.div(m,100,2));

        }
        return "0";
    }

    /**
     * Formats the Arith.mul(m,100,2) result with "#.##", which drops trailing zeros and a bare
     * decimal point: 1200.0 prints "1200" and 12.5 prints "12.5". Non-numeric text becomes 0 and
     * prints "0", and null or empty also returns "0".
     */
    public static  String mul100(String money){
        if(!TextUtils.isEmpty(money)) {
            double m=0;
            try {
                m=Double.parseDouble(money);
            }catch (Exception e)
            {

            }
            DecimalFormat df = new DecimalFormat("#.##");
            return df.format(Arith.mul(m,100,2));

        }
        return "0";
    }
    /**
     * The pattern groups the integer part in threes and keeps up to two decimals without trailing
     * zeros, so a quotient of 1234567.8 prints "1,234,567.8" and 1200.0 prints "1,200"; the
     * separator characters follow the default locale.
     */
    public static  String mprice2(String money){
        if(!TextUtils.isEmpty(money)) {
            double m=0;
            try {
                m=Double.parseDouble(money);
            }catch (Exception e)
            {

            }
            DecimalFormat df = new DecimalFormat(",###,###.##");
            return df.format(Arith.div(m,100,2));

        }
        return "0";
    }

    /**
     * 分割字符串逗号
     * @param str
     * @return
     */
    public static ArrayList<String> splitString(String str){
        // str must be non-null. String.split drops trailing empty pieces, so "a,b," gives [a, b],
        // while "a,,b" keeps the empty middle piece; an empty string gives one empty element.
        String  temp[]=str.split(",");
        ArrayList<String> arrayList=new ArrayList<>();
        for(int i=0;i<temp.length;i++)
        {
            arrayList.add(temp[i]);
        }
        return arrayList;
    }
    /**
     * Numbers each piece split on the Chinese full stop and puts it on its own line, removing the
     * separators: "a。b" becomes "1. a\n2. b". Trailing empty pieces are dropped, and a string made
     * only of full stops splits into nothing, in which case the original string is returned.
     */
    public static String splitString2(String str){
        String  temp[]=str.split("。");
        String s="";
        for(int i=1;i<=temp.length;i++)
        {
            // Each item is prefixed with a newline, so the first character of s is always that
            // extra newline, which substring(1) removes below.
            s=s+"\n"+i+". "+temp[i-1];
        }
        return temp.length>0?s.substring(1):str;
    }

    /**
     * Joins items with newlines, dropping the leading separator; ["a","b"] gives "a\nb". A null or
     * empty list gives "", and null items appear as the text "null".
     */
    public static String list2String(List<String> list)
    {
        String string="";
        if(list!=null&&list.size()>0)
        {
            for(int i=0;i<list.size();i++)
            {
                string=string+"\n"+list.get(i);
            }
            return string.substring(1);
        }else {
            return "";
        }
    }
    /**
     * Joins items with commas and cuts the final comma off, so ["a","b"] gives "a,b"; a null or
     * empty list gives "".
     */
    public static String mList(List<String> list)
    {
        String string="";
        if(list!=null&&list.size()>0)
        {
            for(int i=0;i<list.size();i++)
            {
                string=string+list.get(i)+",";
            }
            return string.substring(0,string.length()-1);
        }else {
            return "";
        }
    }
    /**
     * 获取文件名称
     * @param url
     * @return
     */
    public static String getFileName(String url) {
        // Returns everything after the last "/", but only when the string contains both a "/" and
        // a "." somewhere; "img/a.png" gives "a.png", a string without a dot gives null, and one
        // ending in "/" gives "". url must be non-null.
        String fileName = null;
        int argsIndex = url.lastIndexOf("/");
        int lastIndex=url.lastIndexOf(".");
        if (argsIndex!=-1&&lastIndex!=-1) {
            fileName = url.substring(argsIndex + 1, url.length());
        }
        return fileName;
    }
    /**
     * Uses the same condition as getFileName but returns the part up to and including the last
     * "/", so "img/a.png" gives "img/"; otherwise null.
     */
    public static String getFileUri(String url) {
        String fileUri = null;
        int argsIndex = url.lastIndexOf("/");
        int lastIndex=url.lastIndexOf(".");
        if (argsIndex!=-1&&lastIndex!=-1) {
            fileUri = url.substring(0, argsIndex + 1);
        }
        return fileUri;
    }

    /**
     * 获取大地图URL
     * @param
     * @return
     */
    public static String getDTUrl(String lng,String lat) {
        // Builds a static map image request at zoom 13 and size 750*300, centered on the point
        // with one marker labeled A at the same place. Arguments are inserted without encoding,
        // longitude first.
        String url = "https://restapi.amap.com/v3/staticmap?location="+lng+","+lat+"&zoom=13&size=750*300&markers=mid,,A:"+lng+","+lat+"&key=YOUR_AMAP_KEY";
        return url;
    }

    /**
     *
     * @param context
     * @param imageView
     * @param url
     * @param type 1圆角图片 2圆形图片 0正方形居中剪切图
     */
    public static void MyGlide(Context context, ImageView imageView, String url,int type)
    {
        // type picks the transform: 1 rounds corners with radius 8 and sizes to 300x300, 2 crops
        // to a circle, 0 center-crops at high priority; any other value loads nothing. All three
        // show icon_zwt while waiting and on failure. Types 1 and 2 turn off disk and memory
        // caching, so each bind fetches the image again, while type 0 keeps Glide's default
        // caching.
        switch (type)
        {
            case 1:
                RequestOptions requestOptions = RequestOptions
                        .bitmapTransform(new RoundedCorners(8))
                        .override(300, 300);

                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE)//不做磁盘缓存
                        .placeholder(R.mipmap.icon_zwt)//等待图片
                        .error(R.mipmap.icon_zwt)//加载失败图片
                        .skipMemoryCache(true);//不做内存缓存
                Glide.with(context)
                        .load(url)
                        .apply(requestOptions)
                        .into(imageView);
                break;
            case 2:
                RequestOptions requestOptions1=RequestOptions
                        .circleCropTransform()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//不做磁盘缓存
                        .placeholder(R.mipmap.icon_zwt)//等待图片
                        .error(R.mipmap.icon_zwt)//加载失败图片
                        .skipMemoryCache(true);//不做内存缓存
                Glide.with(context)
                        .load(url)
                        .apply(requestOptions1)
                        .into(imageView);
                break;
            case 0:

                Glide.with(context)
                        .load(url)
                        .apply(RequestOptions.centerCropTransform()
                                .placeholder(R.mipmap.icon_zwt)
                                .error(R.mipmap.icon_zwt)
                                .priority(Priority.HIGH)
                        )
                        .into(imageView);
                break;
        }
    }

    /**
     * A url not starting with "http" (which includes "https") is treated as a relative path and
     * prefixed with Cofig.cdns(); url must be non-null. isCache goes straight to skipMemoryCache,
     * so true bypasses the memory cache. Disk caching stays at Glide's default for every type
     * here.
     */
    public static void MyGlide(Context context, ImageView imageView, String url,int type,boolean isCache)
    {
        Log.d("dddd", "MyGlide: "+url);
        if(!url.startsWith("http"))
        {
            url= Cofig.cdns()+url;
        }
        RequestOptions requestOptions;
        RequestOptions requestOptions2;
        switch (type)
        {
            // Types -1 and 0 both center-crop at high priority; values outside -1 to 2 load
            // nothing.
            case -1:

                Glide.with(context)
                        .load(url)
                        .apply(RequestOptions.centerCropTransform()
                                .skipMemoryCache(isCache)
                                .placeholder(R.mipmap.icon_zwt)
                                .error(R.mipmap.icon_zwt)
                                .priority(Priority.HIGH)
                        )
                        .into(imageView);
                break;
            case 0:

                Glide.with(context)
                        .load(url)
                        .apply(RequestOptions.centerCropTransform()
                                .skipMemoryCache(isCache)
                                .placeholder(R.mipmap.icon_zwt)
                                .centerCrop()
                                .error(R.mipmap.icon_zwt)
                                .priority(Priority.HIGH)
                        )
                        .into(imageView);
                break;
            // Corner radius is 10 here, against 8 in the four-argument version.
            case 1:
                Log.d("dddd", "MyGlide: "+type);
                requestOptions = RequestOptions
                        .bitmapTransform(new RoundedCorners(10))
                        .override(300, 300);

                requestOptions.placeholder(R.mipmap.icon_zwt)//等待图片
                        .error(R.mipmap.icon_zwt)//加载失败图片
                        .skipMemoryCache(isCache);//是否跳过内存缓存
                Glide.with(context)
                        .load(url)
                        .apply(requestOptions)
                        .into(imageView);
                break;
            case 2:
                requestOptions2=RequestOptions
                        .circleCropTransform()
                        .placeholder(R.mipmap.icon_zwt)//等待图片
                        .error(R.mipmap.icon_zwt)//加载失败图片
                        .skipMemoryCache(isCache);//是否跳过内存缓存
                Glide.with(context)
                        .load(url)
                        .apply(requestOptions2)
                        .into(imageView);
                break;

        }
    }
    /**
     * Downloads and fully decodes the image only to read its size, returned as {width, height}.
     * This is blocking network I/O, so call it off the main thread. If the data cannot be decoded,
     * decodeStream returns null and reading the height throws, but the finally block still closes
     * the stream and disconnects; connection errors before the stream opens propagate to the
     * caller.
     */
    public static int[] getImgWH(String url) throws Exception {
        URL thumb = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) thumb.openConnection();
        conn.setDoInput(true);
        conn.connect();
        InputStream is = conn.getInputStream();
        try {
            Bitmap d = BitmapFactory.decodeStream(is);
            int height = d.getHeight();
            int width = d.getWidth();
            int[] wh = {width, height};
            // The bitmap is recycled right away because only its dimensions were needed.
            d.recycle();
            return wh;
        } finally {
            is.close();
            conn.disconnect();
        }
    }
    /**
     * Shows msg for every code. Code "601" additionally logs the user out: the stored TOKEN and
     * IMID are cleared, the current screen is closed and the login screen is opened.
     */
    public static  void cmd(Context context,String code,String msg)
    {
        if ("601".equals(code)) {
            // Both values are overwritten with empty strings rather than removed.
            PreferencesManager.getInstance().putString("TOKEN", "");
            PreferencesManager.getInstance().putString("IMID", "");
            // From MainActivity, the static instance is finished and a new MainActivity is started
            // first, so the login screen started next sits above it. From any other screen,
            // context must be an Activity or the cast throws ClassCastException.
            if (context instanceof MainActivity) {
                if (MainActivity.instance != null) {
                    MainActivity.instance.finish();
                }
                context.startActivity(new Intent(context, MainActivity.class));
            } else {
                Activity activity = (Activity) context;
                activity.finish();
            }
            context.startActivity(new Intent(context, LoginCodeActivity.class));
        }
        RxToast.info(msg);
    }

    /**
     * Probes the camera by opening it and writing back its own parameters; any failure makes the
     * result false, including Camera.open returning null on a device without a back-facing camera,
     * or throwing because another component holds the camera. The camera is released afterwards so
     * it is free for real use.
     */
    public static boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters;
            mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }

    private static Bitmap bitmap;

    /**
     * Created on the first location() call with that call's context and reused by every later
     * call, even from other contexts.
     */
    private static AMapLocationClient locationClientSingle = null;

    /**
     * Runs for each fix delivered to the shared client. A null result or a nonzero error code only
     * logs and leaves the stored values untouched. On success the coordinates are saved as
     * "longitude,latitude" under Cofig.LOCATION, and the POI name, with any "null" text removed,
     * under Cofig.ADDRESS.
     */
    public static AMapLocationListener locationSingleListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (null == amapLocation || amapLocation.getErrorCode() != 0) {
                Logger.e("定位失败");
                return;
            }
            Logger.json(JSON.toJSONString(amapLocation));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("LONGITUDE", amapLocation.getLongitude() + "");
            jsonObject.put("LATITUDE", amapLocation.getLatitude() + "");
            jsonObject.put("CITY", amapLocation.getCity());
            jsonObject.put("ADDRESS", amapLocation.getAddress());
            jsonObject.put("TITLE", amapLocation.getPoiName());
            PreferencesManager.getInstance().putString(Cofig.LOCATION, amapLocation.getLongitude() + "," + amapLocation.getLatitude());
            PreferencesManager.getInstance().putString(Cofig.ADDRESS, amapLocation.getPoiName().replace("null",""));
        }
    };

    //    单次定位
    public static void location(Context context) {
        // Creates the client only once. Each call replaces its options with a fresh one-shot
        // request that asks for address data and refuses cached fixes, attaches the static
        // listener again and starts locating; the result arrives asynchronously in
        // locationSingleListener.
        if (locationClientSingle == null) {
            locationClientSingle = new AMapLocationClient(context);
        }


        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = null;
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();

        //获取一次定位结果
        mLocationOption.setOnceLocation(true);

        //返回地址信息
        mLocationOption.setNeedAddress(true);
        //禁止缓存定位
        mLocationOption.setLocationCacheEnable(false);

        //给定位客户端对象设置定位参数
        locationClientSingle.setLocationOption(mLocationOption);
        //设置定位回调监听
        locationClientSingle.setLocationListener(locationSingleListener);
        //启动定位
        locationClientSingle.startLocation();
    }

    /**
     * Does nothing before location() has created the client; after that it stops the shared client
     * but keeps it for reuse.
     */
    public static void stopSingleLocation() {
        if (locationClientSingle != null)
            locationClientSingle.stopLocation();
    }
    /** 获取当前时间的年份 */
    public  static int getYear() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        return year;
    }
    public static String formatCard(String card)
    {
        // Masks the middle of a card number, keeping the first four and last four characters:
        // "6222000011112222" becomes "6222 **** **** 2222". Input shorter than 8 characters is
        // returned unchanged, and null throws.
        if(card.length()<8)
        {
            return card;
        }
        String s= card.substring(0,4);
        s=s+" **** **** ";
        s=s+card.substring(card.length()-4);
        return s;
    }
    public static String formatName(String name)
    {
        // Keeps the first character and the last two with a fixed mask between them, so "ABCD"
        // becomes "A **** **** CD"; input shorter than 3 characters is returned unmasked.
        if(name.length()<3)
        {
            return name;
        }
        String s= name.substring(0,1);
        s=s+" **** **** ";
        s=s+name.substring(name.length()-2);
        return s;
    }
    public static void startLimitsSystem2(Context context) {
        // Opens the system app-details page for this app. FLAG_ACTIVITY_NEW_TASK allows starting
        // it from a non-Activity context. The second branch only applies on API 8 and below.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
        } else if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }
    /**
     * 设置沉浸状态栏
     * @param activity
     */
    public static void setTransparentStatusBar(Activity activity) {
        // On API 21 and up, the layout flags let content draw under the status bar, and the bar
        // itself is made transparent, so layouts must leave room for it. On API 19 and 20 the
        // translucent-status flag is OR'd into the existing window flags. Below 19 nothing
        // changes.
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //获取window的decor view
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            //设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }
    /**
     * 获取近七天的日期
     * @return
     */
    public static List<String> getOldDate(){
        // Returns seven "MM-dd" strings from seven days ago up to yesterday, oldest first; today
        // is left out. Setting DATE below 1 rolls back into the previous month, so labels early in
        // a month cross the month boundary correctly.
        List<String> list=new ArrayList<>();
        for(int i=-7;i<0;i++)
        {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
            Date dt = new Date();
            java.util.Calendar rightNow = java.util.Calendar.getInstance();
            rightNow.setTime(dt);
            rightNow.set(java.util.Calendar.DATE,
                    rightNow.get(java.util.Calendar.DATE)+i);
            Date dt1 = null;
            try {
                dt1 = simpleDateFormat.parse(simpleDateFormat.format(rightNow.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String dateStr = simpleDateFormat.format(dt1);
            list.add(dateStr);
        }
        return list;
    }
    /**
     * 获取近七天的日期
     * @return
     */
    public static List<String> getSevendate(){
        // Returns today and the next six days as "M月d日" labels without zero padding, computed in
        // GMT+8 whatever the device's zone. ca.get(1), get(2) and get(5) read YEAR, the zero-based
        // MONTH and DAY_OF_MONTH, hence the +1 on the month; ca.add carries across month and year
        // ends.
        List<String> date_list = new ArrayList<String>();
        Calendar ca = Calendar.getInstance();
        ca.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        for(int i = 0; i < 7; ++i) {
            String year = String.valueOf(ca.get(1));
            String month = String.valueOf(ca.get(2) + 1);
            String data = String.valueOf(ca.get(5));
            if (Integer.parseInt(data) > MaxDayFromDay_OF_MONTH(Integer.parseInt(year), Integer.parseInt(month))) {
                data = MaxDayFromDay_OF_MONTH(Integer.parseInt(year), Integer.parseInt(month)) + "";
            }

            date_list.add(month + "月" + data + "日");
            ca.add(Calendar.DATE, 1);
        }

        return date_list;
    }
    /**
     * 通过年月获取号数
     * @param year
     * @param month
     * @return
     */
    public static int MaxDayFromDay_OF_MONTH(int year, int month) {
        // month is 1-based. The calendar is cleared first so that today's day of month cannot push
        // the date into the next month (a 31st set into February would roll over); February then
        // gives 28 or 29 depending on the year.
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(Calendar.YEAR, year);
        time.set(Calendar.MONTH, month - 1); // 注意,Calendar对象默认一月为0
        return  time.getActualMaximum(Calendar.DAY_OF_MONTH);//本月份的日期数
    }


    /**
     * 打开高德地图应用
     *
     * @param context
     * @param dlat 终点纬度
     * @param dlon 终点经度
     * @param dname 终点名字
     */
    public static void goGaodeMap(Context context, double dlat,
                                  double dlon, String dname) {
        // Navigation starts only if the AMap app (package com.autonavi.minimap) is installed, and
        // a short toast is shown otherwise. Only the destination name is URI-encoded; latitude and
        // longitude are inserted as given. Intent.getIntent parses the string, and a malformed one
        // is logged instead of started.
        boolean isInstallGaodeMap = isInstallApk(context, "com.autonavi.minimap");
        if (isInstallGaodeMap) {
            try {
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=&poiname=" + Uri.encode(dname)
                        + "&lat=" + dlat + "&lon=" + dlon + "&dev=0");
                context.startActivity(intent);
            } catch (URISyntaxException e) {
                Log.e("goError", e.getMessage());
            }
        } else {
            Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     *  打开百度地图应用
     *
     * @param context
     * @param dlat 终点纬度
     * @param dlon 终点经度
     * @param dname 终点名字
     */
    public static void goBaiduMap(Context context,double dlat,
                                  double dlon, String dname) {
        // Before building the URI, the destination goes through GPSConverterUtils.gcj02tobd09 with
        // longitude first, and the returned pair is written as ll[1] then ll[0] after "latlng:".
        // The URI ends in Intent-fragment syntax naming the scheme and package, which
        // Intent.getIntent turns into an explicit intent; driving mode is fixed.
        boolean isInstallBaiduMap = isInstallApk(context, "com.baidu.BaiduMap");
        if (isInstallBaiduMap) {
            try {
                //创建百度坐标ll
                double[] ll=GPSConverterUtils.gcj02tobd09(dlon,dlat);
                Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:"+ll[1]+","+ll[0]+"|name:"+Uri.encode(dname)+
                        "&mode=driving&region=&src=#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                context.startActivity(intent);

            } catch (URISyntaxException e) {
                Log.e("goError", e.getMessage());
            }
        } else {
            Toast.makeText(context, "您尚未安装百度地图", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 判断是否安装目标应用
     *
     * @param context
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    public static boolean isInstallApk(Context context, String packageName) {
        // Collects the name of every package the PackageManager reports and checks for an exact
        // match, so the cost grows with the number of installed apps.
        List<String> packages = new ArrayList<String>();
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            packages.add(packageInfos.get(i).packageName);
        }
        return packages.contains(packageName);
    }

    /**
     * json转list
     * @param jsonArray
     * @return
     */
    public static List<String> Json2List(JSONArray jsonArray)
    {
        // Each element is cast to String. A JSONException from get is logged and that index is
        // skipped, while a non-string element such as a number throws ClassCastException out of
        // this method; a null array throws as well.
        List<String> list=new ArrayList<>();
        String  data;
        for(int i=0;i<jsonArray.length();i++)
        {
            try {
                data=(String)jsonArray.get(i);
                list.add(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
    /**
     * 滚动时间选择器 年月日
     */
    public static void initWheelYearMonthDayDialog(Context context, final TextView textView) {
        final DialogWheelYearMonthDay mRxDialogWheelYearMonthDay = new DialogWheelYearMonthDay(context, 1960, 2040);
        mRxDialogWheelYearMonthDay.show();
        // The sure button writes the choice into textView as year-month-day joined by "-" when the
        // day checkbox is checked, otherwise as year followed by 年 and month followed by 月, then
        // closes the dialog; cancel closes it without touching textView.
        mRxDialogWheelYearMonthDay.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mRxDialogWheelYearMonthDay.getCheckBoxDay().isChecked()) {
                    textView.setText(mRxDialogWheelYearMonthDay.getSelectorYear() + "-" + mRxDialogWheelYearMonthDay.getSelectorMonth() + "-" + mRxDialogWheelYearMonthDay.getSelectorDay());
                }else
                {
                    textView.setText(mRxDialogWheelYearMonthDay.getSelectorYear() + "年" + mRxDialogWheelYearMonthDay.getSelectorMonth() + "月");
                }
                mRxDialogWheelYearMonthDay.cancel();
            }
        });
        mRxDialogWheelYearMonthDay.getCancleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRxDialogWheelYearMonthDay.cancel();
            }
        });
    }
    /**
     * 动态修改Hint字体大小
     * @param
     * @param hintStr
     * @param textSize
     */
    public static void setEditTextHintWithSize(EditText editText, String hintStr, int textSize){
        // A null or empty hint leaves the existing hint in place. textSize is in dp because the
        // span's second argument is true. The span covers the whole hint, so only the hint's size
        // changes and typed text keeps the view's own size.
        if (!TextUtils.isEmpty(hintStr)){
            SpannableString ss = new SpannableString(hintStr);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize,true);
            ss.setSpan(ass,0,ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            editText.setHint(new SpannedString(ss));
        }
    }
    /**
     * 获取销量
     * @param salesVolume
     * @return
     */
    public static String getSalesVolume(int salesVolume){
        // Below 10000 the exact number is shown, including zero and negatives; from there it is
        // bucketed by whole ten-thousands, so 25000 gives "2W+" and anything from 100000 up gives
        // "10W+".
        if (salesVolume < 10000) {
            return ""+salesVolume;
        }
        if (salesVolume < 20000) {
            return "1W+";
        } else if (salesVolume < 30000) {
            return "2W+";
        } else if (salesVolume < 40000) {
            return "3W+";
        } else if (salesVolume < 50000) {
            return "4W+";
        } else if (salesVolume < 60000) {
            return "5W+";
        } else if (salesVolume < 70000) {
            return "6W+";
        } else if (salesVolume < 80000) {
            return "7W+";
        } else if (salesVolume < 90000) {
            return "8W+";
        } else if (salesVolume < 100000) {
            return "9W+";
        } else {
            return "10W+";
        }
    }
    /**
     * 获取销量
     * @param salesVolume
     * @return
     */
    public static String getSalesVolume2(int salesVolume){
        // Adds one truncated decimal of ten-thousands: for 15300, salesVolume % 10000 / 1000 is 5,
        // giving "1.5万"; for 20800 that digit is 0, giving "2万". The digit is cut off, not
        // rounded, so 12999 gives "1.2万". From 99999 up the text is "10万".
        if(salesVolume<10000){
            return ""+salesVolume;
        }
        if (salesVolume < 19999) {
            int more = salesVolume % 10000 / 1000;
            if (more > 0) {
                return "1." + more + "万";
            }
            return "1万";
        } else if (salesVolume < 29999) {
            int more =salesVolume % 10000 / 1000;
            if (more > 0) {
                return "2." + more+ "万";
            }
            return "2万";
        } else if (salesVolume < 39999) {
            int more = salesVolume % 10000 / 1000;
            if (more > 0) {
                return "3." + more+ "万";
            }
            return "3万";
        } else if (salesVolume < 49999) {
            int more =salesVolume % 10000 / 1000;
            if (more > 0) {
                return "4." + more+ "万";
            }
            return "4万";
        } else if (salesVolume < 59999) {
            int more = salesVolume % 10000 / 1000;
            if (more > 0) {
                return "5." + more+ "万";
            }
            return "5万";
        } else if (salesVolume < 69999) {
            int more =salesVolume % 10000 / 1000;
            if (more > 0) {
                return "6." + more+ "万";
            }
            return "6万";
        } else if (salesVolume < 79999) {
            int more =salesVolume % 10000 / 1000;
            if (more > 0) {
                return "7." + more+ "万";
            }
            return "7万";
        } else if (salesVolume < 89999) {
            int more =salesVolume % 10000 / 1000;
            if (more > 0) {
                return "8." + more+ "万";
            }
            return "8万";
        } else if (salesVolume < 99999) {
            int more = salesVolume % 10000 / 1000;
            if (more > 0) {
                return "9." + more+ "万";
            }
            return "9万";
        }else {
            return "10万";
        }
    }
    /**
     * Compares two dot-separated version names part by part as numbers, so "1.10" is above "1.9";
     * a missing part counts as 0 and a part that is not a number is compared as text.
     */
    public static int compareVersion(String a, String b) {
        // Returns a negative, zero or positive value as a is below, equal to or above b; "1.2" and
        // "1.2.0" compare equal. Null arguments throw, and a trailing dot adds nothing because
        // split drops trailing empty parts.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim() : "0";
            String q = i < y.length ? y[i].trim() : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(p), Long.parseLong(q));
            } catch (NumberFormatException e) {
                // The text fallback is lexicographic, so "10a" sorts below "9a".
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28 px. The cast truncates toward zero, so negative
        // inputs are not rounded the same way.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        // Inverse of dip2px with the same rounding: 100 px at density 3.0 is 33.33, which becomes
        // 33 dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 数字转中文
     * @param num
     * @return
     */
    public static String number2Character(int num){
        // Maps 1 through 10 to Chinese numerals; any other value, such as 0 or 11, returns an
        // empty string.
        String str="";
        switch (num){
            case 1:
                str="一";
                break;
                case 2:
                str="二";
                break;
                case 3:
                str="三";
                break;
                case 4:
                str="四";
                break;
                case 5:
                str="五";
                break;
                case 6:
                str="六";
                break;
                case 7:
                str="七";
                break;
                case 8:
                str="八";
                break;
                case 9:
                str="九";
                break;
                case 10:
                str="十";
                break;
        }
        return str;
    }
}
