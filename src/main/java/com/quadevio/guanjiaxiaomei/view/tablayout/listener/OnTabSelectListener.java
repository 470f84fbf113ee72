/*
 * Receives tab clicks, told apart as selecting a new position or tapping the one already selected.
 */
package com.quadevio.guanjiaxiaomei.view.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);
    void onTabReselect(int position);
}
