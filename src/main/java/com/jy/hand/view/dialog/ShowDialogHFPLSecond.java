/*
 * Shows one comment with its paged list of replies in a dialog, and lets the user like or unlike
 * that comment and post a reply to it or to one of its replies. initview inflates and binds the
 * layout, wires the listeners and posts the first initdata call. initdata fetches a page for the
 * remark id in mComment_index, redraws the header from the returned remark, and hands the reply
 * list to setData or setDataFail. The page and isRefresh fields are shared by refresh, load-more
 * and the two post methods, which set them before each fetch. The type and reply_id fields are set
 * by the write-comment icon and by item taps, and they decide which post method the send button
 * calls.
 */
package com.jy.hand.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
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
import com.jy.hand.R;
import com.jy.hand.activity.login.LoginCodeActivity;
import com.jy.hand.adapter.HFPLLBAdapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.ApiHFPLLB;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.helper.MyLogin;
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

public class ShowDialogHFPLSecond extends RDialog{

    /**
     * Holds the last parsed list response and is null until the first fetch succeeds. The send
     * button returns early while it is null, and the like and reply calls read the remark and its
     * video id from it.
     */
    ApiHFPLLB apiHFPLLB;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_zs)
    TextView tvZs;
    @BindView(R.id.tv_xx)
    ImageView tvXx;
    @BindView(R.id.et_xpl)
    EditText etXpl;
    @BindView(R.id.tv_fb)
    GradientColorTextView tvFb;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_hfs)
    TextView tvHfs;
    HFPLLBAdapter mAdapter;
    /**
     * 1-based page number sent with each list request. Load-more increments it, refresh resets it
     * to 1, a successful post also resets it to 1, and a failed load-more decrements it again.
     */
    int page = 1;
    /**
     * A page with fewer items than this is treated as the last page.
     */
    int PAGE_SIZE = 20;
    /**
     * Tells setData whether a response replaces the list (true) or is appended (false). It is read
     * when the response arrives, not when the request is sent.
     */
    boolean isRefresh = true;
    /**
     * 1 posts a reply to the top comment; 2 posts a reply to the reply whose id is in reply_id.
     * Any other value makes the send button do nothing.
     */
    private int type = 1;
    private String reply_id;//回复评论的评论id
    /**
     * Remark id sent with the list, like, unlike and post requests. Only the constructor that
     * takes comment_index assigns it.
     */
    private String mComment_index;

    public ShowDialogHFPLSecond(Context context, float dimAmount, int thme) {
        super(context, dimAmount, thme);

        initview();
    }

    public ShowDialogHFPLSecond(Context context, int thme ) {
        super(context, thme);

        initview();
    }

    public ShowDialogHFPLSecond(Context context,int thme,String comment_index ) {
        super(context, thme);

        mComment_index = comment_index;


        initview();
    }

    public ShowDialogHFPLSecond(Context context, boolean b, DialogInterface.OnCancelListener cancelListener) {
        super(context, b, cancelListener);

        initview();
    }

    private void initview() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.show_dialog_hfpllb_second, null);
        // Fills the @BindView fields from the inflated view. initAdapter and all the listeners
        // below depend on these fields, so this call must come first.
        ButterKnife.bind(this, view);
        initAdapter();
        tvFb.setGradientColor(R.color.start_color,R.color.end_color);

        // The first fetch is posted to the refresh layout's queue instead of being called
        // directly, so it runs after construction has finished.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                initdata();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //屏幕
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no token, the login screen opens instead of sending a post.
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    //未登录
                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    return;
                }

                // Nothing is posted until a page has loaded, because both post methods read the
                // video id from apiHFPLLB.
                if (apiHFPLLB == null) {
                    return;
                }

                if (type == 1) {
                    replyComment();
                } else if (type == 2){
                    replyComment2();
                }
            }
        });

        tvXx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to replying to the top comment and restores the default hint. This
                // undoes an item tap that set type to 2.
                type = 1;
                etXpl.setHint("写评论...");
            }
        });

        etXpl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the input holds text that RxDataTool does not consider empty, the send
                // button replaces the write-comment icon. Clearing the input, as each successful
                // post does, swaps them back.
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

        // The content view is set only after every bound view has been configured.
        setContentView(view);
    }

    private void initAdapter() {
        mAdapter = new HFPLLBAdapter();
        // Load-more advances page and appends the result; refresh resets to page 1 and replaces
        // the list. Each delays its fetch through a new Handler, by 500 ms and 1000 ms
        // respectively.
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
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
            public void onRefresh(RefreshLayout refreshlayout) {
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
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.setAdapter(mAdapter);
        // Tapping a reply switches to reply-to-reply mode. It stores the reply's id in reply_id
        // for replyComment2, puts the reply's name in the hint and toggles the soft keyboard.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ApiHFPLLB.DataBean test = (ApiHFPLLB.DataBean) adapter.getItem(position);
                //回复列表

                type = 2;
                reply_id = test.getId()+"";
                etXpl.setHint("回复："+test.getName());
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
                inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);

            }
        });
    }


    /**
     * Example: a refresh returning 20 items replaces the list, enables load-more and calls
     * loadMoreComplete, since 20 is not below PAGE_SIZE. A later load-more returning 7 items
     * appends them and calls loadMoreEnd(false). A refresh returning nothing sets the empty view
     * without clearing any existing items.
     */
    private void setData(boolean isRefresh, List<ApiHFPLLB.DataBean> data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            if (size > 0) {
                Logger.d("是下拉刷新");
                mAdapter.setNewData(data);
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.setEmptyView(DataView.Empty(mContext, "快来发表你的评论吧", false));
            }

        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
        // Both finish calls run on every path, so whichever indicator is active stops.
        mSwipeRefreshLayout.finishLoadMore();
        mSwipeRefreshLayout.finishRefresh();
    }
    /**
     * A failed refresh shows an empty view whose click retries initdata with the current page and
     * mode. A failed load-more undoes the page++ so the next attempt asks for the same page.
     */
    private void setDataFail(boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setEnableLoadMore(true);
            mSwipeRefreshLayout.finishRefresh();
            mAdapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                @Override
                public void onClick() {
                    initdata();
                }
            }));
        } else {
            mAdapter.loadMoreFail();
            page--;
            mSwipeRefreshLayout.finishLoadMore();
        }

    }

    private void initdata() {
        // Sends the token, remark id and page number. On success the whole response replaces
        // apiHFPLLB, and the header is redrawn from it on every load, including load-more.
        OkHttpUtils.post()//
                .url(Cofig.url("video/video_reply_list"))
                .addParams("token", MovieUtils.gettk())
                .addParams("remark_id",  mComment_index)
                .addParams("page", "" + page)
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean successBean, int id) {

                        apiHFPLLB = JSON.parseObject(successBean.getData(), ApiHFPLLB.class);
                        ApiHFPLLB.VideoRemarkBean video_remark = apiHFPLLB.getVideo_remark();
                        String logo = video_remark.getPhoto();
                        // A photo path not starting with "http" is prefixed with Cofig.cdns(); one
                        // that does is used as it is.
                        if(!logo.startsWith("http")){
                            logo= Cofig.cdns()+logo;
                        }
                        DataUtils.MyGlide(mContext, ivPhoto, logo, 2);
                        tvName.setText(video_remark.getName());
                        tvContent.setText(video_remark.getContent());

                        tvTime.setText(DateUtils.timedate2(video_remark.getAdd_time()));
                        tvZs.setText(video_remark.getPraise_num() + "");
                        // A reply count of zero shows no text instead of "0 replies".
                        if (video_remark.getRemark_num() == 0) {
                            tvHfs.setText("");
                        } else {
                            tvHfs.setText(video_remark.getRemark_num() + "条回复");
                        }

                        // This listener is replaced on every load. It chooses like or unlike from
                        // video_remark's is_praise at the moment of the tap.
                        tvZs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (video_remark.getIs_praise() == 0) {
                                    //点赞
                                    dz();
                                } else {
                                    //取消点赞
                                    quit_dz();
                                }
                            }
                        });

                        // The initial icon follows is_praise. The like and unlike responses later
                        // set icon_dianz3_s and icon_dianz3 instead.
                        if (video_remark.getIs_praise() == 0) {
                            //未点赞
                            Drawable img = mContext.getResources().getDrawable(R.mipmap.icon_dianz);
                            tvZs.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                        } else {
                            Drawable img = mContext.getResources().getDrawable(R.mipmap.icon_dianz_s);
                            tvZs.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                        }


                        List<ApiHFPLLB.DataBean> data = apiHFPLLB.getData();
                        // Passes the isRefresh value current when the response arrives, set by
                        // whichever action triggered this fetch.
                        setData(isRefresh, data);
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        setDataFail(isRefresh);
                    }
                });
    }

    //点赞评论
    private void dz() {
        // Posts a like for the remark in mComment_index with the token and device id and a fixed
        // type of "1". On error nothing changes on screen.
        OkHttpUtils.post()//
                .url(Cofig.url("video/remark_praise"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("remark_id", mComment_index)
                .addParams("type", "1")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean successBean, int id) {
                        // Marks the remark as liked so the next tap on the count calls quit_dz.
                        apiHFPLLB.getVideo_remark().setIs_praise(1);
                        Drawable img = mContext.getResources().getDrawable(R.mipmap.icon_dianz3_s);
                        tvZs.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                        // The count shown after liking is praise_num plus one (3 becomes 4), and
                        // it is written back to praise_num.
                        int praise = Integer.parseInt(apiHFPLLB.getVideo_remark().getPraise_num() + "");
                        praise = praise + 1;
                        apiHFPLLB.getVideo_remark().setPraise_num(praise + "");
                        tvZs.setText(praise + "");
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {

                    }
                });
    }

    //取消点赞
    private void quit_dz() {
        // Mirrors dz against the unpraise endpoint, with the same parameters.
        OkHttpUtils.post()//
                .url(Cofig.url("video/remark_unpraise"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("remark_id", mComment_index)
                .addParams("type", "1")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean successBean, int id) {
                        // Marks the remark as not liked so the next tap likes it again.
                        apiHFPLLB.getVideo_remark().setIs_praise(0);
                        Drawable img = mContext.getResources().getDrawable(R.mipmap.icon_dianz3);
                        tvZs.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                        // The count shown after unliking is praise_num minus one (4 becomes 3),
                        // and it is written back.
                        int praise = Integer.parseInt(apiHFPLLB.getVideo_remark().getPraise_num() + "");
                        praise = praise - 1;
                        apiHFPLLB.getVideo_remark().setPraise_num(praise + "");
                        tvZs.setText(praise + "");
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {

                    }
                });
    }

    //评论
    private void replyComment() {
        // Posts the input text as a reply to the top comment, with the video id from the last
        // loaded remark. Unlike replyComment2, it sends no video_reply_id.
        OkHttpUtils.post()//
                .url(Cofig.url("video/add_remark_video"))
                .addParams("token", MovieUtils.gettk())
                .addParams("is_remark", "1")
                .addParams("content", etXpl.getText().toString())
                .addParams("video_id", apiHFPLLB.getVideo_remark().getVideo_id() + "")
                .addParams("video_remark_id", mComment_index)
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean successBean, int id) {
                        // Clearing the input also fires the text watcher, which hides the send
                        // button again.
                        etXpl.setText("");

                        // Reloads the first page so the header counts and list include the new
                        // comment.
                        page = 1;
                        isRefresh = true;
                        initdata();
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                    }
                });
    }

    //针对评论回复
    private void replyComment2() {
        MyLogin.e("pan", "评论回复");
        // Sends the same request as replyComment plus video_reply_id, taken from the reply tapped
        // last.
        OkHttpUtils.post()//
                .url(Cofig.url("video/add_remark_video"))
                .addParams("token", MovieUtils.gettk())
                .addParams("content", etXpl.getText().toString())
                .addParams("is_remark", "1")
                .addParams("video_id", apiHFPLLB.getVideo_remark().getVideo_id() + "")
                .addParams("video_remark_id", mComment_index)
                .addParams("video_reply_id", reply_id)
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean successBean, int id) {
                        // type stays 2 after success, so the next send also answers the same reply
                        // until the write-comment icon is tapped.
                        etXpl.setText("");

                        // Reloads the first page, as replyComment does, so the header count and
                        // the list include the new reply.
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
