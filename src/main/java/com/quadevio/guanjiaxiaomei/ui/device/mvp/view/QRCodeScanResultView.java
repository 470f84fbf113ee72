/*
 * Contract for the scan result screen. It declares the same two methods as DeviceView but extends
 * ILCEView directly, so an implementer of one is not an implementer of the other.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.List;

/**
 * 二维码
 */
public interface QRCodeScanResultView extends ILCEView {
	void getDeviceList(List<DeviceVO> deviceVOResponseDTO);
	void checkResult(long deviceID, String state, Result result);
}
