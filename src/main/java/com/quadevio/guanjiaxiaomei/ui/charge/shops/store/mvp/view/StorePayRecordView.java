/*
 * StorePayRecordPresenter calls getStorePaymentList on the main thread with each loaded Page of
 * ChargeHistoryDayVO, and uses ILCEView's showLoading and hideLoading.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeHistoryDayVO;

public interface StorePayRecordView extends ILCEView {
    void getStorePaymentList(Page<ChargeHistoryDayVO> charge);
}
