/*
 * Declares the Retrofit calls for charging and billing: form POSTs that apply refunds, update
 * charges, post offline and QR payments, save adjustments and edit titles, receipts and remarks,
 * and GET calls for bills, charge items, payment histories, QR codes, pay methods, refund records,
 * subjects and parking. Each call returns an RxJava Observable, so a request is sent when it is
 * subscribed and again for each further subscription. Parameters passed as null are left out of
 * the query or form, while map parameters must hold no null key or value.
 */
package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.adjust.AdjustBillBean;
import com.quadevio.guanjiaxiaomei.data.entitys.adjust.AdjustMentbean;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.BillDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.ChargeBillListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.ChargeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.UserBillItemVo;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.UserBillsVo;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.AdjectDetailBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.BillByEstateObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.BillByPayCostRuleObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.CanSelectTimeBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeBillDetailBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeHistoryDayVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargePayResultBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeWayVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.FaceToPayBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayMethod;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayTypeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PaymentDataBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PaymentIdVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.QRCodeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.QrcodeResultBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SearchChargeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SubjectByZoneBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.CanRefundBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayParkResultBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.RecordDetailBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.RefundRecordBean;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ProTypeVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.brake.model.TemporaryParkByChargeBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Retrofit interface of the "charge/...do" endpoints used by AdjustMentDataSource, BillDetailDataSource, ChargeBillDataSource, ChargeDataSource, ChargeNewDataSource, ChargePayDataSource, ChargeRecordDataSource, RefundRecordDataSource, TemporaryParkDataSource.
 */
public interface ChargeApi {
    /**
     * All six values are form fields; amount is a String, so the caller decides its text form,
     * e.g. 100.00, and a null bankNum or bankNickName is simply omitted.
     */
    @FormUrlEncoded
    @POST("charge/applyRefund.do")
    Observable<Result> applyRefund(@Field("zoneId") Integer zoneId, @Field("amount") String amount, @Field("remark") String remark, @Field("ownerMobile") String ownerMobile, @Field("bankNum") String bankNum, @Field("bankNickName") String bankNickName);

    /**
     * Every map entry becomes one form field; the payload is a PaymentIdVO, the same type as the
     * two offline payment-id GETs and modifyAdvancePayment return.
     */
    @FormUrlEncoded
    @POST("charge/chargeUpdate.do")
    Observable<Result<PaymentIdVO>> chargeUpdate(@FieldMap Map<String,String> map);

    /**
     * The payment code is sent as paycode in lowercase, while getAllInfo sends payCode; query
     * names go out exactly as written, and each null one of the eight is dropped.
     */
    @GET("charge/getAdjustBills.do")
    Observable<Result<List<AdjustBillBean>>> getAdjustBills(@Query("zoneId") Integer zoneId, @Query("chargeObjectType") String chargeObjectType, @Query("chargeObjectValue") String chargeObjectValue, @Query("paycode") Integer paycode, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("selectSubject") String selectSubject, @Query("ids") Integer ids);

    @GET("charge/getAdjustDetail.do")
    Observable<Result<List<AdjectDetailBean>>> getAdjustDetail(@Query("id") Integer id);

    /**
     * Looked up by paymentId, whereas getAdjustDetail takes a plain id.
     */
    @GET("charge/getAdjustments.do")
    Observable<Result<AdjustMentbean>> getAdjustments(@Query("paymentId") Integer paymentId);

    /**
     * Dates are Strings passed through unchanged apart from URL encoding, so their format is set
     * by the caller.
     */
    @GET("charge/getAllInfo.do")
    Observable<Result<List<String>>> getAllInfo(@Query("zoneId") Integer zoneId, @Query("payCode") Integer payCode, @Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * getAllPayMent, getOfflinePay and getSearchType take only zoneId and all return a list of
     * PayWayBean.
     */
    @GET("charge/getAllPayMent.do")
    Observable<Result<List<PayWayBean>>> getAllPayMent(@Query("zoneId") Integer zoneId);

    /**
     * Declared with the raw Result type, as are getChargeObject, getChargeRemark, getPayInfo and
     * most form edits here, so the converter is given no payload class.
     */
    @GET("charge/getAmountRemind.do")
    Observable<Result> getAmountRemind(@Query("estateId") Integer estateId, @Query("mobile") String mobile, @Query("idCardNo") Integer idCardNo, @Query("payAmount") Integer payAmount, @Query("selectSubject") String selectSubject, @Query("startDate") String startDate);

    @GET("charge/getBillByEstate.do")
    Observable<Result<BillByEstateObject>> getBillByEstate(@Query("zoneId") Integer zoneId, @Query("estateType") String estateType, @Query("estateId") Integer estateId);

    @GET("charge/getBillDetail.do")
    Observable<Result<BillByPayCostRuleObject>> getBillDetail(@Query("zoneId") Integer zoneId, @Query("payCostRuleId") Integer payCostRuleId, @Query("estateType") String estateType, @Query("estateId") Integer estateId);

    /**
     * zoneId is a named query while the map adds any further query parameters; Retrofit appends
     * both to the same URL, e.g. zoneId=5 followed by each map entry.
     */
    @GET("charge/getBillList.do")
    Observable<Result<ChargeVO>> getBillList(@Query("zoneId") Integer zoneId, @QueryMap Map<String,String> map);

    @GET("charge/getCanRefund.do")
    Observable<Result<CanRefundBean>> getCanRefund(@Query("type") String type, @Query("id") Integer id);

    @GET("charge/getChargeBillDetial.do")
    Observable<Result<ChargeBillDetailBean>> getChargeBillDetial(@Query("billId") Integer billId);

    /**
     * getChargeHistoryByPage, getPreChargeHistoryByPage and getSearchPaymentList all return a page
     * of ChargeHistoryDayVO, and their filters come only from the map.
     */
    @GET("charge/getChargeHistoryByPage.do")
    Observable<Result<Page<ChargeHistoryDayVO>>> getChargeHistoryByPage(@QueryMap Map<String,String> map);

    /**
     * The ByBillIds and NoBill variants both return PayTypeVO, and the map holds every query
     * parameter.
     */
    @GET("charge/getChargeItemByBillIds.do")
    Observable<Result<PayTypeVO>> getChargeItemByBillIds(@QueryMap Map<String,String> map);

    @GET("charge/getChargeItemNoBill.do")
    Observable<Result<PayTypeVO>> getChargeItemNoBill(@QueryMap Map<String,String> map);

    @GET("charge/getChargeObject.do")
    Observable<Result> getChargeObject(@Query("zoneId") Integer zoneId, @Query("chargeObjectType") String chargeObjectType);

    @GET("charge/getChargeOtherPayWay.do")
    Observable<Result<List<ChargeWayVO>>> getChargeOtherPayWay();

    @GET("charge/getChargeOtherType.do")
    Observable<Result<ChargeTypeListVO>> getChargeOtherType(@QueryMap Map<String,String> map);

    /**
     * This call passes all filters in a map, while getPrePaymentQRCode names houseId, amount,
     * total and productTypeId; both return QRCodeVO.
     */
    @GET("charge/getChargeQRCodeNoBill.do")
    Observable<Result<QRCodeVO>> getChargeQRCodeNoBill(@QueryMap Map<String,String> map);

    @GET("charge/getChargeRemark.do")
    Observable<Result> getChargeRemark(@Query("estateId") Integer estateId, @Query("subjectId") Integer subjectId, @Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * scene and type are String filters next to zoneId; each is dropped when null.
     */
    @GET("charge/getChargeType.do")
    Observable<Result<List<ChargeTypeObject>>> getChargeType(@Query("zoneId") Integer zoneId, @Query("scene") String scene, @Query("type") String type);

    /**
     * The estate id is sent as estateid in lowercase, unlike the estateId name used by
     * getBillByEstate and getBillDetail.
     */
    @GET("charge/getDaySpan.do")
    Observable<Result<CanSelectTimeBean>> getDaySpan(@Query("estateid") Integer estateid, @Query("subjectId") Integer subjectId);

    /**
     * Any null one of the five filters, such as bizItemId, is dropped from the query.
     */
    @GET("charge/getDetailBillList.do")
    Observable<Result<ChargeBillListVO>> getDetailBillList(@Query("zoneId") Integer zoneId, @Query("businessType") String businessType, @Query("bizno") String bizno, @Query("bizItemId") String bizItemId, @Query("title") String title);

    /**
     * billNo is a String query; a null billNo leaves only zoneId in the URL.
     */
    @GET("charge/getFaceToPay.do")
    Observable<Result<FaceToPayBean>> getFaceToPay(@Query("zoneId") Integer zoneId, @Query("billNo") String billNo);

    @GET("charge/getMergeBillsByHouse.do")
    Observable<Result<UserBillsVo>> getMergeBillsByHouse(@Query("zoneId") Integer zoneId, @Query("houseId") Integer houseId);

    @GET("charge/getNoBillOffLinePaymentId.do")
    Observable<Result<PaymentIdVO>> getNoBillOffLinePaymentId(@QueryMap Map<String,String> map);

    @GET("charge/getOffLinePaymentIdForAdvance.do")
    Observable<Result<PaymentIdVO>> getOffLinePaymentIdForAdvance(@QueryMap Map<String,String> params);

    @GET("charge/getOfflinePay.do")
    Observable<Result<List<PayWayBean>>> getOfflinePay(@Query("zoneId") Integer zoneId);

    /**
     * getPayDetail and getPrePayDetail take the same houseId and billId and both return
     * PayDetailVO, differing only by path.
     */
    @GET("charge/getPayDetail.do")
    Observable<Result<PayDetailVO>> getPayDetail(@Query("houseId") Integer houseId, @Query("billId") Integer billId);

    @GET("charge/getPayInfo.do")
    Observable<Result> getPayInfo(@Query("zoneId") Integer zoneId);

    @GET("charge/getPayMethods.do")
    Observable<Result<List<PayMethod>>> getPayMethods();

    /**
     * payAmount is a BigDecimal turned into text with toString, e.g. 12.50 stays 12.50, while 1E+2
     * would be sent in that exponent form.
     */
    @GET("charge/getPayParkResult.do")
    Observable<Result<PayParkResultBean>> getPayParkResult(@Query("zoneId") Integer zoneId, @Query("payAmount") BigDecimal payAmount, @Query("type") String type);

    /**
     * The whole request goes as one query parameter named json; Retrofit URL-encodes its text, so
     * characters such as spaces, quotes and & are escaped.
     */
    @GET("charge/getPayReslut.do")
    Observable<Result<ChargePayResultBean>> getPayReslut(@Query("json") String json);

    @GET("charge/getPreChargeHistoryByPage.do")
    Observable<Result<Page<ChargeHistoryDayVO>>> getPreChargeHistoryByPage(@QueryMap Map<String,String> map);

    @GET("charge/getPrePayDetail.do")
    Observable<Result<PayDetailVO>> getPrePayDetail(@Query("houseId") Integer houseId, @Query("billId") Integer billId);

    /**
     * amount and total are Strings, so their number format is set by the caller; productTypeId is
     * dropped when null.
     */
    @GET("charge/getPrePaymentQRCode.do")
    Observable<Result<QRCodeVO>> getPrePaymentQRCode(@Query("houseId") Integer houseId, @Query("amount") String amount, @Query("total") String total, @Query("productTypeId") Integer productTypeId);

    @GET("charge/getProductTypeList.do")
    Observable<Result<List<ProTypeVO>>> getProductTypeList();

    @GET("charge/getRecordDetail.do")
    Observable<Result<RecordDetailBean>> getRecordDetail(@Query("id") Integer id);

    /**
     * Sixteen boxed query parameters; any passed as null is left out, so a call with only pageNo,
     * pageSize, zoneId and phone set sends just those four.
     */
    @GET("charge/getRecordList.do")
    Observable<Result<PaymentDataBean>> getRecordList(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize, @Query("zoneId") Integer zoneId, @Query("payCostRuleId") Integer payCostRuleId, @Query("estateField") String estateField, @Query("estateValue") String estateValue, @Query("paymentFieldName") String paymentFieldName, @Query("invoiceNumber") String invoiceNumber, @Query("receiptNumber") String receiptNumber, @Query("chargeRemark") String chargeRemark, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("phone") String phone, @Query("offInvoiceNumber") Integer offInvoiceNumber, @Query("offReceiptNumber") Integer offReceiptNumber, @Query("advancePaymentCharge") Integer advancePaymentCharge);

    @GET("charge/getRefundRecord.do")
    Observable<Result<List<RefundRecordBean>>> getRefundRecord(@Query("id") Integer id);

    /**
     * The search text goes in q and is URL-encoded, so Chinese characters or spaces are sent
     * percent-escaped.
     */
    @GET("charge/getSearch.do")
    Observable<Result<List<SearchChargeObject>>> getSearch(@Query("zoneId") Integer zoneId, @Query("q") String q, @Query("chargeObjectType") String chargeObjectType);

    @GET("charge/getSearchPaymentList.do")
    Observable<Result<Page<ChargeHistoryDayVO>>> getSearchPaymentList(@QueryMap Map<String,String> map);

    @GET("charge/getSearchType.do")
    Observable<Result<List<PayWayBean>>> getSearchType(@Query("zoneId") Integer zoneId);

    @GET("charge/getSubjectZone.do")
    Observable<Result<List<SubjectByZoneBean>>> getSubjectZone(@Query("zoneId") Integer zoneId);

    @GET("charge/getTemporaryPark.do")
    Observable<Result<List<TemporaryParkByChargeBean>>> getTemporaryPark(@Query("objectType") String objectType, @Query("objectValue") String objectValue);

    /**
     * Takes houseId with billItemId, not billId as in getPayDetail.
     */
    @GET("charge/getUserBillDetail.do")
    Observable<Result<BillDetailVO>> getUserBillDetail(@Query("houseId") Integer houseId, @Query("billItemId") Integer billItemId);

    /**
     * businessType is an Integer here but a String in getDetailBillList.
     */
    @GET("charge/getUserItemListByHouse.do")
    Observable<Result<List<UserBillItemVo>>> getUserItemListByHouse(@Query("zoneId") Integer zoneId, @Query("houseId") Integer houseId, @Query("businessType") Integer businessType);

    @GET("charge/getUsersByHouse.do")
    Observable<Result<List<String>>> getUsersByHouse(@Query("houseId") Integer houseId);

    /**
     * Form POST returning PaymentIdVO; a null advancePaymentId is omitted, which leaves only
     * receiptNo and invoiceTitle in the body.
     */
    @FormUrlEncoded
    @POST("charge/modifyAdvancePayment.do")
    Observable<Result<PaymentIdVO>> modifyAdvancePayment(@Field("advancePaymentId") Integer advancePaymentId, @Field("receiptNo") String receiptNo, @Field("invoiceTitle") String invoiceTitle);

    /**
     * Most edit calls from here to modifyTitle post id, title and zoneId; modifyPayRemark and
     * modifyPayTitle post no zoneId, and modifyPayRemark names its text field remark. The edited
     * field is picked by the path, since remark and receipt edits such as modifyPreRemark still
     * send the text as title.
     */
    @FormUrlEncoded
    @POST("charge/modifyInvoice.do")
    Observable<Result> modifyInvoice(@Field("id") Integer id, @Field("title") String title, @Field("zoneId") Integer zoneId);

    @FormUrlEncoded
    @POST("charge/modifyPayRemark.do")
    Observable<Result> modifyPayRemark(@Field("id") Integer id, @Field("remark") String remark);

    @FormUrlEncoded
    @POST("charge/modifyPayTitle.do")
    Observable<Result> modifyPayTitle(@Field("id") Integer id, @Field("title") String title);

    @FormUrlEncoded
    @POST("charge/modifyPreReceipt.do")
    Observable<Result> modifyPreReceipt(@Field("id") Integer id, @Field("title") String title, @Field("zoneId") Integer zoneId);

    @FormUrlEncoded
    @POST("charge/modifyPreRemark.do")
    Observable<Result> modifyPreRemark(@Field("id") Integer id, @Field("title") String title, @Field("zoneId") Integer zoneId);

    @FormUrlEncoded
    @POST("charge/modifyPreTitle.do")
    Observable<Result> modifyPreTitle(@Field("id") Integer id, @Field("title") String title, @Field("zoneId") Integer zoneId);

    /**
     * This overload and the next post to the same path: this one sends id, title and zoneId, the
     * other invoiceNo, receiptNo and paymentId, and Java picks the overload by argument types,
     * (Integer, String, Integer) versus (String, String, Integer).
     */
    @FormUrlEncoded
    @POST("charge/modifyReceipt.do")
    Observable<Result> modifyReceipt(@Field("id") Integer id, @Field("title") String title, @Field("zoneId") Integer zoneId);

    @FormUrlEncoded
    @POST("charge/modifyReceipt.do")
    Observable<Result> modifyReceipt(@Field("invoiceNo") String invoiceNo, @Field("receiptNo") String receiptNo, @Field("paymentId") Integer paymentId);

    @FormUrlEncoded
    @POST("charge/modifyRemark.do")
    Observable<Result> modifyRemark(@Field("id") Integer id, @Field("title") String title, @Field("zoneId") Integer zoneId);

    @FormUrlEncoded
    @POST("charge/modifyTitle.do")
    Observable<Result> modifyTitle(@Field("id") Integer id, @Field("title") String title, @Field("zoneId") Integer zoneId);

    /**
     * payByOffLine and receiptPayment each post a single params field carrying the whole payment
     * as text; its format is built by the caller and posted URL-encoded.
     */
    @FormUrlEncoded
    @POST("charge/payByOffLine.do")
    Observable<Result> payByOffLine(@Field("params") String params);

    /**
     * content is posted as one form field and the payload is typed as QrcodeResultBean.
     */
    @FormUrlEncoded
    @POST("charge/payByQr.do")
    Observable<Result<QrcodeResultBean>> payByQr(@Field("content") String content);

    @FormUrlEncoded
    @POST("charge/receiptPayment.do")
    Observable<Result> receiptPayment(@Field("params") String params);

    /**
     * subjectIds, approvalId and items are plain String fields, so any list they carry must
     * already be joined or serialized; paymentId and zoneId are omitted when null.
     */
    @FormUrlEncoded
    @POST("charge/saveAddAdjust.do")
    Observable<Result> saveAddAdjust(@Field("paymentId") Integer paymentId, @Field("zoneId") Integer zoneId, @Field("subjectIds") String subjectIds, @Field("remark") String remark, @Field("approvalId") String approvalId, @Field("items") String items);
}
