/*
 * Gateway from the charge screens to the ChargeDataSource singleton. Most methods forward their
 * arguments unchanged. The paged history and search queries instead build a request map through
 * pageMap, which fills in pageNum, pageSize and the logged-in zone id from LoginUtils before any
 * caller parameters are merged in. updateChargeDetailItem picks one of several data-source modify
 * methods from a type string and a prepayment flag. No state is kept between calls beyond the
 * constant page size.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.BillDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.ChargeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.UserBillItemVo;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.UserBillsVo;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeHistoryDayVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeWayVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.FaceToPayBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayTypeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PaymentIdVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.QRCodeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.QrcodeResultBean;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.repositry.ChargeDataSource;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Model of the Charge screens: hands each call on to ChargeDataSource.
 */
public class ChargeModel {
    /**
     * Fixed page size written into every map built by pageMap.
     */
    private static final int PAGE_SIZE = 20;

    public Observable<Result<PaymentIdVO>> chargeUpdate(Map<String, String> map) {
        return ChargeDataSource.getInstance().chargeUpdate(map);
    }

    public Observable<ChargeVO> getBillList(Integer zoneId, Map<String, String> map) {
        return ChargeDataSource.getInstance().getBillList(zoneId, map);
    }

    public Observable<List<ChargeWayVO>> getChargeOtherPayWay() {
        return ChargeDataSource.getInstance().getChargeOtherPayWay();
    }

    public Observable<ChargeTypeListVO> getChargeOtherType(Map<String, String> map) {
        return ChargeDataSource.getInstance().getChargeOtherType(map);
    }

    public Observable<QRCodeVO> getChargeQRCodeNoBill(Map<String, String> map) {
        return ChargeDataSource.getInstance().getChargeQRCodeNoBill(map);
    }

    public Observable<Result<FaceToPayBean>> getFaceToPay(Integer zoneId, String billNo) {
        return ChargeDataSource.getInstance().getFaceToPay(zoneId, billNo);
    }

    public Observable<UserBillsVo> getMergeBillsByHouse(Integer zoneId, Integer houseId) {
        return ChargeDataSource.getInstance().getMergeBillsByHouse(zoneId, houseId);
    }

    public Observable<Result<PaymentIdVO>> getNoBillOffLinePaymentId(Map<String, String> map) {
        return ChargeDataSource.getInstance().getNoBillOffLinePaymentId(map);
    }

    public Observable<Result<PaymentIdVO>> getOffLinePaymentIdForAdvance(Map<String, String> params) {
        return ChargeDataSource.getInstance().getOffLinePaymentIdForAdvance(params);
    }

    public Observable<Result<QrcodeResultBean>> getPayQr(String content) {
        return ChargeDataSource.getInstance().getPayQr(content);
    }

    public Observable<BillDetailVO> getUserBillDetail(Integer houseId, Integer billItemId) {
        return ChargeDataSource.getInstance().getUserBillDetail(houseId, billItemId);
    }

    public Observable<List<UserBillItemVo>> getUserItemListByHouse(Integer zoneId, Integer houseId , Integer businessType) {
        return ChargeDataSource.getInstance().getUserItemListByHouse(zoneId, houseId, businessType);
    }

    public Observable<List<String>> getUsersByHouse(Integer houseId) {
        return ChargeDataSource.getInstance().getUsersByHouse(houseId);
    }

    public Observable<Result<PaymentIdVO>> modifyAdvancePayment(Integer advancePaymentId, String receiptNo, String invoiceTitle) {
        return ChargeDataSource.getInstance().modifyAdvancePayment(advancePaymentId, receiptNo, invoiceTitle);
    }

    /**
     * Starts from the paging map (pageNum, pageSize 20, zoneId). storeId is added only when
     * isStore is true, so when it is false the storeId argument is ignored.
     */
    public Observable<Page<ChargeHistoryDayVO>> getChargeHistoryByPage(Integer pageNum, boolean isStore, Integer storeId) {
        Map<String, String> map = pageMap(pageNum);
        if (isStore) {
            map.put("storeId", String.valueOf(storeId));
        }
        return ChargeDataSource.getInstance().getChargeHistoryByPage(map);
    }

    /**
     * isBillPayment picks the endpoint: true calls getChargeItemByBillIds and false calls
     * getChargeItemNoBill. The same params map goes to either.
     */
    public Observable<PayTypeVO> getChargeItemByBillIds(Map<String, String> params, boolean isBillPayment) {
        return isBillPayment ? ChargeDataSource.getInstance().getChargeItemByBillIds(params)
                : ChargeDataSource.getInstance().getChargeItemNoBill(params);
    }

    /**
     * Caller params are merged after the paging keys, so a params entry named pageNum, pageSize or
     * zoneId overwrites the value pageMap set. With null params only the paging keys are sent.
     */
    public Observable<Page<ChargeHistoryDayVO>> getPreChargeHistoryByPage(int pageNum, Map<String, String> params) {
        Map<String, String> map = pageMap(pageNum);
        if (params != null) {
            map.putAll(params);
        }
        return ChargeDataSource.getInstance().getPreChargeHistoryByPage(map);
    }

    public Observable<QRCodeVO> getPrePaymentQRCode(Integer houseId, String payAmount, String paymentPlatform) {
        // The fourth data-source argument is always null here, so callers of this method cannot
        // set it.
        return ChargeDataSource.getInstance().getPrePaymentQRCode(houseId, payAmount, paymentPlatform, null);
    }

    /**
     * payType is put before searchParams are merged, so a payType key inside searchParams replaces
     * the argument. For example, payType "A" with searchParams {payType=B} sends B.
     */
    public Observable<Page<ChargeHistoryDayVO>> getSearchPaymentList(int pageNum, String payType, Map<String, String> searchParams) {
        Map<String, String> map = pageMap(pageNum);
        map.put("payType", payType);
        if (searchParams != null) {
            map.putAll(searchParams);
        }
        return ChargeDataSource.getInstance().getSearchPaymentList(map);
    }

    /**
     * Saves one edited field of a payment (type TITLE, REMARK, RECEIPT or INVOICE), on the
     * prepayment when hasPrePayment.
     */
    public Observable<Result> updateChargeDetailItem(int id, String value, String type, boolean hasPrePayment) {
        // The zone id is read once from LoginUtils and passed to whichever modify call is chosen
        // below.
        ChargeDataSource ds = ChargeDataSource.getInstance();
        int zoneId = LoginUtils.getInstance().getZoneId();
        // Matching uses equals with the constant first, so it is exact and case-sensitive, and a
        // null type does not throw but falls through to the title branch.
        if ("REMARK".equals(type)) {
            return hasPrePayment ? ds.modifyPreRemark(id, value, zoneId) : ds.modifyRemark(id, value, zoneId);
        } else if ("RECEIPT".equals(type)) {
            return hasPrePayment ? ds.modifyPreReceipt(id, value, zoneId) : ds.modifyReceipt(id, value, zoneId);
        } else if ("INVOICE".equals(type)) {
            // INVOICE ignores hasPrePayment: there is a single invoice call, so normal payments
            // and prepayments both update through it.
            return ds.modifyInvoice(id, value, zoneId);
        }
        // Any type not matched above ends here and updates the title, including TITLE, null or an
        // unknown string such as "remark" in lower case.
        return hasPrePayment ? ds.modifyPreTitle(id, value, zoneId) : ds.modifyTitle(id, value, zoneId);
    }

    /**
     * Builds a new mutable HashMap on each call, so callers can add keys without touching other
     * requests. For example, pageNum 3 with zone 15 gives {pageNum="3", pageSize="20",
     * zoneId="15"}.
     */
    private static Map<String, String> pageMap(int pageNum) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        return map;
    }
}
