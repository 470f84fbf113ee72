/*
 * Holds one face attendance history entry: count, type name, image URL, staff names and time.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.face;

public class FaceHistoryVo {
    public int faceAttendanceCount;
    public String faceAttendanceTypeName;
    public int id;
    public String imageUrl;
    public String staffNameStr;
    public String time;
}
