/*
 * Invitation page: on load it sends two separate POST requests with the stored token. One fills
 * the invite count and reward text, and turns the QR code and share-poster paths into full URLs.
 * The other fills the share title, description and link. The bottom buttons then use those fields
 * to show the QR dialog, share the link, or show the poster with a save action. Saving needs
 * write-storage permission; the poster URL is kept in the static OnlineUrl so
 * onRequestPermissionsResult can download it after the user grants the permission. Fields keep
 * their initial values (empty strings, or null for the share fields) until a response sets them,
 * so a tap before that uses those values.
 */
package com.jy.hand.activity.wode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jianyun.baselibrary.helper.MMKVManager;
import com.jy.hand.R;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.SharedPeh;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.ImageManager;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.ShareManager;
import com.jy.hand.view.dialog.InvitationDialog;
import com.jy.hand.view.dialog.InviteShareDialog;
import com.vondear.rxtool.view.RxToast;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityShared extends MyActivity {
    private String TAG = "ActivityShared";
    private Unbinder ubinder;
    @BindView(R.id.text_hint)
    TextView textHint;
    @BindView(R.id.text_hit2)
    TextView textHint2;

    /**
     * Height for the taber bar, read from the MMKV key "tabler" in initView.
     */
    private int tabHeight;
    private String reg_photo = "";
    private String saveImageUrl = "";
    private String share_title, share_des, share_url,shared_url;
    @BindView(R.id.taber)
    LinearLayout mTaber;
    ViewGroup.LayoutParams layoutParams;
    /**
     * Static, so the URL stays set between the permission request and the result callback, which
     * reads it; it is shared by every instance of this screen.
     */
    private static String OnlineUrl = "";
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult downloads the poster
     * only for this value.
     */
    private static final int MY_ADD_CASE_CALL_PHONE = 6;//判断图片保存到系统权限标识

    InviteShareDialog saveImageDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shared;

    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    protected void initView() {
        // Falls back to 100 when "tabler" was never stored; the value goes straight into
        // LayoutParams.height, which is in pixels.
        tabHeight = MMKVManager.getInstance().getInt("tabler", 100);
        layoutParams = mTaber.getLayoutParams();
        layoutParams.height = tabHeight;
        mTaber.setLayoutParams(layoutParams);
        ubinder = ButterKnife.bind(this);
        // Built once here and reused on every poster tap, so the same dialog and its views are
        // shown each time.
        saveImageDialog = new InviteShareDialog(this, 1f, Gravity.BOTTOM);
        saveImageDialog.setFullScreenWidth();

    }

    @Override
    protected void initData() {
        //获取邀请好友中基本信息
        OkHttpUtils.post()
                .url(Cofig.url("user/invite"))
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int requestId) {
                        MyLogin.e("data=" + bean);
                        // Only code "200" is parsed; any other code shows the server's msg, and
                        // the QR and poster URLs stay empty.
                        if ("200".equals(bean.getCode())) {
                            SharedPeh sharedPeh = new Gson().fromJson(bean.getData(), SharedPeh.class);
                            // Appending "" passes a String to setText, so a numeric count is shown
                            // as text and not treated as a resource id.
                            textHint.setText(sharedPeh.getCount() + "");
                            SharedPeh.DataBean dataBean = sharedPeh.getData();
                            textHint2.setText("·邀请好友可获得" + dataBean.getSqs_vip_key1() + "天免费会员权益。\n");
                            reg_photo = sharedPeh.getQrcode();
                            // Values not starting with "http" (this includes "https") are treated
                            // as relative and get the CDN prefix; for example "/qr/1.png" becomes
                            // Cofig.cdns() + "/qr/1.png".
                            if (!reg_photo.startsWith("http")) {
                                reg_photo = Cofig.cdns() + reg_photo;
                            }
                            MyLogin.e(TAG, "reg_photo=" + reg_photo);
                            // Same prefix rule as the QR path; this URL is loaded into the poster
                            // dialog and used for the save.
                            saveImageUrl = sharedPeh.getShare_poster();
                            if (!saveImageUrl.startsWith("http")) {
                                saveImageUrl = Cofig.cdns() + saveImageUrl;
                            }
                            MyLogin.e(TAG, "saveImageUrl=" + saveImageUrl);

                        } else {
                            ToastUtils.show(bean.getMsg());
                        }

                    }

                    @Override
                    public void myError(Call call, Exception e, int requestId) {
                        ToastUtils.show("请检查网络设置");
                        MyLogin.e(TAG, "邀请好友页接口异常");
                    }
                });


        // Plain StringCallback, so the JSON is parsed by hand; a non-200 code or a failed request
        // leaves the share fields null and shows no message to the user.
        OkHttpUtils.post()
                .url(Cofig.url("user/share_info"))
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyLogin.e(TAG, "分享文案失败" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLogin.e(TAG, "分享文案response" + response);
                        try {
                            JSONObject joData = new JSONObject(response);
                            String code = joData.getString("code");
                            if ("200".equals(code)) {
                                JSONObject jdata = joData.getJSONObject("data");
                                // getString throws if a key is missing; the fields read before the
                                // missing key keep their new values, and the later ones stay
                                // unchanged.
                                share_des = jdata.getString("share_desc");
                                share_title = jdata.getString("share_title");
                                share_url = jdata.getString("share_url");
                                MyLogin.e(TAG, "share_url=" + share_url + "\n share_des=" + share_des + "\n share_title=" + share_title);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    @OnClick({R.id.image_back, R.id.text_look_number, R.id.image_bouttom1, R.id.image_bouttom2, R.id.image_bouttom3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.text_look_number:
                startActivity(new Intent(this, ActivitySharedList.class));
                break;
            // QR code button; it opens a dialog built from reg_photo as it is at tap time.
            case R.id.image_bouttom1:
                showCode();

                break;
            case R.id.image_bouttom2:
                // Uses the three fields set by the share_info response; the trailing 0 is passed
                // through to ShareManager unchanged.
                ShareManager.getInstance(mContext).shareWebUrl(share_url, share_title, share_des, 0);
                break;
            case R.id.image_bouttom3:
                // The dialog is shown first, then the poster is loaded into its image view through
                // DataUtils.MyGlide.
                saveImageDialog.show();
                DataUtils.MyGlide(mContext, saveImageDialog.getImageIcon(), saveImageUrl, 1);

                // A new listener replaces the old one on every poster tap, so only one save
                // handler is active at a time.
                saveImageDialog.getTextTitle().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without write-storage permission it asks for it, and the parked URL is
                        // downloaded later in onRequestPermissionsResult; with the permission it
                        // downloads at once.
                        if (ContextCompat.checkSelfPermission(ActivityShared.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // remember the poster so it can be saved once permission is granted
                            OnlineUrl = saveImageUrl;
                            ActivityCompat.requestPermissions(ActivityShared.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_ADD_CASE_CALL_PHONE);
                        } else {
                            OnlineUrl = saveImageUrl;
                            ImageManager.getBitmap(ActivityShared.this, saveImageUrl);
                        }
                    }
                });

                break;
        }

    }

    private void showCode() {
        // A new dialog is made on each call, so it always shows the current reg_photo (an empty
        // string if user/invite has not yet returned 200).
        InvitationDialog code = new InvitationDialog(this, reg_photo);
        code.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onDestroy runs before initView has set the
        // Unbinder.
        if (ubinder != null) {
            ubinder.unbind();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case MY_ADD_CASE_CALL_PHONE:
                // Only the first result is read because this request asks for a single permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!(OnlineUrl == null)) {
                        ImageManager.getBitmap(ActivityShared.this, OnlineUrl);
                        // Cleared after the download starts, so a later grant does not save the
                        // same poster again.
                        OnlineUrl = "";
                    }
                } else {
                    // A denial only shows a toast; OnlineUrl keeps the poster URL until the next
                    // save attempt overwrites it.
                    RxToast.success("权限拒绝");
                }
                break;


        }
        // Passes every request code on to the base class after this handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

}
