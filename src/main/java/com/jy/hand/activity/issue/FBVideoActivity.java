/*
 * Lets the user pick one local video, upload it to the video service, and then publish it with a
 * caption and a location. Picking a clip shorter than three minutes sends a credential request.
 * Its response supplies a video id, an upload auth and an address, and starts the uploader. The
 * uploader's callback passes the auth and address on when the upload starts, and copies the
 * pending id into videoid only on success. Publishing sends videoid, the location fields and the
 * caption to the add-video endpoint, and is refused while videoid is empty. Location values are
 * re-read from preferences on every resume, and the selected keys are cleared on destroy.
 */
package com.jy.hand.activity.issue;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.jianyun.baselibrary.helper.DoubleClickHelper;
import com.jy.hand.R;
import com.jy.hand.activity.index.ComplainSubmitSuccessActivity;
import com.jy.hand.activity.map.ActivityDDXZ;
import com.jy.hand.bean.ApiTPSC;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.commom.MyApplication;
import com.jy.hand.helper.Arith;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.GlideEngine;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.dialog.LoadingDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.view.RxToast;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

/**
 * Purpose: 发布视频
 */
public class FBVideoActivity extends MyActivity {

    @BindView(R.id.et_input)
    EditText etInput;
    /**
     * ivSelect and ivVideo swap visibility: the picker button shows until a credential response
     * arrives, then the thumbnail and the play button iv_bf replace it.
     */
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.adress)
    TextView adress;
    @BindView(R.id.tv_xzzs)
    TextView tvXzzs;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.iv_bf)
    ImageView ivBf;

    /**
     * Result of the last successful pick. getSCYHTX() reads element 0 from it, so onActivityResult
     * must fill it before a credential request is sent.
     */
    List<LocalMedia> images;

    /**
     * Local file path of the chosen video; it is handed to the uploader and played by iv_bf.
     */
    String path;
    /**
     * Length of the chosen clip in milliseconds, taken from LocalMedia. It is checked against
     * 180000 and shown through formatDurationTime.
     */
    long duration;
    /**
     * Publish gate and the video_url parameter of issue(). An empty value blocks publishing; a
     * credential response clears it, and onUploadSucceed fills it from pendingVideoId.
     */
    String videoid = "";
    /**
     * The id from the credential response; it moves to videoid once the upload succeeds.
     */
    private volatile String pendingVideoId = "";

    /**
     * Filled in onResume from preferences, with fallback keys for the first three, and sent
     * unchanged by issue().
     */
    private String select_province;
    private String select_city;
    private String select_country;
    private String select_address;

    /**
     * Created once in initView and reused for every pick; onDestroy stops it.
     */
    VODUploadClientImpl uploader;
    /**
     * Both credential values are written in the credential response before uploader.start(), and
     * read back in onUploadStarted.
     */
    private String uploadAuth = "";//这个值是服务端在调用这个接口拿到的。

    private String uploadAddress = "";//所谓地址是指文件要存放的位置。
    /**
     * Recorded from the pick result only; no request here sends them.
     */
    int video_height = 0;
    int video_width = 0;
    /**
     * One dialog is shared by the credential request, the progress updates and the upload outcome,
     * so its title changes with each stage.
     */
    LoadingDialog loadingDialog;
    private String TAG = "FBVideoActivity";

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        // Registers this activity with RxActivityTool as a side effect of supplying the layout,
        // before the views are bound.
        RxActivityTool.addActivity(this);
        return R.layout.activity_fb_video;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        ivSelect.setVisibility(View.VISIBLE);
        ivVideo.setVisibility(View.GONE);

        // The uploader is built with the application context, but init(callback) is deferred until
        // a credential response arrives.
        uploader = new VODUploadClientImpl(MyApplication.getContext());
        loadingDialog = new LoadingDialog(this);
        loadingDialog.getTvTitle().setText("上传视频中...");

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter stops updating past 50 characters and only toasts; input is not
                // blocked. At 51 characters, for example, the label stays at "50/50".
                if (s.length() > 50) {
                    RxToast.success("最多只能输入50个字");
                } else {
                    tvXzzs.setText(s.length() + "/50");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs again after returning from the address picker, so a newly chosen location
        // shows up without extra wiring.
        String select_provinceData = PreferencesManager.getInstance().getString(Cofig.SELECT_PROVINCE);
        String select_cityData = PreferencesManager.getInstance().getString(Cofig.SELECT_CITY);
        String select_countryData = PreferencesManager.getInstance().getString(Cofig.SELECT_COUNTRY);
        String select_addressData = PreferencesManager.getInstance().getString(Cofig.SELECT_ADDRESS);
        String select_address_describe = PreferencesManager.getInstance().getString(Cofig.SELECT_ADDRESS_DESCRIBE);
        // Each empty selected value falls back to its own key: province to COUNY, city to CITY,
        // country to DISTRICT.
        if (TextUtils.isEmpty(select_provinceData)) {
            select_province = PreferencesManager.getInstance().getString(Cofig.COUNY);
        } else {
            select_province = select_provinceData;
        }
        if (TextUtils.isEmpty(select_cityData)) {
            select_city = PreferencesManager.getInstance().getString(Cofig.CITY);
        } else {
            select_city = select_cityData;
        }
        if (TextUtils.isEmpty(select_countryData)) {
            select_country = PreferencesManager.getInstance().getString(Cofig.DISTRICT);
        } else {
            select_country = select_countryData;
        }
        // Address and its description have no fallback, so they may be empty when nothing was
        // selected.
        select_address = select_addressData;
        adress.setText(select_address_describe);


    }

    @OnClick({R.id.iv_select, R.id.iv_bf, R.id.linear_select_address, R.id.tv_back, R.id.iv_video, R.id.tv_fb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select:
            case R.id.iv_video:
                // Both the picker button and the thumbnail reopen the gallery after storage
                // permission is granted; a new pick replaces the previous video and starts a fresh
                // credential request.
                XXPermissions.with(FBVideoActivity.this)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                showXC();
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                ToastUtils.show("请先获取权限");

                            }
                        });

                break;
            case R.id.linear_select_address:
                getMap();
                break;
            case R.id.tv_fb:
                // videoid is non-empty only after onUploadSucceed, so a clip still uploading or a
                // failed upload cannot be published.
                if (TextUtils.isEmpty(videoid)) {
                    RxToast.success("请上传视频");
                } else {
                    MyLogin.e(TAG, "url=" + Cofig.url("video/add_video") + "\n video_url=" + videoid + "\n province" + select_province + "\n city=" + select_city + "\n county=" + select_country + "\n address=" + select_address + "\n desc=" + etInput.getText().toString());
                    // The double-click guard keeps a fast second tap from sending a duplicate
                    // publish request.
                    if (!DoubleClickHelper.isOnDoubleClick()) {
                        issue();
                    }
                }

                break;

            case R.id.iv_bf:
                // Plays the local file at path, not the uploaded copy.
                PictureSelector.create(mContext).externalPictureVideo(path);
                break;
            case R.id.tv_back:
                finish();
                break;


        }
    }

    /**
     * Posts the publish request with the session token, the uploaded video id, the location fields
     * and the caption text as it is at send time.
     */
    private void issue() {
        OkHttpUtils.post()
                .url(Cofig.url("video/add_video"))
                .addParams("token", MovieUtils.gettk())
                .addParams("video_url", videoid)
                .addParams("province", select_province)
                .addParams("city", select_city)
                .addParams("county", select_country)
                .addParams("address", select_address)
                .addParams("desc", etInput.getText().toString())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        ToastUtils.show(bean.getMsg());
                        // The server message is toasted on every response. Only the string code
                        // "200" counts as success.
                        if ("200".equals(bean.getCode())) {
                            // On success it opens the confirmation screen with type "issue1" and
                            // closes this one.
                            Intent intent = new Intent(mContext, ComplainSubmitSuccessActivity.class);
                            intent.putExtra("type", "issue1");
                            startActivity(intent);
                            finish();

                        }

                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        // Any transport error shows the same network toast; the response body is
                        // not examined.
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "发布视频接口" + e.toString());

                    }
                });
    }


    /**
     * Opens the gallery for videos only, with exactly one item, recording capped at 20 seconds.
     * Request code 188 links the result to onActivityResult.
     */
    private void showXC() {
        PictureSelector.create(FBVideoActivity.this)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .recordVideoSecond(20)//视频秒数录制
                .cropCompressQuality(100)// 裁剪压缩质量 int
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .forResult(188);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so a previously chosen video and its upload state stay as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 视频选择
                    images = PictureSelector.obtainMultipleResult(data);

                    // minSelectNum(1) in showXC means an OK result carries at least one item,
                    // which element 0 relies on.
                    duration = images.get(0).getDuration();
                    video_width = images.get(0).getWidth();
                    video_height = images.get(0).getHeight();
                    MyLogin.e("pan", "duration==" + duration);
                    MyLogin.e("pan", "duration_width==" + images.get(0).getWidth());
                    MyLogin.e("pan", "duration_height==" + images.get(0).getHeight());
                    // The limit is 180 * 1000 = 180000 ms. For example, a 179999 ms clip goes on
                    // to the credential request, while a clip of exactly 180000 ms is rejected
                    // with a toast.
                    if (duration < 180 * 1000) {

                        path = images.get(0).getPath();
                        // Calls the no-argument overload, which fetches upload credentials and
                        // then starts the upload.
                        getSCYHTX();
                    } else {
                        RxToast.success("请上传三分钟以内的视频");
                    }


                    break;
            }
        }
    }


    public void getSCYHTX(String imgpath, LocalMedia imgList) {

        loadingDialog.show();
        File imgFile = new File(DataUtils.getFileUri(imgpath), DataUtils.getFileName(imgpath));
        OkHttpUtils.post()
                .url(Cofig.cdn() + Cofig.P + "index/img")
                .addParams("module", "video")
                .addFile("file", DataUtils.getFileName(imgpath), imgFile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        loadingDialog.dismiss();
                        MyLogin.e("pan_error", DataUtils.dataIsEmpty(e.getMessage()));
                        ToastUtils.show("网络连接超时,请检查网络设置");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        MyLogin.e("pan成功", s);

                        ApiTPSC apiScxx1 = JSON.parseObject(s, ApiTPSC.class);

                        if (apiScxx1.getCode() == 200) {
                            if (apiScxx1.getData() != null) {
                                Logger.d(apiScxx1.getData());
                                MyLogin.e("GridImagesAdapter=" + apiScxx1.getData());
                                imgList.setPath(apiScxx1.getData().getUrl());

                                videoid = apiScxx1.getData().getUrl();
                                DataUtils.MyGlide(mContext, ivVideo, imgpath, 0);
                                ivSelect.setVisibility(View.GONE);
                                ivVideo.setVisibility(View.VISIBLE);
                                ivBf.setVisibility(View.VISIBLE);

                            } else {
                                imgList.setCut(true);
                                ToastUtils.show(apiScxx1.getMsg());
                            }

                        } else {
                            imgList.setCut(true);
                            ToastUtils.show(apiScxx1.getMsg());
                        }
                        loadingDialog.dismiss();
                    }

                });
    }

    @Override
    protected void onDestroy() {
        // The uploader is stopped so no callback can touch the views after the activity is gone.
        super.onDestroy();
        uploader.stop();
        loadingDialog.dismiss();
        // Clearing the selected location keys makes the next launch fall back to the default keys
        // in onResume.
        PreferencesManager.getInstance().putString(Cofig.SELECT_PROVINCE, "");
        PreferencesManager.getInstance().putString(Cofig.SELECT_CITY, "");
        PreferencesManager.getInstance().putString(Cofig.SELECT_COUNTRY, "");
        PreferencesManager.getInstance().putString(Cofig.SELECT_ADDRESS, "");
        PreferencesManager.getInstance().putString(Cofig.SELECT_ADDRESS_DESCRIBE, "");
    }


    /**
     * Fetches upload credentials, shows the chosen video, then starts the upload. Any pending
     * videoid is discarded on both success and failure until the new upload finishes.
     */
    public void getSCYHTX() {
        loadingDialog.show();
        loadingDialog.getTvTitle().setText("正在准备上传");
        MyLogin.e("pan", "url==" + Cofig.url("vodapi/get_upload_info"));
        OkHttpUtils.post()
                .url(Cofig.url("vodapi/get_upload_info"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // The failure here is silent apart from the log; only the dialog closes
                        // and videoid is cleared.
                        loadingDialog.cancel();
                        MyLogin.e(TAG, DataUtils.dataIsEmpty(e.getMessage()));
                        videoid = "";
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLogin.e(TAG, response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // data is a JSON string holding VideoId, UploadAuth and UploadAddress.
                        if (baseBean.isSuccess()) {
                            JSONObject json = JSON.parseObject(baseBean.getData());
                            // The publish button only checks that videoid is non-empty. It is
                            // cleared here and filled from the credential response only when the
                            // upload finishes.
                            videoid = "";
                            pendingVideoId = json.getString("VideoId");
                            uploadAuth = json.getString("UploadAuth");
                            uploadAddress = json.getString("UploadAddress");


                            // The path and duration are re-read from images rather than reused, so
                            // they always describe the current pick.
                            path = images.get(0).getPath();
                            DataUtils.MyGlide(mContext, ivVideo, path, 0);
                            duration = images.get(0).getDuration();
                            ivSelect.setVisibility(View.GONE);
                            ivVideo.setVisibility(View.VISIBLE);
                            ivBf.setVisibility(View.VISIBLE);
                            // formatDurationTime turns the millisecond duration into display text
                            // for the thumbnail label.
                            tvDuration.setText(DateUtils.formatDurationTime(duration));
                            //上传初始化
                            uploader.init(callback);

                            VodInfo vodInfo = new VodInfo();
                            vodInfo.setTitle(DataUtils.getFileName(images.get(0).getPath()));
                            vodInfo.setDesc("描述");
                            vodInfo.setCateId(1);
                            vodInfo.setIsProcess(true);
                            // The title is the local file name; the description and category are
                            // fixed values.
                            uploader.addFile(path, vodInfo);

                            //设置上传分片大小，单位：字节
                            uploader.setPartSize(1 * 1048576);


                            //开始上传
                            uploader.start();


                        } else {
                            // On a failed credential response it tells the user, clears videoid
                            // and reopens the gallery directly. Storage permission was already
                            // granted to get here.
                            loadingDialog.cancel();
                            RxToast.info("上传失败请重新上传");
                            videoid = "";
                            showXC();

                        }
                    }

                });
    }

    /**
     * Shared by every upload started in getSCYHTX(). It bridges upload events to videoid, the
     * dialog and the credential fields.
     */
    VODUploadCallback callback = new VODUploadCallback() {
        @Override
        public void onUploadSucceed(UploadFileInfo info) {
            // Only here does the credential's VideoId become publishable.
            videoid = pendingVideoId;
            loadingDialog.dismiss();
            MyLogin.e(TAG, "onsucceed ------------------上传成功回调" + info.getFilePath());
        }

        @Override
        public void onUploadFailed(UploadFileInfo info, String code, String message) {
            // Failure clears videoid and stops the client, so the user must pick again to retry.
            videoid = "";
            loadingDialog.dismiss();
            uploader.stop();
            ToastUtils.show("上传失败请重新上传");
            MyLogin.e(TAG, "onfailed ------------------上传失败回调 " + info.getFilePath() + " " + code + " " + message);
        }

        @Override
        public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
            // The worker thread only posts back to the UI thread; the dialog is shown again on
            // each event in case it was hidden.
            new Thread() {
                public void run() {
                    //需要更新UI,必须在UI线程
                    runOnUiThread(new Runnable() {
                        public void run() {
                            loadingDialog.show();
                            // The percentage is the ratio of uploaded to total bytes, computed
                            // through Arith.div and then Arith.mul by 100.
                            loadingDialog.getTvTitle().setText("上传进度" + Arith.mul(Arith.div(uploadedSize, totalSize), 100, 0) + "%");
                        }
                    });
                }
            }.start();
            MyLogin.e(TAG, "onProgress ------------------上传进度回调 " + info.getFilePath() + " " + uploadedSize + " " + totalSize);
        }

        @Override
        public void onUploadTokenExpired() {
            MyLogin.e(TAG, "onExpired -------------token过期回调 ");
            uploadAuth = "此处需要设置重新刷新凭证之后的值";
            uploader.resumeWithAuth(uploadAuth);
        }

        @Override
        public void onUploadRetry(String code, String message) {
            MyLogin.e(TAG, "onUploadRetry ------------- 上传开始重试回调");
        }

        @Override
        public void onUploadRetryResume() {
            MyLogin.e(TAG, "onUploadRetryResume ------------- 上传结束重试，继续上传回调");
        }

        @Override
        public void onUploadStarted(UploadFileInfo uploadFileInfo) {
            // The credentials saved from the credential response are attached here, per file, as
            // the upload begins; they must already be set before uploader.start().
            MyLogin.e(TAG, "onUploadStarted ------------- 开始上传");
            //设置上传凭证和文件的存放位置。
            uploader.setUploadAuthAndAddress(uploadFileInfo, uploadAuth, uploadAddress);
        }
    };

    /**
     * Requests fine location permission and then opens the address picker; the chosen address
     * comes back through the preferences read in onResume.
     */
    private void getMap() {
        try {
            MyLogin.e(TAG, "定位000000");
            XXPermissions.with(FBVideoActivity.this).permission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            MyLogin.e(TAG, "定位22222222");
                            startActivity(new Intent(mContext, ActivityDDXZ.class));


                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            ToastUtils.show("定位权限申请失败");
                            MyLogin.e("pan", "定位33333");
                            // On denial it only toasts and calls initData(), whose body is empty
                            // here, so the current location fields stay as they are.
                            initData();

                        }
                    });


        } catch (Exception e) {
            // A failure raised by the permission request itself is reported the same way as a
            // denial.
            ToastUtils.show("定位权限申请失败");
            Log.e("TAG++++++++", "requestPermission: 权限 申请失败" + e.toString());
        }

    }
}
