/*
 * Static helpers around the cloud push SDK. init registers the device with the push service,
 * creates a notification channel on Android 8 and above, and registers two auxiliary vendor
 * channels through MiPushRegister and HuaWeiRegister. bindPush links the device to an account
 * built from the logged-in user id and to the user's phone number, and unbindPush undoes both.
 * switchZoneUnsubscribe unbinds, sends a local broadcast, stores the new zone in LoginUtils and
 * posts RxBus events so screens refresh. Every SDK call is asynchronous, and its callbacks only
 * log, so callers never learn whether a step succeeded.
 */
package com.quadevio.guanjiaxiaomei.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.address.ZoneVO;

/**
 * 阿里云推送帮助类
 */

public class AliPushUtils {

    /**
     * Action of the local broadcast sent on a zone switch. Because it goes through
     * LocalBroadcastManager, only receivers in this process get it.
     */
    public static final String PUSH_SEND_ACTION = "cn.itianluo.pushsend";

    /**
     * 初始化推送
     *
     * @param cxt
     */
    public static void init(Context cxt) {

        // Initializes the factory that every later getCloudPushService call in this class reads
        // from.
        PushServiceFactory.init(cxt);

        String aliAppKey = "YOUR_ALI_APP_KEY";
        String aliAppSecret = "YOUR_ALI_APP_SECRET";

        Log.e("push_ali", "appKey: " + aliAppKey + ",userid: " + LoginUtils.getInstance().getUserId() + " , " + cxt.getPackageName());

        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Registration is asynchronous. A failure is only logged, and the rest of init still runs.
        pushService.register(cxt, aliAppKey, aliAppSecret, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                L.e("push_ali", "推送注册成功");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e("push_ali", "推送注册失败: " + errorCode + " ," + errorMessage);
            }
        });

        // Android 8 及以上需先创建通知渠道
        pushSupportAndroid8(cxt);

        //小米推送
        MiPushRegister.register(cxt, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY"); // 初始化小米辅助推送
        //华为推送
        HuaWeiRegister.register(cxt); // 接入华为辅助推送

    }

    /**
     * 绑定推送账号
     */
    public static void bindPush() {
        // The account name is "GJ_" followed by the user id; for example, user id 42 gives
        // "GJ_42".
        String pushAccount = "GJ_" + LoginUtils.getInstance().getUserId();
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // The account bind and the phone bind are independent asynchronous calls, so one can fail
        // while the other succeeds.
        pushService.bindAccount(pushAccount, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                L.e("push_ali", "推送通道绑定成功");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                L.e("push_ali", "推送通道绑定失败");
            }
        });

        pushService.bindPhoneNumber(LoginUtils.getInstance().getAccount(), new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                L.e("push_ali", "电话绑定成功");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                L.e("push_ali", "电话绑定失败");
            }
        });
    }

    /**
     * 切换小区退订号码，并保存数据
     *
     * @param cxt
     * @param result
     */
    public static void switchZoneUnsubscribe(Activity cxt, ZoneVO result) {
        // 解绑
        unbindPush();

        // The intent carries only the action and no extras, so receivers learn that a switch
        // happened but not which zone was chosen.
        Intent intent = new Intent();
        intent.setAction(PUSH_SEND_ACTION);
        LocalBroadcastManager.getInstance(cxt).sendBroadcast(intent);

        // 保存zoneid，刷新地址标题
        LoginUtils.getInstance().setZoneId(result.id);
        // unbindPush returns before its callbacks run, so the new zone is saved while unbinding
        // may still be in progress.
        LoginUtils.getInstance().setZoneName(result.name);
        LoginUtils.getInstance().setJobType(result.roleGroupType);

        // Only the zone-name event carries a payload, the new name; the other three events are
        // bare signals.
        RxBus.getDefault().postEvent("rx_bus_update_zone_name", result.name);
        // 广播刷新首页
        RxBus.getDefault().postEvent("rx_bus_refresh_main_home_event");

        // 切换小区后需要刷新菜单
        RxBus.getDefault().postEvent("rx_bus_refresh_my_tools_menu_event");
        // 更新小区切换红点
        RxBus.getDefault().postEvent("rx_bus_update_my_tools_dot_event");
    }

    /**
     * 解绑清除绑定信息
     */
    public static void unBindPushClearInfo() {
        // unbindPush reads nothing from LoginUtils, so clearing the login info right after the
        // asynchronous unbind does not change what gets unbound.
        unbindPush();
        LoginUtils.getInstance().clearLoginInfo();
    }

    private static void unbindPush() {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                L.e("push_ali", "推送通道解绑成功");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                L.e("push_ali", "推送通道解绑失败");
            }
        });


        pushService.unbindPhoneNumber(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                L.e("push_ali", "电话解绑成功");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                L.e("push_ali", "电话解绑失败");
            }
        });

    }

    public static void onPushChannel() {
        // Re-enables delivery on the push channel; the outcome is only logged.
        PushServiceFactory.getCloudPushService().turnOnPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                L.e("push_ali", "打开推送通道成功");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                L.e("push_ali", "打开推送通道失败");
            }
        });
    }

    public static void offPushChanner() {
        // Disables delivery on the push channel without unbinding the account or phone.
        PushServiceFactory.getCloudPushService().turnOffPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                L.e("push_ali", "关闭推送通道成功");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                L.e("push_ali", "关闭推送通道失败");
            }
        });
    }

    /**
     * The channel is built only on API 26 and above, where NotificationChannel exists; older
     * versions skip it. Once Android has created a channel with id "1", later calls with the same
     * id do not change its importance, light or vibration settings.
     */
    @SuppressLint("WrongConstant")
    private static void pushSupportAndroid8(Context cxt) {
        // 通知渠道的id
        String id = "1";
        // 用户可以看到的通知渠道的名字.
        CharSequence name = "common";
        String description = "这是自有渠道";
        int importance = android.app.NotificationManager.IMPORTANCE_HIGH;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =
                    (NotificationManager) cxt.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // 配置通知渠道的属性
            mChannel.setDescription(description);
            // 设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            // 设置通知出现时的震动（如果 android 设备支持的话）
            mChannel.enableVibration(true);
            // Android reads the pattern as alternating off and on durations in ms, starting with a
            // delay. Here that means wait 100, vibrate 200, pause 300, vibrate 400, and so on.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            //最后在notificationmanager中创建该通知渠道
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

}
