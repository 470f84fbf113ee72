/*
 * Screen for creating a quality event from a single title. submit checks that the title is not
 * empty and asks for confirmation in a two-button dialog. On confirm, the title is sent to
 * QualityCreatePresenter, but only when the app reports a network connection. The presenter
 * answers through the QualityCreateView callbacks: createQualityEvent posts a list-refresh event
 * on RxBus and, on an OK response code, opens QualityEventAddActivity with the returned id.
 * showError and hideLoading only dismiss the progress display, and showError also reports the
 * message.
 */
package com.quadevio.guanjiaxiaomei.ui.quality;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.quality.mvp.presenter.QualityCreatePresenter;
import com.quadevio.guanjiaxiaomei.ui.quality.mvp.view.QualityCreateView;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.dialog.TianLuoDialog;

/**
 * //创建品检事件
 */
public class CreateQualityEventActivity extends BaseProgressActivity implements QualityCreateView {
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.submit)
    Button submit;
    private QualityCreatePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_quality_event);
        // The bind must follow setContentView, since the fields are found in the inflated layout.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("创建品检事件");
        // The presenter is created in onCreate and is first used from the confirm button, so it
        // exists before any request is made.
        mPresenter=new QualityCreatePresenter(this);

    }

    @OnClick(R.id.submit)
    public void submit(View view){
        String content=etTitle.getText().toString();
        // An empty title is rejected here, so the dialog and the request are never reached with no
        // content.
        if (StringUtils.isEmpty(content)){
            T.showShort("请输入内容");
        }else {
            // The title is shown inside the confirmation text so the user can check it before
            // anything is sent.
            showDialog(this,"提示","确认创建品检事件:"+content+"?","确认","取消");
        }


    }

    /**
     * 显示基本的dialog,带两个文本
     */
    private void showDialog(Context context, String title, String content, String confirm, String cance) {

        DialogHelper.showBaseDialog(context, title, content, confirm, cance, new TianLuoDialog.OnButtonClickListener() {
            @Override
            public void clickConfirm(TianLuoDialog dialog) {
                // When offline, no request is made and a connection error message is shown
                // instead. The title is read again from the field rather than taken from the
                // submit call.
                if (App.getApp().isNetworkConnected()) {
                    mPresenter.createQualityEvent(etTitle.getText().toString());
                } else {
                    T.showShort(MyError.CONNECT_EXCEPTION.msg);
                }
                // The dialog is dismissed in both branches, so it never stays open after confirm.
                dialog.dismiss();
            }

            @Override
            public void clickCancel(TianLuoDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void createQualityEvent(Result<Integer> result) {

        // The refresh event is posted before the code is checked, so a listening list screen
        // reloads even when creation did not succeed.
        RxBus.getDefault().postEvent("rx_bus_refresh_quality_list_event");
        if (StringUtils.isResponseOK(result.code)) {
            T.showShort("创建成功");
            // result.data is the new event's id and becomes the qc_id extra of the next screen.
            QualityEventAddActivity.navTo(this, result.data);
            startAnim();
            finishAnim();
        }
    }

    /**
     * Left empty, so no progress indicator is started here.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    /**
     * The code argument is not used; only the message is reported.
     */
    @Override
    public void showError(String code, String msg) {
        dismiss();
        T.showShort(msg);
    }
}
