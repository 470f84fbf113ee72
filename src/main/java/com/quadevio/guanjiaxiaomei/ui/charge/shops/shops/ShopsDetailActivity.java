/*
 * Shows one shop's details as a single flat list and offers entry points to payment and to the
 * account list. onCreate reads the shop id from the intent and asks ShopDetailPresenter for the
 * details. The presenter answers through getShopDetail, which flattens the groups into mListData
 * and sets the adapter. Taps on the last list row and on the payment button navigate away. Both
 * use shopId, and the payment button does nothing until data has arrived. An RxBus event can close
 * the screen from elsewhere.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.shops;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.account.AccountListActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.shops.adapter.ShopDetailAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.shops.mvp.ShopDetailPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.shops.mvp.view.ShopDetailView;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ShopsDetailActivity extends BaseProgressActivity implements ShopDetailView {
    @BindView(R.id.lv_shops_detail)
    ListView mShopDetail;
    private ShopDetailPresenter mDetailPresenter;
    private int shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shops_detail);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("商铺详情");
        mDetailPresenter = new ShopDetailPresenter(this);
        // A missing "id" extra gives 0, and in that case no request is made and the list stays
        // empty.
        shopId = getIntent().getIntExtra("id", 0);
        if (shopId != 0) {
            mDetailPresenter.getShopsDetail(shopId);
        }
        mShopDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last row navigates, and that row is the last KvVO of the last group.
                // For example, groups [[a,b],[c]] give rows a, b, separator, c, so position 3 (row
                // c) opens the account list.
                int lastPosition = mListData.size() - 1;
                if (position == lastPosition) {
                    AccountListActivity.navTo(ShopsDetailActivity.this, shopId);
                    //跳转动画
                    ShopsDetailActivity.this.startAnim();
                }
            }
        });
        bindEvent();
    }

    private void bindEvent() {
        // Any post of this event on the bus closes the screen. The subscription is passed to
        // addRxBus so the base activity can hold it.
        Subscription subscribe = RxBus.getDefault().registOnUiThread("rx_bus_finish_shop_detail_event").subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                ShopsDetailActivity.this.finishAnim();
            }
        });
        addRxBus(subscribe);
    }
    /**
     * Flattened rows shown by the adapter; separator entries are mixed in between the groups.
     */
    List<KvVO> mListData = new ArrayList<>();

    @Override
    public void getShopDetail(List<List<KvVO>> shopDetail) {
        // Clearing first means a repeated callback replaces the rows instead of appending to them.
        mListData.clear();
        for (int i = 0; i < shopDetail.size(); i++) {
            // A separator KvVO with hasTitle set goes before every group except the first, so n
            // groups produce n-1 separators.
            if (i != 0) {
                KvVO kvVO = new KvVO();
                kvVO.hasTitle = true;
                mListData.add(kvVO);
            }
            mListData.addAll(shopDetail.get(i));
        }
        mShopDetail.setAdapter(new ShopDetailAdapter(this, mListData));
    }

    @OnClick(R.id.bt_shops_payment)
    public void clickShopsPayment(View view) {
        // An empty list means no details have loaded yet, so the tap is ignored.
        if (mListData.size() > 0) {
            Intent intent = new Intent(this, ChargeHomeActivity.class);
            //跳转选择页
            intent.putExtra("fragment_from_tag", "ChargeSelectFragment");
            intent.putExtra("isOnlyBill", true);
            intent.putExtra("estateType", "SHOP");
            intent.putExtra("estateId", shopId);
            startActivity(intent);
            startAnim();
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
        T.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy so it stops reporting to this view.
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
