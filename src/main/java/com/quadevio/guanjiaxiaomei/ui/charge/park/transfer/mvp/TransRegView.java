/*
 * View contract for the parking transfer screen; it receives the fetched TransRegInfoVO.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.transfer.mvp;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.park.TransRegInfoVO;

public interface TransRegView extends ILCEView{
    void getParkTransferInfo(TransRegInfoVO vo);
}
