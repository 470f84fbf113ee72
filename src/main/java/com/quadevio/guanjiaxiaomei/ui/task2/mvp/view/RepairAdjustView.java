/*
 * Callbacks for a repair-adjust screen: the presenter delivers detail fields, a type name
 * delivered through its own call, and a success signal.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.mvp.view;

import com.quadevio.guanjiaxiaomei.ui.base.mvp.view.MobileView;

public interface RepairAdjustView extends MobileView {

    void getRepairDetail(int isOpen, int scoreLevelId, String complainerName, int taskTypeId
            , String taskContent, String mobile);

    void getRepairType(String taskTypeName);

    void adjustSuccess();
}
