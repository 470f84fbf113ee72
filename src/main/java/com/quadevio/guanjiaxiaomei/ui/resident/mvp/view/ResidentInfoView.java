/*
 * Declares the view callback that receives the user contacts found for a house.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ResideUserContacts;

public interface ResidentInfoView extends ILCEView{

    void getUserByHouse(ResideUserContacts residUserList);

}
