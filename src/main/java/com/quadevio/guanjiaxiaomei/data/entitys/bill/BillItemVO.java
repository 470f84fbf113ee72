/*
 * Describes one selectable bill line with its amount, business and bill ids, and its payment rule
 * flags. It is serializable, so it can pass through standard Java serialization.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.bill;

import com.quadevio.guanjiaxiaomei.data.base.SHOWTYPE;

import java.io.Serializable;

public class BillItemVO implements Serializable {
    public int type;
    /** Item名字 */
    public String title;
    /** 收益点 */
    public float money;
    /** 是否混合支付 */
    public String isBundle;
    /** 业务ID */
    public String bizId;
    /** 账单唯一ID */
    public int billId;
    /** 账单唯一ID(字符串) */
    public String billIdStr;
    // 配置是否必须连续支付:  0否，1是
    public int mustContinuousPayFlag;
    // 是否允许加入收款计划  1:允许    0:不允许
    public int collectionFlag;

    /**
     * Keeps the selection state on the item itself; every item starts unselected.
     */
    public boolean hasChoose = false;
    /**
     * Defaults to BODY, so items show as ordinary rows unless this is changed.
     */
    public SHOWTYPE mShowType = SHOWTYPE.BODY;
}
