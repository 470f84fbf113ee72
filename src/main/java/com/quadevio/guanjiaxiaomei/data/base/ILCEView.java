package com.quadevio.guanjiaxiaomei.data.base;

/**
 * Loading / content / error view: the presenter shows the loading state before a request and
 * hides it when the answer or the error arrives.
 */
public interface ILCEView extends IErrorView {
    /**
     * Pair each call with one hideLoading, whether the request succeeds or fails.
     */
    void showLoading();

    void hideLoading();
}
