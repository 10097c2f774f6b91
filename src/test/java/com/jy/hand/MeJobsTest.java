/*
 * Drives the Me tab end to end under Robolectric. Each test logs in as a seeded phone, opens
 * MainActivity on the Me tab, taps into one screen, and then checks two things: what the screens
 * show and what the backend's tables hold afterwards. openMe must run first, because it sets the
 * main and me fields that fromMe, openPayment and the assertions on the Me view read. openBinding,
 * openRealNameCheck and openPayment wrap the multi-screen paths that several tests share. turned
 * and invitedBy use reflection to read private state that no view exposes.
 */
package com.jy.hand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.RotateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.jy.hand.activity.index.ComplainSubmitSuccessActivity;
import com.jy.hand.activity.login.LoginCodeActivity;
import com.jy.hand.activity.usersetting.UpDataInputActivity;
import com.jy.hand.activity.wode.ActivityAbout;
import com.jy.hand.activity.wode.ActivityShared;
import com.jy.hand.activity.wode.ActivitySharedList;
import com.jy.hand.activity.wode.CertifictionActivity;
import com.jy.hand.activity.wode.ConfirmPaymentActivity;
import com.jy.hand.activity.wode.FeedBackActivity;
import com.jy.hand.activity.wode.FeedbackDetailActivity;
import com.jy.hand.activity.wode.FeedbackListActivity;
import com.jy.hand.activity.wode.HelpCenterActivity;
import com.jy.hand.activity.wode.MemberCenterActivity;
import com.jy.hand.activity.wode.MyDatumActivity;
import com.jy.hand.activity.wode.PhotoAlbumActivity;
import com.jy.hand.activity.wode.QuestionActivity;
import com.jy.hand.activity.wode.SettingActivity;
import com.jy.hand.activity.wode.UpdataPhoneActivity;
import com.jy.hand.activity.wode.UserDataActivity;
import com.jy.hand.activity.wode.UserDataBindingActivity;
import com.jy.hand.fragment.FragmentWD;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.wxapi.WXPayEntryActivity;
import com.meiqia.meiqiasdk.activity.MQServiceActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Jobs 21-30: the Me tab's account, album, bindings, phone, real-name check, VIP, invites, help, service, settings. */
public class MeJobsTest extends AppHarness {
    /**
     * Both fields are assigned by openMe in each test and stay null until then, so fromMe and any
     * assertion on me.getView() need openMe to have run.
     */
    private MainActivity main;
    private FragmentWD me;

    @Test
    public void job21_avatarNicknameAndTheFullProfileAreChanged() throws Exception {
        openMe("13800000001");
        UserDataActivity account = fromMe(R.id.image_icon, UserDataActivity.class);
        // The account screen fills its fields from a later reply, so the test waits on the
        // nickname before reading the sex field, which is filled from the same reply.
        waitFor("the account", () -> "李明".equals(text(account, R.id.tv_nick)));
        assertEquals("男", text(account, R.id.tv_sex));

        click(account, R.id.head_icon);
        picked(account, picture("avatar.png"));
        // The avatar counts as uploaded once user row 1's photo path starts with "uploads/"; the
        // picked file itself is never compared.
        waitFor("the new avatar", () -> backend.find("user", 1).getString("photo").startsWith("uploads/"));

        click(account, R.id.fl_nick);
        UpDataInputActivity nick = follow(account, UpDataInputActivity.class);
        assertEquals("李明", text(nick, R.id.edit_find));
        type(nick, R.id.edit_find, "明明");
        tap(nick.findViewById(R.id.tv_zc));
        waitFor("the nickname saved", nick::isFinishing);
        assertEquals("明明", backend.find("user", 1).getString("name"));
        // Coming back to the account screen must show the new nickname, not only the backend row,
        // so the screen has to reload on return.
        comeBackTo(account);
        waitFor("the new nickname", () -> "明明".equals(text(account, R.id.tv_nick)));

        click(account, R.id.fl_look);
        MyDatumActivity datum = follow(account, MyDatumActivity.class);
        waitFor("the own profile", () -> "明明".equals(text(datum, R.id.text_name)));
        assertEquals("本科", text(datum, R.id.text_education));
        type(datum, R.id.text_statue, "180");
        choose(datum, R.id.rl_education, "硕士");
        click(datum, R.id.tv_fb);
        // The wait is on stature because the save is asynchronous; the education and native_place
        // checks run after it, against the same saved row.
        waitFor("the profile saved", () -> "180".equals(backend.find("user", 1).getString("stature")));
        assertEquals("硕士", backend.find("user", 1).getString("education"));
        // native_place was never edited here, so this checks that saving the profile keeps fields
        // the form did not touch.
        assertEquals("广东省-广州市-天河区", backend.find("user", 1).getString("native_place"));

        // The second tab holds the partner requirements, which the backend stores as a nested
        // require_list object rather than as user fields.
        click(datum, R.id.top_select2);
        choose(datum, R.id.rl_age2, "26-30");
        choose(datum, R.id.rl_education2, "本科");
        click(datum, R.id.tv_fb);
        // require is read once, before the wait, so the wait only passes if the save updates that
        // same object in place.
        JSONObject require = backend.find("user", 1).getJSONObject("require_list");
        waitFor("the requirements saved", () -> "26-30".equals(require.getString("age")));
        assertEquals("本科", require.getString("education"));
    }

    @Test
    public void job22_photosPickedForTheAlbumAreUploadedAndListed() throws Exception {
        openMe("13800000001");
        PhotoAlbumActivity album = fromMe(R.id.image1, PhotoAlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.recycler);
        click(album, R.id.text_add);
        picked(album, picture("a.png"), picture("b.png"));
        waitFor("two photos listed", () -> grid.getAdapter().getItemCount() == 2);
        // The backend is queried by user_id compared as the string "1", so both uploads must be
        // owned by user 1.
        assertEquals(2, backend.where("photo", p -> "1".equals(p.getString("user_id"))).size());
    }

    @Test
    public void deletingTheCheckedPhotosRemovesOnlyThem() throws Exception {
        // Seeds three photos for user 1 before login, in the order a, b, c, so the album lists
        // exactly three rows.
        for (String name : new String[]{"a", "b", "c"}) {
            JSONObject p = new JSONObject();
            p.put("user_id", 1);
            p.put("url", "files/" + name + ".png");
            backend.insert("photo", p);
        }
        openMe("13800000001");
        PhotoAlbumActivity album = fromMe(R.id.image1, PhotoAlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.recycler);
        waitFor("the album", () -> grid.getAdapter().getItemCount() == 3);

        titleAction(album).performClick(); // 管理
        idle();
        // With nothing checked, the delete action must leave all three rows in the backend.
        click(album, R.id.text_item2); // nothing checked: nothing is deleted
        assertEquals(3, backend.table("photo").size());
        // Row 1 is the second seeded photo, b.png, so after deletion a.png and c.png must remain,
        // in their original order.
        row(grid, 1).performClick();
        idle();
        assertEquals("1", text(album, R.id.text_select_number).trim());
        click(album, R.id.text_item2);
        waitFor("the album without it", () -> grid.getAdapter().getItemCount() == 2);
        List<String> left = new ArrayList<>();
        backend.table("photo").forEach(p -> left.add(p.getString("url")));
        // Comparing the list's string form checks both which URLs are left and their order.
        assertEquals("[files/a.png, files/c.png]", left.toString());
    }

    @Test
    public void job23_weChatAndQqAreBoundAndUnbound() {
        // Sets up sign-in answers for the WeChat and QQ packages, whose openids and names the
        // assertions below expect to find in user row 1; the QQ name is left empty.
        signInAs("com.tencent.mm", "STUB_WECHAT_ACCOUNT", "wx-lm", "阿明");
        signInAs("com.tencent.mobileqq", "STUB_QQ_ACCOUNT", "qq-lm", "");
        openMe("13800000001");
        UserDataActivity account = fromMe(R.id.image_icon, UserDataActivity.class);
        waitFor("the account", () -> "李明".equals(text(account, R.id.tv_nick)));

        UserDataBindingActivity binding = openBinding(account);
        assertEquals("未绑定", text(binding, R.id.tv_binding));
        assertEquals("未绑定", text(binding, R.id.tv_binding_qq));
        // meanwhile bound to another WeChat elsewhere: the refusal shows and the screen is free again
        backend.find("user", 1).put("wechat_openid", "wx-other");
        click(binding, R.id.fl_binding);
        waitFor("the refusal", () -> "已绑定微信，请先解绑".equals(lastToast()));
        // After the refusal the loading dialog must be closed, or the second tap below would land
        // on a blocked screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        backend.find("user", 1).put("wechat_openid", "");
        click(binding, R.id.fl_binding);
        waitFor("WeChat bound", binding::isFinishing);
        assertEquals("wx-lm", backend.find("user", 1).getString("wechat_openid"));
        assertEquals("阿明", backend.find("user", 1).getString("wechat_name"));

        // Each successful bind finishes the binding screen, so openBinding reopens a fresh one
        // from the account screen to read the new state.
        UserDataBindingActivity again = openBinding(account);
        assertEquals("已绑定", text(again, R.id.tv_binding));
        click(again, R.id.fl_binding_qq);
        waitFor("QQ bound", again::isFinishing);
        assertEquals("qq-lm", backend.find("user", 1).getString("qq_openid"));

        UserDataBindingActivity third = openBinding(account);
        assertEquals("已绑定", text(third, R.id.tv_binding_qq));
        click(third, R.id.fl_binding);
        // Unbinding asks for confirmation first; the row's wechat_openid goes back to "" only
        // after it is accepted.
        confirm();
        waitFor("WeChat unbound", () -> "未绑定".equals(text(third, R.id.tv_binding)));
        assertEquals("", backend.find("user", 1).getString("wechat_openid"));
    }

    @Test
    public void job24_thePhoneIsChangedWithACodeSentToTheNewOneAndTheUserLogsInAgain() {
        openMe("13800000001");
        SettingActivity settings = fromMe(R.id.linear_setting, SettingActivity.class);
        click(settings, R.id.linear_update_phone);
        UpdataPhoneActivity phone = follow(settings, UpdataPhoneActivity.class);
        // The old phone is shown masked: 13800000001 keeps its first three and last four digits,
        // giving 138****0001.
        assertEquals("138****0001", text(phone, R.id.text_old_phone));
        type(phone, R.id.edit_new_phone, "13900000009");
        click(phone, R.id.txt_send_code);
        // The code typed is whatever the backend recorded for the new number, so the send step
        // must have reached the backend first.
        type(phone, R.id.edit_auth_code, smsCode("13900000009"));
        click(phone, R.id.tv_sub);
        waitFor("the phone changed", () -> "13900000009".equals(backend.find("user", 1).getString("phone")));
        next(phone, LoginCodeActivity.class);
        // Changing the phone clears the stored TOKEN and starts LoginCodeActivity, so the user has
        // to log in again.
        assertEquals("", PreferencesManager.getInstance().getString("TOKEN"));
    }

    @Test
    public void aPhoneAlreadyUsedGetsNoCodeAndIsNotTaken() {
        openMe("13800000001");
        SettingActivity settings = fromMe(R.id.linear_setting, SettingActivity.class);
        click(settings, R.id.linear_update_phone);
        UpdataPhoneActivity phone = follow(settings, UpdataPhoneActivity.class);
        // 13800000002 is the phone of seed user 2, which other tests log in with, so it is already
        // registered.
        type(phone, R.id.edit_new_phone, "13800000002");
        click(phone, R.id.txt_send_code);
        waitFor("the refusal", () -> "该手机号已注册".equals(lastToast()));
        // The refusal must come before any code is stored for that number, not merely be shown
        // after sending one.
        assertFalse(backend.smsCodes.containsKey("13800000002"));
        // Submitting anyway with an invented code is refused a second time, and the phone and
        // token both stay as they were.
        type(phone, R.id.edit_auth_code, "123456");
        click(phone, R.id.tv_sub);
        waitFor("the refusal", () -> "该手机号已被使用".equals(lastToast()));
        assertEquals("13800000001", backend.find("user", 1).getString("phone"));
        assertFalse(PreferencesManager.getInstance().getString("TOKEN").isEmpty());
    }

    @Test
    public void job25_theRealNameCheckTakesBothIdPhotosANameAndANumber() throws Exception {
        CertifictionActivity check = openRealNameCheck();
        type(check, R.id.et_name, "赵红");
        // This number and the one in the next test differ only in their last character, so only
        // one of them passes the number check.
        type(check, R.id.et_zjhm, "11010519491231002X");
        click(check, R.id.tv_next);
        ComplainSubmitSuccessActivity done = next(check, ComplainSubmitSuccessActivity.class);
        assertTrue(shown(done), shown(done).contains("认证成功"));
        // User 4 is the account openRealNameCheck logs in with; its real_name stays "" unless the
        // check succeeds.
        assertEquals("赵红", backend.find("user", 4).getString("real_name"));
    }

    @Test
    public void anIdNumberThatDoesNotCheckIsRefused() throws Exception {
        CertifictionActivity check = openRealNameCheck();
        type(check, R.id.et_name, "赵红");
        type(check, R.id.et_zjhm, "110105194912310021");
        click(check, R.id.tv_next);
        waitFor("the refusal", () -> "身份证号码不正确".equals(lastToast()));
        // No next screen is started after a refusal, and the backend row is left unchanged.
        assertNull(shadowOf(check).peekNextStartedActivity());
        assertEquals("", backend.find("user", 4).getString("real_name"));
    }

    @Test
    public void job26_vipIsBoughtFromTheBalance() {
        ConfirmPaymentActivity pay = openPayment(0);
        // The screen shows 500.00 while the backend holds cash 50000 (see the unpaid-order test),
        // so cash is stored in hundredths.
        waitFor("the balance", () -> "我的余额:500.00".equals(text(pay, R.id.tv_my_score)));
        assertEquals("￥18.00", text(pay, R.id.tv_je));
        click(pay, R.id.tv_zc);
        ComplainSubmitSuccessActivity done = next(pay, ComplainSubmitSuccessActivity.class);
        assertTrue(shown(done), shown(done).contains("开通成功"));
        JSONObject u = backend.find("user", 1);
        // Plan 0 costs 18.00, so the balance falls from 50000 to 50000 − 1800 = 48200 hundredths.
        assertEquals("48200", u.getString("cash"));
        assertEquals(1, u.getIntValue("vip"));

        comeBackTo(main);
        // Back on the Me tab, the member button reads 立即续费 and the level text updates, so the tab
        // must reload the user on return.
        waitFor("the member shown", () -> "立即续费".equals(text(me.getView(), R.id.member_select)));
        assertEquals("一级会员", text(me.getView(), R.id.text_member));
    }

    @Test
    public void theBalanceDoesNotPayMoreThanItHolds() {
        ConfirmPaymentActivity pay = openPayment(1);
        waitFor("the balance", () -> "我的余额:500.00".equals(text(pay, R.id.tv_my_score)));
        // The screen still shows 500.00 while the row now holds 50.00, so the 余额不足 refusal must
        // come from the check at payment time, not from the shown balance.
        backend.find("user", 1).put("cash", "5000"); // spent meanwhile
        click(pay, R.id.tv_zc);
        waitFor("the refusal", () -> "余额不足".equals(lastToast()));
        assertNull(shadowOf(pay).peekNextStartedActivity());
        assertEquals("5000", backend.find("user", 1).getString("cash"));
        assertEquals(0, backend.find("user", 1).getIntValue("vip"));
        // A refused balance payment must create no pay_order row at all.
        assertTrue(backend.table("pay_order").isEmpty());
    }

    @Test
    public void aPlanOverTheBalanceGoesToWeChatOrAlipayAndTheOrderStaysUnpaid() {
        ConfirmPaymentActivity pay = openPayment(5);
        waitFor("the balance", () -> "我的余额:500.00".equals(text(pay, R.id.tv_my_score)));
        assertEquals("￥999.00", text(pay, R.id.tv_je));
        // text_show is visible because the plan's 999.00 exceeds the 500.00 balance, so the
        // balance is not offered for this payment.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.text_show).getVisibility());
        click(pay, R.id.tv_zc);
        // Paying without choosing a method creates a WeChat order, stored with pay_type "2".
        waitFor("the WeChat order", () -> backend.table("pay_order").size() == 1);
        JSONObject wx = backend.table("pay_order").get(0);
        assertEquals("2", wx.getString("pay_type"));

        // After switching to Alipay, a second order is created with pay_type "3"; the first order
        // is kept.
        click(pay, R.id.ll_zfb);
        click(pay, R.id.tv_zc);
        waitFor("the Alipay order", () -> backend.table("pay_order").size() == 2);
        JSONObject ali = backend.table("pay_order").get(1);
        assertEquals("3", ali.getString("pay_type"));
        // no Alipay app or service answers here: the SDK reports the payment as not made
        waitFor("Alipay's answer", () -> lastToast().startsWith("Payment failed") || lastToast().startsWith("支付"));
        // Whatever Alipay answers here, it must not be 支付成功, and no next screen may start.
        assertFalse(lastToast(), "支付成功".equals(lastToast()));
        assertNull(shadowOf(pay).peekNextStartedActivity());

        // WeChat's answer that the payment went through, delivered to the app's pay entry as WeChat sends it
        PayResp paid = new PayResp();
        // errCode 0 marks the WeChat answer as a success; extData "1" is passed through unchanged
        // to the pay entry screen.
        paid.errCode = 0;
        paid.extData = "1";
        Bundle answer = new Bundle();
        paid.toBundle(answer);
        // The answer is addressed by class name to the app's WXPayEntryActivity, and the token key
        // is added so the SDK's message channel accepts it.
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = pay.getPackageName();
        args.targetClassName = pay.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.bundle = answer;
        MMessageActV2.send(pay, args);
        WXPayEntryActivity entry = follow(pay, WXPayEntryActivity.class);
        ComplainSubmitSuccessActivity done = follow(entry, ComplainSubmitSuccessActivity.class);
        assertTrue(shown(done), shown(done).contains("开通成功"));
        // Once the pay entry screen shows success, the payment screen it came from is finished.
        assertTrue(pay.isFinishing());

        // Both orders stay at status 0, and cash and vip are unchanged, so the client-side success
        // screen alone does not mark anything paid on the backend.
        assertEquals(0, wx.getIntValue("status"));
        assertEquals(0, ali.getIntValue("status"));
        assertEquals("50000", backend.find("user", 1).getString("cash"));
        assertEquals(0, backend.find("user", 1).getIntValue("vip"));
    }

    @Test
    public void job27_invitingFriendsShowsTheOfferThePosterAndTheInvitedFriends() throws Exception {
        openMe("13800000002");
        ActivityShared invite = fromMe(R.id.text_shared, ActivityShared.class);
        // User 2 has exactly one invited friend, which the count label and the list below both
        // show.
        waitFor("the invitation", () -> "1".equals(text(invite, R.id.text_hint)));
        assertTrue(text(invite, R.id.text_hit2).contains("7天免费会员"));
        click(invite, R.id.image_bouttom3);
        // Tapping image_bouttom3 opens a dialog, which must be showing right away without waiting.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        click(invite, R.id.text_look_number);
        ActivitySharedList list = follow(invite, ActivitySharedList.class);
        RecyclerView rows = list.findViewById(R.id.recycle);
        waitFor("the invited friends", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("成功邀请：1", text(list, R.id.text_all));
        assertTrue(shown(rows), shown(rows).contains("赵红娘"));
        row(rows, 0).performClick();
        // The wait also guards against a null dialog, since none may have appeared yet when the
        // row is tapped.
        waitFor("the friend's details", () -> ShadowDialog.getLatestDialog() != null
                && shown(ShadowDialog.getLatestDialog()).contains("赵红娘"));

        // each user's QR code carries that user's own invite link
        String share = backend.base() + backend.data.getJSONObject("share").getString("share_url") + "?user_id=";
        assertEquals(share + "2", invitedBy(invite));
        // Logs in as user 1 and launches the invite screen directly, which must give a QR code
        // ending in user_id=1.
        loginAs("13800000001");
        assertEquals(share + "1", invitedBy(launch(ActivityShared.class)));
    }

    /** The angle a question's arrow is left at. */
    private static float turned(View question) throws Exception {
        // mToDegrees is RotateAnimation's private end angle, read by reflection from the animation
        // currently set on the row's image_black arrow.
        Field to = RotateAnimation.class.getDeclaredField("mToDegrees");
        to.setAccessible(true);
        return to.getFloat(question.findViewById(R.id.image_black).getAnimation());
    }

    /** The link that the QR code ActivityShared got (once its reply is in) decodes to. */
    private static String invitedBy(ActivityShared invite) throws Exception {
        // reg_photo holds the QR image's URL as a string; the image is fetched with ImageIO and
        // decoded with ZXing, which throws if no code is found in it.
        Field qr = ActivityShared.class.getDeclaredField("reg_photo");
        qr.setAccessible(true);
        BufferedImage code = ImageIO.read(new URL((String) qr.get(invite)));
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(code)))).getText();
    }

    @Test
    public void job28_helpFaqAboutAndASentFeedbackWithItsDetail() throws Exception {
        openMe("13800000001");
        HelpCenterActivity help = fromMe(R.id.linear_help, HelpCenterActivity.class);
        RecyclerView helps = help.findViewById(R.id.rv);
        // The adapter is set only once the reply arrives, so the wait checks for null before
        // counting items.
        waitFor("the help", () -> helps.getAdapter() != null && helps.getAdapter().getItemCount() == 2);
        QuestionActivity faq = fromMe(R.id.linear_question, QuestionActivity.class);
        RecyclerView questions = faq.findViewById(R.id.rv);
        waitFor("the questions", () -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 3);
        // the first question opens with its arrow turned as far as a tap turns the arrow of one it opens
        View first = row(questions, 0), second = row(questions, 1);
        // An unopened question's arrow sits at 0 degrees; after the tap, its end angle must equal
        // the first question's, which starts open.
        assertEquals(0f, turned(second), 0f);
        second.findViewById(R.id.relative).performClick();
        assertEquals(turned(second), turned(first), 0f);
        ActivityAbout about = fromMe(R.id.linear_about, ActivityAbout.class);
        waitFor("about us", () -> "示例婚恋服务有限公司".equals(text(about, R.id.tv_name)));

        FeedBackActivity feedback = fromMe(R.id.linear_opintion, FeedBackActivity.class);
        // rb2 selects the feedback type that the detail screen later shows as 建议.
        feedback.findViewById(R.id.rb2).performClick();
        type(feedback, R.id.et_input, "希望增加视频相亲");
        click(feedback, R.id.tv_zc);
        waitFor("the feedback sent", feedback::isFinishing);
        click(feedback, R.id.text_fankui);
        FeedbackListActivity sent = follow(feedback, FeedbackListActivity.class);
        RecyclerView list = sent.findViewById(R.id.recycler);
        // The row view can still be null after the count is set, until the RecyclerView lays it
        // out, so the wait checks both.
        waitFor("the feedback list", () -> list.getAdapter().getItemCount() > 0 && row(list, 0) != null);
        assertTrue(shown(list), shown(list).contains("未回复"));
        row(list, 0).performClick();
        FeedbackDetailActivity detail = follow(sent, FeedbackDetailActivity.class);
        waitFor("the detail", () -> "希望增加视频相亲".equals(text(detail, R.id.text_count)));
        assertEquals("建议", text(detail, R.id.text_type));
        // A fresh feedback has no reply, so the list shows 未回复 and the detail shows 暂无回复内容.
        assertEquals("暂无回复内容", text(detail, R.id.text_feed));
    }

    @Test
    public void job29_customerServiceIsToldTheUsersNamePhotoAndId() {
        openMe("13800000001");
        MQServiceActivity service = fromMe(R.id.linear_service, MQServiceActivity.class);
        String s = shown(service);
        assertTrue(s, s.contains("李明") && s.contains("ID: 1"));
        @SuppressWarnings("unchecked")
        java.util.HashMap<String, String> info = (java.util.HashMap<String, String>)
                service.getIntent().getSerializableExtra(MQServiceActivity.EXTRA_CLIENT_INFO);
        // The avatar given to customer service is the backend base plus the stored relative path
        // files/user1.png.
        assertEquals(backend.base() + "files/user1.png", info.get("avatar"));
    }

    @Test
    public void job30_settingsTurnPushOffClearTheCacheAndCheckForUpdates() throws Exception {
        openMe("13800000001");
        File cached = new File(main.getCacheDir(), "pictures.bin");
        // 200 × 1024 = 204800 bytes of zeros, so the cache label is expected to start with "2" and
        // end in "KB".
        Files.write(cached.toPath(), new byte[200 * 1024]);
        SettingActivity settings = fromMe(R.id.linear_setting, SettingActivity.class);
        // switch_item4 is visible while push is on; after the tap, switch_item3 shows instead and
        // is_push becomes "0".
        assertEquals(View.VISIBLE, settings.findViewById(R.id.switch_item4).getVisibility());
        click(settings, R.id.relative2);
        waitFor("push off", () -> settings.findViewById(R.id.switch_item3).getVisibility() == View.VISIBLE);
        assertEquals("0", backend.find("user", 1).getString("is_push"));

        String before = text(settings, R.id.text_cache);
        assertTrue(before, before.startsWith("2") && before.endsWith("KB"));
        click(settings, R.id.linear_clear);
        confirm();
        // Clearing runs after the confirmation, so the test idles for 1000 ms before checking that
        // the file is gone.
        idleFor(1000);
        assertFalse(cached.exists());
        assertFalse(before.equals(text(settings, R.id.text_cache))); // what images loaded meanwhile may still show

        click(settings, R.id.linear_update); // this version is the newest
        waitFor("the update check", () -> "暂无更新版本".equals(lastToast()));
    }

    // ---- paths ----

    /** Main -> the Me tab, logged in as the seed user of that phone. */
    private void openMe(String phone) {
        // Grants storage and phone-state permissions before MainActivity starts, so no permission
        // prompt interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions( // granted at an earlier use
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        loginAs(phone);
        main = launch(MainActivity.class);
        // rb_wd selects the Me tab; the fragment's relative_show becomes visible only once the
        // user has loaded.
        click(main, R.id.rb_wd);
        me = fragment(main, FragmentWD.class);
        waitFor("the Me tab", () -> me.getView().findViewById(R.id.relative_show).getVisibility() == View.VISIBLE);
        // Clears the activities started while loading, so the follow call in fromMe only sees the
        // screen the tap opens.
        shadowOf(main).clearNextStartedActivities();
    }

    /** A tap on the Me tab (its double-tap guard wants a pause between taps) and the screen it opens. */
    private <T extends Activity> T fromMe(int id, Class<T> screen) {
        tap(me.getView().findViewById(id));
        return follow(main, screen);
    }

    private UserDataBindingActivity openBinding(UserDataActivity account) {
        comeBackTo(account);
        // Returning reloads the account behind a dialog; the next tap must wait until that dialog
        // is hidden.
        waitFor("the account reloaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        click(account, R.id.fl_binding);
        return follow(account, UserDataBindingActivity.class);
    }

    /** A matchmaker without a real-name check: Me -> 实名认证, both ID photos picked and read. */
    private CertifictionActivity openRealNameCheck() throws Exception {
        openMe("13800000004");
        CertifictionActivity check = fromMe(R.id.text_autonym, CertifictionActivity.class);
        // Each ID photo tap raises a dialog that is confirmed before the picture is picked; the
        // read result shows ll_zm or ll_fm.
        click(check, R.id.iv_sfzzm);
        confirm();
        picked(check, picture("front.png"));
        waitFor("the front read", () -> check.findViewById(R.id.ll_zm).getVisibility() == View.VISIBLE);
        click(check, R.id.iv_sfzfm);
        confirm();
        picked(check, picture("back.png"));
        waitFor("the back read", () -> check.findViewById(R.id.ll_fm).getVisibility() == View.VISIBLE);
        return check;
    }

    /** Me -> 立即开通 -> (still open) -> the plan at that place among all plans -> 立即支付. */
    private ConfirmPaymentActivity openPayment(int plan) {
        openMe("13800000001");
        MemberCenterActivity center = fromMe(R.id.member_select, MemberCenterActivity.class);
        // Opening the member center shows a hint dialog about earning membership through invites,
        // checked before the plans load.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(shown(hint), shown(hint).contains("邀请好友可免费获取会员权益"));
        RecyclerView plans = center.findViewById(R.id.recycler);
        waitFor("the plans", () -> plans.getAdapter() != null && plans.getAdapter().getItemCount() > 0);
        // Plans 0 and 1 share the first tab as rows 0 and 1, while plans 2 to 5 each have their
        // own tab, row 0; for example, plan 5 clicks select_item51, then row 0.
        int[] tabs = {R.id.select_item11, R.id.select_item11, R.id.select_item21, R.id.select_item31, R.id.select_item41, R.id.select_item51};
        int[] inTab = {0, 1, 0, 0, 0, 0};
        click(center, tabs[plan]);
        idle();
        row(plans, inTab[plan]).performClick();
        idle();
        click(center, R.id.sure_play);
        return follow(center, ConfirmPaymentActivity.class);
    }
}
