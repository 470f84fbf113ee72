/*
 * View contract through which the implementer receives a single StopDateVO result.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StopDateVO;

public interface StopDateView extends ILCEView {
    void getStopDate(StopDateVO stopDateVO);
}
