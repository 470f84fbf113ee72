/*
 * Label view that also receives the Result<Boolean> that addBizLabel delivers when the response
 * code is OK.
 */
package com.quadevio.guanjiaxiaomei.ui.quality.mvp.view;

import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.base.mvp.view.LabelView;

public interface QRightNowView extends LabelView {


    void addBizLabelResult(Result<Boolean> result);
}
