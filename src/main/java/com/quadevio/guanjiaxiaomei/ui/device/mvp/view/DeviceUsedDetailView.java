/*
 * Contract for a screen that shows the details of one device operation, delivered as a
 * DeviceOperateDetailsEntity.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceOperateDetailsEntity;

public interface DeviceUsedDetailView extends ILCEView {
	void getOperatedDetails(DeviceOperateDetailsEntity deviceOperateDetailsEntity);
}
