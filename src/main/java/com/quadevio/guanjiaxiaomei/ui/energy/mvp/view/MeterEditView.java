/*
 * Callbacks for editing a meter: group, shop and store lists, the loaded meter detail, a name
 * check result, the save result and a newly added group's id and name.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.StoreEntity;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterGroupVO;

import java.util.List;

/**
 * 编辑表信息 ，view 接口
 */
public interface MeterEditView extends ILCEView {

    void getMeterGroups(List<MeterGroupVO> meterGroupList);

    void getShopList(List<StoreEntity> shopEntities);

    void getStoreList(List<StoreEntity> storeEntitys);

    void getMeterDetail(MeterDetailVO result);

    void checkMeterName(boolean notExists);

    void saveSuccess();

    void addGroupResult(int groupId, String groupName);
}
