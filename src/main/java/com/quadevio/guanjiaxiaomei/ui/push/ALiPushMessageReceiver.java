/*
 * Handles push callbacks from the Alibaba push SDK's MessageReceiver. When a notification arrives,
 * the "info" JSON in its extras is parsed into a PushInfo. Its type selects a raw sound to play,
 * an app broadcast to send, or, for type 19, unbinding push and opening the login screen. When a
 * notification is tapped, the same type selects a screen, and its id is parsed into the Intent
 * extras. A single MediaPlayer field is shared between playSound and onNotificationOpened, which
 * releases it.
 */
package com.quadevio.guanjiaxiaomei.ui.push;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.push.PushInfo;
import com.quadevio.guanjiaxiaomei.ui.approval.GeneralApprovalDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.bag.BagCenter2Activity;
import com.quadevio.guanjiaxiaomei.ui.bag.BagDetailActivity2;
import com.quadevio.guanjiaxiaomei.ui.comm.ConsultActivity;
import com.quadevio.guanjiaxiaomei.ui.comm.LoginActivity;
import com.quadevio.guanjiaxiaomei.ui.home.MainActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.WorkInShiftActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.entity.TaskIntent;
import com.quadevio.guanjiaxiaomei.ui.throug.ThroughDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.zone.SwitchZoneByPushActivity;
import com.quadevio.guanjiaxiaomei.util.AliPushUtils;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ALiPushMessageReceiver extends MessageReceiver {

    public static final String TAG = "push_ali";

    /**
     * Created lazily by playSound, released when playback completes, and released and nulled again
     * after a notification is opened.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // Pass-through messages get no handling beyond handing their title to L.e.
        L.e(cPushMessage.getTitle());
    }

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // The "sound" extra may be absent, empty or the literal text "null"; isSound treats all
        // three as no sound.
        final String sound = extraMap.get("sound");
        String infoJson = extraMap.get("info");
        // Without an "info" extra, no sound or action follows, only the final L.e call.
        if (StringUtils.isNotEmpty(infoJson)) {
            PushInfo info = GsonUtils.parse(infoJson, new TypeToken<PushInfo>() {
            }.getType());
            // Type codes not listed here do nothing on arrival; types 1, 2 and 107 share the task
            // sound.
            switch (info.type) {
                case 1:
                case 2:
                case 107:

                    if (isSound(sound)) {
                        playSound(context, R.raw.task);
                    }
                    break;
                case 3:
                    if (isSound(sound)) {
                        playSound(context, R.raw.consult);
                    }
                    break;
                case 100:
                // Types 4 and 100 share one sound, and together with type 5 send the same
                // "complaint_list_update" broadcast, so listeners for that action refresh on all
                // three.
                case 4:
                    if (isSound(sound)) {
                        playSound(context, R.raw.biaoyang);
                    }
                    Utils.sendBroadcast(context, "complaint_list_update");
                    break;
                case 5:
                    if (isSound(sound)) {
                        playSound(context, R.raw.tousu);
                    }
                    Utils.sendBroadcast(context, "complaint_list_update");
                    break;
                case 6:
                    if (isSound(sound)) {
                        playSound(context, R.raw.mission);
                    }
                    break;
                case 19:
                    // Type 19 plays no sound: push binding is cleared first, then LoginActivity
                    // opens with the notification title as the "alert" extra.
                    AliPushUtils.unBindPushClearInfo();
                    context.startActivity(new Intent(context, LoginActivity.class).putExtra("alert", title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case 26:
                    if (isSound(sound)) {
                        playSound(context, R.raw.baoshi);
                    }
                    break;
                case 103:
                    if (isSound(sound)) {
                        playSound(context, R.raw.emergency);
                    }
                    break;
                case 105:
                    if (isSound(sound)) {
                        playSound(context, R.raw.payment);
                    }
                    break;
            }
        }
        L.e(TAG, "收到通知, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);

    }

    /**
     * One player is reused across calls while the field is non-null; only an IOException from
     * setDataSource is caught.
     */
    private void playSound(Context cxt, int resId) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            Uri uri = Uri.parse("android.resource://" + cxt.getPackageName() + "/" + resId);
            mediaPlayer.setDataSource(cxt, uri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync returns at once, so playback is started from the OnPreparedListener
            // rather than on the next line.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    L.e("push_ali", "开始播放");
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion frees the player's native resources right after the sound ends.
                    mediaPlayer.release();
                    L.e("push_ali", "释放资源");
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            L.e("push_ali", "播放失败");
        }
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        L.e("push_ali", "点到通知, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);


        if (StringUtils.isNotEmpty(extraMap)) {

            Map<String, String> map = GsonUtils.parse(extraMap, new TypeToken<HashMap<String, String>>() {
            }.getType());
            String infoJson = map.get("info");


            if (StringUtils.isNotEmpty(infoJson)) {
                // "info" is itself a JSON string inside the extras, so it takes a second parse
                // into PushInfo.
                PushInfo info = GsonUtils.parse(infoJson, new TypeToken<PushInfo>() {
                }.getType());
                // Each case and the default assign this, so a started Intent always exists once
                // info is parsed.
                Intent resultIntent = null;
                Bundle mBundle = new Bundle();
                // Long.valueOf(info.id) throws NumberFormatException when the id is not a plain
                // integer, and the exception escapes this method. Each branch builds an Intent for
                // one screen; it is started with FLAG_ACTIVITY_NEW_TASK because a receiver Context
                // has no activity task to start into.
                switch (info.type) {
                    case 1:
                        resultIntent = new Intent(context, TaskDetailActivity.class);
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Types 1, 2 and 107 all open TaskDetailActivity with the "REPAIR" kind
                        // and the pushed id.
                        mBundle.putParcelable("task_intent", new TaskIntent(Long.valueOf(info.id), "REPAIR"));
                        resultIntent.putExtras(mBundle);

                        break;
                    case 2:
                        resultIntent = new Intent(context, TaskDetailActivity.class);
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mBundle.putParcelable("task_intent", new TaskIntent(Long.valueOf(info.id), "REPAIR"));
                        resultIntent.putExtras(mBundle);

                        break;
                    case 107:
                        resultIntent = new Intent(context, TaskDetailActivity.class);
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mBundle.putParcelable("task_intent", new TaskIntent(Long.valueOf(info.id), "REPAIR"));
                        resultIntent.putExtras(mBundle);

                        break;
                    case 3:
                        resultIntent = new Intent(context, ConsultActivity.class);
                        // REORDER_TO_FRONT brings an existing ConsultActivity forward instead of
                        // stacking a new one; the NEW_TASK flag is added when it is started.
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                        break;
                    case 4:
                    case 100:
                        resultIntent = new Intent(context, TaskDetailActivity.class);
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The detail kind depends on the type: 4 and 100 give "PRAISE", 5
                        // "COMPLAIN", 6, 13 and 103 "TASK", 26 "POST_THING", and 106 takes it from
                        // info.extra.detailType.
                        mBundle.putParcelable("task_intent", new TaskIntent(Long.valueOf(info.id), "PRAISE"));
                        resultIntent.putExtras(mBundle);

                        break;
                    case 5:
                        resultIntent = new Intent(context, TaskDetailActivity.class);
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mBundle.putParcelable("task_intent", new TaskIntent(Long.valueOf(info.id), "COMPLAIN"));
                        resultIntent.putExtras(mBundle);
                        break;
                    case 6:
                    case 13:
                        resultIntent = new Intent(context, TaskDetailActivity.class);
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mBundle.putParcelable("task_intent", new TaskIntent(Long.valueOf(info.id),"TASK"));
                        resultIntent.putExtras(mBundle);
                        break;
                    case 11:
                        resultIntent = new Intent(context, BagCenter2Activity.class);
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                        resultIntent.putExtra("zid", LoginUtils.getInstance().getZoneId());
                        // The selected tab is the pushed id minus one, sent as a long; for example
                        // id "3" gives selected 2.
                        resultIntent.putExtra("selected", (Long.valueOf(info.id) - 1));

                        break;
                    case 15:
                        resultIntent = new Intent(context, WorkInShiftActivity.class);
                        // Type 15 uses no pushed id; the employee id comes from the logged-in
                        // user.
                        resultIntent.putExtra("eid", LoginUtils.getInstance().getUserId());
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case 17:
                        resultIntent = new Intent(context, ThroughDetailActivity.class);
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Types 17 and 20 parse the id with Integer.valueOf, so it must fit in an
                        // int; type 17 also sends a fixed "type" of 1.
                        resultIntent.putExtra("id", Integer.valueOf(info.id));
                        resultIntent.putExtra("type", 1);
                        break;
                    case 20: {
                        resultIntent = new Intent(context, BagDetailActivity2.class);
                        resultIntent.putExtra("id", Integer.valueOf(info.id));
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    }
                    case 103:
                        resultIntent = new Intent(context, TaskDetailActivity.class);
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mBundle.putParcelable("task_intent", new TaskIntent(Long.valueOf(info.id),"TASK"));
                        resultIntent.putExtras(mBundle);
                        break;
                    case 102:
                    case 101:
                        resultIntent = new Intent(context, GeneralApprovalDetailActivity.class);
                        // Types 101 and 102 share the approval detail screen, keyed by the id as a
                        // long.
                        resultIntent.putExtra("approval_id", Long.valueOf(info.id));
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case 104:
                        resultIntent = new Intent(context, SwitchZoneByPushActivity.class);
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Type 104 reads several fields of info.extra, so that object must be
                        // present; the title is the raw "alert" extra with a full-width comma
                        // appended.
                        resultIntent.putExtra("title", map.get("alert") + "，");
                        resultIntent.putExtra("switch_type", info.extra.nextStepType);
                        resultIntent.putExtra("targetZoneId", info.extra.targetZoneId);
                        resultIntent.putExtra("id", Long.valueOf(info.id));
                        resultIntent.putExtra("targetZoneName", info.extra.targetZoneName);
                        break;
                    case 26:
                        resultIntent = new Intent(context, TaskDetailActivity.class);
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mBundle.putParcelable("task_intent", new TaskIntent(Long.valueOf(info.id),"POST_THING"));
                        resultIntent.putExtras(mBundle);
                        break;
                    case 27:
                        resultIntent = new Intent(context, BagCenter2Activity.class);
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case 105:
                        // Type 105 and the default add no flags here; the NEW_TASK flag added at
                        // the start call is what lets them open from a receiver.
                        resultIntent = new Intent(context, MainActivity.class);
                        break;
                    case 106:
                        resultIntent = new Intent(context, TaskDetailActivity.class);
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mBundle.putParcelable("task_intent", new TaskIntent(Long.valueOf(info.id),info.extra.detailType));
                        resultIntent.putExtras(mBundle);
                        break;
                    default:
                        resultIntent = new Intent(context, MainActivity.class);


                        break;
                }
                if (resultIntent != null)
                    context.startActivity(resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }
        }

        // After a tap is handled, a player left over from playSound is released and cleared, so
        // the next playSound creates a new one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    /**
     * Extras can carry the word "null" as text, so it is rejected along with empty values.
     */
    private boolean isSound(String sound) {
        return StringUtils.isNotEmpty(sound) && !"null".equals(sound);
    }


}
