package com.quadevio.guanjiaxiaomei.data.entitys.address;

import java.io.Serializable;

/**
 * 苑 (block of a zone) with the number of residents waiting to be verified.
 */
public class YuanVo implements Serializable {
    public int zoneBlockId;
    public String zoneBlockName;
    /**
     * The count of this block's residents still waiting for verification.
     */
    public int waitNum;
}
