package com.quadevio.guanjiaxiaomei.data.entitys.monitor;

/**
 * Connection settings for the monitor service. It holds an admin account and password as plain
 * strings.
 */
public class MonitorInitVO {

    /**
     * ipAddress	String
     *      ip地址
     * port	String
     *      端口号
     * adminAccount	String
     *      管理员帐号
     * adminPassword	String
     *      管理员密码
     */

    public String ipAddress;
    public String port;
    public String adminAccount;
    public String adminPassword;
}
