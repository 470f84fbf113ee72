package com.quadevio.guanjiaxiaomei.data.entitys.record;

/**
 * A way to pay or a search type (text shown, value sent).
 */
public class PayWayBean {
    private String text;
    /**
     * value is what gets sent; text is only shown.
     */
    private String value;
    /**
     * Marks the current choice in a list; starts false.
     */
    private boolean checked;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
