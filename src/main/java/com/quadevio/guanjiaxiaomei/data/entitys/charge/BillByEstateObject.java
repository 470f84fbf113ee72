/*
 * Groups fee items under one estate: the estate name, its total owed amount kept as a String
 * rather than a number, and the list of FeeItemDTO entries for that estate, each field reached
 * through a plain getter and setter.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.util.List;

public class BillByEstateObject {

    private String estateName;
    private String totalOwe;
    private List<FeeItemDTO> fee;

    public String getTotalOwe() {
        return totalOwe;
    }

    public void setTotalOwe(String totalOwe) {
        this.totalOwe = totalOwe;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public List<FeeItemDTO> getFee() {
        return fee;
    }

    public void setFee(List<FeeItemDTO> fee) {
        this.fee = fee;
    }

}
