/*
 * Carries a payment result between Android components as a Parcelable: owed amount, the charge
 * object's type, value and text, and a list of ConfirmToPaySubjectXObjectDTO. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them. CREATOR lets the
 * framework rebuild an instance through that constructor, and the nested list is rebuilt through
 * the DTO's own CREATOR.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChargePayResultBean implements Parcelable {

  private String oweAmount;
  private String chargeObjectType;
  private String chargeObjectValue;
  private String chargeObjectText;
  private List<ConfirmToPaySubjectXObjectDTO> subjectXObjectList;

  /**
   * Protected and takes only a Parcel, so instances come through CREATOR or a subclass. The four
   * strings must be read in the order writeToParcel writes them, or each value lands in the wrong
   * field.
   */
  protected ChargePayResultBean(Parcel in) {
    oweAmount = in.readString();
    chargeObjectType = in.readString();
    chargeObjectValue = in.readString();
    chargeObjectText = in.readString();
    // Reads the list that writeTypedList wrote, building each element with
    // ConfirmToPaySubjectXObjectDTO.CREATOR, so the element type here must match the one written.
    subjectXObjectList = in.createTypedArrayList(ConfirmToPaySubjectXObjectDTO.CREATOR);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(oweAmount);
    dest.writeString(chargeObjectType);
    dest.writeString(chargeObjectValue);
    dest.writeString(chargeObjectText);
    // The list goes last, after the four strings, which is the position the constructor reads it
    // from. Each element is written by its own writeToParcel.
    dest.writeTypedList(subjectXObjectList);
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  /**
   * Parcelable requires this static field; Android finds it by name when unparcelling and it
   * delegates to the Parcel constructor.
   */
  public static final Creator<ChargePayResultBean> CREATOR = new Creator<ChargePayResultBean>() {
    @Override
    public ChargePayResultBean createFromParcel(Parcel in) {
      return new ChargePayResultBean(in);
    }

    @Override
    public ChargePayResultBean[] newArray(int size) {
      return new ChargePayResultBean[size];
    }
  };

  public String getOweAmount() {
    return oweAmount;
  }

  public void setOweAmount(String oweAmount) {
    this.oweAmount = oweAmount;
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

  public List<ConfirmToPaySubjectXObjectDTO> getSubjectXObjectList() {
    return subjectXObjectList;
  }

  public void setSubjectXObjectList(List<ConfirmToPaySubjectXObjectDTO> subjectXObjectList) {
    this.subjectXObjectList = subjectXObjectList;
  }

}
