/*
 * Contract for the maintenance screen: receives the device level strings, the device status
 * entries, and one WBStep carrying the work order steps.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceStatusVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.WBStep;

import java.util.List;

public interface DeviceMaintainView extends ILCEView {
	void getAllDeviceLevel(List<String> levelList);
	void getAllDeviceStatus(List<DeviceStatusVO> deviceStatusList);
	void getStepList(WBStep deviceWorkOrderStepVO);
}
