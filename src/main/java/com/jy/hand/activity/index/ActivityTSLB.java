/*
 * Loads the report categories from the server and shows them as one flat list, in which each
 * heading row is followed by its entry rows. initView sets up the list and publishes this screen
 * in the static instence field. initData then posts the request. The callback turns the JSON
 * groups into Level0Item and Level1Item rows and hands them, together with the "type" extra, to
 * ExpandableItemAdapter. onDestroy clears instence only when it still points at this screen.
 */
package com.jy.hand.activity.index;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.adapter.ExpandableItemAdapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.Level0Item;
import com.jy.hand.bean.Level1Item;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.commom.loadmore.MultiItemEntity;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.RxActivityTool;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Report reasons from index/complain_type: each heading followed by its reasons. A reason opens
 * ActivityTS with its id and the "type" extra this screen was started with. The reported item's
 * id stays in the "complain_id" preference.
 */
public class ActivityTSLB extends MyActivity {
    private String TAG = "ActivityTSLB";

    /**
     * Its left button is wired in initView to finish this screen.
     */
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    /**
     * Gets its linear layout manager in initView, but its adapter only once the category request
     * succeeds, so it stays empty until then or on failure.
     */
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    /**
     * Set in initView so that ActivityTS can finish this screen after a report is sent.
     */
    public static ActivityTSLB instence;

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_tslb;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        instence = this;
    }

    @Override
    protected void onDestroy() {
        // The check matters when a newer instance has already replaced instence: destroying an
        // older screen then leaves the newer reference in place.
        if (instence == this) {
            instence = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        OkHttpUtils.post().url(Cofig.url("index/complain_type"))
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        // On any code other than "200", only the server message is shown and the
                        // list keeps no adapter.
                        if (!"200".equals(bean.getCode())) {
                            ToastUtils.show(bean.getMsg());
                            return;
                        }
                        List<MultiItemEntity> list = new ArrayList<>();
                        // Data must be a JSON array of groups. An empty array gives an empty list.
                        // Each group is expected to carry a "list" array of entries with "name"
                        // and "id".
                        for (Object o : JSON.parseArray(bean.getData())) {
                            JSONObject group = (JSONObject) o;
                            list.add(new Level0Item(group.getString("title")));
                            for (Object r : group.getJSONArray("list")) {
                                // Entries come right after their heading, so the order of rows in
                                // the list is heading, its entries, then the next heading.
                                list.add(new Level1Item(((JSONObject) r).getString("name"), ((JSONObject) r).getString("id")));
                            }
                        }
                        mRecyclerView.setAdapter(new ExpandableItemAdapter(list, getIntent().getStringExtra("type")));
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        // Network failures show a fixed hint and leave the list empty.
                        ToastUtils.show("请检查网络设置");
                    }
                });
    }
}
