/*
 * Declares the view callback that receives one bill's detail object.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.BillDetailVO;

public interface BillDetailView extends ILCEView{

    void getBillDetail(BillDetailVO billDetailVO);

}
