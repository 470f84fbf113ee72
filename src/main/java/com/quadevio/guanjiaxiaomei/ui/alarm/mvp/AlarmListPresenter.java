/*
 * Fetches the alarm menu list from AlarmModel and passes it to an AlarmListView. getAramList
 * subscribes on the io scheduler and delivers on the main thread, showing loading when subscribed
 * and hiding it when the stream ends. Each subscription goes into a shared CompositeSubscription,
 * and onDestroy unsubscribes it to stop pending deliveries to the view.
 */
package com.quadevio.guanjiaxiaomei.ui.alarm.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.model.AlarmModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.alarm.mvp.view.AlarmListView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AlarmListPresenter implements IPresenter{

	private CompositeSubscription mSubscriptions;
	private AlarmModel mAlarmModle;
	
	private AlarmListView mAlarmView;
	
	public AlarmListPresenter(AlarmListView alarmView)
	{
		this.mAlarmView = alarmView;
		mSubscriptions = new CompositeSubscription();
		mAlarmModle = new AlarmModel();
	}
	
	public void getAramList()
	{
		// doOnTerminate fires on both completion and error, so the loading indicator is hidden
		// even when the request fails. Errors go to ErrorHandler together with the view.
		Subscription subscription = mAlarmModle.getAlarmList().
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
				.subscribe(new Subscriber<ArrayList<MenuVO>>() {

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
					public void onNext(ArrayList<MenuVO> alarmVOs) {
						mAlarmView.getAlarmList(alarmVOs);
					}

				});
		mSubscriptions.add(subscription);
	}
	
	/**
	 * Once the composite is unsubscribed, any subscription that getAramList adds afterwards is
	 * unsubscribed immediately, so the presenter cannot be reused after this call.
	 */
	@Override
	public void onDestroy() {
		if(mSubscriptions != null && !mSubscriptions.isUnsubscribed()){
			mSubscriptions.unsubscribe();
		}
	}

}
