package com.quadevio.guanjiaxiaomei.stepapi.accelerometer;

/**
 * 传递步数变化的接口
 * Step value pass listener
 */

public interface StepValuePassListener {

    /**
     * 将算出的数值传递
     */
    void stepChanged(int stepValue);

}
