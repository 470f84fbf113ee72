/*
 * Callbacks a presenter uses to hand its screen a wrapped express contact, a has-mobile value with
 * a flag for whether a scan triggered it, initial input data, and the raw input result.
 */
package com.quadevio.guanjiaxiaomei.ui.bag.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagInit;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.ExpressContact;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

public interface BagInputView extends ILCEView {
    void getExpressContact(Result<ExpressContact> result);

    void getHasMobileEnter(Integer hasMobile, boolean scan);

    void initBagInput(BagInit bagInit);

    void inputBagResult(Result result);
}
