package com.quadevio.guanjiaxiaomei.data.entitys.resident;

import java.util.List;

/**
 * Resident labels, split into local and business groups.
 */
public class HouseHoldTagEntity {


    /**
     * groupName : gp
     * groupType : 1
     * labelName : abc
     * selected : 1
     */

    public List<LabelEntity> localLabels;
    /**
     * groupName : gp1
     * groupType : 2
     * labelName : asdf
     * selected : 1
     */

    public List<LabelEntity> businessLabels;

    public static class LabelEntity {
        public String groupName;
        /**
         * Held as bytes, so values must fit in -128..127; selected is 1 in the samples.
         */
        public byte groupType;
        public String labelName;
        public byte selected;
    }
}
