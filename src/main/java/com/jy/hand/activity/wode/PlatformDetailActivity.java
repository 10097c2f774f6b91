/*
 * Shows one platform activity's details, fetched by the "activityId" intent extra, and drives
 * sign-up, refund, evaluation, map navigation, calling and sharing from them. initData fetches the
 * share text once into share_url, share_title and share_des. onResume calls initdata, which posts
 * activity/activity_detail and, on code 200, stores the result in platformDetail and passes it to
 * addData to fill the views. Every click path that reads platformDetail checks it for null first,
 * because it stays null until the first successful response. The bottom button's label is set in
 * addData and its action in onViewClicked, both keyed on the same status, is_join, whether,
 * is_refund and is_evaluate values, so the two must be changed together.
 */
package com.jy.hand.activity.wode;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.adapter.PJLBSonAdapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.PlatformDetail;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.NoDoubleClickUtils;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.tools.ShareManager;
import com.jy.hand.view.dialog.RemindDialog;
import com.jy.hand.view.dialog.SelectNavigationDialog;
import com.jy.hand.view.dialog.ShareDialog;
import com.jy.hand.view.dialog.SignUpDialog;
import com.jy.hand.view.dialog.SureDialog;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import per.wsj.library.AndRatingBar;

/**
 * Extends MyActivity, supplying the layout through getLayoutId and overriding its initView and
 * initData hooks.
 */
public class PlatformDetailActivity extends MyActivity {
    private String TAG = "PlatformDetailActivity";
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.image_top)
    ImageView imageTop;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_intro)
    TextView textIntro;
    @BindView(R.id.text_require)
    TextView textRequire;
    @BindView(R.id.text_registration_time)
    TextView textRegistrationTime;
    @BindView(R.id.text_activity_time)
    TextView textActivityTime;
    @BindView(R.id.text_relation)
    TextView textRelation;
    @BindView(R.id.text_address)
    TextView textAddress;
    @BindView(R.id.text_bottom2)
    TextView textBottom2;
    SelectNavigationDialog selectNaviDialog;
    /**
     * Latest detail from activity/activity_detail. It is null until the first 200 response and is
     * replaced on each refresh, and handlers read this field when they run, so they act on the
     * newest state.
     */
    private PlatformDetail.DataBean platformDetail;
    /**
     * Read from the "activityId" extra in initView. When it is empty or missing, initdata sends no
     * request and the screen keeps its layout defaults.
     */
    private String activityId;
    @BindView(R.id.iv_tx)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ratingBar)
    AndRatingBar ratingBar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Shows the first review's images in the grid and is filled from urllist by addData.
     */
    PJLBSonAdapter mAdapter;
    @BindView(R.id.fl_zwpj)
    FrameLayout flZwpj;//无评价
    @BindView(R.id.ll_pj)
    LinearLayout llPg;  //有评价

    @Override
    protected int getLayoutId() {
        // Registers this instance with RxActivityTool as a side effect before returning the layout
        // id.
        RxActivityTool.addActivity(this);
        return R.layout.activity_platform_detail;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        // initdata reads this id for every detail request, so it must be set here.
        activityId = getIntent().getStringExtra("activityId");
        // Bottom-anchored, full-width chooser whose two listeners open the activity location in
        // one of two map apps. It is built once here and shown from onViewClicked.
        selectNaviDialog = new SelectNavigationDialog(this, 1f, Gravity.BOTTOM);
        selectNaviDialog.setFullScreenWidth();
        selectNaviDialog.setGaodeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the action when NoDoubleClickUtils.isDoubleClick() reports true. Otherwise
                // the dialog is closed before the map app is launched.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    selectNaviDialog.cancel();
                    // The address row can be tapped before the detail arrives, hence the null
                    // check. lat and lon are stored as strings; Double.parseDouble throws
                    // NumberFormatException if either is not numeric.
                    if (platformDetail == null) return;
                    // The label passed to the map is a fixed string, not the activity name.
                    DataUtils.goGaodeMap(PlatformDetailActivity.this, Double.parseDouble(platformDetail.getLat()), Double.parseDouble(platformDetail.getLon()), "测试标题");

                }
            }
        });
        selectNaviDialog.setBaiduListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    selectNaviDialog.cancel();
                    if (platformDetail == null) return;
                    // Same steps as the Gaode listener, but through DataUtils.goBaiduMap.
                    DataUtils.goBaiduMap(PlatformDetailActivity.this, Double.parseDouble(platformDetail.getLat()), Double.parseDouble(platformDetail.getLon()), "测试标题");
                }
            }
        });
        // Three columns per row, so with seven review images the grid shows rows of 3, 3 and 1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setHasFixedSize(true);
        //创建并设置Adapter
        mAdapter = new PJLBSonAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Opens a full-screen preview of urllist starting at the tapped position. Adapter
        // positions match urllist because addData hands that list to setNewData.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImagePreview
                        .getInstance()
                        .setContext(mContext)
                        .setIndex(position)
                        .setImageList(urllist)
                        .setEnableDragClose(true)
                        .setErrorPlaceHolder(R.mipmap.icon_zwt)
                        .start();
            }
        });
    }

    /**
     * URLs of the first review's images, each with the CDN prefix already applied. It is shared by
     * the adapter and the image preview.
     */
    List<String> urllist = new ArrayList<>();

    @Override
    protected void initData() {
        // Fetches the share text once. The results land in fields that share() reads later, and
        // they stay null until this response arrives with code 200.
        OkHttpUtils.post().url(Cofig.url("user/share_info")).addParams("token", MovieUtils.gettk())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MyLogin.e(TAG, "分享文案失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                MyLogin.e(TAG, "分享文案response" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // code is compared as a string. Any other code leaves the share fields
                    // unchanged with no message, and malformed JSON is only printed.
                    if ("200".equals(jsonObject.getString("code"))) {
                        JSONObject job = jsonObject.getJSONObject("data");
                        share_des = job.getString("share_desc");
                        share_title = job.getString("share_title");
                        share_url = job.getString("share_url");
                        MyLogin.e(TAG, "share_url=" + share_url + "\n" + " share_des=" + share_des + "\n" + " share_title=" + share_title);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so after returning from ConfirmPaymentActivity or
        // EvaluateActivity the button reflects the new sign-up or evaluation state.
        initdata();
    }

    private void initdata() {
        // With no activity id, nothing is requested and platformDetail stays null.
        if (!TextUtils.isEmpty(activityId)) {
            //平台详情接口
            OkHttpUtils.post().url(Cofig.url("activity/activity_detail"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("activity_id", activityId).build()
                    .execute(new MyCallBack3(mContext, false, true) {
                        @Override
                        protected void myResponse(BaseBean t, int id) {
                            // t.getData() holds the detail JSON. Gson maps it to the
                            // PlatformDetail wrapper, and its own getData() returns the DataBean
                            // kept in platformDetail.
                            if ("200".equals(t.getCode())) {
                                PlatformDetail platformDetailss =
                                        new Gson().fromJson(t.getData(), PlatformDetail.class);
                                platformDetail = platformDetailss.getData();
                                addData(platformDetail);

                            } else {
                                // Non-200 replies show the server's message and keep the previous
                                // platformDetail.
                                ToastUtils.show(t.getMsg());
                            }
                        }

                        @Override
                        public void myError(Call call, Exception e, int id) {
                            MyLogin.e(TAG, "活动详情接口异常" + e.toString());
                            // Request failures only log and show a network prompt; the views are
                            // left as they were.
                            ToastUtils.show("请链接网络");
                        }
                    });
        }
    }

    private void addData(PlatformDetail.DataBean data) {
        //设置banner
        String banner = data.getBanner();
        // Relative paths get the CDN base prepended, while any value starting with "http" is used
        // as is. For example "img/a.jpg" becomes Cofig.cdns() + "img/a.jpg".
        if (!banner.startsWith("http")) {
            banner = Cofig.cdns() + banner;
        }
        DataUtils.MyGlide(mContext, imageTop, banner, 1);
        //活动标题：
        textTitle.setText(data.getName());
        //活动简介：
        textIntro.setText(data.getDetail());
        //报名要求
        StringBuffer sbSrt = new StringBuffer();
        // Each piece returned by splitString becomes a numbered line. For pieces "A" and "B" the
        // text is "1.A；\n2.B；", with the final piece getting no line break.
        List<String> listStr = DataUtils.splitString(data.getRequire());

        for (int i = 0; i < listStr.size(); i++) {
            if (i != listStr.size() - 1) {//不是最后一条
                sbSrt.append((i + 1) + "." + listStr.get(i) + "；\n");
            } else {
                sbSrt.append((i + 1) + "." + listStr.get(i) + "；");
            }
        }
        // The date ranges below format each start and end time with DateUtils.timet and join them
        // with a dash.
        textRequire.setText(sbSrt.toString());

        //报名时间：
        textRegistrationTime.setText(DateUtils.timet(data.getApply_start_time())
                + "—" + DateUtils.timet(data.getApply_end_time()));
        //活动时间:
        textActivityTime.setText(DateUtils.timet(data.getActivity_start_time())
                + "—" + DateUtils.timet(data.getActivity_end_time()));
        //联系方式：
        textRelation.setText(data.getContacts() + "：" + data.getPhone());
        //地址：
        textAddress.setText(data.getAddress());
        //评价数据
        if (data.getApply_info() != null && data.getApply_info().size() > 0) {
            // At least one review exists, so the review block replaces the "no reviews"
            // placeholder. Only the first entry of apply_info is shown here; the rest are reached
            // through tv_gdpl.
            flZwpj.setVisibility(View.GONE);
            llPg.setVisibility(View.VISIBLE);
            //取出一条评论 1用户头像
            PlatformDetail.DataBean.ApplyInfoBean applyInfoBean = data.getApply_info().get(0);
            // Avatar URLs follow the same "http" prefix rule as the banner.
            String user_photo = applyInfoBean.getUser_photo();
            if (!user_photo.startsWith("http")) {
                user_photo = Cofig.cdns() + user_photo;
            }
            DataUtils.MyGlide(mContext, ivImage, user_photo, 2);
            tvName.setText(applyInfoBean.getUser_name());
            // star arrives as a string and is parsed, so "4.5" shows four and a half stars.
            ratingBar.setRating(Float.parseFloat(applyInfoBean.getStar()));
            tvTime.setText(DateUtils.timesTwo(applyInfoBean.getAdd_time()));
            tvContent.setText(applyInfoBean.getEvaluate());
            // The image grid is rebuilt only when the review has an image string; otherwise
            // urllist and the adapter keep what they had.
            if (!TextUtils.isEmpty(applyInfoBean.getEvaluate_imgs())) {
                //分割成集合
                List<String> stringList = DataUtils.splitString(applyInfoBean.getEvaluate_imgs());
                MyLogin.e(TAG, "comment_images的长度" + stringList.size());
                // Clearing first keeps a refresh from appending a second copy of the same URLs.
                urllist.clear();
                for (int i = 0; i < stringList.size(); i++) {
                    String diffPlatformStr = stringList.get(i);
                    //判断圖片的url
                    String evaluate_imgs_url = diffPlatformStr;
                    // Each image path gets the CDN base when it does not start with "http".
                    if (!evaluate_imgs_url.startsWith("http")) {
                        evaluate_imgs_url = Cofig.cdns() + evaluate_imgs_url;
                    }
                    MyLogin.e(TAG, "comment_images的数据=" + i + "=" + evaluate_imgs_url);
                    urllist.add(evaluate_imgs_url);
                }
                // Passes urllist itself, which the preview listener also reads, so positions in
                // both stay aligned.
                mAdapter.setNewData(urllist);
            }

        } else {
            // No reviews: the placeholder is shown and the review block is hidden.
            flZwpj.setVisibility(View.VISIBLE);
            llPg.setVisibility(View.GONE);
        }

        // status is a string code. Only "1", "3" and "4" change the button; "2" and any other
        // value leave the label and background from the layout or the previous refresh.
        switch (data.getStatus()) {
            case "1"://1=未开始，2=活动即将开始，3=活动开始（正在进行中），4=活动结束
                //判断活动是否报名了 0未报名 1报名
                //1.报名时间可退款：已报名（已退款）
                //2.报名时间不可退款：已报名（不可退款）
                //"4"（显示已结束）：1.如未评价可提交评价，2.已评价按钮置灰并显示已评价
                if (data.getIs_join() == 1) {
                    if (data.getWhether() == 1) {
                        if (data.getIs_refund() == 1) {
                            textBottom2.setText("已报名（已退款）");
                            textBottom2.setBackground(getResources().getDrawable(R.drawable.submit_change_bg));
                        } else {
                            if (data.getIs_refund() == 0) {
                                textBottom2.setText("已报名（我要退款）");
                                textBottom2.setBackground(getResources().getDrawable(R.drawable.submit_change_bg));
                            }
                        }
                    } else {
                        textBottom2.setText("已报名（不可退款）");
                        textBottom2.setBackground(getResources().getDrawable(R.drawable.submit_change_bg));
                    }
                } else {
                    textBottom2.setText("立即报名");
                    textBottom2.setBackground(getResources().getDrawable(R.drawable.submit_change_bg));
                }
                break;
            // No label change for this status, and onViewClicked has no action for it either.
            case "2"://即将开始
                break;
            case "3"://正在进行中
                textBottom2.setText("活动正在进行中");
                textBottom2.setBackground(getResources().getDrawable(R.drawable.submit_change_bg));
                break;
            // Ended: a joined user sees "evaluate now" when is_evaluate is 0 and a grey
            // "evaluated" when it is 1. A user who did not join sees a grey "ended" label.
            case "4":
                if (data.getIs_join() == 1) {
                    if (data.getIs_evaluate() == 0) {
                        textBottom2.setText("立即评价");
                        textBottom2.setBackground(getResources().getDrawable(R.drawable.submit_change_bg));
                    } else {
                        if (data.getIs_evaluate() == 1) {
                            textBottom2.setText("已评价");
                            textBottom2.setBackgroundColor(Color.parseColor("#7C7E89"));
                        }
                    }
                } else {
                    textBottom2.setText("活动已结束");
                    textBottom2.setBackgroundColor(Color.parseColor("#7C7E89"));
                }
                break;
        }
    }


    @OnClick({R.id.text_relation, R.id.text_address_navigation, R.id.text_bottom1, R.id.text_bottom2,
            R.id.tv_gdpl})
    public void onViewClicked(View view) {
        // Every branch that reads platformDetail first checks it for null, because these views can
        // be tapped before the first detail response.
        switch (view.getId()) {
            case R.id.text_relation:
                // This passes the phone field alone, not the displayed text, which addData builds
                // as contacts + "：" + phone.
                if (platformDetail == null) break;
                String phone = platformDetail.getPhone();
                DataUtils.Call(mContext, phone);

                break;
            case R.id.text_address_navigation:
                // Opens the map chooser built in initView. Its listeners handle the null detail
                // themselves.
                selectNaviDialog.show();
                break;
            case R.id.text_bottom1://分享
                // Uses the share text from initData, whatever it holds at the moment of the tap.
                share();
                break;
            case R.id.text_bottom2:
                // Mirrors the label logic in addData: each label shown for status "1" or "4" maps
                // to one of the actions below.
                if (platformDetail != null) {
                    if ("1".equals(platformDetail.getStatus())) {//1=未开始，2=活动即将开始，3=活动开始（正在进行中），4=活动结束
                        if (1 == platformDetail.getIs_join()) {//是否报名,0=未报名,1=已报名
                            // The refund prompt appears only while refunds are allowed and none
                            // has been made. For whether 1 and is_refund 1 (already refunded) the
                            // tap does nothing.
                            if (1 == platformDetail.getWhether() && 1 != platformDetail.getIs_refund()) {//是否可退款,0=不可以退款,1=可以退款
                                MyLogin.e("pan", "活动详情-报名中-申请退款");
                                // The fee shown is platformDetail.getProcedure() formatted by
                                // DataUtils.mprice. The refund request is sent only after the user
                                // confirms.
                                DataUtils.myDialog(PlatformDetailActivity.this, "提示", "退款将会扣除"
                                        + DataUtils.mprice(platformDetail.getProcedure()) + "元手续费，您确定要退款吗？", "取消", "确认", new DataUtils.MyOnClickListener() {
                                    @Override
                                    public void SureClick(SureDialog sureDialog) {
                                        // Posts the refund using the detail's id, not activityId,
                                        // and the same token as the other requests.
                                        OkHttpUtils.post().url(Cofig.url("activity/refund"))
                                                .addParams("token", MovieUtils.gettk())
                                                .addParams("id", platformDetail.getId())
                                                .build().execute(new MyCallBack3(mContext, false, true) {
                                            @Override
                                            protected void myResponse(BaseBean t, int id) {
                                                // The server message is shown whatever the code, and
                                                // the detail is then refetched so the button label
                                                // follows the new refund state.
                                                ToastUtils.show(t.getMsg());
                                                //刷新数据
                                                initdata();
                                            }

                                            @Override
                                            public void myError(Call call, Exception e, int id) {
                                                ToastUtils.show("请链接网络");
                                                MyLogin.e(TAG, "退款接口异常" + e.toString());
                                            }
                                        });
                                        // The confirm dialog is closed right after the request is
                                        // queued, without waiting for the response.
                                        sureDialog.cancel();
                                    }

                                    @Override
                                    public void CancelClick(SureDialog dialog) {
                                        dialog.cancel();
                                    }
                                });
                            } else {
                                // whether == 0 shows a notice built from activity_refund_day
                                // instead of a refund prompt. Other whether values with no refund
                                // do nothing.
                                if (platformDetail.getWhether() == 0) {
                                    MyLogin.e("pan", "活动详情-报名中-不可退款");
                                    RemindDialog remind = new RemindDialog(this, 1f,
                                            Gravity.CENTER, "活动开始前" + platformDetail.getActivity_refund_day() + "天内不可退款！");
                                    remind.setButtonTextColor(Color.parseColor("#FF6260"));
                                    remind.setTitleText("提示");
                                    remind.setShowQuit(false);
                                    remind.show();
                                }
                            }
                        } else {//未报名
                            MyLogin.e("pan", "活动详情-报名中-立即报名");
                            // Sign-up sheet that shows the refund fee and the cost on its submit
                            // button. The submit listener is attached after show() and reads the
                            // three input fields at tap time.
                            SignUpDialog signUpDialog = new SignUpDialog(this, 1f, Gravity.BOTTOM);
                            signUpDialog.getTextHint().setText("提示：退款时将扣除"
                                    + DataUtils.mprice(platformDetail.getProcedure()) + "元手续费");
                            signUpDialog.getTvSub().setText("支付报名费用（￥" + DataUtils.mprice(platformDetail.getCost()) + "）");
                            Window dialogWindow = signUpDialog.getWindow();
                            // Removes the decor padding and sets MATCH_PARENT width so the sheet
                            // spans the screen.
                            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                            WindowManager.LayoutParams params = dialogWindow.getAttributes();
                            params.width = WindowManager.LayoutParams.MATCH_PARENT;
                            dialogWindow.setAttributes(params);
                            dialogWindow.getDecorView().setBackgroundColor(getColor(R.color.black_top));
                            signUpDialog.show();
                            //支付报名费用
                            signUpDialog.getTvSub().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String name = signUpDialog.getEditName().getText().toString();
                                    String phone = signUpDialog.getEditPhone().getText().toString();
                                    String remark = signUpDialog.getEditRemark().getText().toString();
                                    // Name and phone are required and are checked in that order;
                                    // remark may be empty.
                                    if (!TextUtils.isEmpty(name)) {
                                        if (!TextUtils.isEmpty(phone)) {
                                            //跳转到确认支付页面
                                            signUpDialog.dismiss();
                                            // Payment happens in ConfirmPaymentActivity with
                                            // order_type "3", the activity id and cost as
                                            // pay_money. The onResume refresh then picks up the
                                            // new is_join value.
                                            Intent intent = new Intent(mContext, ConfirmPaymentActivity.class);
                                            intent.putExtra("order_type", "3");
                                            intent.putExtra("id", platformDetail.getId());
                                            intent.putExtra("pay_money", platformDetail.getCost());
                                            intent.putExtra("name", name);
                                            intent.putExtra("phone", phone);
                                            intent.putExtra("remark", remark);
                                            startActivity(intent);
                                        } else {
                                            ToastUtils.show("请输入报名电话");
                                        }
                                    } else {
                                        ToastUtils.show("请输入报名姓名");
                                    }
                                }
                            });
                        }
                    } else if ("4".equals(platformDetail.getStatus())) {//活动已结束，点击接口是否已评价：
                        //0未评价，点击时候弹出评价弹窗
                        // 1已评价，点击无效果
                        if (1 == platformDetail.getIs_join()) {
                            // Only a joined user who has not evaluated yet is sent to
                            // EvaluateActivity. An is_evaluate of 1 makes the tap do nothing.
                            if (platformDetail.getIs_evaluate() == 0) {
                                //立即评价
                                MyLogin.e("pan", "活动详情-已结束-立即评价");
                                // Passes the banner as stored, without the CDN prefix that addData
                                // adds for display.
                                Intent intent = new Intent(mContext, EvaluateActivity.class);
                                intent.putExtra("activityId", platformDetail.getId());
                                intent.putExtra("activityBanner", platformDetail.getBanner());
                                intent.putExtra("activityTitle", platformDetail.getName());
                                intent.putExtra("activityDesc", platformDetail.getDetail());
                                intent.putExtra("activityNumber", platformDetail.getApply_num());
                                startActivity(intent);
                            }
                        }
                    }
                }
                break;
            case R.id.tv_gdpl://更多评论
                if (platformDetail == null) break;
                // Opens the full review list, keyed by the detail's id under "activity_index".
                Intent intent = new Intent(mContext, ActivityEvaluate.class);
                intent.putExtra("activity_index", platformDetail.getId());
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a new bottom share dialog on each tap, hides its two extra rows and offers two
     * targets. Both pass the same URL, title and description and differ only in the final
     * argument: 0 from setWXListener and 1 from setWXPYQListener.
     */
    private ShareDialog share() {
        // 分享
        ShareManager instance = ShareManager.getInstance(mContext);
        final ShareDialog shareDialog = new ShareDialog(mContext, 1f, Gravity.BOTTOM);
        shareDialog.getLl_jb().setVisibility(View.GONE);
        shareDialog.getLl_noLook().setVisibility(View.GONE);
        shareDialog.setWXListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                // share_url, share_title and share_des hold whatever initData stored; they are
                // still null if its response has not arrived.
                instance.shareWebUrl(share_url, share_title, share_des, 0);
            }
        });
        shareDialog.setWXPYQListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                // Same content as the listener above; only the final argument changes, from 0 to
                // 1.
                instance.shareWebUrl(share_url, share_title, share_des, 1);
            }
        });
        shareDialog.setFullScreenWidth();
        shareDialog.show();
        return shareDialog;
    }

    /**
     * Written only by the share_info response in initData and read only by share().
     */
    private String share_url;
    private String share_title;
    private String share_des;
}
