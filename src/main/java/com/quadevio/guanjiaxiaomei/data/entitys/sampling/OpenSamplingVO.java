/*
 * Sampling summary: total and done counts, an int status, and one Page of SamplingVO tasks.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.sampling;

import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;

public class OpenSamplingVO {
    public int samplingCount;
    public int doneCount;
    public int samplingLogStatus;
    public Page<SamplingVO> samplingTaskPageResult;
}
