package com.quadevio.guanjiaxiaomei.common.canstant;

/**
 * The server address, read once from the system property "app.server" (a base URL ending in '/').
 */
public class HttpConstant {
    /**
     * Read once when the class loads; a later System.setProperty has no effect.
     */
    public static final String host = System.getProperty("app.server", "http://127.0.0.1:8080/");
    /** Whether the address is a pre-release server (shown in the settings' version line). */
    public static final boolean hasPre = host.contains("pre");
}
