/*
 * Callbacks through which PerformancePresenter hands the loaded month list and the month detail to
 * the screen.
 */
package com.quadevio.guanjiaxiaomei.ui.performance.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.entitys.perf.PerfDetail;

import java.util.List;

public interface PerfView extends ILCEView {

    void getPerfMonths(List<KvVO> months);

    void getPerfDetail(PerfDetail perfDetail);

}
