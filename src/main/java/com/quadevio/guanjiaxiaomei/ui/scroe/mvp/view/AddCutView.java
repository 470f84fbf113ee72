/*
 * Receives a zone's ScoreLevelVo from AddCutScorePresenter, beside the loading calls inherited
 * from ILCEView.
 */
package com.quadevio.guanjiaxiaomei.ui.scroe.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.score.ScoreLevelVo;

public interface AddCutView extends ILCEView {
    void getScoreLevel(ScoreLevelVo scoreLevelVo);
}
