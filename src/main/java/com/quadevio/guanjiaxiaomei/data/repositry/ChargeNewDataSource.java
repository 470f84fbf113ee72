/*
 * Forwards charge-type lookup, charge-object and keyword search, bill-by-estate, refund and
 * pay-result requests to the shared static ChargeApi and returns each Result without unwrapping
 * it. Callers take the lazily created singleton from getInstance, subscribe to the Observable and
 * read the payload themselves.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.ChargeApi;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.BillByEstateObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargePayResultBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SearchChargeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.record.CanRefundBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.List;

import rx.Observable;

public class ChargeNewDataSource {

    private static ChargeApi mChargeApi = HttpEngine.getInstance().create(ChargeApi.class);

    public static ChargeNewDataSource getInstance() {
        return ChargeNewDataSource.SingletonHolder.INSTANCE;
    }

    /**
     * The caller picks the scene while the last argument is always "OTHER"; ChargeBillDataSource
     * makes the same call with the scene fixed to "COMMON", and
     * ChargeRecordDataSource.getChargeRefundType is identical to this method.
     */
    public Observable<Result<List<ChargeTypeObject>>> getChargeType(Integer zoneId, String scene) {
        return mChargeApi.getChargeType(zoneId, scene, "OTHER");
    }

    public Observable<Result> getChargeObject(Integer zoneId, String chargeObjectType) {
        return mChargeApi.getChargeObject(zoneId, chargeObjectType);
    }

    public Observable<Result<List<SearchChargeObject>>> getSearch(Integer zoneId, String keyword, String chargeObjectType) {
        return mChargeApi.getSearch(zoneId, keyword, chargeObjectType);
    }

    public Observable<Result<BillByEstateObject>> getBillByEstate(Integer zoneId, String estateType,
                                                                  Integer estateId) {
        return mChargeApi.getBillByEstate(zoneId, estateType, estateId);
    }


    /**
     * type is a free String forwarded as is; nothing here checks it against a known set of values.
     */
    public Observable<Result<CanRefundBean>> getCanRefund(String type,
                                                          Integer id) {
        return mChargeApi.getCanRefund(type,id);
    }

    /**
     * amount travels as a String and the bank details as plain arguments; nothing is validated or
     * formatted before the request, so the caller supplies them ready to send.
     */
    public Observable<Result> applyRefund(Integer zoneId, String amount, String
            remark, String ownerMobile, String bankNum, String bankNickName) {
        return mChargeApi.applyRefund(zoneId, amount, remark, ownerMobile, bankNum, bankNickName);
    }

    /**
     * json goes to ChargeApi.getPayReslut unchanged, so building that string is the caller's job.
     */
    public Observable<Result<ChargePayResultBean>> getPayResult(String json) {
        return mChargeApi.getPayReslut(json);
    }

    public Observable<Result<List<PayWayBean>>> getSearchType(Integer zoneId) {
        return mChargeApi.getSearchType(zoneId);
    }

    private static class SingletonHolder {
        private static final ChargeNewDataSource INSTANCE = new ChargeNewDataSource();
    }
}
