/*
 * Holds one step as a text string plus a list of image strings; the setter keeps the given list
 * reference, so later changes to that list show through getStepImg.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.device;

import java.util.List;

public class WBStep {

    private List<String> stepImg;
    private String stepText;

    public void setStepImg(List<String> stepImg) {
        this.stepImg = stepImg;
    }

    public void setStepText(String stepText) {
        this.stepText = stepText;
    }

    public List<String> getStepImg() {
        return stepImg;
    }

    public String getStepText() {
        return stepText;
    }
}
