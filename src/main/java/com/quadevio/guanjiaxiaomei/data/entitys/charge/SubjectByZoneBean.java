/*
 * Plain mutable bean for one zone charge subject; each accessor only reads or writes one field,
 * with no checks.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

/**
 * A charge subject of the zone; isPutBill 1 for a bill subject.
 */
public class SubjectByZoneBean {
    private int id;
    private String name;
    private int isPutBill;
    /**
     * Starts false and changes only through setSelected; nothing here ties it to isPutBill.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsPutBill() {
        return isPutBill;
    }

    public void setIsPutBill(int isPutBill) {
        this.isPutBill = isPutBill;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
