/*
 * Extends ChargeParkView with callbacks for a QRCodeVO and a QrcodeResultBean; the second matches
 * ChargeTypeView's showQrcodeResult.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view;

import com.quadevio.guanjiaxiaomei.data.entitys.charge.QRCodeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.QrcodeResultBean;

public interface QRCodeView extends ChargeParkView {
    void getQRCode(QRCodeVO qrCode);
    void showQrcodeResult(QrcodeResultBean qrcodeResultBean);
}
