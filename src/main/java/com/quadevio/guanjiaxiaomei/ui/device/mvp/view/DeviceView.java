/*
 * Contract for device record screens. An implementer receives a list of devices and a checkResult
 * call that pairs a Result with a device id and a state string.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.List;

/**
 * 设备档案
 */
public interface DeviceView extends ILCEView {
	void getDeviceList(List<DeviceVO> deviceVOResponseDTO);
	void checkResult(long deviceID, String state, Result result);
}
