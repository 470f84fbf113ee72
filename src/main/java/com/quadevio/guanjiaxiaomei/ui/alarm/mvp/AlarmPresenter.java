/*
 * Drives the one-key alarm screen. It loads the alarm detail items for an emergency type and a
 * zone, and it sends a dispatch request for a zone. The detail load is an Rx stream from
 * AlarmModel that runs on the io scheduler and is observed on the main thread; loading is shown
 * and hidden around it, and the results go to AlarmView. The dispatch goes through Volley instead
 * and reports success by posting an event on RxBus. onDestroy unsubscribes only the Rx work,
 * because the Volley request is not tracked here.
 */
package com.quadevio.guanjiaxiaomei.ui.alarm.mvp;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.alarm.AlarmItemVO;
import com.quadevio.guanjiaxiaomei.data.model.AlarmModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.alarm.mvp.view.AlarmView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AlarmPresenter implements IPresenter{

	private CompositeSubscription mSubscriptions;
	private AlarmModel mAlarmModle;
	
	private AlarmView mAlarmView;
	
	public AlarmPresenter(AlarmView alarmView)
	{
		this.mAlarmView = alarmView;
		mSubscriptions = new CompositeSubscription();
		mAlarmModle = new AlarmModel();
	}
	
	/**
	 * Both ids pass unchanged to AlarmModel. Each call adds a new subscription to the composite,
	 * so calling again starts a second request instead of cancelling the first.
	 */
	public void getAramDetail(int emergencyTypeId,int zoneId)
	{
		Subscription subscription = mAlarmModle.getAramDetail(emergencyTypeId,zoneId).
				subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(new Action0() {
					
					@Override
					public void call() {
						if (null != mAlarmView) {
							mAlarmView.showLoading();
						}
					}
				})
				.doOnTerminate(new Action0() {
					
					@Override
					public void call() {
						if (null != mAlarmView) {
							mAlarmView.hideLoading();
						}
					}
				})
				.subscribe(new Subscriber<List<AlarmItemVO>>() {

					@Override
					public void onCompleted() {
						if (null != mAlarmView) {
							mAlarmView.hideLoading();
						}
					}

					@Override
					public void onError(Throwable e) {
						ErrorHandler.handleError(mAlarmView, e);
					}

					@Override
					public void onNext(List<AlarmItemVO> alarmVOs) {
						mAlarmView.getAlarmDetail(alarmVOs);
					}

				});
		mSubscriptions.add(subscription);
	}
	
	/**
	 * Posts zoneId and the caller's json string as form parameters to emergency/launch.do, tagged
	 * one_key_dispathc. The response body is parsed as Result<Integer>. An OK code broadcasts the
	 * finish event to RxBus subscribers, and any other code shows r1.msg in a short toast.
	 */
	public void oneKeyDispatch(Context context,int zoneId,String json)
	{
		Map<String, String> params = new HashMap<String, String>(2);
		params.put("zoneId", String.valueOf(zoneId));
		params.put("json", json);
		VolleyManager.RequestPost(StringUtils.url("emergency/launch.do") 
    			, "one_key_dispathc", params, new VolleyInterface(context) {
					
					@Override
					public void onMySuccess(String result) {
						Result<Integer> r1 = GsonUtils.parse(result, new TypeToken<Result<Integer>>() 
								{}.getType());
						if (StringUtils.isResponseOK(r1.code)) {
							RxBus.getDefault().postEvent("rx_bus_finish_alarm_dispatch_success_event");
						} else {
							T.showShort(r1.msg);
						}
					}
					
					@Override
					public void onMyError(VolleyError error) {
						// Network failures are only logged here; VolleyInterface has already shown
						// the user its network error message.
						L.e(error.toString());
					}
				});
	}
	@Override
	public void onDestroy() {
		if(mSubscriptions != null && !mSubscriptions.isUnsubscribed()){
			mSubscriptions.unsubscribe();
		}
	}

}
