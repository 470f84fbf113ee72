/*
 * Parcelable record of one rectification plan entry (title, content, image list, time, rpId), so
 * it can pass between Android components in a Parcel. writeToParcel writes the fields in a fixed
 * order. The Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.quality;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RectPlanSubVO implements Parcelable {

    /**
     * title : 检查项一
     * content : 长明案走走
     * images : ["图片地址", ...]
     * time : 2018-03-30 12:23
     * rpId : 292314876534782
     */

    public String title;
    public String content;
    public String time;
    /**
     * long rather than int because ids like the sample's 292314876534782 exceed the int maximum of
     * 2147483647.
     */
    public long rpId;
    public List<String> images;

    public RectPlanSubVO(String title, String content, List<String> images, String time, long
            rpId) {
        this.title = title;
        this.content = content;
        this.images = images;
        this.time = time;
        this.rpId = rpId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: title, content, images, time, rpId.
        // Swapping any two writes would misread every field after them.
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeStringList(this.images);
        dest.writeString(this.time);
        dest.writeLong(this.rpId);
    }

    public RectPlanSubVO() {
    }

    protected RectPlanSubVO(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        // createStringArrayList pairs with writeStringList and builds a new ArrayList, or returns
        // null when a null list was written.
        this.images = in.createStringArrayList();
        this.time = in.readString();
        this.rpId = in.readLong();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances; newArray only allocates
     * an empty array of the requested size.
     */
    public static final Parcelable.Creator<RectPlanSubVO> CREATOR = new Parcelable
            .Creator<RectPlanSubVO>() {
        @Override
        public RectPlanSubVO createFromParcel(Parcel source) {
            return new RectPlanSubVO(source);
        }

        @Override
        public RectPlanSubVO[] newArray(int size) {
            return new RectPlanSubVO[size];
        }
    };
}
