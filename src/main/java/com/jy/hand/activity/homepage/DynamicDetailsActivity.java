/*
 * Shows one image-and-text post chosen by the "dynamic_index" extra: its author, photos, like
 * state and a paged comment list. The user can like it, comment on it, share it or report it.
 * initdata fetches the post detail plus one comment page and rebuilds every view, while
 * addMoreComment fetches only later comment pages. Both pass their lists to setData, or call
 * setDataFail on error, and both read the shared page and isRefresh fields to decide between
 * replacing and appending. Posting or deleting a comment resets to page 1 and reloads everything
 * through initdata; liking and unliking update the post's like flag, icon and count locally.
 */
package com.jy.hand.activity.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.jianyun.baselibrary.helper.DoubleClickHelper;
import com.jy.hand.R;
import com.jy.hand.activity.index.ActivityTSLB;
import com.jy.hand.activity.login.LoginCodeActivity;
import com.jy.hand.adapter.GridPhotoAdapter;
import com.jy.hand.adapter.PLLBAdapter;
import com.jy.hand.bean.ApiMSXQ;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.tools.ShareManager;
import com.jy.hand.view.GradientColorTextView;
import com.jy.hand.view.dialog.ShareDialog;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/***
 * 图文详情页面
 */
public class DynamicDetailsActivity extends MyActivity {
    /**
     * Fields marked BindView are filled by ButterKnife with the views of those ids when the
     * activity is bound.
     */
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_ms)
    TextView tvMs;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.image_rank)
    ImageView imageRank;
    @BindView(R.id.tv_pls)
    TextView tvPls;
    @BindView(R.id.iv_xx)  // 滚动到评论区域
            ImageView ivXx;
    @BindView(R.id.tv_zs)
    TextView tvZs;
    @BindView(R.id.iv_dz)
    ImageView ivDz;
    @BindView(R.id.iv_zf)
    ImageView ivZF;
    /**
     * Measured lazily by scrollByDistance and then reused; while it is 0 it counts as not yet
     * measured.
     */
    private int nestedScrollViewTop;  // NestedScrollView距离屏幕顶部的位置
    @BindView(R.id.tv_plq)
    TextView tvPlq;
    @BindView(R.id.recyclerview2)
    RecyclerView recyclerview2;
    @BindView(R.id.text_address)
    TextView textAddress;
    @BindView(R.id.et_xpl)
    EditText etXpl;
    @BindView(R.id.tv_fb)
    GradientColorTextView tvFb;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout mSmart;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ll_dz)
    LinearLayout llDz;


    /**
     * Comment page sent with each request. Refresh, onResume and the reload after commenting or
     * deleting reset it to 1, onLoadMore raises it, and a failed later page lowers it again so the
     * next try asks for the same page.
     */
    int page = 1;
    /**
     * Page size assumed by setData: a page with fewer than 20 comments is taken as the last one.
     */
    int PAGE_SIZE = 20;
    /**
     * Tells setData and setDataFail whether a result replaces the list (true, page 1) or appends
     * to it (false). It is read when the response arrives, so it reflects the most recent refresh
     * or load-more request.
     */
    boolean isRefresh = true;

    /**
     * Holds the last non-empty text typed into etXpl; the watcher leaves it unchanged when the box
     * empties, and replyComment sends it.
     */
    String comment_content = "";
    /**
     * Read from the intent in initView and sent as dynamic_id by the detail, comment page and
     * delete requests; also given to PLLBAdapter and stored as complain_id when reporting.
     */
    String dynamic_index;//动态id
    /**
     * Post detail from the latest initdata response. It is null until that first response arrives,
     * and the like toggle, dz, quit_dz and replyComment read the post and author ids from it.
     */
    private ApiMSXQ.DataBean apiTWXQ_data;
    /**
     * Comment adapter for recyclerview2, created once in initAdapter; setData and setDataFail fill
     * it and switch its load-more footer.
     */
    PLLBAdapter mAdapter;
    /**
     * Like count shown in tvZs. initdata parses it from the server value, then each successful
     * like or unlike changes it locally by one (12 becomes 13 after dz) until the next reload
     * overwrites it.
     */
    int praise_count = 0;// 点赞数

    /**
     * Registers this activity with RxActivityTool each time the layout id is requested, then
     * returns the detail layout.
     */
    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_dynamic_details;
    }

    /**
     * Reads the extras, wires the comment box and builds the comment adapter; no request starts
     * here, because the first load comes from onResume.
     */
    @Override
    protected void initView() {
        statusBar(this, 2);
        //改变背景颜色
        tvFb.setGradientColor(R.color.start_color, R.color.end_color);
        rxTitle.setLeftFinish(this);
        Intent intent = getIntent();
        dynamic_index = intent.getStringExtra("dynamic_index");
        // A type of "me" later hides the report entry in the share dialog.
        type = intent.getStringExtra("type");

        // Switches the bottom bar between the send button and the like block depending on whether
        // the input holds text.
        etXpl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Text that is not empty shows tvFb, hides llDz and copies the text into
                // comment_content; empty text reverses the visibility but keeps comment_content as
                // it was.
                if (charSequence.length() > 0 && !RxDataTool.isEmpty(charSequence.toString())
                        ) {
                    tvFb.setVisibility(View.VISIBLE);
                    llDz.setVisibility(View.GONE);
                    comment_content = charSequence.toString();
                } else {
                    tvFb.setVisibility(View.GONE);
                    llDz.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // initAdapter passes dynamic_index to the adapter, so it must run after the extra is read.
        initAdapter();
    }

    /**
     * Reloads page 1 of the post and its comments every time the activity comes back to the
     * foreground, for example after the login or report screens opened from here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Posting to mSmart defers the load to the view's message queue instead of running it
        // inside onResume.
        mSmart.post(new Runnable() {
            @Override
            public void run() {
                page = 1;

                isRefresh = true;
                initdata();
            }
        });
    }

    /**
     * Left empty; loading happens in onResume so that it repeats whenever the activity returns.
     */
    @Override
    protected void initData() {


    }

    /**
     * The share and send branches each drop a tap that comes too soon after the last one, and send
     * a user without a token to LoginCodeActivity instead.
     */
    @OnClick({R.id.iv_dz, R.id.iv_xx, R.id.iv_zf, R.id.tv_fb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Does nothing, because initdata replaces ivDz's click listener with one that toggles
            // the like; liking therefore works only after the first detail response.
            case R.id.iv_dz:
                break;
            case R.id.iv_xx:
                // 滚动到添加评论区域
                int[] location = new int[2];
                // scrollByDistance turns the comment header's on-screen y into a scroll distance.
                tvPlq.getLocationOnScreen(location);
                scrollByDistance(location[1]);
                break;

            case R.id.iv_zf:
                if (DoubleClickHelper.isOnDoubleClick()) {
                    break;
                }
                // An empty token from MovieUtils.gettk is treated as not logged in.
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    break;
                }
                try {
                    // The share dialog opens only when a post id was passed in; any exception
                    // while building it is printed and ignored.
                    if (!RxDataTool.isEmpty(dynamic_index)) {
                        getShareDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tv_fb:
                if (DoubleClickHelper.isOnDoubleClick()) {
                    break;
                }
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    break;
                }
                // The check reads the box itself, while replyComment sends comment_content, which
                // matches the box whenever the box holds text.
                if (RxDataTool.isEmpty(etXpl.getText().toString())) {
                    RxToast.success("评论内容不能为空");
                } else {
                    //开始评论
                    replyComment();
                }
                break;


        }
    }

    //动态评论分页适配器
    private void initAdapter() {
        // The adapter takes the post id and also supplies the empty and load-more views that
        // setData uses.
        mAdapter = new PLLBAdapter(dynamic_index);
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Load more raises page and switches to append mode before the request, which is
            // delayed by 500 ms; after the first page, for example, addMoreComment asks for page
            // 2.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上滑加载
                page++;
                isRefresh = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addMoreComment();
                    }
                }, 500);
            }

            // Pull-to-refresh returns to page 1 and, after a one-second delay, reloads the whole
            // post rather than only the comments.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                page = 1;
                isRefresh = true;
                mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        initdata();
                    }
                }, 1000);
            }
        });
        // A child click on a comment deletes that comment after the double-tap and login checks;
        // the adapter decides which child views report clicks.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (DoubleClickHelper.isOnDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    return;
                }
                // position is the adapter position at click time; delComment keeps it so it can
                // remove the row once the server confirms.
                ApiMSXQ.DataBean.RemarkListBean item = mAdapter.getItem(position);
                delComment(position, item);
            }
        });
        recyclerview2.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview2.setAdapter(mAdapter);
    }

    /**
     * 动态详情（图文）
     */
    private void initdata() {
        // Requests the post detail together with comment page `page`; the response carries both
        // the post fields and remark_list.
        OkHttpUtils.post().url(Cofig.url("dynamic/dynamic_detail"))
                .addParams("token", MovieUtils.gettk())
                .addParams("dynamic_id", DataUtils.dataIsEmpty(dynamic_index))
                .addParams("page", page + "")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean baseBean, int oid) {
                        // The response's data string is parsed again as ApiMSXQ, whose own data
                        // field holds the post.
                        ApiMSXQ apiTWXQ = JSON.parseObject(baseBean.getData(), ApiMSXQ.class);
                        apiTWXQ_data = apiTWXQ.getData();
                        String url = apiTWXQ_data.getPhoto();
                        // Relative avatar paths get the base from Cofig.cdns in front, while
                        // values starting with "http" are used unchanged.
                        if (!url.startsWith("http")) {
                            url = Cofig.cdns() + url;
                        }
                        DataUtils.MyGlide(mContext, ivPhoto, url, 2, false);
                        tvName.setText(apiTWXQ_data.getName());
                        if (!RxDataTool.isEmpty(apiTWXQ_data.getDesc())
                              ) {
                            tvMs.setText(apiTWXQ_data.getDesc());
                            tvMs.setVisibility(View.VISIBLE);
                        } else {
                            tvMs.setVisibility(View.GONE);
                        }
                        tvPls.setText("评论" + apiTWXQ_data.getRemark_num());
                        tvZs.setText("赞" + apiTWXQ_data.getPraise_num());
                        tvTime.setText(DateUtils.showTime(apiTWXQ_data.getAdd_time()));
                        // praise_num arrives as a string and is parsed into the local counter; a
                        // value that is not numeric makes Integer.parseInt throw.
                        praise_count = Integer.parseInt(apiTWXQ_data.getPraise_num());

                        if (!TextUtils.isEmpty(apiTWXQ_data.getSite())) {
                            textAddress.setText(apiTWXQ_data.getSite());
                            textAddress.setVisibility(View.VISIBLE);
                        } else {
                            textAddress.setVisibility(View.GONE);
                        }

                        // Every response installs a new listener that picks dz or quit_dz from
                        // is_praise; those methods update is_praise on success, so repeated taps
                        // alternate between like and unlike.
                        ivDz.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (apiTWXQ_data.getIs_praise() == 0) {
                                    dz();
                                } else {
                                    quit_dz();
                                }
                            }
                        });

                        // 图标
                        if (apiTWXQ_data.getRank() > 1) {
                            // A rank above 1 shows the rank badge, using the same relative-path
                            // rule as the avatar; rank 1 or below hides it.
                            String rank_pic = apiTWXQ_data.getRank_pic();
                            if (!rank_pic.startsWith("http")) {
                                rank_pic = Cofig.cdns() + rank_pic;
                            }
                            MyLogin.e("pan", "rank_pic=" + rank_pic);

                            Glide.with(mContext)
                                    .load(rank_pic)
                                    .into(imageRank);
                            imageRank.setVisibility(View.VISIBLE);
                        } else {
                            imageRank.setVisibility(View.GONE);
                        }

                        // 0 shows the outline like icon; any other is_praise value shows the
                        // filled one.
                        if (apiTWXQ_data.getIs_praise() == 0) {
                            //没有点赞
                            ivDz.setImageResource(R.mipmap.icon_dianz2);
                        } else {
                            //点赞
                            ivDz.setImageResource(R.mipmap.icon_dianz2_s);
                        }
                        // 配置图文
                        String photos = apiTWXQ_data.getPhotos();
                        if (!TextUtils.isEmpty(photos)) {
                            // splitString breaks the photos string into paths. arrayList gets each
                            // path with the CDN base in front for the full-screen preview, while
                            // the grid receives the list without that base.
                            List<String> list = DataUtils.splitString(photos);

                            List<String> arrayList = new ArrayList<>();
                            arrayList.clear();
                            for (int j = 0; j < list.size(); j++) {
                                arrayList.add(Cofig.cdns() + list.get(j));
                            }
                            if (list.size() != 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                int num = 3;
                                int layout = R.layout.item_grid_photo3;
                                // Column count and item layout follow the photo count: 1 photo
                                // gives one column with item_grid_photo, 2 or 4 give two columns
                                // (so 4 forms a 2x2 grid), and 3 or 5 to 9 give three columns. Any
                                // other count keeps the default of three columns and
                                // item_grid_photo3.
                                switch (list.size()) {
                                    case 1:
                                        num = 1;
                                        layout = R.layout.item_grid_photo;
                                        break;
                                    case 2:
                                    case 4:
                                        num = 2;
                                        layout = R.layout.item_grid_photo2;
                                        break;
                                    case 3:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                        num = 3;
                                        layout = R.layout.item_grid_photo3;
                                        break;
                                }
                                recyclerview.setLayoutManager(new GridLayoutManager(mContext, num));
                                // This local adapter hides the mAdapter field only inside this
                                // block; the comment adapter is not touched.
                                GridPhotoAdapter mAdapter = new GridPhotoAdapter(layout);
                                recyclerview.setAdapter(mAdapter);
                                mAdapter.setNewData(list);
                                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Tapping a photo opens ImagePreview at that index over
                                        // the full-URL list; the preview closes on drag and shows
                                        // icon_zwt for images that fail to load.
                                        ImagePreview.getInstance()
                                                .setContext(mContext)
                                                .setIndex(position)//设置开始点击那个图片
                                                .setImageList(arrayList)
                                                .setEnableDragClose(true)
                                                .setErrorPlaceHolder(R.mipmap.icon_zwt)
                                                //设置图片加载失败显示的错误占位图
                                                .start();

                                    }
                                });
                            } else {
                                recyclerview.setVisibility(View.GONE);
                            }
                        } else {
                            recyclerview.setVisibility(View.GONE);
                        }
                        //动态评论
                        List<ApiMSXQ.DataBean.RemarkListBean> remark_list = apiTWXQ_data.getRemark_list();
                        // Passes this comment page to setData with the current isRefresh, so after
                        // a refresh it replaces the list.
                        setData(isRefresh, remark_list);
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        // A failed detail load goes down the same failure path as a failed comment
                        // page.
                        setDataFail(isRefresh);
                    }

                });
    }

    /**
     * Log tag used when a comment page request fails.
     */
    private String TAG = "DynamicDetailsActivity";

    /***
     * 评论列表,分页获取
     */
    private void addMoreComment() {
        // Requests only comment page `page`, also sending the device id from
        // MovieUtils.getImeiNew.
        OkHttpUtils.post().url(Cofig.url("dynamic/dynamic_remark_list"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("dynamic_id", DataUtils.dataIsEmpty(dynamic_index))
                .addParams("page", page + "")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean baseBean, int id) {
                        // Only code "200" counts as success; the comment array sits in the "data"
                        // field of the response's data object.
                        if ("200".equals(baseBean.getCode())) {
                            JSONObject obj = JSON.parseObject(baseBean.getData());
                            List<ApiMSXQ.DataBean.RemarkListBean> remark_list = JSON.parseArray(obj.getString("data"), ApiMSXQ.DataBean.RemarkListBean.class);
                            //动态详情的分页数据
                            setData(isRefresh, remark_list);
                        } else {
                            // Any other code undoes the increment from onLoadMore, so the next
                            // load more asks for the same page again; for example, 3 goes back to
                            // 2.
                            page--;
                            setDataFail(isRefresh);
                        }

                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        // Network errors show a toast, log the exception and roll the page back
                        // the same way.
                        ToastUtils.show("请链接网络");
                        MyLogin.e(TAG, "动态评论列表" + e.toString());
                        page--;
                        setDataFail(isRefresh);
                    }
                });
    }

    /**
     * 数据
     */
    private void setData(boolean isRefresh, List<ApiMSXQ.DataBean.RemarkListBean> data) {
        // A null list counts as size 0.
        final int size = data == null ? 0 : data.size();
        // A refresh with comments replaces the data, turns load-more back on after onRefresh
        // turned it off, and shows the comment header. A refresh with none hides the header and
        // shows an empty view that invites a first comment.
        if (isRefresh) {
            if (size > 0) {
                Logger.d("是下拉刷新");
                mAdapter.setNewData(data);
                mAdapter.setEnableLoadMore(true);
                tvPlq.setVisibility(View.VISIBLE);
            } else {
                tvPlq.setVisibility(View.GONE);
                //显示无数据界面
                View notDataView = DataView.Empty(mContext, "快来发表你的评论吧", false);
                mAdapter.setEmptyView(notDataView);
            }
        } else {
            if (size > 0) {
                // In append mode an empty page adds nothing, and the size check below then ends
                // loading.
                mAdapter.addData(data);
            }
        }
        // With PAGE_SIZE 20, a page of 20 keeps load more open, while a page of 7 calls
        // loadMoreEnd with isRefresh as its flag.
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            Logger.d("不够一页就不显示没有更多数据布局");
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            Logger.d("显示更多数据布局");
            mAdapter.loadMoreComplete();
        }
        // Both indicators are finished whichever gesture started the load, so neither spinner is
        // left running.
        mSmart.finishLoadMore();
        mSmart.finishRefresh();
    }

    /***
     * 加载失败
     */
    private void setDataFail(boolean isRefresh) {
        //显示加载失败界面
        if (isRefresh) {
            // A failed refresh turns load-more on and sets an empty view whose click calls
            // initdata again; a failed later page marks the footer as failed instead.
            mAdapter.setEnableLoadMore(true);
            View notDataView = DataView.Empty(mContext, new DataView
                    .MyOnClickListener() {
                @Override
                public void onClick() {
                    initdata();
                }
            });
            mAdapter.setEmptyView(notDataView);
        } else {
            mAdapter.loadMoreFail();
        }
        mSmart.finishLoadMore();
        mSmart.finishRefresh();

    }


    /***
     * 点赞
     */
    private void dz() {
        // Sends the post id and its author's user id. On success it marks the post liked locally,
        // shows the filled icon and adds one to praise_count without reloading; on error nothing
        // changes.
        OkHttpUtils.post().url(Cofig.url("dynamic/dynamic_praise"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("dynamic_id", apiTWXQ_data.getId()) // 动态id
                .addParams("user_id", apiTWXQ_data.getUser_id())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean baseBean, int id) {
                        apiTWXQ_data.setIs_praise(1);
                        ivDz.setImageResource(R.mipmap.icon_dianz2_s);

                        // 当前点赞数据 + 1
                        praise_count = praise_count + 1;
                        tvZs.setText("赞" + praise_count);
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {

                    }
                });
    }

    /***
     * 取消点赞
     */
    private void quit_dz() {
        // Mirrors dz against dynamic_unpraise: on success it clears is_praise, restores the
        // outline icon and subtracts one, and on error nothing changes.
        OkHttpUtils.post().url(Cofig.url("dynamic/dynamic_unpraise"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("dynamic_id", apiTWXQ_data.getId())// 动态id
                .addParams("user_id", apiTWXQ_data.getUser_id())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean baseBean, int id) {
                        apiTWXQ_data.setIs_praise(0);
                        ivDz.setImageResource(R.mipmap.icon_dianz2);

                        // 当前点赞数据 - 1
                        praise_count = praise_count - 1;
                        tvZs.setText("赞" + praise_count);
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {

                    }
                });
    }


    /****
     * 删除评论
     * @param position
     * @param bean
     */
    private void delComment(int position, ApiMSXQ.DataBean.RemarkListBean bean) {

        // Deletes the comment by its id. On success the row is removed at once, then page 1 and
        // the post are reloaded, which also refreshes the comment count in tvPls.
        OkHttpUtils.post().url(Cofig.url("dynamic/del_remark"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("remark_id", bean.getId()) //评论id
                .addParams("dynamic_id", dynamic_index) //动态id
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean baseBean, int id) {
                        // Errors are ignored, so the row stays in the list.
                        mAdapter.remove(position);
                        page = 1;
                        isRefresh = true;
                        initdata();
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {

                    }
                });

    }

    /**
     * Intent extra read in initView and compared with "me" in getShareDialog.
     */
    private String type;

    /**
     * Builds and shows a bottom-anchored share sheet at full width. The two share buttons only
     * dismiss it, the report entry opens the complaint screen, and the dialog it returns is
     * already showing.
     */
    private ShareDialog getShareDialog() {

        // Calls ShareManager.getInstance with the context before the dialog is built, without
        // keeping the returned instance.
        ShareManager.getInstance(mContext);
        final ShareDialog shareDialog = new ShareDialog(mContext, 1.0f, Gravity.BOTTOM);
        //投诉
        if (!TextUtils.isEmpty(type) && "me".equals(type)) {
            // Report is hidden when type is "me" and shown otherwise, including when type is
            // missing.
            shareDialog.getLl_jb().setVisibility(View.GONE);
        } else {
            shareDialog.getLl_jb().setVisibility(View.VISIBLE);
        }

        shareDialog.getLl_noLook().setVisibility(View.GONE);  // 屏蔽


        shareDialog.getLl_jb().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                //投诉
                PreferencesManager.getInstance().putString("complain_id", dynamic_index);
                // The post id reaches the complaint screen through PreferencesManager under
                // "complain_id", while the intent carries only type "3".
                Intent intent = new Intent(mContext, ActivityTSLB.class);
                intent.putExtra("type", "3");
                startActivity(intent);
            }
        });
        shareDialog.setWXListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog.setWXPYQListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog.setFullScreenWidth();
        shareDialog.show();
        return shareDialog;
    }

    /**
     * 评论
     */
    private void replyComment() {
        // Sends is_remark "0", the post id from the loaded detail and comment_content.
        OkHttpUtils.post().url(Cofig.url("dynamic/add_remark_dynamic"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("is_remark", "0")
                .addParams("dynamic_id", apiTWXQ_data.getId())//动态id
                .addParams("content", comment_content) //评论内容
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        // On success it shows the server message, toggles the soft keyboard,
                        // clears the box and reloads page 1; clearing the box fires the watcher,
                        // which brings the like block back.
                        RxToast.success(bean.getMsg());
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the keyboard's current state instead of forcing it
                        // hidden.
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        // Errors are ignored, so the typed text stays in the box.
                        etXpl.setText("");
                        page = 1;
                        isRefresh = true;
                        initdata();

                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                    }
                });
    }

//------------------NestedScrollView滚动到指定位置------------------------

    /***
     * 滚动到指定位置
     *
     * @param y 绝对位置
     */
    public void scrollByDistance(int y) {
        // The scroll view's screen top is measured once and reused, and the distance is the
        // target's screen y minus that top; a header at 1400 with the scroll view at 200 scrolls
        // by 1200.
        if (nestedScrollViewTop == 0) {
            int[] locationNestedScrollView = new int[2];
            nestedScrollView.getLocationOnScreen(locationNestedScrollView);
            nestedScrollViewTop = locationNestedScrollView[1];
        }

        // 获取需要滚动的距离
        int scrollBy = y - nestedScrollViewTop;

        // 使用smoothScrollBy实现滚动
        nestedScrollView.fling(scrollBy);
        // fling first starts a fling using scrollBy as its velocity, then smoothScrollBy animates
        // by the computed distance.
        nestedScrollView.smoothScrollBy(0, scrollBy);
    }
}
