package com.quadevio.guanjiaxiaomei.data.entitys.base;

/**
 * mobile is the real number for lookups; mixMobile is the masked one for display only.
 */
public class MobileVO {
    public String mobile;    // "mobile": xxx, //用于查询的手机号
    public String  mixMobile;  // "mixMobile": xxx //混淆后的手机号
}
