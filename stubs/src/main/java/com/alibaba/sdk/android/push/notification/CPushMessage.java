/*
 * Stand-in for the Alibaba Cloud push SDK (a push service, not served by any registry here):
 * a pushed message.
 */
package com.alibaba.sdk.android.push.notification;

/**
 * Holds only title and content; the SDK's class also carries a message id and app id.
 */
public class CPushMessage {
    private final String title;
    private final String content;

    public CPushMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
