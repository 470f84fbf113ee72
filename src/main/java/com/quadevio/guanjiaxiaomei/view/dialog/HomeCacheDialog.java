/*
 * A dialog that drives a home-page cache download through three states: downloading, failed, and
 * done. Each state swaps the background, texts and button label, and the button's action depends
 * on the current state. show() checks the network, then starts the download through
 * CachePresenter. Results come back through CacheView (showError/showSuccess) and DownloadListner
 * (onFinished), and a bus event for lost network forces the failed state. The owner must call
 * onDestroy() to release the presenter and the bus subscription.
 */
package com.quadevio.guanjiaxiaomei.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.ui.home.mvp.CachePresenter;
import com.quadevio.guanjiaxiaomei.ui.home.mvp.view.CacheView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.down.DownloadListner;
import com.quadevio.guanjiaxiaomei.view.image.img.GifImageView;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 首页缓存弹窗
 */

public class HomeCacheDialog extends Dialog implements View.OnClickListener, CacheView,DownloadListner {

    private View mRootView;
    /**
     * 提示图片
     */
    private GifImageView mImageView;
    /**
     * 状态
     */
    private TextView tvStatus;
    /**
     * 描述
     */
    private TextView tvDesc;
    /**
     * 按钮
     */
    private TextView tvButton;
    /**
     * 状态
     */
    private int status;
    /**
     * setStatus styles only 1 and 2 explicitly; any other value, including STATUS_SUCCESS, renders
     * as done. The status field starts at 0, so a click before any setStatus just dismisses.
     */
    private final int STATUS_DOWN = 1;
    private final int STATUS_FAIL = 2;
    private final int STATUS_SUCCESS = 3;
    private CachePresenter mCachePresenter;
    private Subscription mSubscription;

    public HomeCacheDialog(Context context) {
        // Back can cancel the dialog, but an outside tap cannot.
        super(context, R.style.alert_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // The views are inflated in the constructor so that setStatus() works in show() before
        // super.show() triggers onCreate.
        mRootView = LayoutInflater.from(context).inflate(R.layout.home_cache_type_dialog_layout, null);
        mImageView = (GifImageView) mRootView.findViewById(R.id.iv_progress);
        tvStatus = (TextView) mRootView.findViewById(R.id.tv_status);
        tvDesc = (TextView) mRootView.findViewById(R.id.tv_desc);
        tvButton = (TextView) mRootView.findViewById(R.id.tv_dialog_btn);
        mCachePresenter = new CachePresenter(this);
        // The handler runs on the UI thread. It sets the failed state and cancels the picture
        // download, and it stays subscribed until onDestroy().
        mSubscription = RxBus.getDefault().registOnUiThread("rx_bus_not_notwork_cancel_download_event").subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                setStatus(STATUS_FAIL);
                mCachePresenter.cancelDownloadPic();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the root that was inflated and already styled before the first show.
        setContentView(mRootView);
        tvButton.setOnClickListener(this);
    }

    public void setStatus(int s) {
        status = s;
        switch (s) {
            case STATUS_DOWN: {
                mRootView.setBackgroundResource(R.drawable.iv_home_cache);
                mImageView.setVisibility(View.VISIBLE);
                tvStatus.setText("正在下载");
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText("下载可能会占用您几分钟时间,请不要切换网络");
                tvButton.setText("取消下载");
                break;
            }
            case STATUS_FAIL: {
                mRootView.setBackgroundResource(R.drawable.iv_home_cache_fail);
                mImageView.setVisibility(View.INVISIBLE);
                tvStatus.setText("下载失败");
                tvDesc.setText("可能是网络不好, 请重新尝试");
                tvDesc.setVisibility(View.VISIBLE);
                tvButton.setText("重新下载");
                break;
            }
            default: {
                mRootView.setBackgroundResource(R.drawable.iv_home_cache_success);
                mImageView.setVisibility(View.INVISIBLE);
                tvStatus.setText("下载完成");
                tvDesc.setVisibility(View.INVISIBLE);
                tvButton.setText("知道了");
                break;
            }
        }
    }

    @Override
    public void show() {
        // Every show() re-reads the network state. With a connection it restarts the download from
        // getCacheDetails; without one it opens directly in the failed state.
        if (App.getApp().isNetworkConnected()) {
            setStatus(STATUS_DOWN);
            startDownload();
        } else {
            setStatus(STATUS_FAIL);
        }
        super.show();
    }

    public void startDownload() {
        mCachePresenter.getCacheDetails(this);
    }

    @Override
    public void onClick(View v) {
        // A retry calls only downloadDetailPic, not getCacheDetails as the first start does.
        if (STATUS_FAIL == status) {
            if (App.getApp().isNetworkConnected()) {
                setStatus(STATUS_DOWN);
                mCachePresenter.downloadDetailPic(this);
            } else {
                // Without a network the dialog stays in the failed state and only a toast appears.
                T.showShort(MyError.CONNECT_EXCEPTION.msg);
            }
        } else {
            // In the downloading state the button cancels the download, then closes the dialog; in
            // the done state it only closes it.
            if (STATUS_DOWN == status) {
                mCachePresenter.cancelDownloadPic();
            }
            dismiss();
        }
    }

    @Override
    public void showError(String code, String msg) {
        // The code and msg are ignored; any error shows the same failed screen.
        setStatus(STATUS_FAIL);
    }

    @Override
    public void showSuccess() {
        setStatus(STATUS_SUCCESS);
    }

    public void onDestroy() {
        if (mCachePresenter != null)
            mCachePresenter.onDestroy();

        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onFinished(String url) {
        // The done state appears only when the presenter reports no download still running. The
        // check happens before this url is removed from its list.
        if(!mCachePresenter.isDownloading()){
            showSuccess();
        }
        mCachePresenter.removeDownload(url);
        L.e("pic_test","下载完成");
    }

    @Override
    public void onProgress(float progress) {
        // Progress is only logged; the dialog shows no percentage.
        L.e("pic_test","下载进度: : "+progress);
    }

    @Override
    public void onPause() {
        L.e("pic_test","暂停下载");
    }

    @Override
    public void onCancel() {
        L.e("pic_test","取消下载");
    }
}
