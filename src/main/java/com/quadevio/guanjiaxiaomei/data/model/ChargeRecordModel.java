/*
 * Stateless pass-through to the ChargeRecordDataSource singleton for the payment record screens.
 * It covers lookups of pay ways, subjects and refund types by zone, record details by id, and a
 * filtered record list. Every method returns the data source's Result-wrapped Observable without
 * change. No paging or zone value is added here, so callers pass them all.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.charge.AdjectDetailBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PaymentDataBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SearchChargeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SubjectByZoneBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.RecordDetailBean;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.repositry.ChargeRecordDataSource;

import java.util.List;

import rx.Observable;

/**
 * Model of the ChargeRecord screens: hands each call on to ChargeRecordDataSource.
 */
public class ChargeRecordModel {
    public Observable<Result<List<AdjectDetailBean>>> getAdjustDetail(Integer id) {
        return ChargeRecordDataSource.getInstance().getAdjustDetail(id);
    }

    /**
     * Returns a raw Result with no payload type, unlike the typed lookups around it.
     */
    public Observable<Result> getChargeRefundObject(Integer zoneId, String chargeObjectType) {
        return ChargeRecordDataSource.getInstance().getChargeRefundObject(zoneId, chargeObjectType);
    }

    /**
     * scene is handed on unchanged alongside the zone id; no default is supplied if it is null.
     */
    public Observable<Result<List<ChargeTypeObject>>> getChargeRefundType(Integer zoneId, String scene) {
        return ChargeRecordDataSource.getInstance().getChargeRefundType(zoneId, scene);
    }

    public Observable<Result<List<PayWayBean>>> getPayWay(Integer zoneId) {
        return ChargeRecordDataSource.getInstance().getPayWay(zoneId);
    }

    public Observable<Result<RecordDetailBean>> getRecordDetail(Integer id) {
        return ChargeRecordDataSource.getInstance().getRecordDetail(id);
    }

    /**
     * q is forwarded as given together with the zone and chargeObjectType. Nothing is trimmed or
     * checked for empty here.
     */
    public Observable<Result<List<SearchChargeObject>>> getSearch(Integer zoneId, String q, String chargeObjectType) {
        return ChargeRecordDataSource.getInstance().getSearch(zoneId, q, chargeObjectType);
    }

    public Observable<Result<List<PayWayBean>>> getSearchType(Integer zoneId) {
        return ChargeRecordDataSource.getInstance().getSearchType(zoneId);
    }

    public Observable<Result<List<SubjectByZoneBean>>> getSubjectZone(Integer zoneId) {
        return ChargeRecordDataSource.getInstance().getSubjectZone(zoneId);
    }

    /**
     * getRecordList maps onto getChargeRecordList, and all sixteen filters go across by position,
     * so argument order must match exactly. Many neighbours share a type, such as invoiceNumber
     * and receiptNumber or offInvoiceNumber and offReceiptNumber, so a swap still compiles but
     * sends the wrong filter. Unlike ChargeModel, the page size is a caller argument here.
     */
    public Observable<Result<PaymentDataBean>> getRecordList(Integer pageNo, Integer pageSize, Integer zoneId, Integer payCostRuleId, String estateField, String estateValue, String paymentFieldName, String invoiceNumber, String receiptNumber, String chargeRemark, String startDate, String endDate, String phone, Integer offInvoiceNumber, Integer offReceiptNumber, Integer advancePaymentCharge) {
        return ChargeRecordDataSource.getInstance().getChargeRecordList(pageNo, pageSize, zoneId, payCostRuleId, estateField, estateValue,
                paymentFieldName, invoiceNumber, receiptNumber, chargeRemark, startDate, endDate, phone, offInvoiceNumber,
                offReceiptNumber, advancePaymentCharge);
    }
}
