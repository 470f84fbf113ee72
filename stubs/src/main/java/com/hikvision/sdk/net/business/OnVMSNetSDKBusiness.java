/* Stand-in for the video camera SDK's callback (see VMSNetSDK); subclasses override what they need. */
package com.hikvision.sdk.net.business;

public class OnVMSNetSDKBusiness {
    public void onSuccess(Object o) {
    }

    public void onFailure() {
    }
}
