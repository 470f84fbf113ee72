/*
 * Marker interface that adds no methods and only extends ILCEView.
 */
package com.quadevio.guanjiaxiaomei.ui.selected.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;

public interface SlectedView extends ILCEView {

}
