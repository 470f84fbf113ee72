/*
 * Collects what a payment confirmation needs: the charge object by type and value, the BillInfoDTO
 * units to pay, any newly added subject charges, and a zone id. Fields are private, with plain
 * accessors and no checks.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.util.List;

public class ConfirmPayBean {


  private String chargeObjectType;
  private String chargeObjectValue;
  private List<BillInfoDTO> toPayUnitList;
  private List<BillInfoDTO> newAddSubjectCharger;
  /**
   * Boxed Integer, so the zone stays null until set, and unboxing getZoneId() into an int then
   * throws.
   */
  private Integer zoneId;

  public Integer getZoneId() {
    return zoneId;
  }

  public void setZoneId(Integer zoneId) {
    this.zoneId = zoneId;
  }

  public String getChargeObjectType() {
    return chargeObjectType;
  }

  public void setChargeObjectType(String chargeObjectType) {
    this.chargeObjectType = chargeObjectType;
  }

  public String getChargeObjectValue() {
    return chargeObjectValue;
  }

  public void setChargeObjectValue(String chargeObjectValue) {
    this.chargeObjectValue = chargeObjectValue;
  }

  public List<BillInfoDTO> getToPayUnitList() {
    return toPayUnitList;
  }

  public void setToPayUnitList(List<BillInfoDTO> toPayUnitList) {
    this.toPayUnitList = toPayUnitList;
  }

  public List<BillInfoDTO> getNewAddSubjectCharger() {
    return newAddSubjectCharger;
  }

  public void setNewAddSubjectCharger(List<BillInfoDTO> newAddSubjectCharger) {
    this.newAddSubjectCharger = newAddSubjectCharger;
  }
}
