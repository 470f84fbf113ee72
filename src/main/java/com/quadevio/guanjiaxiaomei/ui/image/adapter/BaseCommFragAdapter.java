/*
 * Abstract pager adapter that forwards the framework's getItem and getCount calls to the abstract
 * item and count methods, so a subclass supplies its pages without overriding FragmentPagerAdapter
 * directly.
 */
package com.quadevio.guanjiaxiaomei.ui.image.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * viewpage 适配器
 */
public abstract class BaseCommFragAdapter<T> extends FragmentPagerAdapter {
    public BaseCommFragAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {
        return item(position);
    }

    @Override
    public int getCount() {
        return count();
    }

    public abstract int count();

    public abstract Fragment item(int position);

}
