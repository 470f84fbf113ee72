/*
 * Names a subject by id, a bill pay type, and the BillInfoDTO units to pay. These are three of the
 * values that ConfirmToPaySubjectXObjectDTO carries, here without the charge-object fields, the
 * owed amount, or Parcelable support.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.util.List;

public class PropertyChargeSubjectXObjectParam {

    private Integer subjectId;
    private String billPayType;
    private List<BillInfoDTO> toPayUnitList;

    public String getBillPayType() {
        return billPayType;
    }

    public void setBillPayType(String billPayType) {
        this.billPayType = billPayType;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public List<BillInfoDTO> getToPayUnitList() {
        return toPayUnitList;
    }

    public void setToPayUnitList(List<BillInfoDTO> toPayUnitList) {
        this.toPayUnitList = toPayUnitList;
    }
}
