/*
 * Per-group batch progress: completeCount of totalCount, plus count and tableIds as strings.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.energy.meter;

public class MeterBatchGroupVO {
    public String count;
    public String tableIds;
    public String groupName;
    public int groupId;
    public int completeCount;
    public int totalCount;
}
