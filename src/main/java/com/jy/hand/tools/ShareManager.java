/*
 * Sends text, image, web page and video messages to WeChat through the open SDK's IWXAPI, held by
 * a lazily created singleton. Each share builds a media object and wraps it in a WXMediaMessage,
 * usually with a thumbnail. It then sends a SendMessageToWX.Req with a time-stamped transaction id
 * and a scene chosen from the caller's flag. One web page overload also stores the shared item's
 * type and id in preferences. For video and dynamic items it posts a share count to the server and
 * clears the stored id when the server answers.
 */
package com.jy.hand.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jy.hand.R;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtool.view.RxToast;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.Call;

/**
 * @description: 微信分享
 */
public class ShareManager {
    /**
     * Keeps the context from the first getInstance call; contexts passed on later calls are
     * ignored.
     */
    public static ShareManager mInstance;
    public IWXAPI mWXApi;
    public Context mContext;
    //缩略图的大小
    public static final int THUMB_SIZE = 150;

    public ShareManager(Context context) {
        this.mContext = context;
        initWechatShare(context);
    }

    public static ShareManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ShareManager(context);
        }
        return mInstance;
    }

    /**
     * The API object is created only once, but registerApp runs on every call with the same app
     * id.
     */
    public void initWechatShare(Context context) {
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        }
        mWXApi.registerApp("YOUR_WX_APP_ID");
    }

    public void shareText(String text, int flag) {
        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;

        msg.description = text;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("textshare");
        req.message = msg;
        // 0 selects a chat session; any other value, such as 1, selects the timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // 调用api接口，发送数据到微信
        mWXApi.sendReq(req);
    }

    public void sharePicture(int resId, int flag) {
        // resId must name a bitmap resource, since a null decode would fail at the scaling step.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), resId);
        WXImageObject imageObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;

        // Scaling must come before recycle, because a recycled bitmap can no longer be read.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("imgshareappdata");
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        mWXApi.sendReq(req);
    }

    public void sharePicture(Bitmap bmp, int flag) {

        WXImageObject imageObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;

        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        // The caller's bitmap is recycled here, so it must not be used after this call.
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("imgshareappdata");
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        mWXApi.sendReq(req);
    }

    public void shareWebUrl(String weburl, String title, String description, int scen) {
        Log.d("dddddd", "onClick: url:" + weburl + "|" + description + "|" + scen);
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = weburl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = description;


        // The launcher icon is drawn into a bitmap to serve as the thumbnail. If that fails, a
        // toast is shown, but the page is still shared without a thumbnail.
        Bitmap thumb = getBitmap(mContext, R.mipmap.ic_launcher);
        if (thumb == null) {
            Toast.makeText(mContext, "图片不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            thumb.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        }

        Log.d("dddddd", "onClick: ");
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scen == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        mWXApi.sendReq(req);
    }

    /**
     * Shares like the four-argument overload, then records type and uid. For type 2 (video) or 3
     * (dynamic) with a non-empty uid, it also reports the share to the server.
     */
    public void shareWebUrl(String weburl, String title, String description, int scen, int type, String uid) {
        Log.d("dddddd", "onClick: url:" + weburl + "|" + description + "|" + scen);
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = weburl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = description;


        Bitmap thumb = getBitmap(mContext, R.mipmap.ic_launcher);
        if (thumb == null) {
            Toast.makeText(mContext, "图片不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            thumb.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        }

        Log.d("dddddd", "onClick: ");
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scen == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        //分享视频传递类型和iD
        PreferencesManager.getInstance().putInteger("SHARED_TYPE", type);
        PreferencesManager.getInstance().putString("SHARED", uid);
        mWXApi.sendReq(req);

        MyLogin.e("[pan]+++++", "\nid=" + uid);
        // Any other type sends nothing to the server and leaves the stored values as written.
        switch (type) {
            case 2:
                if (!TextUtils.isEmpty(uid)) addShared("video/video_share", "video_id", uid);
                break;
            case 3:
                if (!TextUtils.isEmpty(uid)) addShared("dynamic/dynamic_share", "dynamic_id", uid);
                break;
        }


    }

    /**
     * Posts the item id, under the given parameter name, plus the login token to the endpoint
     * built by Cofig.url; errors are only logged.
     */
    private void addShared(String URL, String type2, String uid2) {
        MyLogin.e("[pan]", "url=" + Cofig.url(URL) + "\ntype=" + type2 + "\nid=" + uid2);
        OkHttpUtils
                .post()
                .url(Cofig.url(URL))
                .addParams(type2, uid2)
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyLogin.e("{pan}", "增加次数异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLogin.e("{TAG}", "增加次数data=" + response.toString());
                        // On any reply, whatever its content, the stored type is set back to 2 and
                        // the stored id is cleared.
                        PreferencesManager.getInstance().putInteger("SHARED_TYPE", 2);
                        PreferencesManager.getInstance().putString("SHARED", "");
                    }
                });
    }


    public void shareWebUrl(String weburl, String title, String description, Bitmap thumb, int flag) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = weburl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = description;
        // The caller supplies the thumbnail, which goes through Util.bitmap2Bytes with 32 instead
        // of the 150 by 150 scaling used elsewhere.
        msg.thumbData = Util.bitmap2Bytes(thumb, 32);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        mWXApi.sendReq(req);
    }

    public void shareVideo(String videoUrl, String title, String description, int flag) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoUrl;

        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = description;

        // The thumbnail always comes from the icon_loading resource, not from the video.
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_loading);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        thumb.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        mWXApi.sendReq(req);
    }

    /**
     * Appends the current time in milliseconds so each request gets a distinct id. For example,
     * type video at 1234 ms gives video1234, and a null type gives just 1234.
     */
    public String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void sharetp(int flag) {
        //初始化一个 WXImageObject ，填写一个pic路径:
        String path = "/storage/emulated/0/1000ttt/styleOne.jpg";
        File file = new File(path);
        if (!file.exists()) {
            RxToast.success("文件不存在");
            return;
        }
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(path);
        //初始化一个 WXMediaMessage 对象:
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        //设置缩略图:
        Bitmap bmp = BitmapFactory.decodeFile(path);
        if (bmp == null) {
            Toast.makeText(mContext, "图片不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The thumbnail is 120 wide by 150 high, unlike the square thumbnails used elsewhere.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE - 30, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = bitmapToByteArray(thumbBmp, true);  //设置缩略图
        //构造一个 Req:
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // flag is passed straight through as the scene, without the 0-to-session mapping the other
        // methods use.
        req.scene = flag;

        //调用api接口发送数据到微信:
        mWXApi.sendReq(req);

    }

    /**
     * Encodes as PNG, a lossless format for which the quality value 100 has no effect. When
     * needRecycle is true the bitmap is recycled after encoding, and the bytes are read out before
     * the stream is closed.
     */
    public byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static Bitmap getBitmap(Context context, int vectorDrawableId) {
        Bitmap bitmap = null;
        // Above API 21, the drawable is rendered onto an ARGB_8888 canvas at its intrinsic size,
        // which also works for vector drawables that BitmapFactory cannot decode. The drawable
        // must report a positive size, or createBitmap throws.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable vectorDrawable = context.getDrawable(vectorDrawableId);
            bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                    vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
        } else {
            // On API 21 and below, the resource is decoded directly and can come back null; the
            // web page callers handle that case with a toast.
            bitmap = BitmapFactory.decodeResource(context.getResources(), vectorDrawableId);
        }
        return bitmap;
    }
}
