/*
 * Wraps the single employee-list call in a lazily created singleton. The zone id goes to
 * EmployeeApi, and the response is mapped through HttpBaseAction into an EmployeeVO observable.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.EmployeeApi;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.EmployeeVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import rx.Observable;

public class EmployeeDataSource {

    /**
     * Static, so it is built when the class is first initialized and is shared by the single
     * holder instance.
     */
    private static EmployeeApi mEmployeeApi = HttpEngine.getInstance().create(EmployeeApi.class);

    private static class SingletonHolder {
        private static final EmployeeDataSource INSTANCE = new EmployeeDataSource();
    }

    public static EmployeeDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Observable<EmployeeVO> getEmployeeList(Integer zoneId) {
        return mEmployeeApi.getEmployeeList(zoneId).flatMap(new HttpBaseAction<EmployeeVO>());
    }


}
