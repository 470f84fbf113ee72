/*
 * View callbacks, extending ILCEView, that receive a ParkInfoDetailDO through two separate display
 * methods.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.netloader.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.ui.brake.model.ParkInfoDetailDO;

public interface ParkInfoView extends ILCEView{
    void showParkInfoDetail(ParkInfoDetailDO result);
    void showTemParkDetail(ParkInfoDetailDO bean);
}
