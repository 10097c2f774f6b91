package com.jy.hand;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backend.Backend;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.jy.hand.net.Cofig;
import com.jy.hand.tools.PreferencesManager;
import com.luck.picture.lib.tools.DoubleUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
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
        Field picked = DoubleUtils.class.getDeclaredField("lastClickTime");
        picked.setAccessible(true);
        picked.set(null, 0L);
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
            idle();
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
    public static void settle() throws Exception {
        Dispatcher calls = dispatcher();
        long end = System.currentTimeMillis() + 5_000;
        do {
            idle();
            Thread.sleep(10);
        } while ((calls.runningCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
    }

    /** A late reply would run its screen's code at the start of the next test, so this test's are let in first. */
    @After
    public void settleRequests() throws Exception {
        settle();
        // one still hanging would hold a place of the client's few per host (all tests' backends are on 127.0.0.1)
        dispatcher().cancelAll();
    }

    private static Dispatcher dispatcher() throws Exception {
        Field f = OkHttpUtils.class.getDeclaredField("CLIENT");
        f.setAccessible(true);
        return ((OkHttpClient) f.get(null)).dispatcher();
    }
}
