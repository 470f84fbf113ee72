/*
 * Getter/setter bean for a quality check item: id, title, blade list, qualified value, and the
 * needed and done counts. Every field is a boxed or reference type, so any of them can be null.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.quality;

import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskBlade;

import java.util.List;

public class QualityEventEntity {
    /**
     * Fields have package access, so classes in this package can read them without going through
     * the accessors.
     */
    Integer qcId;
    String qcTitle;
    List<TaskBlade> bladeList;
    Integer qualifiedValue;
    Integer needCount;
    Integer doneCount;

    public Integer getQcId() {
        return qcId;
    }

    public void setQcId(Integer qcId) {
        this.qcId = qcId;
    }

    public String getQcTitle() {
        return qcTitle;
    }

    public void setQcTitle(String qcTitle) {
        this.qcTitle = qcTitle;
    }

    public List<TaskBlade> getBladeList() {
        return bladeList;
    }

    public void setBladeList(List<TaskBlade> bladeList) {
        this.bladeList = bladeList;
    }

    public Integer getQualifiedValue() {
        return qualifiedValue;
    }

    public void setQualifiedValue(Integer qualifiedValue) {
        this.qualifiedValue = qualifiedValue;
    }

    /**
     * A caller that unboxes getNeedCount or getDoneCount into an int gets a NullPointerException
     * when the value was never set.
     */
    public Integer getNeedCount() {
        return needCount;
    }

    public void setNeedCount(Integer needCount) {
        this.needCount = needCount;
    }

    public Integer getDoneCount() {
        return doneCount;
    }

    public void setDoneCount(Integer doneCount) {
        this.doneCount = doneCount;
    }
}
