/*
 * Contract for the QR code edit screen: receives a device list and a call once an update succeeds.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;

import java.util.List;

public interface QRCodeEditView extends ILCEView {
	void getDeviceList(List<DeviceVO> deviceList);
	void upDateSuccess();
}
