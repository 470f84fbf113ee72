/*
 * Exposes charge-bill queries as RxJava Observables by forwarding each call to one ChargeApi
 * implementation built by the shared HttpEngine, passing the arguments in the order they arrive.
 * Callers take the singleton from getInstance and subscribe to the returned Observable. None of
 * these methods unwraps the Result, so reading its payload is left to the subscriber. The only
 * shared state is the static mChargeApi field, and getChargeType is the only method that adds
 * anything beyond delegation: two fixed string arguments.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.ChargeApi;
import com.quadevio.guanjiaxiaomei.data.entitys.adjust.AdjustBillBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.BillByPayCostRuleObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.CanSelectTimeBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SearchChargeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SubjectByZoneBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.brake.model.TemporaryParkByChargeBean;

import java.util.List;

import rx.Observable;

public class ChargeBillDataSource {

    /**
     * Created once when the class is initialized and held statically, so every
     * ChargeBillDataSource instance sends its requests through this same ChargeApi object.
     */
    private static ChargeApi mChargeApi = HttpEngine.getInstance().create(ChargeApi.class);

    /**
     * Returns the instance held by SingletonHolder, so repeated calls hand back the same object.
     */
    public static ChargeBillDataSource getInstance() {
        return ChargeBillDataSource.SingletonHolder.INSTANCE;
    }

    /**
     * The four identifiers are passed positionally, and the emitted Result is not unwrapped, so
     * the subscriber pulls BillByPayCostRuleObject out of it itself.
     */
    public Observable<Result<BillByPayCostRuleObject>> getBillDetail(Integer zoneId,
                                                                     Integer payCostRuleId,
                                                                     String estateType,
                                                                     Integer estateId) {
        return mChargeApi.getBillDetail(zoneId,payCostRuleId,estateType,estateId);
    }

    public Observable<Result<List<SubjectByZoneBean>>> getSubjectZone(Integer zoneId){
        return mChargeApi.getSubjectZone(zoneId);
    }

    /**
     * Declared with the raw Result type, so no payload type is checked at compile time and the
     * subscriber decides how to read the body; the two dates are sent as the caller's strings with
     * no parsing here.
     */
    public Observable<Result> getChargeRemark(Integer estateId, Integer subjectId,
                                              String startDate, String endDate){
        return mChargeApi.getChargeRemark(estateId,subjectId,startDate,endDate);
    }

    public Observable<Result<CanSelectTimeBean>> getDaySpan(Integer estateid, Integer subjectId) {
        return mChargeApi.getDaySpan(estateid,subjectId);
    }

    public Observable<Result<List<ChargeTypeObject>>> getChargeType(Integer zoneId) {
        // The caller chooses only the zone; the other two ChargeApi.getChargeType arguments are
        // always "COMMON" and "OTHER", while ChargeNewDataSource.getChargeType lets its caller
        // pick the first of these.
        return mChargeApi.getChargeType(zoneId, "COMMON", "OTHER");
    }

    public Observable<Result<List<SearchChargeObject>>> getSearch(Integer estateId, String q,
                                                                  String chargeObjectType) {
        return mChargeApi.getSearch(estateId, q, chargeObjectType);
    }

    /**
     * Makes the same ChargeApi.getChargeObject call as ChargeNewDataSource.getChargeObject; the
     * value passed as estateId fills the slot that method fills with zoneId.
     */
    public Observable<Result> getChargeObject(Integer estateId, String estateType) {
        return mChargeApi.getChargeObject(estateId, estateType);
    }

    /**
     * All eight filters are forwarded positionally, and several share a type (the two chargeObject
     * Strings, startDate and endDate), so a swapped pair still compiles but queries something
     * else.
     */
    public Observable<Result<List<AdjustBillBean>>> getAdjustBills(Integer zoneId, String chargeObjectType,
                                                            String chargeObjectValue, Integer paycode,
                                                            String startDate, String endDate,
                                                            String selectSubject, Integer ids) {
        return mChargeApi.getAdjustBills(zoneId, chargeObjectType, chargeObjectValue, paycode, startDate, endDate, selectSubject, ids);
    }

    public Observable<Result<List<String>>> getAllInfo(Integer zoneId,
                                                       Integer payCode, String startDate, String endDate) {
        return mChargeApi.getAllInfo(zoneId, payCode, startDate, endDate);
    }

    public Observable<Result<List<PayWayBean>>> getSearchType(Integer zoneId) {
        return mChargeApi.getSearchType(zoneId);
    }

    public Observable<Result<List<TemporaryParkByChargeBean>>> getTemporaryPark(String objectType,String objectValue){
        return mChargeApi.getTemporaryPark(objectType,objectValue);
    }

    public Observable<Result> getAmountRemind(Integer estateId, String mobile,
                                              Integer idCardNo, Integer payAmount,
                                              String selectSubject,String startDate) {
        return mChargeApi.getAmountRemind(estateId, mobile, idCardNo, payAmount,selectSubject,startDate);
    }

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, which happens
     * on the first getInstance call rather than when the outer class loads, and the JVM runs that
     * initialization once.
     */
    private static class SingletonHolder {
        private static final ChargeBillDataSource INSTANCE = new ChargeBillDataSource();
    }
}
