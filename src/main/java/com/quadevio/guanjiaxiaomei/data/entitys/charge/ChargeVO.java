/*
 * One charge entry with type, title, icon, id and income, plus hasSelected starting false and
 * itemType starting at 2.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

public class ChargeVO {

    public String type;

    public String title;

    public String icon;

    public int id;

    public float financialIncome;

    public boolean hasSelected = false;

    public int itemType = 2;
}
