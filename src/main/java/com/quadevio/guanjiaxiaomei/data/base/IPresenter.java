package com.quadevio.guanjiaxiaomei.data.base;

/**
 * Base of every presenter: onDestroy lets go of the view and cancels the running requests.
 */
public interface IPresenter {
    /**
     * Called when the view goes away, so that a late answer never reaches it.
     */
    void onDestroy();
}
