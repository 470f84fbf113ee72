/*
 * Extends ILCEView with three callbacks: one receives a PayParkResultBean, one shows info passed
 * as a time string, and one hides that info.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayParkResultBean;

public interface TemporaryParkView extends ILCEView {

    void showPayParkResult(PayParkResultBean payParkResultBean);
    void showParkInfo(String time);
    void hideParkInfo();
}
