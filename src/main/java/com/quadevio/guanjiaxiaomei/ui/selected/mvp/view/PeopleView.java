/*
 * View callback that receives a list of ProjectPeopleVO entries, on top of the ILCEView contract.
 */
package com.quadevio.guanjiaxiaomei.ui.selected.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.ProjectPeopleVO;

import java.util.List;

public interface PeopleView extends ILCEView {
    void getPeopleList(List<ProjectPeopleVO> projectPeopleVOList);
}
