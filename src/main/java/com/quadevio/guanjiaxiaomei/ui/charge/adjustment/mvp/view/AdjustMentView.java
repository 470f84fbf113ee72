/*
 * Callbacks a presenter uses to hand the adjustment screen a loaded adjustment bean and to report
 * a successful save.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.adjustment.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.adjust.AdjustMentbean;

public interface AdjustMentView extends ILCEView {
    void showAdjustMent(AdjustMentbean adjustMentbean);

    void saveAdjustSuccess();
}
