/*
 * Loads a zone's department list from CompApi and hands subscribers the unwrapped List of
 * DepartmentVO, through a singleton whose private constructor leaves getInstance as the way other
 * classes obtain it.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.CompApi;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.DepartmentVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import java.util.List;

import rx.Observable;

public class CompDataSource {

    private static CompApi mCompApi = HttpEngine.getInstance().create(CompApi.class);

    private CompDataSource() {
    }

    public static CompDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * zoneId is a primitive int, so unlike the boxed ids in the charge sources it cannot be null;
     * flatMap with HttpBaseAction turns the response into the bare department list.
     */
    public Observable<List<DepartmentVO>> getDepartments(int zoneId) {
        return mCompApi.getDepartments(zoneId).flatMap(new HttpBaseAction<>());
    }
    private static class SingletonHolder {
        private static final CompDataSource INSTANCE = new CompDataSource();
    }
}
