/*
 * Holds a lazily created single instance and a static TestApi proxy that no method in this class
 * uses yet.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.TestApi;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;

public class TestDataSource {

    private static TestApi mTestApi = HttpEngine.getInstance().create(TestApi.class);

    public static TestDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final TestDataSource INSTANCE = new TestDataSource();
    }
}
