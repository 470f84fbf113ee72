/*
 * View contract for the sampling detail screen, extending ILCEView with two callbacks: one
 * receives a SamplingDetailVO, the other a notice Result.
 */
package com.quadevio.guanjiaxiaomei.ui.mission.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.SamplingDetailVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

/**
 * 抽样详情页面
 */

public interface SampDetailView extends ILCEView {
    void getSamplingDetail(SamplingDetailVO vo);

    void getNoticeResult(Result result);
}
