/*
 * Carries a business record's id and type, plus optional quality-check, notice and flag values,
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, and CREATOR relies on that to rebuild an instance.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskIntent implements Parcelable {
    public long bizId;
    public String bizType;
    public int qcId;//质检细项ID
    public int noticeId;

    public TaskIntent(long bizId, String bizType) {
        this.bizId = bizId;
        this.bizType = bizType;
    }

    public TaskIntent(long bizId, String bizType, String cacheOnlyKey) {
        this.bizId = bizId;
        this.bizType = bizType;
        this.cacheOnlyKey = cacheOnlyKey;
    }

    public boolean hasCheckCanDo = false;//检测是否有权限时候使用
    public boolean msgHasRead = false;//是否标记消息为已读时候使用
    public String cacheOnlyKey;//只能从缓存取值时候使用
    public boolean hasShowQualityAdd = false;//是否显示质检首页带过来的，而不是从质检新增过来的

    /**
     * True only when bizType equals "TASK", "PLAN" or "RP"; a null bizType gives false because the
     * literals are the receivers of equals.
     */
    public boolean hasShowTime() {
        return "TASK".equals(bizType)
                || "PLAN".equals(bizType)
                || "RP".equals(bizType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.bizId);
        dest.writeString(this.bizType);
        dest.writeInt(this.qcId);
        dest.writeInt(this.noticeId);
        // Booleans are written as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.hasCheckCanDo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.msgHasRead ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasShowQualityAdd ? (byte) 1 : (byte) 0);
        // cacheOnlyKey is written last here, so it must also be read last in the Parcel
        // constructor.
        dest.writeString(this.cacheOnlyKey);
    }

    protected TaskIntent(Parcel in) {
        this.bizId = in.readLong();
        this.bizType = in.readString();
        this.qcId = in.readInt();
        this.noticeId = in.readInt();
        this.hasCheckCanDo = in.readByte() != 0;
        this.msgHasRead = in.readByte() != 0;
        this.hasShowQualityAdd = in.readByte() != 0;
        this.cacheOnlyKey = in.readString();
    }

    public static final Parcelable.Creator<TaskIntent> CREATOR = new Parcelable.Creator<TaskIntent>() {
        @Override
        public TaskIntent createFromParcel(Parcel source) {
            return new TaskIntent(source);
        }

        @Override
        public TaskIntent[] newArray(int size) {
            return new TaskIntent[size];
        }
    };
}
