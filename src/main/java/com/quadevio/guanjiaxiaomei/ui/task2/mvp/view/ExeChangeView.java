/*
 * Extends ILCEView with one callback that hands the screen an executor-change record object from
 * its presenter.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.ExeChangeVO;

public interface ExeChangeView extends ILCEView {

    void getExecutorChangeList(ExeChangeVO vo);
}
