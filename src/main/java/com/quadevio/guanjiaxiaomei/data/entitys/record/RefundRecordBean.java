/*
 * Bean for one refund request: a boxed id plus amount, remark, time and status, all held as
 * strings with no parsing.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.record;

/**
 * A refund applied for: amount, time and state.
 */
public class RefundRecordBean {
    private Integer id;
    private String amount;
    private String remark;
    private String time;
    /**
     * Free text here; this class defines no set of allowed values and does no comparison on it.
     */
    private String status;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
