/*
 * Fragment base for list screens, offering a progress dialog built on demand, transition
 * animations, RxBus subscription cleanup, and analytics page start and end calls keyed by the host
 * activity's local class name. isRequesting starts true and is left for subclasses to update.
 */
package com.quadevio.guanjiaxiaomei.ui.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.leak.LeakcanaryHelper;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class BaseListFragment extends Fragment {
	protected ProgressDialog progressDialog;
	/**
	 * 数据是否正在加载
	 */
	protected boolean isRequesting = true;
	protected long lastRefreshTime;

	/**
	 * Builds the dialog once with the default progress text; dismiss and setFailed do nothing
	 * until this has run.
	 */
	protected void initProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getString(R.string.progress));
		}
	}

	public void finishAnim() {
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.in_from_left,
				R.anim.out_to_right);
	}

	public void startAnim() {
		getActivity().overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	protected void dismiss() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	protected void setFailed() {
		// isAdded guards getString, which needs the fragment attached to an activity.
		if (progressDialog != null && isAdded()) {
			progressDialog.setMessage(getString(R.string.progress_fail));
			progressDialog.setCanceledOnTouchOutside(true);
		}
	}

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
			if (!sub.isUnsubscribed()) {
				sub.unsubscribe();
			}
		}

		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page start here pairs with the end in onPause, and both need the fragment attached
		// so that getActivity is non-null.
		UMUtils.start(getActivity().getLocalClassName());
	}

	@Override
	public void onPause() {
		super.onPause();
		UMUtils.end(getActivity().getLocalClassName());
	}


}
