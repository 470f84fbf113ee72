/*
 * Backs the charge record screens. It covers a paged, filtered payment-record search, a record's
 * detail and its adjustment lines, related charge types and objects, payment-way and search-type
 * lists, and the charge subjects of a zone. Each public method gets an Observable from
 * ChargeRecordModel, subscribes on the IO scheduler and observes on the main thread. It then maps
 * the Result to one ChargeRecordView call, sending any code other than "111111" to showError. All
 * subscriptions share one CompositeSubscription that onDestroy unsubscribes. Only getRecordDetail
 * drives a loading indicator. Only getRecordList reports a transport failure to the view; the
 * other methods make no view call in onError.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp;

import android.util.Log;

import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.AdjectDetailBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PaymentDataBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SearchChargeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SubjectByZoneBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.RecordDetailBean;
import com.quadevio.guanjiaxiaomei.data.model.ChargeRecordModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeRecordView;
import com.squareup.haha.guava.collect.Maps;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChargeRecordPresenter implements IPresenter{
    private static final String TAG = "ChargeRecordPresenter";
    private ChargeRecordView mChargeView;
    /**
     * Collects every request of this presenter so onDestroy can end them together. RxJava 1
     * unsubscribes at once anything added after that.
     */
    private CompositeSubscription mSubscriptions;
    private ChargeRecordModel mChargeModle;

    public ChargeRecordPresenter(ChargeRecordView chargeView) {
        this.mChargeView = chargeView;
        mSubscriptions = new CompositeSubscription();
        mChargeModle = new ChargeRecordModel();
    }

    /**
     * 获取缴费记录
     *
     * @param pageNum
     * @param pageSize
     * @param zoneId
     * @param subjectId
     * @param chargeObjectType
     * @param chargeObjectValue
     * @param payChannel
     * @param invoiceNumber
     * @param receiptNumber
     * @param remark
     * @param startTime
     * @param endTime
     * @param mobile
     * @param noInvoiceNumber
     * @param onReceiptNumber
     * @param onlyAdvance
     */
    public void getRecordList(Integer pageNum, Integer pageSize, Integer zoneId, Integer subjectId, String chargeObjectType, String chargeObjectValue, String payChannel, String invoiceNumber, String receiptNumber, String remark, String startTime, String endTime, String mobile, Integer noInvoiceNumber, Integer onReceiptNumber, Integer onlyAdvance) {
        // All sixteen filters go to the model unchanged and in this order. The presenter checks
        // none of them, so nulls and page values pass straight through.
        Subscription subscription = mChargeModle.getRecordList(pageNum, pageSize, zoneId, subjectId, chargeObjectType, chargeObjectValue, payChannel, invoiceNumber, receiptNumber, remark, startTime, endTime, mobile, noInvoiceNumber, onReceiptNumber, onlyAdvance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<PaymentDataBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                            // Unlike the other methods in this class, a failure here reaches the
                            // view, with an empty code and the exception's message as msg.
                            mChargeView.showError("",e.getMessage());
                    }

                    @Override
                    public void onNext(Result<PaymentDataBean> result) {
                        if(result.code.equals("111111"))
                            mChargeView.showPaymentData(result.data);
                        else
                            mChargeView.showError(result.code,result.msg);
                        // This log runs after either branch, so it records the response after the
                        // view has already been updated.
                        Log.d(TAG,"paymentdata:"+new Gson().toJson(result));
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }

    /**
     * 查看账单详情
     *
     * @param paymentId
     */
    public void getRecordDetail(Integer paymentId) {
        Subscription subscription =  mChargeModle.getRecordDetail(paymentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mChargeView != null)
                            mChargeView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mChargeView != null){
                            mChargeView.hideLoading();}
                    }
                })
                .subscribe(new Observer<Result<RecordDetailBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On failure, doOnTerminate still hides the indicator, but the view receives
                    // no error call.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Result<RecordDetailBean> recordDetailBeanResult) {
                        Log.d(TAG,"recordDetailBeanResult::"+new Gson().toJson(recordDetailBeanResult));
                        // Only "111111" passes the detail bean to showRecordDetailBean. Other
                        // codes go to showError.
                        if(recordDetailBeanResult.code.equals("111111"))
                            mChargeView.showRecordDetailBean(recordDetailBeanResult.data);
                        else
                            mChargeView.showError(recordDetailBeanResult.code,recordDetailBeanResult.msg);
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }

    /**获取账单调整明细
     * @param adjustId
     */

        public void getAdjustDetail(Integer adjustId) {
            // The model returns a list of adjustment lines for one adjustId. No loading indicator
            // is shown for this request.
            Subscription subscription = mChargeModle.getAdjustDetail(adjustId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Result<List<AdjectDetailBean>>>() {
                        @Override
                        public void onCompleted() {

                        }
                        @Override
                        public void onError(Throwable e) {

                        }
                        @Override
                        public void onNext(Result<List<AdjectDetailBean>> adjectDetailBeanResult) {
                            // The whole list, possibly empty, goes to showAdjustDetailBean when
                            // the code matches.
                            if(adjectDetailBeanResult.code.equals("111111"))
                                mChargeView.showAdjustDetailBean(adjectDetailBeanResult.data);
                            else
                                mChargeView.showError(adjectDetailBeanResult.code,adjectDetailBeanResult.msg);
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }

    /**获取关联记录详情
     * @param zoneId
     * @param chargeObjectValue
     */
    public void getChargeRefundType(Integer zoneId, String chargeObjectValue) {
        // zoneId and chargeObjectValue go to the model unchanged. The reply is a list of
        // ChargeTypeObject.
        Subscription subscription = mChargeModle.getChargeRefundType(zoneId,chargeObjectValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<ChargeTypeObject>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Result<List<ChargeTypeObject>> listResult) {
                        Log.d(TAG,"chargeType:"+new Gson().toJson(listResult));
                        if(listResult.code.equals("111111"))
                            mChargeView.showChargeType(listResult.data);
                        else
                            mChargeView.showError(listResult.code,listResult.msg);
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }

    /**获取关联记录对象
     * @param zoneId
     * @param chargeObjectType
     */
    public void getChargeRefundObject(Integer zoneId, String chargeObjectType) {
        // The Result is raw here, so data has no declared type. It is turned into a map below.
        Subscription subscription = mChargeModle.getChargeRefundObject(zoneId,chargeObjectType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Result result) {
                        Log.d(TAG,"chargeObject:" +new Gson().toJson(result));
                        if(result.code.equals("111111")){
                            // The untyped data is serialised back to JSON so Gson can parse it
                            // again as a Map. For example, data {"7":"Room 7"} becomes a map with
                            // key "7" and value "Room 7".
                            String json = new Gson().toJson(result.data);
                            Map<String, String> map = Maps.newHashMap();
                            // The map parsed by Gson replaces the HashMap created on the line
                            // above.
                            map = new Gson().fromJson(json, Map.class);
                            Log.i(TAG,"map:"+map.toString());
                            // The parsed map is handed to the view's getChargeObjects method.
                            mChargeView.getChargeObjects(map);
                        }else{
                            mChargeView.showError(result.code,result.msg);
                        }
                        // Runs after either branch. Together with the log at the top of onNext,
                        // each response is logged twice.
                        Log.d(TAG,"mapresult:"+new Gson().toJson(result));
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }

    /**获取支付方式分类
     * @param zoneId
     */
    public void getPayWay(Integer zoneId) {
        // Loads the payment-way categories of a zone as PayWayBean items.
        Subscription subscription = mChargeModle.getPayWay(zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<PayWayBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Result<List<PayWayBean>> listResult) {
                        Log.d(TAG,"payway:" + new Gson().toJson(listResult));
                        if(listResult.code.equals("111111")){
                            // A matching code passes the list to showPayWayList.
                            mChargeView.showPayWayList(listResult.data);
                        }else{
                            mChargeView.showError(listResult.code,listResult.msg);
                        }
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }

    /**获取收费设置的收费项目
     * @param zoneId
     */
    public void getSubjectZone(Integer zoneId) {
        // Fetches the charge subjects configured for the zone.
        Subscription subscription = mChargeModle.getSubjectZone(zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<SubjectByZoneBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Result<List<SubjectByZoneBean>> listResult) {
                        // A matching code sends the subject list to showSubjects. Any other code
                        // goes to showError.
                        if(listResult.code.equals("111111"))
                            mChargeView.showSubjects(listResult.data);
                        else
                            mChargeView.showError(listResult.code,listResult.msg);
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }

    /**根据搜索ids获取对象信息
     * @param zoneId
     * @param searchIds
     * @param searchType
     */
    public void getSearch(Integer zoneId, String searchIds, String searchType) {
        // searchIds and searchType go to the model unchanged, as single Strings.
        Subscription subscription = mChargeModle.getSearch(zoneId,searchIds,searchType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<SearchChargeObject>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Result<List<SearchChargeObject>> listResult) {
                        // The matched objects go to showSearchTypeList. Other codes go to
                        // showError.
                        if(listResult.code.equals("111111")){
                            mChargeView.showSearchTypeList(listResult.data);
                        }else{
                            mChargeView.showError(listResult.code,listResult.msg);
                        }
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }
    /**
     * Loads the search categories of a zone. The reply reuses PayWayBean as its element type and
     * goes to showSearchType, not showPayWayList.
     */
    public void getSearchType(Integer zoneId) {
        Subscription subscription = mChargeModle.getSearchType(zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<PayWayBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Result<List<PayWayBean>> listResult) {
                        Log.d(TAG,"listResult:"+new Gson().toJson(listResult));
                        if(listResult.code.equals("111111"))
                            mChargeView.showSearchType(listResult.data);
                        else
                            mChargeView.showError(listResult.code,listResult.msg);
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }


    @Override
    public void onDestroy() {
        // The guard makes repeated onDestroy calls harmless. After this, no callback in this class
        // reaches the view.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}
