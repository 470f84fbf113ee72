/*
 * Handles four server calls for a patrol screen and reports their results to the PatrolView given
 * at construction. Ending a patrol and temporarily saving one are form POSTs sent through
 * VolleyManager with callbacks. Starting a patrol and loading its detail are Rx streams from
 * PatrolModel: they run on the IO scheduler, deliver on the main thread and toggle the view's
 * loading indicator. Only the Rx subscriptions go into the shared CompositeSubscription, so
 * onDestroy cancels those but not the Volley requests.
 */
package com.quadevio.guanjiaxiaomei.ui.patrol.mvp;

import android.content.Context;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolVO;
import com.quadevio.guanjiaxiaomei.data.model.PatrolModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.patrol.mvp.view.PatrolView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PatrolPresenter implements IPresenter {

    private PatrolModel mPatrolModle;
    /**
     * Holds every Rx request this presenter starts, so onDestroy can cancel them together.
     */
    private CompositeSubscription mSubscriptions;
    private PatrolView mPatrolView;

    public PatrolPresenter(PatrolView patrolView) {
        mPatrolView = patrolView;
        mPatrolModle = new PatrolModel();
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * 结束巡更
     */
    public void patrolEnd(Context c, String json, int taskId, int stepCount){
        // Sends the patrol JSON, the task id and the step count as string form fields. The numbers
        // are turned into text with String.valueOf or string concatenation.
        Map<String, String> params = new HashMap<>(2);
        params.put("jsonParam", json);
        params.put("taskId", String.valueOf(taskId));
        params.put("stepCount", "" + stepCount);
        VolleyManager.RequestPost(
                StringUtils.url("patrol/finishPatrolV2.do"),
                "post_end_patrol",
                params,
                new VolleyInterface(c) {
                    @Override
                    public void onMySuccess(String response) {
                        try{
                            JSONObject obj = new JSONObject(response);
                            // The reply's code and msg are copied as strings and its data as an
                            // int. optInt yields 0 when data is missing or not numeric, so a 0 in
                            // data alone does not tell a real 0 from a missing field.
                            Result<Integer> r = new Result<Integer>();
                            r.code = obj.optString("code");
                            r.msg = obj.optString("msg");
                            r.data = obj.optInt("data");
                            mPatrolView.patrolEndResult(r);
                        }catch (JSONException e){
                            L.e(e.toString());
                            ErrorHandler.handleError(mPatrolView, e);
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // Network errors are logged and passed to ErrorHandler with the view, so
                        // the view learns that ending the patrol failed.
                        L.e(error.toString());
                        ErrorHandler.handleError(mPatrolView, error);
                    }
                });
    }

    /**
     * 开始巡更
     * */
    public void goPatrolling(Integer taskId, Integer zoneId) {
        // doOnError only hands the error text to L.e; onError below is what passes the failure to
        // ErrorHandler. The loading indicator shows when subscribe runs and hides on termination.
        // On success onCompleted hides it a second time, so the view's hideLoading is called
        // twice.
        Subscription sb = mPatrolModle.goPatrolling(taskId, zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        L.e(e.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mPatrolView!=null) mPatrolView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mPatrolView!=null) mPatrolView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<PatrolVO>() {
                    @Override
                    public void onCompleted() {
                        if (mPatrolView!=null){
                            mPatrolView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mPatrolView,e);
                    }

                    @Override
                    public void onNext(PatrolVO patrolVO) {
                        // Each PatrolVO the model emits is passed to the view's getPatrolList.
                        mPatrolView.getPatrolList(patrolVO);
                    }
                });
        // Once onDestroy has unsubscribed the composite, CompositeSubscription unsubscribes
        // anything added later at once. After destruction this presenter's Rx calls therefore
        // never deliver.
        if (mSubscriptions!=null){
            mSubscriptions.add(sb);
        }
    }

    /**
     * 临时保存巡更信息
     */
    public void saveTempPatrol(Context c, String json, int stepCount){
        // Unlike patrolEnd, no task id is sent, and the outcome never reaches the view: a non-OK
        // code, a reply that cannot be parsed and a network error only reach L.e.
        Map<String, String> params = new HashMap<>(1);
        params.put("jsonParam", json);
        params.put("stepCount", "" + stepCount);
        VolleyManager.RequestPost(
                StringUtils.url("patrol/tempSaveV2.do"),
                "save_tmep_patrol",
                params,
                new VolleyInterface(c) {
                    @Override
                    public void onMySuccess(String response) {
                        try{
                            JSONObject obj = new JSONObject(response);
                            String code = obj.optString("code");
                            if (!StringUtils.isResponseOK(code)){
                                L.e("保存临时数据异常");
                            }
                        }catch (JSONException e){
                            L.e(e.toString());
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        L.e(error.toString());
                    }
                });
    }

    /**
     * Uses the same pipeline as goPatrolling, but for one patrol log; the loaded PatrolDetailVO
     * goes to the view's getPatrolDetail.
     */
    public void getPatrolDetail(Integer patrolLogId) {
        Subscription sb = mPatrolModle.getPatrolDetail(patrolLogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        L.e(e.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mPatrolView!=null) mPatrolView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mPatrolView!=null) mPatrolView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<PatrolDetailVO>() {
                    @Override
                    public void onCompleted() {
                        if (mPatrolView!=null){
                            mPatrolView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mPatrolView,e);
                    }

                    @Override
                    public void onNext(PatrolDetailVO patrolDetailVO) {
                        mPatrolView.getPatrolDetail(patrolDetailVO);
                    }
                });
        if (mSubscriptions!=null){
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing the composite stops any pending goPatrolling or getPatrolDetail stream, so
        // their callbacks no longer reach the view. The isUnsubscribed check skips a repeat
        // unsubscribe.
        if (mSubscriptions!=null && !mSubscriptions.isUnsubscribed()){
            mSubscriptions.unsubscribe();
        }
    }
}
