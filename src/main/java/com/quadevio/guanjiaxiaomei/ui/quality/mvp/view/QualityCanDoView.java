package com.quadevio.guanjiaxiaomei.ui.quality.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;

/**
 * 检测质检模块是否可操作
 */
public interface QualityCanDoView extends ILCEView {

    /**
     * @param cando 0 不能， 1 可以
     */
    void getQualityCheck(Integer cando);
}
