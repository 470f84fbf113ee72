/*
 * Stand-in for the Acp runtime-permission library (no registry here serves it): the callback
 * of a permission request.
 */
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
