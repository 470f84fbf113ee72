/*
 * Plain bean for one bill to pay: id, title, amount as text, whether it is paid in full with an
 * image for that state, and a checked flag for selection.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

/**
 * One bill to pay.
 */
public class ItemDTO {
    /**
     * A boxed Integer, so a missing id stays null rather than 0, and unboxing it into an int
     * throws.
     */
    private Integer id;
    private String title;
    private String payAmount;
    private boolean fullPay;
    private String fullPayImg;
    private boolean checked;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public boolean isFullPay() {
        return fullPay;
    }

    public void setFullPay(boolean fullPay) {
        this.fullPay = fullPay;
    }

    public String getFullPayImg() {
        return fullPayImg;
    }

    public void setFullPayImg(String fullPayImg) {
        this.fullPayImg = fullPayImg;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
