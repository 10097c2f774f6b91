package com.jy.hand;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.jy.hand.net.Cofig;
import com.jy.hand.tools.PreferencesManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mob.MobSDK;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Runs the app under Robolectric against the backend stand-in: a fresh backend per test, the BASEURL and DOMAIN
 * preferences pointing at it, and helpers to wait for replies, follow started screens and read what they show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected Backend backend;
    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = new Backend(new File("stubs/backend/data.json")).start(0);
        // the preferences singleton outlives the application of the previous test
        Field f = PreferencesManager.class.getDeclaredField("mDataManager");
        f.setAccessible(true);
        f.set(null, null);
        pointAt(backend);
        // ButterKnife ignores taps until a post re-enables them; a test that failed mid-tap must not leave them off
        Field taps = DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.set(null, true);
        // the picture picker ignores an opening within 800 ms of the last one, whichever test made it
        pickerAgain();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The app's own setting of its backend and file bases. */
    public static void pointAt(Backend backend) {
        PreferencesManager.getInstance().putString("BASEURL", backend.base());
        PreferencesManager.getInstance().putString("DOMAIN", backend.base());
    }

    /** Logs in as a user of the stand-in's data, as CodeActivity stores a login. */
    protected JSONObject loginAs(String phone) {
        JSONObject user = backend.where("user", u -> phone.equals(u.getString("phone"))).get(0);
        PreferencesManager.getInstance().putString(Cofig.TOKEN, backend.newToken(user));
        PreferencesManager.getInstance().putString(Cofig.IMID, user.getString("imid"));
        PreferencesManager.getInstance().putString(Cofig.PHONE, phone);
        return user;
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) {
        try {
            ActivityController<T> c = Robolectric.buildActivity(
                    (Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
            controllers.add(c);
            c.setup();
            // what the screen asks for as it opens has come back before the test goes on
            settle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen the given one started last, as the system would. */
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            fail("started " + next.getComponent().getClassName() + ", not " + expected.getName());
        }
        return launch(next);
    }

    /** Runs the main looper until the condition holds (replies arrive from the stand-in on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run on, for countdowns and delayed posts. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static String lastToast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        idle();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** Every text a view tree shows, in order: what a person reads on the screen. */
    public static String shown(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString().trim();
    }

    public static String shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.append(t.toString().replace('\n', ' ')).append(" | ");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The fragments a screen shows. */
    public static List<Fragment> fragments(Activity a) {
        return ((FragmentActivity) a).getSupportFragmentManager().getFragments();
    }

    /** Lets the replies on their way arrive: OkHttpUtils posts its callbacks to the main looper. */
    public static void settle() {
        Dispatcher calls = dispatcher();
        long end = System.currentTimeMillis() + 5_000;
        do {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while ((calls.runningCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
    }

    /** The SMS code the stand-in's gateway sent to the phone, once the screen has had the reply of its sending. */
    protected String smsCode(String phone) {
        waitFor("the SMS code", () -> backend.smsCodes.containsKey(phone));
        settle();
        return backend.smsCodes.get(phone);
    }

    /** A late reply would run its screen's code at the start of the next test, so this test's are let in first. */
    @After
    public void settleRequests() {
        settle();
        // one still hanging would hold a place of the client's few per host (all tests' backends are on 127.0.0.1)
        dispatcher().cancelAll();
    }

    private static Dispatcher dispatcher() {
        try {
            Field f = OkHttpUtils.class.getDeclaredField("CLIENT");
            f.setAccessible(true);
            return ((OkHttpClient) f.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the screen started another one (a reply may start it; permission requests aside), then opens it. */
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        waitFor(expected.getSimpleName(), () -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            while (i != null && i.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
                i = shadowOf(from).peekNextStartedActivity();
            }
            return i != null;
        });
        return follow(from, expected);
    }

    /** The screen comes to the front again, as when the ones above it close. */
    protected void comeBackTo(Activity a) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == a) {
                c.pause().stop().restart().start().resume();
            }
        }
        idle();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    public static String shown(Dialog d) {
        return shown(d.getWindow().getDecorView());
    }

    /** A tap once the screens' guards against a second tap within a second have let the last one pass. */
    public static void tap(View v) {
        idleFor(1000);
        v.performClick();
        idle();
    }

    /** The first fragment of that class the screen shows. */
    public static <T extends Fragment> T fragment(Activity a, Class<T> cls) {
        for (Fragment f : fragments(a)) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " on " + a.getClass().getSimpleName());
    }

    /** The row a list shows at the position, laid out at a phone's width; null while there is none. */
    public static View row(RecyclerView list, int position) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** The right-hand action of a screen's title bar. */
    public static View titleAction(Activity a) {
        return ((ViewGroup) a.findViewById(R.id.rx_title)).getChildAt(2);
    }

    /** The newest showing dialog that holds the view, once it is up. */
    public static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        waitFor("a dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                    found[0] = shown.get(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The yes of the app's yes/no dialog. */
    public static void confirm() {
        dialogWith(R.id.tv_queren).findViewById(R.id.tv_queren).performClick();
        idle();
    }

    /** Opens the list picker of the row and chooses the entry, once the options have arrived. */
    public static void choose(Activity a, int rowId, String entry) {
        waitFor(entry, () -> {
            click(a, rowId);
            AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
            if (list == null || !list.isShowing()) {
                return false;
            }
            ListView items = list.getListView();
            for (int i = 0; i < items.getAdapter().getCount(); i++) {
                if (entry.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                    shadowOf(list).clickOnItem(i);
                    idle();
                    return true;
                }
            }
            list.dismiss();
            return false;
        });
    }

    /** Picks province, city (and district) by name in the region picker that shows, and confirms. */
    public static void pickRegion(String... names) {
        Dialog picker = dialogWith(R.id.rvList);
        RecyclerView list = picker.findViewById(R.id.rvList);
        for (String name : names) {
            View[] found = new View[1];
            waitFor(name, () -> {
                for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                    View r = row(list, i);
                    if (r != null && name.equals(text(r, R.id.itemTvTitle))) {
                        found[0] = r;
                        return true;
                    }
                }
                return false;
            });
            found[0].performClick();
            idle();
        }
        picker.findViewById(R.id.tvSure).performClick();
        idle();
    }

    /** A picture on the device as the gallery hands it over (PictureSelector's compressed copy). */
    public static LocalMedia picture(String name) throws IOException {
        File f = new File(Files.createTempDirectory("gallery").toFile(), name);
        Files.copy(new File("stubs/backend/files/user1.png").toPath(), f.toPath());
        f.deleteOnExit();
        f.getParentFile().deleteOnExit();
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setCompressPath(f.getPath());
        m.setCompressed(true);
        m.setMimeType("image/png");
        return m;
    }

    /** Answers the picker the screen opened with the media, as PictureSelector does; a later opening is let in. */
    public static void picked(Activity a, LocalMedia... media) {
        ShadowActivity.IntentForResult started;
        do { // plain starts (request code -1) are listed here too
            started = shadowOf(a).getNextStartedActivityForResult();
            assertNotNull("the picker was not opened", started);
        } while (started.requestCode < 0);
        shadowOf(a).clearNextStartedActivities();
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(media))));
        idle();
        pickerAgain();
    }

    /** The picker's guard against a second opening within 800 ms (of real time) lets the next one in. */
    private static void pickerAgain() {
        try {
            Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The WeChat or QQ app installed, the privacy policy agreed, and the sign-in stand-in answering for the account. */
    public static void signInAs(String packageName, String setting, String openid, String nickname) {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        app.getSharedPreferences("sp", Context.MODE_PRIVATE).edit()
                .putString(setting, "{\"openid\": \"" + openid + "\", \"nickname\": \"" + nickname + "\"}").commit();
        MobSDK.submitPolicyGrantResult(true, null);
    }
}
