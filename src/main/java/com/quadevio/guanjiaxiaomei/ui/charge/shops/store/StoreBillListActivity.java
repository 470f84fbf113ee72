/*
 * Lists one store's bills for one of three fee kinds, which the user chooses with a segmented
 * control, and opens a detail screen for a tapped bill. onCreate reads the store id from the
 * intent, checks the first button and asks the presenter for that kind's list. Each button click
 * updates type, checks its button and requests the list again. The presenter replies through
 * getWuYePaymentList, which refills mListData. The adapter and the item click handler both read
 * that same list. The presenter must exist before initDate runs, because initDate calls it.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreBillVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.adapter.StoreBillListAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.StoreBillListPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.StoreBillListView;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

public class StoreBillListActivity extends BaseProgressActivity implements StoreBillListView {
    private StoreBillListPresenter mBillListPresenter;
    /**
     * A bill whose productTypeCode equals this value opens StoreBillWuYeDetailActivity; any other
     * bill opens ChargeHomeActivity.
     */
    private static final String RETAIL_PROPERTY = "retailProperty";
    /**
     * This is the "id" intent extra, or 0 when the intent has none.
     */
    private int mStoreId;
    /**
     * The fee kind currently shown. It starts as WUYE so the first request matches the button
     * checked in onCreate.
     */
    private String type = Type.WUYE;

    @BindView(R.id.segmented_group)
    SegmentedGroup mSegmentedGroup;
    @BindView(R.id.btn_wuye_feed)
    RadioButton mBtnWuyeFeed;
    @BindView(R.id.btn_water_feed)
    RadioButton mBtnWaterFeed;
    @BindView(R.id.btn_electricity_feed)
    RadioButton mBtnElectricityFeed;
    @BindView(R.id.lv_bill_list)
    ListView mListView;
    private StoreBillListAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, and item clicks look bills up in it by
     * position.
     */
    private List<StoreBillVO> mListData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_bill_list);
        ButterKnife.bind(this);
        setLeftBack();
        StatusBarUtils.setStatusBar(this);
        setTitle("账单列表");
        // This is created before initDate below, which calls the presenter.
        mBillListPresenter = new StoreBillListPresenter(this);
        mStoreId = getIntent().getIntExtra("id", 0);
        mSegmentedGroup.check(mBtnWuyeFeed.getId());
        initDate();
        mAdapter = new StoreBillListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position at or past mListData.size() opens nothing, so a row index with no
                // bill behind it cannot throw.
                if (position < mListData.size()) {
                    StoreBillVO bill = mListData.get(position);
                    // The constant is the receiver of equals, so a null productTypeCode goes to
                    // the else branch. The detail screen receives the bill id under "period".
                    if(RETAIL_PROPERTY.equals(bill.productTypeCode)){
                        startActivity(new Intent(StoreBillListActivity.this, StoreBillWuYeDetailActivity.class)
                                .putExtra("id",mStoreId)
                                .putExtra("period",bill.id));
                    }else{
                        Intent intent = new Intent(StoreBillListActivity.this, ChargeHomeActivity.class);
                        intent.putExtra("fragment_from_tag", "ChargeOrderDetailFragment");
                        intent.putExtra("billId", bill.id);
                        startActivity(intent);
                    }
                    // The transition animation runs after either target screen is started.
                    startAnim();
                }
            }
        });
    }

    private void initDate() {
        // Each kind maps to a number passed to the presenter: WUYE sends 28, WATER sends 34 and
        // ELECTRIC sends 35. A type matching no case sends no request.
        switch (type) {
            case Type.WUYE:
                mBillListPresenter.getStoreBillListByWuYe(mStoreId, 28);
                break;
            case Type.WATER:
                mBillListPresenter.getStoreBillListByWuYe(mStoreId, 34);
                break;
            case Type.ELECTRIC:
                mBillListPresenter.getStoreBillListByWuYe(mStoreId, 35);
                break;
        }
    }

    @OnClick(R.id.btn_wuye_feed)
    public void clickWuyeFeed(View v) {
        // type must be set before initDate, which chooses its request from it.
        type = Type.WUYE;
        mSegmentedGroup.check(mBtnWuyeFeed.getId());
        initDate();
    }

    @OnClick(R.id.btn_water_feed)
    public void clickWaterFeed(View v) {
        type = Type.WATER;
        mSegmentedGroup.check(mBtnWaterFeed.getId());
        initDate();
    }

    @OnClick(R.id.btn_electricity_feed)
    public void clickElectricFeed(View v) {
        type = Type.ELECTRIC;
        mSegmentedGroup.check(mBtnElectricityFeed.getId());
        initDate();
    }


    @Override
    public void getWuYePaymentList(List<StoreBillVO> paymentList) {
        // Clearing first makes each reply replace the list rather than append to it. An empty
        // reply leaves the list empty.
        mListData.clear();
        mListData.addAll(paymentList);
        mAdapter.setDate(mListData);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        mBillListPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports this pause to the analytics helper, keyed by the activity's local class name;
        // onResume reports with the same key.
        UMUtils.onPause(this, this.getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, this.getLocalClassName());
    }

    /**
     * Loading hooks from the view interface are left empty, so no progress indicator is shown
     * while a list loads.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        // Only msg is shown as a short toast; code is ignored.
        com.quadevio.guanjiaxiaomei.util.T.showShort(msg);
    }


    /**
     * These strings serve only as keys for the switch in initDate.
     */
    public interface Type {
        String WUYE = "wuye";
        String WATER = "water";
        String ELECTRIC = "electric";
    }
}
