/*
 * One page of payment records; the next-page flag is an int that is 1 or 0, not a boolean.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.model;

import java.util.List;

/**
 * 车位收费记录的一页
 */
public class ParkRecordListBean {
    private int hasNextPage;//1有下一页，0没有
    private List<ParkRecordItemBean> data;

    public int getHasNextPage() {
        return hasNextPage;
    }

    public List<ParkRecordItemBean> getData() {
        return data;
    }
}
