/*
 * View contract extending ILCEView with one callback that receives a station id.
 */
package com.quadevio.guanjiaxiaomei.ui.mission.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;

public interface SampFirstView extends ILCEView {

    void startSampling(int stationId);
}
