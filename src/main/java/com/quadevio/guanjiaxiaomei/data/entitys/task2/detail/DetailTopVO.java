/*
 * Serializable header block of a task detail with house text, status, contact, happen-info and
 * executor lists, urgency, content, images, counters, kind and type codes, a standard text with
 * its int display flag, and one quoted item.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2.detail;

import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskExeVO;

import java.io.Serializable;
import java.util.List;

public class DetailTopVO implements Serializable {
    /**
     * 归属
     */
    public String houseInfoText;
    public String statusTimeInfo;
    public String statusName;
    public String status;
    public String contactNumber;
    public List<HappenInfoDTO> happenInfoList;
    public List<TaskExeVO> executorList;
    public String publishInfo;
    public int isUrgent;
    public String prefixContent;
    public String content;
    public List<String> imageList;
    /**
     * These counts are boxed Integers and may be null, unlike the primitive int counters in
     * TaskItemVO.
     */
    public Integer commentCount;
    public Integer likeCount;
    public String subKindText;
    public String subKind;

    public String subType;


    public String standard;


    public QuoteContentDTO quoteContent;

    public int needShowStandard;
}
