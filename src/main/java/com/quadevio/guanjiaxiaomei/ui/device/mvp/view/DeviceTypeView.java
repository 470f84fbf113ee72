/*
 * Base contract for screens that receive the list of device types; DeviceEditorView and
 * DevieAddView build on it.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceTypeVO;

import java.util.List;

public interface DeviceTypeView extends ILCEView {
	void getDeviceTypeList(List<DeviceTypeVO> deviceTypeList);
}
