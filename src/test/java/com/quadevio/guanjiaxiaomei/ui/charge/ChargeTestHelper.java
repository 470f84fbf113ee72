package com.quadevio.guanjiaxiaomei.ui.charge;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.XClickUtil;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the charge tests: the server stand-in with a worker of zone 1 logged in,
 * waiting for the background calls, and following the screen an activity starts.
 */
public final class ChargeTestHelper {
    /**
     * Static helpers only, so there are no instances.
     */
    private ChargeTestHelper() {
    }

    /**
     * Sets the zone id rather than calling the login service. Returns the server so tests can read
     * its store.
     */
    public static StubServer login() {
        StubServer server = TestServer.start();
        LoginUtils.getInstance().setZoneId(1);
        // a tap of an earlier test must not count as this test's double tap
        try {
            // Reads a static field by name. If the field is renamed, setup fails with an
            // IllegalStateException.
            Field last = XClickUtil.class.getDeclaredField("mLastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline of 10 s. The condition is checked right after each idle, so a
        // condition that already holds returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so one last try runs once the deadline has passed.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Taps a view and lets the main looper run: the screens' ButterKnife click handlers ignore a
     * second tap until then.
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next screen the activity starts, checks its class and returns its intent. */
    public static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        // Peeking does not consume the intent. The get below does, so the next call sees the
        // screen started after this one.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if a different screen was started first.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the next screen the activity starts. */
    public static <T extends Activity> T openNext(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, nextStarted(from, expected)).setup().get();
    }

    /** The store row of a table by id, which must exist. */
    public static Map<String, Object> row(StubServer server, String table, Object id) {
        Map<String, Object> row = server.store.find(table, "id", id);
        // The failure message names the table and the id.
        assertNotNull(table + " " + id, row);
        return row;
    }
}
