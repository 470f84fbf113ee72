/*
 * Pairs a sampling id with a sampling level, both ints.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.sampling;

public class SamplingRxBusVO {
    public int id;
    public int samplingLevel;
}
