/*
 * Callbacks through which a history detail screen receives one rental record and the integer
 * outcome of a delete, on top of the ILCEView loading methods.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm.mvp;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.park.RentDetailVO;

public interface HistoryDetailView extends ILCEView{
    void getHistoryDetail(RentDetailVO detail);

    void delDetailResult(int result);
}
