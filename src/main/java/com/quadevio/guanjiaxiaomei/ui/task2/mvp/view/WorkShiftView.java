/*
 * Callbacks for work shift handling: success of starting or cancelling a shift change, and a page
 * of past shift records.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.WorkHistoryVO;

public interface WorkShiftView extends ILCEView {

    void workShiftSuccess();

    void cancelWorkShiftSuccess();

    void getWorkShiftHistoryList(Page<WorkHistoryVO> vo);
}
