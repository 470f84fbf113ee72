/*
 * Callback contract for the house presenter: getHouseInfos receives the loaded data, and the
 * loading state comes from ILCEView.
 */
package com.quadevio.guanjiaxiaomei.view.pickerview.view.mvp;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.house.HouseInfosVO;

public interface HousePopupView extends ILCEView {
    void getHouseInfos(HouseInfosVO houseInfos);
}
