/*
 * Stand-in for the video camera SDK, which can't be had here: the cameras are devices. Login
 * accepts any address with an account and password and answers with a LoginData; a live view is
 * only recorded as running (no video is decoded or drawn).
 */
package com.hikvision.sdk;

import android.view.SurfaceView;

import com.hikvision.sdk.net.bean.LoginData;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;

import java.util.HashMap;
import java.util.Map;

public class VMSNetSDK {
    private static final VMSNetSDK INSTANCE = new VMSNetSDK();
    private LoginData mLogin;
    private final Map<Integer, String> mLiveWindows = new HashMap<>();

    public static VMSNetSDK getInstance() {
        return INSTANCE;
    }

    public void Login(String url, String userName, String password, String macAddress, OnVMSNetSDKBusiness callback) {
        if (url == null || userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            callback.onFailure();
            return;
        }
        mLogin = new LoginData(url, userName);
        callback.onSuccess(mLogin);
    }

    public synchronized void startLiveOpt(int window, String cameraSysCode, SurfaceView surfaceView, int streamType,
            OnVMSNetSDKBusiness callback) {
        if (mLogin == null || cameraSysCode == null) {
            callback.onFailure();
            return;
        }
        mLiveWindows.put(window, cameraSysCode);
        callback.onSuccess(cameraSysCode);
    }

    /** Stops the live view in that window; false when none was running. */
    public synchronized boolean stopLiveOpt(int window) {
        return mLiveWindows.remove(window) != null;
    }
}
