/*
 * A contract with an id, a code, named images and Rent rows.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.store;

import java.util.List;

public class Contract {
    public int contractId;
    public String contractCode;
    public List<NameImgVO> imgs;
    public List<Rent> rentList;

    /**
     * Keeps rent area, time, store, overdue state and property pay time, all as strings.
     */
    public static class Rent {
        public String rentArea;
        public String rentTime;
        public String storeName;
        public String overdue;
        public String propertyPayTime;
    }
}
