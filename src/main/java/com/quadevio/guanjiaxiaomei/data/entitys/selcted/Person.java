/*
 * A selectable person row. isCanChoose starts true and isSelected starts false, while isTitle
 * marks a header row rather than a person.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.selcted;

public class Person {
    public boolean isCanChoose = true;


    public boolean isTitle = false;

    public boolean isSelected = false;

    public int id;
    public String name;
    public String avatarUrl;
    public String jobTitleName;
    public String workStatusName;
    public int isOnJob;

    /**
     * Builds an empty row whose only set field is isTitle, so passing true yields a header entry.
     */
    public Person(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public Person() {
    }

    public Person(int id, String icon, String name, String job, String status) {
        this.id = id;
        this.avatarUrl = icon;
        this.name = name;
        this.jobTitleName = job;
        this.workStatusName = status;
    }
}
