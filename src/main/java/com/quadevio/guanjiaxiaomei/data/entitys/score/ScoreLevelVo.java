/*
 * Int bounds for score additions and cuts. It is Serializable, so it can be written out as one
 * object.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.score;

import java.io.Serializable;

public class ScoreLevelVo implements Serializable{
    public int maxAdd;
    public int maxCut;
    public int minAdd;
    public int minCut;
}
