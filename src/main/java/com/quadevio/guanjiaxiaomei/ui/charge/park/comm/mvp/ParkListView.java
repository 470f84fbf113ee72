/*
 * Callbacks for a park list screen that receives a summary count, the list of parks and a menu of
 * add actions. Each arrives separately from its own request, on top of the ILCEView loading
 * methods.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm.mvp;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkCountVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkListVO;

import java.util.List;

public interface ParkListView extends ILCEView {
    void getParkCount(ParkCountVO parkCountVO);

    void getParkList(List<ParkListVO> parkListVOs);
    /**
     * Delivers the menu entries loaded for a zone, as requested by
     * ParkManagerListPresenter.getParkAddMenuList.
     */
    void getAddMenuList(List<MenuVO> addList);
}
