/*
 * Contract for a screen that receives device operation logs as one DeviceRecordVO.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceRecordVO;

public interface DeviceUseRecordView extends ILCEView {
	void getOperateLogList(DeviceRecordVO deviceRecordVO);
}
