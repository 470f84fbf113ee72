/*
 * Extends ChargeParkView with a callback that gets the whole Result, including code and msg, not
 * just its data.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view;

import com.quadevio.guanjiaxiaomei.data.entitys.charge.PaymentIdVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

public interface FulfillView extends ChargeParkView {
    void getCreatePaymentResult(Result<PaymentIdVO> parkRent);
}
