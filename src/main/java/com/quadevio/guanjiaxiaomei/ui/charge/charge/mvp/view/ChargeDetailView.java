/*
 * Adds to ILCEView one callback that receives a loaded PayDetailVO.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayDetailVO;

/**
 * 已缴明细/待缴明细
 */
public interface ChargeDetailView extends ILCEView {
    void getPayDetail(PayDetailVO vo);
}
