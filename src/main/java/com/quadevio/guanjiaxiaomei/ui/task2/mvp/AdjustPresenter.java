/*
 * Serves a CompAdjustView with two lookups: a phone record by house id through an RxJava request,
 * and a complaint detail fetched with Volley and parsed from JSON. The RxJava request does its
 * work on the io thread and delivers on the main thread. It shows loading on subscribe, hides it
 * on termination, and is tracked in a CompositeSubscription that onDestroy cancels. The Volley
 * request is not added to that composite, so onDestroy here does not stop it.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.mvp;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.base.MobileVO;
import com.quadevio.guanjiaxiaomei.data.model.BaseModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.view.CompAdjustView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AdjustPresenter implements IPresenter {

    private CompAdjustView mAdjustView;
    private BaseModel mBaseModel;
    private CompositeSubscription mSubscriptions;

    public AdjustPresenter(CompAdjustView adjustView) {
        this.mAdjustView = adjustView;
        mSubscriptions = new CompositeSubscription();
        this.mBaseModel = new BaseModel();
    }

    public void getMobileByHouseId(int houseId) {

        Subscription subscription = mBaseModel.getMobileByHouseId(houseId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                        if (mAdjustView != null) {
                            mAdjustView.showLoading();
                        }

                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {

                        if (mAdjustView != null) {
                            mAdjustView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<MobileVO>() {
                    @Override
                    public void onCompleted() {
                        if (mAdjustView != null) {
                            mAdjustView.hideLoading();

                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                        ErrorHandler.handleError(mAdjustView, throwable);

                    }

                    @Override
                    public void onNext(MobileVO mobileVO) {

                        mAdjustView.getMobileByHouseId(mobileVO);

                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }
    }

    /**
     * Shows loading at once on the calling thread, then requests the appraisal detail with orderId
     * as the appraisalId query value, under the request tag get_complaint_detail.
     */
    public void getComplaintDetail(Activity act, long orderId) {
        mAdjustView.showLoading();
        String url = "appraisal/appraisalDetail.do?appraisalId=" + orderId;

        VolleyManager.RequestGet(StringUtils.url(url), "get_complaint_detail", new VolleyInterface(act) {
            @Override
            public void onMySuccess(String result) {
                try {

                    // Loading is hidden before parsing starts, so the indicator clears even when
                    // parsing throws and the catch branch reports the error.
                    mAdjustView.hideLoading();
                    JSONObject resObject = new JSONObject(result);
                    String code = resObject.optString("code");

                    if (StringUtils.isResponseOK(code)) {

                        // A missing data or appraisal object makes the following calls throw
                        // NullPointerException. The catch below turns that into showError with the
                        // exception text.
                        JSONObject dataObj = resObject.optJSONObject("data");
                        StringBuilder cSbid = new StringBuilder();
                        StringBuilder cSb = new StringBuilder();
                        StringBuilder nSbid = new StringBuilder();
                        StringBuilder nSb = new StringBuilder();


                        String oHouseInfoName = dataObj.optString("ownerHouseInfoFullName");
                        // optInt yields 0 when ownerHouseInfoId is absent or not numeric, and the
                        // view then receives 0 as the house id.
                        int oHouseInfoId = dataObj.optInt("ownerHouseInfoId");


                        JSONObject appInfo = dataObj.optJSONObject("appraisal");
                        JSONArray departments = appInfo.optJSONArray("departments");
                        String date = appInfo.optString("date");
                        String location = appInfo.optString("location");

                        // Builds four parallel comma-separated lists with one entry per
                        // department, so position i in each list refers to the same department.
                        // Ids of 0 or less become empty entries to keep the positions aligned. For
                        // departments with categoryId 3 and 5 and id 0 and 9, the id strings are
                        // 3,5, and ,9, with their trailing separator.
                        if (departments != null && departments.length() > 0) {
                            int s = departments.length();
                            for (int i = 0; i < s; i++) {
                                // The cast throws ClassCastException for any element that is not
                                // an object, including JSON null, and the catch branch reports it.
                                JSONObject tempObj = (JSONObject) departments.opt(i);
                                int cat_id = tempObj.optInt("categoryId");
                                int name_id = tempObj.optInt("id");

                                cSbid.append(cat_id > 0 ? cat_id : "").append(",");
                                cSb.append(tempObj.optString("categoryName")).append(",");
                                nSbid.append(name_id > 0 ? name_id : "").append(",");
                                nSb.append(tempObj.optString("userName")).append(",");

                            }
                        }

                        String jCatId = cSbid.toString();
                        String jCat = cSb.toString();
                        String jNameId = nSbid.toString();
                        String jName = nSb.toString();

                        // With an empty departments array, all four strings are empty. The
                        // arguments go in this order: category ids, category names, user ids, user
                        // names, date, house id, location, house name.
                        mAdjustView.getCompDetail(StringUtils.subLastChar(jCatId, ","),
                                StringUtils.subLastChar(jCat, ","),
                                StringUtils.subLastChar(jNameId, ","),
                                StringUtils.subLastChar(jName, ","), date, oHouseInfoId, location, oHouseInfoName);


                    } else {
                        // A non-OK code shows the server's msg field, or an empty string when that
                        // field is absent.
                        String msg = resObject.optString("msg");

                        mAdjustView.showError("", msg);

                    }

                } catch (Exception e) {
                    L.e(e.toString());
                    mAdjustView.showError("", e.toString());
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                L.e(error.toString());

                // Network failures show the fixed connection message from MyError; the Volley
                // error text is only logged.
                mAdjustView.showError("", MyError.CONNECT_EXCEPTION.msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}
