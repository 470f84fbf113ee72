/*
 * Contract for the device editor screen: the device-type list plus delete success and device
 * detail delivery.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp.view;

import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;

public interface DeviceEditorView extends DeviceTypeView {
	void delDeviceSuccess();
	void getDeviceDetail(DeviceVO deviceVO);
}
