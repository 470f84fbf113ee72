/*
 * Extends ILCEView with three result callbacks, each delivering its own result: a MenuVO list, a
 * MarkVO, and a MySortVO.
 */
package com.quadevio.guanjiaxiaomei.ui.home.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MarkVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.entitys.perf.MySortVO;

import java.util.List;

public interface MyView extends ILCEView {
    public void getMenus(List<MenuVO> menuVOs);
    public void getMyDot(MarkVO markVO);
    public void getSort(MySortVO mySortVO);
}
