package com.quadevio.guanjiaxiaomei.ui.charge.park.rent.mvp;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.park.RentDetailVO;

/**
 * View for the rent success screen; it receives the rent detail on the main thread.
 */
public interface RentSuccessView extends ILCEView{
    void getRentSuccessDetail(RentDetailVO rentDetailVO);
}
