/*
 * Loading/error view that receives the Result carrying the integer ID of a newly created quality
 * event.
 */
package com.quadevio.guanjiaxiaomei.ui.quality.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

public interface QualityCreateView extends ILCEView {

    /**
     * 创建质检事件，返回质检事件Id
     */
    void createQualityEvent(Result<Integer> idResult);
}
