/*
 * View callbacks, extending ILCEView, that deliver a list of HouseCarItemDO items, a boolean flag,
 * and add, edit and withdraw success notices.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.netloader.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.ui.brake.model.HouseCarItemDO;

import java.util.List;

public interface AddParkView extends ILCEView{
    void getAllPark(List<HouseCarItemDO> list);
    void hasParking(boolean edit);
    void addSuccess();
    void editSuccess();
    void withDrawSuccess();
}
