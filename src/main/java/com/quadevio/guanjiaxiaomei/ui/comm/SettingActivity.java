/*
 * Runs the settings screen. onCreate builds a version label and attaches one shared listener,
 * settingclick, to six rows. It also links two text views to web pages and makes the sign-out
 * button open a confirmation dialog. Confirming calls loginOut, which sends a logout GET through
 * Volley. Only when that request succeeds does it clear local task data, the push binding and the
 * cache, open LoginActivity and broadcast three RxBus events before leaving. onDestroy asks
 * UpgradeManager to remove its upgrade, which pairs with the check started from the version row.
 */
package com.quadevio.guanjiaxiaomei.ui.comm;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.canstant.HttpConstant;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.cache.ACache;
import com.quadevio.guanjiaxiaomei.data.greendao.TaskDBManager;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.service.UpgradeManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.subpic.SubmitActivity;
import com.quadevio.guanjiaxiaomei.ui.web.WebViewActivity;
import com.quadevio.guanjiaxiaomei.util.AliPushUtils;
import com.quadevio.guanjiaxiaomei.util.AppConfig;
import com.quadevio.guanjiaxiaomei.util.RippleUtil;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

public class SettingActivity extends BaseProgressActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarUtils.setStatusBar(this);
        setTitle("设置");
        setLeftBack();
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        StringBuilder builder = new StringBuilder();
        // The label is fixed text except for one part: "_pre_" when HttpConstant.hasPre is true,
        // otherwise "_r_". A build suffix, an underscore and a number follow. Nothing is read from
        // package info, so the text must be edited by hand.
        builder.append("V:1.8.3").append(HttpConstant.hasPre ? "_pre_" : "_r_");
        builder.append("2021-11-26").append("_").append(1201);
        tv_version.setText(builder.toString());
        // All six rows share settingclick, which dispatches on view id. A row added here without a
        // matching case does nothing.
        findViewById(R.id.li_version).setOnClickListener(settingclick);
        findViewById(R.id.li_about).setOnClickListener(settingclick);
        findViewById(R.id.li_about_aijia).setOnClickListener(settingclick);
        findViewById(R.id.li_about_youju).setOnClickListener(settingclick);
        findViewById(R.id.li_phone).setOnClickListener(settingclick);
        findViewById(R.id.li_feedback).setOnClickListener(settingclick);

        TextView tv_service_jump = (TextView) findViewById(R.id.tv_service_jump);
        TextView tv_promiry_jump = (TextView) findViewById(R.id.tv_promiry_jump);
        // Both links open WebViewActivity with a fixed page address and a title: the first for the
        // service agreement, the second for the privacy policy.
        tv_service_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.navTo(SettingActivity.this,"http://cloud.app.example/html/html?h5Id=1788","服务协议");
            }
        });

        tv_promiry_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.navTo(SettingActivity.this,"http://cloud.app.example/html/html?h5Id=1785","隐私政策");
            }
        });
        Button btn_signout = (Button) findViewById(R.id.btn_signout);
        // RippleUtil.init is applied to the button before its click listener is set.
        RippleUtil.init(btn_signout);
        btn_signout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-out never happens directly; it always goes through the confirmation dialog.
                Dialog();
            }
        });
    }

    /**
     * 个性化弹窗
     */
    private void Dialog() {
        // Builds the confirmation dialog from dialog_confirm with the mask_dialog style and hides
        // the tv_more view. Cancel only dismisses. Confirm dismisses and then calls loginOut.
        final Dialog dialog = new Dialog(this, R.style.mask_dialog);
        LinearLayout popView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_confirm, null);
        LinearLayout li_confirm = (LinearLayout) popView.findViewById(R.id.li_confirm);
        // View.setPadding takes pixels, so this adds 40 px on the left and right whatever the
        // screen density.
        li_confirm.setPadding(40,0,40,0);
        TextView title = (TextView) popView.findViewById(R.id.win_title);
        TextView cannel = (TextView) popView.findViewById(R.id.win_cannel);
        View tv_more = popView.findViewById(R.id.tv_more);
        tv_more.setVisibility(View.GONE);
        title.setText("确认退出" + getString(R.string.app_name));
        // 取消
        cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView sure = (TextView) popView.findViewById(R.id.win_sure);
        // 确定
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loginOut();
            }
        });

        // The window is shown first, then given its content, gravity and size. The width is set
        // from AppConfig's screen width minus 50; for example, 1080 gives 1030.
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(popView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = AppConfig.getInstance().getAndroidWidth() - 50;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * 退出登录请求
     */
    private void loginOut() {
        // The URL comes from StringUtils.url applied to a relative path. "login_out" is the tag
        // passed to VolleyManager with the request.
        VolleyManager.RequestGet(StringUtils.url("login/logout.do"), "login_out", new VolleyInterface(this) {
            @Override
            public void onMySuccess(String response) {
                // Local state is cleared only after the server accepts the logout. Task records,
                // the push binding and the ACache are wiped before LoginActivity starts.
                TaskDBManager.init().deleteAll();
                AliPushUtils.unBindPushClearInfo();
                ACache.get(SettingActivity.this).clear();
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                // Three string events are broadcast so subscribers to exactly these strings can
                // react. onBackPressed then closes this screen.
                RxBus.getDefault().postEvent("rx_bus_finish_main_page_event");
                RxBus.getDefault().postEvent("rx_bus_refresh_my_menu_event");
                RxBus.getDefault().postEvent("rx_bus_refresh_my_tools_menu_event");
                onBackPressed();
            }

            @Override
            public void onMyError(VolleyError error) {
                // On failure the error is only logged. No local data is cleared and the user gets
                // no message.
                Log.e("log", error.toString());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

    @Override
    protected void onDestroy() {
        // The upgrade is removed before super.onDestroy.
        UpgradeManager.getInstance().removeUpgrade();
        super.onDestroy();
    }

    /**
     * A field initializer, so the listener exists before onCreate attaches it to the rows.
     */
    View.OnClickListener settingclick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Intent i;
            switch (view.getId()) {
                case R.id.li_phone:
                    i = new Intent(SettingActivity.this, CallActivity.class);
                    startActivity(i);
                    startAnim();
                    break;
                case R.id.li_about:
                    i = new Intent(SettingActivity.this, AboutActivity.class);
                    // The three about rows open the same AboutActivity and differ only in the
                    // "type" extra: 1, 2 or 3.
                    i.putExtra("type", 1);
                    startActivity(i);
                    startAnim();
                    break;
                case R.id.li_about_aijia:
                    i = new Intent(SettingActivity.this, AboutActivity.class);
                    i.putExtra("type", 2);
                    startActivity(i);
                    startAnim();
                    break;
                case R.id.li_about_youju:
                    i = new Intent(SettingActivity.this, AboutActivity.class);
                    i.putExtra("type", 3);
                    startActivity(i);
                    startAnim();
                    break;
                case R.id.li_feedback:
                    String title = "问题反馈";
                    String content = "亲，在使用管家小美app时，遇到什么系统问题啦，或有什么功能建议啦，欢迎提给我们，谢谢！";
                    String serviceUrl = StringUtils.url("home/reportProblem.do");
                    // SubmitActivity gets the title, the prompt text and the report URL, plus "",
                    // 0 and the tag "PROBLEM_FEEDBACK".
                    SubmitActivity.navTo(SettingActivity.this, title, content, serviceUrl, "", 0, "PROBLEM_FEEDBACK");
                    startAnim();
                    break;
                case R.id.li_version:
                    // No activity starts here, so unlike the other cases there is no startAnim
                    // call.
                    UpgradeManager.getInstance().checkUpdate(SettingActivity.this, true);
                    break;
            }

        }
    };
}
