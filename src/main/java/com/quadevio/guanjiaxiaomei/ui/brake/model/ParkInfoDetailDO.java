/*
 * Holds the detail of one parking space and lets it travel between Android components as a
 * Parcelable. The Parcel constructor reads values in exactly the order writeToParcel writes them.
 * CREATOR is the entry the framework calls to rebuild an instance or to allocate an array of them.
 * Getters and setters only read and assign fields, with no checks or conversion, so any int or
 * string a caller sets is kept as given.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Instances are flattened into a Parcel by writeToParcel and rebuilt through the static CREATOR
 * field, not by Java serialization.
 */
public class ParkInfoDetailDO implements Parcelable {
    private int publicId;//publicId
    private long publicCreatedTime;//createdTime
    private long publicModifiedTime;//modifiedTime
    private int publicZoneId;//zoneId
    private String publicName;//停车位信息
    private String publicGroupName;//车位名称
    private String publicContact;//联系人
    private String publicContactMobile;//联系电话
    private int publicLastOperator;//操作人
    private int publicParkingType;
    private List<String> publicCar;//车辆
    private long publicEndTime;//车位到期时间
    private int publicEndState;//车位是否到期
    private String publicOwenrName;//业主名字
    private int temporaryObjId;//房间ID
    private String temporaryObjType;//房间类型
    private int temporaryState;//房间状态
    private String ownerType;//业主类型
    private int houseInfoId;//业主房屋id
    private int canTempPark;//可临停
    private int isLocked;//是否锁定
    private int canRent;
    private long rentStart;
    private long rentEnd;
    private String rentRemark;
    private int canSell;
    private String sellRemark;
    private String coordinate;//代表车位位置
    private String temporaryObjTypeName;
    private String publicPromptMessage;

    /**
     * Rebuilds an instance from a parcel written by writeToParcel. A Parcel keeps no field names,
     * only a sequence of values, so each read must match the type and position of its write.
     * Reading an int where a long was written, or swapping two reads, shifts every later value.
     * Example: publicId is the first int, then publicCreatedTime and publicModifiedTime are two
     * longs, then publicZoneId is an int.
     */
    protected ParkInfoDetailDO(Parcel in) {
        publicId = in.readInt();
        publicCreatedTime = in.readLong();
        publicModifiedTime = in.readLong();
        publicZoneId = in.readInt();
        publicName = in.readString();
        publicGroupName = in.readString();
        publicContact = in.readString();
        publicContactMobile = in.readString();
        publicLastOperator = in.readInt();
        publicParkingType = in.readInt();
        // publicEndTime follows publicParkingType here and in writeToParcel. Adding a field means
        // inserting its read and its write at the same position in both methods.
        publicEndTime = in.readLong();
        publicEndState = in.readInt();
        publicOwenrName = in.readString();
        temporaryObjId = in.readInt();
        temporaryObjType = in.readString();
        temporaryState = in.readInt();
        ownerType = in.readString();
        houseInfoId = in.readInt();
        canTempPark = in.readInt();
        isLocked = in.readInt();
        canRent = in.readInt();
        // rentStart and rentEnd are read as longs, matching writeLong below. Changing either to
        // int on only one side would misalign the rest of the parcel.
        rentStart = in.readLong();
        rentEnd = in.readLong();
        rentRemark = in.readString();
        canSell = in.readInt();
        sellRemark = in.readString();
        coordinate = in.readString();
        temporaryObjTypeName = in.readString();
        publicPromptMessage = in.readString();
    }

    /**
     * Writes the values in the fixed order that the Parcel constructor reads them back. flags is
     * not consulted, so the output is the same whether or not the parcel is a return value.
     * Strings may be null: writeString records null, and readString gives null back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(publicId);
        dest.writeLong(publicCreatedTime);
        dest.writeLong(publicModifiedTime);
        dest.writeInt(publicZoneId);
        dest.writeString(publicName);
        dest.writeString(publicGroupName);
        dest.writeString(publicContact);
        dest.writeString(publicContactMobile);
        dest.writeInt(publicLastOperator);
        dest.writeInt(publicParkingType);
        dest.writeLong(publicEndTime);
        dest.writeInt(publicEndState);
        dest.writeString(publicOwenrName);
        dest.writeInt(temporaryObjId);
        dest.writeString(temporaryObjType);
        dest.writeInt(temporaryState);
        dest.writeString(ownerType);
        dest.writeInt(houseInfoId);
        dest.writeInt(canTempPark);
        dest.writeInt(isLocked);
        dest.writeInt(canRent);
        dest.writeLong(rentStart);
        dest.writeLong(rentEnd);
        dest.writeString(rentRemark);
        dest.writeInt(canSell);
        dest.writeString(sellRemark);
        dest.writeString(coordinate);
        dest.writeString(temporaryObjTypeName);
        dest.writeString(publicPromptMessage);
    }

    /**
     * Returning 0 reports that the parcel holds no file descriptors, which matches the ints, longs
     * and strings written here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks up this public static field by the name CREATOR when it unparcels this
     * type, for example when reading a Bundle or Intent extra. Renaming it or making it non-static
     * breaks that lookup.
     */
    public static final Creator<ParkInfoDetailDO> CREATOR = new Creator<ParkInfoDetailDO>() {
        // Delegates to the Parcel constructor, which reads from the parcel's current position.
        @Override
        public ParkInfoDetailDO createFromParcel(Parcel in) {
            return new ParkInfoDetailDO(in);
        }

        // Allocates an array of the requested size with every slot null; Parcel uses it when
        // reading arrays of this type.
        @Override
        public ParkInfoDetailDO[] newArray(int size) {
            return new ParkInfoDetailDO[size];
        }
    };

    public int getPublicId() {
        return publicId;
    }

    public void setPublicId(int publicId) {
        this.publicId = publicId;
    }

    public long getPublicCreatedTime() {
        return publicCreatedTime;
    }

    public void setPublicCreatedTime(long publicCreatedTime) {
        this.publicCreatedTime = publicCreatedTime;
    }

    public long getPublicModifiedTime() {
        return publicModifiedTime;
    }

    public void setPublicModifiedTime(long publicModifiedTime) {
        this.publicModifiedTime = publicModifiedTime;
    }

    public int getPublicZoneId() {
        return publicZoneId;
    }

    public void setPublicZoneId(int publicZoneId) {
        this.publicZoneId = publicZoneId;
    }

    public String getPublicName() {
        return publicName;
    }

    public void setPublicName(String publicName) {
        this.publicName = publicName;
    }

    public String getPublicGroupName() {
        return publicGroupName;
    }

    public void setPublicGroupName(String publicGroupName) {
        this.publicGroupName = publicGroupName;
    }

    public String getPublicContact() {
        return publicContact;
    }

    public void setPublicContact(String publicContact) {
        this.publicContact = publicContact;
    }

    public String getPublicContactMobile() {
        return publicContactMobile;
    }

    public void setPublicContactMobile(String publicContactMobile) {
        this.publicContactMobile = publicContactMobile;
    }

    public int getPublicLastOperator() {
        return publicLastOperator;
    }

    public void setPublicLastOperator(int publicLastOperator) {
        this.publicLastOperator = publicLastOperator;
    }

    public int getPublicParkingType() {
        return publicParkingType;
    }

    public void setPublicParkingType(int publicParkingType) {
        this.publicParkingType = publicParkingType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<String> getPublicCar() {
        return publicCar;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes to that list are
     * seen here.
     */
    public void setPublicCar(List<String> publicCar) {
        this.publicCar = publicCar;
    }

    public long getPublicEndTime() {
        return publicEndTime;
    }

    public void setPublicEndTime(long publicEndTime) {
        this.publicEndTime = publicEndTime;
    }

    public int getPublicEndState() {
        return publicEndState;
    }

    public void setPublicEndState(int publicEndState) {
        this.publicEndState = publicEndState;
    }

    public String getPublicOwenrName() {
        return publicOwenrName;
    }

    public void setPublicOwenrName(String publicOwenrName) {
        this.publicOwenrName = publicOwenrName;
    }

    public int getTemporaryObjId() {
        return temporaryObjId;
    }

    public void setTemporaryObjId(int temporaryObjId) {
        this.temporaryObjId = temporaryObjId;
    }

    public String getTemporaryObjType() {
        return temporaryObjType;
    }

    public void setTemporaryObjType(String temporaryObjType) {
        this.temporaryObjType = temporaryObjType;
    }

    public int getTemporaryState() {
        return temporaryState;
    }

    public void setTemporaryState(int temporaryState) {
        this.temporaryState = temporaryState;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public int getHouseInfoId() {
        return houseInfoId;
    }

    public void setHouseInfoId(int houseInfoId) {
        this.houseInfoId = houseInfoId;
    }

    public int getCanTempPark() {
        return canTempPark;
    }

    public void setCanTempPark(int canTempPark) {
        this.canTempPark = canTempPark;
    }

    public int getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }

    public int getCanRent() {
        return canRent;
    }

    public void setCanRent(int canRent) {
        this.canRent = canRent;
    }

    public long getRentStart() {
        return rentStart;
    }

    public void setRentStart(long rentStart) {
        this.rentStart = rentStart;
    }

    public long getRentEnd() {
        return rentEnd;
    }

    public void setRentEnd(long rentEnd) {
        this.rentEnd = rentEnd;
    }

    public String getRentRemark() {
        return rentRemark;
    }

    public void setRentRemark(String rentRemark) {
        this.rentRemark = rentRemark;
    }

    public int getCanSell() {
        return canSell;
    }

    public void setCanSell(int canSell) {
        this.canSell = canSell;
    }

    public String getSellRemark() {
        return sellRemark;
    }

    public void setSellRemark(String sellRemark) {
        this.sellRemark = sellRemark;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getTemporaryObjTypeName() {
        return temporaryObjTypeName;
    }

    public void setTemporaryObjTypeName(String temporaryObjTypeName) {
        this.temporaryObjTypeName = temporaryObjTypeName;
    }

    public String getPublicPromptMessage() {
        return publicPromptMessage;
    }

    public void setPublicPromptMessage(String publicPromptMessage) {
        this.publicPromptMessage = publicPromptMessage;
    }
}
