/*
 * Plain bean for a charge object found by search: a nullable Integer id, a name and a type string,
 * set and read through plain accessors.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

/**
 * A charge object found by search: its id, name and type.
 */
public class SearchChargeObject {
    private Integer id;
    private String name;
    private String type;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
