/*
 * A tab entry with a title only; both icon getters return 0, which is never a valid Android
 * resource id.
 */
package com.quadevio.guanjiaxiaomei.view.tablayout.listener;

/**
 * 只有文字的标签
 */
public class TabNameVO implements CustomTabEntity {

    private final String name;

    public TabNameVO(String name) {
        this.name = name;
    }

    @Override
    public String getTabTitle() {
        return name;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
