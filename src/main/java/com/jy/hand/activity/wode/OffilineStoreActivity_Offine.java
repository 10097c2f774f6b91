/*
 * Shows the details of one offline store, chosen by the merchant_id extra, and offers map
 * navigation and a phone call. initView reads the id and builds the navigation dialog. initData
 * posts to merchant/detail and, on code 200, stores the result in detailBean, then fills the
 * banner and text views. detailBean is shared state: the navigation listeners read its coordinates
 * and name, and the address tap opens the dialog only once detailBean is set. Banner page changes
 * pause or resume video playback, and onPause releases all videos.
 */
package com.jy.hand.activity.wode;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.adapter.MultipleTypesAdapter;
import com.jy.hand.bean.DataBean;
import com.jy.hand.bean.StoreDetailOffineBean;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.helper.NumIndicator;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.tools.MyJzvdStd;
import com.jy.hand.tools.NoDoubleClickUtils;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.dialog.SelectNavigationDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @as 线下门店详情
 */
public class OffilineStoreActivity_Offine extends MyActivity {
    /**
     * One DataBean per image URL, appended by initHomeBanner and handed to the banner adapter.
     */
    List<DataBean> list_path = new ArrayList<>();
    MyJzvdStd player;
    @BindView(R.id.iv_banner)
    Banner ivBanner;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_where)
    TextView textWhere;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.text_intro)
    TextView textIntro;
    private String TAG = "ActivityStoreDetail_Offine";
    /**
     * Null until a detail response with code 200 arrives.
     */
    private StoreDetailOffineBean.DataBeanX.DataBean detailBean;
    SelectNavigationDialog selectNaviDialog;//选择地图导航
    String merchant_id;

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_store_detail_offine;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        merchant_id = getIntent().getStringExtra("merchant_id");

//        选择地图导航 初始化对话框
        selectNaviDialog = new SelectNavigationDialog(this, 1.0f, Gravity.BOTTOM);
        selectNaviDialog.setFullScreenWidth();
        selectNaviDialog.setGaodeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early so a rapid second tap does not start navigation twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                selectNaviDialog.cancel();
                // The bean holds the coordinates as Strings. They are parsed here and passed
                // latitude first, then longitude, then the store name; the Baidu listener below
                // uses the same order.
                DataUtils.goGaodeMap(OffilineStoreActivity_Offine.this
                        , Double.parseDouble(detailBean.getMerchant_latitude())
                        , Double.parseDouble(detailBean.getMerchant_longitude())
                        , detailBean.getMerchant_name());
            }
        });
        selectNaviDialog.setBaiduListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                selectNaviDialog.cancel();
                DataUtils.goBaiduMap(OffilineStoreActivity_Offine.this
                        , Double.parseDouble(detailBean.getMerchant_latitude())
                        , Double.parseDouble(detailBean.getMerchant_longitude())
                        , detailBean.getMerchant_name());
            }
        });

    }

    @Override
    protected void initData() {
//        获取线下商家详情
        OkHttpUtils.post()
                .url(Cofig.url("merchant/detail"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("merchant_id", merchant_id) /*商家id*/
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        MyLogin.e(TAG, "线下商家详情失败" + e.toString());
                        ToastUtils.show("服务器开小差了,请稍后重试");
                        // A network error closes the page after the toast.
                        finish();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        MyLogin.e(TAG, "线下商家详情response" + s);
                        Gson gson = new Gson();
                        try {
                            StoreDetailOffineBean bean = gson.fromJson(s, StoreDetailOffineBean.class);
                            // The code is compared as an int here. The banner is built before the
                            // text fields are filled.
                            if (200 == bean.getCode()) {
                                detailBean = bean.getData().getData();
                                initHomeBanner();//                                轮播图
                                textName.setText(detailBean.getMerchant_name());
                                textTime.setText("营业时间："+detailBean.getMerchant_worktime_start()+"-"+detailBean.getMerchant_worktime_end());
                                textIntro.setText(detailBean.getMerchant_desp());
                                // The address text ends with two spaces and a two-character label.
                                // The ImageSpan covers the last two characters, from length-2 to
                                // length, so the icon replaces that label. Example: an address of
                                // "XY" gives a length of 6, so the span covers 4..6.
                                SpannableString text = new SpannableString(detailBean.getAddress_detail()
                                        + detailBean.getMerchant_address() + "  地图");
                                ImageSpan imageSpan = new ImageSpan(OffilineStoreActivity_Offine.this, R.mipmap.icon_dd);
                                text.setSpan(imageSpan, text.length() - 2, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                textWhere.setText(text);
                                textPhone.setText(detailBean.getMerchant_tel());
                                // The phone text is what onViewClicked dials when it is tapped.
                                textPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            } else {
                                ToastUtils.show(bean.getMsg());
                            }
                        } catch (Exception e) {
                            MyLogin.e(TAG, "线下商家详情" + e.toString());
                            ToastUtils.show("服务器开小差了,请稍后重试");
                        }
                    }
                });//END-获取详情
    }
    //    <--------------------------------轮播图-------------------------------------------->
    public void initHomeBanner(){
        if (!TextUtils.isEmpty(detailBean.getMerchant_image())){
            ArrayList<String> imgs_list = DataUtils.splitString(detailBean.getMerchant_image());
        for (int i = 0; i < imgs_list.size(); i++) {
            String url = imgs_list.get(i);
            if (!url.startsWith("http")) {
                url = Cofig.cdns() + url;
            }
            list_path.add(new DataBean(url,"", 1));
        }
        ivBanner.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(new MultipleTypesAdapter(this, list_path), false)
                .setIndicator(new NumIndicator(this))
                .setIndicatorGravity(2)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Leaving the first page pauses the current Jzvd player, and returning to
                        // page 0 resumes it. Exceptions from pausing are only logged.
                        if (position != 0) {
                            try {
                                JzvdStd.goOnPlayOnPause();
                            } catch (Exception e) {
                                MyLogin.e(TAG, "banner图异常");
                            }
                        } else {
                            JzvdStd.goOnPlayOnResume();
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });}

    }
    @OnClick({R.id.iv_sys, R.id.text_where, R.id.text_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sys:
                finish();
                break;
//            点击定位
            case R.id.text_where:
                // Before the detail loads there are no coordinates, so the tap does nothing.
                if (detailBean != null) {
                    selectNaviDialog.show();
                }
                break;
//            点击电话
            case R.id.text_phone:
                // Dials whatever the TextView shows: merchant_tel after loading, or the layout's
                // own text before that.
                String charter = textPhone.getText().toString();
                DataUtils.Call(mContext, charter);
                break;
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Stops any banner video when the page leaves the foreground.
        Jzvd.releaseAllVideos();
        hideDialog();
   }
}
