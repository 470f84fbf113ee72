/*
 * Lets a user enter a mobile number, request an SMS verification code and submit it; a confirmed
 * code opens ResetPsdActivity with the number and the code. onCreate pre-fills the saved account
 * and registers a ReadSMSReceiver for incoming SMS. Matching message bodies go through patternCode
 * into the code field. Both button handlers check the input and the network, then send GET
 * requests through VolleyManager; only a verify response with data 1 moves on and stores the
 * number via LoginUtils. An RxBus event closes the page, and onDestroy unregisters the receiver
 * that onCreate registered.
 */
package com.quadevio.guanjiaxiaomei.ui.comm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.comm.mvp.AuthCodePresenter;
import com.quadevio.guanjiaxiaomei.ui.comm.mvp.view.AuthCodeView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.button.TimeButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class GetVerifyCodeActivity extends BaseProgressActivity implements AuthCodeView {
    /**
     * The bound fields are filled by ButterKnife.bind in onCreate and must not be used before that
     * call.
     */
    @BindView(R.id.et_input_mobile)
    EditText mEtInputMobile;
    @BindView(R.id.etx_auth_code)
    EditText mEtxAuthCode;
    @BindView(R.id.btn_get_auth_code)
    TimeButton mBtnGetAuthCode;
    //下一步
    @BindView(R.id.next_button)
    Button mNextButton;
    /**
     * Created in onCreate and released in onDestroy; the SMS requests on this screen go through
     * VolleyManager, not this presenter.
     */
    private AuthCodePresenter mAuthPresenter;
    private ReadSMSReceiver mSMSReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_verify_code);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setTitle("获取验证码");
        setLeftBack();
        mAuthPresenter = new AuthCodePresenter(this);
        String mPhoneNum = LoginUtils.getInstance().getAccount();
        // With a saved account, the number is filled in with the cursor at its end, and focus
        // moves on to the code field.
        if (StringUtils.isNotEmpty(mPhoneNum)) {
            mEtInputMobile.setText(mPhoneNum);
            mEtInputMobile.setSelection(mPhoneNum.length());
            mEtxAuthCode.requestFocus();
        }

        // Must come before setOnReceivedMessageListener, because registerReceiver is what creates
        // mSMSReceiver.
        registerReceiver();

        mSMSReceiver.setOnReceivedMessageListener(new ReadSMSReceiver.OnReceivedMessageListener() {
            @Override
            public void onReceived(String message) {
                // Example: the body "code 482913, valid 5 min" fills the field with "482913"; a
                // body with no six-digit run clears the field to "".
                String code = patternCode(message);
                mEtxAuthCode.setText(code);
            }
        });

        bindEvent();

    }

    private void bindEvent() {
        // Another screen can close this page by posting this event; the subscription is handed to
        // addRxBus.
        Subscription subscribe = RxBus.getDefault().registOnUiThread("rx_bus_finish_get_auth_code_page_event").subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                finishAnim();
            }
        });
        addRxBus(subscribe);
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // The highest priority lets this receiver handle the ordered SMS broadcast before
        // lower-priority receivers, which matters because onReceive may abort it.
        filter.setPriority(Integer.MAX_VALUE);
        mSMSReceiver = new ReadSMSReceiver();
        registerReceiver(mSMSReceiver, filter);
    }

    /**
     * A static nested class, so it holds no implicit reference to the activity; the listener set
     * from onCreate is its only link back.
     */
    public static class ReadSMSReceiver extends BroadcastReceiver {

        private ReadSMSReceiver.OnReceivedMessageListener mMessageListener;

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
                // "pdus" holds one raw PDU per message part, and each part is decoded and checked
                // on its own, so a multipart message can call the listener more than once.
                Object[] pdus = (Object[]) intent.getExtras().get("pdus");
                for (Object pdu : pdus) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
                    String sender = smsMessage.getDisplayOriginatingAddress();
                    String content = smsMessage.getDisplayMessageBody();
                    // Only messages from this one sender reach the listener; on a match,
                    // abortBroadcast stops lower-priority receivers from getting the ordered
                    // broadcast.
                    if ("106901469393512284".equals(sender)) {
                        // Requires setOnReceivedMessageListener to have run already; onCreate
                        // calls it directly after registering.
                        mMessageListener.onReceived(content);
                        abortBroadcast();
                    }
                }
            }
        }

        public void setOnReceivedMessageListener(ReadSMSReceiver.OnReceivedMessageListener messageListener) {
            this.mMessageListener = messageListener;
        }

        public interface OnReceivedMessageListener {
            public void onReceived(String message);
        }
    }

    @OnClick(R.id.btn_get_auth_code)
    public void clickGetVerifyCode(View v) {

        String mPhoneNum = mEtInputMobile.getText().toString().trim();
        if (!StringUtils.isMobile(mPhoneNum)) {
            T.showShort("请填写有效的手机号码");
        } else {
            if (App.getApp().isNetworkConnected()) {
                // The trimmed number goes into the query as typed, once it has passed the isMobile
                // check above.
                String url = "sms/generateCode?mobile=" + mPhoneNum + "&templateCode=SMS_158345189";
                VolleyManager.RequestGet(StringUtils.url(url), "sms", new VolleyInterface(this) {

                    @Override
                    public void onMySuccess(String response) {
                        try {
                            JSONObject result = new JSONObject(response);
                            // Only a response whose code passes isResponseOK has its data string
                            // shown; parse exceptions are only printed, and onMyError does
                            // nothing.
                            if (StringUtils.isResponseOK(result.optString("code"))) {
                                String data = result.optString("data");
                                T.showShort(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {

                    }
                });
                // The countdown starts as soon as the request is handed to VolleyManager, not when
                // the response arrives, so it runs even if the request fails.
                mBtnGetAuthCode.start();
            } else {
                T.showShort("请检查网络");
            }
        }
    }

    @OnClick(R.id.next_button)
    public void clickNextPage(View v) {
        String mPhoneNum = mEtInputMobile.getText().toString().trim();
        if (!StringUtils.isMobile(mPhoneNum)) {
            T.showShort("请填写有效的手机号码");
        } else {

            String mAuthCode = mEtxAuthCode.getText().toString().trim();

            // Unlike the number, the code's format is not checked here, only that it is not empty;
            // the server decides whether it is valid.
            if (StringUtils.isEmpty(mAuthCode)) {
                T.showShort("验证码不能为空");
            } else {
                if (App.getApp().isNetworkConnected()) {
                    // Verifies the typed code against the same number and template code that the
                    // generate request used.
                    String url = "sms/verifyCode?mobile=" + mPhoneNum + "&code=" + mAuthCode + "&templateCode=SMS_158345189";
                    VolleyManager.RequestGet(StringUtils.url(url), "check_sms", new VolleyInterface(this) {

                        @Override
                        public void onMySuccess(String response) {
                            try {
                                JSONObject result = new JSONObject(response);
                                if (StringUtils.isResponseOK(result.optString("code"))) {

                                    // optInt gives 0 when "data" is missing or not numeric, which
                                    // takes the wrong-code branch.
                                    int data = result.optInt("data");
                                    if (data == 1) {
                                        Intent intent = new Intent(GetVerifyCodeActivity.this, ResetPsdActivity.class);
                                        // The number and code are read from the fields again at
                                        // response time, so an edit made while the request was
                                        // pending is what gets passed on.
                                        intent.putExtra("mobile_num", mEtInputMobile.getText().toString().trim());
                                        intent.putExtra("auth_code", mEtxAuthCode.getText().toString().trim());
                                        startActivity(intent);
                                        LoginUtils.getInstance().setAccount(mEtInputMobile.getText().toString().trim());
                                    } else {
                                        T.showShort("验证码错误");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onMyError(VolleyError error) {

                        }
                    });
                } else {
                    T.showShort("请检查网络");
                }
            }
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAuthPresenter.onDestroy();
        // Pairs with the registerReceiver call in onCreate; Android throws if a receiver that was
        // never registered is unregistered.
        unregisterReceiver(mSMSReceiver);
    }

    @Override
    public void reSetInitResult(Result result) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Picks the first standalone six-digit number out of the message text
    private String patternCode(String smsMsg) {
        // Null or empty input, and text with no match, both return "".
        String result = "";
        if (StringUtils.isNotEmpty(smsMsg)) {
            // The lookbehind and lookahead reject six digits inside a longer digit run: "1234567"
            // gives no match, while "a123456b" gives "123456".
            Pattern p = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");
            Matcher m = p.matcher(smsMsg);
            if (m.find()) {
                result = m.group();
            }
        }
        return result;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the UMUtils.onResume call below; both use the local class name as the key.
        UMUtils.onPause(this,getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
