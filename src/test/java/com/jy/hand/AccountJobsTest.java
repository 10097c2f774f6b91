/*
 * Drives the account flows through the real screens under Robolectric, against the per-test
 * backend that AppHarness starts. Each test opens screens with launch, follow or next, types and
 * taps, then waits for the replies. It then checks both what the screens show and the backend's
 * users and tokens. The session lives in the TOKEN and IMID preferences, and backend.tokens maps a
 * token to a user id string, so a token mapping to "1" means the app is signed in as user 1.
 */
package com.jy.hand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import backend.Backend;

import com.alibaba.fastjson.JSONObject;
import com.jy.hand.activity.login.BingingActivity;
import com.jy.hand.activity.login.CodeActivity;
import com.jy.hand.activity.login.ComplieDataActivity;
import com.jy.hand.activity.login.ComplieRequestActivity;
import com.jy.hand.activity.login.LoginCodeActivity;
import com.jy.hand.activity.login.RegisterActivity;
import com.jy.hand.activity.wode.SettingActivity;
import com.jy.hand.fragment.FragmentWD;
import com.jy.hand.net.Cofig;
import com.jy.hand.tools.NoDoubleClickUtils;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.view.dialog.ShowDialogBBGX;

import cn.jpush.android.api.JPushInterface;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Jobs 2-7: logging in, registering, WeChat/QQ sign-in, completing the profile, the session on Main, logging out. */
public class AccountJobsTest extends AppHarness {

    /** The login screen as a guest reaches it: the Me tab's "log in" of MainActivity. */
    private LoginCodeActivity openLogin() {
        // Launched with no stored token, Main shows the guest Me tab, whose no_login view leads to
        // the login screen.
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_wd);
        // The tap goes to the fragment's own view, and follow then fails unless the started screen
        // is LoginCodeActivity.
        fragment(main, FragmentWD.class).getView().findViewById(R.id.no_login).performClick();
        return follow(main, LoginCodeActivity.class);
    }

    /**
     * The tests compare this with "" to mean that no session is stored.
     */
    private static String token() {
        return PreferencesManager.getInstance().getString(Cofig.TOKEN);
    }

    /**
     * Matches by contains, so a toast with more words around the text still counts; waitFor fails
     * after its timeout if the toast never comes.
     */
    private void waitForToast(String text) {
        waitFor("toast " + text, () -> lastToast().contains(text));
    }

    /** An account opened earlier (login/verification + login/register) whose session the app holds, as after registering. */
    private JSONObject newAccount(String phone) throws Exception {
        // Registers straight against the backend without the screens: first it requests a code,
        // then it registers with the code the backend recorded, and last it stores the session as
        // the app would.
        OkHttpClient http = new OkHttpClient();
        String api = backend.base() + Backend.API.substring(1);
        // Only the side effect matters here, a code entered in smsCodes, so the response is closed
        // unread.
        http.newCall(new Request.Builder().url(api + "login/verification?verification_type=1&phone=" + phone).build()).execute().close();
        FormBody form = new FormBody.Builder().add("phone", phone).add("verification", backend.smsCodes.get(phone)).build();
        String body = http.newCall(new Request.Builder().url(api + "login/register").post(form).build()).execute().body().string();
        JSONObject session = JSONObject.parseObject(body).getJSONObject("data");
        PreferencesManager.getInstance().putString(Cofig.TOKEN, session.getString("token"));
        PreferencesManager.getInstance().putString(Cofig.IMID, session.getString("imid"));
        // job5 reads this row only after the screens have saved, then checks the saved values on
        // it.
        return backend.find("user", session.get("user_id"));
    }

    /**
     * Phone 13800000001 belongs to user 1, so the token must map to "1" once CodeActivity reaches
     * Main.
     */
    @Test
    public void job2_logInWithPhoneAndSmsCodeOpensMain() {
        LoginCodeActivity login = openLogin();
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.tv_zc);
        CodeActivity code = next(login, CodeActivity.class);
        // The hint masks the middle four digits, turning 13800000001 into 138****0001.
        assertTrue(shown(code), shown(code).contains("验证码已发送到138****0001"));
        smsCode("13800000001");

        type(code, R.id.et_yzm, backend.smsCodes.get("13800000001"));
        // Resets the app's double-tap guard, so the login tap is not dropped for following the
        // earlier taps too closely.
        NoDoubleClickUtils.initLastClickTime();
        click(code, R.id.iv_login);
        next(code, MainActivity.class);
        assertEquals("1", backend.tokens.get(token()));
        assertTrue(login.isFinishing() && code.isFinishing());
    }

    /**
     * Nothing starts on an empty phone; a wrong code and then an aged code each leave the code
     * screen open and store no session.
     */
    @Test
    public void loginRefusesAnEmptyPhoneAndAWrongOrExpiredCode() {
        LoginCodeActivity login = openLogin();
        click(login, R.id.tv_zc);
        assertEquals("手机号不能为空", lastToast());
        assertNull(shadowOf(login).peekNextStartedActivity());

        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.tv_zc);
        CodeActivity code = next(login, CodeActivity.class);
        String sent = smsCode("13800000001");

        // Picks a code that surely differs from the one sent: "111111" when the real one happens
        // to be "000000".
        type(code, R.id.et_yzm, sent.equals("000000") ? "111111" : "000000");
        NoDoubleClickUtils.initLastClickTime();
        click(code, R.id.iv_login);
        waitForToast("验证码错误");
        assertFalse(code.isFinishing());

        // Ages the code to 301 seconds old; the test takes the first sms row to be the one just
        // sent, as the backend is fresh for each test.
        backend.table("sms").get(0).put("time", System.currentTimeMillis() / 1000 - 301);
        type(code, R.id.et_yzm, sent);
        NoDoubleClickUtils.initLastClickTime();
        click(code, R.id.iv_login);
        waitForToast("过期");
        assertFalse(code.isFinishing());
        assertEquals("", token());
    }

    /**
     * Typing each phone looks up its owner, and the rows only show once the reply has arrived;
     * registering saves both as the new user's referrer ids.
     */
    @Test
    public void job3_registerWithReferrerAndMatchmakerOpensTheProfileForm() {
        LoginCodeActivity login = openLogin();
        type(login, R.id.et_phone, "13900000009");
        click(login, R.id.tv_zc);
        RegisterActivity register = next(login, RegisterActivity.class);
        smsCode("13900000009");

        type(register, R.id.et_sjh, "13800000001");
        waitFor("the referrer", () -> register.findViewById(R.id.recommend_linear).getVisibility() == View.VISIBLE);
        assertEquals("李明", text(register, R.id.tv_name));
        type(register, R.id.et_sjh2, "13800000002");
        waitFor("the matchmaker", () -> register.findViewById(R.id.recommend_linear2).getVisibility() == View.VISIBLE);
        assertEquals("王红娘", text(register, R.id.tv_name2));
        click(register, R.id.image_check);
        type(register, R.id.et_yzm, backend.smsCodes.get("13900000009"));
        click(register, R.id.iv_register);

        next(register, ComplieDataActivity.class);
        JSONObject user = backend.where("user", u -> "13900000009".equals(u.getString("phone"))).get(0);
        // User 1 (13800000001) becomes referrer, and user 2 (13800000002) becomes referrer_red.
        assertEquals(1, user.getIntValue("referrer"));
        assertEquals(2, user.getIntValue("referrer_red"));
        assertEquals(user.getString("id"), backend.tokens.get(token()));
    }

    @Test
    public void registerRefusesAnUnknownReferrerAndANonMatchmaker() {
        LoginCodeActivity login = openLogin();
        type(login, R.id.et_phone, "13900000009");
        click(login, R.id.tv_zc);
        RegisterActivity register = next(login, RegisterActivity.class);
        smsCode("13900000009");
        click(register, R.id.image_check);
        type(register, R.id.et_yzm, backend.smsCodes.get("13900000009"));

        type(register, R.id.et_sjh, "13899999999");
        waitForToast("推荐人不存在");
        click(register, R.id.iv_register);
        assertEquals("推荐人信息不可用", lastToast());

        // The referrer field is cleared first, so that only the matchmaker check refuses the tap;
        // user 1 can be a referrer but is not a matchmaker.
        type(register, R.id.et_sjh, "");
        type(register, R.id.et_sjh2, "13800000001");
        waitForToast("当前手机号不是红娘");
        click(register, R.id.iv_register);
        assertEquals("红娘信息不可用", lastToast());
        assertTrue(backend.where("user", u -> "13900000009".equals(u.getString("phone"))).isEmpty());
    }

    /**
     * signInAs puts in a fake installed app and a stored sign-in answer, so the WeChat button
     * completes without a real app.
     */
    @Test
    public void job4_weChatSignInBindsANewPhoneThenSignsInDirectly() {
        signInAs("com.tencent.mm", "STUB_WECHAT_ACCOUNT", "wx-openid-9", "微信用户九");
        LoginCodeActivity login = openLogin();
        click(login, R.id.iv_wx);
        BingingActivity bind = next(login, BingingActivity.class);

        type(bind, R.id.et_phone, "13900000008");
        // rela_two only shows for a phone that has no account yet; the QQ test checks that it
        // stays gone for a registered one.
        waitFor("the referrer rows of a new phone", () -> bind.findViewById(R.id.rela_two).getVisibility() == View.VISIBLE);
        click(bind, R.id.tv_yzm);
        smsCode("13900000008");
        type(bind, R.id.et_yzm, backend.smsCodes.get("13900000008"));
        click(bind, R.id.iv_register);
        next(bind, ComplieDataActivity.class);
        JSONObject user = backend.where("user", u -> "13900000008".equals(u.getString("phone"))).get(0);
        assertEquals("wx-openid-9", user.getString("wechat_openid"));
        assertEquals("微信用户九", user.getString("wechat_name"));

        // The same openid now signs in directly, skipping the binding, and lands on the profile
        // form because the new profile is still empty.
        LoginCodeActivity again = launch(LoginCodeActivity.class);
        click(again, R.id.iv_wx);
        next(again, ComplieDataActivity.class);
        assertEquals(user.getString("id"), backend.tokens.get(token()));
    }

    /**
     * Binding a registered phone keeps its account (user 1) and goes to Main. A second QQ openid
     * for the same phone is refused twice: on typing, and again when the code is requested.
     */
    @Test
    public void qqSignInBindsARegisteredPhoneToItsAccountUnlessItHasAQqLoginAlready() {
        signInAs("com.tencent.mobileqq", "STUB_QQ_ACCOUNT", "qq-openid-1", "");
        LoginCodeActivity login = openLogin();
        click(login, R.id.iv_qq);
        BingingActivity bind = next(login, BingingActivity.class);
        type(bind, R.id.et_phone, "13800000001");
        click(bind, R.id.tv_yzm);
        smsCode("13800000001");
        assertEquals(View.GONE, bind.findViewById(R.id.rela_two).getVisibility());
        type(bind, R.id.et_yzm, backend.smsCodes.get("13800000001"));
        click(bind, R.id.iv_register);
        next(bind, MainActivity.class);
        assertEquals("qq-openid-1", backend.find("user", 1).getString("qq_openid"));
        assertEquals("1", backend.tokens.get(token()));

        signInAs("com.tencent.mobileqq", "STUB_QQ_ACCOUNT", "qq-openid-2", "");
        LoginCodeActivity other = launch(LoginCodeActivity.class);
        click(other, R.id.iv_qq);
        BingingActivity bind2 = next(other, BingingActivity.class);
        type(bind2, R.id.et_phone, "13800000001");
        waitForToast("当前手机已绑定其他QQ账号");
        click(bind2, R.id.tv_yzm);
        waitForToast("当前手机已绑定其他账号,请换个手机号");
        // The refusal has left the first binding unchanged.
        assertEquals("qq-openid-1", backend.find("user", 1).getString("qq_openid"));
    }

    /**
     * newAccount skips the registration screens, so this test starts at the profile form with a
     * session already stored.
     */
    @Test
    public void job5_completeTheProfileAndRequirementsOnFirstLoginThenMain() throws Exception {
        JSONObject me = newAccount("13900000007");
        ComplieDataActivity form = launch(ComplieDataActivity.class);

        // The storage permissions are granted before the tap, so the tap goes on to the picture
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form, R.id.select_image);
        picked(form, picture("avatar.png"));
        waitFor("the uploaded avatar", () -> ((ImageView) form.findViewById(R.id.curriculum_vitae_head_image)).getDrawable() != null);

        type(form, R.id.text_name, "小雨");
        choose(form, R.id.rl_sex, "女");
        click(form, R.id.rl_age);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the form sends 1996-05-20.
        date.updateDate(1996, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        choose(form, R.id.rl_education, "本科");
        click(form, R.id.rl_native);
        pickRegion("广东省", "广州市", "天河区");
        assertEquals("广东省-广州市-天河区", text(form, R.id.text_native));
        click(form, R.id.tv_sub);

        ComplieRequestActivity require = next(form, ComplieRequestActivity.class);
        choose(require, R.id.rl_age, "26-30");
        choose(require, R.id.rl_education, "硕士");
        click(require, R.id.tv_sub);
        next(require, MainActivity.class);

        assertEquals("小雨", me.getString("name"));
        // Choosing the entry 女 is saved as sex 2.
        assertEquals(2, me.getIntValue("sex"));
        assertEquals("1996-05-20", me.getString("birthday"));
        assertEquals("本科", me.getString("education"));
        assertEquals("广东省-广州市-天河区", me.getString("native_place"));
        // The avatar is uploaded first, and only its relative path under uploads/ is stored.
        assertTrue(me.getString("photo"), me.getString("photo").startsWith("uploads/"));
        assertEquals("26-30", me.getJSONObject("require_list").getString("age"));
        assertEquals("硕士", me.getJSONObject("require_list").getString("education"));
    }

    /**
     * Main's startup calls are each checked: the update dialog, the push registration, a failed IM
     * login that leaves Main running, then the matchmaker and activity popups.
     */
    @Test
    public void job6_sessionOnMainBindsPushSurvivesTheImErrorAndShowsItsDialogs() {
        // Raised to 1.10 so that Main's version check offers the update dialog.
        backend.data.getJSONObject("version").put("version", "1.10");
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);

        Dialog update = dialogWith(R.id.tv_ljgx);
        assertTrue(update instanceof ShowDialogBBGX);
        assertTrue(shown(update), shown(update).contains("修复已知问题"));
        update.findViewById(R.id.tv_ljgx).performClick();
        waitFor("the downloaded package", () -> "立即安装".equals(text(update, R.id.tv_ljgx)));
        // Once downloaded, the button starts an install that views the package through the app's
        // FileProvider URI; the file itself lies in the app's files directory.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.jy.hand.fileprovider/download/soldier.apk", String.valueOf(install.getData()));
        assertTrue(new File(main.getFilesDir(), "soldier.apk").isFile());
        update.findViewById(R.id.tv_ljgx).performClick();
        // A second tap starts the install of the same package again.
        assertEquals(install.getData(), shadowOf(main).getNextStartedActivity().getData());
        update.dismiss();
        // Main sends JPush's registration id to the backend, which stores it on user 1.
        waitFor("the push binding", () -> JPushInterface.getRegistrationID(main).equals(backend.find("user", 1).getString("registration_id")));
        waitFor("the IM login's error", () -> lastToast().startsWith("IM登录失败"));

        // no matchmaker yet: the matchmaker dialog, whose "next" goes on to the running activity's popup
        Dialog red = dialogWith(R.id.text_next);
        red.findViewById(R.id.text_next).performClick();
        Dialog activity = dialogWith(R.id.quit);
        assertEquals("周末单身交友茶话会", text(activity, R.id.text_name));
        activity.findViewById(R.id.quit).performClick();
        idle();

        click(main, R.id.rb_wd);
        waitFor("the Me tab with the user", () -> "李明".equals(text(fragment(main, FragmentWD.class).getView(), R.id.text_name)));
    }

    /**
     * Logging out clears the token and IMID, finishes both Main and Settings, and starts a fresh
     * Main that shows the guest view of the Me tab.
     */
    @Test
    public void job7_logOutFromSettingsLeavesAGuestMain() {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_wd);
        FragmentWD me = fragment(main, FragmentWD.class);
        waitFor("the Me tab with the user", () -> "李明".equals(text(me.getView(), R.id.text_name)));
        // Lets the screens' one-second guard against a second tap pass before the settings row is
        // tapped.
        idleFor(1000);
        me.getView().findViewById(R.id.linear_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);

        click(settings, R.id.tv_sub);
        confirm();
        assertEquals("", token());
        assertEquals("", PreferencesManager.getInstance().getString(Cofig.IMID));
        assertTrue(main.isFinishing() && settings.isFinishing());
        MainActivity guest = next(settings, MainActivity.class);
        click(guest, R.id.rb_wd);
        assertEquals(View.VISIBLE, fragment(guest, FragmentWD.class).getView().findViewById(R.id.no_login).getVisibility());
    }

    /**
     * A stored token the backend no longer knows ends the session: the stored values are cleared,
     * a toast asks for login and the login screen opens.
     */
    @Test
    public void anExpiredSessionAnswering601ClearsItAndOpensLogin() {
        loginAs("13800000001");
        // The stored token stays, but the backend forgets it, so Main's first calls are refused.
        backend.tokens.clear();
        MainActivity main = launch(MainActivity.class);
        List<String> started = new ArrayList<>();
        waitFor("the login screen", () -> {
            // Drains every started intent into the list, because Main also starts itself again,
            // and the screen started last is not necessarily the login screen.
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                started.add(i.getComponent().getClassName());
            }
            return started.contains(LoginCodeActivity.class.getName());
        });
        assertTrue(started.toString(), started.contains(MainActivity.class.getName()));
        assertEquals("请先登录", lastToast());
        assertEquals("", token());
        assertEquals("", PreferencesManager.getInstance().getString(Cofig.IMID));
        assertTrue(main.isFinishing());
    }
}
