/*
 * Callbacks a presenter uses to hand its screen a bag operation result with an int type, and a
 * list of bag date entries.
 */
package com.quadevio.guanjiaxiaomei.ui.bag.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagDateVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagOperatorVO;

import java.util.List;

public interface BagCenterView extends ILCEView {
    void bagOperator(BagOperatorVO bagOperatorVO, int type);

    void getExpressList(List<BagDateVO> bagDateVOS);
}
