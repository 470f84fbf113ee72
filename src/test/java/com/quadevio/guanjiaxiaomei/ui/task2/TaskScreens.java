package com.quadevio.guanjiaxiaomei.ui.task2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.other.AppManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the task part's screen tests: a signed-in worker of zone 1 against the server
 * stand-in, the intent a caller starts, waiting for the server's answer, and the confirm dialog.
 */
public final class TaskScreens {
    private TaskScreens() {
    }

    public static void signIn() {
        // Left-over screens are finished before the server starts, so none of them reacts to this
        // test's data.
        finishLeftScreens();
        TestServer.start();
        // All tests run as a worker of zone 1.
        LoginUtils.getInstance().setZoneId(1);
    }

    /**
     * ButterKnife's click listeners share one static switch that a click turns off until the
     * looper runs a post on the clicked view; a click left pending by an earlier test would keep
     * every later click off.
     */
    static void clicksEnabled() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so the target is null.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Screens an earlier test left open still hear the app's refresh events and would show their
     * progress dialogs in this test's window; the app's own activity stack finishes them.
     */
    static void finishLeftScreens() {
        try {
            Field stack = AppManager.class.getDeclaredField("activityStack");
            stack.setAccessible(true);
            // A copy is iterated so the loop holds if finishing removes entries from the stack.
            for (Activity a : new ArrayList<>((List<Activity>) stack.get(null))) {
                a.finish();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A screen to start others from, as the app's own screens do. */
    public static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The intent the caller's own code started (a navTo), to start the screen with. */
    public static Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        return intent;
    }

    /**
     * Controllers in opening order; static across tests, emptied by closeAll.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        OPEN.add(c);
        return c.get();
    }

    /** Closes the screens a test opened, so none of them still hears the app's events in the next test. */
    public static void closeAll() {
        // Last opened is closed first.
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            OPEN.get(i).pause().stop().destroy();
        }
        OPEN.clear();
        // Runs whatever the destroys posted before the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the server answered), at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 10000 ms from now.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper runs before each check so posted answers are delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Fails only after a check has missed past the deadline.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(30);
        }
    }

    public static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // win_sure is the app's standard confirm button.
        dialog.findViewById(R.id.win_sure).performClick();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        // A tap on a hidden view fails here instead of clicking silently.
        assertTrue(v.isShown());
        clicksEnabled();
        v.performClick();
        // ButterKnife ignores a second click until the main looper has run once
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in server's row of a table whose field has the value, or null. */
    public static Map<String, Object> row(String table, String field, Object value) {
        // Returns null when no row matches.
        return TestServer.start().store.find(table, field, value);
    }

    public static List<Map<String, Object>> rows(String table) {
        return TestServer.start().store.table(table);
    }
}
