/*
 * Holds a parking group name and its ParkingVO list, made Parcelable so it can pass between
 * Android components.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.park;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ParkGroupVO implements Parcelable{

    public String groupName;
    public ArrayList<ParkingVO> parkingList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written name first, then list, and the Parcel constructor must read them in
        // this same order.
        dest.writeString(this.groupName);
        dest.writeTypedList(this.parkingList);
    }

    public ParkGroupVO() {
    }

    protected ParkGroupVO(Parcel in) {
        this.groupName = in.readString();
        // Each ParkingVO is rebuilt through its CREATOR, and a list written as null reads back as
        // null.
        this.parkingList = in.createTypedArrayList(ParkingVO.CREATOR);
    }

    public static final Creator<ParkGroupVO> CREATOR = new Creator<ParkGroupVO>() {
        @Override
        public ParkGroupVO createFromParcel(Parcel source) {
            return new ParkGroupVO(source);
        }

        @Override
        public ParkGroupVO[] newArray(int size) {
            return new ParkGroupVO[size];
        }
    };
}
