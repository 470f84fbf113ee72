/*
 * Callback through which a presenter delivers a List of TableReadVO to its view, beside the
 * ILCEView methods.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.store.TableReadVO;

import java.util.List;

public interface NotCopyListView extends ILCEView {
    void getMeterReadList(List<TableReadVO> tableReadList);
}
