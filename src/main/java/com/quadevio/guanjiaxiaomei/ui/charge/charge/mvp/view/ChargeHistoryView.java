/*
 * Adds to ILCEView one callback that receives a Page wrapper of ChargeHistoryDayVO items.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeHistoryDayVO;

/**
 * 已缴费
 */
public interface ChargeHistoryView extends ILCEView {
    void getChargeHistory(Page<ChargeHistoryDayVO> data);
}
