/*
 * Collects identity-card details for real-name verification and submits them. Tapping either card
 * side opens a hint dialog, sets icon to 1 for the portrait side or 2 for the emblem side, asks
 * for storage permission and opens the gallery. The picked, cropped and compressed image comes
 * back in onActivityResult and is uploaded by getSCYHTX. Its returned URL goes to getData for
 * recognition, which fills the form and the card fields at the end of the class. The next button
 * checks those fields and posts them to user/card; icon is the shared state that tells each stage
 * which side it is handling.
 */
package com.jy.hand.activity.wode;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.activity.index.ComplainSubmitSuccessActivity;
import com.jy.hand.bean.ApiSFZFM;
import com.jy.hand.bean.ApiSFZZM;
import com.jy.hand.bean.ApiTPSC;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.GlideEngine;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.dialog.LoadingDialog;
import com.jy.hand.view.dialog.SureDialogSFZ;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 认证
 */
public class CertifictionActivity extends MyActivity {
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.iv_sfzzm)
    ImageView ivSfzzm;
    @BindView(R.id.iv_sfzzm_xj)
    ImageView ivSfzzmXj;
    @BindView(R.id.ll_zm)
    LinearLayout llZm;
    @BindView(R.id.tv_zmms)
    TextView tvZmms;
    @BindView(R.id.iv_sfzfm)
    ImageView ivSfzfm;
    @BindView(R.id.iv_sfzfm_xj)
    ImageView ivSfzfmXj;
    @BindView(R.id.ll_fm)
    LinearLayout llFm;
    @BindView(R.id.tv_fmms)
    TextView tvFmms;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_zjhm)
    EditText etZjhm;
    @BindView(R.id.et_yxq)
    EditText etYxq;
    private String type;

    @Override
    protected int getLayoutId() {
        // Registers this screen with RxActivityTool, then returns the layout resource.
        RxActivityTool.addActivity(this);
        return R.layout.activity_certifiction;
    }

    @Override
    protected void initView() {

        statusBar(this,2);
        rxTitle.setLeftFinish(this);
        // type decides where a successful submission leads: only the value red is checked, and
        // anything else, including null, goes to the success screen.
        type = getIntent().getStringExtra("type");

    }

    @Override
    protected void initData() {
    }

    /**
     * Marks which side is in flight: 0 before any choice, 1 for the portrait side, 2 for the
     * emblem side. It is set in the dialogs and read again after both the gallery and the upload
     * return.
     */
    int icon = 0;
    /**
     * Local compressed image paths keyed by icon as a string, "1" or "2"; a newer pick for the
     * same side replaces the older one.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * Uses the same keys, holding the uploaded image's URL prefixed with Cofig.cdns().
     */
    Map<String, String> mapicons = new HashMap<>();

    @OnClick({R.id.iv_sfzzm, R.id.iv_sfzfm, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sfzzm://人像面
                SureDialogSFZ sureDialogSFZ2 = new SureDialogSFZ(mContext);
                sureDialogSFZ2.show();
                sureDialogSFZ2.getTvTitle().setText("拍摄身份证人像面面");
                sureDialogSFZ2.getTvContent().setText("身份证完整、身份证号清晰");
                sureDialogSFZ2.getIvPhoto().setImageResource(R.mipmap.icon_sfz_zm);
                sureDialogSFZ2.setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // icon is set before the permission request so the later gallery result is
                        // stored and uploaded as the portrait side.
                        icon = 1;
                        sureDialogSFZ2.cancel();
                        // The gallery opens from onGranted; onDenied only shows a toast, and icon
                        // keeps the value just set.
                        XXPermissions.with(CertifictionActivity.this)
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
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
                    }
                });
                break;
            case R.id.iv_sfzfm://国徽面
                SureDialogSFZ sureDialog = new SureDialogSFZ(mContext);
                sureDialog.show();
                sureDialog.getTvTitle().setText("拍摄身份证国徽面");
                sureDialog.getTvContent().setText("身份证完整、日期和文字清晰");
                sureDialog.getIvPhoto().setImageResource(R.mipmap.icon_sfz_fm);
                sureDialog.setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Same flow as the portrait side, but the pick is tagged as side 2.
                        icon = 2;
                        sureDialog.cancel();
                        XXPermissions.with(CertifictionActivity.this)
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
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

                    }
                });
                break;
            case R.id.tv_next:
                // Checks run in this order and stop at the first gap. Name and id number can be
                // typed, but card_invalid_time, face_path and back_path are set only by a
                // successful recognition in getData, so both sides must be uploaded and read
                // first.
                if (RxDataTool.isEmpty(etName.getText().toString())) {
                    RxToast.success("姓名不能为空");
                    return;
                }
                if (RxDataTool.isEmpty(etZjhm.getText().toString())) {
                    RxToast.success("身份证号码不能为空");
                    return;
                }
                if (RxDataTool.isEmpty(card_invalid_time)) {
                    RxToast.success("有效期结束日期不能为空");
                    return;
                }
                if (RxDataTool.isEmpty(face_path)) {
                    RxToast.success("身份证正面照不能为空");
                    return;
                }
                if (RxDataTool.isEmpty(back_path)) {
                    RxToast.success("身份证反面照不能为空");
                    return;
                }
                MyLogin.e(TAG, "card_id=" + etZjhm.getText().toString()
                        + "\n card_name=" + etName.getText().toString() + "\n card_front=" + face_path
                        + "\n card_reverse=" + back_path + "\n card_validity=" + card_invalid_time
                        + "\n start_date=" + card_invalid_start + "\n end_date=" + card_invalid_end
                        + "\n end_date_type=" + end_date_type);
                // Start and end dates are sent separately and also joined as card_validity, in the
                // format built in getData.
                OkHttpUtils.post().url(Cofig.url("user/card")).addParams("token", MovieUtils.gettk())
                        .addParams("card_id", etZjhm.getText().toString())
                        .addParams("card_name", etName.getText().toString())
                        .addParams("card_front", face_path)
                        .addParams("card_reverse", back_path)
                        .addParams("card_validity", card_invalid_time)
                        .addParams("start_date", card_invalid_start)
                        .addParams("end_date", card_invalid_end)
                        .addParams("end_date_type", end_date_type)
                        .build().execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean baseBean, int id) {
                        // Only code 200 acts; for any other code this method does nothing further
                        // and the screen stays open.
                        if ("200".equals(baseBean.getCode())) {
                            if ("red".equals(type)) {
                                // An already open TobeMatchmakerActivity is finished first, so
                                // relaunching it with realName true leaves one copy on the stack,
                                // not two.
                                if (TobeMatchmakerActivity.instance != null) {
                                    TobeMatchmakerActivity.instance.finish();
                                }
                                Intent intent = new Intent(mContext, TobeMatchmakerActivity.class);
                                intent.putExtra("realName", true);
                                startActivity(intent);
                                finish();

                            } else {
                                // Any other type ends on the shared success screen, launched with
                                // type approve.
                                Intent intent = new Intent(mContext, ComplainSubmitSuccessActivity.class);
                                intent.putExtra("type", "approve");
                                startActivity(intent);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        // Transport failures show a network toast and log the exception; the form
                        // stays filled, so the user can tap next again.
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "提交认证接口异常" + e.toString());
                    }
                });
                break;
        }
    }

    private void picture() {
        // Picks exactly one image, cropped to 3:2 and compressed; compression provides the
        // compressed path read in onActivityResult, and 188 is the request code matched there.
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .enableCrop(true)
                .compress(true)
                .withAspectRatio(3, 2)
                .hideBottomControls(false)
                .selectionMode(2)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick changes nothing; icon and the stored paths keep their values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    // Takes the last selected item, which with maxSelectNum 1 is the only one, and
                    // keys its compressed path by the current side; for example, icon 2 stores it
                    // under "2".
                    map.put("" + icon, mSelectList.get(mSelectList.size() - 1).getCompressPath());
                    // While icon is still 0, nothing is uploaded.
                    switch (icon) {
                        case 1:
                            getSCYHTX(map.get("1"));
                            break;
                        case 2:
                            getSCYHTX(map.get("2"));
                            break;
                    }
                    break;
            }
        }
    }

    public void getSCYHTX(final String path) {
        // The loading dialog is cancelled in each branch the callbacks below handle: error,
        // unsuccessful response and success.
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.getTvTitle().setText("上传图片中...");
        loadingDialog.show();
        loadingDialog.show();
        // The upload file is rebuilt from the directory and file name that DataUtils derives from
        // the stored path.
        File file = new File(DataUtils.getFileUri(path), DataUtils.getFileName(path));
        OkHttpUtils.post()
                .url(Cofig.cdn() + Cofig.P + "index/img")
                .addFile("file", DataUtils.getFileName(path), file)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MyLogin.e(TAG, DataUtils.dataIsEmpty(e.getMessage()));
                loadingDialog.cancel();
                RxToast.info("上传失败请重新上传");
            }

            @Override
            public void onResponse(String response, int id) {
                MyLogin.e(TAG, response);
                // tpsc.isSuccess() decides between showing the preview and asking the user to
                // upload again.
                ApiTPSC tpsc = JSON.parseObject(response, ApiTPSC.class);
                if (tpsc.isSuccess()) {
                    loadingDialog.cancel();
                    MyLogin.e(tpsc.getData().getUrl());
                    // icon, read at response time, picks the side: the local image is previewed,
                    // ivSfzzmXj or ivSfzfmXj is hidden, and the server-relative URL, without the
                    // cdns prefix, goes to getData for recognition.
                    switch (icon) {
                        case 1:
                            DataUtils.MyGlide(mContext, ivSfzzm, map.get("1"), 0);
                            mapicons.put("1", Cofig.cdns() + tpsc.getData().getUrl());
                            ivSfzzmXj.setVisibility(View.GONE);
                            getData("face", tpsc.getData().getUrl());
                            break;
                        case 2:
                            DataUtils.MyGlide(mContext, ivSfzfm, map.get("2"), 0);
                            mapicons.put("2", Cofig.cdns() + tpsc.getData().getUrl());
                            ivSfzfmXj.setVisibility(View.GONE);
                            getData("back", tpsc.getData().getUrl());
                            break;
                    }

                } else {
                    loadingDialog.cancel();
                    RxToast.info("上传失败请重新上传");
                }
            }
        });
    }

    /**
     * face 为身份证正面信息 back为身份证背面基础
     */
    private void getData(final String side, final String path) {
        MyLogin.e(TAG, "url=" + Cofig.url("index/ali_picture"));
        // Sends the uploaded image's path and the side name, face or back, for recognition; the
        // JSON in res.getData() is parsed into the matching bean without checking the response
        // code here.
        OkHttpUtils.post().url(Cofig.url("index/ali_picture")).addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew()).addParams("path", path).addParams("side", side)
                .build().execute(new MyCallBack3(mContext, true, true) {
            @Override
            protected void myResponse(BaseBean res, int id) {
                MyLogin.e(TAG, res.toString());
                // face fills the id number and name fields and records face_path; any other side
                // is treated as the back.
                if ("face".equals(side)) {
                    ApiSFZZM sfzzm = JSON.parseObject(res.getData(), ApiSFZZM.class);
                    tvZmms.setVisibility(View.GONE);
                    llZm.setVisibility(View.VISIBLE);
                    etZjhm.setText(sfzzm.getNum());
                    etName.setText(sfzzm.getName());
                    face_path = path;
                } else {
                    ApiSFZFM sfzfm = JSON.parseObject(res.getData(), ApiSFZFM.class);
                    tvFmms.setVisibility(View.GONE);
                    llFm.setVisibility(View.VISIBLE);
                    // The validity text and card_invalid_time share one start-end format; for
                    // example, start 20200101 and end 20300101 give 20200101-20300101.
                    etYxq.setText(sfzfm.getStart_date() + "-" + sfzfm.getEnd_date());
                    back_path = path;
                    card_invalid_time = sfzfm.getStart_date() + "-" + sfzfm.getEnd_date();
                    card_invalid_start = sfzfm.getStart_date();
                    card_invalid_end = sfzfm.getEnd_date();
                    // end_date_type is turned into text by concatenation because it is posted as a
                    // string parameter.
                    end_date_type = sfzfm.getEnd_date_type() + "";
                }
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                // A failed recognition is only logged, leaving that side's fields unset, so next
                // keeps blocking.
                MyLogin.e(TAG, e.toString());
            }
        });
    }

    /**
     * These stay null until getData succeeds for the matching side. tv_next blocks submission
     * while card_invalid_time, face_path or back_path is empty; the start, end and end-type values
     * are sent as they are.
     */
    String card_invalid_time = null;
    String card_invalid_start = null;
    String card_invalid_end = null;
    String face_path = null;
    String back_path = null;
    String end_date_type = null;
    private String TAG = "CertifictionActivity";
}
