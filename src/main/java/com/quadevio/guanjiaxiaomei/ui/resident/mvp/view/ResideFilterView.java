/*
 * Declares the view callback that receives a list of product types; it extends IErrorView rather
 * than ILCEView.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.IErrorView;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ProTypeVO;

import java.util.List;

public interface ResideFilterView extends IErrorView{

    void getProductTypeList(List<ProTypeVO> proTypeVO);

}
