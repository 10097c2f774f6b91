/*
 * Lists one user's videos in a three-column grid that pages forward on pull-up and starts over on
 * pull-down. page and isRefresh are shared between the refresh listener and the response callback.
 * Refresh sets page 1 and replaces the list; load-more raises page and appends. setData and
 * setDataFail lower page again when a later page comes back empty or fails, so the next pull asks
 * for it once more. Praise and delete act on one tile and change the adapter in place when the
 * server answers 200, with no reload.
 */
package com.jy.hand.activity.homepage;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.adapter.CompanyPhoto2Adapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.ApiVideo;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.dialog.SureDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 视频列表: one user's videos in a grid (CompanyPhoto2Adapter). type "me" lists the token's own
 * videos, each with a delete button; any other type lists the videos of the "userId" extra. A tap
 * on a tile plays the video in VideoActivity, a tap on its count praises or unpraises it.
 */
public class VideoListActivity extends MyActivity {
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;

    private CompanyPhoto2Adapter mAdapter;
    /**
     * Pages start at 1; a page shorter than PAGE_SIZE is the last one.
     */
    int page = 1, PAGE_SIZE = 10;
    /**
     * True makes setData replace the list, false makes it append.
     */
    boolean isRefresh = true;
    /**
     * type decides the list request's parameter, the adapter's mode and the "type" extra sent to
     * VideoActivity; userId is sent only when type is not "me".
     */
    private String type, userId;
    private String TAG = "VideoListActivity";

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_video_list;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        userId = intent.getStringExtra("userId");
        if ("me".equals(type)) {
            rxTitle.setTitle("我的视频");
        } else {
            rxTitle.setTitle("TA的视频");
        }

        mAdapter = new CompanyPhoto2Adapter(type);
        // Three tiles per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ApiVideo.DataBean item = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_img:
                        Intent intent = new Intent(mContext, VideoActivity.class);
                        // The video's id goes under "video_index", and type is reduced to "me" or
                        // "other".
                        intent.putExtra("video_index", item.getId());
                        intent.putExtra("type", "me".equals(type) ? "me" : "other");
                        startActivity(intent);
                        break;
                    case R.id.text_number:
                        praise(position, item);
                        break;
                    case R.id.image_delete:
                        // The delete call is made only from the dialog's confirm button; cancel
                        // just closes it.
                        DataUtils.myDialog(mContext, "提示", "确定删除这条视频吗？", "取消", "确定", new DataUtils.MyOnClickListener() {
                            @Override
                            public void SureClick(SureDialog sureDialog) {
                                sureDialog.dismiss();
                                // The item is passed as well as the position, so delete can find
                                // the tile even if the list has shifted since the tap.
                                delete(position, item);
                            }

                            @Override
                            public void CancelClick(SureDialog sureDialog) {
                                sureDialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });

        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request; setData or setDataFail lowers it again if the
                // page comes back empty or fails.
                page++;
                // The callback reads isRefresh when the reply arrives, so it is set here, before
                // the delayed request starts.
                isRefresh = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initdata();
                    }
                }, 500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                // Load-more is off while page 1 reloads, so a pull-up cannot mix with the refresh;
                // setData turns it back on when rows arrive, setDataFail on failure.
                mAdapter.setEnableLoadMore(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initdata();
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void initData() {
        // The first request is queued on the refresh layout instead of running directly inside
        // initData.
        smart.post(new Runnable() {
            @Override
            public void run() {
                initdata();
            }
        });
    }

    /**
     * video/index with type "me" (the token's user) for the own list, otherwise with the user's
     * id as user_id.
     */
    private void initdata() {
        OkHttpUtils.PostFormBuilder post = OkHttpUtils.post()
                .url(Cofig.url("video/index"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew());
        // The own list is selected by type "me" and the token; any other list by user_id.
        if ("me".equals(type)) {
            post.addParams("type", "me");
        } else {
            post.addParams("user_id", userId);
        }
        post.addParams("page", "" + page)
                .build()
                .execute(listCallBack());
    }

    private MyCallBack3 listCallBack() {
        return new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean data, int id) {
                if ("200".equals(data.getCode())) {
                    ApiVideo info = JSON.parseObject(data.getData(), ApiVideo.class);
                    // The field isRefresh is read at reply time and passed on, deciding between
                    // replace and append.
                    setData(isRefresh, info.getData());
                } else {
                    ToastUtils.show(data.getMsg());
                    setDataFail(isRefresh);
                }
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                MyLogin.e(TAG, "视频列表接口异常" + e.toString());
                ToastUtils.show("请检查网络设置");
                setDataFail(isRefresh);
            }
        };
    }

    /**
     * video/video_praise, or video/video_unpraise when the tile is already praised.
     */
    private void praise(int position, ApiVideo.DataBean item) {
        // Any non-zero is_praise counts as praised, so the request switches to unpraise.
        boolean praised = item.getIs_praise() != 0;
        OkHttpUtils.post()
                .url(Cofig.url(praised ? "video/video_unpraise" : "video/video_praise"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("video_id", item.getId())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean data, int id) {
                        if ("200".equals(data.getCode())) {
                            item.setIs_praise(praised ? 0 : 1);
                            // Expects praise_num to hold an integer string: "12" becomes "13" on
                            // praise and "11" on unpraise.
                            item.setPraise_num((Integer.parseInt(item.getPraise_num()) + (praised ? -1 : 1)) + "");
                            // Only the tapped tile is redrawn, at the position captured when it
                            // was tapped.
                            mAdapter.notifyItemChanged(position);
                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "点赞接口异常" + e.toString());
                    }
                });
    }

    private void delete(int position, ApiVideo.DataBean item) {
        OkHttpUtils.post()
                .url(Cofig.url("video/del_video"))
                .addParams("token", MovieUtils.gettk())
                .addParams("video_id", item.getId())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean data, int id) {
                        // The server's message is shown whether or not the delete succeeded.
                        ToastUtils.show(data.getMsg());
                        if ("200".equals(data.getCode())) {
                            // The item is looked up by reference. If a refresh has since replaced
                            // the list, indexOf gives -1 and nothing is removed.
                            int index = mAdapter.getData().indexOf(item);
                            if (index >= 0) {
                                mAdapter.remove(index);
                            }
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "删除视频接口异常" + e.toString());
                    }
                });
    }

    private void setData(boolean isRefresh, List<ApiVideo.DataBean> data) {
        // A null list counts as size 0, so every branch below handles it as empty.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
            if (size > 0) {
                // Load-more comes back on only when page 1 has rows; an empty first page shows the
                // retry view instead.
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                    @Override
                    public void onClick() {
                        initdata();
                    }
                }));
            }
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            } else {
                // The empty page is asked for again on the next pull.
                page--;
            }
        }
        // A short page ends paging. With PAGE_SIZE 10, a page of 7 calls loadMoreEnd(isRefresh),
        // while a full page of 10 calls loadMoreComplete so a further pull-up is possible.
        if (size < PAGE_SIZE) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
        // Both finish calls run because the same method ends either gesture.
        smart.finishRefresh();
        smart.finishLoadMore();
    }

    private void setDataFail(boolean isRefresh) {
        if (isRefresh) {
            // A failed refresh keeps load-more enabled and offers a tap-to-retry empty view that
            // reloads the current page.
            mAdapter.setEnableLoadMore(true);
            mAdapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                @Override
                public void onClick() {
                    initdata();
                }
            }));
        } else {
            // This undoes the page++ from onLoadMore, so the next pull-up asks for the same page
            // again.
            page--;
            mAdapter.loadMoreFail();
        }
        smart.finishRefresh();
        smart.finishLoadMore();
    }
}
