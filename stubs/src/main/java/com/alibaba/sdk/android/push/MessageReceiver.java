/*
 * Stand-in for the Alibaba Cloud push SDK (a push service, not served by any registry here):
 * the receiver the app extends; CloudPushService hands it what it delivers.
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

public class MessageReceiver extends BroadcastReceiver {

    static final String ACTION_NOTIFICATION = "com.alibaba.push2.action.NOTIFICATION";
    static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    static final String ACTION_MESSAGE = "com.alibaba.push2.action.MESSAGE";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_SUMMARY = "summary";
    static final String EXTRA_MAP = "extraMap";
    static final String EXTRA_JSON = "extraJson";

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String summary = intent.getStringExtra(EXTRA_SUMMARY);
        if (ACTION_NOTIFICATION.equals(action)) {
            Map<String, String> map = (Map<String, String>) intent.getSerializableExtra(EXTRA_MAP);
            onNotification(context, title, summary, map == null ? new HashMap<String, String>() : map);
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(context, title, summary, intent.getStringExtra(EXTRA_JSON));
        } else if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, new CPushMessage(title, summary));
        }
    }

    public void onMessage(Context context, CPushMessage cPushMessage) {
    }

    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }
}
