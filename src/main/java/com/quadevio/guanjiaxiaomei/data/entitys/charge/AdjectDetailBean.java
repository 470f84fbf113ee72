/*
 * Top-level row of an adjustment detail list. To the inherited itemType it adds a time, a name, an
 * approval id, a remark, and the list of BPaymentSubDetailDTO entries shown under it.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import com.quadevio.guanjiaxiaomei.data.entitys.record.BPaymentSubDetailDTO;
import java.util.List;

/**
 * One adjustment of a payment (top row), with its sub entries.
 */
public class AdjectDetailBean extends AdjustDetailModeBean {
    private String time;
    private String name;
    private String approveId;
    private String remark;
    /**
     * getSubList hands out the stored list itself, so changes a caller makes to that list show
     * through this bean.
     */
    private List<BPaymentSubDetailDTO> subList;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApproveId() {
        return approveId;
    }

    public void setApproveId(String approveId) {
        this.approveId = approveId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<BPaymentSubDetailDTO> getSubList() {
        return subList;
    }

    public void setSubList(List<BPaymentSubDetailDTO> subList) {
        this.subList = subList;
    }
}
