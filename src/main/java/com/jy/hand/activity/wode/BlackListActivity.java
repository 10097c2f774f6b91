/*
 * Shows the signed-in user's IM black list and lets each entry be taken off it. Rows are loaded
 * from the IM friendship manager by initdata, which runs once after the first layout pass and
 * again on every pull-to-refresh or empty-view tap. Tapping an entry's text_shift child removes it
 * from the black list, then sends a friend request, then asks the app server to post a greeting
 * and drops the row. Each step starts only from the previous step's success callback, and errors
 * are only logged.
 */
package com.jy.hand.activity.wode;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jy.hand.R;
import com.jy.hand.adapter.BlackListAdapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.ImBlackFriends;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.jy.hand.tools.RxActivityTool;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BlackListActivity extends MyActivity {

    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    private BlackListAdapter adapter;
    private String TAG = "BlackListActivity";

    @Override
    protected int getLayoutId() {
        // Registers this screen with RxActivityTool, then returns the layout resource.
        RxActivityTool.addActivity(this);
        return R.layout.activity_black_list;
    }

    @Override
    protected void initData() {
        // Posting to the refresh layout puts the first load on the view's message queue, so it
        // runs after the current setup pass rather than inside it.
        smart.post(new Runnable() {
            @Override
            public void run() {
                initdata();
            }
        });
    }

    @Override
    protected void initView() {

        statusBar(this,2);
        rxTitle.setLeftFinish(this);
        adapter = new BlackListAdapter();
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        // Pull-to-refresh reruns the full load; the spinner is stopped by initdata's callbacks,
        // not here.
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initdata();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.text_shift:
                        List<String> list=new ArrayList<>();
                        // The row is captured now as a final local because both IM callbacks below
                        // run later and need its identifier.
                        final ImBlackFriends item = (ImBlackFriends) BlackListActivity.this.adapter.getData().get(position);
                        list.add(item.getIdentifier());
                        // Only this entry's id is sent; on error the entry stays blacklisted and
                        // its row remains, with the failure only logged.
                        TIMFriendshipManager.getInstance().deleteBlackList(list, new TIMValueCallBack<List<TIMFriendResult>>() {
                            @Override
                            public void onError(int i, String s) {
                                MyLogin.e("IM", "deleteBlackList,onError i="+i+",s=" + s);
                            }

                            @Override
                            public void onSuccess(List<TIMFriendResult> results) {
                                //申请添加好友
                                TIMFriendRequest req = new TIMFriendRequest(item.getIdentifier());
                                // The friend request is issued only after the black-list removal
                                // succeeds; if it fails, the error is logged and the row stays on
                                // screen although the entry is no longer blacklisted.
                                TIMFriendshipManager.getInstance().addFriend(req, new TIMValueCallBack<TIMFriendResult>() {
                                    @Override
                                    public void onError(int i, String s) {
                                        MyLogin.e("IM", "addFriend,onError i="+i+",s="+ s);
                                    }

                                    @Override
                                    public void onSuccess(TIMFriendResult timFriendResult) {
                                        MyLogin.e("IM", "timFriendResult:Identifier=" + timFriendResult.getIdentifier()+"\n ResultInfo="+timFriendResult.getResultInfo()
                                                +"\n ResultCode="+timFriendResult.getResultCode());
                                        sendNewMesg(timFriendResult.getIdentifier());//发送一条新消息
                                        // The row is looked up again by equality rather than by
                                        // the clicked position, because a refresh during the two
                                        // asynchronous calls can replace the adapter's rows; -1
                                        // means the row is already gone, so nothing is removed.
                                        int index = BlackListActivity.this.adapter.getData().indexOf(item);
                                        if (index >= 0) {
                                            BlackListActivity.this.adapter.remove(index);
                                        }
                                        // When the last row goes, an empty view is shown whose tap
                                        // reloads the list.
                                        if (BlackListActivity.this.adapter.getData().size()==0){
                                            BlackListActivity.this.adapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                                                @Override
                                                public void onClick() {
                                                    initdata();
                                                }
                                            }, R.mipmap.zhangwushuju));
                                        }
                                    }
                                });
                            }
                        });

                        break;
                }
            }
        });
    }
    //添加好友成功后发送新消息
    private void sendNewMesg(String imid){
        // Posts to im/sendmsg with the session token, the new friend's IM id as imid, this user's
        // own IM id as to_imid and a fixed greeting as content. The reply and any failure are only
        // logged, so the row removal above neither waits for it nor depends on it.
        OkHttpUtils.post()
                .url(Cofig.url("im/sendmsg"))
                .addParams("token", MovieUtils.gettk()).addParams("imid",imid)
                .addParams("to_imid", MovieUtils.getIMid()).addParams("content","您好").build().execute(new MyCallBack3(mContext, false,true) {
            @Override
            protected void myResponse(BaseBean res, int icon) {
               MyLogin.e(TAG,"红娘欢迎消息data"+res.toString());
            }
            @Override
            public void myError(Call call, Exception e, int id) {
                MyLogin.e(TAG,"红娘欢迎消息接口异常"+e.toString());
            }
        });
    }

    /**
     * Each call builds a new list and replaces the adapter's rows with it.
     */
    private void initdata() {
        final List<ImBlackFriends> list=new ArrayList<>();
        TIMFriendshipManager.getInstance().getBlackList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onError(int i, String s) {
                // On failure the rows already shown are left untouched; only the refresh spinner
                // is stopped.
                MyLogin.e("IM","onError i="+i+",s=" + s);
                smart.finishRefresh();
            }

            @Override
            public void onSuccess(List<TIMFriend> timFriends) {
                for (int i = 0; i < timFriends.size(); i++) {
                    TIMFriend timFriend = timFriends.get(i);
                    // A non-empty remark takes priority over the profile nickname. For example, a
                    // friend with an empty remark and the nickname Lily is listed as Lily, while
                    // the remark Aunt would be shown instead.
                    if(TextUtils.isEmpty(timFriend.getRemark())){
                        list.add(new ImBlackFriends(timFriend.getTimUserProfile().getNickName(), timFriend.getIdentifier(),
                                timFriend.getTimUserProfile().getFaceUrl()));
                    }else {
                        list.add(new ImBlackFriends(timFriend.getRemark(),timFriend.getIdentifier(),
                                timFriend.getTimUserProfile().getFaceUrl()));
                    }
                }
                // Clearing and notifying before adding makes the old rows disappear even when the
                // new list is empty, so the empty view below never sits under stale rows.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                if(list.size()>0){
                    adapter.addData(list);
                }else{
                    adapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                        @Override
                        public void onClick() {
                            initdata();
                        }
                    }, R.mipmap.zhangwushuju));
                }
                // Reached in both branches, so the spinner stops whether or not any entries were
                // found.
                smart.finishRefresh();
            }
        });
    }
}
