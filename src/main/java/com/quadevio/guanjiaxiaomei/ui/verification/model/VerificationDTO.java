/*
 * Plain mutable bean for one order-detail payload: owner info, marketing-activity info, a
 * hasButton flag and a list of item records, each set and read as given. VerificationPresenter
 * receives it inside Result.data and hands it to VerificationView.showDetail.
 */
package com.quadevio.guanjiaxiaomei.ui.verification.model;

import java.util.List;

public class VerificationDTO {

    private OwnerInfoDTO ownerInfo;
    private MarketingActivityInfoDTO activityInfo;
    /**
     * Boxed, so it stays null when the value was never set.
     */
    private Boolean hasButton;
    private List<ListItemDTO> list;

    public List<ListItemDTO> getList() {
        return list;
    }

    public void setList(List<ListItemDTO> list) {
        this.list = list;
    }

    public OwnerInfoDTO getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(OwnerInfoDTO ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    public MarketingActivityInfoDTO getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(MarketingActivityInfoDTO activityInfo) {
        this.activityInfo = activityInfo;
    }

    public Boolean getHasButton() {
        return hasButton;
    }

    public void setHasButton(Boolean hasButton) {
        this.hasButton = hasButton;
    }
}
