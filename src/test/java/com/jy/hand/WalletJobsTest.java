/*
 * Robolectric tests that walk user 1 from the Me tab through the earnings screen to each way of
 * withdrawing, checking both the text on screen and the rows the backend stub stores. Every test
 * starts with openBalance, which waits until the 500.00 balance has loaded; openWithdraw then
 * waits until the three ways show their hints. The user row's cash is kept in cents as a string,
 * so 500.00 on screen matches "50000" in the backend.
 */
package com.jy.hand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jy.hand.activity.index.ComplainSubmitSuccessActivity;
import com.jy.hand.activity.wode.MyBalanceActivity;
import com.jy.hand.activity.wode.withdraw.BindingCarActivity;
import com.jy.hand.activity.wode.withdraw.BindingZFBActivity;
import com.jy.hand.activity.wode.withdraw.CardListActivity;
import com.jy.hand.activity.wode.withdraw.WithDrawActivity;
import com.jy.hand.activity.wode.withdraw.WithdrawDepositActivity;
import com.jy.hand.fragment.FragmentWD;
import com.mob.MobSDK;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 36-37: the earnings history and withdrawing to WeChat, Alipay or a bank card. */
@Config(qualifiers = "w360dp-h780dp") // a phone's height: WithDrawActivity lists the withdrawals under its three ways
public class WalletJobsTest extends AppHarness {

    @Test
    public void job36_earningsShowTheBalanceAndTheIncomeRecords() {
        // No money has been withdrawn yet, so the total withdrawn reads zero while the balance
        // reads 500.00.
        MyBalanceActivity balance = openBalance();
        assertEquals("累计提现(元):0.00", text(balance, R.id.tv_ljtx));
        RecyclerView list = balance.findViewById(R.id.recycle);
        // The two income rows, +200.00 and +300.00, add up to the 500.00 balance.
        assertEquals(2, list.getAdapter().getItemCount());
        String rows = shown(list);
        assertTrue(rows, rows.contains("推荐会员奖励") && rows.contains("+200.00") && rows.contains("邀请好友奖励") && rows.contains("+300.00"));
    }

    @Test
    public void job37_withdrawingToANewlyBoundAlipayAccountLowersTheBalanceAndIsListed() {
        MyBalanceActivity balance = openBalance();
        WithDrawActivity withdraw = openWithdraw(balance);
        // The withdrawable amount equals the balance shown on the earnings screen.
        assertEquals("500.00", text(withdraw, R.id.text_enable_price));
        click(withdraw, R.id.linear_zfb);
        BindingZFBActivity bind = follow(withdraw, BindingZFBActivity.class);
        // et_khm takes the Alipay account and et_sfzh the holder's name, as the deposit screen's
        // title and name lines show.
        type(bind, R.id.et_khm, "lm@example.com");
        type(bind, R.id.et_sfzh, "李明");
        click(bind, R.id.tv_bd);
        // Binding goes straight on to the deposit screen for the newly bound account.
        WithdrawDepositActivity deposit = next(bind, WithdrawDepositActivity.class);
        assertEquals("lm@example.com", text(deposit, R.id.tv_title));
        assertEquals("李明", text(deposit, R.id.tv_name));
        assertEquals("500.00", text(deposit, R.id.tv_ye));

        // 100 of 500.00 leaves 400.00, which is 40000 in cents.
        type(deposit, R.id.et_money, "100");
        click(deposit, R.id.tv_sub);
        ComplainSubmitSuccessActivity done = next(deposit, ComplainSubmitSuccessActivity.class);
        assertTrue(shown(done), shown(done).contains("返回我的余额"));
        // The withdraw screen underneath is finished once the success screen shows.
        assertTrue(withdraw.isFinishing());
        assertEquals("40000", backend.find("user", 1).getString("cash"));

        comeBackTo(balance);
        // The balance screen reloads after coming back, so the test polls until the new figure
        // appears.
        waitFor("the new balance", () -> "400.00".equals(text(balance, R.id.tv_ye)));
        assertEquals("提现中(元):100.00", text(balance, R.id.tv_txz));
        // linear_out switches the list to withdrawals, and each withdrawal is labelled with its
        // way in full-width parentheses.
        click(balance, R.id.linear_out);
        RecyclerView records = balance.findViewById(R.id.recycle);
        waitFor("the withdrawal record", () -> shown(records).contains("（支付宝）"));
        assertTrue(shown(records), shown(records).contains("-100.00") && shown(records).contains("提现中"));

        WithDrawActivity again = openWithdraw(balance);
        // With an Alipay account now bound, its hint offers to withdraw instead of asking to bind.
        assertEquals("立即提现", text(again, R.id.text_zfb_hint));
        assertEquals("提现中(元):100.00", text(again, R.id.text_under_price));
        RecyclerView listed = again.findViewById(R.id.recycler);
        waitFor("the withdrawal listed", () -> shown(listed).contains("支付宝"));
        // Only the one withdrawal exists, so exactly one row is listed.
        assertEquals(1, listed.getAdapter().getItemCount());
        assertTrue(shown(listed), shown(listed).contains("-100.00") && shown(listed).contains("提现中"));
    }

    @Test
    public void aCardNumberThatDoesNotCheckIsRefusedAndACheckedOneIsBound() {
        WithDrawActivity withdraw = openWithdraw(openBalance());
        click(withdraw, R.id.linear_card);
        BindingCarActivity bind = follow(withdraw, BindingCarActivity.class);
        // The bank list loads asynchronously, so the tap is repeated inside waitFor until a
        // showing dialog holds the list.
        waitFor("the bank list", () -> {
            click(bind, R.id.tv_type);
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && latest.findViewById(R.id.recyclerview) != null;
        });
        Dialog banks = ShadowDialog.getLatestDialog();
        RecyclerView options = banks.findViewById(R.id.recyclerview);
        // The second row is 工商银行, as the check after confirming shows.
        row(options, 1).performClick();
        idleFor(1000);
        banks.findViewById(R.id.tv_sure).performClick();
        idle();
        assertEquals("工商银行", text(bind, R.id.tv_type));
        type(bind, R.id.et_khm, "李明");
        // The two card numbers differ only in their last digit: under the Luhn sum, ...446 gives
        // 60, a multiple of ten, and ...447 gives 61.
        type(bind, R.id.et_yhkh, "6222020200112233447");
        type(bind, R.id.et_qryhkh, "6222020200112233447");
        click(bind, R.id.tv_bd);
        assertEquals("请输入正确银行卡号", lastToast());
        // A refused number opens no further screen.
        assertNull(shadowOf(bind).peekNextStartedActivity());

        type(bind, R.id.et_yhkh, "6222020200112233446");
        type(bind, R.id.et_qryhkh, "6222020200112233446");
        click(bind, R.id.tv_bd);
        WithdrawDepositActivity deposit = next(bind, WithdrawDepositActivity.class);
        // The masked number keeps the first four and the last four digits.
        assertEquals("6222 **** **** 3446", text(deposit, R.id.tv_title));
        assertEquals("工商银行借记卡", text(deposit, R.id.tv_name));
        click(deposit, R.id.linear_to_list);
        CardListActivity card = follow(deposit, CardListActivity.class);
        assertEquals("工商银行", text(card, R.id.tv_name));
        assertEquals("6222 **** **** 3446", text(card, R.id.tv_kh));
    }

    @Test
    public void withNothingBoundEachWayAsksForBindingAndAmountsOverTheBalanceOrUnderTheMinimumAreRefused() {
        MobSDK.submitPolicyGrantResult(true, null); // agreed at an earlier launch
        WithDrawActivity withdraw = openWithdraw(openBalance());
        // The empty-list picture shows because there are no withdrawals yet.
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.image_no_data).getVisibility());
        assertEquals("立即绑定微信", text(withdraw, R.id.text_weixin_hint));
        assertEquals("立即绑定支付宝", text(withdraw, R.id.text_zfb_hint));
        assertEquals("立即绑定银行卡", text(withdraw, R.id.text_card_hint));
        click(withdraw, R.id.linear_weixin); // no WeChat account signs in: nothing is bound
        idle();
        assertNull(shadowOf(withdraw).peekNextStartedActivity());
        // The failed sign-in leaves the stored openid empty.
        assertEquals("", backend.find("user", 1).getString("wechat_openid"));

        // From here on, the WeChat sign-in answers with the openid wx-lm and the nickname 阿明, as
        // the later checks show.
        signInAs("com.tencent.mm", "STUB_WECHAT_ACCOUNT", "wx-lm", "阿明");
        // meanwhile bound to another WeChat elsewhere: the refusal shows and the wait ends
        backend.find("user", 1).put("wechat_openid", "wx-other");
        click(withdraw, R.id.linear_weixin);
        waitFor("the refusal", () -> "已绑定微信，请先解绑".equals(lastToast()));
        // The waiting dialog is dismissed once the refusal arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Clearing the other openid lets the next tap bind wx-lm.
        backend.find("user", 1).put("wechat_openid", "");
        click(withdraw, R.id.linear_weixin);
        waitFor("the WeChat binding", () -> "立即提现".equals(text(withdraw, R.id.text_weixin_hint)));
        assertEquals("wx-lm", backend.find("user", 1).getString("wechat_openid"));
        // Once WeChat is bound, tapping it opens the deposit screen instead of binding.
        click(withdraw, R.id.linear_weixin);
        WithdrawDepositActivity deposit = follow(withdraw, WithdrawDepositActivity.class);
        assertEquals("微信昵称:阿明", text(deposit, R.id.tv_title));

        // 5 is under the 10 yuan minimum, and 500.01 is one cent over the 500.00 balance.
        type(deposit, R.id.et_money, "5");
        click(deposit, R.id.tv_sub);
        waitFor("the minimum refused", () -> lastToast().equals("单笔提现金额不能低于10元"));
        type(deposit, R.id.et_money, "500.01");
        click(deposit, R.id.tv_sub);
        waitFor("the balance exceeded", () -> lastToast().equals("提现金额不能大于可提现余额"));
        // Neither refused amount created a withdrawal row or touched the 50000-cent balance.
        assertTrue(backend.where("withdraw", w -> true).isEmpty());
        assertEquals("50000", backend.find("user", 1).getString("cash"));
        assertNull(shadowOf(deposit).peekNextStartedActivity());
    }

    /** Main -> the Me tab -> 查看收益, as user 1. */
    private MyBalanceActivity openBalance() {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_wd);
        // Drops the screens main started earlier, so that follow picks up the balance screen
        // opened by the tap.
        shadowOf(main).clearNextStartedActivities();
        tap(fragment(main, FragmentWD.class).getView().findViewById(R.id.text_look_balance));
        MyBalanceActivity balance = follow(main, MyBalanceActivity.class);
        // The balance arrives from the backend after the screen opens, hence the wait.
        waitFor("the balance", () -> "500.00".equals(text(balance, R.id.tv_ye)));
        return balance;
    }

    private WithDrawActivity openWithdraw(MyBalanceActivity balance) {
        click(balance, R.id.text_to_banlance);
        WithDrawActivity withdraw = follow(balance, WithDrawActivity.class);
        // Both the bound hint (立即提现) and the unbound ones (立即绑定…) start with 立即, so this wait ends
        // once the hints have loaded, whichever state they are in.
        waitFor("the ways to withdraw", () -> text(withdraw, R.id.text_zfb_hint).startsWith("立即"));
        return withdraw;
    }
}
