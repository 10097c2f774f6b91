/*
 * Shows one comment of a post at the top, with a paged list of its replies underneath, and lets
 * the user like or unlike that comment and post replies. initdata loads a page from
 * dynamic_reply_list, fills the header from dynamic_remark and passes the rows to setData or, on
 * failure, to setDataFail. page and isRefresh are set by the refresh and load-more listeners and
 * decide which page is fetched and whether it replaces or extends the list. The parsed response is
 * kept in apiHFPLLB, which the like and reply requests read. type is set by tvXx and by tapping a
 * reply, and it picks whether sending answers the header comment or that reply.
 */
package com.jy.hand.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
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
import com.jianyun.baselibrary.helper.DoubleClickHelper;
import com.jy.hand.R;
import com.jy.hand.activity.login.LoginCodeActivity;
import com.jy.hand.adapter.HFPLLBAdapter2;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.ApiHFPLLB2;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxui.view.dialog.RxDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class ShowDialogHFPL extends RxDialog {

    /**
     * page is 1-based and sent with each list request; isRefresh tells setData whether a response
     * replaces the list (true) or is appended to it (false).
     */
    int page = 1;
    /**
     * Not sent to the server; setData only compares each response's size with it to decide whether
     * more pages exist.
     */
    int PAGE_SIZE = 20;
    boolean isRefresh = true;


    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_zs)
    TextView tvZs;
    @BindView(R.id.tv_hfs)
    TextView tvHfs;


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.et_xpl)
    EditText etXpl;
    @BindView(R.id.tv_fb)
    TextView tvFb;
    @BindView(R.id.tv_xx)
    ImageView tvXx;
    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * Id of the reply last tapped in the list, sent as dynamic_reply_id when type is 2.
     */
    private String comment_index = "";
    /**
     * mDynamic_id goes out as dynamic_id on replies, and mComment_index as remark_id on list and
     * like requests; only the four-argument constructor sets them.
     */
    private String mDynamic_id;

    private String mComment_index;

    public ShowDialogHFPL(Context context, float widthRatio, int heightRatio) {
        super(context, widthRatio, heightRatio);
        initview();
    }

    public ShowDialogHFPL(Context context, int themeResId) {
        super(context, themeResId);
        initview();
    }


    public ShowDialogHFPL(Context context, int themeResId, String mDynamic_id, String mComment_index) {
        super(context, themeResId);
        this.mDynamic_id = mDynamic_id;
        this.mComment_index = mComment_index;
        initview();
    }


    public ShowDialogHFPL(Context context, boolean cancelable, OnCancelListener cancelListener) {

        super(context, cancelable, cancelListener);
        initview();

    }

    private void initview() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.show_dialog_hfpllb, null);
        ButterKnife.bind(this, view);

        // The adapter has to exist before the first load, because setData writes into it.
        initAdapter();

        // Posting defers the first load to the main thread's queue, so it runs after initview has
        // finished and setContentView has attached the layout.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                initdata();
            }
        });

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps are dropped so that one reply isn't sent twice.
                if (DoubleClickHelper.isOnDoubleClick()) {
                    return;
                }

                // Without a token, the user is sent to the login screen and nothing is posted.
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    return;
                }

                // type 1 answers the header comment and type 2 the tapped reply; any other value
                // does nothing.
                if (type == 1) {
                    replyComment();
                } else if (type == 2) {
                    replyComment2();
                }

            }
        });

        tvXx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvXx is visible only while the input is empty (see the watcher below), so this
                // switches back to answering the header comment before typing starts.
                type = 1;
                etXpl.setHint("写评论...");
            }
        });

        etXpl.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text swaps tvXx for the send button; clearing the field, as a successful
                // reply does, swaps them back.
                if (s.length() > 0 && !RxDataTool.isEmpty(s.toString())) {
                    tvXx.setVisibility(View.GONE);
                    tvFb.setVisibility(View.VISIBLE);
                } else {
                    tvXx.setVisibility(View.VISIBLE);
                    tvFb.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        setContentView(view);
    }

    HFPLLBAdapter2 mAdapter;
    /**
     * 1 until a reply is tapped; only tvXx sets it back to 1.
     */
    private int type = 1;

    private void initAdapter() {
        mAdapter = new HFPLLBAdapter2();

        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; setDataFail steps it back if this load
                // fails.
                page++;
                isRefresh = false;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        initdata();
                    }
                }, 500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                // Load-more is switched off while page restarts at 1; setData turns it back on
                // when the refresh returns rows, and setDataFail turns it on when the refresh
                // fails.
                mAdapter.setEnableLoadMore(false);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        initdata();
                    }
                }, 1000);
            }
        });

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ApiHFPLLB2.DataBean bean = mAdapter.getItem(position);

                // Tapping a reply makes sending answer that reply: its id goes into comment_index
                // and its name into the hint.
                type = 2;
                comment_index = bean.getId() + "";
                Logger.d(comment_index);
                etXpl.setHint("回复：" + bean.getName());

                // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

    }


    /**
     * Serves both gestures, so it ends both the refresh and the load-more animations; null data
     * counts as zero rows.
     */
    private void setData(boolean isRefreshfinal, List<ApiHFPLLB2.DataBean> data) {
        int size = data == null ? 0 : data.size();
        if (isRefreshfinal) {
            if (size > 0) {
                Logger.d("是下拉刷新");
                // A refresh with rows replaces the whole list and re-enables load-more. A refresh
                // with none only sets the empty view asking for a first comment, and a load-more
                // with none adds nothing.
                mAdapter.setNewData(data);
                mAdapter.setEnableLoadMore(true);//重新开启加载
            } else {
                mAdapter.setEmptyView(DataView.Empty(mContext, "快来发表你的评论吧", false));
            }
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // A short page is taken as the last one: a response of 20 rows calls loadMoreComplete so
        // another page may be requested, while 7 rows, or 0, ends load-more.
        if (size < PAGE_SIZE) {
            //如果是加载的最后一页，结束加载更多
            mAdapter.loadMoreEnd(isRefreshfinal);
        } else {
            //不是最后一页，判断是否还有下一页
            mAdapter.loadMoreComplete();
        }
        mSwipeRefreshLayout.finishRefresh();
        mSwipeRefreshLayout.finishLoadMore();
    }

    private void setDataFail(boolean isRefreshfinal) {
        // A failed refresh shows an empty view whose tap reruns initdata with the current page and
        // isRefresh.
        if (isRefreshfinal) {
            mAdapter.setEnableLoadMore(true);//重新开启加载
            mAdapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                @Override
                public void onClick() {
                    initdata();
                }
            }));
        } else {
            // Undoes the increment made in onLoadMore: if page 3 fails, page goes back to 2 and
            // the next load-more asks for 3 again.
            page--;
            mAdapter.loadMoreFail();
        }
        mSwipeRefreshLayout.finishRefresh();
        mSwipeRefreshLayout.finishLoadMore();
    }

    private void initdata() {
        OkHttpUtils.post().url(Cofig.url("dynamic/dynamic_reply_list"))
                .addParams("token", MovieUtils.gettk())
                .addParams("remark_id", mComment_index)
                .addParams("page", page + "")
                .build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean bean, int id) {

                // Kept in the field so that dz, quit_dz and the reply requests can read the header
                // comment after this callback returns.
                apiHFPLLB = JSON.parseObject(bean.getData(), ApiHFPLLB2.class);

                ApiHFPLLB2.DynamicRemarkBean dynamicRemarkBean = apiHFPLLB.getDynamic_remark();

                String s = dynamicRemarkBean.getPhoto();
                // relative paths get the CDN prefix, full URLs are used as they are
                if (!s.startsWith("http")) {
                    s = Cofig.cdns() + s;
                }
                DataUtils.MyGlide(mContext, ivPhoto, s, 2);

                tvName.setText(dynamicRemarkBean.getName());
                tvContent.setText(dynamicRemarkBean.getContent());
                tvTime.setText(DateUtils.showTime(dynamicRemarkBean.getAdd_time()));
                tvZs.setText(dynamicRemarkBean.getPraise_num());
                // A count of "0" shows nothing; otherwise "5", for example, shows "5条回复".
                if ("0".equals(dynamicRemarkBean.getRemark_num())) {
                    tvHfs.setText("");
                } else {
                    tvHfs.setText(dynamicRemarkBean.getRemark_num() + "条回复");
                }

                // The listener is replaced on every response and reads is_praise from the remark
                // parsed here: 0 sends a like, and any other value sends an unlike.
                tvZs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickHelper.isOnDoubleClick()) {
                            return;
                        }

                        if (TextUtils.isEmpty(MovieUtils.gettk())) {
                            mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                            return;
                        }

                        //点赞
                        if (dynamicRemarkBean.getIs_praise() == 0) {
                            dz();
                        } else {
                            quit_dz();
                        }
                    }
                });


                // is_praise 0 means not yet liked and shows the plain icon; any other value shows
                // the selected one.
                if (dynamicRemarkBean.getIs_praise() == 0) {
                    Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.icon_dianz);
                    tvZs.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                } else {
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_dianz_s);
                    tvZs.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }


                List<ApiHFPLLB2.DataBean> list = apiHFPLLB.getData();
                // The header is filled before the rows, so both come from the same response.
                setData(isRefresh, list);
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                // Failures go to setDataFail with the mode of the request that failed.
                setDataFail(isRefresh);
            }

        });
    }


    /**
     * Null until the first successful list response; replyComment checks for that.
     */
    ApiHFPLLB2 apiHFPLLB;

    private void dz() {
        // type is sent as "1" for both like and unlike.
        OkHttpUtils.post().url(Cofig.url("dynamic/remark_praise"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("remark_id", mComment_index)
                .addParams("type", "1")
                .build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean bean, int id) {

                // On success the state is changed locally instead of reloaded: is_praise becomes 1
                // and a praise_num of "12" becomes "13". praise_num must be a decimal integer
                // string, or parseInt throws.
                apiHFPLLB.getDynamic_remark().setIs_praise(1);
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_dianz3_s);
                tvZs.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                int zans = Integer.parseInt(apiHFPLLB.getDynamic_remark().getPraise_num() + "");
                zans = zans + 1;
                apiHFPLLB.getDynamic_remark().setPraise_num(zans + "");
                tvZs.setText(zans + "");
            }

            // A failed like leaves the icon and the count as they were.
            @Override
            public void myError(Call call, Exception e, int id) {

            }

        });
    }

    private void quit_dz() {
        OkHttpUtils.post().url(Cofig.url("dynamic/remark_unpraise"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("remark_id", mComment_index)
                .addParams("type", "1")
                .build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean bean, int id) {

                // Mirror of dz: is_praise becomes 0 and a count of "13" drops to "12".
                apiHFPLLB.getDynamic_remark().setIs_praise(0);
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_dianz3);
                tvZs.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                int zans = Integer.parseInt(apiHFPLLB.getDynamic_remark().getPraise_num() + "");
                zans = zans - 1;
                apiHFPLLB.getDynamic_remark().setPraise_num(zans + "");
                tvZs.setText(zans + "");

            }

            @Override
            public void myError(Call call, Exception e, int id) {

            }

        });
    }


    private void replyComment() {
        // The request needs the header comment's id, which exists only after a successful list
        // load.
        if (apiHFPLLB == null) {
            return;
        }
        // Posts the input text as a reply to the header comment; is_remark is "1" in both reply
        // requests.
        OkHttpUtils.post().url(Cofig.url("dynamic/add_remark_dynamic"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("content", etXpl.getText().toString())
                .addParams("is_remark", "1")
                .addParams("dynamic_id", mDynamic_id)
                .addParams("dynamic_remark_id", apiHFPLLB.getDynamic_remark().getId())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        // Clearing the input brings tvXx back through the watcher, and the list
                        // reloads from page 1 so the new reply appears.
                        etXpl.setText("");
                        page = 1;
                        isRefresh = true;
                        initdata();
                    }

                    // A failed reply keeps the input text, so the user can send it again.
                    @Override
                    public void myError(Call call, Exception e, int id) {
                    }
                });

    }

    private void replyComment2() {
        // Same request as replyComment plus dynamic_reply_id. apiHFPLLB is set here, because type
        // 2 is set only by tapping a list item, and items come only from a successful list
        // response.
        OkHttpUtils.post().url(Cofig.url("dynamic/add_remark_dynamic"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("content", etXpl.getText().toString())
                .addParams("is_remark", "1")
                .addParams("dynamic_id", mDynamic_id)
                .addParams("dynamic_remark_id", apiHFPLLB.getDynamic_remark().getId())
                .addParams("dynamic_reply_id", comment_index)
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        // type stays 2 after success, so the next send answers the same reply
                        // until tvXx is tapped.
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


}
