/*
 * Signs the user in with a mobile number and password, then loads the tool list and opens
 * MainActivity. A tap on the login button checks the fields and calls login. login keeps the plain
 * values and passes the number and the MD5 hash of the password to LoginPresenter. The presenter
 * calls back getLoginResult, which stores the session, account and password through LoginUtils and
 * then requests the tools. getTools caches the tools, posts a home refresh event and replaces this
 * screen with MainActivity. An RxBus event can also start a login from the stored credentials.
 */
package com.quadevio.guanjiaxiaomei.ui.comm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.LoginVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.Tools;
import com.quadevio.guanjiaxiaomei.data.greendao.OtherCacheDbManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.comm.mvp.LoginPresenter;
import com.quadevio.guanjiaxiaomei.ui.comm.mvp.view.LoginView;
import com.quadevio.guanjiaxiaomei.ui.home.MainActivity;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.MD5Util;
import com.quadevio.guanjiaxiaomei.util.RippleUtil;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.NoticeView;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class LoginActivity extends BaseProgressActivity implements LoginView {

    /**
     * phoneNum and loginPwd carry the submitted values from login to getLoginResult, because that
     * callback receives only the LoginVO.
     */
    private String phoneNum;
    private String loginPwd;
    private EditText mobile;
    private EditText pwd;
    private LoginPresenter mLoginPresenter;
    private TextView mForGetPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setSwipeBackEnable(false);
        StatusBarUtils.setStatusBar(this);
        // The header back arrow is hidden; back presses are handled by onBackPressed instead.
        findViewById(R.id.header_left).setVisibility(View.GONE);
        // When the caller passes an "alert" extra, it is shown in a NoticeView as the screen
        // opens.
        String alert = getIntent().getStringExtra("alert");
        if (!StringUtils.isEmpty(alert)) {
            new NoticeView(this, alert).show();
        }
        mobile = (EditText) findViewById(R.id.ext_reg_mobile);
        pwd = (EditText) findViewById(R.id.etx_reg_pwd);
        mForGetPwd = (TextView) findViewById(R.id.tv_forget_password);
        mobile.setCompoundDrawablePadding(6);
        pwd.setCompoundDrawablePadding(6);
        Button submit = (Button) findViewById(R.id.login_button);
        String phone = LoginUtils.getInstance().getAccount();

        mLoginPresenter = new LoginPresenter(this);

        if (StringUtils.isNotEmpty(phone)) {
            mobile.setText(phone);
            mobile.setSelection(phone.length());
            pwd.requestFocus();
        }
        RippleUtil.init(submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = mobile.getText().toString();
                String pwdStr = pwd.getText().toString();
                // The number's format is checked before either field is checked for emptiness.
                if (!StringUtils.isMobile(phoneNum)) {
                    T.showShort("请输入正确的手机号");
                } else if (StringUtils.isEmpty(phoneNum) || StringUtils.isEmpty(pwdStr)) {
                    T.showShort("手机号,密码不能为空");
                } else {
                    // The keyboard is hidden before the request starts.
                    Utils.hideKeyBoard(LoginActivity.this, v);
                    login(phoneNum, pwdStr);
                }
            }
        });
        mForGetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, GetVerifyCodeActivity.class));
            }
        });

        bindEvent();
    }

    private void bindEvent() {
        // On this event, logs in again with the account and password saved in LoginUtils, but only
        // when both are non-empty.
        Subscription subscribe = RxBus.getDefault().registOnUiThread("rx_bug_login_event").subscribe(new Action1<Object>() {
            @Override
            public void call(Object obj) {
                String phoneNum = LoginUtils.getInstance().getAccount();
                String pwdStr = LoginUtils.getInstance().getPwd();
                if (StringUtils.isNotEmpty(phoneNum) && StringUtils.isNotEmpty(pwdStr)) {
                    login(phoneNum, pwdStr);
                }
            }
        });
        addRxBus(subscribe);
    }

    private void login(String phone, String pwd) {
        phoneNum = phone;
        loginPwd = pwd;
        // Only the MD5 hash of the password goes to the presenter; the plain value stays in
        // loginPwd for savePwd after a successful login.
        mLoginPresenter.login(phone, MD5Util.md5(pwd));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        T.showShort(msg);
    }

    @Override
    public void getLoginResult(LoginVO loginVO) {
        LoginUtils.getInstance().saveLoginInfo(loginVO);
        LoginUtils.getInstance().saveAccount(phoneNum);
        LoginUtils.getInstance().savePwd(loginPwd);
        // Loading the tools is chained after the login data is stored, so getTools is reached only
        // through a successful login.
        mLoginPresenter.getTools();
    }

    @Override
    public void getTools(List<Tools> tools) {
        RxBus.getDefault().postEvent("rx_bus_refresh_main_home_event");
        OtherCacheDbManager.init().insertTools(tools);
        Intent i = new Intent(LoginActivity.this, MainActivity.class);
        // REORDER_TO_FRONT brings an existing MainActivity forward instead of creating a second
        // one, and finish removes login from the back stack.
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
        startAnim();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLoginPresenter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so back never leaves
        // this screen for whatever is beneath it.
        moveTaskToBack(true);
    }

    public static void navTo(Context context) {
        Intent i = new Intent(context, LoginActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this,getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
