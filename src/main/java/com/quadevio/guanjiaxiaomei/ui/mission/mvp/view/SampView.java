/*
 * View contract for the sampling list screen, extending ILCEView with callbacks for a page of
 * SamplingVO items and for results keyed by order id.
 */
package com.quadevio.guanjiaxiaomei.ui.mission.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.sampling.SamplingVO;

/**
 * 抽样列表页面
 */

public interface SampView extends ILCEView {
    void getSamplingList(Page<SamplingVO> page);

    void stopSamplingForResult(int orderId);

    void getSamplingStatus(int orderId, int result, int done);
}
