/*
 * Serves as one row type for a flattened parcel list, where mType marks the row as a date header,
 * a house header or a parcel body, so one list can hold all three.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.bag;

import java.util.List;

public class BagItemVO {
    public interface Type {
        int DATE = 1;
        int HOUSE = 2;
        int BODY = 3;
    }

    /**
     * Defaults to BODY, so rows made with the no-argument constructor count as parcel entries.
     */
    public int mType = Type.BODY;
    public String statusStr;// "statusStr": 状态文字
    public String expressCode;// "expressCode": 快递公司
    public String expressNum;// "expressNum": 快递单号
    public int     status;// "status": 状态(1 未到站，2已入库，3已签收)
    public int     expressId;// "expressId": 快递 ID
    public String feature;// "feature": "大件|贵重",
    public List< BagExeButtonVO> buttons; // ： 操作按钮数组（下面有详细说明）
    public int owed;// "owed": 0 不欠费，1欠费

    public BagItemVO() {
    }

    /**
     * Header rows reuse statusStr to hold their label text, such as a date.
     */
    public BagItemVO(int type, String dateStr) {
        this.mType = type;
        this.statusStr = dateStr;
        this.owed = owed;
    }

    /**
     * Same as the two-argument form, but also sets the owed flag, for example for a house header.
     */
    public BagItemVO(int type, String dateStr, int owed) {
        this.mType = type;
        this.statusStr = dateStr;
        this.owed = owed;
    }
}
