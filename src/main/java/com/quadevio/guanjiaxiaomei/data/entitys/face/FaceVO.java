/*
 * Links one face id to the staff member it belongs to.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.face;

public class FaceVO {
    //face的id
    public String faceId;
    //face所对应的staff名称
    public String staffName;
    //face所对应的staff的id
    public int staffId;
}
