package com.quadevio.guanjiaxiaomei.data.entitys.resident;

/**
 * Prepayment log line; amount is signed display text, e.g. "+200.00元".
 */
public class ResPrePay {

    /**
     * time : 2019-07-09 14:50
     * amount : +200.00元
     * reason : 增加预存款
     */

    public String time;
    public String amount;
    public String reason;
}
