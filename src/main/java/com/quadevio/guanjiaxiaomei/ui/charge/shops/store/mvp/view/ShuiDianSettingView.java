/*
 * Callback through which a presenter hands a WaterElectricVo to its view, beside the ILCEView
 * methods.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.score.WaterElectricVo;

public interface ShuiDianSettingView extends ILCEView {
    void getWaterElectric(WaterElectricVo WaterElectricVO);
}
