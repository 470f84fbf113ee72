/*
 * Callbacks for the history screen: ILCEView's loading and error hooks, plus delivery of each
 * loaded page.
 */
package com.quadevio.guanjiaxiaomei.ui.work.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.face.FaceHistoryVo;

public interface FaceHistoryView extends ILCEView {
    void getHistoryByPage(Page<FaceHistoryVo> faceHistoryVo);
}
