/*
 * Extends IErrorView with two result callbacks: one receives a MarkVO, the other a ZoneVO together
 * with a string array.
 */
package com.quadevio.guanjiaxiaomei.ui.home.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.IErrorView;
import com.quadevio.guanjiaxiaomei.data.entitys.address.ZoneVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MarkVO;

public interface MainView extends IErrorView {
    public void getCornerMark(MarkVO markVO);
    public void getChangeResult(ZoneVO currentZone, String[] arrays);
}
