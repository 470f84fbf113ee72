package com.quadevio.guanjiaxiaomei.data.entitys;

import java.io.Serializable;

/**
 * 消息通知: who sent it, what it refers to (referType/referId) and whether it has been read.
 */
public class NoticeVO implements Serializable {
    public int id;
    public String from;
    public String fromAvatarUrl;
    public String content;
    public String time;
    /** 1: 已读 */
    public int readStatus;
    /**
     * readStatus and hasRead both carry the read state. Keep them in step.
     */
    public boolean hasRead;
    public int referType;
    /**
     * Integer, so a notice that refers to nothing can carry null.
     */
    public Integer referId;
}
