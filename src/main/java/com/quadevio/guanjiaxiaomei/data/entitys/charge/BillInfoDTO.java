/*
 * Plain bean for one bill or charge item that is passed between Android components as a
 * Parcelable. writeToParcel writes the eight fields in declaration order, and the Parcel
 * constructor reads them back in the same order. Adding, removing or reordering a field must
 * therefore change both methods together, or every later field is read from the wrong position.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One bill (or charge item) to pay, passed through a Parcel. Reads mirror writes field for field.
 */
public class BillInfoDTO implements Parcelable {
    private int id;
    private String title;
    private String startDay;
    private String endDay;
    /**
     * The amount is kept as text, so the Parcel carries it unchanged with writeString.
     */
    private String payAmount;
    private String remark;
    private int parkingTemporaryId;
    private boolean selected;

    /**
     * Empty constructor for building an instance in code and filling it through the setters.
     */
    public BillInfoDTO() {
    }

    protected BillInfoDTO(Parcel in) {
        id = in.readInt();
        title = in.readString();
        startDay = in.readString();
        endDay = in.readString();
        payAmount = in.readString();
        remark = in.readString();
        parkingTemporaryId = in.readInt();
        // A boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(startDay);
        dest.writeString(endDay);
        dest.writeString(payAmount);
        dest.writeString(remark);
        dest.writeInt(parkingTemporaryId);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild instances; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<BillInfoDTO> CREATOR = new Creator<BillInfoDTO>() {
        @Override
        public BillInfoDTO createFromParcel(Parcel in) {
            return new BillInfoDTO(in);
        }

        @Override
        public BillInfoDTO[] newArray(int size) {
            return new BillInfoDTO[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartDay() {
        return startDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public String getEndDay() {
        return endDay;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getParkingTemporaryId() {
        return parkingTemporaryId;
    }

    public void setParkingTemporaryId(int parkingTemporaryId) {
        this.parkingTemporaryId = parkingTemporaryId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
