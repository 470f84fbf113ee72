/*
 * Forwards QR payment, offline payment, receipt payment, receipt editing and pay-way lookups to
 * the shared static ChargeApi and returns each Result unwrapped; instances come from the
 * holder-based getInstance singleton.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.ChargeApi;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.QrcodeResultBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.List;

import rx.Observable;

public class ChargePayDataSource {

    private static ChargeApi mChargeApi = HttpEngine.getInstance().create(ChargeApi.class);

    public static ChargePayDataSource getInstance() {
        return ChargePayDataSource.SingletonHolder.INSTANCE;
    }

    public Observable<Result<QrcodeResultBean>> payByQr(String content) {
        return mChargeApi.payByQr(content);
    }

    /**
     * params is one preformatted string, as in receiptPayment, and is sent unchanged to
     * ChargeApi.payByOffLine.
     */
    public Observable<Result> payByOffeLine(String params) {
        return mChargeApi.payByOffLine(params);
    }

    /**
     * Makes the same call as ChargeRecordDataSource.getPayWay; getOfflinePay below reaches a
     * separate method with the same PayWayBean list result.
     */
    public Observable<Result<List<PayWayBean>>> getAllPayMent(Integer zoneId) {
        return mChargeApi.getAllPayMent(zoneId);
    }

    public Observable<Result> receiptPayment(String params) {
        return mChargeApi.receiptPayment(params);
    }

    /**
     * Calls a different ChargeApi.modifyReceipt overload from ChargeDataSource.modifyReceipt: this
     * one takes two Strings and then a payment id, that one an id, a String and a zone id.
     */
    public Observable<Result> modifyReceipt(String invoiceNo, String receiptNo, Integer paymentId) {
        return mChargeApi.modifyReceipt(invoiceNo, receiptNo, paymentId);
    }

    public Observable<Result<List<PayWayBean>>> getOfflinePay(Integer zoneId) {
        return mChargeApi.getOfflinePay(zoneId);
    }

    private static class SingletonHolder {
        private static final ChargePayDataSource INSTANCE = new ChargePayDataSource();
    }
}
