/*
 * Callbacks a presenter uses to refresh a task and deliver a house's mobile.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.mvp.view;

import com.quadevio.guanjiaxiaomei.data.entitys.base.MobileVO;

public interface AdjustView extends TaskRefreshView {

    void getMobileByHouseId(MobileVO mobile);
}
