/*
 * Declares the view callback that receives a list of a user's bill items.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.UserBillItemVo;

import java.util.List;

public interface UserBillItemListView extends ILCEView{

    void getUserItemBills(List<UserBillItemVo> userBillItems);

}
