/*
 * Empty base receiver whose onReceive does nothing; subclasses override it to handle their own
 * actions.
 */
package com.quadevio.guanjiaxiaomei.util.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收基类，界面里的接收者继承它处理自己的 action
 */
public class BroadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
