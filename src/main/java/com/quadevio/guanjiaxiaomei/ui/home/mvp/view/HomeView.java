/*
 * Extends ILCEView with one callback, getHomeData, which passes a MainDataVO to the view.
 */
package com.quadevio.guanjiaxiaomei.ui.home.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainDataVO;

public interface HomeView extends ILCEView {
    public void getHomeData(MainDataVO mainDataVO);
}
