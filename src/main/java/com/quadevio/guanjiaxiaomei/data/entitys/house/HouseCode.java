/*
 * Pairs one door number string with its house id.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.house;

import java.io.Serializable;

public class HouseCode implements Serializable {

    public String door_num;
    public int house_id;
}
