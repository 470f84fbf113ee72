/*
 * View fed by QualityListPresenter: pages of quality events plus the inherited can-do flag from
 * getQualityCheckCanDo.
 */
package com.quadevio.guanjiaxiaomei.ui.quality.mvp.view;

import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.quality.QualityEventEntity;

public interface QualityListView extends QualityCanDoView {

    void getQualityEventList(Page<QualityEventEntity> qualityEventEntityPage);

}
