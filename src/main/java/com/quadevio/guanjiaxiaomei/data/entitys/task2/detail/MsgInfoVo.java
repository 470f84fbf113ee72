/*
 * Serializable message entry with text, time and location strings, a list of image strings, and
 * nullable Integer ids for the message and for an outer item named by outerType.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2.detail;

import java.io.Serializable;
import java.util.List;

public class MsgInfoVo implements Serializable {

    public String msg;

    public String createdTime;

    public List<String> imageList;

    public String location;

    public String outerType;

    public Integer msgId;

    public Integer outerId;
}
