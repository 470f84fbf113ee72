/*
 * Contract for the device records screen. Because it extends DeviceView, an implementer also
 * receives the device list and checkResult. It adds five lookup lists: levels, statuses, names,
 * locations and types. It does not extend DeviceTypeView, so its type list arrives through
 * getAllDeviceType.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp.view;

import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceAddressVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceNameVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceStatusVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceTypeVO;

import java.util.List;

/**
 * 设备档案
 */
public interface DeviceManagerView extends DeviceView {
	void getAllDeviceLevel(List<String> levelList);
	void getAllDeviceStatus(List<DeviceStatusVO> deviceStatusVOS);
	void getAllDeviceName(List<DeviceNameVO> deviceNameVOS);
	void getAllDeviceLocation(List<DeviceAddressVO> deviceAddressVOS);
	void getAllDeviceType(List<DeviceTypeVO> deviceTypeList);
}
