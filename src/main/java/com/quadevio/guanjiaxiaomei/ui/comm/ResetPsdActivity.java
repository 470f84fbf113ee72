/*
 * Lets the user set a new password after verifying a code. onCreate reads the phone number and
 * code from the intent and creates a ResetPsdPresenter with this activity as its ResetPsdView.
 * clickSubmit checks the two entries locally, then asks the presenter to reset the password. The
 * presenter answers through resetResult or showError. onDestroy releases the presenter.
 */
package com.quadevio.guanjiaxiaomei.ui.comm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.comm.mvp.ResetPsdPresenter;
import com.quadevio.guanjiaxiaomei.ui.comm.mvp.view.ResetPsdView;
import com.quadevio.guanjiaxiaomei.util.MD5Util;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

public class ResetPsdActivity extends BaseProgressActivity implements ResetPsdView {
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_again_pwd)
    EditText mEtAgainPwd;

    private ResetPsdPresenter mResetPsdPresenter;

    private String mPhoneNum;
    private String mAuthCode;

    /**
     * These keys form the contract with callers. MOBILE_NUM's value is the same literal that
     * ReSetPwdSuccessActivity reads.
     */
    public static final String MOBILE_NUM = "mobile_num";  // 手机号的键名
    public static final String AUTH_CODE = "auth_code";  //  验证码的键名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_psd);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        mResetPsdPresenter = new ResetPsdPresenter(this);

        setLeftBack();
        setTitle("重置密码");

        mPhoneNum = getIntent().getStringExtra(MOBILE_NUM);
        mAuthCode = getIntent().getStringExtra(AUTH_CODE);
    }

    /**
     * 完成
     */
    @OnClick(R.id.btn_submit)
    public void clickSubmit(View view) {
        // Both entries are trimmed before the checks, so "abc " matches "abc", and an entry of
        // only spaces becomes "".
        String pwd = mEtPwd.getText().toString().trim();
        String againPwd = mEtAgainPwd.getText().toString().trim();
        if (StringUtils.isEmpty(pwd) || StringUtils.isEmpty(againPwd)) {
            T.showShort("密码不能为空");
        } else {
            // The comparison is exact and case-sensitive after trimming.
            if (!pwd.equals(againPwd)) {
                T.showShort("两次输入的密码不一致");
            } else {
                // The presenter receives MD5Util.md5 of the password, not the typed text. The
                // phone number and code come straight from the intent and may be null if an extra
                // was missing.
                mResetPsdPresenter.reSetPwd(mPhoneNum, mAuthCode, MD5Util.md5(pwd));
            }
        }
    }


    /**
     * Left empty so no progress indicator shows during submission; hideLoading is empty to match.
     */
    @Override
    public void showLoading() {
        // 提交密码时不需要转菊花
    }

    @Override
    public void hideLoading() {


    }

    @Override
    public void resetResult(Result result) {
        // StringUtils.isResponseOK decides on result.code alone. On success the phone number is
        // forwarded to the success screen. On failure the server's msg is shown and the user is
        // sent back to request a new code.
        if(StringUtils.isResponseOK(result.code)){
            Intent intent = new Intent(ResetPsdActivity.this, ReSetPwdSuccessActivity.class);
            intent.putExtra(MOBILE_NUM ,mPhoneNum);
            startActivity(intent);
        }else{
            T.showShort(result.msg);
            startActivity(new Intent(ResetPsdActivity.this, GetVerifyCodeActivity.class));
        }
        // Runs on both branches, so this screen always closes once a result arrives.
        startAnim();
        finish();
    }

    @Override
    public void showError(String code, String msg) {
        // Unlike resetResult, an error only shows a toast and the screen stays open for another
        // try.
        T.showShort(msg); // 报错
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, while the activity is still valid.
        mResetPsdPresenter.onDestroy();
        super.onDestroy();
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
    public void onBackPressed() {
        super.onBackPressed();
    }
}
