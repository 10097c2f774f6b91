/*
 * Builds the user's profile tab. On each resume it checks whether MovieUtils.gettk() returns an
 * empty string. If it does, a fixed guest layout is shown with no request. Otherwise that string
 * is sent as the token to user/get_info and user/like_show, and the replies fill the header,
 * member block, balance, like-me row and photo strip. The parsed UserData is kept in the userData
 * field and shared with the single click handler, which reads it for the service, settings,
 * membership and matchmaker-application entries. Two entries start their own request chains: one
 * refetches user info to choose between a dialog and a screen, and the other checks team counts
 * before asking about an existing shop application.
 */
package com.jy.hand.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jianyun.baselibrary.helper.DoubleClickHelper;
import com.jianyun.baselibrary.helper.MMKVManager;
import com.jy.hand.MainActivity;
import com.jy.hand.R;
import com.jy.hand.activity.homepage.DynamicActivity;
import com.jy.hand.activity.homepage.VideoListActivity;
import com.jy.hand.activity.login.LoginCodeActivity;
import com.jy.hand.activity.message.LikeMeListActivity;
import com.jy.hand.activity.wode.ActivityAbout;
import com.jy.hand.activity.wode.ActivityShared;
import com.jy.hand.activity.wode.AuditActivity;
import com.jy.hand.activity.wode.CertifictionActivity;
import com.jy.hand.activity.wode.FeedBackActivity;
import com.jy.hand.activity.wode.HelpCenterActivity;
import com.jy.hand.activity.wode.LikeListActivity;
import com.jy.hand.activity.wode.MemberCenterActivity;
import com.jy.hand.activity.wode.MyBalanceActivity;
import com.jy.hand.activity.wode.MyDatumActivity;
import com.jy.hand.activity.wode.MyMarterActivity;
import com.jy.hand.activity.wode.MyMatchmakerActivity;
import com.jy.hand.activity.wode.MyUserActivity;
import com.jy.hand.activity.wode.MyUserPlatformActivity;
import com.jy.hand.activity.wode.OffilineStoreActivity;
import com.jy.hand.activity.wode.OpenShopActivity;
import com.jy.hand.activity.wode.PhotoAlbumActivity;
import com.jy.hand.activity.wode.PlatformActivity;
import com.jy.hand.activity.wode.QuestionActivity;
import com.jy.hand.activity.wode.SettingActivity;
import com.jy.hand.activity.wode.TobeMatchmakerActivity;
import com.jy.hand.activity.wode.UserDataActivity;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.LaborStatus;
import com.jy.hand.bean.a9.LikeMe;
import com.jy.hand.bean.a9.UserData;
import com.jy.hand.commom.BaseLazyLoadFragment;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.MQGlideImageLoader4;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.view.dialog.InitRedDialog;
import com.jy.hand.view.dialog.LoadingDialog;
import com.jy.hand.view.dialog.SureDialog;
import com.meiqia.meiqiasdk.imageloader.MQImage;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * onLazyLoad is left empty, so all loading comes from onResume and the pull-to-refresh handler.
 * This means data is fetched again each time the fragment resumes, not once on first display.
 */
public class FragmentWD extends BaseLazyLoadFragment {
    /**
     * Holds the last UserData parsed from a successful user/get_info reply and stays null until
     * one arrives. Both addData and lookRed overwrite it. Several click cases read it, and some of
     * them fall back to addData while it is still null.
     */
    private UserData userData;
    private LoadingDialog loadingDialog;
    /**
     * Pixel height forced onto the mTaber bar in initEvent. It is read from MMKV key "tabler", and
     * 135 is used when the key is absent.
     */
    private int tabHeight;
    /**
     * Set by setData from userData.getVip() > 0, but only on the non-matchmaker branch; the
     * matchmaker branch leaves it unchanged. The member_select case reads it to choose what goes
     * into the merchant_time extra.
     */
    private boolean isMember = false;
    /**
     * Set by setData from userData.getIs_red() > 0, true on the matchmaker branch and false
     * otherwise.
     */
    private boolean isMaker = false;
    private String TAG = "FragmentWD";
    ViewGroup.LayoutParams layoutParams;
    /**
     * Replaced by a new builder on every showRedDialog call.
     */
    private InitRedDialog.Builder builder;

    /**
     * Returns the layout resource id that the base class uses for this fragment.
     */
    @Override
    protected int setView() {
        return R.layout.fragment_wd;
    }

    /**
     * Intentionally empty; loading is driven by onResume instead.
     */
    @Override
    protected void onLazyLoad() {

    }

    @BindView(R.id.image_icon)
    ImageView imageIcon;
    @BindView(R.id.image_rank)
    ImageView imageRank;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_describe)
    TextView textDescribe;
    /**
     * The apply-to-be-matchmaker entry. Within this class only setData makes it visible, on the
     * non-matchmaker branch; both the guest state and the matchmaker branch hide it.
     */
    @BindView(R.id.text_tobe_red)
    TextView textTabeRed;
    @BindView(R.id.text_no_member)
    TextView textNoMember;
    @BindView(R.id.text_member)
    TextView textMember;
    @BindView(R.id.text_money)
    TextView textMoney;
    /**
     * Visible only in the guest state; setData hides it once profile data is applied.
     */
    @BindView(R.id.no_login)
    TextView noLogin;
    @BindView(R.id.relative_show)
    RelativeLayout relativeShow;
    @BindView(R.id.linear_image)
    LinearLayout linearImage;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.image4)
    ImageView image4;
    @BindView(R.id.image5)
    ImageView image5;
    @BindView(R.id.image6)
    ImageView image6;
    @BindView(R.id.relative_to_member)
    RelativeLayout relativeToMember;
    @BindView(R.id.linear_love)
    LinearLayout linearLove;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * setData switches its text between the renew and open-now labels depending on vip.
     */
    @BindView(R.id.member_select)
    TextView memberSelect;
    @BindView(R.id.text_show_member)
    TextView textShowMember;
    @BindView(R.id.relative_member)
    RelativeLayout relativeMember;
    @BindView(R.id.text_member_time)
    TextView textMemberTime;
    /**
     * initEvent sets its height to tabHeight.
     */
    @BindView(R.id.taber)
    LinearLayout mTaber;
    /**
     * The like-me row. Only the like_show reply changes its visibility, and the guest branch of
     * initdata leaves it as it was.
     */
    @BindView(R.id.lienar_like_me)
    LinearLayout msItem2;
    /**
     * linearBottom and linearBottom2 are shown one at a time. linearBottom is shown for
     * matchmakers, and linearBottom2 for everyone else, guests included.
     */
    @BindView(R.id.linear_bottom)
    LinearLayout linearBottom;
    @BindView(R.id.linear_bottom2)
    LinearLayout linearBottom2;
    @BindView(R.id.linear_datum)
    LinearLayout linearDatum;
    @BindView(R.id.linear_my)
    LinearLayout linearMy;
    @BindView(R.id.linear_marker)
    LinearLayout linearmArker;
    @BindView(R.id.tv_gs)
    TextView tvGs;
    @BindView(R.id.tv_tel_main)
    TextView tvTelMain;
    @BindView(R.id.tv_wz)
    TextView tvWz;

    @Override
    protected void initEvent(View view) {
        // Must run before any @BindView field is used, because the fields are null until this call
        // fills them.
        ButterKnife.bind(this, view);
        tabHeight = MMKVManager.getInstance().getInt("tabler", 135);
        // The layout params are read, changed and set back as a whole; setting the params again is
        // what makes the view use the new height.
        layoutParams = mTaber.getLayoutParams();
        layoutParams.height = tabHeight;
        mTaber.setLayoutParams(layoutParams);
        // One dialog instance is reused by every addData call. It is shown at the start of the
        // get_info request and dismissed in both of that request's callbacks.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.getTvTitle().setText("请求数据中...");
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is delayed 1000 ms. The spinner stays up until initdata clears it in
                // the guest branch or the user-info request ends with a reply or an error.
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
    public void onResume() {
        // Calls initdata on every resume, so the profile reflects any change made in the screens
        // this fragment opens once the user comes back.
        super.onResume();
        initdata();
    }

    /**
     * Chooses between two paths on whether MovieUtils.gettk() is empty. Empty gives the guest
     * path: views are set to a fixed logged-out state locally and nothing is requested. A
     * non-empty value hands off to addData, which fetches the profile.
     */
    private void initdata() {
        if (TextUtils.isEmpty(MovieUtils.gettk())) {
            // Loads the local no-login picture into the avatar, using the same drawable as
            // placeholder and error image, at high priority.
            Glide.with(mContext).load(R.mipmap.icon_no_login).apply(RequestOptions.centerCropTransform().placeholder(R.mipmap.icon_zwt).error(R.mipmap.icon_zwt)
                    .priority(Priority.HIGH)).into(imageIcon);
            noLogin.setVisibility(View.VISIBLE);
            relativeToMember.setVisibility(View.VISIBLE);
            relativeShow.setVisibility(View.GONE);
            textTabeRed.setVisibility(View.GONE);
            linearImage.setVisibility(View.GONE);
            // Guests see the not-a-member label. The member name, expiry and renew block are
            // hidden.
            textNoMember.setVisibility(View.VISIBLE);
            textShowMember.setVisibility(View.GONE);
            relativeMember.setVisibility(View.GONE);
            textMemberTime.setVisibility(View.GONE);
            // Balance shows a fixed zero in the guest state because no cash value is fetched.
            textMoney.setText("0.00");
            imageRank.setVisibility(View.GONE);
            swipe.setRefreshing(false);
            // This block matches the non-matchmaker layout that setData builds: linearBottom2 and
            // the datum, my and love rows are shown, and the matchmaker row is hidden.
            linearBottom.setVisibility(View.GONE);
            linearBottom2.setVisibility(View.VISIBLE);
            linearmArker.setVisibility(View.GONE);
            linearDatum.setVisibility(View.VISIBLE);
            linearMy.setVisibility(View.VISIBLE);
            linearLove.setVisibility(View.VISIBLE);
        } else {
            addData();
        }
    }

    /**
     * Fires two independent requests with the same token string, and they may finish in either
     * order. The get_info request drives the loading dialog, the spinner and every profile view
     * through setData. The like_show request only toggles the like-me row and touches neither the
     * dialog nor the spinner.
     */
    private void addData() {
        loadingDialog.show();
        OkHttpUtils
                .post()
                .url(Cofig.url("user/get_info"))
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    public void myError(Call call, Exception e, int requestCode) {
                        MyLogin.e("我的资料接口异常" + e.toString());
                        ToastUtils.show("请连接网络");
                        loadingDialog.dismiss();
                        swipe.setRefreshing(false);
                    }

                    @Override
                    protected void myResponse(BaseBean bean, int requestCode) {
                        // Only code "200" is parsed. Any other code shows the server's message and
                        // leaves userData and the views as they were.
                        if ("200".equals(bean.getCode())) {
                            Gson gson = new Gson();
                            // Replaces userData as a whole before setData reads from it.
                            userData = gson.fromJson(bean.getData(), UserData.class);
                            setData();
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                        // Runs after either branch, so a non-200 reply does not leave the dialog
                        // or the spinner showing.
                        loadingDialog.dismiss();
                        swipe.setRefreshing(false);
                    }
                });

        // Requests page 1 of like_show along with the device string from MovieUtils.getImeiNew().
        // Only the size of the returned list is used.
        OkHttpUtils.post()
                .url(Cofig.url("user/like_show"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("page", "1")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    public void myError(Call call, Exception e, int requestCode) {

                        // Failure is only logged, and the like-me row keeps whatever visibility it
                        // had before.
                        MyLogin.e(TAG, "喜欢我的人接口异常" + e.toString());
                    }

                    @Override
                    protected void myResponse(BaseBean bean, int requestCode) {
                        if ("200".equals(bean.getCode())) {
                            Gson gson = new Gson();
                            LikeMe likeMe = gson.fromJson(bean.getData(), LikeMe.class);
                            // The row is shown when the first page has at least one entry. For
                            // example, a size of 3 gives VISIBLE and a size of 0 gives GONE. A
                            // non-200 reply changes nothing.
                            if (likeMe.getData().size() > 0) {
                                msItem2.setVisibility(View.VISIBLE);
                            } else {
                                msItem2.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Copies userData onto the views. The main split is on is_red: a positive value gives the
     * matchmaker layout with the rank badge, and any other value gives the regular layout, which
     * is then split on vip for the member block. It finishes by rebuilding the photo strip and
     * stopping the spinner.
     */
    private void setData() {
        noLogin.setVisibility(View.GONE);
        relativeShow.setVisibility(View.VISIBLE);
        linearImage.setVisibility(View.VISIBLE);
        // Relative photo paths get the Cofig.cdns() prefix. A value that already starts with
        // "http", https included, is used unchanged. The same rule is applied to the rank badge
        // and to each album photo.
        String imgeUrl = userData.getPhoto();
        if (!imgeUrl.startsWith("http")) {
            imgeUrl = Cofig.cdns() + imgeUrl;
        }
        DataUtils.MyGlide(mContext, imageIcon, imgeUrl, 2);
        textName.setText(userData.getName());
        // Joins age, native place and education, skipping any that are empty. Each part is
        // appended with a trailing one-character separator.
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(userData.getAge())) {
            stringBuffer.append(userData.getAge() + "岁丨");
        }
        if (!TextUtils.isEmpty(userData.getNative_place())) {
            stringBuffer.append(userData.getNative_place() + "丨");
        }
        if (!TextUtils.isEmpty(userData.getEducation())) {
            stringBuffer.append(userData.getEducation() + "|");
        }
        // Every appended part ends with exactly one separator character, so cutting the last
        // character removes only the trailing one. For example, age "28", an empty native place
        // and education "BA" build "28岁丨BA|", which is shown as "28岁丨BA".
        if (stringBuffer.toString().length() > 0) {
            String string = stringBuffer.substring(0, stringBuffer.toString().length() - 1);
            textDescribe.setText(string);
            textDescribe.setVisibility(View.VISIBLE);
        } else {
            // With all three fields empty, the describe line is hidden instead of showing an empty
            // string.
            textDescribe.setVisibility(View.GONE);
        }

        textMoney.setText(DataUtils.mprice(userData.getCash()));
        // A positive is_red selects the matchmaker layout. The vip check below is never reached in
        // this branch, so the member labels and isMember keep their earlier state, while the
        // member entry block itself is hidden.
        if (userData.getIs_red() > 0) {
            isMaker = true;
            linearBottom.setVisibility(View.VISIBLE);
            linearBottom2.setVisibility(View.GONE);
            // The rank badge URL follows the same cdns prefix rule as the avatar.
            String img = userData.getRank_pic();
            if (!img.startsWith("http")) {
                img = Cofig.cdns() + img;
            }
            MyLogin.e("pan", "rank_pic=" + img);
            Glide.with(mContext).load(img).into(imageRank);
            imageRank.setVisibility(View.VISIBLE);
            imageRank.setVisibility(View.VISIBLE);
            textTabeRed.setVisibility(View.GONE);
            relativeToMember.setVisibility(View.GONE);
            linearmArker.setVisibility(View.VISIBLE);
            linearDatum.setVisibility(View.GONE);
            linearMy.setVisibility(View.GONE);
            linearLove.setVisibility(View.GONE);

        } else {
            // Regular users get the apply-to-be-matchmaker entry and the member entry block, and
            // the rank badge is hidden here. It is shown again below only for members.
            isMaker = false;
            linearBottom.setVisibility(View.GONE);
            linearBottom2.setVisibility(View.VISIBLE);
            imageRank.setVisibility(View.GONE);
            textTabeRed.setVisibility(View.VISIBLE);
            relativeToMember.setVisibility(View.VISIBLE);
            linearmArker.setVisibility(View.GONE);
            linearDatum.setVisibility(View.VISIBLE);
            linearMy.setVisibility(View.VISIBLE);
            linearLove.setVisibility(View.VISIBLE);
            // A positive vip shows the member name, the expiry line, the renew label and the rank
            // badge.
            if (userData.getVip() > 0) {
                isMember = true;
                textNoMember.setVisibility(View.GONE);
                textShowMember.setVisibility(View.VISIBLE);
                relativeMember.setVisibility(View.VISIBLE);
                textMemberTime.setVisibility(View.VISIBLE);
                memberSelect.setText("立即续费");
                textMember.setText(userData.getVip_name());
                // The expiry value "-1" is shown as a permanent label. Any other value is
                // formatted by DateUtils.timesTwo and given a due suffix.
                if ("-1".equals(userData.getVip_expire_date())) {
                    textMemberTime.setText("永久");
                } else {
                    textMemberTime.setText(DateUtils.timesTwo(userData.getVip_expire_date()) + "到期");
                }
                String img = userData.getRank_pic();
                if (!img.startsWith("http")) {
                    img = Cofig.cdns() + img;
                }
                MyLogin.e("pan", "rank_pic=" + img);
                Glide.with(mContext).load(img).into(imageRank);
                imageRank.setVisibility(View.VISIBLE);
                imageRank.setVisibility(View.VISIBLE);
            } else {
                // Non-members get the open-now label. imageRank stays hidden, as set above in this
                // branch.
                isMember = false;
                textNoMember.setVisibility(View.VISIBLE);
                memberSelect.setText("立即开通");
                textShowMember.setVisibility(View.GONE);
                relativeMember.setVisibility(View.GONE);
                textMemberTime.setVisibility(View.GONE);
            }
        }

        // The strip is rebuilt on every load, so slots filled by an earlier reply do not carry
        // over.
        addImage(userData.getPhoto_list());

        // Also stopped in the get_info callback; doing it here as well ends the spinner as soon as
        // the views are filled.
        swipe.setRefreshing(false);
    }

    /**
     * Fills the six fixed slots in order from the list. Each filled slot makes the next slot
     * visible with the placeholder image, so the first unfilled slot shows the placeholder. For
     * example, with two photos, image1 and image2 load them, image3 shows the placeholder, and
     * image4 to image6 stay hidden. With five or more photos, image1 to image5 load the first
     * five, and image6 is made visible without a drawable being set here.
     */
    private void addImage(List<UserData.PhotoListBean> photoList) {
        // Reset first: image1 gets the placeholder and the other slots hide. This is also the
        // final state for an empty list.
        image1.setVisibility(View.VISIBLE);
        image1.setImageDrawable(getResources().getDrawable(R.mipmap.no_image));
        image2.setVisibility(View.GONE);
        image3.setVisibility(View.GONE);
        image4.setVisibility(View.GONE);
        image5.setVisibility(View.GONE);
        image6.setVisibility(View.GONE);

        // Calls size() directly, so photoList must not be null when setData passes it in.
        if (photoList.size() > 0) {
            String image = photoList.get(0).getUrl();
            if (!image.startsWith("http")) {
                image = Cofig.cdns() + image;
            }
            DataUtils.MyGlide(mContext, image1, image, 1);
            image2.setImageDrawable(getResources().getDrawable(R.mipmap.no_image));
            image2.setVisibility(View.VISIBLE);
            if (photoList.size() > 1) {
                String photo = photoList.get(1).getUrl();
                if (!photo.startsWith("http")) {
                    photo = Cofig.cdns() + photo;
                }
                DataUtils.MyGlide(mContext, image2, photo, 1);
                image3.setImageDrawable(getResources().getDrawable(R.mipmap.no_image));
                image3.setVisibility(View.VISIBLE);
                if (photoList.size() > 2) {
                    String photo2 = photoList.get(2).getUrl();
                    if (!photo2.startsWith("http")) {
                        photo2 = Cofig.cdns() + photo2;
                    }
                    DataUtils.MyGlide(mContext, image3, photo2, 1);
                    image4.setImageDrawable(getResources().getDrawable(R.mipmap.no_image));
                    image4.setVisibility(View.VISIBLE);
                    if (photoList.size() > 3) {
                        String photo3 = photoList.get(3).getUrl();
                        if (!photo3.startsWith("http")) {
                            photo3 = Cofig.cdns() + photo3;
                        }
                        DataUtils.MyGlide(mContext, image4, photo3, 1);
                        image5.setImageDrawable(getResources().getDrawable(R.mipmap.no_image));
                        image5.setVisibility(View.VISIBLE);
                        if (photoList.size() > 4) {
                            String photo4 = photoList.get(4).getUrl();
                            if (!photo4.startsWith("http")) {
                                photo4 = Cofig.cdns() + photo4;
                            }
                            DataUtils.MyGlide(mContext, image5, photo4, 1);
                            image6.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }


    /**
     * One handler for every bound click. Each case first asks DoubleClickHelper.isOnDoubleClick()
     * and does nothing when that returns true. Most cases then send a user whose token string is
     * empty to LoginCodeActivity. The album, help, question, about, platform user, my user, my
     * marker, open shop and become-matchmaker cases skip that check.
     */
    @OnClick({R.id.linear_help, R.id.linear_question, R.id.linear_setting, R.id.linear_shared,
            R.id.linear_opintion, R.id.linear_about, R.id.text_help, R.id.text_question,
            R.id.text_setting, R.id.text_shared,
            R.id.text_opintion, R.id.text_about, R.id.image_icon, R.id.no_login, R.id.linear_like,
            R.id.linear_datum, R.id.linear_dynamic, R.id.linear_platform_user, R.id.linear_my_marker,
            R.id.linear_open_shop, R.id.linear_my_user, R.id.linear_store, R.id.text_store,
            R.id.member_select, R.id.image1, R.id.image2, R.id.image3,
            R.id.image4, R.id.image5, R.id.image6, R.id.linear_video_wd,
            R.id.relative_show, R.id.text_tobe_red, R.id.linear_girls, R.id.text_autonym, R.id.linear_image,
            R.id.lienar_like_me, R.id.linear_service, R.id.text_service, R.id.text_activity,
            R.id.text_look_balance, R.id.linear_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Every album slot and the strip that holds them open the same album screen, whichever
            // slot was tapped.
            case R.id.linear_image:
            case R.id.image1:
            case R.id.image2:
            case R.id.image3:
            case R.id.image4:
            case R.id.image5:
            case R.id.image6:
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    startActivity(new Intent(mContext, PhotoAlbumActivity.class));
                }
                break;
            case R.id.lienar_like_me://喜欢我的人。

                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else {

                        startActivity(new Intent(mContext, LikeMeListActivity.class));
                    }
                }
                break;
            case R.id.text_activity:

                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, PlatformActivity.class));
                    }
                }
                break;
            // The header card, avatar and no-login label share one target: login for a guest, the
            // profile data screen otherwise.
            case R.id.relative_show:
            case R.id.image_icon:
            case R.id.no_login:
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, UserDataActivity.class));
                    }
                }
                break;
            case R.id.text_help:
            case R.id.linear_help://帮助中心
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    startActivity(new Intent(mContext, HelpCenterActivity.class));
                }

                break;
            case R.id.text_question:
            case R.id.linear_question://常见问题

                if (!DoubleClickHelper.isOnDoubleClick()) {
                    startActivity(new Intent(mContext, QuestionActivity.class));
                }

                break;
            case R.id.text_service:
            case R.id.linear_service://在线客服

                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else if (userData == null) {
                        addData();
                    } else {
                        // userData holds a record from a successful get_info here; name, photo,
                        // phone and id are read from it.
                        MQImage.setImageLoader(new MQGlideImageLoader4());
                        // Client info for the customer-service SDK. The avatar gets the cdns
                        // prefix unless it already starts with "http", and the phone is passed
                        // unchanged.
                        HashMap<String, String> clientInfo = new HashMap<>();
                        clientInfo.put("name", userData.getName());
                        clientInfo.put("avatar", userData.getPhoto().startsWith("http") ? userData.getPhoto() : Cofig.cdns() + userData.getPhoto());
                        clientInfo.put("tel", userData.getPhone());
                        // The numeric user id is turned into a string and set as the customized
                        // id.
                        startActivity(new MQIntentBuilder(mContext).updateClientInfo(clientInfo).setCustomizedId(userData.getId() + "").build());
                    }
                }

                break;
            case R.id.text_setting:
            case R.id.linear_setting://设置
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else if (userData == null) {
                        addData();
                    } else {
                        // Settings receives the phone and the push flag exactly as get_info
                        // returned them.
                        Intent intent = new Intent(mContext, SettingActivity.class);
                        intent.putExtra("phone", userData.getPhone());
                        intent.putExtra("isPush", userData.getIs_push());
                        mContext.startActivity(intent);
                    }
                }

                break;
            case R.id.text_shared:
            case R.id.linear_shared:
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else {
                        startActivity(new Intent(mContext, ActivityShared.class));
                    }
                }

                break;
            case R.id.text_opintion:
            case R.id.linear_opintion://问题反馈
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else {
                        startActivity(new Intent(mContext, FeedBackActivity.class));
                    }
                }

                break;
            case R.id.text_about:
            case R.id.linear_about://关于我们
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    startActivity(new Intent(mContext, ActivityAbout.class));
                }

                break;
            case R.id.linear_like://喜欢
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else {
                        startActivity(new Intent(mContext, LikeListActivity.class));
                    }
                }
                break;
            case R.id.linear_datum://我的资料
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, MyDatumActivity.class));
                    }
                }
                break;
            case R.id.linear_dynamic://个人动态
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else {
                        // The dynamic screen and the video list screen are both given the extra
                        // type "me".
                        Intent intent = new Intent(mContext, DynamicActivity.class);
                        intent.putExtra("type", "me");
                        startActivity(intent);
                    }
                }

                break;
            case R.id.linear_video_wd:
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else {
                        Intent intent = new Intent(mContext, VideoListActivity.class);
                        intent.putExtra("type", "me");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.linear_platform_user:
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    startActivity(new Intent(mContext, MyUserPlatformActivity.class));
                }

                break;
            case R.id.text_store:
            case R.id.linear_store:
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else {
                        startActivity(new Intent(mContext, OffilineStoreActivity.class));
                    }
                }

                break;
            case R.id.linear_my_user://我的会员
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    startActivity(new Intent(mContext, MyUserActivity.class));
                }
                break;
            case R.id.linear_girls:
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else {
                        // lookRed fetches user info again instead of reading the cached userData,
                        // so the referrer check uses the server's current value.
                        lookRed();
                    }
                }

                break;
            case R.id.linear_my_marker://我的红娘
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    startActivity(new Intent(mContext, MyMarterActivity.class));
                }

                break;
            case R.id.linear_open_shop://开通门店
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    // openOfficeShop decides the destination after a server round-trip; the tap
                    // itself does not navigate.
                    openOfficeShop();
                }

                break;
            case R.id.text_tobe_red://申请成为红娘
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    // The realName extra is true when userData has a non-empty real name. This
                    // case reads userData directly, and setData is the only code here that makes
                    // this entry visible.
                    Intent intent = new Intent(mContext, TobeMatchmakerActivity.class);
                    if (TextUtils.isEmpty(userData.getReal_name())) {
                        intent.putExtra("realName", false);
                    } else {
                        intent.putExtra("realName", true);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.text_autonym://实名认证

                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else {
                        // A non-empty real name is taken to mean verification is already done, so
                        // only a toast is shown instead of opening the verification screen.
                        if (TextUtils.isEmpty(userData.getReal_name())) {
                            startActivity(new Intent(mContext, CertifictionActivity.class));
                        } else {
                            ToastUtils.show("您已完成实名认证了");
                        }
                    }
                }

                break;

            case R.id.text_look_balance://查看收益
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else {
                        startActivity(new Intent(mContext, MyBalanceActivity.class));
                    }
                }

                break;
            case R.id.member_select://开通或续费会员
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else if (userData == null) {
                        addData();
                    } else {
                        // Both branches open the member center with the same name and raw photo
                        // path; the photo is passed without the cdns prefix. The merchant_time
                        // extra carries the expiry string for members and "0" for non-members.
                        if (isMember) {
                            Intent intent = new Intent(mContext, MemberCenterActivity.class);
                            intent.putExtra("merchant_time", userData.getVip_expire_date());
                            intent.putExtra("userName", userData.getName());
                            intent.putExtra("userImage", userData.getPhoto());
                            startActivity(intent);

                        } else {
                            Intent intent = new Intent(mContext, MemberCenterActivity.class);
                            intent.putExtra("merchant_time", "0");
                            intent.putExtra("userName", userData.getName());
                            intent.putExtra("userImage", userData.getPhoto());
                            startActivity(intent);
                        }
                    }
                }

                break;
            // Only guests are sent anywhere; for a logged-in user this tap does nothing.
            case R.id.linear_login:
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    if (TextUtils.isEmpty(MovieUtils.gettk())) {
                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    }

                }
                break;
        }
    }

    /**
     * Refetches user/get_info and overwrites userData, then branches on referrer_red: 0 opens the
     * dialog through showRedDialog, and any other value opens MyMatchmakerActivity. Unlike addData
     * it shows no loading dialog and does not call setData, so the views are not refreshed from
     * the new data. A non-200 reply is ignored without any message.
     */
    private void lookRed() {
        OkHttpUtils
                .post()
                .url(Cofig.url("user/get_info"))
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    public void myError(Call call, Exception e, int requestCode) {
                        MyLogin.e("我的资料接口异常");
                        ToastUtils.show("请连接网络");
                    }

                    @Override
                    protected void myResponse(BaseBean bean, int requestCode) {
                        if ("200".equals(bean.getCode())) {
                            Gson gson = new Gson();
                            userData = gson.fromJson(bean.getData(), UserData.class);
                            if (userData.getReferrer_red() == 0) {
                                showRedDialog();
                            } else {
                                startActivity(new Intent(mContext, MyMatchmakerActivity.class));
                            }
                        }
                    }
                });
    }

    /**
     * A two-step check. merchant/check_apply returns count and need_count. If count has reached
     * need_count, a second request to merchant/exsit_apply decides the next screen; otherwise a
     * dialog shows the shortfall. For example, count 3 and need 5 give the dialog with "3/5",
     * while count 5 and need 5 go on to the second request.
     */
    private void openOfficeShop() {
        OkHttpUtils
                .post()
                .url(Cofig.url("merchant/check_apply"))
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    public void myError(Call call, Exception e, int requestCode) {
                        ToastUtils.show("请检查网络配置");
                        MyLogin.e(TAG, "申请开通门店接口异常" + e.toString());
                    }

                    @Override
                    protected void myResponse(BaseBean bean, int requestCode) {
                        if ("200".equals(bean.getCode())) {
                            JSONObject jsonObject = JSON.parseObject(bean.getData());
                            // Both values are read as strings and parsed. A missing or non-numeric
                            // value makes Integer.parseInt throw NumberFormatException inside the
                            // callback.
                            int count = Integer.parseInt(jsonObject.getString("count"));
                            int needCount = Integer.parseInt(jsonObject.getString("need_count"));
                            if (count >= needCount) {
                                OkHttpUtils
                                        .post()
                                        .url(Cofig.url("merchant/exsit_apply"))
                                        .addParams("token", MovieUtils.gettk())
                                        .build()
                                        .execute(new MyCallBack3(mContext, false, false) {
                                            @Override
                                            public void myError(Call call, Exception e, int requestCode) {
                                                MyLogin.e(TAG, "请求审核进度异常" + e.toString());
                                            }

                                            @Override
                                            protected void myResponse(BaseBean bean, int requestCode) {
                                                MyLogin.e("pan", "劳工审核进度data" + bean);
                                                // Code 200 opens OpenShopActivity. Code 601 clears
                                                // the session and sends the user to login. Any other
                                                // code is parsed as a LaborStatus to choose between
                                                // the audit screen and a toast.
                                                if (bean.getCode().equals("200")) {
                                                    startActivity(new Intent(mContext, OpenShopActivity.class));
                                                } else if ("601".equals(bean.getCode())) {
                                                    // The stored TOKEN and IMID strings are blanked
                                                    // before any screen is restarted.
                                                    PreferencesManager.getInstance().putString("TOKEN", "");
                                                    PreferencesManager.getInstance().putString("IMID", "");
                                                    // When the host is MainActivity, the static instance
                                                    // is finished if it is set and a fresh MainActivity
                                                    // is started. Otherwise the host activity itself is
                                                    // finished. Login is then started in both cases.
                                                    if (mContext instanceof MainActivity) {
                                                        if (MainActivity.instance != null) {

                                                            MainActivity.instance.finish();
                                                        }
                                                        mContext.startActivity(new Intent(mContext, MainActivity.class));
                                                    } else {
                                                        ((Activity) mContext).finish();
                                                    }
                                                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                                                } else {
                                                    LaborStatus laborStatus = new Gson().fromJson(bean.getData(), LaborStatus.class);
                                                    // Status 1 or 3 opens the audit screen, and any
                                                    // other status shows the already-applied toast.
                                                    if (laborStatus.getStatus() == 1 || laborStatus.getStatus() == 3) {
                                                        startActivity(new Intent(mContext, AuditActivity.class));
                                                    } else {
                                                        ToastUtils.show("您已申请过门店");
                                                    }

                                                }
                                            }
                                        });
                            } else {
                                showDialogOpenOffice(count, needCount);
                            }
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * The message shows the current count over need_count; for example, 3 and 5 give "3/5".
     * Confirm opens the share screen and then closes the dialog, and cancel only closes it.
     */
    private void showDialogOpenOffice(int count, int needCount) {
        DataUtils.myDialog(
                mContext,
                "提示",
                "团队内红娘人数达到" + needCount + "个才能申请开通门店，您的团队红娘数量：" + count + "/" + needCount,
                "稍后再说",
                "立即前往邀请",
                new DataUtils.MyOnClickListener() {
                    @Override
                    public void SureClick(SureDialog SureDialog) {
                        startActivity(new Intent(mContext, ActivityShared.class));
                        SureDialog.cancel();
                    }

                    @Override
                    public void CancelClick(SureDialog SureDialog) {
                        SureDialog.cancel();
                    }
                }
        );
    }

    /**
     * Creates a new InitRedDialog builder against the host activity on each call, keeps it in
     * builder and shows it at once.
     */
    private void showRedDialog() {
        builder = new InitRedDialog.Builder(getActivity());
        builder.show();

    }

}
