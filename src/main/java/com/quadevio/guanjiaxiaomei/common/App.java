/*
 * Keeps the one Application instance in a static field, fills the AppConfig storage paths and
 * creates their folders as the process starts, and leaves LeakCanary and push setup to doStart,
 * which a flag guards so repeat calls return at once. Both network checks read the active network
 * through one helper.
 */
package com.quadevio.guanjiaxiaomei.common;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quadevio.guanjiaxiaomei.common.leak.LeakcanaryHelper;
import com.quadevio.guanjiaxiaomei.util.AliPushUtils;
import com.quadevio.guanjiaxiaomei.util.AppConfig;

import java.io.File;

/**
 * Application：保存全局 Context，准备本地目录，同意隐私协议后启动推送等服务
 */
public class App extends Application {

    private static App mApp;

    /** 上下班状态：0 下班，1 上班，2 其他 */
    public static int work_status;

    private boolean started;

    /**
     * Null until onCreate has stored the instance.
     */
    public static App getApp() {
        return mApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        initDirs();
    }

    /**
     * 本地文件目录：根目录、拍照目录、图片缓存目录
     */
    private void initDirs() {
        // External app storage may be unavailable and give null, so the internal files folder is
        // used instead.
        File root = getExternalFilesDir(null);
        if (root == null) {
            root = getFilesDir();
        }
        // The root gets a trailing separator so names can be appended, e.g. /x/files gives
        // /x/files/ and a camera folder /x/files/camera/.
        AppConfig.guanjia_root = root.getAbsolutePath() + File.separator;
        AppConfig.root = AppConfig.guanjia_root;
        AppConfig.camera = AppConfig.guanjia_root + "camera" + File.separator;
        AppConfig.pic = "pic";
        AppConfig.cache_pic = "cache_pic";
        new File(AppConfig.camera).mkdirs();
        new File(AppConfig.guanjia_root + AppConfig.cache_pic).mkdirs();
    }

    /**
     * 用户同意隐私协议后启动（启动页调用），只执行一次
     */
    public void doStart() {
        if (started) {
            return;
        }
        started = true;
        LeakcanaryHelper.getInstance().install(this);
        AliPushUtils.init(this);
    }

    public boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected();
    }

    /**
     * @return 1 WiFi，2 移动数据，0 无网络
     */
    public int getNetType() {
        NetworkInfo info = getActiveNetwork();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any other connected type, such as Ethernet, also counts as 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    private NetworkInfo getActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
