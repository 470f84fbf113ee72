/*
 * Lets the user correct a meter reading within a batch. onCreate reads the batch and meter ids
 * from the launching intent and asks ModifyMeterReadPresenter for the detail. The detail comes
 * back through getModifyDetail, which fills in the original and previous readings and remembers
 * the previous value. The save button checks the network, compares the input against that previous
 * value, may ask for confirmation, and sends it through the presenter. On success, modifySuccess
 * posts a refresh event and closes the screen.
 */
package com.quadevio.guanjiaxiaomei.ui.energy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterModifyVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter.ModifyMeterReadPresenter;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.ModifyMeterReadView;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.watcher.InputTextWatcher;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.dialog.TianLuoDialog;

public class ModifyMeterReadRecordActivity extends BaseProgressActivity implements ModifyMeterReadView {

    @BindView(R.id.tv_meter_name)
    TextView tvMeterName;
    @BindView(R.id.tv_meter_location)
    TextView tvMeterLocal;
    @BindView(R.id.et_modify_read_meter_num)
    EditText etModifyInput;

    @BindView(R.id.tv_original_meter_read)
    TextView tvOriginalMeterNum;
    @BindView(R.id.tv_original_meter_read_time)
    TextView tvOriginalTime;
    @BindView(R.id.tv_original_meter_read_name)
    TextView tvOriginalName;

    @BindView(R.id.tv_last_meter_read)
    TextView tvLastMeterNum;
    @BindView(R.id.tv_last_meter_read_time)
    TextView tvLastTime;
    @BindView(R.id.tv_last_meter_read_name)
    TextView tvLastName;

    private ModifyMeterReadPresenter mModifyPresenter;
    /**
     * Both ids default to 0 when the intent lacks the extra; the batch id is read under the key
     * BATCH_IC.
     */
    private int mBatchId;
    private int mMeterId;
    /**
     * Previous reading text, set by getModifyDetail and used as the lower bound in clickBtnSave;
     * until the detail arrives it is null.
     */
    private String lastNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_meter_read_record);
        // Binding must come before the text watcher is attached at the end of onCreate, since
        // etModifyInput is null until then.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("修改抄表结果");

        mModifyPresenter = new ModifyMeterReadPresenter(this);
        Intent intent = getIntent();
        mBatchId = intent.getIntExtra("BATCH_IC",0);
        mMeterId = intent.getIntExtra("METER_ID",0);
        mModifyPresenter.getModifyDetail(mBatchId,mMeterId);
        etModifyInput.addTextChangedListener(new InputTextWatcher(etModifyInput));
    }

    @Override
    public void getModifyDetail(MeterModifyVO entity) {
        tvMeterName.setText(entity.name);
        // Type text and estate name are joined with no separator.
        tvMeterLocal.setText(entity.typeText+entity.estateName);
        tvOriginalMeterNum.setText(entity.originalNum);
        tvOriginalTime.setText(entity.originalTime);
        tvOriginalName.setText(entity.originalInPerson);
        tvLastMeterNum.setText(entity.beforeNum);
        tvLastTime.setText(entity.beforeTime);
        tvLastName.setText(entity.beforeInPerson);
        lastNum = entity.beforeNum;
    }

    @Override
    public void modifySuccess() {
        // Posts the refresh key on the shared RxBus before finishing, so subscribers can reload
        // the changed record.
        RxBus.getDefault().postEvent("rx_bus_refresh_modify_meter_list_event");
        finish();
    }

    @OnClick(R.id.btn_save)
    public void clickBtnSave(View view){
        // Connectivity is checked before the input, so when offline the user only sees the
        // no-network dialog.
        if (App.getApp().isNetworkConnected()){
            final String input = etModifyInput.getText().toString().trim();
            if (StringUtils.isEmpty(input)){
                T.showShort("抄表读数不能为空");
            }else {
                float num = Float.valueOf(input);
                // An empty previous reading counts as 0, so any non-negative input passes straight
                // through. Example: a previous reading of 120.5 and an input of 100 give -20.5,
                // which is below 0 and opens the confirm dialog; an input of 130 gives 9.5 and
                // submits at once.
                float lastTime = Float.valueOf(StringUtils.isEmpty(lastNum) ? "0" : lastNum);
                if (num - lastTime < 0){
                    DialogHelper.showBaseDialog(ModifyMeterReadRecordActivity.this,"",
                            "本期用量存在异常，确定要提交吗？","确定提交","再检查看看",
                            new TianLuoDialog.OnButtonClickListener() {

                                @Override
                                public void clickConfirm(TianLuoDialog dialog) {
                                    dialog.dismiss();
                                    // The trimmed text is sent, not the parsed float; the
                                    // presenter takes the meter id before the batch id here, the
                                    // reverse of the order in getModifyDetail.
                                    mModifyPresenter.modifyMeter(mMeterId,mBatchId,input);
                                }

                                @Override
                                public void clickCancel(TianLuoDialog dialog) {

                                }
                            });
                }else {
                    mModifyPresenter.modifyMeter(mMeterId,mBatchId,input);
                }
            }
        }else {
            DialogHelper.showBaseDialog(ModifyMeterReadRecordActivity.this,"",
                    "没有网络了，请到有网络的地方再尝试上传。","知道了",new DialogHelper.ConfirmClickListener() {

                        @Override
                        public void clickConfirm(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorType, String errorMsg) {
        T.showShort(errorMsg);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity itself is torn down.
        if (mModifyPresenter != null){
            mModifyPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
