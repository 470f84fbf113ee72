/*
 * Declares the view callback that receives a page of resident history entries, wrapped in the Page
 * type.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ResiHistoryVO;

public interface ResiHistoryView extends ILCEView{

    void getResiHistoryListByPage(Page<ResiHistoryVO> pageList);

}
