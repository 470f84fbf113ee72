/*
 * Holds text content, a TaskExeVO executor list, image strings and a nullable Integer detailId.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2;

import java.util.List;

public class ReturnDetailVo {
    public String content;
    public List<TaskExeVO> executorList;
    public List<String> imageList;
    public Integer detailId;

}
