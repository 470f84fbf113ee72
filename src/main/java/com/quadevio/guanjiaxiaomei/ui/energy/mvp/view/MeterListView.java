/*
 * Callbacks for the meter list screen: the group tabs, passed as an ArrayList, and the meters to
 * list.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterGroupVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 表列表 view
 *
 */
public interface MeterListView extends ILCEView {
    void getMeterGroupTabList(ArrayList<MeterGroupVO> meterGroupVOList);

    void getMeterList(List<MeterVO> meterVOList);
}
