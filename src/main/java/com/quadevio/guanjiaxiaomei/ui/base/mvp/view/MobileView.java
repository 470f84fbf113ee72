/*
 * View callback that receives the mobile data looked up for a house id.
 */
package com.quadevio.guanjiaxiaomei.ui.base.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.base.MobileVO;

public interface MobileView extends ILCEView {

    void getMobileByHouseId(MobileVO mobileVO);

}
