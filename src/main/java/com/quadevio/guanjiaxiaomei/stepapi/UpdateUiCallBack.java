package com.quadevio.guanjiaxiaomei.stepapi;

/**
 * 步数传递回调接口
 * 更新activity的ui
 */

public interface UpdateUiCallBack {

    /**
     * 更新ui
     */
    void updateUi(int stepNum);
}
