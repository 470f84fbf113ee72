/*
 * Checks the server for a newer app version and drives the upgrade UI around DownloadService.
 * checkUpdate fetches update info through VolleyManager and, when the server's versionCode is
 * higher than the installed one, shows a notice dialog. Its update button stores the URL and file
 * name in AppConfig, starts and binds DownloadService, and shows a progress dialog. On connection
 * the binder gets a callback and is started; integer results move the progress bar and, through
 * MyHandler, the percentage text, while "dismiss" closes the download dialog. A single lazily
 * created instance holds the Context and views until removeUpgrade clears them.
 */
package com.quadevio.guanjiaxiaomei.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.util.AppConfig;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * app 升级通知
 * 
 */

public class UpgradeManager {

	public static UpgradeManager upgradeManager;
	private String downUrl;
	private Context mContext;
	private boolean showToast;
	private int enforce;
	private String content;
	private String filename;
	private int mProgress = 0;
	private ProgressBar mProgressBar;
	/**
	 * Static so the static MyHandler can dismiss it without a reference to the instance.
	 */
	private static Dialog mDownloadDialog;
	private DownloadService.DownloadBinder binder;
	private boolean isBinded;
	private TextView tv_progress;
	private MyHandler handler = new MyHandler(this);

	private static class MyHandler extends Handler {
		WeakReference<UpgradeManager> mActivity;

		MyHandler(UpgradeManager activity) {
			mActivity = new WeakReference<UpgradeManager>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			UpgradeManager the= mActivity.get();
			switch (msg.what) {

				case 0:
					if (mDownloadDialog != null) {
						mDownloadDialog.dismiss();
					}
					break;
				case 2:
					the.tv_progress.setText("当前进度 > " + the.mProgress + "%");
					break;
				default:
					break;
			}
		}
	}



	/**
	 * DownloadService passes either an Integer percentage or the string "dismiss".
	 */
	public interface ICallbackResult {
		void OnBackResult(Object result);
	}

	private UpgradeManager() {

	}

	public static UpgradeManager getInstance() {
		if (upgradeManager == null) {
			upgradeManager = new UpgradeManager();
		}
		return upgradeManager;
	}

	/**
	 * 检查app是否有版本更新
	 *
	 */
	public void checkUpdate(Context cxt, boolean showToast) {
		// The Context must be an Activity, because showNoticeDialog casts it to check isFinishing.
		this.mContext = cxt;
		this.showToast = showToast;
		VolleyManager.RequestGet(StringUtils.url("home/appToUpdateInfo.do"),
				"get_app_is_update", new VolleyInterface(mContext) {
					@Override
					public void onMyError(VolleyError error) {
						L.e(error.getMessage());
					}

					@Override
					public void onMySuccess(String result) {
						try {
							JSONObject obj = new JSONObject(result);
							if (StringUtils.isResponseOK(obj.optString("code"))) {
								// The data object must hold v, url, desc and enforce; a missing
								// one makes getString or getInt throw, and the catch below only
								// logs it, so no dialog appears.
								JSONObject data = obj.optJSONObject("data");
								String version = data.getString("v");
								// For example, v "2.1" gives "guanjiatianluo_v2.1.apk".
								filename = "guanjiatianluo_v" + version + ".apk";
								downUrl = data.getString("url");
								content = data.getString("desc");
								enforce = data.getInt("enforce");
								// optInt gives 0 when versionCode is missing, which is not above
								// any positive installed version code.
								if (isUpdate(data.optInt("versionCode"))) {
									showNoticeDialog();
								} else {
									if(UpgradeManager.this.showToast){
										T.showShort(mContext.getString(R.string.soft_update_no));
									}
								}
							} else {
								L.e("update error", obj.optString("msg"));
							}
						} catch (Exception e) {
							L.e(e.toString());
						}
					}
				});
	}

	/**
	 * Strictly greater: with installed version code 12, server 13 returns true and server 12
	 * returns false.
	 */
	public boolean isUpdate(int versionCode) {
		int ServerVersion = versionCode;
		if (AppConfig.getInstance().getVersionCode() < ServerVersion) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 弹出对话框通知用户更新
	 */
	public void showNoticeDialog() {
		// 构造对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.message_dialog);
		builder.setTitle(R.string.soft_update_title);
		if (StringUtils.isNotEmpty(content))
			builder.setMessage(content);
		else
			builder.setMessage(R.string.soft_update_info);
		
		// 更新
		builder.setPositiveButton(R.string.soft_update_updatebtn,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 显示下载对话框
						dialog.dismiss();

						// A null type leaves DownloadService's feedback flag as it is, so progress
						// is reported.
						startDownload(downUrl, filename,null);
						showDownloadDialog(mContext);
					}
				});
		// With any enforce value other than 0, the update button is the only way out, because the
		// dialog is also made non-cancelable below.
		if(enforce==0){//强制更新模式不显示这个按钮
			builder.setNegativeButton(R.string.soft_update_later,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 稍后更新
							dialog.dismiss();
						}
					});
		}

		Dialog noticeDialog = builder.create();
		// 点击其他地方不消失处理
		noticeDialog.setCancelable(false);
		noticeDialog.setCanceledOnTouchOutside(false);
		// Skips showing the dialog on an Activity that is finishing.
		if (!((Activity) mContext).isFinishing()) {
			noticeDialog.show();
		}
	}

	/**
	 * 开始下载服务service
	 * 
	 */
	private void startDownload(String downloadUrl, String filename,String type) {
		// These fields must be set before startService, because DownloadService reads the URL in
		// onCreate and the file name in its worker.
		AppConfig.apkDownloadUrl = downloadUrl;
		AppConfig.apkName = filename;
		AppConfig.isDownload = true;
		Intent it = new Intent(mContext, DownloadService.class);
		// Only the type "force" turns feedback off.
		if(StringUtils.isNotEmpty(type)&&"force".equals(type)){
			DownloadService.setNeedFeedBack(false);
		}
		mContext.startService(it);
		// Starting the service first keeps it running after unbind; the bind delivers the binder
		// to conn, whose onServiceConnected begins the download.
		mContext.bindService(it, conn, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Binds with the same connection without starting the service; when onServiceConnected runs,
	 * it calls start, which does nothing while a download thread is still alive.
	 */
	public void reBind() {
		Intent it = new Intent(mContext, DownloadService.class);
		mContext.bindService(it, conn, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 显示下载对话框
	 */
	public void showDownloadDialog(Context cxt) {
		// The stored Context is replaced so the dialog belongs to the caller's window.
		this.mContext=cxt;
		reBind();
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.message_dialog);
		builder.setTitle(R.string.soft_updating);
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.download_update, null);
		tv_progress = (TextView) v.findViewById(R.id.currentPos);
		mProgressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		// Any earlier dialog is dismissed before the static reference is overwritten.
		if (mDownloadDialog != null) {
			mDownloadDialog.dismiss();
		}
		mDownloadDialog = builder.create();
		// 点击其他地方不消失处理
		mDownloadDialog.setCancelable(false);
		mDownloadDialog.setCanceledOnTouchOutside(false);
		if (!mDownloadDialog.isShowing()&&
				!((Activity) mContext).isFinishing()) {
			mDownloadDialog.show();
		}

	}

	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			isBinded = false;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast works because DownloadService returns its DownloadBinder from onBind.
			binder = (DownloadService.DownloadBinder) service;
			isBinded = true;
			binder.addCallback(new ICallbackResult() {
				@Override
				public void OnBackResult(Object result) {
					if ("dismiss".equals(result)) {
						handler.sendEmptyMessage(0);
					} else {
						// Any result other than "dismiss" is treated as an Integer percentage.
						mProgress = (Integer) result;
						// Progress results are dropped until showDownloadDialog has inflated the
						// bar.
						if (mProgressBar != null) {
							mProgressBar.setProgress(mProgress);
							handler.sendEmptyMessage(2);
						}
					}
				}
			});

			binder.start();
		}
	};

	public void unBind() {
		if (mContext != null) {
			// isBinded is only true after onServiceConnected, so unbind is skipped if the
			// connection never came up.
			if (isBinded) {
				mContext.unbindService(conn);
			}
		}
	}
	public void removeUpgrade(){
		if(upgradeManager!=null){
			// Clearing the static instance makes the next getInstance create a new manager.
			upgradeManager=null;
		}
		if(mDownloadDialog!=null){
			mDownloadDialog.dismiss();
			mDownloadDialog=null;
		}

		mProgressBar=null;
		mContext=null;
	}
}
