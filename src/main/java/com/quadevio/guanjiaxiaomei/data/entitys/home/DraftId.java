/*
 * Pairs a long draft id with a type string.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.home;

public class DraftId {
    public long id;
    public String type;

    public DraftId() {
    }

    public DraftId(long id, String type) {
        this.id = id;
        this.type = type;
    }
}
