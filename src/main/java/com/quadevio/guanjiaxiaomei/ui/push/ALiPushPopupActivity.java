/*
 * Turns a tapped background push notification into the app screen it points to. The Alibaba push
 * SDK base class passes the notification's title, summary and extra map to onSysNoticeOpened. That
 * method parses the map's "info" JSON into a PushInfo, and its numeric type picks the target
 * activity. The id is converted to a Long or an Integer and packed into that activity's extras.
 * Whether or not anything is started, the activity then finishes itself.
 */
package com.quadevio.guanjiaxiaomei.ui.push;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.quadevio.guanjiaxiaomei.data.entitys.push.PushInfo;
import com.quadevio.guanjiaxiaomei.ui.approval.GeneralApprovalDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.bag.BagCenter2Activity;
import com.quadevio.guanjiaxiaomei.ui.bag.BagDetailActivity2;
import com.quadevio.guanjiaxiaomei.ui.comm.ConsultActivity;
import com.quadevio.guanjiaxiaomei.ui.home.MainActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.WorkInShiftActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.entity.TaskIntent;
import com.quadevio.guanjiaxiaomei.ui.throug.ThroughDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.zone.SwitchZoneByPushActivity;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.Map;

/**
 * 阿里推送后台通知
 */
public class ALiPushPopupActivity extends AndroidPopupActivity {
    /**
     * Log tag for the notification-open trace below.
     */
    public static final String TAG = "push_ali";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap)  {
        // Logs the extra map's size rather than its contents, and 0 when the map is null.
        L.e(TAG,"点到后台通知, title: " + title + ", summary: " + summary + ", extraMap:" + (extraMap != null ? extraMap.size() : 0));

        // A null map or an empty "info" entry skips routing entirely and falls through to
        // finish(), so nothing is opened.
        if (extraMap != null) {
            String info = extraMap.get("info");
            if (StringUtils.isNotEmpty(info)) {
                PushInfo pushInfo = GsonUtils.parse(info, PushInfo.class);
                Intent intent = null;
                // Only the TaskDetailActivity branches fill this bundle, with a TaskIntent stored
                // under "task_intent"; the other branches put plain extras on the intent instead.
                Bundle mBundle = new Bundle();
                // Several codes share one target and differ only in the category string handed to
                // TaskIntent. For example, 1 and 2 both open a repair detail, 6, 13 and 103 open a
                // task detail, and 4 and 100 open a praise detail.
                switch (pushInfo.type) {
                    case 1://普通报修
                    case 2://新增现场单
                        intent = new Intent(this, TaskDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // TaskIntent pairs the pushed id, as a Long, with the category that
                        // TaskDetailActivity presumably uses to choose which detail to load.
                        mBundle.putParcelable("task_intent", new TaskIntent(Long.valueOf(pushInfo.id), "REPAIR"));
                        intent.putExtras(mBundle);
                        break;
                    case 4://表扬
                    case 100://卡牌感谢表扬
                        intent = new Intent(this, TaskDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mBundle.putParcelable("task_intent", new TaskIntent(Long.valueOf(pushInfo.id), "PRAISE"));
                        intent.putExtras(mBundle);
                        break;
                    case 5://投诉
                        intent = new Intent(this, TaskDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mBundle.putParcelable("task_intent", new TaskIntent(Long.valueOf(pushInfo.id), "COMPLAIN"));
                        intent.putExtras(mBundle);
                        break;
                    case 6://日常任务
                    case 13://一键上报
                        intent = new Intent(this, TaskDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mBundle.putParcelable("task_intent", new TaskIntent(Long.valueOf(pushInfo.id), "TASK"));
                        intent.putExtras(mBundle);
                        break;
                    case 3://咨询
                        intent = new Intent(this, ConsultActivity.class);
                        // The consultation screen gets no id, and it is brought forward with
                        // REORDER_TO_FRONT instead of NEW_TASK like most other branches.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        break;
                    case 27:
                        intent = new Intent(this, BagCenter2Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case 15:
                        intent = new Intent(this, WorkInShiftActivity.class);
                        // The shift screen is keyed by the logged-in user's id rather than by the
                        // pushed id.
                        intent.putExtra("eid", LoginUtils.getInstance().getUserId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case 11:
                        intent = new Intent(this, BagCenter2Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("zid", LoginUtils.getInstance().getZoneId());
                        // The selected index is the pushed id minus one, sent as a long. For
                        // example, an id of "3" gives selected = 2L alongside the current zone id.
                        intent.putExtra("selected", Long.valueOf(pushInfo.id) - 1);
                        break;
                    case 17://转交开门 打开对应进出审批
                        intent = new Intent(this, ThroughDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Unlike most branches, this id is sent as an Integer, so the receiver
                        // must read it as an int; type is fixed at 1.
                        intent.putExtra("id", Integer.valueOf(pushInfo.id));
                        intent.putExtra("type", 1);
                        break;
                    case 20:  //钱包审批消息对应钱包详情
                        intent = new Intent(this, BagDetailActivity2.class);
                        // This id is also sent as an Integer, under the key "id".
                        intent.putExtra("id", Integer.valueOf(pushInfo.id));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case 101:
                    case 102://通用审批同意
                        intent = new Intent(this, GeneralApprovalDetailActivity.class);
                        intent.putExtra("approval_id", Long.valueOf(pushInfo.id));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case 103:
                        intent = new Intent(this, TaskDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mBundle.putParcelable("task_intent", new TaskIntent(Long.valueOf(pushInfo.id), "TASK"));
                        intent.putExtras(mBundle);
                        break;
                    case 104:
                        intent = new Intent(this, SwitchZoneByPushActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The title is the map's "alert" text plus a full-width comma. If "alert"
                        // is missing, string concatenation yields "null，".
                        intent.putExtra("title", extraMap.get("alert") + "，");
                        // Codes 104 and 106 read pushInfo.extra, so their JSON must carry that
                        // nested object.
                        intent.putExtra("switch_type", pushInfo.extra.nextStepType);
                        intent.putExtra("targetZoneId", pushInfo.extra.targetZoneId);
                        intent.putExtra("id", Long.valueOf(pushInfo.id));
                        intent.putExtra("targetZoneName", pushInfo.extra.targetZoneName);
                        break;
                    case 105://系统消息
                        // System messages, and the default branch below, open MainActivity without
                        // adding any flag.
                        intent = new Intent(this, MainActivity.class);
                        break;
                    case 106://跳转任务详情页
                        intent = new Intent(this, TaskDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Here the TaskIntent category comes from the push payload instead of a
                        // fixed string.
                        mBundle.putParcelable("task_intent", new TaskIntent(Long.valueOf(pushInfo.id), pushInfo.extra.detailType));
                        intent.putExtras(mBundle);
                        break;
                    case 26: //邮件签收push
                        intent = new Intent(this, TaskDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mBundle.putParcelable("task_intent", new TaskIntent(Long.valueOf(pushInfo.id), "POST_THING"));
                        intent.putExtras(mBundle);
                        break;
                    // Any type code not listed above lands on the main screen.
                    default:
                        intent = new Intent(this, MainActivity.class);
                        break;
                }

                if (intent != null) {
                    startActivity(intent);
                }
            }
        }
        // Reached on every path that does not throw, so this transient activity closes after
        // handing off or when there was nothing to open.
        finish();
    }
}
