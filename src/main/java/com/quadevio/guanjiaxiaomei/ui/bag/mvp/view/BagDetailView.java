/*
 * Callbacks a presenter uses to hand its screen a bag operation result and a loaded bag detail.
 */
package com.quadevio.guanjiaxiaomei.ui.bag.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagDetail;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagOperatorVO;

public interface BagDetailView extends ILCEView {
    void bagOperator(BagOperatorVO bagOperation);

    void getBagDetail(BagDetail detail);
}
