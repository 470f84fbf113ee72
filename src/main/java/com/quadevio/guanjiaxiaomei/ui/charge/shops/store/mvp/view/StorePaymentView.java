/*
 * StorePaymentPresenter calls getStorePaymentDetail on the main thread with the loaded
 * StorePayDetailVO, and drives the ILCEView loading calls.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StorePayDetailVO;

public interface StorePaymentView extends ILCEView {
    void getStorePaymentDetail(StorePayDetailVO payDetailVO);
}
