/*
 * Shows one parking space's details as a flat key/value list, with two footer actions: paying its
 * fees and opening its rent/sell settings. navTo passes the space id as an extra. onCreate binds
 * the views, and initViews reads the id, asks ParkDetailPresenter for the details and attaches the
 * adapter. The presenter replies through getParkDetailList, which flattens grouped rows into
 * mListData with section headers and hands that list to the adapter. Both buttons use the same id,
 * and the presenter is released in onDestroy.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.adapter.ParkDetailAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.mvp.ParkDetailPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.mvp.ParkDetailView;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.ArrayList;
import java.util.List;

public class ParkDetailActivity extends BaseProgressActivity implements ParkDetailView {

    /**
     * The intent extra key written by navTo and read in initViews.
     */
    private static final String PARK_ID = "park_id";

    @BindView(R.id.lv_park_detail_list)
    ListView mListView;
    @BindView(R.id.bt_park_foot_left)
    Button mBtFootLeft;
    @BindView(R.id.bt_park_foot_right)
    Button mBtFootRight;

    private ParkDetailPresenter mDetailPresenter;
    private ParkDetailAdapter mDetailAdapter;
    /**
     * The flattened rows given to the adapter; they are rebuilt from scratch on each detail reply.
     */
    private List<KvVO> mListData = new ArrayList<>();
    private int mParkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_detail);
        ButterKnife.bind(this);
        setLeftBack();
        StatusBarUtils.setStatusBar(this);
        setTitle("车位详情");
        initViews();
    }

    private void initViews() {
        mBtFootLeft.setText("缴 费");
        mBtFootRight.setVisibility(View.VISIBLE);
        mBtFootRight.setText("出租出售设置");
        // Defaults to 0 when the extra is missing, and that 0 is then used for the detail request
        // and the payment intent.
        mParkId = getIntent().getIntExtra(PARK_ID, 0);
        mDetailPresenter = new ParkDetailPresenter(this);
        mDetailPresenter.getParkDetailList(mParkId);
        if (mDetailAdapter == null) {
            mDetailAdapter = new ParkDetailAdapter(this);
            mListView.setAdapter(mDetailAdapter);
        }
    }

    @Override
    public void getParkDetailList(List<List<KvVO>> detailList) {
        mListData.clear();
        for (int i = 0; i < detailList.size(); i++) {
            List<KvVO> item = detailList.get(i);
            if (i == 0) {
                mListData.addAll(item);
            } else if (i == 1) {
                KvVO kvVO = new KvVO();
                kvVO.hasTitle = true;
                kvVO.text = "出租设置";
                mListData.add(kvVO);
                // Removing and re-adding the last row keeps the order and only sets its flag.
                // Every group after the first must hold at least one row, or remove(-1) throws.
                KvVO rentRemark = item.remove(item.size() - 1);
                rentRemark.hasRemark = true;
                item.add(rentRemark);
                mListData.addAll(item);
            } else {
                KvVO kvVO = new KvVO();
                kvVO.hasTitle = true;
                kvVO.text = "出售设置";
                mListData.add(kvVO);
                KvVO rentRemark = item.remove(item.size() - 1);
                rentRemark.hasRemark = true;
                item.add(rentRemark);
                mListData.addAll(item);
            }
        }
        mDetailAdapter.setData(mListData);
    }

    /**
     * Opens ChargeHomeActivity with a fragment tag, a bill-only flag, the estate type "PARKING"
     * and this space's id as extras.
     */
    @OnClick(R.id.bt_park_foot_left)
    public void clickPayTheFeesByLeft(View v) {
        // The first row's value is read but not used. It is null while the list is still empty.
        String unpaid = mListData.isEmpty() ? null : mListData.get(0).value;
        Intent payIntent = new Intent(this, ChargeHomeActivity.class);
        payIntent.putExtra("fragment_from_tag", "ChargeSelectFragment");
        payIntent.putExtra("isOnlyBill", true);
        payIntent.putExtra("estateType", "PARKING");
        payIntent.putExtra("estateId", mParkId);
        startActivity(payIntent);
        startAnim();
    }

    @OnClick(R.id.bt_park_foot_right)
    public void clickRentOrSellSettingByRight(View v) {
        // Opens the rent/sell settings for the same parking space id.
        ParkSettingActivity.navTo(this, mParkId);
    }

    /**
     * Pairs with the report in onResume; both are logged to UMUtils under the activity's local
     * class name.
     */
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

    /**
     * This screen shows no loading indicator, and hideLoading likewise does nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Only the message is shown; errCode is ignored.
     */
    @Override
    public void showError(String errCode, String error) {
        T.showShort(error);
    }

    @Override
    protected void onDestroy() {
        // The presenter is only created in initViews, hence the null check.
        if (mDetailPresenter != null) {
            mDetailPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Starts this screen with parkId stored under PARK_ID.
     */
    public static void navTo(Context c, int parkId) {
        c.startActivity(new Intent(c, ParkDetailActivity.class).putExtra(PARK_ID, parkId));
    }
}
