/*
 * Callback through which a presenter hands one Contract to its view, beside ILCEView's methods.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.store.Contract;

public interface ContractDetailView extends ILCEView {
    void getContract(Contract contract);

}
