/*
 * Shows a membership purchase screen. The header comes from intent extras, or from a
 * "user/get_info" request when no photo was passed. initData loads the plan data from "vip/index"
 * and maps the user's rank to one of five tabs. Choosing a tab calls getMemberType, which rebuilds
 * the plan row and rights grid, and showType, which moves the tab marker. The fields type (current
 * tab), select (chosen plan position), selectIndex and selectPrice are shared between these steps
 * and read by the pay button, which forwards the chosen plan to ConfirmPaymentActivity.
 */
package com.jy.hand.activity.wode;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.adapter.DredgeAdapter1;
import com.jy.hand.adapter.DredgeAdapter2;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.PayRules;
import com.jy.hand.bean.a9.UserData;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.dialog.InitShowDialog;
import com.jy.hand.view.dialog.SureDialog;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MemberCenterActivity extends MyActivity {

    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    /**
     * Plans belonging to the current tab, filtered from payRules' vip list. adapter1 gets this
     * same list instance and indexes into it by position.
     */
    private List<PayRules.VipListBean> payRulesList = new ArrayList<>();
    /**
     * Rights belonging to the current tab. The list is cleared and refilled on each tab change,
     * then handed to adapter2.
     */
    private List<PayRules.RankRightListBean> rankRightList = new ArrayList<>();
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.recycler2)
    RecyclerView recycler2;
    private DredgeAdapter1 adapter1;
    private DredgeAdapter2 adapter2;
    /**
     * Position in payRulesList of the highlighted plan. It stays -1 until getMemberType first
     * runs, which keeps the pay button inert until plan data has arrived.
     */
    private int select = -1;
    @BindView(R.id.text_money)
    TextView textMoney;
    @BindView(R.id.text_money_sale)
    TextView textMoneySale;
    private PayRules payRules;

    @BindView(R.id.image_icon)
    ImageView imageIcon;
    @BindView(R.id.text_nick_name)
    TextView textNickName;
    @BindView(R.id.text_member)
    TextView textMember;
    /**
     * Current tab, 1 to 5. getMemberType uses it as a one-based index into rank_list (type - 1).
     */
    private int type = 1;
    /**
     * Each tab has one marker image; showType keeps exactly one of them visible for tabs 1 to 5.
     */
    @BindView(R.id.select_item11)
    ImageView selectItem1;
    @BindView(R.id.select_item21)
    ImageView selectItem2;
    @BindView(R.id.select_item31)
    ImageView selectItem3;
    @BindView(R.id.select_item41)
    ImageView selectItem4;
    @BindView(R.id.select_item51)
    ImageView selectItem5;

    private Intent intent;
    /**
     * Value of the "merchant_time" extra. "0" and "-1" are special cases; any other value is
     * formatted by DateUtils.timesTwo as an expiry date.
     */
    private String time;
    private String userName;
    private String userPhoto;
    /**
     * Money and id of the chosen plan, sent to the payment screen as "pay_money" and "pay_index".
     * Both are empty until getMemberType picks a plan.
     */
    private String selectPrice = "";
    private String selectIndex = "";

    /**
     * Static handle to the latest instance, set in initView and cleared in onDestroy.
     */
    public static MemberCenterActivity instance;

    @Override
    protected int getLayoutId() {
        // Registers this activity with RxActivityTool while the layout id is being requested.
        RxActivityTool.addActivity(this);
        return R.layout.activity_member_center;
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still points to this instance, so a newer instance
        // that already replaced it keeps its reference.
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    protected void initView() {

        statusBar(this, 2);
        instance = this;
        rxTitle.setLeftFinish(this);

        // Plans scroll in one horizontal row, and rights are laid out four per row.
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler2.setLayoutManager(new GridLayoutManager(this, 4));
        // adapter2 is created once and only its data is swapped later. adapter1, by contrast, is
        // rebuilt on each tab change because it receives the selected position in its constructor.
        adapter2 = new DredgeAdapter2();
        recycler2.setAdapter(adapter2);

        intent = getIntent();
        time = intent.getStringExtra("merchant_time");

        userName = intent.getStringExtra("userName");
        userPhoto = intent.getStringExtra("userImage");
        // Without a photo extra, the name and photo are shown only after the profile response
        // arrives. Otherwise the extras are used right away.
        if (TextUtils.isEmpty(userPhoto)) {
            OkHttpUtils
                    .post()
                    .url(Cofig.url("user/get_info"))
                    .addParams("token", MovieUtils.gettk())
                    .build()
                    .execute(new MyCallBack3(mContext, false, true) {
                        @Override
                        protected void myResponse(BaseBean bean, int id) {
                            if ("200".equals(bean.getCode())) {
                                UserData userData = new Gson().fromJson(bean.getData(), UserData.class);
                                userName = userData.getName();
                                userPhoto = userData.getPhoto();
                                // Relative paths get the Cofig.cdns() prefix. Values starting with
                                // "http", including "https", are used unchanged.
                                if (!userPhoto.startsWith("http"))
                                    userPhoto = Cofig.cdns() + userPhoto;
                                DataUtils.MyGlide(MemberCenterActivity.this, imageIcon, userPhoto, 2);
                                textNickName.setText(userName);
                            } else {
                                ToastUtils.show(bean.getMsg());
                            }
                        }

                        @Override
                        public void myError(Call call, Exception e, int id) {
                            MyLogin.e("我的资料接口异常" + e.toString());
                            ToastUtils.show("请连接网络");
                        }
                    });

        } else {
            if (!userPhoto.startsWith("http")) userPhoto = Cofig.cdns() + userPhoto;
            DataUtils.MyGlide(this, imageIcon, userPhoto, 2);
            textNickName.setText(userName);
        }


        MyLogin.e("pan", "time = " + time);
        // "0" shows the invite dialog and the registered-member label. "-1" shows the permanent
        // label, and any other value shows a formatted expiry date. For every value except "0",
        // getMemberType later rewrites this label with the rank name in front.
        switch (time) {
            case "0":
                showDialogHint();
                textMember.setText("注册会员");
                break;
            case "-1":
                textMember.setText("年费到期时间：永久");
                break;
            default:
                textMember.setText(DateUtils.timesTwo(time) + "到期");
                break;
        }


    }

    private void showDialogHint() {
        // SureClick opens ActivityShared and closes this screen. CancelClick only dismisses the
        // dialog and leaves the purchase screen open.
        DataUtils.myDialog(this, "提示", "邀请好友可免费获取会员权益", "仍要开通", "邀请好友", new DataUtils.MyOnClickListener() {
            @Override
            public void SureClick(SureDialog dialog) {
                mContext.startActivity(new Intent(mContext, ActivityShared.class));
                dialog.cancel();
                finish();
            }

            @Override
            public void CancelClick(SureDialog dialog) {
                dialog.cancel();
            }
        });
    }

    public String TAG = "MemberCenterActivity";

    @Override
    protected void initData() {
        OkHttpUtils
                .post()
                .url(Cofig.url("vip/index"))
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        if ("200".equals(bean.getCode())) {
                            Gson gson = new Gson();
                            payRules = gson.fromJson(bean.getData(), PayRules.class);

                            // Ranks 1 and 2 both open tab 1, and ranks 3 to 6 open tabs 2 to 5.
                            // For example, rank 4 gives type 3, which reads rank_list position 2.
                            // Any other rank keeps the current type, which starts at 1.
                            switch (payRules.getInfo().getRank()) {
                                case 1:
                                case 2:
                                    type = 1;
                                    break;
                                case 3:
                                    type = 2;
                                    break;
                                case 4:
                                    type = 3;
                                    break;
                                case 5:
                                    type = 4;
                                    break;
                                case 6:
                                    type = 5;
                                    break;
                                default:
                                    break;
                            }
                            // Both calls run inside the callback, so payRules is already assigned
                            // when getMemberType reads it.
                            showType(type);
                            getMemberType(type);
                        } else {
                            RxToast.info(bean.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        MyLogin.e(TAG, "VIP页面基本数据接口异常" + e.toString());
                    }
                });
    }

    /**
     * Rebuilds the header, the plan row and the rights grid for tab `type`. Does nothing until
     * payRules is set.
     */
    private void getMemberType(int type) {
        // Tab clicks that arrive before "vip/index" has answered do nothing.
        if (payRules == null) return;
        //最上边标题
        for (int i = 0; i < payRules.getRank_list().size(); i++) {
            // Finds the rank_list entry whose rank_index equals the user's rank and puts its name
            // before the expiry text. When time is "0", the label set in initView is left as it
            // is.
            if (payRules.getInfo().getRank() == payRules.getRank_list().get(i).getRank_index()) {
                if (!"0".equals(time))
                    if ("-1".equals(time)) {
                        textMember.setText(payRules.getRank_list().get(i).getRank_name() + " 年费到期时间：永久");
                    } else {
                        textMember.setText(payRules.getRank_list().get(i).getRank_name() + " " + DateUtils.timesTwo(time) + " 到期");
                    }
            }
        }

        //选择等级
        payRulesList.clear();
        for (int i = 0; i < payRules.getVip_list().size(); i++) {
            // The rank_list entry at position type - 1 supplies a rank_index, and the vip_list
            // items whose rank_id equals it are kept. For example, tab 3 compares against
            // rank_list.get(2).
            if (payRules.getVip_list().get(i).getRank_id() == payRules.getRank_list().get(type - 1).getRank_index()) {
                payRulesList.add(payRules.getVip_list().get(i));
            }
        }
        //默认选中第一个的类型权益
        select = 0;
        for (int i = 0; i < payRulesList.size(); i++) {
            //与会员等级对比
            if (payRulesList.get(i).getId() == payRules.getInfo().getVip()) {
                select = i;
                selectIndex = payRulesList.get(i).getId() + "";
                selectPrice = payRulesList.get(i).getMoney();
            }
        }

        // A new adapter is built so that the highlighted plan matches select for the newly
        // filtered list.
        adapter1 = new DredgeAdapter1(payRulesList, this, select);
        recycler.setAdapter(adapter1);
        textMoney.setText("￥" + DataUtils.mprice(payRulesList.get(select).getMoney()));
        // The discount is original_money minus money, parsed as ints. For example, "300" and "198"
        // give "102", which is passed to DataUtils.mprice. Both values must be integer strings, or
        // parseInt throws.
        textMoneySale.setText("已优惠￥" + DataUtils.mprice("" + (Integer.parseInt(payRulesList.get(select).getOriginal_money())
                - Integer.parseInt(payRulesList.get(select).getMoney()))));

        // These are reassigned from select even when no plan matched the user's vip, so switching
        // tabs always replaces the previous tab's choice.
        selectIndex = payRulesList.get(select).getId() + "";
        selectPrice = payRulesList.get(select).getMoney();
        adapter1.setOnItemClickListenr(new DredgeAdapter1.onItemClickListenr() {
            @Override
            public void setItem(int i) {
                // A plan tap updates the same three fields that the pay button reads, then
                // recomputes price and discount with the formula above.
                select = i;
                selectIndex = payRulesList.get(i).getId() + "";
                selectPrice = payRulesList.get(i).getMoney();
                textMoney.setText("￥" + DataUtils.mprice(payRulesList.get(i).getMoney()));
                textMoneySale.setText("已优惠￥" + DataUtils.mprice("" + (Integer.parseInt(payRulesList.get(select).getOriginal_money())
                        - Integer.parseInt(payRulesList.get(select).getMoney()))));
            }
        });

        //权益
        rankRightList.clear();
        for (int i = 0; i < payRules.getRank_right_list().size(); i++) {
            // Rights are filtered by the same rank_index that was used for the plans, so the grid
            // always belongs to the shown tab.
            if (payRules.getRank_right_list().get(i).getRank_id() == payRules.getRank_list().get(type - 1).getRank_index()) {
                rankRightList.add(payRules.getRank_right_list().get(i));
            }
        }

        MyLogin.e("pan", "获取权益数据个数" + rankRightList.size());
        adapter2.setNewData(rankRightList);
        // The listener reads adapter2.getData() at click time, so the position resolves against
        // whatever tab's rights are currently shown.
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                InitShowDialog dialog1 = new InitShowDialog(mContext, 1.0f, Gravity.CENTER);
                dialog1.setFullScreenWidth();
                PayRules.RankRightListBean rankListBean = adapter2.getData().get(position);
                String desc_photo = rankListBean.getDesc_photo();
                // Same CDN prefix rule as the profile photo.
                if (!desc_photo.startsWith("http")) desc_photo = Cofig.cdns() + desc_photo;
                MyLogin.e("pan", "desc_photo==" + desc_photo);

                // The image size is only logged. Exceptions from getImgWH are caught here so the
                // dialog still opens.
                try {
                    int[] imgWH = DataUtils.getImgWH(desc_photo);
                    MyLogin.e("pan", "imgWH1==" + imgWH[0] + "--" + imgWH[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //dialog显示条件展示对应图片
                DataUtils.MyGlide(mContext, dialog1.getImageIcon(), desc_photo, 0);

                dialog1.getTextTitle().setText(rankListBean.getDesc());
                dialog1.show();
            }
        });
    }

    /**
     * Each tab's item and its marker image (for example select_item1 and select_item11) lead to
     * the same tab. Tapping the tab that is already selected triggers no rebuild.
     */
    @OnClick({R.id.select_item1, R.id.select_item2, R.id.select_item3,
            R.id.select_item4, R.id.select_item5, R.id.select_item11,
            R.id.select_item21, R.id.select_item31, R.id.select_item41,
            R.id.select_item51, R.id.sure_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_item1:
            case R.id.select_item11:
                if (type != 1) {
                    type = 1;
                    getMemberType(type);
                    showType(type);
                }
                break;
            case R.id.select_item2:
            case R.id.select_item21:
                if (type != 2) {
                    type = 2;
                    getMemberType(type);
                    showType(type);
                }
                break;
            case R.id.select_item3:
            case R.id.select_item31:
                if (type != 3) {
                    type = 3;
                    getMemberType(type);
                    showType(type);
                }
                break;
            case R.id.select_item4:
            case R.id.select_item41:
                if (type != 4) {
                    type = 4;
                    getMemberType(type);
                    showType(type);
                }
                break;
            case R.id.select_item5:
            case R.id.select_item51:
                if (type != 5) {
                    type = 5;
                    getMemberType(type);
                    showType(type);
                }
                break;
            case R.id.sure_play:
                // Requires a plan position, which exists once getMemberType has run. Members whose
                // time is "-1" get a toast instead of the payment screen.
                if (select >= 0) {

                    if (time.equals("-1")) {
                        RxToast.success("您已开通永久会员,无需续费");
                    } else {
                        // The local intent shadows the field holding the launch intent. It carries
                        // the chosen price and id, with order_type "1".
                        Intent intent = new Intent(mContext, ConfirmPaymentActivity.class);
                        intent.putExtra("pay_money", selectPrice);
                        intent.putExtra("pay_index", selectIndex);
                        intent.putExtra("order_type", "1");
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides all five markers first, then shows the one for the given tab. A value outside 1 to 5
     * leaves all of them hidden.
     */
    private void showType(int type) {
        selectItem1.setVisibility(View.INVISIBLE);
        selectItem2.setVisibility(View.INVISIBLE);
        selectItem3.setVisibility(View.INVISIBLE);
        selectItem4.setVisibility(View.INVISIBLE);
        selectItem5.setVisibility(View.INVISIBLE);
        switch (type) {
            case 1:
                selectItem1.setVisibility(View.VISIBLE);
                break;
            case 2:
                selectItem2.setVisibility(View.VISIBLE);
                break;
            case 3:
                selectItem3.setVisibility(View.VISIBLE);
                break;
            case 4:
                selectItem4.setVisibility(View.VISIBLE);
                break;
            case 5:
                selectItem5.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
