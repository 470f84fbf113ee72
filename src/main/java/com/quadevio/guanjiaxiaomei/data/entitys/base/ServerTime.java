/*
 * Carries server time as a long, plus day, formatted and time strings.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.base;

public class ServerTime {
    public String day;
    public long now;
    public String nowFormat;
    public String time;
}
