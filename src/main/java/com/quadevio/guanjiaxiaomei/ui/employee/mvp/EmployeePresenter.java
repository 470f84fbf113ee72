/*
 * Loads the employee list for a zone and hands it to an EmployeeView, showing the loading
 * indicator while the request runs. getEmployeeList runs the model's observable on the IO
 * scheduler and delivers results on the main thread. Each request's Subscription goes into one
 * CompositeSubscription, and onDestroy unsubscribes them all at once.
 */
package com.quadevio.guanjiaxiaomei.ui.employee.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.EmployeeVO;
import com.quadevio.guanjiaxiaomei.data.model.EmployeeModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EmployeePresenter implements IPresenter {

	private EmployeeView        mEmployeeView;
	private EmployeeModel       mEmployeeModle;

	private CompositeSubscription mSubscriptions;

	public EmployeePresenter(EmployeeView employeeView) {
		mEmployeeView  = employeeView;
		mSubscriptions = new CompositeSubscription();

		mEmployeeModle = new EmployeeModel();
	}

	public void getEmployeeList(int zoneId){

	 	final Subscription sb = mEmployeeModle.getEmployeeList(zoneId)
							  .subscribeOn(Schedulers.io())
							  .observeOn(AndroidSchedulers.mainThread())
							  .doOnSubscribe(new Action0() {
								 @Override
								 public void call() {
									 if (mEmployeeView != null) mEmployeeView.showLoading();
								 }
							 })
							 .doOnTerminate(new Action0() {
								 @Override
								 public void call() {
									 if (mEmployeeView != null) mEmployeeView.hideLoading();
								 }
							 })
							 .subscribe(new Subscriber<EmployeeVO>() {
								@Override
								public void onCompleted() {

								}

								 @Override
								 public void onError(Throwable e) {
									 ErrorHandler.handleError(mEmployeeView, e);
								 }

								 @Override
								 public void onNext(EmployeeVO employeeVO) {
									 mEmployeeView.getEmployeeList(employeeVO);
								 }
							 });

		if (mSubscriptions != null) mSubscriptions.add(sb);
	}

	@Override
	public void onDestroy() {
		if (mSubscriptions !=null && !mSubscriptions.isUnsubscribed()) mSubscriptions.unsubscribe();
	}
}
