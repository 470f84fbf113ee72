/*
 * Stores a list of CheckLabel under a dbKey string, with a Long id for the database row; plain
 * getters and setters expose the three fields.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.home;

import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckLabel;

import java.util.List;

public class MainCacheLable {

    /**
     * Boxed Long, so it stays null until a row id is set.
     */
    public Long id;
    /**
     * label的key
     */
    public String dbKey;
    /**
     * 标签集合
     */
    public List<CheckLabel> labels;

    /**
     * Leaves id null, so only the key and labels are filled.
     */
    public MainCacheLable(String key, List<CheckLabel> labels) {
        this.dbKey = key;
        this.labels = labels;
    }

    public List<CheckLabel> getLabels() {
        return this.labels;
    }

    public void setLabels(List<CheckLabel> labels) {
        this.labels = labels;
    }

    public String getDbKey() {
        return this.dbKey;
    }

    public void setDbKey(String key) {
        this.dbKey = key;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public MainCacheLable(Long id, String dbKey, List<CheckLabel> labels) {
        this.id = id;
        this.dbKey = dbKey;
        this.labels = labels;
    }

    /**
     * The no-arg constructor leaves every field null.
     */
    public MainCacheLable() {
    }

}
