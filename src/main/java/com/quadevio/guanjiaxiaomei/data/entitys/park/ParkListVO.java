/*
 * Pairs a group title with the ParkItemVO entries listed under it.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.park;

import java.util.List;

public class ParkListVO {

    /**
     * parkingList	Array[ParkItemVo]
     * -
     * groupName	String
     * 列表标题栏
     */

    public String groupName;
    public List<ParkItemVO> parkingList;
}
