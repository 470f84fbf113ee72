/*
 * Callbacks through which a screen receives patrol data: the patrol list, one patrol's detail and
 * the Result of ending a patrol, alongside whatever ILCEView declares.
 */
package com.quadevio.guanjiaxiaomei.ui.patrol.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

public interface PatrolView extends ILCEView {
    void getPatrolList(PatrolVO patrolVO);

    void getPatrolDetail(PatrolDetailVO patrolDetailVO);

    void patrolEndResult(Result result);
}
