/*
 * Contract for the add-device screen: the device-type list plus device levels and statuses. Levels
 * arrive as an ArrayList rather than a List.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp.view;

import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceStatusVO;

import java.util.ArrayList;
import java.util.List;

public interface DevieAddView extends DeviceTypeView {
	void getDeviceLevelList(ArrayList<String> deviceLevel);
	void getDeviceStatusList(List<DeviceStatusVO> deviceStatusVO);
}
