/*
 * Launch screen. If the launch only brought an existing task to the front, it closes at once.
 * Otherwise it shows the agreement dialog until the user accepts it once, and that acceptance is
 * stored in shared preferences. Once accepted, it starts the app and goes to the main or login
 * screen after a short delay.
 */
package com.quadevio.guanjiaxiaomei.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.ui.comm.LoginActivity;
import com.quadevio.guanjiaxiaomei.ui.web.WebViewActivity;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.SharedPrefsUtil;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.dialog.AgreementDialog;

public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With this flag an existing task was only brought forward. Finishing here returns the
		// user to where they were instead of starting the app again.
		if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
			finish();
		}else {
			boolean isYinsiAgreed = SharedPrefsUtil.getValue(this, "isYinsiAgreed", false);
			if (!isYinsiAgreed) {
				AgreementDialog agreementDialog = new AgreementDialog(this).setLayoutParams();
				agreementDialog.setOnAgreementChickListener(new AgreementDialog.OnAgreementChickListener() {
					@Override
					public void onCancle() {
						SplashActivity.this.finish();
					}

					@Override
					public void onConfirm() {
						// The flag is saved first so the dialog is skipped on later launches. Both
						// start calls then follow, in the same order as the already-agreed branch.
						SharedPrefsUtil.putValue(SplashActivity.this, "isYinsiAgreed", true);
						App.getApp().doStart();
						doStart();
					}

					@Override
					public void onAgreement() {
						WebViewActivity.navTo(SplashActivity.this, "http://h5.example/html/html?h5Id=1788", "服务协议");
					}

					@Override
					public void onPrivary() {
						WebViewActivity.navTo(SplashActivity.this, "http://h5.example/html/html?h5Id=1785", "隐私政策");
					}
				});
				// The dialog cannot be dismissed with back or an outside tap, so only its cancel
				// or confirm choices close it.
				agreementDialog.setCancelable(false);
				agreementDialog.show();
			} else {
				App.getApp().doStart();
				doStart();
			}
		}
	}

	private void doStart() {
		// 定义全屏参数
		int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// 设置当前Window
		Window myWindow = this.getWindow();
		// A window feature can only be requested before the decor view exists. Requesting it
		// afterwards throws, so the request is skipped once the decor view has been created.
		if (myWindow.peekDecorView() == null) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		myWindow.setFlags(flag, flag);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				//如果已经登录
				if (LoginUtils.getInstance().getUserId() > 0) {
					MainActivity.navTo(SplashActivity.this);
				} else {
					LoginActivity.navTo(SplashActivity.this);
				}
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				finish();
			}
		}, 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMUtils.onPause(this, getLocalClassName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMUtils.onResume(this, getLocalClassName());
	}
}
