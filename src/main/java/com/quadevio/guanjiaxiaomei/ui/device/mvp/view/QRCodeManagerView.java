/*
 * Contract for the QR code list screen, which receives the QR codes as QrMessage entries.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.device.QrMessage;

import java.util.List;

public interface QRCodeManagerView extends ILCEView {
	void getQRMessage(List<QrMessage> qrMessageList);
}
