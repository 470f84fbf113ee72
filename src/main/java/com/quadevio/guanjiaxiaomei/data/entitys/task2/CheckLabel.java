/*
 * Pairs a text with an int isChecked value; no range is enforced.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2;

public class CheckLabel {
    public int isChecked;
    public String text;
}
