/*
 * Shows the result screen after a password reset. onCreate reads the phone number from the intent
 * and stores it as the login account through LoginUtils. It then renders a colored HTML message
 * that contains the number. Clicking the button posts an RxBus event, opens LoginActivity and
 * closes this screen. onPause and onResume report the page to UMUtils under its local class name.
 */
package com.quadevio.guanjiaxiaomei.ui.comm;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

public class ReSetPwdSuccessActivity extends BaseProgressActivity {
    @BindView(R.id.tv_success)
    TextView mTvSuccess;
    @BindView(R.id.btn_reset_success)
    Button mBtnResetSuccess;

    private String mPhoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_set_pwd_success);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);

        setLeftBack();
        setTitle("密码重置成功");

        // The key matches ResetPsdActivity.MOBILE_NUM, which is the extra that ResetPsdActivity
        // puts. If the extra is missing, this is null and is passed on unchanged.
        mPhoneNum = getIntent().getStringExtra("mobile_num");
        LoginUtils.getInstance().setAccount(mPhoneNum); // 设置用户的登录账号
        // Each segment is wrapped with a color by StringUtils.textColorFormat and the pieces are
        // concatenated: a gray lead-in, then the orange "+86-" and number, then a gray suffix.
        // Html.fromHtml then parses the whole string, so textColorFormat's output is treated as
        // markup.
        StringBuilder builder = new StringBuilder(StringUtils.textColorFormat(getResources().getColor(R.color.black_6),"　　管家小美账号为"));
        builder.append(StringUtils.textColorFormat(getResources().getColor(R.color.orange_light),"+86-"));
        builder.append(StringUtils.textColorFormat(getResources().getColor(R.color.orange_light),mPhoneNum));
        builder.append(StringUtils.textColorFormat(getResources().getColor(R.color.black_6),"密码重置成功！"));
        mTvSuccess.setText(Html.fromHtml(builder.toString()));

        // The button label is "登录" followed by the app_name string resource.
        StringBuffer btnStr = new StringBuffer("登录");
        btnStr.append(getResources().getString(R.string.app_name));
        mBtnResetSuccess.setText(btnStr.toString());
    }

    @OnClick(R.id.btn_reset_success)
    public void clickSuccessButton(View view) {
        // The event is a plain string, so only subscribers listening for exactly this text react
        // to it.
        RxBus.getDefault().postEvent("rx_bus_finish_get_auth_code_page_event");

        LoginActivity.navTo(this);
        // startAnim runs after the new activity starts and before finish closes this one.
        startAnim();
        finish();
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


}
