/*
 * View callback that receives the list of check labels once they are delivered.
 */
package com.quadevio.guanjiaxiaomei.ui.base.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckLabel;

import java.util.List;

public interface LabelView extends ILCEView {

    void getLabels(List<CheckLabel> labels);
}
