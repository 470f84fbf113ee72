/*
 * Stand-in for the Alibaba Cloud push SDK (a push service, not served by any registry here):
 * the result callback of a push-service call.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
