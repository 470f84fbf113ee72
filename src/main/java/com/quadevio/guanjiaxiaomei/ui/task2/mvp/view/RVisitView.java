/*
 * Extends ILCEView with one callback that hands the screen a return-visit detail object.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.ReturnDetailVo;

public interface RVisitView extends ILCEView {

    void getReturnDetail(ReturnDetailVo vo);
}
