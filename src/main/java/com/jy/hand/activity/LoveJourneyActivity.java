/*
 * Shows the relationship history for one entry, identified by the "hid" intent extra. initData
 * posts the token and hid to dynamic/happiness_wall_log; on code "200" the response data is parsed
 * into happinessWall and addData renders it. addData fills the two avatar images, a day count
 * measured from the info's add time, and the adapter's list.
 */
package com.jy.hand.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.adapter.LoveJourneyAdapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.HappinessWall;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.RxActivityTool;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class LoveJourneyActivity extends MyActivity {
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.image_man)
    ImageView imageMan;
    @BindView(R.id.image_woman)
    ImageView imageWoman;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private LoveJourneyAdapter adapter;
    private String hid;
    private String TAG = "LoveJourneyActivity";

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_love_journey;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        // hid is read from the launching intent and sent unchanged with the request in initData.
        hid = getIntent().getStringExtra("hid");
        adapter = new LoveJourneyAdapter();
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        OkHttpUtils.post().url(Cofig.url("dynamic/happiness_wall_log"))
                .addParams("token", MovieUtils.gettk())
                .addParams("hid", hid)
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int requestId) {
                        if ("200".equals(bean.getCode())) {
                            Gson gson = new Gson();
                            // The parsed result is stored in the field because addData reads it
                            // from there rather than taking a parameter, so it must be set before
                            // addData runs.
                            happinessWall = gson.fromJson(bean.getData(), HappinessWall.class);
                            addData();
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int requestId) {
                        ToastUtils.show("请检查网络设置");
                        MyLogin.e(TAG, "幸福墙--爱情历程接口异常" + e.toString());
                    }
                });
    }

    /**
     * Set only by a successful response in initData; null until then.
     */
    private HappinessWall happinessWall;

    /**
     * 展示数据
     */
    private void addData() {
        List<HappinessWall.DataBean> listData = happinessWall.getData();
        HappinessWall.InfoBean infoBean = happinessWall.getInfo();
        String boy_header = infoBean.getBoy_photo();//小哥头像
        String girl_header = infoBean.getGirl_photo();//小妹头像
        // A missing photo hides its image view; a relative path is prefixed with the CDN base from
        // Cofig.cdns(), while a value starting with "http" is used as is.
        if (boy_header != null) {
            if (!boy_header.startsWith("http"))
                boy_header = Cofig.cdns() + boy_header;
            DataUtils.MyGlide(mContext, imageMan, boy_header, 2);
            imageMan.setVisibility(View.VISIBLE);
        } else {
            imageMan.setVisibility(View.GONE);
        }
        if (girl_header != null) {
            if (!girl_header.startsWith("http"))
                girl_header = Cofig.cdns() + girl_header;
            DataUtils.MyGlide(mContext, imageWoman, girl_header, 2);
            imageWoman.setVisibility(View.VISIBLE);
        } else {
            imageWoman.setVisibility(View.GONE);
        }
        // Day count computed by DateUtils.testBetweenDays2 from the info's add_time and shown
        // directly in the title text.
        long start = DateUtils.testBetweenDays2(infoBean.getAdd_time());
        MyLogin.e(TAG, "相差天数=" + start);
        textTime.setText("他们相恋了" + start + "天");

        // The adapter is given the item count before it receives the list itself.
        adapter.setSize(listData.size());
        adapter.setNewData(listData);

    }


}
