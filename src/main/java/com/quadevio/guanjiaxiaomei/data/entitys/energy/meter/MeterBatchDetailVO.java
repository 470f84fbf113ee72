package com.quadevio.guanjiaxiaomei.data.entitys.energy.meter;

import java.util.List;

/**
 * 抄表批次详情: the batch (periodId) of one meter kind with its groups' counts; cached in the
 * local database (MeterBatchDetailVODao) for offline reading.
 */
public class MeterBatchDetailVO {
    /*自增长主键id*/
    public Long id;
    public int periodId;
    /** 表类型 */
    public String kind;
    public String name;
    /** 1: 已完成 */
    public int isFinished;
    public List<MeterBatchGroupVO> groupCountDTO;
}
