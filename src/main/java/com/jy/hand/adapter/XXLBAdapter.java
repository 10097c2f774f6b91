/*
 * Binds one message-list entry (ApiXXLB.DataBean) into an item_xxlb row, laying it out by
 * new_status. The layouts cover comment and reply notices with a media thumbnail or the user's own
 * comment, a recommended-person card, and plain video or photo entries. Content marked is_del "1"
 * gets a fixed placeholder image and text. The row wires several actions: a reply button that
 * opens ActivityHFPL, a recommendation card that opens HomePageActivity, and satisfied/unsatisfied
 * buttons. Those buttons call MessageUpData, which posts to message/accept and hides the row's
 * button bar when the server answers 200. An unread dot is shown when is_read is 0.
 */
package com.jy.hand.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.activity.HomePageActivity;
import com.jy.hand.activity.message.ActivityHFPL;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.ApiXXLB;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.view.dialog.SureDialog;
import com.vondear.rxtool.view.RxToast;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class XXLBAdapter extends BaseQuickAdapter<ApiXXLB.DataBean, BaseViewHolder> {
    /**
     * These fields are not per row. Each convert call rebinds them to the views of the row
     * currently being bound, so they are only valid during that call.
     */
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_pl)
    TextView tvPl;

    @BindView(R.id.tv_img)
    ImageView tvImg;
    @BindView(R.id.iv_sp)
    ImageView ivSp;
    @BindView(R.id.etv)
    TextView tvContent;
    @BindView(R.id.tv_wdpl)
    TextView tvWdpl;
    @BindView(R.id.tv_hf)
    TextView tvHf;
    @BindView(R.id.recommend)
    RelativeLayout recommend;
    @BindView(R.id.ll_wdpl)
    LinearLayout llWdpl;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.recommend_image)
    ImageView recommendImage;
    @BindView(R.id.recommend_name)
    TextView recommendName;
    @BindView(R.id.text_hint1)
    TextView textHint1;
    @BindView(R.id.text_hint2)
    TextView textHint2;
    @BindView(R.id.iv_hd)
    ImageView ivHd;

    public XXLBAdapter() {
        super(R.layout.item_xxlb);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ApiXXLB.DataBean testBean) {
        // Binding must happen first on every convert, because every field access below would
        // otherwise target whichever row was bound last.
        ButterKnife.bind(this, helper.itemView);
        LinearLayout linearLayout = helper.getView(R.id.recommend_linear);
        TextView textView1= helper.getView(R.id.recommend_bottom1);
        TextView textView2= helper.getView(R.id.recommend_bottom2);
        MyLogin.e("pan", "+++++++++++" + testBean.getDesc());

        // The two addOnClickListener calls register iv_photo and tv_img as child-click targets, so
        // the adapter's item-child click callback receives taps on them; this adapter itself
        // handles neither.
        helper
                .setText(R.id.tv_name, testBean.getSend_name())
                .setText(R.id.etv, testBean.getDesc())
                .setText(R.id.tv_time, DateUtils.showTime(testBean.getAdd_time()))
                .addOnClickListener(R.id.iv_photo)
                .addOnClickListener(R.id.tv_img);
        String photo = testBean.getSend_photo();
        // Only a value that does not start with "http" gets the Cofig.cdns() prefix; the same rule
        // repeats below for url and photo2.
        if (!photo.startsWith("http")) {
            photo = Cofig.cdns() + photo;
        }
        DataUtils.MyGlide(mContext, ivPhoto, photo, 2, false);
        // Each case sets the visibility of llWdpl, llVideo and recommend. That is needed because
        // rows are recycled across different message types. Cases 5 and 6 also hide tvHf, while
        // cases 1 to 4 show it. The default case changes nothing.
        switch (testBean.getNew_status()) {
            case 1:
                if ("1".equals(testBean.getIs_del())) {
                    ivSp.setVisibility(View.GONE);
                    // Clearing the Glide request on tvImg first cancels any load still in flight
                    // for this recycled view. Otherwise that load could finish later and cover the
                    // deleted-content background.
                    Glide.with(mContext).clear(tvImg);
                    tvImg.setImageDrawable(null);
                    tvImg.setBackgroundResource(R.mipmap.icon_kxx);
                    tvContent.setText("原内容已被删除...");
                } else {
                    ivSp.setVisibility(View.VISIBLE);
                    String url = testBean.getUrl();
                    if (!url.startsWith("http")) {
                        url = Cofig.cdns() + url;
                    }
                    tvImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // RequestOptions.frame takes microseconds, so 4000000 decodes the still at the
                    // 4-second mark of the video URL to serve as the thumbnail. The same
                    // placeholder serves while loading and on error.
                    Glide.with(mContext)
                            .setDefaultRequestOptions(
                                    new RequestOptions()
                                            .frame(4000000)
                                            .centerCrop()
                                            .error(R.mipmap.icon_zwt)
                                            .placeholder(R.mipmap.icon_zwt))
                            .load(url)
                            .into(tvImg);
                }
                // Case 1 hides the comment block and the recommendation card, then shows the media
                // block and the reply button.
                llWdpl.setVisibility(View.GONE);
                recommend.setVisibility(View.GONE);

                llVideo.setVisibility(View.VISIBLE);
                tvHf.setVisibility(View.VISIBLE);
                tvPl.setText("评论你" + testBean.getContent());
                break;
            case 2:
                ivSp.setVisibility(View.GONE);
                tvHf.setVisibility(View.VISIBLE);
                if ("1".equals(testBean.getIs_del())) {
                    Glide.with(mContext).clear(tvImg);
                    tvImg.setImageDrawable(null);
                    tvImg.setBackgroundResource(R.mipmap.icon_kxx);
                    tvContent.setText("原内容已被删除...");
                } else {
                    String url = testBean.getUrl();
                    if (!url.startsWith("http")) {
                        url = Cofig.cdns() + url;
                    }
                    DataUtils.MyGlide(mContext, tvImg, url, 1, false);
                }
                llWdpl.setVisibility(View.GONE);
                recommend.setVisibility(View.GONE);

                llVideo.setVisibility(View.VISIBLE);
                tvPl.setText("评论你" + testBean.getContent());
                break;
            // Cases 3 and 4 share one layout. tvWdpl shows the user's own comment (desc) in white,
            // and tvPl shows the reply text.
            case 3:
            case 4:
                llWdpl.setVisibility(View.VISIBLE);
                llVideo.setVisibility(View.GONE);
                recommend.setVisibility(View.GONE);

                tvHf.setVisibility(View.VISIBLE);
                tvWdpl.setText(Html.fromHtml("我的评论：<font color='#FFFFFF'>" + testBean.getDesc() + "</font>"));
                tvPl.setText("回复了你的评论：" + testBean.getContent());
                break;
            case 5:
                //推荐
                recommend.setVisibility(View.VISIBLE);

                llVideo.setVisibility(View.GONE);
                llWdpl.setVisibility(View.GONE);
                tvHf.setVisibility(View.GONE);
                // Case 5 fills the recommendation card with the recommended person's photo and
                // name, not with the sender avatar loaded above.
                String photo2 = testBean.getPhoto();
                if (!photo2.startsWith("http")) {
                    photo2 = Cofig.cdns() + photo2;
                }
                DataUtils.MyGlide(mContext, recommendImage, photo2, 2);
                recommendName.setText(testBean.getName());
                tvPl.setText(Html.fromHtml("向你推荐了一个对象：<font color='#FFFFFF'>快和TA聊聊吧</font>"));
                // The buffer builds the intro from age, native place and education; the final
                // character, a separator, is then dropped. For example, age 25, place X and
                // education Y build "25岁丨X|Y|", which is trimmed to "25岁丨X|Y". With age alone,
                // "25岁丨" is trimmed to "25岁".
                StringBuffer stringBuffer = new StringBuffer();
                if (!TextUtils.isEmpty(testBean.getAge() + "")) {
                    stringBuffer.append(testBean.getAge() + "岁丨");
                }
                if (!TextUtils.isEmpty(testBean.getNative_place())) {
                    stringBuffer.append(testBean.getNative_place() + "|");
                }
                if (!TextUtils.isEmpty(testBean.getEducation())) {
                    stringBuffer.append(testBean.getEducation() + "|");
                }
                if (stringBuffer.toString().length() > 0) {
                    String text = stringBuffer.substring(0, stringBuffer.toString().length() - 1);
                    textHint1.setText(text);
                    textHint1.setVisibility(View.VISIBLE);
                } else {
                    textHint1.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(testBean.getLable())) {
                    textHint2.setVisibility(View.GONE);
                } else {
                    textHint2.setText(testBean.getLable());
                    textHint2.setVisibility(View.VISIBLE);
                }

                // A deleted recommendation hides the satisfied/unsatisfied bar, so no accept call
                // can be made for it.
                if("1".equals(testBean.getIs_del())){
                    linearLayout.setVisibility(View.GONE);
                }else {
                    linearLayout.setVisibility(View.VISIBLE);
                }


                break;
            case 6:
                //视频
                tvHf.setVisibility(View.GONE);
                recommend.setVisibility(View.GONE);
                // The deleted and active branches for video mirror case 1, but the reply button
                // stays hidden here.
                if ("1".equals(testBean.getIs_del())) {
                    ivSp.setVisibility(View.GONE);
                    Glide.with(mContext).clear(tvImg);
                    tvImg.setImageDrawable(null);
                    tvImg.setBackgroundResource(R.mipmap.icon_kxx);
                    tvContent.setText("原内容已被删除...");
                } else {
                    ivSp.setVisibility(View.VISIBLE);
                    String url = testBean.getUrl();
                    if (!url.startsWith("http")) {
                        url = Cofig.cdns() + url;
                    }
                    tvImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(mContext)
                            .setDefaultRequestOptions(
                                    new RequestOptions()
                                            .frame(4000000)
                                            .centerCrop()
                                            .error(R.mipmap.icon_zwt)
                                            .placeholder(R.mipmap.icon_zwt))
                            .load(url)
                            .into(tvImg);
                }
                llWdpl.setVisibility(View.GONE);
                llVideo.setVisibility(View.VISIBLE);
                tvPl.setText(testBean.getContent());
                break;
            case 7:
                //照片
                tvHf.setVisibility(View.GONE);
                ivSp.setVisibility(View.GONE);
                recommend.setVisibility(View.GONE);

                if ("1".equals(testBean.getIs_del())) {
                    Glide.with(mContext).clear(tvImg);
                    tvImg.setImageDrawable(null);
                    tvImg.setBackgroundResource(R.mipmap.icon_kxx);
                    tvContent.setText("原内容已被删除...");
                } else {
                    String url = testBean.getUrl();
                    if (!url.startsWith("http")) {
                        url = Cofig.cdns() + url;
                    }
                    DataUtils.MyGlide(mContext, tvImg, url, 1, false);
                }
                llWdpl.setVisibility(View.GONE);
                llVideo.setVisibility(View.VISIBLE);
                tvPl.setText(testBean.getContent());
                break;
            case 8:
                //评论我的
                tvHf.setVisibility(View.GONE);
                llWdpl.setVisibility(View.VISIBLE);
                llVideo.setVisibility(View.GONE);
                recommend.setVisibility(View.GONE);
                tvWdpl.setText("我的评论：" + testBean.getDesc());
                tvPl.setText(testBean.getContent());
                break;
            default:
                break;
        }
        // The click handler reads is_del at tap time from the bound bean. A deleted item only
        // shows a toast. Otherwise the extras ActivityHFPL needs to post a reply are passed along,
        // with interact_type converted to a String.
        tvHf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(testBean.getIs_del())) {
                    RxToast.success("评论已删除");
                } else {
                    // 回复评论
                    Intent intent = new Intent(mContext, ActivityHFPL.class);
                    intent.putExtra("reply_id", testBean.getReply_id());
                    intent.putExtra("remark_id", testBean.getRemark_id());
                    intent.putExtra("data_id", testBean.getData_id());
                    intent.putExtra("interact_type", testBean.getInteract_type() + "");
                    intent.putExtra("name", testBean.getSend_name());
                    mContext.startActivity(intent);
                }
            }
        });

        // The "not satisfied" button first asks for confirmation in a dialog. Only SureClick sends
        // is_accept "2"; both buttons close the dialog.
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataUtils.myDialog(mContext,
                        "提示",
                        Html.fromHtml("您确定要把红娘推荐的这个对象标记为不满意吗？<font color='#999999'>多与红娘沟通，将会获得更加精准的对象推荐哦。</font>"),
                        "取消",
                        "确定",
                        new DataUtils.MyOnClickListener() {
                            @Override
                            public void SureClick(final SureDialog mSureDialog) {
                                MessageUpData(testBean.getRelation_id(),"2",linearLayout);
                                mSureDialog.cancel();
                            }

                            @Override
                            public void CancelClick(SureDialog mSureDialog) {
                                mSureDialog.cancel();
                            }
                        });
            }
        });

        // The "satisfied" button sends is_accept "1" at once, with no confirmation.
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageUpData(testBean.getRelation_id(),"1",linearLayout);
            }
        });


        // The recommendation card opens HomePageActivity. Its user_id is passed as a String, built
        // by appending "" to the value.
        recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,HomePageActivity.class);
                intent.putExtra("user_id",testBean.getUser_id()+"");
                mContext.startActivity(intent);
            }
        });


        // The unread dot is shown only for is_read 0; any other value hides it.
        if(testBean.getIs_read()==0){
            ivHd.setVisibility(View.VISIBLE);
        }else {
            ivHd.setVisibility(View.GONE);
        }

    }

    /**
     * 推荐消息处理
     * @param relationId 消息id
     * @param isAccept  1满意,2不满意
     */
    private void MessageUpData(String relationId, String isAccept, final LinearLayout linearLayout) {
        // The form is posted with the stored token, the relation_id and is_accept. The layout
        // reference comes in as a parameter, not as a field, because the fields may point at
        // another row by the time the response arrives.
        OkHttpUtils
                .post()
                .url(Cofig.url("message/accept"))
                .addParams("token", MovieUtils.gettk())
                .addParams("relation_id", relationId)
                .addParams("is_accept", isAccept)
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        // Only code "200" hides the bar, so the user can retry after a failed
                        // reply. The server message is shown as a toast in both cases.
                        if ("200".equals(bean.getCode())) {
                            linearLayout.setVisibility(View.GONE);
                        }
                        ToastUtils.show(bean.getMsg());
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        // A transport failure shows a network-settings toast and logs the
                        // exception under TAG; the bar stays visible.
                        ToastUtils.show("请检查网络设置");
                        MyLogin.e(TAG, "推荐消息-满意 or 不满意接口异常" + e.toString());
                    }
                });
    }
}
