/*
 * Stand-in for the Alibaba Cloud push SDK (a push service, not served by any registry here):
 * the activity a tapped notification opens; it hands the notification's title, summary and
 * extras, carried in its intent, to onSysNoticeOpened.
 */
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> extras = (Map<String, String>) getIntent().getSerializableExtra(MessageReceiver.EXTRA_MAP);
        onSysNoticeOpened(getIntent().getStringExtra(MessageReceiver.EXTRA_TITLE),
                getIntent().getStringExtra(MessageReceiver.EXTRA_SUMMARY),
                extras == null ? new HashMap<String, String>() : extras);
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
