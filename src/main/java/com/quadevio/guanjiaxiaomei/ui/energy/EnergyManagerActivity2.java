/*
 * Energy management screen: a ListView of meter reading batches under a header that shows water
 * and electric meter counts, plus a button that starts a new batch. Data comes from
 * EnergyManagerPresenter, which calls back getEnergyManagerList, getCreateBatchCheckResult and
 * createBatchSuccess. Creating a batch runs in order. The button opens a bottom picker for water
 * or electric, and the presenter checks whether creation is allowed. A prompt then either informs
 * or asks for confirmation, and on success the list reloads and the new batch's detail screen
 * opens. A refresh event on RxBus also reloads the list.
 */
package com.quadevio.guanjiaxiaomei.ui.energy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.BatchCheckVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.EnergyBatchVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.EnergyIndexVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.energy.adapter.EnergyManagerListAdapter;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter.EnergyManagerPresenter;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.EnergyManagerView;
import com.quadevio.guanjiaxiaomei.util.AppConfig;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.XClickUtil;
import com.quadevio.guanjiaxiaomei.view.dialog.TianLuoDialog;
import com.quadevio.guanjiaxiaomei.view.text.CornerTextView;

import rx.Subscription;
import rx.functions.Action1;

public class EnergyManagerActivity2 extends BaseProgressActivity implements EnergyManagerView {

    @BindView(R.id.list_energy_meter_reading_batch)
    ListView              mListView;
    @BindView(R.id.btn_create_meter_reading_batch)
    CornerTextView        mBtnCreateBatch;

    private View                   mListHead;

    private TextView               tvWaterSize;
    private TextView               tvElectricSize;
    /**
     * The prompt used by every create-batch check, built when the first check result arrives and
     * reused after that.
     */
    private TianLuoDialog mDialog;



    private EnergyManagerListAdapter  mListAdapter;
    private EnergyManagerPresenter    mEnergyPresenter;

    /**
     * The water or electric picker, built on the first button click and kept until onDestroy.
     */
    private Dialog                    mEnergyBatchTypeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_energy_manager2);
        mEnergyPresenter = new EnergyManagerPresenter(this);
        // Must follow setContentView, because binding looks the views up in the content view and
        // throws if either id is missing.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("能耗管理");

        // The header is inflated without a parent. Tapping its water or electric area opens the
        // meter list with METER_TYPE set to WATER or ELECTRIC.
        mListHead= View.inflate(this, R.layout.energy_manager_list_head, null);
        tvWaterSize        = (TextView) mListHead.findViewById(R.id.tv_water_size);
        tvElectricSize     = (TextView) mListHead.findViewById(R.id.tv_electric_size);

        mListHead.findViewById(R.id.rl_water_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(EnergyManagerActivity2.this, WaterOrElectricMeterListActivity.class)
                                               .putExtra("METER_TYPE", "WATER"));

                startAnim();
            }
        });
        mListHead.findViewById(R.id.rl_electric_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(EnergyManagerActivity2.this, WaterOrElectricMeterListActivity.class)
                                              .putExtra("METER_TYPE", "ELECTRIC"));
                startAnim();
            }
        });

        // Added before setAdapter, which older ListView versions require for header views. The
        // header takes position 0 and shifts every batch row down by one.
        mListView.addHeaderView(mListHead);
        mListAdapter = new EnergyManagerListAdapter(EnergyManagerActivity2.this);
        mListView.setAdapter(mListAdapter);

        // Requested only after the adapter is set, because the result goes straight to
        // mListAdapter.setListData.
        initEnergyList();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

                // Position 0 is the header, so it opens nothing; a tap at position 3 reads adapter
                // item 2.
                if (position > 0) {

                    EnergyBatchVO energyBatch = mListAdapter.getItem(position - 1);
                    if (energyBatch != null) {
                        startActivity(new Intent(EnergyManagerActivity2.this, MeterReadDetailGroupActivity.class)
                                .putExtra("BATCH_ID", energyBatch.periodId)
                                .putExtra("MATER_TYPE", energyBatch.kind));

                        startAnim();
                    }
                }
            }
        });


        bindEvent();
    }

    private void bindEvent() {
        // Any post of this event name reloads the list on the UI thread. The subscription is
        // handed to addRxBus.
        Subscription sb = RxBus.getDefault().registOnUiThread("rx_bus_refresh_meter_energy_list_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                        initEnergyList();
                    }
                });
        addRxBus(sb);
    }

    @Override
    public void getEnergyManagerList(EnergyIndexVO energy) {

        // Fills the header counts with the 条 suffix, so a waterTableNum of 5 shows "5 条". It then
        // replaces the batch rows with periodList.
        tvWaterSize.setText(energy.waterTableNum + " 条");
        tvElectricSize.setText(energy.electricTableNum + " 条");

        mListAdapter.setListData(energy.periodList);

        // The create button shows only while canCreatePeriod is true; otherwise it is GONE and
        // takes no space.
        mBtnCreateBatch.setVisibility(energy.canCreatePeriod ? View.VISIBLE : View.GONE);

    }

    @Override
    public void getCreateBatchCheckResult(final BatchCheckVO checkResult, final String batchType) {

        // The dialog is created once and reused. Its text, buttons and listener are reset below on
        // each result, so nothing from an earlier check carries over.
        if (mDialog == null) {
            mDialog = new TianLuoDialog(EnergyManagerActivity2.this).setTitleText("提示");
        }

        // A null result shows no dialog at all.
        if (checkResult !=null) {

            // A needShow of 1 means creation is refused. Only the message and one acknowledge
            // button appear, and the listener is cleared so a confirm listener left from an
            // earlier result cannot start a batch.
            if (1 == checkResult.needShow) {

                mDialog.setContentText(checkResult.text)
                        .setCancelBtnVisibility(false)
                        .setConfirmText("我知道了")
                        .setBtnOnClickListener(null);
            }else { // 创建能耗批次

                // Otherwise the user sees the last reading date and must confirm. Confirming
                // passes batchType, WATER or ELECTRIC, to createMeterBatch.
                String content = "上次抄表日期：" + checkResult.lastInTime + "确定要开始抄表吗？";

                mDialog.setContentText(content)
                        .setCancelBtnVisibility(true)
                        .setCancelText("取消")
                        .setConfirmText("确认")
                        .setBtnOnClickListener(new TianLuoDialog.OnButtonClickListener() {
                            @Override
                            public void clickConfirm(TianLuoDialog dialog) {
                                if (1 != checkResult.needShow) {
                                    mEnergyPresenter.createMeterBatch(batchType);
                                }
                            }

                            @Override
                            public void clickCancel(TianLuoDialog dialog) {

                            }
                        });
            }
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
        }
    }

    @Override
    public void createBatchSuccess(EnergyBatchVO batch) {

        // Reloads the list so the new batch appears, then opens its detail screen with the same
        // extras a list tap uses.
        initEnergyList();

        startActivity(new Intent(EnergyManagerActivity2.this, MeterReadDetailGroupActivity.class)
                .putExtra("BATCH_ID", batch.periodId)
                .putExtra("MATER_TYPE", batch.kind));
       startAnim();
    }

    private void initEnergyList() {

        mEnergyPresenter.getEnergyManagerList();
    }

    @OnClick(R.id.btn_create_meter_reading_batch)
    public void clickCreateMeterReadBatch(View v) {

        // The picker reuses layout dialog_choose_pic_view, relabelling btn_take_pic as water and
        // btn_album_pic as electric.
        if (mEnergyBatchTypeDialog == null) {

            mEnergyBatchTypeDialog = new Dialog(EnergyManagerActivity2.this, R.style.mask_dialog);

            View dialogView = LayoutInflater.from(EnergyManagerActivity2.this).inflate(R.layout.dialog_choose_pic_view, null);
            Button btnWater    = (Button) dialogView.findViewById(R.id.btn_take_pic);
            Button btnElectric = (Button) dialogView.findViewById(R.id.btn_album_pic);
            Button btnCancel   = (Button) dialogView.findViewById(R.id.btn_cancel);

            btnWater.setText("水 表");
            btnElectric.setText("电 表");

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mEnergyBatchTypeDialog.dismiss();
                }
            });

            // 创建水表批次
            btnWater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A click on the same button within 1500 ms of the previous one is ignored, so
                    // one choice sends one check request.
                    if (!XClickUtil.isFastDoubleClick(view, 1500)) {

                        mEnergyPresenter.checkCreateBatchBefore("WATER");
                        mEnergyBatchTypeDialog.dismiss();
                    }
                }
            });

            // 创建电表批次
            btnElectric.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // 连续点击
                    if (!XClickUtil.isFastDoubleClick(view, 1500)) {

                        mEnergyPresenter.checkCreateBatchBefore("ELECTRIC");
                        mEnergyBatchTypeDialog.dismiss();
                    }
                }
            });

            mEnergyBatchTypeDialog.setContentView(dialogView);
            mEnergyBatchTypeDialog.setCanceledOnTouchOutside(true);
            // 底部水平居中
            mEnergyBatchTypeDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams lp = mEnergyBatchTypeDialog.getWindow().getAttributes();
            // Sits at the bottom, 20 up from the edge and 40 narrower than the width AppConfig
            // reports.
            lp.y = 20;
            lp.width = AppConfig.getInstance().getAndroidWidth() - 40;
            mEnergyBatchTypeDialog.getWindow().setAttributes(lp);
        }

        mEnergyBatchTypeDialog.show();

    }

    // -========================= View回调 ============================-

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
        // Only msg is passed to T.showShort; code is not used.
        T.showShort(msg);
    }

    // -========================= 销毁对象 ================================-

    @Override
    protected void onDestroy() {

        // The presenter and the picker are released and nulled before the base class runs its own
        // onDestroy.
        if (mEnergyPresenter != null) {
            mEnergyPresenter.onDestroy();
            mEnergyPresenter = null;
        }

        // Dismissing a picker that is still showing keeps its window from outliving the activity.
        if (mEnergyBatchTypeDialog != null) {
            mEnergyBatchTypeDialog.dismiss();
            mEnergyBatchTypeDialog = null;
        }

        super.onDestroy();
    }
}
