/*
 * Shows one store bill in detail. onCreate reads the shop id and period from the intent and asks
 * the presenter for that bill in the logged-in user's zone; StoreBillListActivity supplies the
 * bill id as "period". The presenter answers through getStoreBillDetail. That method fills in the
 * bill name and two formatted amounts, then builds rows into mLinearLayout from two lists of
 * key/value groups: storeMoneyInfo first, then shopPayment. Each group starts with a thick
 * separator, and each key/value row is followed by a thin line.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreBillDetailVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.StoreBillDetailPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.StoreWuYeDetailView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.List;

public class StoreBillWuYeDetailActivity extends BaseProgressActivity implements StoreWuYeDetailView {
    private StoreBillDetailPresenter mDetailPresenter;
    @BindView(R.id.tv_bill_name)
    TextView mBillName;
    @BindView(R.id.tv_ought_amount)
    TextView mTvOughtAmount;
    @BindView(R.id.tv_paid_amount)
    TextView mTvPaidAmount;
    @BindView(R.id.lv_bill_detail)
    LinearLayout mLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_bill_detail);
        ButterKnife.bind(this);
        setLeftBack();
        StatusBarUtils.setStatusBar(this);
        setTitle("账单详情");
        Intent i = getIntent();
        // Both extras default to 0 when missing, and the request is still sent with them.
        int shopId = i.getIntExtra("id", 0);
        int period = i.getIntExtra("period", 0);
        mDetailPresenter = new StoreBillDetailPresenter(this);
        // The zone comes from the login singleton, so that singleton must already hold a zone when
        // this screen opens.
        mDetailPresenter.getStoreBillDetail(LoginUtils.getInstance().getZoneId(), shopId, period);
    }

    @Override
    public void getStoreBillDetail(StoreBillDetailVO detail) {
        mBillName.setText(detail.billName);
        mTvOughtAmount.setText(StringUtils.convert2Money(detail.oughtAmount));
        mTvPaidAmount.setText(StringUtils.convert2Money(detail.paidAmount));

        // The container is cleared only when storeMoneyInfo has groups. With none, the payment
        // section below is added to whatever the container already holds.
        if (detail.storeMoneyInfo != null && detail.storeMoneyInfo.size() > 0) {
            mLinearLayout.removeAllViews();
            View bigLine;
            // Example: two groups of 3 and 2 pairs give 2 thick separators, plus 5 rows each
            // followed by a thin line, for 12 child views.
            int len = detail.storeMoneyInfo.size();
            for (int i = 0; i < len; i++) {
                List<KvVO> list = detail.storeMoneyInfo.get(i);
                bigLine = LayoutInflater.from(StoreBillWuYeDetailActivity.this)
                        .inflate(R.layout.layout_8dp_line, null);
                mLinearLayout.addView(bigLine);
                int size = list.size();
                for (int j = 0; j < size; j++) {
                    KvVO v = list.get(j);
                    View view = LayoutInflater.from(StoreBillWuYeDetailActivity.this)
                            .inflate(R.layout.kv_list_item_view, null);
                    TextView key = (TextView) view.findViewById(R.id.tv_key);
                    TextView value = (TextView) view.findViewById(R.id.tv_value);
                    key.setText(v.text);
                    value.setText(v.value);
                    // The first pair of each group is drawn in black and the rest in grey, which
                    // marks where each group starts.
                    key.setTextColor(j == 0 ? Color.parseColor("#000000") : Color.parseColor("#999999"));
                    value.setTextColor(j == 0 ? Color.parseColor("#000000") : Color.parseColor("#999999"));
                    mLinearLayout.addView(view);
                    mLinearLayout.addView(LayoutInflater.from(StoreBillWuYeDetailActivity.this)
                            .inflate(R.layout.layout_line, null));
                }
            }
        }
        // The payment section is added after the storeMoneyInfo rows, in the same container.
        if (detail.shopPayment != null && detail.shopPayment.size() > 0) {

            int s = detail.shopPayment.size();
            View bLine;
            // This extra thick separator comes before the loop, so the first payment group is
            // preceded by two. Example: one group of 2 pairs gives 2 thick separators, 2 rows and
            // 2 thin lines, for 6 views.
            bLine = LayoutInflater.from(StoreBillWuYeDetailActivity.this)
                    .inflate(R.layout.layout_8dp_line, null);
            mLinearLayout.addView(bLine);
            for (int z = 0; z < s; z++) {
                List<KvVO> payments = detail.shopPayment.get(z);
                bLine = LayoutInflater.from(StoreBillWuYeDetailActivity.this)
                        .inflate(R.layout.layout_8dp_line, null);
                mLinearLayout.addView(bLine);
                int sm = payments.size();
                for (int k = 0; k < sm; k++) {
                    KvVO v = payments.get(k);
                    View view = LayoutInflater.from(StoreBillWuYeDetailActivity.this)
                            .inflate(R.layout.kv_list_item_view, null);
                    TextView key = (TextView) view.findViewById(R.id.tv_key);
                    TextView value = (TextView) view.findViewById(R.id.tv_value);
                    key.setText(v.text);
                    value.setText(v.value);
                    // Unlike the groups above, every payment row is grey, including the first pair
                    // of each group.
                    key.setTextColor(Color.parseColor("#999999"));
                    value.setTextColor(Color.parseColor("#999999"));
                    mLinearLayout.addView(view);
                    mLinearLayout.addView(LayoutInflater.from(StoreBillWuYeDetailActivity.this)
                            .inflate(R.layout.layout_line, null));
                }
            }

        }

    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        mDetailPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports this pause to the analytics helper, keyed by the local class name; onResume uses
        // the same key.
        UMUtils.onPause(this, this.getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, this.getLocalClassName());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        // Only msg is shown as a short toast; the error code is not used.
        com.quadevio.guanjiaxiaomei.util.T.showShort(msg);
    }
}
