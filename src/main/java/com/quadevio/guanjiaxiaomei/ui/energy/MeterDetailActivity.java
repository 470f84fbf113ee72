/*
 * Shows one energy meter's details and lets the user edit the meter or take it out of use.
 * onCreate reads METER_ID from the intent and asks MeterDetailPresenter for the detail; the
 * presenter answers through getMeterDetail, which styles the header by meter kind, shows or hides
 * the stop and edit controls, and rebuilds the list of readings. The same request is sent again
 * after a successful stop and whenever the refresh event arrives on RxBus. The stop flow opens an
 * input dialog and sends the entered reading with the tableId from the last loaded detail. The
 * edit flow passes the meter's kind, id and group to MeterCreateEditActivity.
 */
package com.quadevio.guanjiaxiaomei.ui.energy;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterReadVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter.MeterDetailPresenter;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.MeterDetailView;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.dialog.EditDialog;
import com.quadevio.guanjiaxiaomei.view.text.CornerTextView;

import rx.Subscription;
import rx.functions.Action1;

public class MeterDetailActivity extends BaseProgressActivity implements MeterDetailView {

    @BindView(R.id.tv_meter_type)
    CornerTextView tvMeterType;

    @BindView(R.id.ll_meter_detail_top)
    LinearLayout mTopView;

    @BindView(R.id.tv_meter_location)
    TextView tvMeterLocal;

    @BindView(R.id.tv_meter_status)
    TextView tvMeterStatus;

    @BindView(R.id.tv_meter_create_time)
    TextView mCreateTime;

    @BindView(R.id.tv_meter_create_name)
    TextView mCreateName;

    @BindView(R.id.tv_meter_group_name)
    TextView mGroupName;

    @BindView(R.id.header_right)
    TextView mHeadRight;

    @BindView(R.id.btn_edit)
    CornerTextView mBtnEdit;

    @BindView(R.id.ll_add_views)
    LinearLayout mOperatorViews;

    private MeterDetailPresenter mDetailPresenter;

    /**
     * Created on the first stop tap and reused after that; onDestroy dismisses it and drops the
     * reference.
     */
    private EditDialog mStopInputDialog;

    /**
     * Stays null until the first detail response arrives, so the edit and stop actions check it
     * before reading kind, groupId or tableId.
     */
    private MeterDetailVO mDetailVO;

    /**
     * Defaults to 0 when the intent has no METER_ID, and that 0 is still sent to the presenter.
     */
    private int mMeterId;

    private LayoutInflater mInflater;

    /**
     * Only an exact "WATER" kind gets water styling; any other value, including null, is shown as
     * an electric meter.
     */
    private final String TYPE_WATER = "WATER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_detail);
        // Binding has to follow setContentView because the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("能耗表详情");
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set here to
        // 50 by 50 pixels first; without them the icon would not appear at a usable size.
        Drawable db = getResources().getDrawable(R.drawable.iv_del_icon);
        db.setBounds(0, 0, 50, 50);
        mHeadRight.setCompoundDrawables(db, null, null, null);
        mHeadRight.setCompoundDrawablePadding(6);
        mHeadRight.setTextSize(14);
        mHeadRight.setText("停用");
        mInflater = LayoutInflater.from(this);
        mDetailPresenter = new MeterDetailPresenter(this);
        mMeterId = getIntent().getIntExtra("METER_ID", 0);
        mDetailPresenter.getMeterDetailById(mMeterId);
        bindEvent();
    }

    private void bindEvent() {
        // Any post of this event name reloads the same meter id. The subscription is handed to
        // addRxBus rather than kept in this class.
        Subscription sb = RxBus.getDefault().registOnUiThread("rx_bus_refresh_meter_detail_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        mDetailPresenter.getMeterDetailById(mMeterId);
                    }
                });
        addRxBus(sb);
    }

    @Override
    public void getMeterDetail(MeterDetailVO detail) {
        mDetailVO = detail;
        // Calling equals on the constant keeps a null kind from throwing and sends it to the
        // electric branch.
        tvMeterType.setText(TYPE_WATER.equals(detail.kind) ? "水表" : "电表");
        tvMeterType.setTextColor(Color.parseColor(TYPE_WATER.equals(detail.kind) ? "#6aa7f7" : "#F2B054"));
        mTopView.setBackgroundResource(TYPE_WATER.equals(detail.kind) ? R.drawable.iv_meter_water_top_bg :
                R.drawable.iv_meter_electric_top_bg);
        tvMeterLocal.setText(detail.name);
        // The type text and estate name are joined with no separator. typeText must not be null,
        // because StringBuilder(String) rejects null, while a null estateName is appended as the
        // text "null".
        tvMeterStatus.setText(new StringBuilder(detail.typeText).append(detail.estateName).toString());
        mCreateTime.setText(detail.createdTime);
        mCreateName.setText(detail.creator);
        mGroupName.setText(detail.groupName);

        // Both flags count only when they equal 1; any other number hides the control.
        mHeadRight.setVisibility(detail.needShowStopButton == 1 ? View.VISIBLE : View.GONE);
        mBtnEdit.setVisibility(detail.canModify == 1 ? View.VISIBLE : View.GONE);

        // Existing rows are removed before the new ones are added, so a reload after a stop with 3
        // readings leaves 3 rows rather than 6. When the list is null, the rows from the previous
        // response stay on screen.
        if (detail.energyTableInList != null) {
            mOperatorViews.removeAllViews();
            for (MeterReadVO m : detail.energyTableInList) {
                // Inflating with a null parent means the layout parameters of the item layout's
                // root are not applied before addView.
                View child = mInflater.inflate(R.layout.energy_detail_item, null);
                TextView time = (TextView) child.findViewById(R.id.tv_time);
                TextView name = (TextView) child.findViewById(R.id.tv_name);
                TextView num = (TextView) child.findViewById(R.id.tv_extra);
                time.setText(m.createdTime);
                name.setText(m.creator);
                num.setText(m.num);
                mOperatorViews.addView(child);
            }
        }
    }

    @Override
    public void stopMeterResult() {
        T.showShort("停用成功");
        // Reloading after the stop refreshes the readings and hides or shows the stop button
        // according to the server's new flags.
        mDetailPresenter.getMeterDetailById(mMeterId);
    }

    @OnClick(R.id.btn_edit)
    public void clickBtnEdit(View v) {
        // Taps that arrive before the detail has loaded are ignored, because kind, groupId and the
        // group name come from mDetailVO.
        if (mDetailVO != null) {
            startActivity(new Intent(this, MeterCreateEditActivity.class).putExtra("METER_TYPE", mDetailVO.kind)
                    .putExtra("METER_ID", mMeterId).putExtra("METER_GROUP_NAME", mDetailVO.groupName)
                    .putExtra("METER_GROUP_ID", mDetailVO.groupId));
            startAnim();
        }
    }

    @OnClick(R.id.header_right)
    public void clickStopButton(View v) {
        // The listener reads mDetailVO when confirm is pressed, not when the dialog is built, so
        // one dialog instance stays valid across reloads.
        if (mStopInputDialog == null) {
            mStopInputDialog = new EditDialog(this);
            mStopInputDialog.setBtnOnClickListener(new EditDialog.OnButtonClickListener() {
                @Override
                public void clickConfirm(final EditDialog dialog, String stopNum) {
                    // dismiss is only called for non-empty input, so an empty reading leaves the
                    // dialog open and shows the prompt.
                    if (StringUtils.isNotEmpty(stopNum)) {
                        dialog.dismiss();
                        // Ignored until the first detail response has arrived, since tableId comes from it.
                        if (mDetailVO != null) {
                            mDetailPresenter.stopEnergyMeter(mDetailVO.tableId, stopNum);
                        }
                    } else {
                        T.showShort("请输入停用表读数");
                    }
                }

                @Override
                public void clickCancel(EditDialog dialog) {

                }
            });
        }
        mStopInputDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy so that no callbacks are delivered into
        // views that are being torn down.
        if (mDetailPresenter != null) {
            mDetailPresenter.onDestroy();
        }
        if (mStopInputDialog != null) {
            // The dialog is dismissed and dropped so it is not left showing on a destroyed
            // activity.
            mStopInputDialog.dismiss();
            mStopInputDialog = null;
        }
        super.onDestroy();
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
        // Hides the progress dialog and then shows the server message as a toast.
        dismiss();
        T.showShort(msg);
    }
}
