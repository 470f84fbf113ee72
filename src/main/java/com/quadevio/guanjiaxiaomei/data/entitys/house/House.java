/*
 * Holds one house's id and name, with its HouseBuild entries in a string-keyed map; each getter
 * returns its field directly.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.house;

import java.io.Serializable;
import java.util.Map;

public class House implements Serializable {

    public int house_id;
    public String house_name;
    public Map<String, HouseBuild> house_data;

    public int getHouse_id() {
        return house_id;
    }

    public String getHouse_name() {
        return house_name;
    }

    public Map<String, HouseBuild> getHouseBuilds() {
        return house_data;
    }
}
