/*
 * Adds to ILCEView two callbacks, each receiving one loaded list: product types as ProTypeVO and
 * payment methods as PayMethod.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayMethod;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ProTypeVO;

import java.util.List;

public interface ChargeFilterView extends ILCEView {
    void getProductTypeList(List<ProTypeVO> proTypes);
    void getPayMethods(List<PayMethod> payMethods);
}
