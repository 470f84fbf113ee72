/*
 * View callback that receives the server time as a long value.
 */
package com.quadevio.guanjiaxiaomei.ui.base.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;

public interface ServerTimeView extends ILCEView {

    void getServerTime(long serverTime);
}
