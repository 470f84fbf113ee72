/*
 * Callback contract for rent registration, adding delivery of the fetched rent rule and current
 * info to the inherited park-user callbacks.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.rent.mvp;

import com.quadevio.guanjiaxiaomei.data.entitys.park.RentInfoVo;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.mvp.ParkUserView;

public interface RentRegView extends ParkUserView {
    void getRentRuleAndInfo(RentInfoVo rentInfoVo);
}
