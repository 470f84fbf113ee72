/*
 * The callbacks MyToolsPresenter drives: getTools receives the Tools list with a hasNet flag and
 * getToolsDot receives a MarkVO; the loading calls come from the YuanView hierarchy.
 */
package com.quadevio.guanjiaxiaomei.ui.home.mvp.view;

import com.quadevio.guanjiaxiaomei.data.entitys.home.MarkVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.Tools;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.view.YuanView;

import java.util.List;

public interface MyToolsView extends YuanView {
    public void getTools(List<Tools> tools, boolean hasNet);
    public void getToolsDot(MarkVO markVO);
}
