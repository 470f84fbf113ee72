/*
 * Callback through which a park detail screen receives rows of key-value groups, alongside the
 * ILCEView loading methods.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm.mvp;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;

import java.util.List;

public interface ParkDetailView extends ILCEView{
    void getParkDetailList(List<List<KvVO>> parkVO);
}
