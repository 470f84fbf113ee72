/*
 * Callbacks for a task list screen built on ClearView: the presenter supplies the status list, one
 * page of task items, and quality-check stat types.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ClearView;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskStatus;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskDetailVO;

import java.util.ArrayList;
import java.util.Map;

public interface TaskList2View extends ClearView {


    void getTaskStatusList(ArrayList<TaskStatus> statusArrayList);

    void getTaskList(Page<TaskItemVO> taskPage);

    /**
     * Details arrive keyed by Integer, so the view looks up each item's detail by that key instead
     * of by list position.
     */
    void getTaskDetails(Map<Integer, TaskDetailVO> detailsMap);

    void getQualityCheck(Integer statType);

}
