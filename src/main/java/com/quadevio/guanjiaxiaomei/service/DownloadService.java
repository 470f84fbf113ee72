/*
 * Downloads an APK in the background and hands it to the system installer, showing progress in a
 * status-bar notification and through an optional UpgradeManager callback. A bound client calls
 * start on DownloadBinder, which runs startDownload on a ThreadUtil thread; that resets canceled
 * and launches mdownApkRunnable on a new Thread. The worker streams the URL taken from
 * AppConfig.apkDownloadUrl into a .tmp file and posts progress messages to MyHandler. When the
 * read is complete, it renames the file and posts message 0, which leads to installApk.
 * AppConfig.isDownload and the static isNeedFeedBack flag are shared with other code.
 */
package com.quadevio.guanjiaxiaomei.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.greendao.DraftDbManager;
import com.quadevio.guanjiaxiaomei.ui.home.MainActivity;
import com.quadevio.guanjiaxiaomei.util.AppConfig;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.ThreadUtil;
import com.quadevio.guanjiaxiaomei.util.other.BroadReceiver;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class DownloadService extends Service {

	/**
	 * One id serves the notify and cancel calls and the broadcast PendingIntent's request code, so
	 * each new notification replaces the old one.
	 */
	private static final int NOTIFY_ID = 0;
	private static String saveFileName;
	private static String savePath;
	/**
	 * Static so setNeedFeedBack can change it before the service exists; when false, start shows
	 * no notification and the worker posts no progress messages or callbacks.
	 */
	private static boolean isNeedFeedBack = true;

	private DownloadBinder binder;
	private String apkUrl;
	private Thread downLoadThread;
	private NotificationManager mNotificationManager;
	private int progress;
	/**
	 * Set by cancel() to stop the read loop, and also set after a full-size download;
	 * startDownload clears it before each run.
	 */
	private boolean canceled;
	private boolean serviceIsDestroy = false;
	private Context mContext = this;
	private MyHandler handler;
	private UpgradeManager.ICallbackResult callback;
	Notification mNotification;

	/**
	 * Last percentage that was posted; a new message goes out only when progress rises by at least
	 * one point.
	 */
	private int lastRate = 0;

	/**
	 * The handler is created in onCreate, so it uses the service's main looper, and notification
	 * updates and installApk run there rather than on the download thread.
	 */
	private static class MyHandler extends Handler {
		WeakReference<DownloadService> mActivity;

		MyHandler(DownloadService activity) {
			mActivity = new WeakReference<DownloadService>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			DownloadService the= mActivity.get();
			switch (msg.what) {
			case 0:// 下载完成
				AppConfig.isDownload = false;
				// Turns feedback back on after a download started with it off, so the next
				// download reports progress again.
				the.isNeedFeedBack = true;
				the.mNotificationManager.cancel(NOTIFY_ID);// 取消通知
				the.installApk();
				break;
			case 1:
				int rate = msg.arg1;
				AppConfig.isDownload = true;
				// Below 100 only the progress views change; at 100, on API 16 and up, the
				// notification is rebuilt as a tappable one that opens MainActivity, and the
				// service stops itself.
				if (rate < 100) {
					RemoteViews contentview = the.mNotification.contentView;
					contentview.setTextViewText(R.id.tv_progress, rate + "%");
					contentview.setProgressBar(R.id.progressbar, 100, rate,
							false);
				} else {
					// 下载完毕后变换通知形式
					if (Build.VERSION.SDK_INT >= 16) {
						Intent intent = new Intent(the.mContext,
								MainActivity.class);
						PendingIntent contentIntent = PendingIntent
								.getActivity(the.mContext, 0, intent,
										PendingIntent.FLAG_UPDATE_CURRENT);
						Notification.Builder builder = new Notification.Builder(
								the.mContext)
								.setContentTitle("下载完成")
								.setContentText("文件已下载完毕")
								.setSmallIcon(R.drawable.logo)
								.setContentIntent(contentIntent);
						the.mNotification = builder.build();

					}
					// Exposed through DownloadBinder.serviceIsDestroy; stopSelf only ends the
					// started state, and the service stays alive while a client is still bound.
					the.serviceIsDestroy = true;
					the.stopSelf();
				}
				// Runs for both branches, so at 100 the finished notification is posted after
				// stopSelf.
				the.mNotificationManager.notify(NOTIFY_ID, the.mNotification);

				break;
			case 2:// 取消通知
				AppConfig.isDownload = false;
				the.mNotificationManager.cancel(NOTIFY_ID);
				break;
			}
		}
	}

	private Runnable mdownApkRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// savePath is only assigned when external storage is mounted; otherwise the
					// previous static value is used.
					savePath = AppConfig.guanjia_root+"updateApk/";
				} 
				File file = new File(savePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				saveFileName = savePath + AppConfig.apkName;
				File ApkFile = new File(saveFileName);

				/* 如果同名文件存在，则先删除它 */
				if (ApkFile.exists()) {
					// Removes an older APK under the final name before the new one is written to
					// the temporary file.
					ApkFile.delete();
				}
				
				/* 用于标记下载完成 */
				String tempFileName = saveFileName + ".tmp";
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				 //增加此属性 避免服务器启动gzip压缩输出 会导致已经下载的文件大小比返回的文件大小还大  获取不到正确的progress
				conn.setRequestProperty("Accept-Encoding", "identity");
				conn.connect();
				// getContentLength returns -1 when the server sends no length.
				long length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				
				/* 输出下载文件 */
				File tempFile = new File(tempFileName);
				FileOutputStream fos = new FileOutputStream(tempFile);
				int count = 0;
				byte buf[] = new byte[1024];
				do {
					int numread = is.read(buf);
					count += numread;
					// 计算进度条的比例
					if(isNeedFeedBack){
						// The float cast avoids integer division: 512000 bytes of 1024000 give 0.5
						// * 100 = 50, where integer division would give 0 until the end.
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.arg1 = progress;
						// 当进度与上次比较有变化时，通知handler更新；否则不通知
						if (progress>=lastRate+1) {
							handler.sendMessage(msg);
							lastRate = progress;
							// callback stays null until a client calls addCallback.
							if(callback!=null){
								callback.OnBackResult(progress);
							}
						}
					}

					// A non-positive read ends the loop; FileOutputStream writes without
					// buffering, so tempFile.length() counts every byte written, and only a file
					// that reaches the reported length is renamed and handed to the handler for
					// install.
					if (numread <= 0) {
						// 下载完成
						if (tempFile.length() >= length) {
							// 下载完成后重命名
							if (tempFile.renameTo(ApkFile))
								handler.sendEmptyMessage(0);
							// Set once the size check passes, whether or not the rename succeeded,
							// so isCanceled also reports true after a finished download.
							canceled = true;
						}
						break;
					}
					fos.write(buf, 0, numread);
				} while (!canceled);// 点击取消时就停止下载
				fos.close();
				is.close();
			} catch (IOException e) {
				L.e(e.toString());
			} 
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		L.d("是否执行了 onBind");
		return binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		L.d("downloadservice ondestroy");
		AppConfig.isDownload = false;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		L.d("downloadservice onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		L.d("downloadservice onRebind");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		binder = new DownloadBinder();
		handler = new MyHandler(this);
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The URL is read once, when the service is created, so AppConfig.apkDownloadUrl must be
		// set before the service starts.
		apkUrl = AppConfig.apkDownloadUrl;
	}

	/**
	 * 外部接口让主Acitivity调用
	 * 
	 */
	public class DownloadBinder extends Binder {

		/**
		 * Does nothing while a previous download thread is alive; otherwise it resets progress,
		 * shows the notification if feedback is on, and passes startDownload to ThreadUtil, which
		 * then starts one more Thread for the transfer.
		 */
		public void start() {
			if (downLoadThread == null || !downLoadThread.isAlive()) {
				progress = 0;
				if(isNeedFeedBack){
					setUpNotification();
				}
				ThreadUtil.executeMore(new Runnable() {
					@Override
					public void run() {
						startDownload();
					}
				});
			}
		}

		public void cancel() {
			canceled = true;
		}

		public int getProgress() {
			return progress;
		}

		public boolean isCanceled() {
			return canceled;
		}

		public boolean serviceIsDestroy() {
			return serviceIsDestroy;
		}

		/**
		 * Posts message 2, so the notification is cancelled on the handler's thread.
		 */
		public void cancelNotification() {
			handler.sendEmptyMessage(2);
		}
		public void addCallback(UpgradeManager.ICallbackResult callback) {
			DownloadService.this.callback = callback;
		}
	}

	/**
	 * 开始下载
	 * 
	 */
	private void startDownload() {
		// Clearing the flag first keeps a previous cancel or completion from ending the new loop
		// straight away.
		canceled = false;
		downloadApk();
	}

	/**
	 * 创建通知
	 */
	private void setUpNotification() {
		int icon = R.drawable.logo;
		CharSequence tickerText = "开始下载";
		long when = System.currentTimeMillis();
		mNotification = new Notification(icon, tickerText, when);
		
		// An ongoing notification cannot be swiped away while the download runs.
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		// 放置在"正在运行"栏目中
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.download_notification_layout);
		contentView.setTextViewText(R.id.name, getString(R.string.app_name)
				+ ".apk " + "正在下载...");
		mNotification.contentView = contentView;
		// Tapping the notification sends an "update" broadcast to BroadReceiver rather than
		// opening a screen.
		Intent intent = new Intent(this, BroadReceiver.class);
		intent.setAction("update");
		
		PendingIntent contentItent = PendingIntent.getBroadcast(this,
				NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mNotification.contentIntent = contentItent;
		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}

	/**
	 * 下载apk
	 * 
	 */
	private void downloadApk() {
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * 安装APK
	 * 
	 */
	private void installApk() {
		DraftDbManager.init().clearDraft();
		final File apkfile = new File(saveFileName);
		if (apkfile.exists()) {
			Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission
					.INSTALL_PACKAGES).build(),
					new AcpListener() {
						@Override
						public void onGranted() {
							// The archive's package name must equal this app's;
							// getPackageName(String) returns an empty string for an archive it
							// can't read, so a damaged file fails this test and is deleted.
							if(mContext.getPackageName().equals(getPackageName(saveFileName))){
								LoginUtils.getInstance().clearLoginInfo();
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								// From API 24 the installer gets a FileProvider content URI under
								// this authority, with read permission granted; older versions get
								// a plain file URI.
								i.setDataAndType(Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(mContext, "com.quadevio.guanjiaxiaomei.fileprovider", apkfile) : Uri.fromFile(apkfile), "application/vnd.android.package-archive");
								mContext.startActivity(i);
								// "dismiss" makes UpgradeManager's callback close its download
								// dialog.
								callback.OnBackResult("dismiss");
							}else{
								T.showShort("安装包异常!");
								callback.OnBackResult("dismiss");
								apkfile.delete();
							}
						}
						@Override
						public void onDenied(List<String> permissions) {
							T.showShort("没有安装权限!");
							callback.OnBackResult("dismiss");
							apkfile.delete();
						}
					});
		}
	}
	public static void setNeedFeedBack(boolean isNeed){
		isNeedFeedBack = isNeed;
    }
    /**
     * Reads the package name from the APK file without installing it, and logs it.
     */
    private String getPackageName(String packagePath) {
        String packageName = "";
        PackageInfo info = mContext.getPackageManager().getPackageArchiveInfo(packagePath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            packageName = info.applicationInfo.packageName;
        }
        L.e("package",packageName);
        return packageName;
    }
}
