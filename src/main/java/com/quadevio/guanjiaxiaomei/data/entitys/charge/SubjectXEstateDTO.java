/*
 * Carries one estate's debt for a subject between Android components as a Parcelable.
 * writeToParcel writes title, estateName, oweAmount and the bill list in that order, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same order. Only oweAmount
 * has a setter, so the other fields are filled by that constructor or stay null.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What one estate owes for one subject, with its bills; passed through a Parcel. Reads mirror
 * writes field for field.
 */
public class SubjectXEstateDTO implements Parcelable {
    private String title;
    private String estateName;
    private String oweAmount;
    private List<BillInfoDTO> toPayUnitList;

    public SubjectXEstateDTO() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; reordering either side shifts every
     * later field.
     */
    protected SubjectXEstateDTO(Parcel in) {
        title = in.readString();
        estateName = in.readString();
        oweAmount = in.readString();
        // Rebuilds each BillInfoDTO through its CREATOR; a null list written by writeTypedList
        // reads back as null.
        toPayUnitList = in.createTypedArrayList(BillInfoDTO.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(estateName);
        dest.writeString(oweAmount);
        dest.writeTypedList(toPayUnitList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubjectXEstateDTO> CREATOR = new Creator<SubjectXEstateDTO>() {
        @Override
        public SubjectXEstateDTO createFromParcel(Parcel in) {
            return new SubjectXEstateDTO(in);
        }

        @Override
        public SubjectXEstateDTO[] newArray(int size) {
            return new SubjectXEstateDTO[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getEstateName() {
        return estateName;
    }

    public String getOweAmount() {
        return oweAmount;
    }

    public void setOweAmount(String oweAmount) {
        this.oweAmount = oweAmount;
    }

    public List<BillInfoDTO> getToPayUnitList() {
        return toPayUnitList;
    }
}
