package com.quadevio.guanjiaxiaomei;

import android.app.Activity;
import android.app.Application;

import com.android.volley.RequestQueue;
import com.quadevio.guanjiaxiaomei.util.other.AppManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Starts the server stand-in in this process on a free port, once per Robolectric sandbox, and
 * points the app at it through the "app.server" setting. Call it before the app first talks to
 * its server. Each test (each new Application) starts from the seed data.
 */
public final class TestServer {
    /**
     * Static fields are per Robolectric sandbox, so each sandbox starts its own server.
     */
    private static StubServer server;
    private static Application testApp;

    private TestServer() {
    }

    public static synchronized StubServer start() {
        if (server == null) {
            try {
                // Port 0 asks the system for any free port.
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // This is set on every call, so start can be called from any test in any order.
        System.setProperty("app.server", server.base());
        // A new Application instance means a new test has begun.
        if (testApp != RuntimeEnvironment.getApplication()) {
            testApp = RuntimeEnvironment.getApplication();
            // Each test starts from the seed data.
            server.store.reset();
            rearmClicks();
            restartApp();
        }
        return server;
    }

    /** The app's singletons that hold the previous test's preferences, database, queue or bus. */
    private static final String[][] SINGLETONS = {
            {"util.LoginUtils", "mInstance"}, {"util.AppConfig", "fInstance"},
            {"common.rxbus.RxBus", "mDefaultInstance"}, {"data.volley.VolleyManager", "mQueue"},
            {"data.greendao.DBManager", "mInstance"}, {"data.greendao.TaskDBManager", "mInstance"},
            {"data.greendao.DraftDbManager", "mInstance"}, {"data.greendao.DeviceDBManager", "mInstance"},
            {"data.greendao.PicDBManager", "mInstance"}, {"data.greendao.OtherCacheDbManager", "mInstance"},
            {"data.greendao.MeterDBManager", "mInstance"}};

    /**
     * Each test gets a new Application, as after a restart of the app's process: the screens the
     * previous test left open are finished and the singletons built on its Application dropped.
     */
    @SuppressWarnings("unchecked")
    private static void restartApp() {
        try {
            for (String[] singleton : SINGLETONS) {
                Field f = Class.forName("com.quadevio.guanjiaxiaomei." + singleton[0]).getDeclaredField(singleton[1]);
                f.setAccessible(true);
                // The old Volley queue is stopped so its dispatch threads do not keep working for
                // the previous test.
                if (f.get(null) instanceof RequestQueue) {
                    ((RequestQueue) f.get(null)).stop();
                }
                // Static fields, so the receiver is null.
                f.set(null, null);
            }
            Field stack = AppManager.class.getDeclaredField("activityStack");
            stack.setAccessible(true);
            // Finish the open screens, then empty the stack so the next test starts with none.
            for (Activity a : (List<Activity>) stack.get(null)) {
                a.finish();
            }
            ((List<Activity>) stack.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A renamed class or field fails here at once, instead of leaking state into later
            // tests.
            throw new IllegalStateException(e);
        }
    }

    /**
     * ButterKnife re-arms its click debouncer through a post on the main looper; a test that ends
     * before that post runs would leave every click of the next tests ignored.
     */
    private static void rearmClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Sets the static debouncer flag directly instead of waiting for the posted re-arm.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
