/*
 * Lists the prepayment charge records for one house. navTo passes the house ID in the intent, and
 * onCreate reads it and asks the presenter to load. The presenter answers through getPrePayList,
 * which adds a header with the house address and balance above a list built from the records.
 * showLoading, hideLoading and showError map the presenter's progress and failure onto the base
 * activity's wait dialog.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ResidePrePayVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.resident.adapter.ResiPrePayAdapter;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.ResidentPrePayPresenter;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.view.ResidePrePayListView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;

/**
 * 预付款收费记录列表
 */
public class ResidentPrePayChargeListActivity extends BaseProgressActivity implements ResidePrePayListView {
    @BindView(R.id.lv_pre_payment_list)
    ListView mListView;

    private ResiPrePayAdapter mPayAdapter;
    private ResidentPrePayPresenter mPrePayPresenter;

    private int mHouseId; // 房屋id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident_pre_pay_charge_list);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);

        //设置标题栏
        setLeftBack();
        setTitle("预付款收费记录");

        mPrePayPresenter = new ResidentPrePayPresenter(this);
        // A missing extra gives 0, which is still sent to the presenter.
        mHouseId = getIntent().getIntExtra("house_id", 0);
        //从服务器获取预收款信息
        mPrePayPresenter.getPrePaymentList(mHouseId);
    }

    @Override
    public void getPrePayList(ResidePrePayVO prePayList) {
        View view;
        TextView mHouseName;
        TextView mTotalAmount;

        // Inflated with a null parent, because a header view gets its layout params from the
        // ListView when it is added.
        view = LayoutInflater.from(this).inflate(R.layout.resident_pre_pay_charge_header_view, null);
        mHouseName = (TextView) view.findViewById(R.id.tv_house_address);
        mTotalAmount = (TextView) view.findViewById(R.id.tv_total_amount);
        mHouseName.setText(prePayList.fullName);
        mTotalAmount.setText(prePayList.advanceMoney);

        // The header is added before setAdapter, which older Android versions require for header
        // views.
        mListView.addHeaderView(view);
        mPayAdapter = new ResiPrePayAdapter(this, prePayList.logList);
        mListView.setAdapter(mPayAdapter);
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
        L.e(msg);
        // The wait dialog is dismissed here as well, so an error leaves no spinner on screen.
        dismiss();
        T.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        if (mPrePayPresenter != null) {
            mPrePayPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 启动当前activity
     * @param context 上下文
     * @param houseId 房屋id
     */
    public static void navTo(Context context, int houseId) {
        // The "house_id" key must match the one onCreate reads.
        Intent intent = new Intent(context, ResidentPrePayChargeListActivity.class);
        intent.putExtra("house_id", houseId);
        context.startActivity(intent);
    }
}
