/*
 * Shows one store's details: a key/value list of store fields, the property remark, the overdue
 * amount coloured by overdue state, the water and electricity status, and one card per contract
 * listing its rented stores. onCreate reads the store id from the intent and asks
 * StoreDetailPresenter for the data. The data returns through getStoreDetail and is rendered into
 * the bound layouts. The same store id is passed to every screen opened from here, and the first
 * list value goes to contract registration as the store name. RxBus events let other screens
 * trigger a reload or close this screen.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.entitys.store.Contract;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreDetailVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.StoreDetailPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.StoreDetailView;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import rx.Subscription;
import rx.functions.Action1;

public class StoreDetailActivity extends BaseProgressActivity implements StoreDetailView {
    @BindView(R.id.ll_store_user_info) LinearLayout mStoreInfoLayout;
    @BindView(R.id.tv_remark) TextView mTvRemark;
    @BindView(R.id.tv_arrears_info_2) TextView mTvOverdueAmount;
    @BindView(R.id.ll_store_contract_list) LinearLayout mContractLayout;
    @BindView(R.id.tv_shui_dian_status) TextView mTvShuiDianStatus;
    private StoreDetailPresenter mStoreDetailPresenter;
    private Dialog mDialog;
    private int mStoreId;
    /**
     * Value of the first params entry, set in getStoreDetail; it stays null until a result with at
     * least one entry has arrived.
     */
    private String mStoreName;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("店家详情");
        StatusBarUtils.setStatusBar(this);
        // Defaults to 0 when there is no "id" extra; the same value is reused for reloads and for
        // every screen opened from here.
        mStoreId = getIntent().getIntExtra("id", 0);
        mStoreDetailPresenter = new StoreDetailPresenter(this);
        mStoreDetailPresenter.getStoreDetail(mStoreId);
        bindEvent();
    }


    private void bindEvent(){
        // On the refresh event the detail is requested again, and the new result is rendered
        // through getStoreDetail.
        Subscription subscribe =  RxBus.getDefault().registOnUiThread("rx_bus_store_detail_refresh_event").subscribe(new
                                                                                                                  Action1<Object>() {
            @Override public void call(Object o) {
                if(mStoreDetailPresenter!=null){
                    mStoreDetailPresenter.getStoreDetail(mStoreId);
                }
            }
        });

        // On the finish event the screen closes with its exit animation.
        Subscription subscribe2 =  RxBus.getDefault().registOnUiThread("rx_bus_finish_store_detail_event").subscribe(new
                                                                                                                      Action1<Object>
                                                                                                                              () {
                                                                                                                    @Override
                                                                                                                    public void
                                                                                                                    call(Object o) {
                                                                                                                        finishAnim();
                                                                                                                    }
                                                                                                                });

        // Both subscriptions go to addRxBus on the base activity.
        addRxBus(subscribe);
        addRxBus(subscribe2);
    }

    @Override public void getStoreDetail(StoreDetailVO storeDetailVO) {
        // params is read without a null check, so the result must carry a list, which may be
        // empty. An empty list leaves earlier rows in place.
        if (storeDetailVO.params.size() > 0) {
            mStoreInfoLayout.removeAllViews();
            for (int i = 0, kvSize = storeDetailVO.params.size(); i < kvSize; i++) {
                KvVO vo = storeDetailVO.params.get(i);

                // Each entry is preceded by a divider, so the layout holds two children per entry:
                // three entries give line, row, line, row, line, row.
                View line = LayoutInflater.from(StoreDetailActivity.this).inflate(R.layout.layout_line, null);
                mStoreInfoLayout.addView(line);

                RelativeLayout view = (RelativeLayout) LayoutInflater.from(StoreDetailActivity.this)
                        .inflate(R.layout.kv_list_item_view, null);
                ((TextView) view.findViewById(R.id.tv_key)).setText(vo.text);
                ((TextView) view.findViewById(R.id.tv_value)).setText(vo.value);
                mStoreInfoLayout.addView(view);
                // The first entry's value is kept as the store name for
                // click2StroeContractRegister.
                if (i==0){
                    mStoreName = vo.value;
                }
            }
        }
        mTvRemark.setText(storeDetailVO.remark); //物业备注
        mTvOverdueAmount.setText(storeDetailVO.overdueAmount);//欠费金额
        // Red only when isOverdue is exactly "Y"; any other value, null included, gives grey.
        mTvOverdueAmount.setTextColor("Y".equals(storeDetailVO.isOverdue)? Color.parseColor("#F43531"):Color
                .parseColor("#999999"));
        mTvShuiDianStatus.setText(storeDetailVO.waterElectric);//水电状态

        //合同信息
        if (storeDetailVO.contractList != null && storeDetailVO.contractList.size() > 0) {
            int size = storeDetailVO.contractList.size();
            // Cleared only when a new non-empty list arrives; a null or empty list keeps the
            // earlier cards.
            mContractLayout.removeAllViews();
            for (int i = 0; i < size; i++) {
                // Final so that the click listener below can use this contract when it fires.
                final Contract contract = storeDetailVO.contractList.get(i);
                RelativeLayout contractView = (RelativeLayout) LayoutInflater.from(StoreDetailActivity.this)
                        .inflate(R.layout.store_contract_item_view, null);
                ((TextView) contractView.findViewById(R.id.tv_contract_num)).setText(contract.contractCode);

                if (contract.rentList != null && contract.rentList.size() > 0) {
                    // Rent rows go into the card's own list, not into the activity's layout.
                    LinearLayout storeView = (LinearLayout) contractView.findViewById(R.id.ll_store_list);
                    for (int j = 0, rentSize = contract.rentList.size(); j < rentSize; j++) {
                        Contract.Rent rent = contract.rentList.get(j);
                        LinearLayout rentView = (LinearLayout) LayoutInflater.from(StoreDetailActivity.this)
                                .inflate(R.layout.store_contract_rent_item_view, null);
                        // Same title markup as in StoreContractDetailActivity: blue store name,
                        // then red overdue text only when that text is non-empty.
                        String title = StringUtils.textColorFormat(Color.parseColor("#00a8f1"), rent.storeName) + (StringUtils
                                .isEmpty(rent.overdue) ? "" : StringUtils.textColorFormat(Color.parseColor("#F43531"), rent
                                .overdue));
                        ((TextView) rentView.findViewById(R.id.tv_contract_rent_name)).setText(Html.fromHtml(title));
                        ((TextView) rentView.findViewById(R.id.tv_store_rent_area)).setText(rent.rentArea);
                        ((TextView) rentView.findViewById(R.id.tv_store_rent_time)).setText(rent.rentTime);
                        ((TextView) rentView.findViewById(R.id.tv_store_wuye_pay_time)).setText(rent.propertyPayTime);
                        storeView.addView(rentView);
                    }
                }


                // Tapping a card opens that contract's detail, passing its contractId under the
                // "id" key that StoreContractDetailActivity reads.
                contractView.findViewById(R.id.rl_2_contract_detail).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        startActivity(new Intent(StoreDetailActivity.this, StoreContractDetailActivity.class)
                                .putExtra("id", contract.contractId));
                    }
                });

                mContractLayout.addView(contractView);

            }
        }

    }

    /**
     * Each navigation handler passes mStoreId as "id" to the screen it opens.
     */
    @OnClick({ R.id.rl_2_store_base_info }) public void click2StroeBaseInfo(View v) {
        startActivity(new Intent(this, StoreBaseInfoActivity.class)
                .putExtra("id", mStoreId)
        );
    }

    @OnClick({ R.id.rl_2_store_arrears_info }) public void click2StroeArrearsInfo(View v) {
        startActivity(new Intent(this, StoreBillListActivity.class)
                .putExtra("id", mStoreId)
        );
    }

    /**
     * mStoreName may still be null here if no detail with params has been rendered yet.
     */
    @OnClick({ R.id.rl_2_store_contract_register }) public void click2StroeContractRegister(View v) {
        startActivity(new Intent(this, StoreContractRegisterActivity.class)
                .putExtra("storeName", mStoreName)
                .putExtra("id", mStoreId)
        );
    }

    @OnClick({ R.id.rl_2_store_shui_dian_setting }) public void click2StroeShuiDianSetting(View v) {
        startActivity(new Intent(this, StoreShuiDianSettingActivity.class)
                .putExtra("id", mStoreId)
        );
    }


    /**
     * Opens the charge home screen on its select fragment with isOnlyBill set, identifying the
     * store as estateType "SHOP" with estateId mStoreId.
     */
    @OnClick({ R.id.bt_store_payment }) public void clickBtnPayment(View view) {
        Intent intent = new Intent(this, ChargeHomeActivity.class);
        intent.putExtra("fragment_from_tag", "ChargeSelectFragment");
        intent.putExtra("isOnlyBill", true);
        intent.putExtra("estateType", "SHOP");
        intent.putExtra("estateId", mStoreId);
        startActivity(intent);
        // startAnim is called after startActivity, unlike the other navigation handlers here.
        startAnim();
    }

    @Override public void showLoading() {
    }

    @Override public void hideLoading() {
    }

    @Override public void showError(String code, String msg) {
        // The error code is ignored; only the message is shown.
        com.quadevio.guanjiaxiaomei.util.T.showShort(msg);
    }

    @Override protected void onDestroy() {
        // The null check covers a destroy that happens before onCreate has created the presenter.
        if (mStoreDetailPresenter != null) {
            mStoreDetailPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override protected void onPause() {
        super.onPause();
        // Reports the screen to UMUtils under its local class name, paired with onResume.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
