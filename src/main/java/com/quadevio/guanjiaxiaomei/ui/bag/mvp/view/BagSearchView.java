/*
 * Callbacks a presenter uses to hand its screen a list of bags and the raw result of an item
 * operation.
 */
package com.quadevio.guanjiaxiaomei.ui.bag.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagListVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.List;

public interface BagSearchView extends ILCEView {
    void getBagList(List<BagListVO> bagListVO);

    void bagItemOperaResult(Result result);
}
