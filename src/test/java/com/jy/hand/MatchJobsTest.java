/*
 * Tests the matchmaker side of the app: binding a matchmaker, becoming one, recommending partners
 * to members, offline stores and paid events. Each test logs a user in, goes through Main's "me"
 * tab to one screen after another, and checks both the views and the backend's records. main()
 * waits until loading dialogs close and skips the matchmaker dialog Main may show. me() waits for
 * the profile, and rowWith() finds a list row by its text. Tests that pay read the balance back
 * from the object loginAs returned, so payments and refunds are expected to change that object in
 * place.
 */
package com.jy.hand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.location.LocationManager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.jy.hand.activity.InitRedActivity;
import com.jy.hand.activity.index.ComplainSubmitSuccessActivity;
import com.jy.hand.activity.message.ActivityTZ;
import com.jy.hand.activity.wode.ActivityEvaluate;
import com.jy.hand.activity.wode.AuditActivity;
import com.jy.hand.activity.wode.ConfirmPaymentActivity;
import com.jy.hand.activity.wode.EvaluateActivity;
import com.jy.hand.activity.wode.MyMarterActivity;
import com.jy.hand.activity.wode.MyMatchmakerActivity;
import com.jy.hand.activity.wode.MyUserActivity;
import com.jy.hand.activity.wode.MyUserMarterActivity;
import com.jy.hand.activity.wode.MyUserPlatformActivity;
import com.jy.hand.activity.wode.MyUserRecommendActivity;
import com.jy.hand.activity.wode.OffilineStoreActivity;
import com.jy.hand.activity.wode.OffilineStoreActivity_Offine;
import com.jy.hand.activity.wode.OpenShopActivity;
import com.jy.hand.activity.wode.PlatformActivity;
import com.jy.hand.activity.wode.PlatformDetailActivity;
import com.jy.hand.activity.wode.PlatformMyActivity;
import com.jy.hand.activity.wode.TobeMatchmakerActivity;
import com.jy.hand.fragment.FragmentWD;
import com.jy.hand.view.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Jobs 31-35: matchmakers, their members and team, stores and events. */
public class MatchJobsTest extends AppHarness {

    /** The "me" tab of Main, once its user record has arrived. */
    private View me(MainActivity main) {
        // rb_wd is the radio button of the "me" tab.
        click(main, R.id.rb_wd);
        View v = fragment(main, FragmentWD.class).getView();
        // relative_show becomes visible once the user record has been shown; the extra second of
        // idle time follows before any click on the tab.
        waitFor("my profile", () -> v.findViewById(R.id.relative_show).getVisibility() == View.VISIBLE);
        idleFor(1000);
        return v;
    }

    /** Waits until no loading dialog shows: the replies a screen waits for have arrived. */
    private static void settled() {
        // Every dialog ever shown is checked, and any LoadingDialog still showing keeps the wait
        // going.
        waitFor("the replies", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    /** Main once its session has started (its loading dialogs closed); a matchmaker dialog that comes up is skipped. */
    private MainActivity main() {
        // The launch is followed by settled(), so the dialogs Main opens while starting have
        // already appeared before they are scanned.
        MainActivity main = launch(MainActivity.class);
        settled();
        // Iterates over a copy, because clicking a dialog's button can change the list of shown
        // dialogs while it is being read.
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            // A dialog with a text_next button is the matchmaker dialog; its button dismisses it.
            if (d.isShowing() && d.findViewById(R.id.text_next) != null) {
                d.findViewById(R.id.text_next).performClick();
                idle();
            }
        }
        return main;
    }

    /**
     * Linear search over the adapter's positions by the row's shown text; it returns -1 when no
     * row contains the name.
     */
    private static int position(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (shown(row(rv, i)).contains(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The row of the list whose texts contain the given one. */
    private static View rowWith(RecyclerView list, String text) {
        // Waits until some row contains the text, then searches again for its position, so the
        // returned row is never the -1 case.
        waitFor(text, () -> position(list, text) >= 0);
        return row(list, position(list, text));
    }

    @Test
    public void job31_bindMatchmakerFromMainsDialogThenOpenMyMatchmaker() {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        // Launched without main(), so the matchmaker dialog stays up for the test to use; it is
        // found by its text_more button.
        Dialog dialog = dialogWith(R.id.text_more);
        RecyclerView reds = dialog.findViewById(R.id.recycle);
        waitFor("the matchmakers", () -> reds.getAdapter().getItemCount() == 2);
        View first = row(reds, 0);
        assertTrue(shown(first), shown(first).contains("王红娘"));
        first.performClick();
        dialog.findViewById(R.id.text_sure).performClick();
        waitFor("the binding", () -> !dialog.isShowing());
        // Picking the first matchmaker and confirming closes the dialog and stores user 2 as user
        // 1's referrer_red.
        assertEquals("2", backend.find("user", 1).getString("referrer_red"));

        me(main).findViewById(R.id.linear_girls).performClick();
        MyMatchmakerActivity page = next(main, MyMatchmakerActivity.class);
        waitFor("her page", () -> "王红娘".equals(text(page, R.id.text_name2)));
        assertEquals("2", text(page, R.id.text_number1));
        // The matchmaker page shows 2 and 12 in its first and third counters.
        assertEquals("12", text(page, R.id.text_number3));
    }

    @Test
    public void job32_becomeMatchmakerPickingAreaThenPayingFromBalance() {
        JSONObject user = loginAs("13800000001");
        // a user who has passed the real-name check and holds the fee in the balance
        user.put("real_name", "李明");
        // The balance is stored in cents: 100000 is shown below as 1000.00.
        user.put("cash", "100000");
        MainActivity main = main();
        me(main).findViewById(R.id.text_tobe_red).performClick();
        TobeMatchmakerActivity tobe = next(main, TobeMatchmakerActivity.class);
        // The price label must read 999.00 before sub is tapped.
        waitFor("the price", () -> "\uffe5999.00".equals(text(tobe, R.id.text_money)));
        click(tobe, R.id.tv_sub);
        Dialog area = dialogWith(R.id.linear_select);
        area.findViewById(R.id.linear_select).performClick();
        pickRegion("浙江省", "宁波市", "江北区");
        // The area dialog joins the three picked names into one text.
        assertEquals("浙江省宁波市江北区", text(area, R.id.text_show));
        area.findViewById(R.id.tv_sub).performClick();
        ConfirmPaymentActivity pay = next(tobe, ConfirmPaymentActivity.class);
        waitFor("the balance", () -> text(pay, R.id.tv_my_score).contains("1000.00"));
        click(pay, R.id.tv_zc);
        next(pay, ComplainSubmitSuccessActivity.class);
        assertEquals(1, user.getIntValue("is_red"));
        assertEquals("宁波市", user.getString("red_city"));
        // Paying 999.00 from 1000.00 leaves 100000 - 99900 = 100 cents, makes the user a
        // matchmaker and records the city picked.
        assertEquals("100", user.getString("cash"));
    }

    @Test
    public void aMatchmakerBoundFromTheFullListHasTheMemberInHerTeamLeadersView() {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        // The text_more button leads to the full list of matchmakers instead of the dialog's short
        // one.
        dialogWith(R.id.text_more).findViewById(R.id.text_more).performClick();
        InitRedActivity more = next(main, InitRedActivity.class);
        RecyclerView reds = more.findViewById(R.id.recycler);
        waitFor("the matchmakers", () -> reds.getAdapter().getItemCount() == 2);
        View zhao = row(reds, 1);
        assertTrue(shown(zhao), shown(zhao).contains("赵红娘"));
        zhao.findViewById(R.id.text_sure).performClick();
        // Binding from the list closes it and shows "绑定成功".
        waitFor("the binding", more::isFinishing);
        assertEquals("绑定成功", lastToast());

        loginAs("13800000002");
        me(main()).findViewById(R.id.linear_my_marker).performClick();
        // main()'s activity is not kept here, so the newly launched Main is reached through
        // MainActivity.instance.
        MyMarterActivity team = next(MainActivity.instance, MyMarterActivity.class);
        RecyclerView reds2 = team.findViewById(R.id.recycler);
        waitFor("her team", () -> reds2.getAdapter().getItemCount() == 1);
        View four = row(reds2, 0);
        assertTrue(shown(four), shown(four).contains("赵红娘"));
        // The bound matchmaker is in user 2's team; her members list then shows user 1.
        four.findViewById(R.id.button_recommend).performClick();
        MyUserMarterActivity hers = next(team, MyUserMarterActivity.class);
        RecyclerView theirs = hers.findViewById(R.id.recycler);
        waitFor("the team member's members", () -> theirs.getAdapter().getItemCount() == 1);
        assertTrue(shown(row(theirs, 0)).contains("李明"));
    }

    @Test
    public void job33_recommendPartnerToMemberIsHerNoticeAnsweredOnce_andThePlatformPoolShowsTheirMatchmakers() {
        loginAs("13800000002");
        MainActivity main = main();
        View me = me(main);
        me.findViewById(R.id.linear_my_user).performClick();
        MyUserActivity mine = next(main, MyUserActivity.class);
        RecyclerView members = mine.findViewById(R.id.recycler);
        // User 2, a matchmaker, has one member; her recommend button lists one possible partner.
        waitFor("my members", () -> members.getAdapter().getItemCount() == 1);
        View chen = row(members, 0);
        assertTrue(shown(chen), shown(chen).contains("陈静"));
        chen.findViewById(R.id.button_recommend).performClick();
        MyUserRecommendActivity pick = next(mine, MyUserRecommendActivity.class);
        RecyclerView partners = pick.findViewById(R.id.recycler);
        waitFor("partners for her", () -> partners.getAdapter().getItemCount() == 1);
        View li = row(partners, 0);
        assertTrue(shown(li), shown(li).contains("李明"));
        li.findViewById(R.id.button_recommend).performClick();
        // Recommending that partner shows "推荐成功" and becomes a notice for the member.
        waitFor("the recommendation", () -> "推荐成功".equals(lastToast()));

        // A second of idle time passes before the next click on the "me" tab.
        idleFor(1000);
        me.findViewById(R.id.linear_platform_user).performClick();
        MyUserPlatformActivity pool = next(main, MyUserPlatformActivity.class);
        RecyclerView users = pool.findViewById(R.id.recycler);
        waitFor("the platform's users", () -> users.getAdapter().getItemCount() == 2);
        // The platform pool lists both users with the matchmaker each belongs to, or "暂无" when one
        // has none.
        assertTrue(shown(rowWith(users, "陈静")).contains("所属红娘：王红娘"));
        assertTrue(shown(rowWith(users, "李明")).contains("所属红娘：暂无"));

        loginAs("13800000003");
        MainActivity hers = main();
        // Notices are reached from the home tab (rb_sy) through its text_tz button.
        click(hers, R.id.rb_sy);
        hers.findViewById(R.id.text_tz).performClick();
        ActivityTZ notices = next(hers, ActivityTZ.class);
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        waitFor("her notices", () -> list.getAdapter().getItemCount() == 1);
        View rec = row(list, 0);
        assertTrue(shown(rec), shown(rec).contains("王红娘") && shown(rec).contains("向你推荐了一个对象") && shown(rec).contains("李明"));
        // she is satisfied with it (message/accept); a second answer is refused
        rec.findViewById(R.id.recommend_bottom2).performClick();
        // Marking the recommendation satisfactory hides the answer buttons and shows "已标记为满意".
        waitFor("the answer", () -> rec.findViewById(R.id.recommend_linear).getVisibility() == View.GONE);
        assertEquals("已标记为满意", lastToast());
        // The other answer button is still clicked after being hidden; after confirming, the
        // answer is refused as already given.
        rec.findViewById(R.id.recommend_bottom1).performClick();
        confirm();
        waitFor("the refusal", () -> lastToast().equals("您已经评价过该推荐"));
        // The stored type-4 message of user 3 keeps is_accept 1 from the first answer.
        assertEquals(1, backend.where("message", m -> m.getIntValue("user_id") == 3 && m.getIntValue("type") == 4).get(0).getIntValue("is_accept"));
    }

    @Test
    public void job34_storesNearestFirstAndOneStoresDetail() {
        loginAs("13800000002");
        // Both location permissions are granted before Main starts, so the store screen can ask
        // for a fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = main();
        View me = me(main);
        me.findViewById(R.id.text_store).performClick();
        OffilineStoreActivity stores = next(main, OffilineStoreActivity.class);
        // AMap finds no network or satellites here: its listener gets the fix a device in Hangzhou would give
        AMapLocation at = new AMapLocation(LocationManager.GPS_PROVIDER);
        at.setLongitude(120.15);
        at.setLatitude(30.27);
        at.setProvince("浙江省");
        at.setCity("杭州市");
        at.setDistrict("西湖区");
        // The listener is a field of the activity and is called directly with the fix.
        stores.mLocationListener.onLocationChanged(at);
        RecyclerView list = stores.findViewById(R.id.recycle);
        waitFor("the stores", () -> list.getAdapter().getItemCount() == 2);
        View nearest = row(list, 0);
        // Stores are sorted by distance, so the store in the fix's district is at position 0;
        // tapping it opens that store's detail.
        assertTrue(shown(nearest), shown(nearest).contains("西湖店"));
        nearest.performClick();
        OffilineStoreActivity_Offine store = next(stores, OffilineStoreActivity_Offine.class);
        waitFor("the store", () -> text(store, R.id.text_name).contains("西湖店"));
        assertTrue(text(store, R.id.text_time).contains("10:00-20:00"));
    }

    @Test
    public void storeApplicationStaysInAuditUntilTheDataFileApprovesIt() {
        loginAs("13800000002");
        MainActivity main = main();
        View me = me(main);
        me.findViewById(R.id.linear_open_shop).performClick();
        OpenShopActivity form = next(main, OpenShopActivity.class);
        type(form, R.id.edit_name, "王红娘");
        type(form, R.id.edit_phone, "13800000002");
        type(form, R.id.edit_shop_name, "心动婚恋（西湖二店）");
        click(form, R.id.text_address);
        pickRegion("浙江省", "杭州市", "西湖区");
        type(form, R.id.text_detail_address, "示例街20号");
        // The form's address comes from the region picker; the detail address is typed in.
        click(form, R.id.tv_sub);
        waitFor("the application", form::isFinishing);
        assertEquals("提交成功，请等待审核", lastToast());
        // The application is stored with merchant_county as a numeric code, not as the district's
        // name.
        assertEquals("330106", backend.where("merchant_apply", a -> true).get(0).getString("merchant_county"));

        idleFor(1000);
        me.findViewById(R.id.linear_open_shop).performClick();
        AuditActivity audit = next(main, AuditActivity.class);
        waitFor("the audit", () -> !text(audit, R.id.tv_submit).isEmpty());
        // While the application waits, the audit screen shows its submit text and hides ll_shz.
        assertEquals(View.GONE, audit.findViewById(R.id.ll_shz).getVisibility());

        // The backend decides approval from a list of phone numbers in its data, so adding user
        // 2's phone approves the application.
        backend.data.getJSONObject("merchant").getJSONArray("approved").add("13800000002");
        idleFor(1000);
        me.findViewById(R.id.linear_open_shop).performClick();
        waitFor("the approval", () -> "您已申请过门店".equals(lastToast()));
        // After approval the button only shows the toast "您已申请过门店" and starts no new screen.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
    }

    private PlatformActivity events(MainActivity main) {
        // The text_activity button of the "me" tab opens the event list.
        me(main).findViewById(R.id.text_activity).performClick();
        return next(main, PlatformActivity.class);
    }

    /** My events, on tab top_select2 (not over yet) or top_select3 (over). */
    private PlatformMyActivity myEvents(PlatformActivity events, int tab) {
        // relative_select leads to the user's own events; the tab is clicked, and the helper
        // returns only after a second of idle time and once no loading dialog shows.
        click(events, R.id.relative_select);
        PlatformMyActivity mine = next(events, PlatformMyActivity.class);
        click(mine, tab);
        idleFor(1000);
        settled();
        return mine;
    }

    @Test
    public void job35_signUpForEventFromBalanceIsInMyEventsAndRefundableOnce() {
        JSONObject user = loginAs("13800000001");
        PlatformActivity events = events(main());
        // The event's row is found by title, and its clickable area (all) opens the detail.
        rowWith(events.findViewById(R.id.recycle), "周末单身交友茶话会").findViewById(R.id.all).performClick();
        PlatformDetailActivity detail = next(events, PlatformDetailActivity.class);
        waitFor("the event", () -> "周末单身交友茶话会".equals(text(detail, R.id.text_title)));
        assertEquals("立即报名", text(detail, R.id.text_bottom2));
        click(detail, R.id.text_bottom2);
        // The sign-up form is a dialog found by its phone field; name and phone are set directly
        // on its views.
        Dialog form = dialogWith(R.id.edit_phone);
        ((TextView) form.findViewById(R.id.edit_name)).setText("李明");
        ((TextView) form.findViewById(R.id.edit_phone)).setText("13800000001");
        form.findViewById(R.id.tv_sub).performClick();
        ConfirmPaymentActivity pay = next(detail, ConfirmPaymentActivity.class);
        waitFor("the balance", () -> text(pay, R.id.tv_my_score).contains("500.00"));
        click(pay, R.id.tv_zc);
        next(pay, ComplainSubmitSuccessActivity.class);
        // Signing up with a balance of 500.00 charges 9900 cents: 50000 - 9900 = 40100.
        assertEquals("40100", user.getString("cash"));

        PlatformMyActivity mine = myEvents(events, R.id.top_select2);
        RecyclerView joined = mine.findViewById(R.id.recycle);
        View row = rowWith(joined, "周末单身交友茶话会");
        // An event not yet over offers "退款" in the user's events.
        assertEquals("退款", text(row, R.id.text_refund));
        row.findViewById(R.id.text_refund).performClick();
        confirm();
        waitFor("the refund", () -> "退款成功".equals(lastToast()));
        // The refund adds 9400 cents: 40100 + 9400 = 49500.
        assertEquals("49500", user.getString("cash"));

        rowWith(events.findViewById(R.id.recycle), "周末单身交友茶话会").findViewById(R.id.all).performClick();
        PlatformDetailActivity again = next(events, PlatformDetailActivity.class);
        // After the refund the detail's button reads "已报名（已退款）".
        waitFor("the refunded sign-up", () -> "已报名（已退款）".equals(text(again, R.id.text_bottom2)));
        click(again, R.id.text_bottom2);
        // No new dialog opens, so the latest dialog is still the sign-up form, already closed; the
        // balance stays at 49500.
        assertFalse("a second refund is offered", ShadowDialog.getLatestDialog().isShowing());
        assertEquals("49500", user.getString("cash"));
    }

    @Test
    public void job35_evaluateAnEndedEventThenItIsAmongItsEvaluations() throws Exception {
        loginAs("13800000001");
        PlatformActivity events = events(main());
        PlatformMyActivity mine = myEvents(events, R.id.top_select3);
        // Ended events offer "立即评价" on the same button that offers a refund for events still to
        // come.
        View row = rowWith(mine.findViewById(R.id.recycle), "春日户外徒步联谊");
        assertEquals("立即评价", text(row, R.id.text_refund));
        row.findViewById(R.id.text_refund).performClick();
        EvaluateActivity evaluate = next(mine, EvaluateActivity.class);
        ((RatingBar) evaluate.findViewById(R.id.ratingBar)).setRating(4);
        type(evaluate, R.id.et_input, "风景很好，认识了新朋友。");
        // Storage permissions are granted before the add cell is tapped, as on the photo post
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = evaluate.findViewById(R.id.recycler);
        tap(row(grid, 0).findViewById(R.id.fiv));
        // the third, an empty file on the phone's storage, is refused by the upload
        LocalMedia empty = picture("e.png");
        // Writes zero bytes to the third picture's compressed file, and setPath below gives it a
        // device storage path.
        Files.write(new File(empty.getCompressPath()).toPath(), new byte[0]);
        empty.setPath("/storage/emulated/0/DCIM/e.png");
        picked(evaluate, picture("a.png"), picture("b.png"), empty);
        // The first two pictures upload and hide their state labels; the third shows "上传失败".
        waitFor("the uploads", () -> "上传失败".equals(text(row(grid, 2), R.id.tv_state))
                && row(grid, 0).findViewById(R.id.tv_state).getVisibility() == View.GONE
                && row(grid, 1).findViewById(R.id.tv_state).getVisibility() == View.GONE);
        click(evaluate, R.id.tv_sub);
        // Submitting while a failed picture remains in the grid is refused with "请等待图片上传完成".
        assertEquals("请等待图片上传完成", lastToast());
        // Deleting the failed picture lets the evaluation go through with the other two.
        tap(row(grid, 2).findViewById(R.id.ll_del));
        click(evaluate, R.id.tv_sub);
        next(evaluate, ComplainSubmitSuccessActivity.class);
        String[] imgs = backend.where("activity_apply", j -> "风景很好，认识了新朋友。".equals(j.getString("evaluate")))
                .get(0).getString("evaluate_imgs").split(",");
        assertEquals(2, imgs.length);
        // The stored evaluation keeps two picture paths joined by commas, each under "uploads/".
        assertTrue(imgs[0] + " " + imgs[1], imgs[0].startsWith("uploads/") && imgs[1].startsWith("uploads/"));

        rowWith(events.findViewById(R.id.recycle), "春日户外徒步联谊").findViewById(R.id.all).performClick();
        PlatformDetailActivity detail = next(events, PlatformDetailActivity.class);
        // The event's detail now reads "已评价" and shows the user's own evaluation.
        waitFor("the evaluated event", () -> "已评价".equals(text(detail, R.id.text_bottom2)));
        assertEquals("风景很好，认识了新朋友。", text(detail, R.id.tv_content));
        click(detail, R.id.tv_gdpl);
        ActivityEvaluate all = next(detail, ActivityEvaluate.class);
        RecyclerView list = all.findViewById(R.id.recyclerview);
        waitFor("its evaluations", () -> list.getAdapter().getItemCount() == 2);
        // The full list holds two evaluations; the one at position 1 is by another member.
        assertTrue(shown(row(list, 1)), shown(row(list, 1)).contains("陈静"));
    }
}
