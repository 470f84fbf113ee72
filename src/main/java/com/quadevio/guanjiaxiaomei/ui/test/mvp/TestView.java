package com.quadevio.guanjiaxiaomei.ui.test.mvp;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;

/**
 * View contract for TestPresenter. It adds nothing beyond ILCEView.
 */
public interface TestView extends ILCEView {
}
