/*
 * View callbacks that deliver a list of departments and a MobileVO looked up by house id, on top
 * of SlectedView.
 */
package com.quadevio.guanjiaxiaomei.ui.selected.mvp.view;

import com.quadevio.guanjiaxiaomei.data.entitys.base.MobileVO;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.DepartmentVO;

import java.util.List;

public interface DepartView extends SlectedView {
    void getDepartments(List<DepartmentVO> list);

    void getMobileByHouseId(MobileVO mobileVO);
}
