/*
 * Stateless pass-through to the ChargePayDataSource singleton for listing pay ways and submitting
 * offline, QR and receipt payments. Nothing is cached or validated, and each call returns the data
 * source's Observable directly.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.charge.QrcodeResultBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.repositry.ChargePayDataSource;

import java.util.List;

import rx.Observable;

/**
 * Model of the ChargePay screens: hands each call on to ChargePayDataSource.
 */
public class ChargePayModel {
    public Observable<Result<List<PayWayBean>>> getAllPayMent(Integer zoneId) {
        return ChargePayDataSource.getInstance().getAllPayMent(zoneId);
    }

    public Observable<Result<List<PayWayBean>>> getOfflinePay(Integer zoneId) {
        return ChargePayDataSource.getInstance().getOfflinePay(zoneId);
    }

    /**
     * Forwarded as invoiceNo, receiptNo, paymentId. The two number strings sit side by side, so
     * mixing them up would not be caught by the compiler.
     */
    public Observable<Result> modifyReceipt(String invoiceNo, String receiptNo, Integer paymentId) {
        return ChargePayDataSource.getInstance().modifyReceipt(invoiceNo, receiptNo, paymentId);
    }

    /**
     * payByOffeLine and receiptPayment take their whole request as one string built by the caller,
     * unlike the typed arguments of the other methods.
     */
    public Observable<Result> payByOffeLine(String params) {
        return ChargePayDataSource.getInstance().payByOffeLine(params);
    }

    public Observable<Result<QrcodeResultBean>> payByQr(String content) {
        return ChargePayDataSource.getInstance().payByQr(content);
    }

    public Observable<Result> receiptPayment(String params) {
        return ChargePayDataSource.getInstance().receiptPayment(params);
    }
}
