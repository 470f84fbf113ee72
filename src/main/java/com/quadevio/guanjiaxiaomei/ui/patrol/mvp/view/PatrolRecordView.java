/*
 * Callback a screen implements to receive a loaded list of patrol records, on top of whatever
 * ILCEView declares.
 */
package com.quadevio.guanjiaxiaomei.ui.patrol.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolRecordVO;

import java.util.List;

public interface PatrolRecordView extends ILCEView {
    /**
     * 获取巡更记录
     *
     * @param patrolRecordVOList
     */
    void getPatrolRecord(List<PatrolRecordVO> patrolRecordVOList);
}
