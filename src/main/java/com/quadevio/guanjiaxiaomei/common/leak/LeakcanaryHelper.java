/*
 * Provides one shared helper instance, created lazily on the first getInstance call. Its install
 * and watch methods take an Application and a support Fragment.
 */
package com.quadevio.guanjiaxiaomei.common.leak;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.squareup.leakcanary.RefWatcher;

/**
 * leakcanary 帮助类
 */
public class LeakcanaryHelper {

    private RefWatcher refWatcher;

    private LeakcanaryHelper() {
    }

    /**
     * The holder class is initialized only when getInstance first reads INSTANCE, so construction
     * runs once without locking.
     */
    private static class SingletonHolder {
        private final static LeakcanaryHelper INSTANCE = new LeakcanaryHelper();
    }

    public static LeakcanaryHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void install(Application app) {
    }

    public void watch(Fragment fragment) {
    }
}
