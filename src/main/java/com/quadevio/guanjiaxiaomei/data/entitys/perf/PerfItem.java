package com.quadevio.guanjiaxiaomei.data.entitys.perf;

import java.util.List;

/**
 * <pre>
 *     desc   : 考核 大项
 * </pre>
 */

public class PerfItem {
//        "dimensionTotalScore": "1.36",
    public String dimensionTotalScore;
    //        "dimensionName": "员工表现",
    public String dimensionName;
    //        "checkIndexList":
    public List<PerfSubItem> checkIndexList;
}
