/*
 * Lets the user edit one field of a charge detail and submit the change. navTo packs a payment id,
 * the item and a pre-payment flag into the intent, and onCreate reads them back, shows the item's
 * text as the title and puts its value in the input. Saving compares the trimmed input with the
 * original value, asks for confirmation, and then hands the id, input, item type and flag to the
 * presenter. The presenter reports back through updateSuccess or showError, and on an accepted
 * code a refresh event is posted and the screen closes.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayDetailKvItem;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.PayUpdatePresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.PayUpdateView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;

public class ChargeDetailInfoUpdateActivity extends BaseProgressActivity implements PayUpdateView {

    @BindView(R.id.et_input_content)
    EditText mEtInput;

    private PayUpdatePresenter mUpdatePresenter;
    private int mPaymentId;
    private PayDetailKvItem mPayDetailVO;

    /**
     * Taken from the intent, with false when the extra is absent, and passed unchanged to the
     * presenter on save.
     */
    private boolean hasPrePayment;

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            L.e(s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            L.e(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            int len = s.length();
            // Only "TITLE" items are capped. Typing a 31st character cuts the text back to the
            // first 30 and moves the cursor to its end. setText fires this watcher again, but at
            // length 30 the check is false, so the loop stops.
            if ("TITLE".equals(mPayDetailVO.type) && len > 30) {
                showError("", "标题最多只能输入30个字符");
                String sub = s.subSequence(0, 30).toString();
                mEtInput.setText(sub);
                mEtInput.setSelection(sub.length());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_detail_info_update);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);
        setLeftBack();


        mUpdatePresenter = new PayUpdatePresenter(this);

        Intent intent = getIntent();
        hasPrePayment = intent.getBooleanExtra("has_pre_payment", false);
        mPaymentId = intent.getIntExtra("payment_id", 0);
        // The item must be present, because setTitle below dereferences it.
        mPayDetailVO = (PayDetailKvItem) intent.getSerializableExtra("update_detail_item");

        setTitle(mPayDetailVO.text);

        mEtInput.setText(mPayDetailVO.value);
        // The watcher is added after setText, so the initial value never triggers the length
        // check.
        mEtInput.addTextChangedListener(mTextWatcher);

    }

    @OnClick(R.id.btn_save)
    public void clickBtnSave(View v) {
        final String input = mEtInput.getText().toString().trim();
        // Only the input is trimmed, so "abc " typed over a stored "abc" counts as no change.
        if (input.equals(mPayDetailVO.value)) {
            T.showShort("没有进行任何修改");
        } else {
            if("TITLE".equals(mPayDetailVO.type) && input.length() > 30){
                showError("", "标题最多只能输入30个字符");
            }
            DialogHelper.showDialog(ChargeDetailInfoUpdateActivity.this,
                    "确认修改" + mPayDetailVO.text, "取消", "确认", new DialogHelper.DialogButtonListener() {
                        @Override
                        public void clickConfirm(Dialog d) {


                            // input was captured when the button was clicked, so edits made while
                            // the dialog is open are not sent.
                            mUpdatePresenter.updateChargeDetailItem(mPaymentId,
                                    input, mPayDetailVO.type, hasPrePayment);

                            d.dismiss();
                        }

                        @Override
                        public void clickCancel(Dialog d) {
                            d.dismiss();
                        }
                    });
        }

    }

    @Override
    public void updateSuccess(Result result) {
        T.showShort(result.msg);
        // The server message is shown for every result, but only codes accepted by isResponseOK
        // refresh listeners and close the screen.
        if (StringUtils.isResponseOK(result.code)) {
            RxBus.getDefault().postEvent("rx_bus_refresh_charge_detail_event");
            finishAnim();
        }
    }

    @Override
    protected void onDestroy() {

        // The presenter is released before the activity's own teardown runs.
        mUpdatePresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call, both keyed by the local class name.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

    public static void navTo(Context context, int paymentId, PayDetailKvItem payDetailItem, boolean hasPrePayment) {
        context.startActivity(new Intent(context, ChargeDetailInfoUpdateActivity.class)
                .putExtra("payment_id", paymentId)
                .putExtra("update_detail_item", payDetailItem)
                .putExtra("has_pre_payment", hasPrePayment)
        );
    }

    @Override
    public void showLoading() {
        reShowWait();
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void showError(String code, String msg) {
        // Also dismisses the wait indicator before showing the message, since the watcher and the
        // presenter both call this method.
        dismiss();
        T.showShort(msg);
    }
}
