/*
 * Callback through which a rent history list receives each loaded ParkHistoryVO, besides the
 * ILCEView loading methods.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm.mvp;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkHistoryVO;

public interface ParkHistoryListView extends ILCEView {
    void getHistoryList(ParkHistoryVO historyVO);
}
