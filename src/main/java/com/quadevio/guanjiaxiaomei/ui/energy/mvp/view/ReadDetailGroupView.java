/*
 * Callbacks for a batch's reading detail by group: the grouped detail, a batch check result, a
 * completed batch id, cached lists keyed by string and an uploaded cache's JSON.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.BatchCheckResultVo;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterBatchDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterListVO;

import java.util.Map;

/**
 * 抄表明细分组 view
 */
public interface ReadDetailGroupView extends ILCEView{
    void getMeterBatchDetailGroup(MeterBatchDetailVO meterBatchDetail);


    void getCheckBatchResult(BatchCheckResultVo batchCheckResultVo);

    void getCompleteMeterBatch(int id);

    void getBatchCacheData(Map<String, MeterListVO> listMap);

    void uploadCacheSuccess(String tableJson);
}
