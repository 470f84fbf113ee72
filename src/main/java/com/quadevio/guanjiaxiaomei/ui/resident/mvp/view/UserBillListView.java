/*
 * Declares the view callback that receives the user's bills object.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.UserBillsVo;

public interface UserBillListView extends ILCEView{

    void getUserBills(UserBillsVo userBills);

}
