/*
 * Key fields shared by draft rows: a nullable Long id, the draft's own draftId, its draftType, and
 * the zone and user it belongs to. DraftListItem extends it, and plain getters and setters expose
 * each field.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.draft;

/**
 * 草稿列表
 */
public class DraftMapVO {

    /*自增长主键id*/
    public Long id;

    /*草稿id*/
    public long draftId;

    //草稿类型
    public int draftType;
    //小区zoneId
    public int zoneId;
    //用户userId
    public int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public int getDraftType() {
        return draftType;
    }

    public void setDraftType(int draftType) {
        this.draftType = draftType;
    }

    public long getDraftId() {
        return this.draftId;
    }

    public void setDraftId(long draftId) {
        this.draftId = draftId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    /**
     * Arguments are positional in the order id, draftId, draftType, zoneId, userId. Swapping the
     * two ints zoneId and userId still compiles, so keep the order.
     */
    public DraftMapVO(Long id, long draftId, int draftType, int zoneId, int userId) {
        this.id = id;
        this.draftId = draftId;
        this.draftType = draftType;
        this.zoneId = zoneId;
        this.userId = userId;
    }

    public DraftMapVO() {
        super();
    }

    /**
     * Leaves id at its Long default of null and sets the other four keys.
     */
    public DraftMapVO(long draftId, int draftType, int zoneId, int userId) {
        this.draftId = draftId;
        this.draftType = draftType;
        this.zoneId = zoneId;
        this.userId = userId;
    }



}
