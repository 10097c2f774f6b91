/*
 * Shows the signed-in user's profile and lets the user edit parts of it. Each onResume posts
 * user/get_info, keeps the parsed UserData in a field, and fills in the avatar, nickname, masked
 * referrer phones, sex and registration time. A sex change goes straight to upData. An avatar
 * change asks for storage permissions, opens the gallery with a 1:1 crop and compression, and
 * returns through request code 188. The picked file is then uploaded to index/img, and the
 * returned url is saved through upData. Logout clears the stored token and IM id and restarts
 * MainActivity.
 */
package com.jy.hand.activity.wode;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.jy.hand.MainActivity;
import com.jy.hand.R;
import com.jy.hand.activity.usersetting.UpDataInputActivity;
import com.jy.hand.bean.ApiTPSC;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.UserData;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.GlideEngine;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.dialog.ListDialogDX;
import com.jy.hand.view.dialog.LoadingDialog;
import com.jy.hand.view.dialog.SureDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.vondear.rxui.view.RxTitle;
import com.yalantis.ucrop.view.CropImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的 用户资料
 */

public class UserDataActivity extends MyActivity {

    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.curriculum_vitae_head_image)
    CropImageView mHeadImage;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_recommend_phone)
    TextView tvRecommendPhone;
    @BindView(R.id.tv_red_phone)
    TextView tvRedPhone;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_binding)
    TextView tvBinding;
    @BindView(R.id.text_time)
    TextView textTime;
    /**
     * Stays null until the first get_info call succeeds; the binding row checks it before passing
     * it on.
     */
    private UserData userData;
    private LoadingDialog loadingDialog;
    private String TAG = "UserDataActivity";
    /**
     * Sex code, where 1 is male and 2 is female. It also gives the preselected row of the sex
     * dialog as select - 1, so the default of 1 selects row 0 ("男").
     */
    private int select = 1;
    ListDialogDX listDialog;

    @Override
    protected int getLayoutId() {
        // Registers this activity with RxActivityTool as a side effect of supplying the layout id.
        RxActivityTool.addActivity(this);
        return R.layout.activity_user_data;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.getTvTitle().setText("请求数据中...");
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void onResume() {
        super.onResume();

        // The profile is fetched again every time the screen comes to the front, so changes made
        // on the nickname or binding screens show up on return.
        getData();
    }

    private void getData() {
        // The dialog is dismissed on both paths of the callback: at the end of myResponse and in
        // myError.
        loadingDialog.show();
        OkHttpUtils.post().url(Cofig.url("user/get_info")).addParams("token", MovieUtils.gettk())
                .build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean data, int id) {
                // The code is compared as the string "200". Any other code shows the server
                // message and leaves the views unchanged.
                if ("200".equals(data.getCode())) {
                    Gson gson = new Gson();
                    userData = gson.fromJson(data.getData(), UserData.class);
                    String photo = userData.getPhoto();
                    // Relative photo paths get the CDN prefix. For example, "/a.png" becomes
                    // Cofig.cdns() + "/a.png", while a value starting with "http" is used
                    // unchanged.
                    if (!photo.startsWith("http")) {
                        photo = Cofig.cdns() + photo;
                    }
                    DataUtils.MyGlide(mContext, mHeadImage, photo, 2);
                    tvNick.setText(userData.getName());
                    // Masks the middle four digits of an 11-digit phone number, so "13812345678"
                    // shows as "138****5678". Text that doesn't match the pattern is shown
                    // unchanged.
                    tvRecommendPhone.setText(userData.getReferrer_phone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                    // Both null and empty values show "暂无" instead of a number.
                    if (TextUtils.isEmpty(userData.getReferrer_red_phone())) {
                        tvRedPhone.setText("暂无");
                    } else {
                        tvRedPhone.setText(userData.getReferrer_red_phone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                    }
                    // A value other than 1 or 2 still goes into select but leaves the sex label as
                    // it was.
                    select = userData.getSex();
                    if (select == 1) {
                        tvSex.setText("男");
                    }else if (select == 2) {
                        tvSex.setText("女");
                    }

                    textTime.setText(DateUtils.timedate(userData.getRegtime()));
                } else {
                    ToastUtils.show(data.getMsg());
                }
                loadingDialog.dismiss();
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                MyLogin.e("我的资料接口异常");
                ToastUtils.show("请连接网络");
                loadingDialog.dismiss();
            }
        });
    }


    @OnClick({R.id.curriculum_vitae_head_image, R.id.fl_binding, R.id.fl_nick, R.id.head_icon, R.id.tv_sub, R.id.fl_look,R.id.fl_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_sex://性别


                List<String> list = new ArrayList<>();
                list.add("男");
                list.add("女");
                // The dialog opens with the current sex preselected: select = 2 preselects the
                // second row, "女".
                listDialog = new ListDialogDX(UserDataActivity.this, 1, Gravity.BOTTOM, list, select - 1);
                listDialog.setOnAddressPickerSure(new ListDialogDX.OnAddressPickerSureListener() {
                    @Override
                    public void onSureClick(String sex) {
                        // The chosen label is mapped back to its code. The label updates at once,
                        // before the server answers, and a failed update doesn't change it back.
                        if ("男".equals(sex)) {
                            select = 1;
                        } else if ("女".equals(sex)) {
                            select = 2;
                        }
                        tvSex.setText(sex);
                        // Passing null for the media is allowed here, because upData reads it only
                        // when the key is "photo".
                        upData("sex", select + "", null);
                        listDialog.cancel();
                    }
                });
                listDialog.setFullScreenWidth();
                listDialog.show();

                break;
            case R.id.fl_binding://绑定账户
                // Until the profile has loaded, a tap reloads it instead of opening the binding
                // screen, so the user has to tap again.
                if (userData == null) {
                    getData();
                    break;
                }
                Intent intent = new Intent(mContext, UserDataBindingActivity.class);
                // UserData travels as an Intent extra, and the binding screen reads it back with
                // getSerializableExtra.
                intent.putExtra("userData", userData);
                startActivity(intent);

                break;
            case R.id.curriculum_vitae_head_image:
            case R.id.head_icon:
                // The picker opens only from onGranted. If permission is denied, only a toast is
                // shown.
                XXPermissions.with(this)
                        .permission(Permission.READ_EXTERNAL_STORAGE)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                picture();
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                ToastUtils.show("请先获取权限");

                            }
                        });


                break;
            case R.id.fl_nick://昵称
                Intent intent1 = new Intent(mContext, UpDataInputActivity.class);
                // Passes the nickname currently on screen, together with type "user", to the
                // shared input screen.
                intent1.putExtra("name", tvNick.getText().toString());
                intent1.putExtra("type", "user");
                startActivity(intent1);

                break;
            case R.id.tv_sub://退出登录
                DataUtils.myDialog(mContext, "提示", "是否退出登录?", "取消", "确认", new DataUtils.MyOnClickListener() {
                    @Override
                    public void SureClick(SureDialog sureDialog) {
                        sureDialog.cancel();
                        // Logging out means overwriting the stored TOKEN and IMID with empty
                        // strings.
                        PreferencesManager.getInstance().putString("TOKEN", "");
                        PreferencesManager.getInstance().putString("IMID", "");
                        // Closes any existing MainActivity before starting a new one, then closes
                        // this screen, so the main screen starts again in its logged-out state.
                        if (MainActivity.instance != null) {
                            MainActivity.instance.finish();
                        }
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void CancelClick(SureDialog sureDialog) {
                        sureDialog.cancel();

                    }
                });
                break;
            case R.id.fl_look://查看详细
                startActivity(new Intent(mContext, MyDatumActivity.class));

                break;
        }
    }

    /**
     * 打开图片相册
     */
    private void picture() {
        // 进入相册
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 188 matches the request code passed to forResult in picture().
            case 188:
                if (resultCode == RESULT_OK) {// 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first item is used; the picker allows exactly one image.
                    getSCYHTX(selectList.get(0));
                }
                break;

        }
    }


    private void getSCYHTX(final LocalMedia mLocalMedia) {
        // Builds the upload File from the compressed copy's directory and file name. Compression
        // is switched on in picture(), so that is the path read here.
        File file = new File(DataUtils.getFileUri(mLocalMedia.getCompressPath()), DataUtils.getFileName(mLocalMedia.getCompressPath()));
        MyLogin.e(TAG, "url=" + Cofig.cdn() + Cofig.P + "index/img");
        // The upload goes to the CDN base joined with Cofig.P, not to the Cofig.url API base used
        // by the other requests.
        OkHttpUtils.post()
                .url(Cofig.cdn() + Cofig.P + "index/img")
                .addFile("file", DataUtils.getFileName(mLocalMedia.getCompressPath()), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyLogin.e(DataUtils.dataIsEmpty(e.getMessage()));
                        ToastUtils.show("请连接网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLogin.e(TAG, response);
                        // Parsed with fastjson. Success needs both isSuccess() and an integer code
                        // of 200, unlike the string code check on BaseBean elsewhere.
                        ApiTPSC apiLogin = JSON.parseObject(response, ApiTPSC.class);
                        if (apiLogin.isSuccess() && apiLogin.getCode() == (200)) {
                            if (apiLogin.getData() != null) {
                                Logger.d(apiLogin.getData());
                                MyLogin.e("GridImagesAdapter=" + apiLogin.getData().getUrl());
                                // Saves the uploaded image's url as the profile "photo" and passes
                                // the picked media along so the avatar can be redrawn.
                                upData("photo", apiLogin.getData().getUrl(), mLocalMedia);

                            } else {
                                ToastUtils.show(apiLogin.getMsg());
                            }
                        } else {
                            ToastUtils.show(apiLogin.getMsg());
                        }

                    }

                });

    }

    private void upData(final String key, String value, final LocalMedia localMedia) {
        // Posts one key/value pair with the token; the callers use it for "sex" and "photo".
        OkHttpUtils.post().url(Cofig.url("user/change_info")).addParams("token", MovieUtils.gettk())
                .addParams(key, value).build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean data, int id) {
                if ("200".equals(data.getCode())) {
                    if ("photo".equals(key)) {
                        // On success the avatar is redrawn from the locally picked file's path
                        // rather than from the uploaded url.
                        DataUtils.MyGlide(mContext, mHeadImage, localMedia.getPath(), 2);

                    }
                }
                // The server message is shown whether or not the update succeeded.
                ToastUtils.show(data.getMsg());
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                ToastUtils.show("请链接网络");
                MyLogin.e(TAG, "修改资料接口异常" + e.toString());
            }
        });

    }
}
