/*
 * Activity base for screens that take and crop photos. On create it builds a wait dialog that
 * appears after a one-second delay unless dismiss clears canShow first. Each resume asks
 * ServerTimePresenter for the server time, and the reply is kept in mServerTime, which
 * onActivityResult passes to CropHelper with every result. The crop callbacks are empty hooks for
 * subclasses, and checkPermission requests camera and storage access before calling the listener.
 * onDestroy stops the presenter, clears cached crop and camera files, drops pending dialog shows
 * and unsubscribes RxBus subscriptions.
 */
package com.quadevio.guanjiaxiaomei.ui.base;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.permission.PermissionGrantedListener;
import com.quadevio.guanjiaxiaomei.ui.base.mvp.ServerTimePresenter;
import com.quadevio.guanjiaxiaomei.ui.base.mvp.view.ServerTimeView;
import com.quadevio.guanjiaxiaomei.ui.image.helper.CropHelper;
import com.quadevio.guanjiaxiaomei.ui.image.util.CropHandler;
import com.quadevio.guanjiaxiaomei.ui.image.view.CropParams;
import com.quadevio.guanjiaxiaomei.util.AppConfig;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.img.PictureUtil;
import com.quadevio.guanjiaxiaomei.util.other.AppManager;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import rx.Subscription;

/**
 * 裁剪图片的Activity
 *
 */
public class BasePhotoCropActivity extends SwipeBackActivity implements CropHandler, ServerTimeView {
    /**
     * reshowWait replaces this dialog and reShowWait reconfigures it; both setFailed variants
     * change only its text and cancel-on-touch.
     */
    private ProgressDialog progressDialog;
    private ServerTimePresenter mPicPresenter;
    protected long lastRefreshTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives this activity as its ServerTimeView, so its replies arrive at
        // getServerTime(long).
        mPicPresenter = new ServerTimePresenter(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progress));
        progressDialog.setCanceledOnTouchOutside(false);
        // With the 1000 ms delay, a dismiss within the first second sets canShow false and the
        // dialog never appears; the isFinishing check keeps it from showing over a closing
        // activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (canShow && progressDialog!=null && !isFinishing()) {
                    progressDialog.show();
                }
            }
        }, 1000);
        AppManager.getAppManager().addActivity(this);
    }

    /**
     * Shared by the delayed show runnables and dismiss; true means a queued show may still appear.
     */
    private boolean canShow = true;
    /**
     * Uses the looper of the thread that constructs the activity; all of its pending runnables are
     * removed in onDestroy.
     */
    private Handler handler = new Handler();

    public void dismiss() {
        canShow = false;
        if (progressDialog!=null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Unlike reShowWait, this throws away the old dialog and builds a new one whose text depends
     * on connectivity; when offline, outside-touch cancelling is left unset.
     */
    protected void reshowWait() {
        canShow = true;
        // Dismissing first keeps the old visible dialog from staying on screen once the field
        // points to the new one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        if (App.getApp().isNetworkConnected()) {
            progressDialog.setMessage("请稍等");
            progressDialog.setCanceledOnTouchOutside(false);
        } else {
            progressDialog.setMessage("网络异常");
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (canShow && progressDialog!=null && !isFinishing()) {
                    progressDialog.show();
                }
            }
        }, 1000);
    }

    protected void setFailed() {
        if (progressDialog!=null && !isFinishing()) {
            progressDialog.setMessage(getString(R.string.progress_fail));
            progressDialog.setCanceledOnTouchOutside(true);
        }
    }

    public void setFailed(String text) {
        if (progressDialog!=null && !isFinishing()) {
            progressDialog.setMessage(text);
            progressDialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Reuses the dialog built in onCreate rather than replacing it, and makes it non-cancelable so
     * the back key cannot close it.
     */
    protected void reShowWait() {
        canShow = true;
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("请稍后");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (canShow) {
                    progressDialog.show();
                }
            }
        }, 1000);

    }

    @Override
    public void onPhotoCropped(Uri uri) {

    }

    @Override
    public void onCropCancel() {

    }

    @Override
    public void onCropFailed(String message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to CropHelper with the last server time received, which is 0 until the
        // first reply arrives.
        CropHelper.handleResult(mServerTime, this, requestCode, resultCode, data);
    }

    @Override
    public void setUri(Uri uri) {

    }

    @Override
    public CropParams getCropParams() {
        return null;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 保存RxBus的Subscription, 以供退出时取消订阅
     */
    private List<Subscription> mSubscriptions = new ArrayList<>();

    /**
     * 添加订阅
     *
     * @param rxBusSubscription
     */
    protected void addRxBus(Subscription rxBusSubscription) {
        mSubscriptions.add(rxBusSubscription);
    }

    @Override
    protected void onDestroy() {
        mPicPresenter.onDestroy();
        if (getCropParams() != null) {
            CropHelper.clearCachedCropFile(getCropParams().uri);
        }
        // Deletes the whole AppConfig.camera directory on every destroy, so captured files must be
        // used before this activity ends.
        PictureUtil.deleteDir(AppConfig.camera);
        // Removing all callbacks stops a delayed dialog show from running after destruction.
        handler.removeCallbacksAndMessages(null);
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
    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so a returning crop result is handled
        // with the time fetched on the previous resume, not this one.
        getServerTime();
        UMUtils.onResume(this, this.getLocalClassName());
    }

    protected void getServerTime() {
        if (mPicPresenter!=null) {
            mPicPresenter.getServerTime();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, this.getLocalClassName());
    }

    @Override
    public void onBackPressed() {
        // Back uses the animated close rather than a plain finish.
        finishAnim();
    }

    public void finishAnim() {
        finish();
        overridePendingTransition(R.anim.in_from_left,
                R.anim.out_to_right);
    }
    public void startAnim() {
        overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }


    protected void checkPermission(PermissionGrantedListener listener) {
        // Asks for camera and both storage permissions in one request; onGranted forwards to the
        // caller's listener, and onDenied only shows a short toast pointing to the settings
        // screen.
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        listener.onGranted();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        T.showShort("权限被拒绝,请去\"设置\"里开启权限");
                    }
                });
    }
    /**
     * 服务器的时间
     */
    private long mServerTime = 0;

    @Override
    public void getServerTime(long serverTime) {
        // Called by the presenter with the fetched time; each resume's reply overwrites the
        // previous value.
        mServerTime = serverTime;
    }

    /**
     * The loading and error callbacks are empty, so a failed server-time request leaves
     * mServerTime at its previous value.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {

    }
}
