package com.quadevio.guanjiaxiaomei;

import java.io.IOException;

import stubserver.StubServer;

/**
 * Starts the server stand-in in this process on a free port, once per Robolectric sandbox, and
 * points the app at it through the "app.server" setting. Call it before the app first talks to
 * its server.
 */
public final class TestServer {
    private static StubServer server;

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
        return server;
    }
}
