/*
 * Express-centre screen. The presenter loads the list, and the getExpressList callback flattens
 * the date, house and parcel groups into one row list for BagAdapter. A swipe button sends the
 * parcel id and the button id to the presenter, and its bagOperator answer shows a toast and
 * reloads. Tapping a row opens the parcel detail. The three header entries open input, search or
 * stock-taking. A refresh event on RxBus from other screens also reloads the list.
 */
package com.quadevio.guanjiaxiaomei.ui.bag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.canstant.RxBusEvent;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagDateVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagHouseVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagOperatorVO;
import com.quadevio.guanjiaxiaomei.ui.bag.adapter.BagAdapter;
import com.quadevio.guanjiaxiaomei.ui.bag.mvp.BagCenterPresenter;
import com.quadevio.guanjiaxiaomei.ui.bag.mvp.view.BagCenterView;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 快递中心: 快递按日期、房号分组列出，左滑按钮执行包裹操作，点击进入运单信息；顶部进入录件、查件和盘点。
 */
public class BagCenter2Activity extends BaseProgressActivity implements BagCenterView {

    /**
     * Created below the adapter, yet the swipe listener reads it only when clicked, so it is set
     * by then.
     */
    private BagCenterPresenter mBagPresenter;
    private BagAdapter mBagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bag_center2);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("快递中心");

        mBagAdapter = new BagAdapter(this);
        mBagAdapter.setOnBagSwipeListener(new BagAdapter.OnBagSwipeItemClickListener() {
            @Override
            public void clickSwipe(int bagId, int buttonId) {
                mBagPresenter.bagOperator(bagId, buttonId);
            }

            @Override
            public void clickItem(int bagId) {
                // Opens the detail for the tapped parcel id and then plays the transition.
                BagDetailActivity2.navTo(BagCenter2Activity.this, bagId, true);
                startAnim();
            }
        });
        ((ListView) findViewById(R.id.lv_express_list)).setAdapter(mBagAdapter);

        // One listener serves all three header entries, and startAnim runs after any of them,
        // including the default branch.
        View.OnClickListener menuClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_bag_input:
                        startActivity(new Intent(BagCenter2Activity.this, BagInputInfoActivity.class));
                        break;
                    case R.id.tv_bag_search:
                        BagSearchActivity2.nav2FromSearch(BagCenter2Activity.this);
                        break;
                    case R.id.tv_bag_nose:
                        startActivity(new Intent(BagCenter2Activity.this, BagNoseActivity.class));
                        break;
                    default:
                        break;
                }
                startAnim();
            }
        };
        findViewById(R.id.tv_bag_input).setOnClickListener(menuClick);
        findViewById(R.id.tv_bag_search).setOnClickListener(menuClick);
        findViewById(R.id.tv_bag_nose).setOnClickListener(menuClick);

        // Must exist before the RxBus subscription and the first load, both of which call it.
        mBagPresenter = new BagCenterPresenter(this);
        // 运单信息页操作包裹后刷新列表
        addRxBus(RxBus.getDefault().registOnUiThread(RxBusEvent.RX_BUS_REFRESH_BAG_LIST_EVENT)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        mBagPresenter.getExpressList();
                    }
                }));
        // The first load; later loads come from the refresh event and from each finished parcel
        // operation.
        mBagPresenter.getExpressList();
    }

    /**
     * 展开为: 日期行、房号行(带欠费标志)、该房号的快递行
     */
    @Override
    public void getExpressList(List<BagDateVO> bagDateVOS) {
        // Example: a date with house A holding 2 parcels and house B with a null list gives DATE,
        // HOUSE A, parcel, parcel, HOUSE B.
        List<BagItemVO> items = new ArrayList<>();
        // A null answer yields an empty list, which still goes to the adapter and clears it.
        if (bagDateVOS != null) {
            for (BagDateVO date : bagDateVOS) {
                items.add(new BagItemVO(BagItemVO.Type.DATE, date.date));
                // A date whose house list is null still keeps its own date row.
                if (date.expressHouseList == null) {
                    continue;
                }
                for (BagHouseVO house : date.expressHouseList) {
                    // The house row carries the owed flag next to the house code.
                    items.add(new BagItemVO(BagItemVO.Type.HOUSE, house.houseCode, house.owed));
                    if (house.expressList != null) {
                        // Parcels are already BagItemVO objects, so they are added as they are,
                        // without wrapping.
                        items.addAll(house.expressList);
                    }
                }
            }
        }
        mBagAdapter.setBagList(items);
    }

    @Override
    public void bagOperator(BagOperatorVO bagOperatorVO, int type) {
        // Shows the server's message and reloads whatever the operation type was.
        T.showShort(bagOperatorVO.message);
        mBagPresenter.getExpressList();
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
        // Closes the progress dialog before showing the error, so a failed request does not leave
        // it on screen.
        dismiss();
        L.e(msg);
        T.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        // Guards against onCreate having stopped before the presenter was created.
        if (mBagPresenter != null) {
            mBagPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
