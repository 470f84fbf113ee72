/*
 * Holds a parking space id and name, Parcelable so ParkGroupVO can write and read its list.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.park;

import android.os.Parcel;
import android.os.Parcelable;

public class ParkingVO implements Parcelable{

    public int id;
    public String parkingName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor mirrors this write order, id then name; changing only one side
        // would misread the fields.
        dest.writeInt(this.id);
        dest.writeString(this.parkingName);
    }

    public ParkingVO() {
    }

    protected ParkingVO(Parcel in) {
        this.id = in.readInt();
        this.parkingName = in.readString();
    }

    /**
     * ParkGroupVO uses this to rebuild each entry in its list.
     */
    public static final Creator<ParkingVO> CREATOR = new Creator<ParkingVO>() {
        @Override
        public ParkingVO createFromParcel(Parcel source) {
            return new ParkingVO(source);
        }

        @Override
        public ParkingVO[] newArray(int size) {
            return new ParkingVO[size];
        }
    };
}
