/*
 * Describes one fee item and travels between Android components as a Parcelable. It holds a
 * pay-cost rule id and name, title, icon, owed and real amounts as strings, a day span, a full-pay
 * flag and image, SubjectXEstateDTO links, and the BillInfoDTO units to pay. BillByEstateObject
 * holds lists of these. writeToParcel and the Parcel constructor share one field order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FeeItemDTO implements Parcelable {

  private Integer payCostRuleId;
  private String payCostRuleName;
  private String title;
  private String icon;
  private String oweAmount;
  private String realAmount;
  private String daySpan;
  private boolean isFullPay;
  private String fullPayImg;
  private List<SubjectXEstateDTO> subXe;
  private List<BillInfoDTO> toPayUnitList;
  private boolean isAdvance;
  private boolean isNewAdd;

  public boolean isAdvance() {
    return isAdvance;
  }

  public void setAdvance(boolean advance) {
    isAdvance = advance;
  }

  public boolean isNewAdd() {
    return isNewAdd;
  }

  public void setNewAdd(boolean newAdd) {
    isNewAdd = newAdd;
  }

  public String getFullPayImg() {
    return fullPayImg;
  }

  public void setFullPayImg(String fullPayImg) {
    this.fullPayImg = fullPayImg;
  }

  public List<BillInfoDTO> getToPayUnitList() {
    return toPayUnitList;
  }

  public void setToPayUnitList(List<BillInfoDTO> toPayUnitList) {
    this.toPayUnitList = toPayUnitList;
  }

  /**
   * A no-arg constructor, so code can create an item and fill it through setters; the Parcel
   * constructor is protected.
   */
  public FeeItemDTO() {
  }


  /**
   * Reads in writeToParcel's order: the presence byte and payCostRuleId, six strings from
   * payCostRuleName to daySpan, the isFullPay byte, fullPayImg, and then subXe and toPayUnitList,
   * each rebuilt through its element type's CREATOR.
   */
  protected FeeItemDTO(Parcel in) {
    // 0 means payCostRuleId was null when written; any other value means the int follows.
    if (in.readByte() == 0) {
      payCostRuleId = null;
    } else {
      payCostRuleId = in.readInt();
    }
    payCostRuleName = in.readString();
    title = in.readString();
    icon = in.readString();
    oweAmount = in.readString();
    realAmount = in.readString();
    daySpan = in.readString();
    // The boolean is stored as a byte, and any non-zero byte reads as true, which matches the 1 or
    // 0 that writeToParcel writes.
    isFullPay = in.readByte() != 0;
    fullPayImg = in.readString();
    subXe = in.createTypedArrayList(SubjectXEstateDTO.CREATOR);
    toPayUnitList = in.createTypedArrayList(BillInfoDTO.CREATOR);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeInt cannot take null, so a presence byte goes before the id. A null id writes only 0;
    // an id of 12 writes 1 and then 12.
    if (payCostRuleId == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeInt(payCostRuleId);
    }
    dest.writeString(payCostRuleName);
    dest.writeString(title);
    dest.writeString(icon);
    dest.writeString(oweAmount);
    dest.writeString(realAmount);
    dest.writeString(daySpan);
    // Writes 1 for true and 0 for false; the constructor reads it back with != 0.
    dest.writeByte((byte) (isFullPay ? 1 : 0));
    dest.writeString(fullPayImg);
    // The two lists go last and in this order. Swapping them here alone would make the reader
    // build SubjectXEstateDTO objects from BillInfoDTO data.
    dest.writeTypedList(subXe);
    dest.writeTypedList(toPayUnitList);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android finds this field by name when unparcelling; it delegates to the Parcel constructor.
   */
  public static final Creator<FeeItemDTO> CREATOR = new Creator<FeeItemDTO>() {
    @Override
    public FeeItemDTO createFromParcel(Parcel in) {
      return new FeeItemDTO(in);
    }

    @Override
    public FeeItemDTO[] newArray(int size) {
      return new FeeItemDTO[size];
    }
  };

  public List<SubjectXEstateDTO> getSubXe() {
        return subXe;
    }

    public void setSubXe(List<SubjectXEstateDTO> subXe) {
        this.subXe = subXe;
    }

    public Integer getPayCostRuleId() {
        return payCostRuleId;
    }

    public void setPayCostRuleId(Integer payCostRuleId) {
        this.payCostRuleId = payCostRuleId;
    }

    public String getPayCostRuleName() {
        return payCostRuleName;
    }

    public void setPayCostRuleName(String payCostRuleName) {
        this.payCostRuleName = payCostRuleName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOweAmount() {
        return oweAmount;
    }

    public void setOweAmount(String oweAmount) {
        this.oweAmount = oweAmount;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getDaySpan() {
        return daySpan;
    }

    public void setDaySpan(String daySpan) {
        this.daySpan = daySpan;
    }

    public boolean isFullPay() {
        return isFullPay;
    }

    public void setFullPay(boolean fullPay) {
        isFullPay = fullPay;
    }

}
