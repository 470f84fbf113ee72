package com.quadevio.guanjiaxiaomei.data.entitys.park;

import java.util.List;

/**
 * One page of parking history; hasNextPage is an int flag, not a boolean.
 */
public class ParkHistoryVO {
    /**
     * pageNum	int
     * 当前页码
     * data	Array[HistoryItemVo]
     * -
     * hasNextPage	int
     * 是否有下一页
     */

    public int pageNum;
    public List<HistoryItemVO> data;
    public int hasNextPage;
}
