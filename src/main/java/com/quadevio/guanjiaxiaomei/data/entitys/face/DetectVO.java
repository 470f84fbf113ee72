/*
 * Holds a face detection result: an image id and the faces found in it.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.face;

import java.util.List;

public class DetectVO {
    //可能有多个人脸
    public List<Face> faces;
    //图片的id
    public String image_id;

    /**
     * Returns the faces list itself, not a list of id strings.
     */
    public List<Face> getFaceIds() {
        return faces;
    }

    public class Face{
        public String id;
    }
}
