/*
 * Contract for the rectification start screen: ILCEView's loading and error callbacks plus
 * delivery of the loaded detail.
 */
package com.quadevio.guanjiaxiaomei.ui.plan.rect.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.plan.RectifyDetailVO;

/**
 * 整改计划详情的 开始页面
 */
public interface RectifyStartView extends ILCEView {

    void getRectifyDetail(RectifyDetailVO rectifyDetail );
}
