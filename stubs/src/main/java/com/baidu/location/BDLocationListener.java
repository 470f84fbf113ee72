/*
 * Stand-in for the Baidu location SDK's listener: receives each fix of the stand-in LocationClient.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
