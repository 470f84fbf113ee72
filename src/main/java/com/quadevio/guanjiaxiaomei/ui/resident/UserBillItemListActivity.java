/*
 * Shows the bills of one house for one product type. It fetches them through
 * UserBillItemListPresenter with the zone id from LoginUtils plus the house id and type id from
 * the launching intent. onCreate never calls the presenter itself: the refresh view's auto refresh
 * and each pull-down clear the list and ask again. Results and state come back through
 * getUserItemBills, showLoading, hideLoading and showError. Tapping a bill opens its order detail
 * in ChargeHomeActivity, the right button opens the property charge screen, and an RxBus finish
 * event closes this screen.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.UserBillItemVo;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.ChargeWuYeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.ChargeData;
import com.quadevio.guanjiaxiaomei.ui.resident.adapter.UserBillAdapter;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.UserBillItemListPresenter;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.view.UserBillItemListView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * ====================================================================
 * Description: 账单列表
 * ====================================================================
 */

public class UserBillItemListActivity extends BaseProgressActivity implements UserBillItemListView{


    private UserBillAdapter mBillAdapter;
    /**
     * Null until the first getUserItemBills call; later results are appended to it rather than
     * replacing it.
     */
    private List<UserBillItemVo> mListData;

    @BindView(R.id.lv_bill_list)
    ListView mListView;
    @BindView(R.id.rv_user_bills_refresh_view)
    XRefreshView mRefreshView;

    private UserBillItemListPresenter mBillListPresenter;
    private int mHouseId;
    private String mHouseAdd;
    /**
     * Product type id from the "id" extra, which UserBillListActivity fills with the tapped
     * group's id; it is 0 when the extra is missing.
     */
    private int productTypeId;
    private int mCurrentPageNum = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bill_item_list);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("账单列表");
        mBillListPresenter = new UserBillItemListPresenter(this);
        Intent intent = getIntent();
        // Defaults of 0 and null apply when the screen is started without navTo.
        mHouseId = intent.getIntExtra("house_id", 0);
        mHouseAdd = intent.getStringExtra("house_add");
        productTypeId = intent.getIntExtra("id", 0);
        initViews();
        setRight("缴费", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The charge screen gets this house's id and address, and the second ChargeData
                // argument is always 0 here.
                ChargeWuYeActivity.navTo(UserBillItemListActivity.this, new ChargeData(mHouseId, 0, mHouseAdd) );
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns without navigating while no bills are loaded.
                if (mListData.size() <= 0) {
                    return;
                }
                UserBillItemVo itemVo = mListData.get(position);
                Intent intentOrder = new Intent(UserBillItemListActivity.this, ChargeHomeActivity.class);
                // Opens ChargeHomeActivity with the ChargeOrderDetailFragment tag and passes the
                // tapped bill's id as billId.
                intentOrder.putExtra("fragment_from_tag", "ChargeOrderDetailFragment");
                intentOrder.putExtra("billId", itemVo.id);
                startActivity(intentOrder);
                startAnim();
            }
        });
        bindEvent();

    }

    /**
     * Subscribes on the UI thread to the "rx_bus_finish_charge_event" key and closes this screen
     * with finishAnim when it fires. The subscription goes to addRxBus, so the base activity holds
     * it.
     */
    private void bindEvent() {
        //收到抛出的事件
        Subscription eventSubscription = RxBus.getDefault().registOnUiThread("rx_bus_finish_charge_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        finishAnim();
                    }
                });
        addRxBus(eventSubscription);
    }

    private void initViews() {
        mBillAdapter = new UserBillAdapter(this);
        mListView.setAdapter(mBillAdapter);

        mRefreshView
                .setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(false);
        // lastRefreshTime is a base-activity field. showLoading saves the view's last refresh time
        // into it, and this line restores it into the view.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        // Auto refresh is on, while pull-up loading and auto load-more are off, so the list is one
        // result fetched only by pull-down refresh.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setAutoLoadMore(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                // Rows are cleared before the request because getUserItemBills appends. Without
                // this, 3 bills refreshed into the same 3 would show 6 rows.
                if (mListData != null) {
                    mListData.clear();
                    mBillAdapter.setData(mListData);
                }
                mCurrentPageNum = 1;
                // The zone id is read from LoginUtils again on every refresh, not once at
                // creation.
                mBillListPresenter.getUserItemListByHouse(LoginUtils.getInstance()
                        .getZoneId(), mHouseId, productTypeId);
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }
        });

    }

    @Override
    public void getUserItemBills(List<UserBillItemVo> datas) {
        mRefreshView.setLoadComplete(true);
        if (mListData == null) {
            mListData = new ArrayList<>();
        }
        mListData.addAll(datas);
        mBillAdapter.setData(mListData);
    }

    @Override
    protected void onDestroy() {
        mBillListPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        // Stops both the refresh and load-more animations and clears the load-complete flag that
        // getUserItemBills sets; showError does the same before showing its message.
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(false);
    }

    @Override
    public void showError(String errorCode, String message) {
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(false);
        T.showShort(message);
    }

    /**
     * Starts this screen with the three extras onCreate reads: house_id, house_add, and id as the
     * product type id.
     */
    public static void navTo(Context context, int houseId, String resideInfo, int id) {
        Intent intent = new Intent(context, UserBillItemListActivity.class);
        intent.putExtra("house_id", houseId);
        intent.putExtra("house_add", resideInfo);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

}
