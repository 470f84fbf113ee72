package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.selcted.DepartmentVO;
import com.quadevio.guanjiaxiaomei.data.repositry.CompDataSource;

import java.util.List;

import rx.Observable;

/**
 * Model of the Comp screens: hands each call on to CompDataSource.
 */
public class CompModel {
    /**
     * zoneId is a primitive int, so a null boxed zone throws when unboxed at the call site.
     */
    public Observable<List<DepartmentVO>> getDepartments(int zoneId) {
        return CompDataSource.getInstance().getDepartments(zoneId);
    }
}
