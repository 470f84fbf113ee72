/*
 * Lazily created singleton that wraps one SharedPreferences file opened from the application
 * context. It stores screen size, boolean feature flags and patrol timestamps keyed by log id, and
 * reads the version name and code from the package manager. Writes use apply, so they show up in
 * later reads at once and reach disk in the background. The public static path and download fields
 * are never assigned in this class.
 */
package com.quadevio.guanjiaxiaomei.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;

import com.quadevio.guanjiaxiaomei.common.App;

/**
 * App配置信息事物类
 *
 */
public class AppConfig {

    /**
     * Created on the first getInstance call. App.getApp() must return a context by then, or the
     * constructor fails.
     */
    private static AppConfig fInstance;
    private Context mContext;
    private SharedPreferences sharedPrefs;
    public static String guanjia_root;
    public static String root;
    public static String camera;
    public static String pic;

    public static String cache_pic;
    public static String apkName;
    public static String apkDownloadUrl;   // 升级下载的地址
    public static boolean isDownload;

    private AppConfig() {
        mContext = App.getApp();
        // Every read and write in this class goes to this single preferences file.
        sharedPrefs = this.mContext.getSharedPreferences(
                "guanjia_staff_preferences", Context.MODE_MULTI_PROCESS);// 使用同一个文件名
    }

    public static AppConfig getInstance() {
        if (fInstance == null)
            fInstance = new AppConfig();
        return fInstance;
    }

    /**
     * 获取设备屏幕宽度
     *
     * @return 屏幕宽度，默认480
     */
    public int getAndroidWidth() {
        // The getter and setter share the key string "ANDORID_WIDTH" as spelled, so both must
        // change together. Unset values fall back to 480 here and 800 for height.
        return sharedPrefs.getInt("ANDORID_WIDTH", 480);
    }

    public int getAndroidHeight() {
        return sharedPrefs.getInt("ANDORID_HEIGHT", 800);
    }

    // 存储屏幕宽和高
    public void setAndroidHeight(int android_height) {
        Editor editor = sharedPrefs.edit();
        editor.putInt("ANDORID_HEIGHT", android_height);
        editor.apply();
    }

    public void setAndroidWidth(int android_width) {
        Editor editor = sharedPrefs.edit();
        editor.putInt("ANDORID_WIDTH", android_width);
        editor.apply();
    }

    /**
     * 是否咨询过需求
     *
     * @return
     */
    public boolean isConsult() {
        return sharedPrefs.getBoolean("has_consult", false);
    }

    public boolean isLimit(String func) {
        // Any key can serve as a boolean flag; a missing key reads as false.
        return sharedPrefs.getBoolean(func, false);
    }

    /**
     * 任务的红点标记
     * @return 默认为true
     */
    public boolean isTaskRepair() {
        // Defaults to true, so the marker counts as set until false is stored under "task_repair".
        return sharedPrefs.getBoolean("task_repair", true);
    }

    /**
     * 根据key获取该整型值
     *
     * @return 不存在或读取失败时为-1
     */
    public int getKeyInt(String key) {
        int result = -1;
        try {
            // If the key holds a non-int value, getInt throws ClassCastException. It is caught, so
            // the result is -1, the same as a missing key.
            result = sharedPrefs.getInt(key, result);
        } catch (Exception e) {
            L.e(e.toString());
        }
        return result;
    }

    /**
     * 获取设备的MAC地址
     *
     * @return 始终为空字符串
     */
    public String getMacAddress() {
        return "";

    }

    /**
     * 获取版本名
     *
     * @return 版本名
     */
    public String getVersionName() {
        // Returns "1.0" if the lookup fails. The query uses the literal package name, not the
        // context's package.
        String result = "1.0";
        try {
            PackageInfo packageInfo = mContext.getPackageManager()
                    .getPackageInfo("com.quadevio.guanjiaxiaomei", 0);
            result = packageInfo.versionName;
        } catch (Exception e) {
            L.e(e.toString());
        }

        return result;
    }

    /**
     * 获取VersionCode
     */
    public int getVersionCode() {
        // Returns 0 when the package lookup fails.
        int versionCode = 0;
        try {

            PackageInfo packageInfo = mContext.getPackageManager()
                    .getPackageInfo("com.quadevio.guanjiaxiaomei", 0);
            versionCode = packageInfo.versionCode;

        } catch (Exception e) {
            L.e("a获取版本号失败:" + e.getMessage());
        }
        return versionCode;
    }

    /**
     * 设置巡更时间
     */
    public void setTime(long time, String patrolLogId) {
        Editor editor = sharedPrefs.edit();
        // The patrol log id itself is the key, so it shares one namespace with every other key in
        // the file.
        editor.putLong(patrolLogId, time);
        editor.apply();
    }

    public long getTime(String patrolLogId) {
        return sharedPrefs.getLong(patrolLogId, 0);
    }

    /**
     * 巡更完成时间
     * @param time
     * @param patrolLogId
     */
    public void setTimeFinish(long time, String patrolLogId) {
        Editor editor = sharedPrefs.edit();
        // The finish time uses the id plus "finish"; for example, "A12" is stored under
        // "A12finish". Both getters return 0 when nothing is stored.
        editor.putLong(patrolLogId + "finish", time);
        editor.apply();
    }

    public long getTimeFinish(String patrolLogId) {
        return sharedPrefs.getLong(patrolLogId + "finish", 0);
    }
}
