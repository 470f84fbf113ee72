package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.selcted.EmployeeVO;
import com.quadevio.guanjiaxiaomei.data.repositry.EmployeeDataSource;

import rx.Observable;

/**
 * Model of the Employee screens: hands each call on to EmployeeDataSource.
 */
public class EmployeeModel {
    /**
     * Returns one EmployeeVO for the zone, not a list. zoneId passes unchanged.
     */
    public Observable<EmployeeVO> getEmployeeList(Integer zoneId) {
        return EmployeeDataSource.getInstance().getEmployeeList(zoneId);
    }
}
