/*
 * Detail of one meter: group, kind and type codes with display text, estate, creation info, the
 * int fields canModify and needShowStopButton, and its reading history in energyTableInList.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.energy.meter;

import java.util.List;

public class MeterDetailVO {
    public int groupId;
    public String kindImgUrl;
    public int tableId;
    public String groupName;
    public String kind;
    public String name;
    public String type;
    public String kindText;
    public int canModify;
    public String estate;
    public String multiple;
    public String estateName;
    public String typeShow;
    public String createdTime;
    public int estateId;
    public String creator;
    public String estateShow;
    public String typeText;
    public List<MeterReadVO> energyTableInList;
    public int needShowStopButton;
}
