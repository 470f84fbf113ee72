/*
 * Lets the user rename a QR code identified by the int extra "qrId". onCreate binds the views and
 * then asks the presenter for the current details, which come back through getQrDetails to show
 * the old title. The save button and the keyboard Done action both run the same non-empty check
 * and open a confirmation dialog. Confirming sends the trimmed title to the presenter, and its
 * updateSuccess callback posts an RxBus event, sets RESULT_OK with the trimmed title under "value"
 * and closes the screen. Each presenter request first checks the network, and shows a toast
 * instead when offline.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.device.QrDetails;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.QRCodeTitleEditPresenter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.QRCodeTitleEditView;
import com.quadevio.guanjiaxiaomei.util.RippleUtil;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.dialog.TianLuoDialog;

/**
 * @Description: 二维码标题编辑页面
 */

public class QRCodeTitleEditActivity extends BaseProgressActivity implements QRCodeTitleEditView {

    @BindView(R.id.et_device_new_title) EditText etDeviceNewTitle;
    @BindView(R.id.btn_save) Button btnSave;
    @BindView(R.id.tv_old_title) TextView tv_old_title;

    private int qrId;
    private QRCodeTitleEditPresenter mQRCodeTitleEditPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_title_edit);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.windowAnimations = R.style.enterandentrance;
        getWindow().setAttributes(params);

        StatusBarUtils.setStatusBar(this);
        // Binding must follow setContentView, since the views are found in the inflated layout,
        // and precede initView and initListener, which use btnSave and etDeviceNewTitle.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);

        // The presenter has to exist before initData, which calls it right away.
        mQRCodeTitleEditPresenter = new QRCodeTitleEditPresenter(this);
        initTitle();
        initView();
        initListener();
        initData();
    }

    private void initData() {
        // A missing extra gives 0, and that id is still sent to the presenter and later used for
        // the update.
        qrId = getIntent().getIntExtra("qrId", 0);
        if(App.getApp().isNetworkConnected()) {
            mQRCodeTitleEditPresenter.getQrDetailsById(qrId);
        }else {
            T.showShort(MyError.CONNECT_EXCEPTION.msg);
        }
    }

    private void initListener() {
        etDeviceNewTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String title = etDeviceNewTitle.getText().toString();
                    // This checks the untrimmed text, while the confirm handler sends the trimmed
                    // text.
                    if(StringUtils.isEmpty(title)){
                        T.showShort("请输入新标题");
                    }else {
                        showDialog(QRCodeTitleEditActivity.this, "提示", "是否更换标题", "确认", "取消");
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default Done
                // handling still runs after the dialog is requested.
                return false;
            }
        });
    }

    private void initView() {
        RippleUtil.init(btnSave);
    }

    @OnClick(R.id.btn_save)
    public void clickSaveBtn(View view) {
        String title = etDeviceNewTitle.getText().toString();
        if(StringUtils.isEmpty(title)){
            T.showShort("请输入新标题");
        }else {
            showDialog(QRCodeTitleEditActivity.this, "提示", "是否更换标题", "确认", "取消");
        }
    }

    /**
     * The last argument is the cancel button label; cancelling only closes the dialog, because
     * clickCancel is empty and nothing is sent.
     */
    private void showDialog(Context context, String title, String content, String confirm, String cancle) {
        DialogHelper.showBaseDialog(context, title, content, confirm, cancle, new TianLuoDialog.OnButtonClickListener() {
            @Override
            public void clickConfirm(TianLuoDialog dialog) {

                // The network is checked again at confirm time because it may have changed since
                // the dialog opened; the dialog is dismissed either way.
                if(App.getApp().isNetworkConnected()){
                    String title = etDeviceNewTitle.getText().toString().trim();
                    mQRCodeTitleEditPresenter.updateQrTitle(qrId, title);
                }else{
                    T.showShort(MyError.CONNECT_EXCEPTION.msg);
                }

                dialog.dismiss();
            }

            @Override
            public void clickCancel(TianLuoDialog dialog) {}
        });
    }

    private void initTitle() {
        setTitle("二维码标题编辑");
        setLeftBack();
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
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this,getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this,getLocalClassName());
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class teardown so that no callback reaches a
        // destroyed activity through it.
        mQRCodeTitleEditPresenter.onDestroy();
        super.onDestroy();
    }

    public static void navTo(Context c, int qrId) {
        Intent intent = new Intent(c, QRCodeTitleEditActivity.class);
        // The key must match the "qrId" that initData reads, or the screen falls back to id 0.
        intent.putExtra("qrId", qrId);
        c.startActivity(intent);
    }

    /**************** view接口回调 ******************/

    @Override
    public void getQrDetails(QrDetails qrDetails) {
        String title = qrDetails.getTitle();
        // String concatenation turns a null title into the text "null" after the prefix instead of
        // throwing.
        tv_old_title.setText("原标题:"+ title);
    }

    @Override
    public void updateSuccess() {

        T.showShort("修改成功");

        // Other subscribers on the default bus receive this string event and can refresh their own
        // lists.
        RxBus.getDefault().postEvent("rx_bux_quid_link_changed_refresh_event");

        Intent intent = new Intent();
        // The edit field is read again here, so the result holds its current trimmed text, which
        // matches the title that was sent as long as it was not edited meanwhile.
        intent.putExtra("value", etDeviceNewTitle.getText().toString().trim());
        setResult(RESULT_OK, intent);

        finishAnim();
    }


}
