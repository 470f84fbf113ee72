/*
 * Describes one user bill row with ready-to-show texts for title, amount, day span, status and
 * color, plus a collection-plan flag.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.bill;

import com.quadevio.guanjiaxiaomei.data.base.SHOWTYPE;

/**
 * Amounts and day differences are kept as text, so no arithmetic is done on them here.
 */
public class UserBillItemVo {
    /**
     * 账单唯一ID
     */
    public int      id;
    /**
     * 内容
     */
    public String title;
    /**
     * 文字对应颜色
     */
    public String      allTextColor;
    /**
     * 相差天数
     */
    public String      daySpan;
    /**
     * 账单金额
     */
    public String      moneyText;
    /**
     * 支付状态
     */
    public String      paidStatusText;
    /**
     * 是否允许加入收款计划  1:允许    0:不允许
     */
    public int collectionFlag;
    /**
     * item类型
     */
    public SHOWTYPE mShowType = SHOWTYPE.BODY;

}
