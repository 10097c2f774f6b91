/*
 * Shows the app's "about us" page: one GET request fills a set of rows from the server's company
 * data and hides each row whose field is empty. initView sizes the top bar from a height stored in
 * MMKV, and initData sends the request. Everything else happens inside onResponse, which also
 * attaches the click handlers for the phone number, the WeChat QR dialog, the protocol page and
 * the introduction. The Unbinder from initView is released in onDestroy. A failed request is only
 * logged and leaves every row as the layout defines it.
 */
package com.jy.hand.activity.wode;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jianyun.baselibrary.helper.MMKVManager;
import com.jy.hand.R;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.tools.NoDoubleClickUtils;
import com.jy.hand.view.dialog.SureDialogPhoto;
import com.vondear.rxtool.RxDataTool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ActivityAbout extends MyActivity {
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_bqxx)
    TextView tvBqxx;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_ggh)
    TextView tvGgh;
    @BindView(R.id.tv_gw)
    TextView tvGw;
    @BindView(R.id.tv_intro)
    TextView yvIntro;
    @BindView(R.id.relative_weixin)
    RelativeLayout relativeWeixin;
    @BindView(R.id.relative_gw)
    RelativeLayout relativeGw;
    @BindView(R.id.relative_name)
    RelativeLayout relativeName;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.frame_where)
    FrameLayout frameWhere;
    @BindView(R.id.tv_lldz)
    TextView tvLLDZ;
    /**
     * Reused to apply the stored height to mTaber.
     */
    ViewGroup.LayoutParams layoutParams;
    @BindView(R.id.taber)
    LinearLayout mTaber;
    @BindView(R.id.frame_banquan)
    FrameLayout frameBanquan;
    /**
     * WeChat QR dialog. It is created only when public_wechat is non-empty and stays null
     * otherwise.
     */
    SureDialogPhoto sureDialogPhoto;
    @BindView(R.id.rl_mail)
    RelativeLayout mRlMail;
    @BindView(R.id.tv_mail)
    TextView mTvMail;
    @BindView(R.id.rl_protocol)
    RelativeLayout mRlProtocol;

    private Unbinder ubinder;
    private int taberHeight;
    private String TAG = "ActivityAbout";
    @Override
    protected void initView() {
        // Bar height in pixels, read from MMKV key "tabler", or 100 when nothing is stored.
        taberHeight = MMKVManager.getInstance().getInt("tabler", 100);
        layoutParams = mTaber.getLayoutParams();
        layoutParams.height = taberHeight;
        mTaber.setLayoutParams(layoutParams);
        ubinder = ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        OkHttpUtils.get()
                .url(Cofig.url("index/about_us"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyLogin.e(TAG, "关于我们数据失败"+e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLogin.e(TAG, "关于我们数据response"+response);
                        // ButterKnife's unbind sets bound fields to null, so a null view here
                        // means onDestroy already ran. The reply is then dropped instead of
                        // touching released views.
                        if (relativeName == null) {
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(response);
                        // Only code "200" fills the page; any other code leaves the layout as it
                        // is.
                        if ("200".equals(jsonObject.getString("code"))){
                            // The data field is read back as JSON text and parsed again into its
                            // own JSONObject, from which every row below is filled.
                            JSONObject object = JSON.parseObject(jsonObject.getString("data"));
                            if (TextUtils.isEmpty(object.getString("company_name"))){
                                relativeName.setVisibility(View.GONE);
                            }else{
                                relativeName.setVisibility(View.VISIBLE);
                                tvName.setText(object.getString("company_name"));
                            }
                            if (TextUtils.isEmpty(object.getString("service_phone"))){
                                rlPhone.setVisibility(View.GONE);
                            }else{
                                rlPhone.setVisibility(View.VISIBLE);
                                tvPhone.setText(object.getString("service_phone"));
                                tvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                            }
                            if (TextUtils.isEmpty(object.getString("company_address"))){
                                frameWhere.setVisibility(View.GONE);
                            }else{
                                frameWhere.setVisibility(View.VISIBLE);
                                tvLLDZ.setText(object.getString("company_address"));
                            }
                            if (TextUtils.isEmpty(object.getString("website"))){
                                relativeGw.setVisibility(View.GONE);
                            }else{
                                relativeGw.setVisibility(View.VISIBLE);
                                // Wraps the site address in an anchor tag. The LinkMovementMethod
                                // set on the next line is what makes the link open when tapped.
                                tvGw.setText(Html.fromHtml("<a href='"+object.getString("website")+"'>"+object.getString("website")+"</a>"));
                                tvGw.setMovementMethod(LinkMovementMethod.getInstance());
                            }

                            if (TextUtils.isEmpty(object.getString("public_wechat"))){
                                relativeWeixin.setVisibility(View.GONE);
                            }else{
                                MyLogin.e(TAG,"public_wechat"+object.getString("public_wechat"));
                                relativeWeixin.setVisibility(View.VISIBLE);
                                tvGgh.setText(object.getString("public_wechat"));
                                sureDialogPhoto = new SureDialogPhoto(mContext);
                                sureDialogPhoto.getTvContent().setText(DataUtils.dataIsEmpty(object.getString("public_wechat")));
                                String wx_code_url = object.getString("wx_code_url");
                                // A relative QR path gets a fixed host prefix, and a value already
                                // starting with http is used as it is. A null value leaves the
                                // dialog without an image.
                                if (wx_code_url != null) {
                                    if (!wx_code_url.startsWith("http")) {
                                        wx_code_url = "https://cdn.app.example/" + wx_code_url;
                                    }
                                    DataUtils.MyGlide(mContext,sureDialogPhoto.getIvPhoto(),wx_code_url,0);
                                }

                            }

                            if (TextUtils.isEmpty(object.getString("copyright"))){
                                frameBanquan.setVisibility(View.GONE);
                            }else{
                                frameBanquan.setVisibility(View.VISIBLE);
                                tvBqxx.setText(object.getString("copyright"));
                            }

                            // Unlike the other rows, the email passes through
                            // DataUtils.dataIsEmpty before the emptiness check, and the same
                            // wrapped value is what gets displayed.
                            if (RxDataTool.isEmpty(DataUtils.dataIsEmpty(object.getString("service_email")))) {
                                mRlMail.setVisibility(View.GONE);
                            } else {
                                mRlMail.setVisibility(View.VISIBLE);
                                mTvMail.setText(DataUtils.dataIsEmpty(object.getString("service_email")));
                            }
                            // The protocol link does not depend on the reply's content, yet it is
                            // attached only after a code "200" reply.
                            mRlProtocol.setOnClickListener(v -> {
                                MyLogin.e("pan+++++++" + Cofig.cdn());
                                DataUtils.web(ActivityAbout.this, Cofig.XGXY, "APP相关协议");
                            });

                            // The dialog exists only when public_wechat was non-empty. Otherwise
                            // the whole WeChat row is hidden, so this tap can only happen once the
                            // dialog has been built.
                            tvGgh.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sureDialogPhoto.show();
                                }
                            });

                            String small_logo = object.getString("small_logo");
                            // A relative logo path is prefixed with Cofig.cdns(), unlike the QR
                            // path, which uses a fixed host. A null logo leaves the image view as
                            // the layout sets it.
                            if (small_logo != null) {
                                if (!small_logo.startsWith("http")) {
                                    small_logo = Cofig.cdns() + small_logo;
                                }



                                DataUtils.MyGlide(ActivityAbout.this,ivImg,small_logo,1);
                            }

                            tvPhone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Repeated taps flagged by NoDoubleClickUtils are ignored. The
                                    // number dialed is the displayed phone text, trimmed.
                                    if (!NoDoubleClickUtils.isDoubleClick()) {
                                        DataUtils.Call(ActivityAbout.this,tvPhone.getText().toString().trim());
                                    }
                                }
                            });

                            yvIntro.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                            yvIntro.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // des is read from the parsed reply at tap time and, unlike
                                    // the other fields, is not checked for emptiness.
                                    DataUtils.myDialog(mContext,"简介",object.getString("des"),false);
                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ubinder!=null){
            ubinder.unbind();
        }
    }

    @OnClick(R.id.rx_title)
    public void onViewClicked() {
        finish();
    }
}
