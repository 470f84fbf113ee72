/*
 * Callbacks for ordering meter groups: the groups as loaded and a signal that the new order was
 * saved.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterGroupVO;

import java.util.List;

public interface MeterGroupSortLayerView extends ILCEView {
    void getGroupSortLayerList(List<MeterGroupVO> meterGroupVOList);
    void getSortGroupSuccess();
}
