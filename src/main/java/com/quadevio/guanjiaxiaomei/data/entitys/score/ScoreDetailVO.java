/*
 * One score record: an id, four text fields for source, reason, score and time, and a list of
 * image strings.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.score;

import java.util.List;

public class ScoreDetailVO {
    public int id;
    public String fromContent;
    public String reasonContent;
    public String scoreContent;
    public String timeContent;
    public List<String> images;

}
