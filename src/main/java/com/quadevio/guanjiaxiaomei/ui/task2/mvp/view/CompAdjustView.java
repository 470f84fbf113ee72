/*
 * Callbacks through which a presenter fills a complaint-adjust screen, passing the location,
 * description, open flag and complainer contact as separate values.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.mvp.view;

import com.quadevio.guanjiaxiaomei.ui.base.mvp.view.MobileView;

public interface CompAdjustView extends MobileView {

    void getCompDetail(String buildingName, String unitName, String floorName, String roomName,
                       String description, int isOpen, String complainerName, String complainerMobile);
}
