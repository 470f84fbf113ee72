/*
 * A vote composed on the device that can be passed between Android components as a Parcelable,
 * with CREATOR rebuilding it through the Parcel constructor.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.guard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 终端编写的投票类
 */
public class VoteData implements Parcelable{
    //题目
    public String title;
    //是否是单选vote 1：表示单选   2：多选
    public String type;
    //投票的结束时间
    public String endtime;
    //投票的开始时间
    public String starttime;

    //投票题目选项列表
    public List<String> votes;

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * The write order is title, type, endtime, starttime, then votes. The Parcel constructor must
     * read in this same order, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.endtime);
        dest.writeString(this.starttime);
        dest.writeStringList(this.votes);
    }

    public VoteData() {
    }

    protected VoteData(Parcel in) {
        this.title = in.readString();
        this.type = in.readString();
        this.endtime = in.readString();
        this.starttime = in.readString();
        this.votes = in.createStringArrayList();
    }

    public static final Creator<VoteData> CREATOR = new Creator<VoteData>() {
        @Override
        public VoteData createFromParcel(Parcel source) {
            return new VoteData(source);
        }

        @Override
        public VoteData[] newArray(int size) {
            // Android uses this to size arrays when it unparcels several votes at once.
            return new VoteData[size];
        }
    };
}
