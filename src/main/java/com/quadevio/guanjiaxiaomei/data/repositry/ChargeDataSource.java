/*
 * Wraps the charge, bill, QR-code, payment-history and payment-record endpoints of ChargeApi for
 * callers that subscribe to RxJava Observables. Most query methods pass their arguments straight
 * to the API and then flatMap the response through a new HttpBaseAction. Subscribers of those
 * methods therefore receive the bare value type, such as a ChargeVO, a Page of history days or a
 * list of pay methods, rather than a Result. The face-to-pay, payment-id, update and modify
 * methods, along with getPayQr, skip that step and return the Result untouched. All methods share
 * the static mChargeApi, and a single instance is offered through getInstance.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.ChargeApi;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.BillDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.ChargeBillListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.ChargeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.UserBillItemVo;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.UserBillsVo;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeHistoryDayVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeWayVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.FaceToPayBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayMethod;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayTypeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PaymentIdVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.QRCodeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.QrcodeResultBean;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ProTypeVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class ChargeDataSource {

    /**
     * Shared by all instances and created during class initialization from HttpEngine's factory;
     * every method in this class goes through it.
     */
    private static ChargeApi mChargeApi = HttpEngine.getInstance().create(ChargeApi.class);

    public static ChargeDataSource getInstance() {
        return ChargeDataSource.SingletonHolder.INSTANCE;
    }

    /**
     * The map carries query parameters exactly as the caller built them; flatMap with a fresh
     * HttpBaseAction turns each emitted API response into an Observable of ChargeVO, and every
     * other flatMap below works the same way for its own declared type.
     */
    public Observable<ChargeVO> getBillList(Integer zoneId, Map<String, String> map) {
        return mChargeApi.getBillList(zoneId, map).flatMap(new HttpBaseAction<>());
    }
    /**
     * The four String keys follow zoneId positionally, so their order must match
     * ChargeApi.getDetailBillList; two swapped Strings would compile unnoticed.
     */
    public Observable<ChargeBillListVO> getDetailBillList(Integer zoneId, String businessType, String bizno, String bizItemId, String title) {
        return mChargeApi.getDetailBillList(zoneId, businessType, bizno, bizItemId, title).flatMap(new HttpBaseAction<>());
    }

    public Observable<UserBillsVo> getMergeBillsByHouse(Integer zoneId, Integer houseId ) {
        return mChargeApi.getMergeBillsByHouse(zoneId, houseId).flatMap(new HttpBaseAction<>());
    }

    public Observable<List<UserBillItemVo>> getUserItemListByHouse(Integer zoneId, Integer houseId , Integer businessType) {
        return mChargeApi.getUserItemListByHouse(zoneId, houseId, businessType).flatMap(new HttpBaseAction<>());
    }

    public Observable<BillDetailVO> getUserBillDetail(Integer houseId, Integer billItemId) {
        return mChargeApi.getUserBillDetail(houseId, billItemId).flatMap(new HttpBaseAction<>());
    }

    public Observable<List<ChargeWayVO>> getChargeOtherPayWay() {
        return mChargeApi.getChargeOtherPayWay().flatMap(new HttpBaseAction<>());
    }

    public Observable<ChargeTypeListVO> getChargeOtherType(Map<String, String> map) {
        return mChargeApi.getChargeOtherType(map).flatMap(new HttpBaseAction<>());
    }

    /**
     * Unlike the bill queries above, the Result is returned as it comes, so the subscriber reads
     * FaceToPayBean out of it itself.
     */
    public Observable<Result<FaceToPayBean>> getFaceToPay(Integer zoneId, String billNo) {
        return mChargeApi.getFaceToPay(zoneId, billNo);
    }

    public Observable<PayTypeVO> getChargeItemByBillIds(Map<String, String> map) {
        return mChargeApi.getChargeItemByBillIds(map).flatMap(new HttpBaseAction<>());
    }

    public Observable<PayTypeVO> getChargeItemNoBill(Map<String, String> map) {
        return mChargeApi.getChargeItemNoBill(map).flatMap(new HttpBaseAction<>());
    }

    public Observable<QRCodeVO> getChargeQRCodeNoBill(Map<String, String> map) {
        return mChargeApi.getChargeQRCodeNoBill(map).flatMap(new HttpBaseAction<>());
    }

    /**
     * amount and total are sent as the caller's strings with no parsing or formatting, so the
     * caller fixes their numeric format before calling.
     */
    public Observable<QRCodeVO> getPrePaymentQRCode(Integer houseId, String amount, String total, Integer productTypeId) {
        return mChargeApi.getPrePaymentQRCode(houseId, amount, total, productTypeId).flatMap(new HttpBaseAction<>());
    }

    /**
     * Both payment-id calls return the Result unwrapped; the no-bill variant and the advance
     * variant reach different ChargeApi methods that take the same map-of-strings shape.
     */
    public Observable<Result<PaymentIdVO>> getNoBillOffLinePaymentId(Map<String, String> map) {
        return mChargeApi.getNoBillOffLinePaymentId(map);
    }

    public Observable<Result<PaymentIdVO>> getOffLinePaymentIdForAdvance(Map<String, String> params) {
        return mChargeApi.getOffLinePaymentIdForAdvance(params);
    }

    /**
     * The regular and pre-charge histories share the Page of ChargeHistoryDayVO type but call
     * separate endpoints; getSearchPaymentList further down emits the same page type.
     */
    public Observable<Page<ChargeHistoryDayVO>> getChargeHistoryByPage(Map<String, String> map) {
        return mChargeApi.getChargeHistoryByPage(map).flatMap(new HttpBaseAction<>());
    }

    public Observable<Page<ChargeHistoryDayVO>> getPreChargeHistoryByPage(Map<String, String> map) {
        return mChargeApi.getPreChargeHistoryByPage(map).flatMap(new HttpBaseAction<>());
    }

    public Observable<Result<PaymentIdVO>> chargeUpdate(Map<String, String> map) {
        return mChargeApi.chargeUpdate(map);
    }

    public Observable<Result<PaymentIdVO>> modifyAdvancePayment(Integer advancePaymentId, String receiptNo, String invoiceTitle) {
        return mChargeApi.modifyAdvancePayment(advancePaymentId, receiptNo, invoiceTitle);
    }

    public Observable<List<String>> getUsersByHouse(Integer houseId) {
        return mChargeApi.getUsersByHouse(houseId).flatMap(new HttpBaseAction<>());
    }

    public Observable<List<PayMethod>> getPayMethods() {
        return mChargeApi.getPayMethods().flatMap(new HttpBaseAction<>());
    }

    public Observable<List<ProTypeVO>> getProductTypeList() {
        return mChargeApi.getProductTypeList().flatMap(new HttpBaseAction<>());
    }


    public Observable<Page<ChargeHistoryDayVO>> getSearchPaymentList(Map<String, String> map) {
        return mChargeApi.getSearchPaymentList(map).flatMap(new HttpBaseAction<>());
    }

    public Observable<PayDetailVO> getPayDetail(Integer houseId, Integer billId) {
        return mChargeApi.getPayDetail(houseId, billId).flatMap(new HttpBaseAction<>());
    }
    public Observable<PayDetailVO> getPrePayDetail(Integer houseId, Integer billId) {
        return mChargeApi.getPrePayDetail(houseId, billId).flatMap(new HttpBaseAction<>());
    }

    /**
     * The seven single-field edits below all forward (id, title, zoneId) unchanged and return a
     * raw Result; each Pre-prefixed variant calls a separate ChargeApi method from its plain
     * counterpart, and the string passed as title is what each call sends as its second argument.
     */
    public Observable<Result> modifyPreTitle(Integer id, String title, Integer zoneId) {
        return mChargeApi.modifyPreTitle(id, title, zoneId);
    }

    public Observable<Result> modifyTitle(Integer id, String title, Integer zoneId) {
        return mChargeApi.modifyTitle(id, title, zoneId);
    }

    public Observable<Result> modifyPreRemark(Integer id, String title, Integer zoneId) {
        return mChargeApi.modifyPreRemark(id, title, zoneId);
    }

    public Observable<Result> modifyRemark(Integer id, String title, Integer zoneId) {
        return mChargeApi.modifyRemark(id, title, zoneId);
    }

    public Observable<Result> modifyPreReceipt(Integer id, String title, Integer zoneId) {
        return mChargeApi.modifyPreReceipt(id, title, zoneId);
    }

    public Observable<Result> modifyReceipt(Integer id, String title, Integer zoneId) {
        return mChargeApi.modifyReceipt(id, title, zoneId);
    }

    /**
     * Has no Pre counterpart in this class, unlike the title, remark and receipt edits.
     */
    public Observable<Result> modifyInvoice(Integer id, String title, Integer zoneId) {
        return mChargeApi.modifyInvoice(id, title, zoneId);
    }

    /**
     * 扫码支付
     */
    public Observable<Result<QrcodeResultBean>> getPayQr(String content) {
        // Makes the same ChargeApi.payByQr call as ChargePayDataSource.payByQr and returns its
        // Result unwrapped; content is forwarded as a single string.
        return mChargeApi.payByQr(content);
    }

    /**
     * Holds the lone instance; it is created on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final ChargeDataSource INSTANCE = new ChargeDataSource();
    }
}
