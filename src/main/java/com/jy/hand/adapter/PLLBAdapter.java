/*
 * Binds the comments (RemarkListBean) of one dynamic into item_pllb: author, praise count,
 * content, relative time and reply count. Each row wires three actions: a reply dialog for the
 * comment, a praise toggle that posts to the server and updates the bean, and, only for other
 * users' comments, an avatar tap that opens their home page. The shared ButterKnife fields are
 * re-pointed at the current row at the start of every convert, and listeners are set again on each
 * bind because rows are recycled. tv_delete is a child-click target handled by the adapter's
 * owner.
 */
package com.jy.hand.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jianyun.baselibrary.helper.DoubleClickHelper;
import com.jy.hand.R;
import com.jy.hand.activity.HomePageActivity;
import com.jy.hand.activity.login.LoginCodeActivity;
import com.jy.hand.bean.ApiMSXQ;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.view.dialog.ShowDialogHFPL;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 评论列表
 */
public class PLLBAdapter extends BaseQuickAdapter<ApiMSXQ.DataBean.RemarkListBean, BaseViewHolder> {


    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_zs)
    TextView tvZs;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_hfs)
    TextView tvHfs;
    /**
     * The dynamic id given to the constructor. Every reply dialog opened from this list is created
     * with this id and the comment's id.
     */
    private String mDynamic_id;

    public PLLBAdapter(String dynamic_id) {
        super(R.layout.item_pllb);
        mDynamic_id = dynamic_id;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApiMSXQ.DataBean.RemarkListBean item) {
        // The position is captured at bind time and passed to dz/quit_dz; after the server replies
        // only the row that now holds the bean is refreshed.
        int position = helper.getLayoutPosition();
        // Must come before the field-based calls below. Otherwise they would style and wire the
        // previously bound row's views.
        ButterKnife.bind(this, helper.itemView);
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_zs, "" + item.getPraise_num()).
                setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, DateUtils.showTime(item.getAdd_time()))
                .addOnClickListener(R.id.tv_delete);
        // Colours are set again on every bind so that recycled rows do not keep another style.
        tvName.setTextColor(mContext.getResources().getColor(R.color.hint_color));
        tvContent.setTextColor(mContext.getResources().getColor(R.color.white));
        tvTime.setTextColor(mContext.getResources().getColor(R.color.hint_color));
        tvHfs.setTextColor(mContext.getResources().getColor(R.color.rgb666));
        // A reply count of "0" shows plain 回复 with the highlighted background. Any other value
        // shows the count before 回复 on the grey background.
        if ("0".equals(item.getRemark_num())) {
            tvHfs.setText("回复");
            tvHfs.setBackgroundResource(R.drawable.yuanjiao_zhuti_10);
        } else {
            tvHfs.setText(item.getRemark_num() + "回复");
            tvHfs.setBackgroundResource(R.drawable.yuanjiao_hui_10_2);
        }
        // For another user's comment (is_self 0), the delete text is hidden and the avatar opens
        // HomePageActivity with that user_id. For the viewer's own comment, delete is shown.
        if (item.getIs_self() == 0) {
            tvDelete.setVisibility(View.GONE);
            ivPhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, HomePageActivity.class);
                    intent.putExtra("user_id", item.getUser_id());
                    mContext.startActivity(intent);
                }
            });
        } else {
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setText("删除");
            // The listener is cleared because a recycled row may still carry the home-page
            // listener from another user's comment.
            ivPhoto.setOnClickListener(null);
        }
        // Each tap builds a new full-screen reply dialog bound to mDynamic_id and this comment's
        // id.
        tvHfs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowDialogHFPL showDialogYJFK = new ShowDialogHFPL(mContext,
                        R.style.ActionSheetDialogStyle, mDynamic_id, item.getId());
                showDialogYJFK.setFullScreen();
                showDialogYJFK.show();
            }
        });

        // A relative avatar path is prefixed with Cofig.cdns(), and an http URL is used as-is.
        String icon = item.getPhoto();
        if (!icon.startsWith("http")) {
            icon = Cofig.cdns() + icon;
        }
        DataUtils.MyGlide(mContext, ivPhoto, icon, 2, false);

        tvZs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps for which isOnDoubleClick returns true are ignored. With no token stored,
                // the login screen opens instead of a request being sent.
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else {
                        // The current is_praise value chooses the request: 0 sends a praise, any
                        // other value sends an unpraise.
                        if (item.getIs_praise() == 0) {
                            dz(position, item);
                        } else {
                            quit_dz(position, item);
                        }
                    }
                }
            }
        });

        // Icon and text colour follow is_praise. After a successful toggle, setData rebinds the
        // row and this block shows the new state.
        if (item.getIs_praise() == 0) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_dianz3);
            tvZs.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvZs.setTextColor(mContext.getResources().getColor(R.color.hint_color));
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_dianz3_s);
            tvZs.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvZs.setTextColor(mContext.getResources().getColor(R.color.zhuti));
        }
    }

    // 点赞
    private void dz(final int position, final ApiMSXQ.DataBean.RemarkListBean item) {
        // Posts remark_id with type 1 to dynamic/remark_praise. On success, is_praise becomes 1
        // and the string count goes up by one (for example "12" to "13"). myError is empty, so a
        // failed request leaves the bean and the row as they were.
        OkHttpUtils
                .post()
                .url(Cofig.url("dynamic/remark_praise"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("remark_id", item.getId())
                .addParams("type", "1")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {

                    @Override
                    protected void myResponse(BaseBean baseBean, int id) {
                        item.setIs_praise(1);
                        int a = Integer.parseInt("" + item.getPraise_num()) + 1;
                        item.setPraise_num("" + a);
                        // The bean is looked up again by indexOf because rows may have moved since
                        // the tap.
                        int index = getData().indexOf(item);
                        if (index >= 0) {
                            setData(index, item);
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                    }
                });
    }

    // 取点赞
    private void quit_dz(final int position, final ApiMSXQ.DataBean.RemarkListBean item) {
        // Mirror of dz, posting to dynamic/remark_unpraise. On success, is_praise becomes 0 and
        // the count drops by one (for example "13" to "12"). A failure changes nothing.
        OkHttpUtils
                .post()
                .url(Cofig.url("dynamic/remark_unpraise"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("remark_id", item.getId())
                .addParams("type", "1")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {

                    @Override
                    protected void myResponse(BaseBean baseBean, int id) {
                        item.setIs_praise(0);
                        // praise_num is stored as a string, so it is parsed, decremented and
                        // written back as text.
                        int a = Integer.parseInt("" + item.getPraise_num()) - 1;
                        item.setPraise_num("" + a);
                        int index = getData().indexOf(item);
                        if (index >= 0) {
                            setData(index, item);
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                    }
                });
    }
}
