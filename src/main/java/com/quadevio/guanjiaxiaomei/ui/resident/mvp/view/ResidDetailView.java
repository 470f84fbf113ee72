/*
 * Declares the view callback that receives a resident's detail object.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ResiDetailVO;

public interface ResidDetailView extends ILCEView{

    void getResideInfoList(ResiDetailVO residInfoVO);

}
