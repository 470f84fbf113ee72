/*
 * Describes one subject's payable units for a charge object and can cross Android component
 * boundaries as a Parcelable. The Parcel constructor and writeToParcel must agree on field order:
 * a presence byte and then subjectId, five strings from subjectName to oweAmount, the BillInfoDTO
 * list, and billPayType last. CREATOR rebuilds instances through the constructor, and the list's
 * elements are rebuilt through BillInfoDTO.CREATOR.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConfirmToPaySubjectXObjectDTO implements Parcelable {

    private Integer subjectId;
    private String subjectName;
    private String chargeObjectType;
    private String chargeObjectValue;
    private String chargeObjectText;
    private String oweAmount;
    private String billPayType;
    private List<BillInfoDTO> toPayUnitList;

  /**
   * The read order is fixed by writeToParcel. A new field has to be added at the same position in
   * both methods, otherwise every read after it gets shifted data.
   */
  protected ConfirmToPaySubjectXObjectDTO(Parcel in) {
    // A 0 byte means subjectId was null when written, and any other value means an int follows.
    // Reading the int without this check would take bytes that belong to subjectName.
    if (in.readByte() == 0) {
      subjectId = null;
    } else {
      subjectId = in.readInt();
    }
    subjectName = in.readString();
    chargeObjectType = in.readString();
    chargeObjectValue = in.readString();
    chargeObjectText = in.readString();
    oweAmount = in.readString();
    // billPayType is read after the list because writeToParcel writes it after the list. Moving
    // either line by itself would make the reader take list data as a string, or the string as
    // list data.
    toPayUnitList = in.createTypedArrayList(BillInfoDTO.CREATOR);
    billPayType = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeInt takes a primitive, and a null Integer would throw when unboxed, so a presence byte
    // goes first. A null subjectId writes only 0; a subjectId of 5 writes 1 and then 5.
    if (subjectId == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeInt(subjectId);
    }
    dest.writeString(subjectName);
    dest.writeString(chargeObjectType);
    dest.writeString(chargeObjectValue);
    dest.writeString(chargeObjectText);
    dest.writeString(oweAmount);
    dest.writeTypedList(toPayUnitList);
    dest.writeString(billPayType);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android finds this field by name when unparcelling. ChargePayResultBean also passes it to
   * createTypedArrayList to rebuild its list of these DTOs.
   */
  public static final Creator<ConfirmToPaySubjectXObjectDTO> CREATOR = new Creator<ConfirmToPaySubjectXObjectDTO>() {
    @Override
    public ConfirmToPaySubjectXObjectDTO createFromParcel(Parcel in) {
      return new ConfirmToPaySubjectXObjectDTO(in);
    }

    @Override
    public ConfirmToPaySubjectXObjectDTO[] newArray(int size) {
      return new ConfirmToPaySubjectXObjectDTO[size];
    }
  };

  public String getBillPayType() {
    return billPayType;
  }

  public void setBillPayType(String billPayType) {
    this.billPayType = billPayType;
  }

  public List<BillInfoDTO> getToPayUnitList() {
        return toPayUnitList;
    }

    public void setToPayUnitList(List<BillInfoDTO> toPayUnitList) {
        this.toPayUnitList = toPayUnitList;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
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

    public String getChargeObjectText() {
        return chargeObjectText;
    }

    public void setChargeObjectText(String chargeObjectText) {
        this.chargeObjectText = chargeObjectText;
    }

    public String getOweAmount() {
        return oweAmount;
    }

    public void setOweAmount(String oweAmount) {
        this.oweAmount = oweAmount;
    }

}
