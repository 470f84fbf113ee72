/*
 * Callbacks for the energy management screen: the index data, the check result before a new batch
 * is created with its period name, and the created batch.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.BatchCheckVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.EnergyBatchVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.EnergyIndexVO;

public interface EnergyManagerView extends ILCEView {
    void getEnergyManagerList(EnergyIndexVO energyIndexVO);
    void getCreateBatchCheckResult(BatchCheckVO checkVO, String periodName);
    void createBatchSuccess(EnergyBatchVO vo);

}
