/*
 * Adds to ILCEView a callback that receives the alarm menu list AlarmListPresenter loaded,
 * delivered on the main thread.
 */
package com.quadevio.guanjiaxiaomei.ui.alarm.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;

import java.util.ArrayList;

public interface AlarmListView extends ILCEView{
	void getAlarmList(ArrayList<MenuVO> alarmVOs);
}
