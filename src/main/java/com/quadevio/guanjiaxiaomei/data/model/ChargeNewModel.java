/*
 * Stateless pass-through to the ChargeNewDataSource singleton for refunds, bills per estate and
 * payment results. Every method returns a Result-wrapped Observable and passes its arguments in
 * their declared order.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.charge.BillByEstateObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargePayResultBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.CanRefundBean;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.repositry.ChargeNewDataSource;

import rx.Observable;

/**
 * Model of the ChargeNew screens: hands each call on to ChargeNewDataSource.
 */
public class ChargeNewModel {
    /**
     * All six values go through in the same order without checks. amount is kept as a string, so
     * any number formatting is left to the caller or the data source.
     */
    public Observable<Result> applyRefund(Integer zoneId, String amount, String remark, String ownerMobile, String bankNum, String bankNickName) {
        return ChargeNewDataSource.getInstance().applyRefund(zoneId, amount, remark, ownerMobile, bankNum, bankNickName);
    }

    public Observable<Result<BillByEstateObject>> getBillByEstate(Integer zoneId, String estateType, Integer estateId) {
        return ChargeNewDataSource.getInstance().getBillByEstate(zoneId, estateType, estateId);
    }

    public Observable<Result<CanRefundBean>> getCanRefund(String type, Integer id) {
        return ChargeNewDataSource.getInstance().getCanRefund(type, id);
    }

    /**
     * json is passed on as a single string and is not built or parsed here.
     */
    public Observable<Result<ChargePayResultBean>> getPayResult(String json) {
        return ChargeNewDataSource.getInstance().getPayResult(json);
    }
}
