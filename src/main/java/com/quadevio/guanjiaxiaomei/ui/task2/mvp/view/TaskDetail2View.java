/*
 * Callbacks for a refreshable task detail screen: the presenter pushes the detail, a quality-check
 * stat type, a page of comments, the raw result of adding business data to quality check, and a
 * draft prompt.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.mvp.view;

import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskCommVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskDetailVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

public interface TaskDetail2View extends TaskRefreshView {

    void getTaskDetail(TaskDetailVO vo);

    void getQualityCheck(Integer statType);

    void getCommList(Page<TaskCommVO> page);

    void addBizDataToQc(Result<Boolean> data);

    void showDraftView();

}
