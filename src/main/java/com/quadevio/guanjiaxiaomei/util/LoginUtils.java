/*
 * Keeps the signed-in user's session and profile in the SharedPreferences file "login_user_file",
 * reached through one lazily created instance. saveLoginInfo copies a LoginVO into many keys at
 * once, the smaller setters overwrite single keys, and clearLoginInfo wipes them all. Getters read
 * through getIntByKey and getStringByKey, so a missing int reads as -1 and a missing string as "".
 */
package com.quadevio.guanjiaxiaomei.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.LoginVO;

// 个人信息工具类
public class LoginUtils {

    private SharedPreferences sharedPrefs;
    private static LoginUtils mInstance;

    private LoginUtils() {
        // MODE_MULTI_PROCESS makes getSharedPreferences reload the file when another process has
        // changed it.
        sharedPrefs = App.getApp().getSharedPreferences("login_user_file", Context.MODE_MULTI_PROCESS);
    }

    /**
     * Creates the instance on the first call. App.getApp() must already return the application by
     * then, because the constructor uses it.
     */
    public static LoginUtils getInstance() {
        if (mInstance == null) {
            mInstance = new LoginUtils();
        }
        return mInstance;
    }

    public void saveAccount(String loginName) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("account", loginName);
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after it in this process already sees the value.
        editor.apply();
    }

    public void savePwd(String password) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("password", password);
        editor.apply();
    }

    public void setZoneId(int zoneId) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt("zone_id", zoneId);
        editor.apply();
    }

    public void setZoneName(String zoneName) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("z_name", zoneName);
        editor.apply();
    }

    /**
     * Fields are read straight from loginVO.user, so a LoginVO with a null user throws before
     * apply runs and nothing is saved. zone_id, z_name and job_type share keys with setZoneId,
     * setZoneName and setJobType, so whichever write comes last wins.
     */
    public void saveLoginInfo(LoginVO loginVO) {
        SharedPreferences.Editor ed = sharedPrefs.edit();
        ed.putString("token", loginVO.token);
        ed.putInt("job_type", loginVO.roleGroupType);
        ed.putInt("userId", loginVO.user.userId);
        ed.putString("user_name", loginVO.user.name);
        ed.putString("user_sex", loginVO.user.sex);
        ed.putString("head_img", loginVO.user.avatarUrl);
        ed.putInt("category_id", loginVO.user.categoryId);
        ed.putString("category_name", loginVO.user.categoryName);
        ed.putInt("zone_id", loginVO.user.zoneId);
        ed.putString("z_name", loginVO.user.zoneName);
        ed.putString("job_name", loginVO.user.jobTitleName);
        ed.putInt("company_id", loginVO.user.companyId);
        ed.putString("company_name", loginVO.user.companyName);
        // Blanks the stored password on every save of login info, while the "account" key is left
        // as it is.
        ed.putString("password", "");
        ed.apply();
    }

    public void clearLoginInfo() {
        // Removes every key, account included. Afterwards the getters return -1 or "", and
        // getUserName returns its not-logged-in text.
        sharedPrefs.edit().clear().apply();
    }

    public int getIntByKey(String key) {
        // -1 stands for a missing key, so a stored -1 reads the same as no value.
        return sharedPrefs.getInt(key, -1);
    }

    public String getStringByKey(String key) {
        return sharedPrefs.getString(key, "");
    }

    public String getAccount() {
        return getStringByKey("account");
    }

    /**
     * Writes the same "account" key as saveAccount.
     */
    public void setAccount(String mobile) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("account", mobile);
        editor.apply();
    }

    public String getPwd() {
        return getStringByKey("password");
    }

    public String getToken() {
        return getStringByKey("token");
    }

    public int getUserId() {
        return getIntByKey("userId");
    }

    public String getUserName() {
        // Returns the fixed not-logged-in text when the name is empty or absent. Otherwise it
        // reads the key a second time to return it.
        return StringUtils.isEmpty(getStringByKey("user_name")) ? "未登录" : getStringByKey("user_name");
    }

    public String getUserSex() {
        return getStringByKey("user_sex");
    }

    public String getHeadImg() {
        return getStringByKey("head_img");
    }

    public int getCategoryId() {
        return getIntByKey("category_id");
    }

    public String getCategoryName() {
        return getStringByKey("category_name");
    }

    public int getZoneId() {
        return getIntByKey("zone_id");
    }

    public String getZoneName() {
        return getStringByKey("z_name");
    }

    public String getJobName() {
        return getStringByKey("job_name");
    }

    /**
     * 获得用户 岗位
     */
    public int getJobType() {
        return getIntByKey("job_type");
    }

    public void setJobType(int jobType) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt("job_type", jobType);
        editor.apply();
    }
}
