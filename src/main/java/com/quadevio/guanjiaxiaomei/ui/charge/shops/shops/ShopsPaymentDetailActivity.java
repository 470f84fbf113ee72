/*
 * Shows one shop bill's payment breakdown. onCreate reads the bill and shop ids from the intent
 * and requests the details from ShopPaymentDetailPresenter together with the logged-in zone id.
 * The presenter delivers a ShopPayDetailVO to getShopPayDetail, which fills the five summary
 * texts. It then builds one row for each paid shop into the LinearLayout. Errors appear as a short
 * toast, and the presenter is released in onDestroy.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.shops;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.store.ShopPayDetailVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.shops.mvp.ShopPaymentDetailPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.shops.mvp.view.ShopPayDetailView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

public class ShopsPaymentDetailActivity extends BaseProgressActivity
        implements ShopPayDetailView {
    private ShopPaymentDetailPresenter mDetailPresenter;
    @BindView(R.id.tv_shops_bill_name)
    TextView mTvBillName;
    @BindView(R.id.tv_shops_bill_explain)
    TextView mTvBillExplain;
    @BindView(R.id.tv_total_ought_amount)
    TextView mTvOughtAmount;
    @BindView(R.id.id_paid_amount)
    TextView mTvPaidAmount;
    @BindView(R.id.tv_now_need_amount)
    TextView mTvNowNeedAmount;
    @BindView(R.id.lv_store_list)
    LinearLayout mLinearLayout;
    private int mShopBillId;
    private int mShopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_payment_detail);
        ButterKnife.bind(this);
        setLeftBack();
        StatusBarUtils.setStatusBar(this);
        setTitle("商铺缴费详情");
        Intent intent = getIntent();
        // 账单ID
        mShopBillId = intent.getIntExtra("billId", 0);
        // A missing extra becomes 0, and the request is still sent with that 0.
        mShopId = intent.getIntExtra("shopId", 0);
        mDetailPresenter = new ShopPaymentDetailPresenter(this);
        // The request runs only after the views are bound, because its result writes straight into
        // them.
        mDetailPresenter.getShopPaymentDetail(LoginUtils.getInstance()
                .getZoneId(), mShopId, mShopBillId);
    }

    @Override
    public void getShopPayDetail(ShopPayDetailVO vo) {
        mTvBillName.setText(vo.billName);
        mTvBillExplain.setText(vo.billExplain);
        mTvOughtAmount.setText(vo.oughtAmount);
        mTvPaidAmount.setText(vo.paidAmount);
        mTvNowNeedAmount.setText(vo.nowNeedAmount);
        // The rows are rebuilt only when shopPaid has entries. A null or empty list leaves any
        // earlier rows in place.
        if (vo.shopPaid != null && vo.shopPaid.size() > 0) {
            // Removing the old children first keeps a repeated callback from duplicating the rows.
            mLinearLayout.removeAllViews();
            for (int i = 0, size = vo.shopPaid.size(); i < size; i++) {
                ShopPayDetailVO.ShopPaid shopPaid = vo.shopPaid.get(i);
                // Each entry adds two children: a layout_line view followed by a key/value row.
                // For example, 3 shops give 6 children.
                View view = LayoutInflater.from(this).inflate(R.layout.layout_line, null);
                mLinearLayout.addView(view);
                // The key/value row is inflated without a parent and cast to RelativeLayout. The
                // layout's root must therefore be a RelativeLayout, or the cast throws.
                RelativeLayout kvView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.kv_list_item_view, null);
                ((TextView) kvView.findViewById(R.id.tv_key)).setText(shopPaid.shopName);
                ((TextView) kvView.findViewById(R.id.tv_value)).setText(shopPaid.paidOfShop);
                mLinearLayout.addView(kvView);
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        // The error code is ignored, and only the message is shown.
        T.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        if (mDetailPresenter != null) {
            mDetailPresenter.onDestroy();
        }
        super.onDestroy();
    }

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
}
