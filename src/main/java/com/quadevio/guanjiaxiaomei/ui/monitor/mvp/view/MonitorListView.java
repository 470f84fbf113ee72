/*
 * Callbacks that a monitor list screen implements so its presenter can hand over the init result
 * and each loaded page of cameras, besides the loading and error calls it inherits.
 */
package com.quadevio.guanjiaxiaomei.ui.monitor.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.monitor.CameraVO;
import com.quadevio.guanjiaxiaomei.data.entitys.monitor.MonitorInitVO;

/**
 * 监控列表
 **/

public interface MonitorListView extends ILCEView {

    void monitorInit(MonitorInitVO monitorInitVO);

    void getCameraList(Page<CameraVO> page);

}
