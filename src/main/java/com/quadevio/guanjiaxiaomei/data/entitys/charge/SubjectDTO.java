/*
 * Bean for a charge subject; id is a boxed Integer, so it reads null until setId is called.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

/**
 * A charge subject.
 */
public class SubjectDTO {
    private Integer id;
    private String name;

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
}
