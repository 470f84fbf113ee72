/*
 * Stand-in for the Alibaba Cloud push SDK's Huawei channel (a push service, not served by any
 * registry here): there is no vendor channel here, so registering does nothing.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
