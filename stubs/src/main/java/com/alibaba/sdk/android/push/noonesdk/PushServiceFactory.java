/*
 * Stand-in for the Alibaba Cloud push SDK (a push service, not served by any registry here):
 * hands out the one CloudPushService of the process.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {

    private static final CloudPushService SERVICE = new CloudPushService();
    public static void init(Context cxt) {
        SERVICE.attach(cxt);
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
