/*
 * Extends ILCEView with a refresh call a presenter can trigger to reload the screen.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;

public interface TaskRefreshView extends ILCEView{

    void refresh();
}
