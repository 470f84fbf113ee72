/*
 * Callbacks for QRCodeTitleEditPresenter. getQrDetails receives the fetched details, and
 * updateSuccess runs only when isResponseOK accepts the response code.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.device.QrDetails;

public interface QRCodeTitleEditView extends ILCEView {
	void getQrDetails(QrDetails qrDetails);
	void updateSuccess();
}
