/*
 * Provides a paged, filtered charge-record list, record and adjustment details, and lookup lists
 * of refund charge types, charge objects, pay ways, subjects, search results and search types.
 * Every method passes its arguments to the shared static ChargeApi and returns the Result
 * unwrapped. Several methods repeat calls made elsewhere under other names. getChargeRefundType
 * and getPayWay, for instance, reach the same ChargeApi methods as
 * ChargeNewDataSource.getChargeType and ChargePayDataSource.getAllPayMent.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.ChargeApi;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.AdjectDetailBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PaymentDataBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SearchChargeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SubjectByZoneBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.RecordDetailBean;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.List;

import rx.Observable;

public class ChargeRecordDataSource {

    private static ChargeApi mChargeApi = HttpEngine.getInstance().create(ChargeApi.class);

    public static ChargeRecordDataSource getInstance() {
        return ChargeRecordDataSource.SingletonHolder.INSTANCE;
    }

    /**
     * All sixteen filters go to ChargeApi.getRecordList in the declared order, with pageNo and
     * pageSize first; many neighbours share a type (the String number and date fields, the three
     * trailing Integers), so a swapped pair still compiles but silently changes the query.
     */
    public Observable<Result<PaymentDataBean>> getChargeRecordList(Integer pageNo, Integer pageSize,
                                                                   Integer zoneId, Integer payCostRuleId,
                                                                   String estateField, String estateValue,
                                                                   String paymentFieldName, String invoiceNumber,
                                                                   String receiptNumber, String chargeRemark,
                                                                   String startDate, String endDate,
                                                                   String phone, Integer offInvoiceNumber,
                                                                   Integer offReceiptNumber, Integer advancePaymentCharge) {
        return mChargeApi.getRecordList(pageNo, pageSize, zoneId, payCostRuleId, estateField, estateValue, paymentFieldName,
                invoiceNumber, receiptNumber, chargeRemark, startDate, endDate, phone, offInvoiceNumber, offReceiptNumber, advancePaymentCharge);
    }

    public Observable<Result<RecordDetailBean>> getRecordDetail(Integer id) {
        return mChargeApi.getRecordDetail(id);
    }

    public Observable<Result<List<AdjectDetailBean>>> getAdjustDetail(Integer id) {
        return mChargeApi.getAdjustDetail(id);
    }

    /**
     * Identical request to ChargeNewDataSource.getChargeType: the caller picks the scene and the
     * last argument is always "OTHER".
     */
    public Observable<Result<List<ChargeTypeObject>>> getChargeRefundType(Integer zoneId, String scene) {
        return mChargeApi.getChargeType(zoneId, scene, "OTHER");
    }

    /**
     * Same ChargeApi.getChargeObject call as ChargeNewDataSource.getChargeObject, exposed here
     * under a refund-specific name.
     */
    public Observable<Result> getChargeRefundObject(Integer zoneId, String chargeObjectType) {
        return mChargeApi.getChargeObject(zoneId, chargeObjectType);
    }

    /**
     * Calls ChargeApi.getAllPayMent rather than getSearchType, so it yields the same list as
     * ChargePayDataSource.getAllPayMent; getSearchType below reaches a separate endpoint with the
     * same PayWayBean element type.
     */
    public Observable<Result<List<PayWayBean>>> getPayWay(Integer zoneId) {
        return mChargeApi.getAllPayMent(zoneId);
    }

    public Observable<Result<List<SubjectByZoneBean>>> getSubjectZone(Integer zoneId) {
        return mChargeApi.getSubjectZone(zoneId);
    }

    public Observable<Result<List<SearchChargeObject>>> getSearch(Integer zoneId, String q,
                                                                  String chargeObjectType) {
        return mChargeApi.getSearch(zoneId, q, chargeObjectType);
    }

    public Observable<Result<List<PayWayBean>>> getSearchType(Integer zoneId) {
        return mChargeApi.getSearchType(zoneId);
    }

    private static class SingletonHolder {
        private static final ChargeRecordDataSource INSTANCE = new ChargeRecordDataSource();
    }
}
