/*
 * Declares one no-argument callback, onGranted, for implementers to supply.
 */
package com.quadevio.guanjiaxiaomei.common.permission;

public interface PermissionGrantedListener {

    void onGranted();
}
