/*
 * Holds fee rule labels and current fee status lines as two string lists.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.park;

import java.util.List;

public class RentInfoVo {

    /**
     * {"feeRules":["租金调整","物业费调整"],"currentStatus":["租金：200元","物业费：13元"]}
     */

    public List<String> feeRules;
    public List<String> currentStatus;
}
