package com.quadevio.guanjiaxiaomei.data.okhttp.engin;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Base of the HTTP engines: the SSL socket factory of the platform's default TLS context.
 */
public class BaseEngine {

    protected SSLSocketFactory getSslSocketFactory() {
        try {
            // With null key managers, trust managers and random source, the platform defaults are
            // used for all three.
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Failure to build the context is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
