/*
 * Shows one bill's payment detail and lets the user set how much each store actually pays, then
 * returns that split to the caller. onCreate reads storeId, billId and an optional editJson of
 * earlier edits, then asks StorePaymentPresenter for the detail. getStorePaymentDetail fills in
 * the texts and builds one editable row per store, starting each row from the earlier edit when
 * its storeId matches. Each row's watcher checks the entered amount and refreshes the owner
 * advance and the total. Saving packs billId, the total and the per-store amounts into the result
 * intent, pairing row i with billIds[i].
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreEditJsonVo;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreKv;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StorePayDetailVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.StorePaymentPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.StorePaymentView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.ArrayList;
import java.util.List;

public class StorePaymentDetailActivity extends BaseProgressActivity implements StorePaymentView {

    @BindView(R.id.tv_store_bill_name)
    TextView mTvStoreBillName;
    @BindView(R.id.tv_store_bill_explain)
    TextView mTvPayBillExplain;
    @BindView(R.id.tv_store_biz_explain)
    TextView mTvPayBizExplain;
    @BindView(R.id.ll_payment_detail)
    LinearLayout mLinearLayout;
    @BindView(R.id.tv_sum_money)
    TextView mTotalMoeny;
    /**
     * Both are 0 when the extra is missing; mBillId is also sent back in the result and stored as
     * the saved period.
     */
    private int mStoreId;
    private int mBillId;
    private StorePaymentPresenter mPaymentPresenter;
    /**
     * Holds the caller's earlier edits, or null; when they are present, their amounts replace the
     * row defaults.
     */
    private StoreEditJsonVo mEditJsonVo;
    /**
     * Holds each row's storeId in the order the rows are added; getSaveJson reads it by row index.
     */
    private List<Integer> billIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_payment_detail);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("缴费详情");
        Intent intent = getIntent();
        mStoreId = intent.getIntExtra("storeId",0);
        mBillId = intent.getIntExtra("billId",0);
        mEditJsonVo = (StoreEditJsonVo) intent.getSerializableExtra("editJson");
        mPaymentPresenter = new StorePaymentPresenter(this);
        // The zone comes from LoginUtils, and the answer arrives through getStorePaymentDetail.
        mPaymentPresenter.getStorePaymentDetail(LoginUtils.getInstance().getZoneId(), mStoreId, mBillId);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errCode, String msg) {
        T.showShort(msg);
    }

    @Override
    public void getStorePaymentDetail(StorePayDetailVO detail) {
        mTvStoreBillName.setText(detail.billName);
        mTvPayBillExplain.setText(detail.billExplain);
        // Joins the lines with a newline between each pair and none after the last, so ["a", "b"]
        // becomes a, newline, b. A null or empty list leaves the text view untouched.
        if (detail.bizExplain != null && detail.bizExplain.size() > 0) {
            StringBuilder builder = new StringBuilder();
            int size = detail.bizExplain.size();
            int lastIndex = size - 1;
            for (int i = 0; i < size; i++) {
                if (i == lastIndex) {
                    builder.append(detail.bizExplain.get(i));
                } else {
                    builder.append(detail.bizExplain.get(i)).append("\n");
                }
            }
            mTvPayBizExplain.setText(builder.toString().trim());
        }
        if (detail.storeMoneyInfo != null && detail.storeMoneyInfo.size() > 0) {
            // Clears the old rows first so the rows built below match storeMoneyInfo one to one,
            // which getTotalAmount and getSaveJson rely on.
            mLinearLayout.removeAllViews();
            //add item
            int storeMoneyVOSize = detail.storeMoneyInfo.size();
            for (int i = 0; i < storeMoneyVOSize; i++) {
                StorePayDetailVO.StoreMoneyVO moneyVO = detail.storeMoneyInfo.get(i);
                billIds.add(moneyVO.storeId);
                LinearLayout mPaymentItem = (LinearLayout) LayoutInflater.from(this)
                        .inflate(R.layout.store_detail_edit_item_view, null);
                TextView mTvStoreName = (TextView) mPaymentItem.findViewById(R.id.tv_store_name);//店铺名称
                // Each row's views are captured as finals, so the watcher below updates only its
                // own row.
                final EditText mEtStoreAmount = (EditText) mPaymentItem.findViewById(R.id.tv_store_money); //店铺实付金额
                final TextView mTvOwnerAmount = (TextView) mPaymentItem.findViewById(R.id.tv_owner_amount); //店主垫付
                final TextView mTvStoreNowAmount = (TextView) mPaymentItem.findViewById(R.id.tv_store_now_amount); //当期应付
                final TextView mTvStorePaidAmount = (TextView) mPaymentItem.findViewById(R.id.tv_now_paid_amount); //本期已交
                final TextView mTvArrearsAmount = (TextView) mPaymentItem.findViewById(R.id.tv_store_now_arrears); //店主欠款

                // An earlier edit with the same storeId replaces the default: an empty amount
                // counts as 0.00 and the owner covers the rest. For example, ought 100 and a saved
                // 60 give a default of 60 with 40 advanced by the owner.
                if (mEditJsonVo != null && mEditJsonVo.shopPayDetail.size() > 0) {
                    int innerJsonSize = mEditJsonVo.shopPayDetail.size();
                    for (int j = 0; j < innerJsonSize; j++) {
                        StoreKv inner = mEditJsonVo.shopPayDetail.get(j);
                        if (moneyVO.storeId == inner.storeId) {
                            String money = inner.needToPayMoney;
                            money = StringUtils.isEmpty(money) ? "0.00" : money;
                            moneyVO.defaultShopNeedPay = Float.valueOf(money);
                            moneyVO.defaultOwnerPaid = moneyVO.oughtAmountOfShop - moneyVO.defaultShopNeedPay;
                            break;
                        }
                    }
                }
                mTvStoreName.setText(moneyVO.storeName);
                mEtStoreAmount.setText(StringUtils.convert2Money(moneyVO.defaultShopNeedPay)); //店铺实付金额
                String ownerMoney = String.format(getString(R.string.string_owner_pay_money),
                        StringUtils.convert2Money(moneyVO.defaultOwnerPaid));
                mTvOwnerAmount.setText(ownerMoney);
                // The owner advance line is shown only when that amount is above zero.
                mTvOwnerAmount.setVisibility(moneyVO.defaultOwnerPaid > 0 ? View.VISIBLE : View.GONE);
                mTvStoreNowAmount.setText(String.format(getString(R.string.string_money), StringUtils.convert2Money(moneyVO.oughtAmountOfShop)));
                mTvStorePaidAmount.setText(String.format(getString(R.string.string_money), StringUtils.convert2Money(moneyVO.paidAmountOfShop)));
                mTvArrearsAmount.setText(String.format(getString(R.string.string_money), StringUtils.convert2Money(moneyVO.owingOfOwner)));

                // Checks each edit: a negative value, one above owingOfOwner or one above owed
                // minus paid resets the field to its default.
                mEtStoreAmount.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // An empty field counts as 0.00; non-numeric text such as "." is left
                        // until it can be parsed.
                        String num = mEtStoreAmount.getText().toString().trim();
                        if (!StringUtils.isNotEmpty(num)) {
                            num = "0.00";
                        }
                        float need;
                        try {
                            need = Float.valueOf(num);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        if (need < 0) {
                            T.showShort("实付金额不能小于0");
                            mEtStoreAmount.setText(StringUtils.convert2Money(moneyVO.defaultShopNeedPay));
                            return;
                        } else if (need > moneyVO.owingOfOwner) {
                            T.showShort("实付金额不能大于" + moneyVO.owingOfOwner);
                            mEtStoreAmount.setText(StringUtils.convert2Money(moneyVO.defaultShopNeedPay));
                            return;
                        } else {
                            // The limit is ought minus paid, rounded through convert2Money and
                            // parsed back. For example, ought 100 and paid 30 give 70, so entering
                            // 80 is rejected.
                            float maxNeed = Float.valueOf(StringUtils.convert2Money(moneyVO.oughtAmountOfShop - moneyVO.paidAmountOfShop));
                            if (need > maxNeed) {
                                T.showShort("实付金额不能大于" + maxNeed);
                                // setText fires this watcher again with the default value, which
                                // then recomputes the owner amount and total.
                                mEtStoreAmount.setText(StringUtils.convert2Money(moneyVO.defaultShopNeedPay));
                                return;
                            }
                            // The owner advance is oughtAmountOfShop minus the entered amount; for
                            // example, ought 100 with 70 entered shows 30, and zero or less hides
                            // the line.
                            float ownerPay = moneyVO.oughtAmountOfShop - need;
                            if (ownerPay > 0) { //店铺非足额缴费
                                mTvOwnerAmount.setText(String.format(getString(R.string.string_owner_pay_money), StringUtils.convert2Money(ownerPay)));
                                mTvOwnerAmount.setVisibility(View.VISIBLE);
                            } else {
                                mTvOwnerAmount.setVisibility(View.GONE);
                            }
                        }
                        // Reached only for accepted values; unparseable text returns early and
                        // leaves the previous total on screen.
                        mTotalMoeny.setText(getTotalAmount());
                    }
                });
                // Inserting at index i keeps the rows in storeMoneyInfo order, which matches the
                // order of billIds.
                mLinearLayout.addView(mPaymentItem, i);
            }
        }
        // Runs whether or not rows were rebuilt, and sums whatever rows mLinearLayout currently
        // holds.
        mTotalMoeny.setText(getTotalAmount());
    }

    /**
     * Adds up every row's amount field, counting empty or unparseable text as zero. For example,
     * rows with 60.00, empty and 25.50 give 85.5 before convert2Money formats it. Every child of
     * mLinearLayout must be a row layout that contains tv_store_money.
     */
    public String getTotalAmount() {
        float totalMoney = 0;
        int childCount = mLinearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout child = (LinearLayout) mLinearLayout.getChildAt(i);
            EditText editText = (EditText) child.findViewById(R.id.tv_store_money);
            String money = editText.getText().toString().trim();
            if (StringUtils.isNotEmpty(money)) {
                try {
                    totalMoney += Float.valueOf(money);
                } catch (NumberFormatException e) {
                    // text such as "." still being typed counts as zero
                }
            }
        }
        return StringUtils.convert2Money(totalMoney);
    }

    /**
     * Builds the result payload: period is mBillId and money is the displayed total text. Each row
     * adds its trimmed amount, with empty turned into 0.00, together with the storeId at the same
     * index in billIds.
     */
    private StoreEditJsonVo getSaveJson() {
        StoreEditJsonVo storeEditJsonVo = new StoreEditJsonVo();
        storeEditJsonVo.period = mBillId;
        storeEditJsonVo.money = mTotalMoeny.getText().toString().trim();
        storeEditJsonVo.shopPayDetail = new ArrayList<>();
        int childCount = mLinearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            StoreKv storeKv = new StoreKv();
            LinearLayout child = (LinearLayout) mLinearLayout.getChildAt(i);
            EditText editText = (EditText) child.findViewById(R.id.tv_store_money);
            String money = editText.getText().toString().trim();
            if (StringUtils.isEmpty(money)) {
                money = "0.00";
            }
            storeKv.needToPayMoney = money;
            storeKv.storeId = billIds.get(i);
            storeEditJsonVo.shopPayDetail.add(storeKv);
        }
        return storeEditJsonVo;
    }

    @OnClick(R.id.btn_save)
    public void clickEditSave(View view) {
        Intent intent = new Intent();
        intent.putExtra("billId", mBillId);
        // Parses the total text, which getTotalAmount produced through convert2Money, back into a
        // float for total_money.
        float total = Float.valueOf(mTotalMoeny.getText().toString().trim());
        intent.putExtra("total_money", total);
        intent.putExtra("json", getSaveJson());
        // The caller gets RESULT_OK with billId, total_money and json; json has the same
        // StoreEditJsonVo shape that this activity reads from editJson.
        setResult(RESULT_OK, intent);
        finishAnim();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the base class tears the activity down.
        mPaymentPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the page pause, and in onResume the page resume, to UMUtils under the activity's
        // local class name.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
