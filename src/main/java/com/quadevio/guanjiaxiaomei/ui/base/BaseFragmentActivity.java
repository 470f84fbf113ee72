/*
 * Swipe-back activity base that registers itself with the app-wide activity manager on create and
 * removes itself on destroy. It drops any touch-down arriving within 300 ms of the last accepted
 * one, wires the shared header layout (back button, title, right image), and unsubscribes every
 * RxBus subscription added through addRxBus when destroyed. onResume and onPause pass the local
 * class name to the analytics helper.
 */
package com.quadevio.guanjiaxiaomei.ui.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.other.AppManager;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import rx.Subscription;

/**
 * Activity基类
 *
 */
public class BaseFragmentActivity extends SwipeBackActivity {
	protected long lastRefreshTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setStatusBar(this);
		AppManager.getAppManager().addActivity(this);
	}

	/*
	 * 双击的事件拦截
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is filtered; returning true swallows the down event, so child views
		// never see that gesture start.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (isFastDoubleClick()) {
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private long lastClickTime = 0;

	//双击时间
	private boolean isFastDoubleClick() {
		// lastClickTime moves only on accepted taps: with taps at 0, 200 and 400 ms, the 200 ms
		// tap is dropped (200 <= 300) and the 400 ms tap passes because it is measured from 0, not
		// from 200.
		long time = System.currentTimeMillis();
		long d = time - lastClickTime;
		if (d <= 300) {
			// 设置双击间隔
			return true;
		} else {
			lastClickTime = time;
		}
		return false;
	}


	/**
	 * 点击左上角返回按钮时关闭页面
	 */

	protected void setLeftBack() {
		// Requires the content view to contain R.id.header_left, so call it after setContentView
		// or findViewById returns null.
		findViewById(R.id.header_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finishAnim();
					}
				});
	}

	public void finishAnim() {
		finish();
		overridePendingTransition(R.anim.in_from_left,
				R.anim.out_to_right);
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
	protected void onDestroy() {
		// Leaving the manager first keeps it from holding this activity after destruction; the
		// RxBus subscriptions are then unsubscribed before the superclass runs.
		AppManager.getAppManager().removeActivity(this);
		//退出确定退订RxBus事件所有订阅(即使内部已写退订)
		for (int i = 0; i < mSubscriptions.size(); i++) {
			Subscription sub = mSubscriptions.get(i);
			if (!sub.isUnsubscribed()) {
				sub.unsubscribe();
			}
		}
		super.onDestroy();
	}

	public void startAnim() {
		overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMUtils.onPause(this, this.getLocalClassName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMUtils.onResume(this, this.getLocalClassName());
	}

	/**
	 * Like setRightImg, this assumes the layout includes the shared header views.
	 */
	protected void setTitle(String title) {
		TextView header_title = (TextView) findViewById(R.id.header_title);
		header_title.setText(title);
	}

	protected void setRightImg(int rightImgId, View.OnClickListener click) {
		ImageView header_right = (ImageView) findViewById(R.id.header_right_img);
		// Forces the image visible before setting its icon and click handler.
		header_right.setVisibility(View.VISIBLE);
		header_right.setImageResource(rightImgId);
		header_right.setOnClickListener(click);
	}

	@Override
	public void onBackPressed() {
		// Back finishes without the custom exit animation that finishAnim applies.
		finish();
	}
}
