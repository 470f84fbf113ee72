package com.quadevio.guanjiaxiaomei.data.entitys.resident;

/**
 * A named value of a household (name/value), or a choice with its id and content.
 */
public class KeyValue {
    /**
     * id and content serve the choice form, while name and value serve the named-value form. There
     * are only getters.
     */
    private int id;
    private String name;
    private String value;
    private String content;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getContent() {
        return content;
    }
}
