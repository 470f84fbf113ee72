/*
 * Single callback through which a presenter hands its screen one page of bag input history
 * entries.
 */
package com.quadevio.guanjiaxiaomei.ui.bag.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagInputHistoryVO;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;

public interface InputListView extends ILCEView {
    void getBagInputList(Page<BagInputHistoryVO> bagInputHistoryVOS);
}
