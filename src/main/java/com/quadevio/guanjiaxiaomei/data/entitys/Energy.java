package com.quadevio.guanjiaxiaomei.data.entitys;

/**
 * 能耗表, grouped by the building number its title starts with.
 */
public class Energy {
    /**
     * There is no setter, so only the parser of the answer fills it.
     */
    private String title;

    public String getTitle() {
        return title;
    }
}
