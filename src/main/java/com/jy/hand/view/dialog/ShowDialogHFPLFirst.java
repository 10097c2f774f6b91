/*
 * A bottom-sheet style dialog that lists one video's comments page by page, posts a new comment
 * and deletes a tapped one, all through POST requests. Construction inflates and binds the layout,
 * wires the refresh, load-more and input listeners, then queues the first fetch. Every fetch runs
 * through initdata, which reads the shared page and isRefresh fields when its response arrives and
 * passes the result to setData or setDataFail. Posting and deleting reset both fields and reload
 * page one. Closing is handed to an OnDismissListener, which must be set before the close views
 * are tapped because their handlers call it directly.
 */
package com.jy.hand.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jy.hand.R;
import com.jy.hand.activity.login.LoginCodeActivity;
import com.jy.hand.adapter.SPPLLBAdapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.ApiTWXQ;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.jy.hand.view.GradientColorTextView;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxtool.RxDataTool;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class ShowDialogHFPLFirst extends RDialog {


    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.et_xpl)
    EditText etXpl;
    SPPLLBAdapter mAdapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_hfs)
    TextView tvHfs;
    @BindView(R.id.tv_xx)
    ImageView tvXx;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_fb)
    GradientColorTextView tvFb;
    /**
     * One-based page to request: load-more adds one, refresh, post and delete reset it to 1, and a
     * failed load-more subtracts one again so a retry asks for the same page.
     */
    int page = 1;
    /**
     * Only compared against the size of a response to decide whether more pages exist; it is not
     * sent to the server.
     */
    int PAGE_SIZE = 20;
    /**
     * Chooses replace versus append in setData and setDataFail, read when the response arrives
     * rather than when the request was sent.
     */
    boolean isRefresh = true;
    ApiTWXQ apiTWXQ;
    /**
     * Sent as video_id; only the three-argument constructor sets it, so with the other
     * constructors it stays null.
     */
    private String video_index;

    public ShowDialogHFPLFirst(Context context, float dimAmount, int mAlpha) {
        super(context, dimAmount, mAlpha);
        initview();
    }

    public ShowDialogHFPLFirst(Context context, int mAlpha) {
        super(context, mAlpha);
        initview();
    }

    public ShowDialogHFPLFirst(Context context, int mAlpha, String video_index) {
        super(context, mAlpha);
        this.video_index = video_index;
        initview();
    }

    public ShowDialogHFPLFirst(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initview();
    }


    private void initview() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.show_dialog_hfpllb_first, (ViewGroup) null);
        ButterKnife.bind(this, inflate);
        initAdapter();
        tvFb.setGradientColor(R.color.start_color, R.color.end_color);
        // Deferring through post lets the constructor finish before the first request for page 1
        // goes out.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                initdata();
            }
        });

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the backdrop area or the back arrow does nothing but notify the
                // listener.
                onDismissListener.onDismissClick();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismissListener.onDismissClick();
            }
        });
        tvFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a token the login screen opens instead and the dialog stays as it is.
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                } else {
                    replyComment();
                }
            }
        });
        tvXx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the hint changes; typed text and the list are left alone.
                etXpl.setHint("写评论...");
            }
        });
        etXpl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing one character shows the send button and hides the other icon; erasing
                // back to nothing reverses it.
                if (s.length() > 0 && !RxDataTool.isEmpty(s.toString())) {
                    tvXx.setVisibility(View.GONE);
                    tvFb.setVisibility(View.VISIBLE);
                } else {
                    tvXx.setVisibility(View.VISIBLE);
                    tvFb.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The content view is set only after every bound view has its listeners.
        setContentView(inflate);
    }

    private void initAdapter() {
        mAdapter = new SPPLLBAdapter();

        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: on page 2 this asks for 3 after half a second; if that fails
                // setDataFail puts it back to 2.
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
                // Load-more stays off until the first page settles; setData turns it back on for a
                // non-empty result and setDataFail on a failure.
                mAdapter.setEnableLoadMore(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initdata();
                    }
                }, 1000);


            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.setAdapter(mAdapter);
        // Any child-view click inside a row is handled as a delete of that row's comment.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ApiTWXQ.DataBean item = (ApiTWXQ.DataBean) adapter.getItem(position);
                delComment(position, item);
            }
        });
    }

    private void setData(boolean isRefresh, List<ApiTWXQ.DataBean> data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            if (size > 0) {
                Logger.d("是下拉刷新");
                mAdapter.setNewData(data);
                mAdapter.setEnableLoadMore(true);
            } else {
                // The adapter's rows are not replaced here, so an empty first page only sets the
                // empty view.
                mAdapter.setEmptyView(DataView.Empty(mContext, "快来发表你的评论吧",
                        false));
            }
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }

        }
        // Example: a refresh returning 7 items calls loadMoreEnd(true), a load-more returning 0
        // calls loadMoreEnd(false), and exactly 20 items leave load-more open.
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
        // Both are finished whichever gesture started the request.
        mSwipeRefreshLayout.finishRefresh();
        mSwipeRefreshLayout.finishLoadMore();
    }

    private void setDataFail(boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setEnableLoadMore(true);
            mSwipeRefreshLayout.finishRefresh();
            // The retry view reruns initdata with whatever page and isRefresh hold at that moment.
            mAdapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                @Override
                public void onClick() {
                    initdata();
                }
            }));
        } else {
            // Undoes the increment made in onLoadMore.
            page--;
            mAdapter.loadMoreFail();
            mSwipeRefreshLayout.finishLoadMore();
        }
    }

    private void initdata() {
        // Sends the token, video id and current page; the callback shows the total count in the
        // header and passes the page's items on.
        OkHttpUtils.post().url(Cofig.url("video/video_remark_list")).addParams("token", MovieUtils.gettk()).addParams("video_id", DataUtils.dataIsEmpty(video_index)).addParams("page", "" + page).build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean bean, int id) {
                // The parsed response is kept in a field; only this callback reads it.
                apiTWXQ = JSON.parseObject(bean.getData(), ApiTWXQ.class);
                tvHfs.setText(apiTWXQ.getCount() + "条评论");
                List<ApiTWXQ.DataBean> data = apiTWXQ.getData();
                setData(isRefresh, data);
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                setDataFail(isRefresh);
            }
        });
    }

    private void delComment(int position, ApiTWXQ.DataBean bean) {
        // Sends the comment id with type 1; on success the row is removed at the position captured
        // when it was clicked, and on error nothing happens, so the row stays.
        OkHttpUtils.post().url(Cofig.url("video/del_remark")).addParams("token", MovieUtils.gettk()).addParams("remark_id", "" + bean.getId()).addParams("video_id", video_index).addParams("type", "1").build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean body, int id) {
                // The row is removed locally first, then the list is reloaded from the first page.
                mAdapter.remove(position);
                page = 1;
                isRefresh = true;
                // The reload replaces the whole list with page one.
                initdata();
            }


            @Override
            public void myError(Call call, Exception e, int id) {

            }
        });
    }


    private void replyComment() {
        // Posts the input's raw text as content with is_remark 0; on error nothing happens and the
        // typed text stays in the box.
        OkHttpUtils.post().url(Cofig.url("video/add_remark_video")).addParams("token", MovieUtils.gettk()).addParams("is_remark", "0").addParams("video_id", video_index).addParams("content", etXpl.getText().toString()).build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean body, int id) {
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                // Clearing the text fires the watcher, which hides the send button again.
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


    /**
     * Callback used when the dialog wants to close; the listener decides whether to dismiss it.
     */
    public interface OnDismissListener {
        void onDismissClick();
    }

    public OnDismissListener onDismissListener;

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }


}
