/*
 * Stand-in for the Alibaba Cloud push SDK (a push service, not served by any registry here).
 * Keeps the registration, account and phone bindings and the channel switch in memory, answers
 * every call at once, and delivers a message handed to it (deliverNotification / deliverMessage)
 * to the app's MessageReceiver subclasses declared in the manifest, as the service would.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Map;

public class CloudPushService {

    private Context context;
    private String account;
    private String phoneNumber;
    private boolean channelOn = true;

    public void attach(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * appKey and appSecret are ignored and onSuccess follows at once, so onFailed is never called
     * here; the real service checks them with its server and may fail.
     */
    public void register(Context cxt, String appKey, String appSecret, CommonCallback callback) {
        attach(cxt);
        callback.onSuccess("registered");
    }

    public void bindAccount(String account, CommonCallback callback) {
        this.account = account;
        callback.onSuccess(account);
    }

    public void unbindAccount(CommonCallback callback) {
        account = null;
        callback.onSuccess("");
    }

    public void bindPhoneNumber(String phoneNumber, CommonCallback callback) {
        this.phoneNumber = phoneNumber;
        callback.onSuccess(phoneNumber);
    }

    public void unbindPhoneNumber(CommonCallback callback) {
        phoneNumber = null;
        callback.onSuccess("");
    }

    public void turnOnPushChannel(CommonCallback callback) {
        channelOn = true;
        callback.onSuccess("on");
    }

    public void turnOffPushChannel(CommonCallback callback) {
        channelOn = false;
        callback.onSuccess("off");
    }

    public String getAccount() {
        return account;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** Delivers a notification (title, summary, extras) to the app's receivers; false when the channel is off. */
    public boolean deliverNotification(String title, String summary, Map<String, String> extras) {
        Intent intent = new Intent(MessageReceiver.ACTION_NOTIFICATION);
        intent.putExtra(MessageReceiver.EXTRA_TITLE, title);
        intent.putExtra(MessageReceiver.EXTRA_SUMMARY, summary);
        if (extras != null) {
            intent.putExtra(MessageReceiver.EXTRA_MAP, new java.util.HashMap<>(extras));
        }
        return deliver(intent);
    }

    /** Delivers a notification the user opened; extras is the JSON string of the extras. */
    public boolean deliverNotificationOpened(String title, String summary, String extras) {
        Intent intent = new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED);
        intent.putExtra(MessageReceiver.EXTRA_TITLE, title);
        intent.putExtra(MessageReceiver.EXTRA_SUMMARY, summary);
        intent.putExtra(MessageReceiver.EXTRA_JSON, extras);
        return deliver(intent);
    }

    /** Delivers a message (no notification shown). */
    public boolean deliverMessage(String title, String content) {
        Intent intent = new Intent(MessageReceiver.ACTION_MESSAGE);
        intent.putExtra(MessageReceiver.EXTRA_TITLE, title);
        intent.putExtra(MessageReceiver.EXTRA_SUMMARY, content);
        return deliver(intent);
    }

    private boolean deliver(Intent intent) {
        if (!channelOn || context == null) {
            return false;
        }
        boolean delivered = false;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_RECEIVERS);
            if (info.receivers == null) {
                return false;
            }
            for (ActivityInfo receiver : info.receivers) {
                Class<?> cls = Class.forName(receiver.name);
                if (MessageReceiver.class.isAssignableFrom(cls)) {
                    ((MessageReceiver) cls.getDeclaredConstructor().newInstance()).onReceive(context, intent);
                    delivered = true;
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return delivered;
    }
}
