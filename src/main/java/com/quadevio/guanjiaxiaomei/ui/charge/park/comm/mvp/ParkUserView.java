/*
 * Callback through which a screen receives one loaded park user, plus the ILCEView loading
 * methods.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm.mvp;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkUserVO;

public interface ParkUserView extends ILCEView{
    void getUserById(ParkUserVO userVO);
}
