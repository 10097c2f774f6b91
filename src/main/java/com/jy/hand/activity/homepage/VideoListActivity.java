package com.jy.hand.activity.homepage;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.ApiSPLIST;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.jy.hand.tools.RxActivityTool;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 视频列表: one user's videos in a grid. type "me" lists the token's own videos; any other type
 * lists the videos of the "userId" extra. A tap plays the video in VideoActivity.
 */
public class VideoListActivity extends MyActivity {
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;

    private VideoGridAdapter mAdapter;
    /**
     * Pages start at 1; a page shorter than PAGE_SIZE is the last one.
     */
    int page = 1, PAGE_SIZE = 10;
    /**
     * True makes setData replace the list, false makes it append.
     */
    boolean isRefresh = true;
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

        mAdapter = new VideoGridAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ApiSPLIST.DataBean item = mAdapter.getItem(position);
                Intent intent = new Intent(mContext, VideoActivity.class);
                intent.putExtra("video_index", item.getId());
                intent.putExtra("type", "me".equals(type) ? "me" : "other");
                startActivity(intent);
            }
        });

        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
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
        if ("me".equals(type)) {
            OkHttpUtils.post()
                    .url(Cofig.url("video/index"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("device", MovieUtils.getImeiNew())
                    .addParams("type", "me")
                    .addParams("page", "" + page)
                    .build()
                    .execute(listCallBack());
        } else {
            OkHttpUtils.post()
                    .url(Cofig.url("video/index"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("device", MovieUtils.getImeiNew())
                    .addParams("user_id", userId)
                    .addParams("page", "" + page)
                    .build()
                    .execute(listCallBack());
        }
    }

    private MyCallBack3 listCallBack() {
        return new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean data, int id) {
                if ("200".equals(data.getCode())) {
                    ApiSPLIST info = JSON.parseObject(data.getData(), ApiSPLIST.class);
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

    private void setData(boolean isRefresh, List<ApiSPLIST.DataBean> data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
            if (size > 0) {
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
        if (size < PAGE_SIZE) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
        smart.finishRefresh();
        smart.finishLoadMore();
    }

    private void setDataFail(boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setEnableLoadMore(true);
            mAdapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                @Override
                public void onClick() {
                    initdata();
                }
            }));
        } else {
            page--;
            mAdapter.loadMoreFail();
        }
        smart.finishRefresh();
        smart.finishLoadMore();
    }

    /**
     * One cell per video: its first frame, description and praise count.
     */
    class VideoGridAdapter extends BaseQuickAdapter<ApiSPLIST.DataBean, BaseViewHolder> {

        VideoGridAdapter() {
            super(R.layout.item_video_grid);
        }

        @Override
        protected void convert(BaseViewHolder holder, ApiSPLIST.DataBean item) {
            ImageView imageCover = holder.getView(R.id.image_cover);
            String video = item.getVideo();
            // Relative paths get the CDN prefix, as in VideoActivity.
            if (video != null && !video.startsWith("http")) {
                video = Cofig.cdns() + video;
            }
            DataUtils.MyGlide(mContext, imageCover, video, 0);
            holder.setText(R.id.text_desc, item.getDesc())
                    .setText(R.id.text_praise, DataUtils.dataIsEmpty(item.getPraise_num()) + "赞");
        }
    }
}
