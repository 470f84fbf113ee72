/*
 * Supplies home-screen data through a singleton with a private constructor. Each method forwards
 * to MainApi and maps the response through HttpBaseAction to its typed payload. These payloads
 * include nested shapes such as a list of menu lists and a map from keys to CheckLabel lists.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.MainApi;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainDataVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MarkVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckLabel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class MainDataSource {

    private static MainApi mMainApi = HttpEngine.getInstance().create(MainApi.class);

    /**
     * Private, so only the holder can create the instance.
     */
    private MainDataSource() { }

    private static class SingletonHolder {
        private static final MainDataSource INSTANCE = new MainDataSource();
    }

    public static MainDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Observable<MainDataVO> getHomeData(int zoneId) {
        return mMainApi.getHomeData(zoneId).flatMap(new HttpBaseAction<MainDataVO>());
    }

    /**
     * The result is nested two levels deep: a list whose elements are lists of MenuVO.
     */
    public Observable<List<List<MenuVO>>> getMyMenus() {
        return mMainApi.getMyMenus().flatMap(new HttpBaseAction<List<List<MenuVO>>>());
    }

    public Observable<MarkVO> getCornerMark(Integer zoneId) {
        return mMainApi.getCornerMark(zoneId).flatMap(new HttpBaseAction<MarkVO>());
    }

    /**
     * Each String key maps to its own list of CheckLabel, all taken from one response for the
     * zone.
     */
    public Observable<Map<String, List<CheckLabel>>> getCacheLabel(int zoneId) {
        return mMainApi.getCacheLabel(zoneId).flatMap(new HttpBaseAction<Map<String, List<CheckLabel>>>());
    }
}
