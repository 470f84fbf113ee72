/*
 * Prepayment view: the full name, the advance money string, and the list of its change log
 * entries.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.resident;

import java.util.List;

public class ResidePrePayVO {
    public String fullName;
    public String advanceMoney;
    public List<ResPrePay> logList;
}
