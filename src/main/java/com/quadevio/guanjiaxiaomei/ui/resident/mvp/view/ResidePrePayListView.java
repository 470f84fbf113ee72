/*
 * Declares the view callback that receives the resident prepayment data object.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ResidePrePayVO;

public interface ResidePrePayListView extends ILCEView{

    void getPrePayList(ResidePrePayVO residePrePayVO);

}
