package com.quadevio.guanjiaxiaomei.stepapi.accelerometer;

/**
 * 步数增加接口
 * Step count listener
 */

public interface StepCountListener {

    /**
     * 实现计步
     */
    void countStep();
}
