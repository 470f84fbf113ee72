/*
 * Callbacks that supply store and shop lists when the meter list opens; error reporting comes from
 * IErrorView.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.IErrorView;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.StoreEntity;

import java.util.List;

/**
 * 表列表启动时展示数据 view
 *
 */
public interface MeterListFilterView extends IErrorView {
    void getStoreList(List<StoreEntity> storeEntities);
    void getShopList(List<StoreEntity> shopEntities);
}
