/*
 * Abstract fragment base that gives subclasses a shared wait dialog, activity transition
 * animations and teardown of RxBus subscriptions. reShowWait and dismiss share the canShow flag,
 * so a dismiss that runs before the posted show keeps the dialog hidden. Subscriptions registered
 * through addRxBus are unsubscribed in onDestroy, after the fragment is handed to the leak
 * watcher.
 */
package com.quadevio.guanjiaxiaomei.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.leak.LeakcanaryHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Fragment基类
 *
 */
public abstract class BaseFragment extends Fragment {
	/**
	 * Built lazily by the first reShowWait and reused by later calls; dismiss and setFailed do
	 * nothing while it is still null.
	 */
	public ProgressDialog progressDialog;
	protected long lastRefreshTime;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Finishes the host activity and then overrides its exit transition; getActivity() must be
	 * non-null, so call this only while the fragment is attached.
	 */
	public void finishAnim() {
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.in_from_left,
				R.anim.out_to_right);
	}

	public void startAnim() {
		getActivity().overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	private boolean canShow = true;
	private Handler handler = new Handler();

	public void reShowWait(Activity activity) {
		canShow = true;
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
		}
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("请稍后");
		// The show is queued on the handler rather than run at once, and the canShow check inside
		// lets a dismiss that runs first cancel it.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (canShow) {
					progressDialog.show();
				}
			}
		});

	}

	protected abstract void setTitle(String title, String title2);

	/**
	 * 保存RxBus的Subscription, 以供退出时取消订阅
	 */
	private List<Subscription> mSubscriptions = new ArrayList<>();

	/**
	 * 添加订阅
	 * @param rxBusSubscription
	 */
	protected void addRxBus(Subscription rxBusSubscription) {
		mSubscriptions.add(rxBusSubscription);
	}

	@Override
	public void onDestroy() {
		//监测内存泄漏
		LeakcanaryHelper.getInstance().watch(this);

		//退出确定退订RxBus事件所有订阅(即使内部已写退订)
		for (int i = 0; i < mSubscriptions.size(); i++) {
			Subscription sub = mSubscriptions.get(i);
			// Subscriptions already ended elsewhere are skipped, so each one is unsubscribed at
			// most once here.
			if (!sub.isUnsubscribed()) {
				sub.unsubscribe();
			}
		}

		super.onDestroy();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void dismiss() {
		// Clearing canShow before the dismiss also stops a show still queued by reShowWait.
		canShow = false;
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Changes only the text and lets an outside touch cancel the dialog; it has no effect if no
	 * dialog was ever created.
	 */
	public void setFailed(String text) {
		if (progressDialog!=null) {
			progressDialog.setMessage(text);
			progressDialog.setCanceledOnTouchOutside(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
