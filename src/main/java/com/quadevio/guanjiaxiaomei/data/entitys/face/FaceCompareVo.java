/*
 * Holds a face comparison result: a similarity score per face id and the elapsed time.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.face;

import java.util.List;

public class FaceCompareVo {
    public List<FaceScore> scores;
    //耗时
    public int final_time;

    public class FaceScore{
        public String face_id;
        //相似度
        public double score;
    }
}
