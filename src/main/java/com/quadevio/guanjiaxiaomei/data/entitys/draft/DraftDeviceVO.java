package com.quadevio.guanjiaxiaomei.data.entitys.draft;

import java.util.List;

/**
 * A device draft as stored locally, holding the list display fields and the request (postUrl,
 * postParams, images) needed to submit it later.
 */
public class DraftDeviceVO implements ConvertInte {
    /*自增长主键id*/
    public Long id;
    //小区zoneId
    public int zoneId;
    //本次操作的名字
    public String operaName;
    //[类型]名称
    public String typeAndName;
    public String deviceCode;
    public String model;
    public String location;
    //草稿时间
    public long draftTime = System.currentTimeMillis();
    // 提交的数据
    public String postUrl;
    public String postParams;
    public List<String> images;

    /**
     * 对应草稿列表的展示
     */
    @Override
    public DraftListItem convertShowVO(long idAutoKey) {
        DraftListItem draft = new DraftListItem();
        draft.setId(idAutoKey);
        draft.setDraftId(this.id);
        draft.setDraftType(DraftType.DEVICE_TYPE);
        draft.setZoneId(this.zoneId);
        draft.mTime = this.draftTime;
        draft.images = this.images;
        draft.mOperateName = this.operaName;
        draft.dCode = this.deviceCode;
        draft.dTitle = this.typeAndName;
        draft.dModel = this.model;
        draft.dLocation = this.location;
        return draft;
    }
}
