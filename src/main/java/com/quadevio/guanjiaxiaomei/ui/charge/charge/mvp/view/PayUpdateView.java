/*
 * Adds to ILCEView one callback that is handed an untyped Result.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

/**
 * 抄表
 */
public interface PayUpdateView extends ILCEView {
    void updateSuccess(Result result);
}
