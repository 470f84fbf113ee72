/*
 * Describes one face set, the category pool that holds it, and its faces, each linked to a staff
 * member.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.face;

import java.util.List;

public class FaceSetVO {
    //faceSet的id
    public String faceSetId;
    //FaceSet所在categoryPool名称
    public String categoryPoolName;
    //FaceSet所在categoryPool的id
    public int categoryPoolId;
    //faceSet下的face列表
    public List<FaceVO> face;
}
