/*
 * Shows a bound bank card read from the launching intent. BankInfoBean works out the bank name and
 * card type from the "card_number" extra, the number is shown formatted, and the "logo" extra is
 * loaded as the card image. When no logo is given, the icon comes from BankCardInformationUtil by
 * bank name. Text size is pinned to the default font scale through getResources.
 */
package com.jy.hand.activity.wode.withdraw;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jianyun.baselibrary.helper.MMKVManager;
import com.jy.hand.R;
import com.jy.hand.activity.wode.withdraw.util.BankCardInformationUtil;
import com.jy.hand.activity.wode.withdraw.util.BankInfoBean;
import com.jy.hand.activity.wode.withdraw.util.StatusBarUtil;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.net.Cofig;

/**
 * 银行卡信息
 */
public class CardListActivity extends AppCompatActivity {

    private Unbinder ubinder;
    LayoutInflater mInflater;
    @BindView(R.id.taber)
    LinearLayout mTaber;
    ViewGroup.LayoutParams layoutParams;
    private String TAG ="BindingCarActivity";
    private int tabHeight;
    /**
     * Built once in initView from the card number extra; initData reads its bank name and card
     * type.
     */
    private BankInfoBean bankInfoBean;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_ms)
    TextView tvMs;
    @BindView(R.id.tv_kh)
    TextView tvKh;
    @BindView(R.id.tv_lxkf)
    TextView tvLxkf;
    String extract_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarNotLightMode(this);
        ubinder = ButterKnife.bind(this);
        initView();
        // initData depends on bankInfoBean, so it must run after initView.
        initData();
    }
    private void initView() {
        // Here the bar height falls back to 35 pixels when nothing is stored under "tabler".
        tabHeight = MMKVManager.getInstance().getInt("tabler",35);
        layoutParams = mTaber.getLayoutParams();
        layoutParams.height=tabHeight;
        mTaber.setLayoutParams(layoutParams);
        bankInfoBean = new BankInfoBean(getIntent().getStringExtra("card_number"));
    }
    private void initData(){
        tvName.setText(bankInfoBean.getBankName());
        tvMs.setText(bankInfoBean.getCardType());
        tvKh.setText(DataUtils.formatCard(getIntent().getStringExtra("card_number")));
        String url = getIntent().getStringExtra("logo");
        if (!TextUtils.isEmpty(url)){
            // A logo without an "http" prefix is taken as a relative path and prefixed with
            // Cofig.cdns(), so "a/b.png" becomes cdns()+"a/b.png"; a value starting with "https"
            // also passes this test and is kept as is.
            if (!url.startsWith("http")){
                url = Cofig.cdns()+url;
            }
            DataUtils.MyGlide(this, ivPhoto, url, 2);
        }else {
            // Without a logo, the icon is picked locally by the bank name that BankInfoBean worked
            // out from the card number.
            ivPhoto.setImageDrawable(BankCardInformationUtil.getIcon(this,bankInfoBean.getBankName()));
        }
    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Resets a non-default font scale before super handles the change.
        if (newConfig.fontScale != 1)getResources();
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // setToDefaults returns fontScale to 1, which keeps this screen's text at its unscaled
        // size.
        if (res.getConfiguration().fontScale != 1) { //非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
