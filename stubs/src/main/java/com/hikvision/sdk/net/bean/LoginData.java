/* Stand-in for the video camera SDK's login answer (see VMSNetSDK). */
package com.hikvision.sdk.net.bean;

public class LoginData {
    public final String url;
    public final String userName;

    public LoginData(String url, String userName) {
        this.url = url;
        this.userName = userName;
    }
}
