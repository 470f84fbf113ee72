/*
 * Detail of one quality check item: id, title, blade list, qualified standard, the done and needed
 * counts, a page of task items, and cmList strings.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.quality;

import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskBlade;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskItemVO;

import java.util.List;

public class CheckDetailVO {
    public int qcId;
    public String qcTitle; //检查项名称
    public List<TaskBlade> bladeList;
    public String qualifiedValue; //合格标准
    /**
     * doneCount and needCount are strings here, while QualityEventEntity holds the same names as
     * Integer.
     */
    public String doneCount;
    public String needCount;
    public Page<TaskItemVO> pageData;
    public List<String> cmList;
}
