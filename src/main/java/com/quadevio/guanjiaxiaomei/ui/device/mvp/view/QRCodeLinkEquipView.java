/*
 * Contract for linking a QR code to equipment. An implementer receives five lookup lists, for
 * levels, statuses, names, locations and types, then the matching device list and a call once the
 * link succeeds. It extends ILCEView directly, unlike DeviceManagerView, which carries similar
 * lookup methods.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceAddressVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceNameVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceStatusVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceTypeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;

import java.util.List;

public interface QRCodeLinkEquipView extends ILCEView {
	void getAllDeviceLevel(List<String> levelList);
	void getAllDeviceStatus(List<DeviceStatusVO> deviceStatusList);
	void getAllDeviceName(List<DeviceNameVO> deviceNameList);
	void getAllDeviceLocation(List<DeviceAddressVO> deviceAddressList);
	void getAllDeviceType(List<DeviceTypeVO> deviceTypeList);
	void getDeviceList(List<DeviceVO> deviceList);
	void linkSuccess();
}
