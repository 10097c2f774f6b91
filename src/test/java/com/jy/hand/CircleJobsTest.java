/*
 * Tests the circle feed end to end under Robolectric. Each test logs a user in, reaches Main's
 * circle tab, the detail of a dynamic or the photo post screen, and drives views by id. It then
 * checks both what the screen shows and the rows the app's requests left in the harness's backend
 * tables. Helpers build on each other: circle() gives a loaded feed, detail() opens one of its
 * dynamics, and replies() and reply() work inside that detail's reply dialog. The backend and the
 * preferences store carry state from step to step, so a praise, like or comment must exist before
 * the step that takes it back.
 */
package com.jy.hand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.jy.hand.activity.HappinessWallActivity;
import com.jy.hand.activity.LoveJourneyActivity;
import com.jy.hand.activity.homepage.DynamicDetailsActivity;
import com.jy.hand.activity.index.ActivityTS;
import com.jy.hand.activity.index.ActivityTSLB;
import com.jy.hand.activity.index.ComplainSubmitSuccessActivity;
import com.jy.hand.activity.issue.FBPhotoActivity;
import com.jy.hand.activity.map.ActivityDDXZ;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.fragment.FragmentQZ;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Jobs 8-11: the circle tab (FragmentQZ), acting on dynamics, their details and comments, posting a photo dynamic. */
public class CircleJobsTest extends AppHarness {

    /** Main on the circle tab, with its feed loaded. */
    private MainActivity circle() {
        // Main starts on another tab, so the circle tab's radio button is clicked before the feed
        // is read.
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_wddd);
        // count() reads the adapter's data list, so an empty-view row does not satisfy this wait;
        // only real dynamics do.
        waitFor("the feed", () -> count(feed(main)) > 0);
        return main;
    }

    private static View tab(MainActivity main) {
        // The fragment is looked up on every call rather than kept in a field, so each helper
        // reads the view it holds at that moment.
        return fragment(main, FragmentQZ.class).getView();
    }

    private static RecyclerView feed(MainActivity main) {
        return tab(main).findViewById(R.id.recyclerView);
    }

    /** Picks a filter of the circle's drop-down and waits for its list. */
    private static void filter(MainActivity main, int item) {
        // Runs the looper for a second before the drop-down is opened, the same pause this file
        // takes before other first clicks on a freshly shown screen.
        idleFor(1000);
        tab(main).findViewById(R.id.relative_select).performClick();
        // The drop-down is found as the application's most recently shown PopupWindow, so nothing
        // else may open a popup between the click and this line.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(item).performClick();
        idleFor(100);
        // The filter counts as applied once its popup has closed; callers then wait for the row
        // count they expect, since the new list may still be loading.
        waitFor("the filtered feed", () -> !pop.isShowing());
    }

    @Test
    public void job8_browseFeedFilterAndHappinessWall() {
        loginAs("13800000001");
        MainActivity main = circle();
        RecyclerView list = feed(main);
        // The starting data gives user 1 two dynamics in the default feed; the first belongs to
        // another user, whose name its row must show.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(shown(row(list, 0)), shown(row(list, 0)).contains("王红娘"));

        // text_item3 is the filter whose label the drop-down then shows as "我喜欢的"; only one
        // dynamic passes it.
        filter(main, R.id.text_item3);
        waitFor("people I like", () -> count(list) == 1);
        assertEquals("我喜欢的", text(tab(main), R.id.text_select));
        assertTrue(shown(row(list, 0)).contains("今天又促成一对有情人"));

        idleFor(1000);
        // The banner image leads to the happiness wall, whose couple cards each open a love
        // journey.
        tab(main).findViewById(R.id.image_advertising).performClick();
        HappinessWallActivity wall = follow(main, HappinessWallActivity.class);
        RecyclerView couples = wall.findViewById(R.id.recycle);
        waitFor("the couples", () -> count(couples) == 2);
        View card = row(couples, 0);
        assertTrue(shown(card), shown(card).contains("张先生"));
        card.findViewById(R.id.look).performClick();
        LoveJourneyActivity journey = follow(wall, LoveJourneyActivity.class);
        RecyclerView log = journey.findViewById(R.id.recycle);
        // The journey holds three events; the third row (position 2) is the engagement, and the
        // header starts with "他们相恋了".
        waitFor("the journey", () -> count(log) == 3);
        assertTrue(text(journey, R.id.text_time).startsWith("他们相恋了"));
        assertTrue(shown(row(log, 2)).contains("正式订婚"));
    }

    /** WeChat coming back to WXEntryActivity with the result of a share, as the SDK's handleIntent reads it. */
    private static Intent wechatShareResult(int errCode) {
        // The response carries only the error code; toBundle writes it into the extras in the form
        // the SDK reads back when WXEntryActivity handles the intent.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The message content, SDK version and package each go into an extra and are also passed
        // to the checksum call, so they must change together or the checksum will no longer match
        // them.
        String content = "weixin://sendresp", wechat = "com.tencent.mm";
        // Used both as the sdkVersion extra and as an argument of the checksum below.
        int sdk = 0x27000D41;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", 2)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdk, wechat));
        return intent;
    }

    @Test
    public void job9_praiseLikeShareReportAndDeleteOwnDynamic() throws Exception {
        loginAs("13800000001");
        MainActivity main = circle();
        RecyclerView list = feed(main);
        // Row 0 is dynamic 2, posted by user 2; row 1, used at the end of this test, is user 1's
        // own dynamic 1.
        View other = row(list, 0);

        tap(other.findViewById(R.id.tv_dz));
        // The praise counter text goes from "0" to "1", and exactly one dynamic_praise row refers
        // to dynamic 2.
        waitFor("the praise", () -> "1".equals(text(row(list, 0), R.id.tv_dz)));
        assertEquals(1, backend.where("dynamic_praise", p -> "2".equals(p.getString("dynamic_id"))).size());
        tap(row(list, 0).findViewById(R.id.tv_dz));
        // A second tap on the same button removes the praise: the counter is back at "0" and the
        // table is empty.
        waitFor("the praise taken back", () -> "0".equals(text(row(list, 0), R.id.tv_dz)));
        assertTrue(backend.where("dynamic_praise", p -> true).isEmpty());

        // User 1 starts out liking user 2, so tapping no_like removes that like; the like button
        // then shows and no like row of user 1 remains.
        tap(row(list, 0).findViewById(R.id.no_like));
        waitFor("the unlike", () -> row(list, 0).findViewById(R.id.like).getVisibility() == View.VISIBLE);
        assertTrue(backend.where("like", l -> "1".equals(l.getString("user_id"))).isEmpty());
        tap(row(list, 0).findViewById(R.id.like));
        waitFor("the like", () -> row(list, 0).findViewById(R.id.no_like).getVisibility() == View.VISIBLE);
        // Liking again stores one row with user_id 1 and like_user_id 2.
        assertEquals(1, backend.where("like", l -> "1".equals(l.getString("user_id")) && "2".equals(l.getString("like_user_id"))).size());

        tap(row(list, 0).findViewById(R.id.tv_zf));
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.ll_wx).performClick();
        // Choosing WeChat counts the share at once and leaves the "SHARED" preference empty, which
        // is the state in which the WeChat callback below has nothing pending.
        waitFor("the share counted", () -> backend.find("dynamic", "2").getIntValue("share_num") == 1
                && PreferencesManager.getInstance().getString("SHARED").isEmpty());
        // WeChat returns after the count went in: the callback finds no pending share and counts it once only
        WXEntryActivity back = launch(wechatShareResult(BaseResp.ErrCode.ERR_OK));
        // WXEntryActivity finishes as soon as it has handled the result.
        assertTrue(back.isFinishing());
        // settle() lets any request the callback made arrive before the count is checked again; it
        // must still be 1.
        settle();
        assertEquals(1, backend.find("dynamic", "2").getIntValue("share_num"));

        tap(row(list, 0).findViewById(R.id.tv_zf));
        // The share dialog's report entry opens the list of reasons, and the sixth reason
        // (position 5) opens the report form.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_jb).performClick();
        ActivityTSLB reasons = follow(main, ActivityTSLB.class);
        View reason = row(reasons.findViewById(R.id.recycler), 5);
        assertEquals("广告骚扰", text(reason, R.id.name));
        reason.performClick();
        ActivityTS report = follow(reasons, ActivityTS.class);
        type(report, R.id.et_input, "这条动态像是广告推销");
        click(report, R.id.tv_submit);
        // A successful report closes both the reason list and the form.
        waitFor("the report", () -> reasons.isFinishing() && report.isFinishing());
        JSONObject stored = backend.table("complain").get(0);
        assertEquals("2", stored.getString("complain_id"));
        assertEquals("3", stored.getString("type"));
        // The stored report names dynamic 2, the type 3 the report screen was given, and style 4
        // for the reason picked at position 5.
        assertEquals("4", stored.getString("complain_style"));

        View own = row(list, 1);
        // Only the user's own dynamic shows the delete icon; deleting it needs the confirmation
        // that confirm() accepts.
        assertEquals(View.VISIBLE, own.findViewById(R.id.image_delete).getVisibility());
        tap(own.findViewById(R.id.image_delete));
        confirm();
        waitFor("the deletion", () -> count(list) == 1);
        // After deletion dynamic 1 is gone from the backend and the feed keeps one row.
        assertNull(backend.find("dynamic", "1"));
    }

    /** The rows a list holds (not its empty view). */
    private static int count(RecyclerView list) {
        // getItemCount() may include the empty view, so rows are counted from the adapter's data
        // instead; the adapter must be a BaseQuickAdapter, or the cast throws ClassCastException.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Opens the detail of the feed's dynamic at the position. */
    private DynamicDetailsActivity detail(MainActivity main, int position) {
        // The dynamic's text body (etv) is tapped to open its detail screen.
        tap(row(feed(main), position).findViewById(R.id.etv));
        DynamicDetailsActivity detail = follow(main, DynamicDetailsActivity.class);
        // The detail counts as loaded once the author name is filled in.
        waitFor("the dynamic", () -> !text(detail, R.id.tv_name).isEmpty());
        return detail;
    }

    /** Writes a comment on the detail screen and sends it. */
    private static void comment(DynamicDetailsActivity detail, String text) {
        // Sends without waiting; callers wait for the comment count or the refusal toast they
        // expect.
        type(detail, R.id.et_xpl, text);
        tap(detail.findViewById(R.id.tv_fb));
    }

    /** Opens the replies of the detail's comment at the position. */
    private static Dialog replies(DynamicDetailsActivity detail, int position) {
        RecyclerView comments = detail.findViewById(R.id.recyclerview2);
        // The reply counter of a comment row opens a dialog, which is taken as the latest shown
        // dialog, so no other dialog may open between the tap and the lookup.
        tap(row(comments, position).findViewById(R.id.tv_hfs));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog first appears empty; its header text shows that the comment has loaded.
        waitFor("the comment in the dialog", () -> !text(dialog, R.id.tv_content).isEmpty());
        return dialog;
    }

    /**
     * Writes straight into the dialog's own input field and sends; as with comment(), the caller
     * waits for the result.
     */
    private static void reply(Dialog dialog, String text) {
        ((TextView) dialog.findViewById(R.id.et_xpl)).setText(text);
        tap(dialog.findViewById(R.id.tv_fb));
    }

    @Test
    public void job10_detailWithCommentsRepliesAndCommentPraise() {
        loginAs("13800000001");
        MainActivity main = circle();
        DynamicDetailsActivity detail = detail(main, 0);
        View screen = detail.getWindow().getDecorView();
        assertEquals("王红娘", text(screen, R.id.tv_name));
        assertTrue(text(screen, R.id.tv_ms).startsWith("今天又促成一对有情人"));

        comment(detail, "恭喜恭喜");
        RecyclerView comments = detail.findViewById(R.id.recyclerview2);
        // Sending adds one comment row and turns the count label into "评论1"; the input is cleared
        // after sending.
        waitFor("the comment", () -> count(comments) == 1 && "评论1".equals(text(screen, R.id.tv_pls)));
        assertTrue(shown(row(comments, 0)).contains("恭喜恭喜"));
        assertEquals("", text(screen, R.id.et_xpl));

        tap(row(comments, 0).findViewById(R.id.tv_zs));
        waitFor("the comment praised", () -> "1".equals(text(row(comments, 0), R.id.tv_zs)));
        // Praising the comment stores one remark_praise row for user 1 and shows "1" on the row.
        assertEquals(1, backend.where("remark_praise", p -> "1".equals(p.getString("user_id"))).size());

        Dialog dialog = replies(detail, 0);
        View top = dialog.getWindow().getDecorView();
        assertEquals("恭喜恭喜", text(top, R.id.tv_content));
        // The dialog's header repeats the comment with the praise count it has at that point.
        assertEquals("1", text(top, R.id.tv_zs));
        RecyclerView list = dialog.findViewById(R.id.recyclerview);
        reply(dialog, "谢谢");
        waitFor("the reply", () -> count(list) == 1);
        assertEquals("谢谢", text(row(list, 0), R.id.tv_content));
        // Tapping a reply makes the next reply answer its author, shown as the input's hint "回复："
        // followed by the name.
        tap(row(list, 0));
        assertEquals("回复：李明", String.valueOf(((TextView) dialog.findViewById(R.id.et_xpl)).getHint()));
        reply(dialog, "不客气");
        waitFor("the answer to the reply", () -> count(list) == 2);
        // The newest reply is listed first, and an answer to a reply is shown with the prefix
        // "回复@name:"; the header then counts "2条回复".
        assertEquals("回复@李明:不客气", text(row(list, 0), R.id.tv_content));
        assertEquals("2条回复", text(top, R.id.tv_hfs));

        // Position 1 is now the first reply, since the answer was inserted above it.
        tap(row(list, 1).findViewById(R.id.tv_zs));
        waitFor("the reply praised", () -> "1".equals(text(row(list, 1), R.id.tv_zs)));
        assertEquals(1, backend.where("reply_praise", p -> true).size());
    }

    /** Main's publish dialog -> the photo post screen. */
    private FBPhotoActivity photoPost() {
        // The publish button opens a dialog whose photo entry leads to FBPhotoActivity.
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.iv_fb);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_photo).performClick();
        return follow(main, FBPhotoActivity.class);
    }

    @Test
    public void job11_postPhotoDynamicWithPlace() throws Exception {
        loginAs("13800000001");
        FBPhotoActivity post = photoPost();
        // Storage permissions are granted before the add cell is tapped, so the picture picker can
        // open without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = post.findViewById(R.id.recycler);
        // Position 0 starts as the add cell; picked() returns two pictures, after which the grid
        // holds both of them plus the add cell (3 items).
        tap(row(grid, 0).findViewById(R.id.fiv));
        picked(post, picture("a.png"), picture("b.png"));
        assertEquals(3, grid.getAdapter().getItemCount());
        // A picture counts as uploaded once its state label is hidden.
        waitFor("the uploads", () -> row(grid, 0).findViewById(R.id.tv_state).getVisibility() == View.GONE
                && row(grid, 1).findViewById(R.id.tv_state).getVisibility() == View.GONE);

        // Location permission is needed before the place picker can ask for a fix; located() then
        // delivers that fix directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(post, R.id.linear_select_address);
        ActivityDDXZ place = follow(post, ActivityDDXZ.class);
        located(place, "郑州大学", "河南省郑州市高新区科学大道100号");
        RecyclerView places = place.findViewById(R.id.recycle);
        // The fix's point of interest is listed at position 1; picking it closes the picker and
        // comeBackTo hands its result to the post screen.
        assertEquals("郑州大学", text(row(places, 1), R.id.text_name));
        row(places, 1).performClick();
        assertTrue(place.isFinishing());
        comeBackTo(post);
        assertEquals("郑州大学", text(post, R.id.adress));

        type(post, R.id.et_input, "今天的晚霞真美");
        tap(post.findViewById(R.id.tv_fb));
        ComplainSubmitSuccessActivity done = next(post, ComplainSubmitSuccessActivity.class);
        assertEquals("发布成功", text(done, R.id.tv_1));
        // The new dynamic is found by its text and must belong to user 1, carry the chosen place
        // and list two picture paths, joined by commas, under "uploads/".
        JSONObject d = backend.where("dynamic", x -> "今天的晚霞真美".equals(x.getString("desc"))).get(0);
        assertEquals("1", d.getString("user_id"));
        assertEquals("郑州大学", d.getString("site"));
        String[] photos = d.getString("photos").split(",");
        assertEquals(2, photos.length);
        assertTrue(photos[0], photos[0].startsWith("uploads/"));
    }

    @Test
    public void emptyCommentOrReplyIsNotStored() {
        loginAs("13800000001");
        DynamicDetailsActivity detail = detail(circle(), 0);
        // Whitespace alone counts as empty: the app refuses it with a toast and stores nothing.
        comment(detail, "   ");
        waitFor("the refusal", () -> "评论内容不能为空".equals(lastToast()));
        comment(detail, "加油");
        RecyclerView comments = detail.findViewById(R.id.recyclerview2);
        waitFor("the comment", () -> count(comments) == 1);

        Dialog dialog = replies(detail, 0);
        // The toast is reset so that the wait below cannot be satisfied by the earlier identical
        // refusal.
        ShadowToast.reset();
        reply(dialog, "  ");
        waitFor("the refusal", () -> "评论内容不能为空".equals(lastToast()));
        // Only the valid comment was stored, and the blank reply added no row.
        assertEquals(1, backend.table("dynamic_remark").size());
        assertTrue(backend.table("dynamic_reply").isEmpty());
    }

    @Test
    public void ownCommentDeletesWithItsRepliesOthersCannot() {
        // A comment by user 2 is stored on dynamic 2 before login, so the detail shows it as a
        // comment that user 1 cannot delete.
        JSONObject others = new JSONObject().fluentPut("dynamic_id", 2).fluentPut("user_id", 2).fluentPut("content", "谢谢关注").fluentPut("add_time", "1704300000");
        backend.insert("dynamic_remark", others);
        loginAs("13800000001");
        DynamicDetailsActivity detail = detail(circle(), 0);
        comment(detail, "我要删掉这条");
        RecyclerView comments = detail.findViewById(R.id.recyclerview2);
        // User 1's new comment is listed above the older one, at position 0.
        waitFor("the comment", () -> count(comments) == 2);
        Dialog dialog = replies(detail, 0);
        reply(dialog, "一条回复");
        waitFor("the reply", () -> backend.table("dynamic_reply").size() == 1);
        // The reply dialog is closed so the detail's comment list can be tapped again.
        dialog.findViewById(R.id.iv_back).performClick();

        // The other user's comment hides its delete label; the own comment shows "删除".
        assertEquals(View.GONE, row(comments, 1).findViewById(R.id.tv_delete).getVisibility());
        View own = row(comments, 0);
        assertEquals("删除", text(own, R.id.tv_delete));
        tap(own.findViewById(R.id.tv_delete));
        // Deleting the own comment removes its row and brings the label back to "评论1"; the reply
        // stored under it is deleted with it.
        waitFor("the deletion", () -> count(comments) == 1 && "评论1".equals(text(detail, R.id.tv_pls)));
        assertEquals("谢谢关注", text(row(comments, 0), R.id.tv_content));
        assertEquals(1, backend.table("dynamic_remark").size());
        assertTrue(backend.table("dynamic_reply").isEmpty());
    }

    @Test
    public void praisingTwiceCountsOnceOrTakesThePraiseBack() throws Exception {
        loginAs("13800000001");
        MainActivity main = circle();
        RecyclerView list = feed(main);
        // a double tap in the feed praises once
        idleFor(1000);
        // Two clicks with no pause in between: the feed must show exactly one praise, not a praise
        // followed by its removal.
        row(list, 0).findViewById(R.id.tv_dz).performClick();
        row(list, 0).findViewById(R.id.tv_dz).performClick();
        waitFor("the praise", () -> "1".equals(text(row(list, 0), R.id.tv_dz)));
        // settle() lets a late second request land before the table is counted.
        settle();
        assertEquals(1, backend.table("dynamic_praise").size());

        // on the detail, the second of two quick taps finds nothing left to take back
        DynamicDetailsActivity detail = detail(main, 0);
        View bar = detail.findViewById(R.id.ll_dz);
        // The detail shows the praise given in the feed as "赞1".
        assertEquals("赞1", text(bar, R.id.tv_zs));
        detail.findViewById(R.id.iv_dz).performClick();
        detail.findViewById(R.id.iv_dz).performClick();
        // The first tap takes the praise back, while the second finds none and is answered with
        // the toast "还没有点赞"; the table ends empty.
        waitFor("the praise taken back", () -> "赞0".equals(text(bar, R.id.tv_zs)) && "还没有点赞".equals(lastToast()));
        assertTrue(backend.table("dynamic_praise").isEmpty());

        // a comment praised in the replies dialog and tapped again is back at none
        comment(detail, "赞一个");
        waitFor("the comment", () -> count(detail.findViewById(R.id.recyclerview2)) == 1);
        Dialog dialog = replies(detail, 0);
        View top = dialog.getWindow().getDecorView();
        // In the reply dialog the header's praise button toggles: one tap stores a remark_praise
        // row, the next removes it.
        tap(top.findViewById(R.id.tv_zs));
        waitFor("the comment praised", () -> "1".equals(text(top, R.id.tv_zs)));
        tap(top.findViewById(R.id.tv_zs));
        waitFor("the comment's praise taken back", () -> "0".equals(text(top, R.id.tv_zs)));
        assertTrue(backend.table("remark_praise").isEmpty());
    }

    @Test
    public void nonMemberSeesThreeDynamicsOfThoseWhoLikeThemMemberSeesAll() {
        // Adds three more dynamics by user 2, so user 2 now has four with the one present from the
        // start.
        for (int i = 0; i < 3; i++) {
            backend.insert("dynamic", new JSONObject().fluentPut("user_id", 2).fluentPut("desc", "第" + i + "条").fluentPut("photos", "")
                    .fluentPut("site", "").fluentPut("add_time", String.valueOf(1704400000 + i)).fluentPut("share_num", 0));
        }
        // User 2 likes users 1 and 3, so both see user 2 under the filter of those who like them.
        backend.insert("like", new JSONObject().fluentPut("user_id", 2).fluentPut("like_user_id", 1).fluentPut("add_time", "1704500000"));
        backend.insert("like", new JSONObject().fluentPut("user_id", 2).fluentPut("like_user_id", 3).fluentPut("add_time", "1704500000"));

        loginAs("13800000001");
        MainActivity main = circle();
        filter(main, R.id.text_item2);
        RecyclerView list = feed(main);
        // Non-member user 1 sees three of user 2's four dynamics, together with the prompt to open
        // a membership.
        waitFor("those who like me", () -> count(list) == 3);
        assertEquals(View.VISIBLE, tab(main).findViewById(R.id.text_open).getVisibility());
        assertTrue(text(tab(main), R.id.text_open).endsWith("立即开通会员"));

        loginAs("13800000003");
        MainActivity vip = circle();
        filter(vip, R.id.text_item2);
        RecyclerView all = feed(vip);
        // User 3, a member, sees all four, and the membership prompt is hidden.
        waitFor("those who like the member", () -> count(all) == 4);
        assertEquals(View.GONE, tab(vip).findViewById(R.id.text_open).getVisibility());
    }

    @Test
    public void postWithoutPictureNeedsText() {
        loginAs("13800000001");
        FBPhotoActivity post = photoPost();
        tap(post.findViewById(R.id.tv_fb));
        // With neither text nor picture the post is refused, and the backend still holds only its
        // two starting dynamics.
        assertEquals("内容或图片不能为空", lastToast());
        assertEquals(2, backend.table("dynamic").size());

        type(post, R.id.et_input, "只有文字的动态");
        tap(post.findViewById(R.id.tv_fb));
        next(post, ComplainSubmitSuccessActivity.class);
        // A text-only post is stored with an empty photos string.
        assertEquals("", backend.where("dynamic", d -> "只有文字的动态".equals(d.getString("desc"))).get(0).getString("photos"));

        RecyclerView list = feed(circle());
        assertEquals(3, count(list));
        assertTrue(shown(row(list, 0)).contains("只有文字的动态"));
        // The new post heads the feed of three, and its picture grid is hidden because it has no
        // photos.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.recyclerview).getVisibility());
    }

    @Test
    public void aReportWithoutTextReportedIdOrReasonIsRefused() {
        loginAs("13800000001");
        // The report screen is opened directly with type 3 and no reason, so the checks run in the
        // order text, reason, reported id.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActivityTS.class).putExtra("type", "3");
        ActivityTS noReason = launch(start);
        click(noReason, R.id.tv_submit);
        assertEquals("请详细描述您要投诉的内容", lastToast());
        // The reported id is read from the preferences store, not from the intent.
        PreferencesManager.getInstance().putString("complain_id", "2");
        type(noReason, R.id.et_input, "广告");
        click(noReason, R.id.tv_submit);
        waitFor("the refusal", () -> "请选择投诉类型".equals(lastToast()));

        PreferencesManager.getInstance().putString("complain_id", "");
        // putExtra changes the same intent, so this launch carries both type 3 and style 4; the
        // reported id was cleared just before.
        ActivityTS noId = launch(start.putExtra("complain_style", "4"));
        type(noId, R.id.et_input, "广告");
        click(noId, R.id.tv_submit);
        waitFor("the refusal", () -> "举报对象不存在".equals(lastToast()));
        assertTrue(backend.table("complain").isEmpty());
        // No complain row was stored, and both screens are still open.
        assertFalse(noReason.isFinishing() || noId.isFinishing());
    }

    /** The location client's answer: one fix with its point of interest and address. */
    private static void located(ActivityDDXZ place, String poi, String address) throws Exception {
        // Error code 0 marks a successful fix; province, city and district are filled along with
        // the point of interest and address.
        AMapLocation fix = new AMapLocation("lbs");
        fix.setErrorCode(0);
        fix.setPoiName(poi);
        fix.setAddress(address);
        fix.setProvince("河南省");
        fix.setCity("郑州市");
        fix.setDistrict("高新区");
        // The listener is a private field read by reflection, so renaming mLocationListener breaks
        // this helper with NoSuchFieldException.
        Field listener = ActivityDDXZ.class.getDeclaredField("mLocationListener");
        listener.setAccessible(true);
        ((AMapLocationListener) listener.get(place)).onLocationChanged(fix);
        // idle() lets the picker's list update before the caller reads it.
        idle();
    }

}
