package com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo;

import java.io.Serializable;

/**
 * What ChargeWuYeActivity opens on: an id of the kind idType names (0 house, 1 parking, 2 store)
 * and its display name.
 */
public class ChargeData implements Serializable {
    public int id;
    public int idType;
    public String name;

    /**
     * idType is not checked against the range 0 to 2 here.
     */
    public ChargeData(int id, int idType, String name) {
        this.id = id;
        this.idType = idType;
        this.name = name;
    }
}
