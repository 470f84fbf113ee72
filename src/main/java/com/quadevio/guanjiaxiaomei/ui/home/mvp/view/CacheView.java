/*
 * Adds a single showSuccess callback to the IErrorView contract.
 */
package com.quadevio.guanjiaxiaomei.ui.home.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.IErrorView;

public interface CacheView extends IErrorView {
    public void showSuccess();
}
