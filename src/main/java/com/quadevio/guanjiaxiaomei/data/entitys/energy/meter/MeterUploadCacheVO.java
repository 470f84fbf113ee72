/*
 * One reading kept for upload: meter, batch, value and write time.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.energy.meter;

public class MeterUploadCacheVO {
    /**
     * The batchid argument is stored in periodId.
     */
    public MeterUploadCacheVO(int batchid, int tableId, String num, String writeTime) {
        this.periodId = batchid;
        this.tableId = tableId;
        this.writeTime = writeTime;
        this.num = num;
    }

    public int periodId;
    public int tableId;
    public String num;
    public String writeTime;
}
