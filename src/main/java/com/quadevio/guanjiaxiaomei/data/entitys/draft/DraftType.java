package com.quadevio.guanjiaxiaomei.data.entitys.draft;

/**
 * 草稿类型接口
 */
public interface DraftType {
    // 任务类草稿 item 定义
    int TASK_TYPE = 1;
    /**
     * Any draftType other than TASK_TYPE is shown as a device draft.
     */
    int DEVICE_TYPE = 2;
}
