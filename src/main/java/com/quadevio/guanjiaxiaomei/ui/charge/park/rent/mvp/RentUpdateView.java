/*
 * Callback contract for the rent update screen, adding delivery of a fetched RentUpdateVO to
 * ILCEView.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.rent.mvp;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.park.RentUpdateVO;

public interface RentUpdateView extends ILCEView {
    void getRentUpdateInfo(RentUpdateVO rentUpdateVO);
}
