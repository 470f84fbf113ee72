/*
 * Receives ScoreDetailPresenter's results: the ScoreDetailVO from getScoreDetail and the Result of
 * marking a notice read.
 */
package com.quadevio.guanjiaxiaomei.ui.scroe.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.score.ScoreDetailVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

public interface ScoreDetailView extends ILCEView {
    void getScoreDetail(ScoreDetailVO scoreDetailVO);

    void getNoticeResult(Result result);
}
