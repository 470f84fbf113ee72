/*
 * Adds to ILCEView a callback that receives the alarm detail items AlarmPresenter loaded,
 * delivered on the main thread.
 */
package com.quadevio.guanjiaxiaomei.ui.alarm.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.alarm.AlarmItemVO;

import java.util.List;

public interface AlarmView extends ILCEView{
	void getAlarmDetail(List<AlarmItemVO> alarmVOs);
}
