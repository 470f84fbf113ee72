/*
 * Lists the unpaid water and power bills of one store, grouped by bill category, and lets the user
 * pick bills and pay them. getStoreWaterPayList flattens the presenter's groups into mListData as
 * a title row followed by that group's bills. Every row is tagged with its group index in type and
 * with the group's continuous-pay flag. Adapter checkbox callbacks and the select-all box set
 * hasChoose on rows; setTotalMoney then recomputes the total, refreshes the adapter and syncs the
 * select-all box. The pay button collects the chosen bill ids, refuses a selection that skips an
 * earlier bill in an ordered group, and otherwise opens the pay-type screen. An RxBus event closes
 * this screen.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.base.SHOWTYPE;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreBillVO;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreWaterPayVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.ChoosePayTypeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.CHARGE_FROM;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.PayBillIntentVO;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.adapter.StorePayWaterAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.StopPayWaterPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.StoreWaterView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 店铺水电费
 */

public class StorePaymentWaterActivity extends BaseProgressActivity implements StoreWaterView {

    @BindView(R.id.lv_charge_list)
    ListView mListView;
    @BindView(R.id.rl_empty_view)
    RelativeLayout mEmptyView;
    @BindView(R.id.cb_check_all) CheckBox mCbCheckAll;
    @BindView(R.id.tv_store_name_value)
    TextView mStoreName;
    @BindView(R.id.tv_charge_money) TextView mTvChargeMoney;

    private StorePayWaterAdapter mPayWaterAdapter;
    private StopPayWaterPresenter mPayWaterPresenter;
    private int mStoreId;
    /**
     * Null until the first non-empty list result arrives. It holds the title and bill rows of all
     * groups, each with type equal to its group index.
     */
    private List<StoreBillVO> mListData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_payment);
        ButterKnife.bind(this);
        setLeftBack();


        StatusBarUtils.setStatusBar(this);
        setTitle("店铺水电费");

        Intent intent = getIntent();
        mStoreId = intent.getIntExtra("id", 0);
        String name = intent.getStringExtra("name");
        mStoreName.setText(name);

        mPayWaterAdapter = new StorePayWaterAdapter(this);
        mListView.setAdapter(mPayWaterAdapter);

        mPayWaterPresenter = new StopPayWaterPresenter(this);
        // The zone id from the login singleton plus the store id select which bills are returned.
        mPayWaterPresenter.getStoreWaterPayList(LoginUtils.getInstance().getZoneId(), mStoreId);
        mPayWaterAdapter.setOnClickSelectedListener(new StorePayWaterAdapter.OnClickSelectedListener() {
            @Override
            public void onSelectedAll(int type, boolean isSelected) {
                // Toggles every row of one group, title included, because the title and its bills
                // share the group's type value.
                for (StoreBillVO item : mListData) {
                    if (type == item.type){
                        item.hasChoose = isSelected;
                    }
                }
                setTotalMoney();
            }

            @Override
            public void onSelectedItem(int id,int type, boolean isSelected) {
                boolean isCheckAll = true;
                // Walks the list backwards so each group's bills are seen before its title row.
                // isCheckAll turns false at the first unchosen bill, and the title is then set
                // from it. Example: for title T with bills B1 chosen and B2 unchosen, B2 clears
                // isCheckAll, B1 leaves it false, and T becomes unchosen.
                for (int i = mListData.size()-1; i >= 0; i--) {
                    StoreBillVO item = mListData.get(i);
                    if (type == item.type){
                        if (id == item.id){
                            item.hasChoose = isSelected;
                        }
                        if (SHOWTYPE.TITLE.equals(item.mShowType)){
                            item.hasChoose = isCheckAll;
                        }

                        if (!item.hasChoose) {
                            isCheckAll = false;
                        }
                    }
                }
                setTotalMoney();
            }
        });

        bindEvent();
    }

    private void bindEvent() {
        // Closes this screen with its exit animation whenever this named event is posted. The
        // subscription is registered through addRxBus.
        Subscription subscribe = RxBus.getDefault().registOnUiThread("rx_bus_finish_pay_store_water_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        finishAnim();
                    }
                });
        addRxBus(subscribe);
    }


    /**
     * 全选
     */
    @OnClick(R.id.cb_check_all)
    public void clickCbCheckAll(View v) {
        // With no bills loaded, the box is forced back to unchecked instead of staying ticked.
        if (mListData != null && mListData.size() > 0) {
            for (StoreBillVO item : mListData) {
                // Every row, title rows included, takes the box's new state.
                item.hasChoose = mCbCheckAll.isChecked();
            }
            setTotalMoney();
        } else {
            mCbCheckAll.setChecked(false);
        }

    }

    private void setTotalMoney() {
        // The total is formatted into the string_choose_money template before the adapter is
        // refreshed with the updated choices.
        mTvChargeMoney.setText(String.format(getString(R.string.string_choose_money), getTotalMoney()));
        mPayWaterAdapter.setData(mListData);

        // Select-all ends unchecked at the first unchosen row of any kind, title or bill;
        // otherwise it ends checked.
        for (StoreBillVO item : mListData) {
            if (!item.hasChoose) {
                mCbCheckAll.setChecked(item.hasChoose);
                return;
            }
        }
        mCbCheckAll.setChecked(true);

    }

    private String getTotalMoney() {
        // Sums the chosen rows' financialIncome as a float, then formats the result with
        // StringUtils.convert2Money.
        float totalMoney = 0;
        for (StoreBillVO item : mListData) {
            if (item.hasChoose) {
                totalMoney += item.financialIncome;
            }
        }
        return StringUtils.convert2Money(totalMoney);
    }

    private String getChooseIds() {
        StringBuilder sb = new StringBuilder();
        if (mListData != null && mListData.size() > 0) {
            for (StoreBillVO item : mListData) {
                // Only bill rows contribute ids, and each id is followed by a comma. Example:
                // bills 12 and 15 give "12,15,", and the trailing comma is trimmed before use.
                if (SHOWTYPE.BODY.equals(item.mShowType) && item.hasChoose) {
                    sb.append(item.id).append(",");
                }
            }
        }

        return sb.toString();
    }

    /**
     * 水电费账单
     */
    @Override
    public void getStoreWaterPayList(List<StoreWaterPayVO> waterPayVO) {
        // A null or empty result shows the empty view and leaves mListData as it was.
        if (waterPayVO != null && waterPayVO.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);

            mListData = new ArrayList<>();

            for (int i = 0, size = waterPayVO.size(); i < size; i++) {
                StoreWaterPayVO water = waterPayVO.get(i);
                StoreBillVO bill = new StoreBillVO();
                bill.mShowType = SHOWTYPE.TITLE;
                bill.title = water.name;
                // The group index ties a title to its bills for the selection and ordering checks.
                bill.type = i;
                bill.mustContinuousPayFlag = water.mustContinuousPayFlag;
                mListData.add(bill);
                for (StoreBillVO store : water.bill) {
                    store.type = i;
                    store.mustContinuousPayFlag = water.mustContinuousPayFlag;
                    mListData.add(store);
                }

            }
            mPayWaterAdapter.setData(mListData);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_pay)
    public void clickBtn2Pay(View v){
        String chooseIds = getChooseIds();
        if (!StringUtils.isEmpty(chooseIds)){
            //判断是否连贯支付
            //排查已选中的账单类型跳过，和第一个元素
            boolean has2Pay = false;
            // Compares each row with the one above it, stopping at index 1 so that index 0 needs
            // no predecessor. Example: in a group flagged 1 with bills B1 and B2 where only B2 is
            // chosen, B2's previous row B1 is an unchosen bill, so payment is refused.
            for (int i = mListData.size() - 1; i > 0; i--) {
                StoreBillVO item = mListData.get(i);
                StoreBillVO preItem = mListData.get(i - 1);
                // Only neighbouring bills in one group count; the title row is not compared.
                if (item.type == preItem.type && SHOWTYPE.BODY.equals(preItem.mShowType)) {
                    // 选中的 内容需要按顺序支付
                    if (item.mustContinuousPayFlag == 1) {
                        if (item.hasChoose && !preItem.hasChoose) {
                            has2Pay = true;
                            break;
                        }
                    }
                }
            }
            if (has2Pay){
                T.showShort("请按顺序支付");
                return;
            }else{
                // Drops the trailing comma, so "12,15," becomes "12,15". The ids, the store id
                // under the key shopId, and the store-water source are then passed to the pay-type
                // screen.
                chooseIds = StringUtils.subLastChar(chooseIds, ",");
                // 跳转到 选择支付类型的页面
                //1. 水电费位id  shopId
                ChoosePayTypeActivity.navTo(this, new PayBillIntentVO(chooseIds,"shopId", mStoreId,
                        CHARGE_FROM.FROM_STORE_WATER));
            }

        }else{
            // A null or empty list gives the no-bills message. A loaded list with nothing chosen
            // asks the user to pick bills.
            T.showShort(mListData == null || mListData.size() < 1 ? "暂无需要支付的账单" : "请选择要支付的账单");
        }


    }

    @Override
    protected void onDestroy() {
        mPayWaterPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * This screen shows no loading state, so both loading hooks are empty.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        // Errors are only shown as a short toast; no view state is changed.
        T.showShort(msg);
    }

    /**
     * Starts this screen with the store id and name that onCreate reads back from the same extras;
     * a missing id reads as 0.
     */
    public static void navTo(Context c, int id, String name){
        c.startActivity(new Intent(c, StorePaymentWaterActivity.class)
                .putExtra("id", id)
                .putExtra("name", name));
    }
}
