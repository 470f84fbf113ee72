/*
 * Each public method turns one ChargeBillDataSource call into a request through the shared request
 * helper. That helper runs it on the io scheduler, returns it on the main thread and unwraps the
 * Result envelope. A small Action1 then forwards the data to one view method. Every request lives
 * in one CompositeSubscription, so onDestroy cancels all of them together. getAllInfo is the one
 * method that starts two requests, and their answers may arrive in either order.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp;

import android.view.View;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.adjust.AdjustBillBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.BillByPayCostRuleObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.CanSelectTimeBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SearchChargeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SubjectByZoneBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.repositry.ChargeBillDataSource;
import com.quadevio.guanjiaxiaomei.ui.brake.model.TemporaryParkByChargeBean;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeBillView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the add-charge and bill-by-rule screens: subjects, charge objects, day spans,
 * amounts and the bills an adjustment can take. Each answer goes to the matching ChargeBillView
 * callback; a refused answer goes to showError with the server's code and message.
 */
public class ChargeBillPresenter implements IPresenter {
    private ChargeBillView mView;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * The data source singleton is fetched once, when the presenter is built, and used by every
     * request.
     */
    private ChargeBillDataSource mDataSource = ChargeBillDataSource.getInstance();

    public ChargeBillPresenter(ChargeBillView view) {
        this.mView = view;
    }

    /**
     * This is the generic path for every request, where T is the type inside the Result. onData
     * gets result.data only after the code is accepted. A thrown error goes to ErrorHandler
     * instead, so onData is not called for it.
     */
    private <T> void request(Observable<Result<T>> observable, final Action1<T> onData) {
        mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<T>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mView, e);
                    }

                    @Override
                    public void onNext(Result<T> result) {
                        if (StringUtils.isResponseOK(result.code)) {
                            // result.data is passed as is, so onData gets null when an accepted
                            // answer carries no data. The callbacks of getDaySpan, getChargeRemark
                            // and getAmountRemind check for that case.
                            onData.call(result.data);
                        } else {
                            mView.showError(result.code, result.msg);
                        }
                    }
                }));
    }

    /** 缴费科目 */
    public void getSubjectZone(Integer zoneId) {
        request(mDataSource.getSubjectZone(zoneId), new Action1<List<SubjectByZoneBean>>() {
            @Override
            public void call(List<SubjectByZoneBean> beans) {
                mView.showSubjects(beans);
            }
        });
    }

    /** 缴费对象类型, for the logged-in zone */
    public void getChargeType() {
        request(mDataSource.getChargeType(LoginUtils.getInstance().getZoneId()), new Action1<List<ChargeTypeObject>>() {
            @Override
            public void call(List<ChargeTypeObject> types) {
                mView.showChargeTypeList(types);
            }
        });
    }

    /** The nested map of objects of one type (building, unit, house ...). */
    @SuppressWarnings("unchecked")
    public void getChargeObject(Integer zoneId, String chargeObjectType) {
        // The raw cast fits getChargeObject's observable into request with T as Object. The answer
        // therefore reaches showChargeObjects as an unchecked Map, and its contents are not
        // checked here.
        request((Observable) mDataSource.getChargeObject(zoneId, chargeObjectType), new Action1<Object>() {
            @Override
            public void call(Object map) {
                mView.showChargeObjects((Map) map);
            }
        });
    }

    public void getSearch(Integer zoneId, String q, String chargeObjectType) {
        request(mDataSource.getSearch(zoneId, q, chargeObjectType), new Action1<List<SearchChargeObject>>() {
            @Override
            public void call(List<SearchChargeObject> list) {
                mView.showSearchTypeList(list);
            }
        });
    }

    public void getSearchType(Integer zoneId) {
        request(mDataSource.getSearchType(zoneId), new Action1<List<PayWayBean>>() {
            @Override
            public void call(List<PayWayBean> list) {
                mView.showSearchType(list);
            }
        });
    }

    /**
     * The days a subject can be charged for; a subject without a span is charged by a typed
     * amount instead.
     */
    public void getDaySpan(Integer zoneId, Integer subjectId) {
        request(mDataSource.getDaySpan(zoneId, subjectId), new Action1<CanSelectTimeBean>() {
            @Override
            public void call(CanSelectTimeBean bean) {
                // A null span means the subject is charged by a typed amount, so showInput is
                // called instead of showTimeBean.
                if (bean == null) {
                    mView.showInput();
                } else {
                    mView.showTimeBean(bean);
                }
            }
        });
    }

    /** The notes of a subject over a span, and its charge remark. */
    @SuppressWarnings("unchecked")
    public void getAllInfo(final Integer zoneId, final Integer subjectId, final String startDate, final String endDate) {
        // This request and the remark request below start together and run independently.
        // showChargeInfo and showChargeRemark may come in either order, and a refusal of either
        // goes to showError on its own.
        request(mDataSource.getAllInfo(zoneId, subjectId, startDate, endDate), new Action1<List<String>>() {
            @Override
            public void call(List<String> infos) {
                mView.showChargeInfo(infos);
            }
        });
        // This uses the same raw cast as getChargeObject, so the remark arrives as a plain Object.
        request((Observable) mDataSource.getChargeRemark(zoneId, subjectId, startDate, endDate), new Action1<Object>() {
            @Override
            public void call(Object remark) {
                // An accepted answer with no remark leaves the view untouched. Otherwise
                // String.valueOf turns whatever type the remark arrives in into text.
                if (remark != null) {
                    mView.showChargeRemark(String.valueOf(remark));
                }
            }
        });
    }

    /** What an object owes for a subject over a span. */
    @SuppressWarnings("unchecked")
    public void getAmountRemind(Integer zoneId, String estateType, Integer estateId, Integer subjectId,
                                String startDate, String endDate) {
        request((Observable) mDataSource.getAmountRemind(zoneId, estateType, estateId, subjectId, startDate, endDate),
                new Action1<Object>() {
                    @Override
                    public void call(Object remind) {
                        // Unlike the remark, a missing amount is still passed on. It goes as a
                        // real null, not the text "null" that String.valueOf(null) would give, so
                        // the view can tell that no amount came back.
                        mView.showRemindAmount(remind == null ? null : String.valueOf(remind));
                    }
                });
    }

    /** The bills of an object an adjustment can take, leaving out the subjects already chosen. */
    public void getAdjustBills(Integer zoneId, String chargeObjectType, String chargeObjectValue, Integer subjectId,
                               String startDate, String endDate, String selectedSubjectIds, Integer paymentId) {
        // selectedSubjectIds and paymentId go to the data source unchanged. Leaving out the chosen
        // subjects is done by that call, not here.
        request(mDataSource.getAdjustBills(zoneId, chargeObjectType, chargeObjectValue, subjectId, startDate, endDate,
                selectedSubjectIds, paymentId), new Action1<List<AdjustBillBean>>() {
            @Override
            public void call(List<AdjustBillBean> bills) {
                mView.showAdjustMentList(bills);
            }
        });
    }

    /** The temporary parking places of an object, shown over the given view. */
    public void getTemporaryPark(String objectType, String objectValue, final View anchor) {
        // The anchor is captured in the callback and handed back with the list, so the view knows
        // which view to show the places over.
        request(mDataSource.getTemporaryPark(objectType, objectValue), new Action1<List<TemporaryParkByChargeBean>>() {
            @Override
            public void call(List<TemporaryParkByChargeBean> parks) {
                mView.showTemporaryParks(parks, anchor);
            }
        });
    }

    /** The bills of one pay-cost rule of an object. */
    public void getBillDetail(Integer zoneId, Integer payCostRuleId, String estateType, Integer estateId) {
        request(mDataSource.getBillDetail(zoneId, payCostRuleId, estateType, estateId), new Action1<BillByPayCostRuleObject>() {
            @Override
            public void call(BillByPayCostRuleObject object) {
                mView.showBillByPayCostRuleObject(object);
            }
        });
    }

    @Override
    public void onDestroy() {
        // After this, a request started by a later call is unsubscribed as soon as it is added to
        // the composite.
        if (!mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}
