/*
 * Receives ToFacePresenter's results: the charge-type list, the QR code result and the outcome of
 * a scanned-code check. Loading and error callbacks come from ILCEView.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.FaceToPayBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.QrcodeResultBean;

/***
 * 管理费
 */
public interface ChargeTypeView extends ILCEView {
    void getChargeType(ChargeTypeListVO typeListVO);
    void showQrcodeResult(QrcodeResultBean qrcodeResultBean);
    void getFaceToPay(FaceToPayBean bean);
}
