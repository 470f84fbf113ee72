/*
 * Display row for one draft in the draft list. It extends the DraftMapVO keys with shared fields,
 * task fields prefixed t and device fields prefixed d, and DraftTaskVO.convertShowVO fills the
 * task ones.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.draft;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 草稿列表子项
 */
public class DraftListItem extends DraftMapVO implements Comparable<DraftListItem>{

    public List<String> images;

      /*草稿公共区共字段*/

    //草稿时间
    public long mTime;

      /*task类specific 区字段*/

    //当前任务名称
    public String tTaskContent;
    //草稿对应任务id
    public long tBizId;
    //当前任务type
    public String tBizType;
    //自定义标签
    public String tLabel;
    //用户输入内容
    public String tInputContent;
    //操作名称
    public String mOperateName;

      /*设备类*/

    public String dCode;
    public String dTitle;
    public String dModel;
    public String dLocation;


    @Override
    public String toString() {
            StringBuilder sb = new StringBuilder();
            // Only draftType 1 (DraftType.TASK_TYPE) prints the task form. Any other value,
            // including 0 on a fresh item, prints the device fields; for example type 1 with
            // draftId 5 starts "[事务] ,自增Id: 5".
            sb.append("[")  .append((1 == draftType) ? "事务" : "设备").append("] ")
                    .append(",自增Id: ").append(draftId);

            //typeTask
            if(1 == draftType){
                sb.append(" ,操作: ").append(mOperateName);
            }else{
                sb.append(" ,设备名: ").append(dTitle).append(" ,型号:　").append(dModel)
                        .append(" ,安装在: ").append(dLocation);
            }
        return  sb.toString();
    }

    /**
     * 根据对应的时间来比较草稿的顺序
     */
    @Override
    public int compareTo(@NonNull DraftListItem another) {
        // Ascending by mTime, so older drafts sort first and equal times compare as 0.
        return Long.compare(this.mTime, another.mTime);
    }
}
