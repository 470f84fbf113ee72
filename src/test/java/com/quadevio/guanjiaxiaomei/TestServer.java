package com.quadevio.guanjiaxiaomei;

import android.app.Application;

import java.io.IOException;
import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Starts the server stand-in in this process on a free port, once per Robolectric sandbox, and
 * points the app at it through the "app.server" setting. Call it before the app first talks to
 * its server. Each test (each new Application) starts from the seed data.
 */
public final class TestServer {
    private static StubServer server;
    private static Application testApp;

    private TestServer() {
    }

    public static synchronized StubServer start() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("app.server", server.base());
        if (testApp != RuntimeEnvironment.getApplication()) {
            testApp = RuntimeEnvironment.getApplication();
            server.store.reset();
            rearmClicks();
            forgetPreviousApp();
        }
        return server;
    }

    /**
     * The app keeps its event bus, local databases and login store in static singletons, bound to
     * the Application that first asked: they are dropped so the new test's app makes its own, and
     * the screens of earlier tests neither hear its events nor share its data.
     */
    private static void forgetPreviousApp() {
        String[] singletons = {"common.rxbus.RxBus.mDefaultInstance", "util.LoginUtils.mInstance",
                "data.greendao.DBManager.mInstance", "data.greendao.DeviceDBManager.mInstance",
                "data.greendao.DraftDbManager.mInstance", "data.greendao.MeterDBManager.mInstance",
                "data.greendao.OtherCacheDbManager.mInstance", "data.greendao.PicDBManager.mInstance",
                "data.greendao.TaskDBManager.mInstance"};
        try {
            for (String s : singletons) {
                int dot = s.lastIndexOf('.');
                Field f = Class.forName("com.quadevio.guanjiaxiaomei." + s.substring(0, dot)).getDeclaredField(s.substring(dot + 1));
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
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
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
