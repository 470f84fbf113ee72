/*
 * Callback contract for the parking presenter: getParkList receives whichever group list was
 * requested, and the loading state comes from ILCEView.
 */
package com.quadevio.guanjiaxiaomei.view.pickerview.view.mvp;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkGroupVO;

import java.util.ArrayList;

/**
 * 车位接口
 */
public interface ParkPopupView extends ILCEView{
    void getParkList(ArrayList<ParkGroupVO> parkingVOs);
}
