/*
 * Adds to ILCEView one callback through which a loaded ChargeBillListVO is handed to the screen.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.ChargeBillListVO;

/***
 * 查看详单
 */
public interface BillListView extends ILCEView {
    void getDetailBillList(ChargeBillListVO list);
}
