package com.quadevio.guanjiaxiaomei.ui.zone.mvp;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.address.ZoneVO;

import java.util.List;

/**
 * 社区切换视图
 */

public interface ZoneView extends ILCEView {

    /**
     * 获取社区列表
     *
     * @param userZoneVOs 社区列表
     */
    void getZoneList(List<ZoneVO> userZoneVOs);

    /**
     * 获取切换结果
     *
     * @param zoneVO 社区实体
     */
    void getChangeResult(ZoneVO zoneVO);
}
