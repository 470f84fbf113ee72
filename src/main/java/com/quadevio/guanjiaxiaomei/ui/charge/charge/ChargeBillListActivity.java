/*
 * Shows the bills inside one bill item as a flat list grouped by product type. onCreate reads the
 * BillItemVO passed through navTo, attaches a DetailAdapter to the list and asks the presenter for
 * the detail list. The presenter answers through getDetailBillList, which flattens each group into
 * a title row followed by that group's bills. Tapping a non-title row opens BillDetailActivity for
 * that bill's id, and the presenter is released in onDestroy.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.base.SHOWTYPE;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.BillItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.ChargeBillListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.DetailBillListVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.DetailAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.ChargeBillListPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.BillListView;
import com.quadevio.guanjiaxiaomei.ui.resident.BillDetailActivity;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.ArrayList;
import java.util.List;

public class ChargeBillListActivity extends BaseProgressActivity implements BillListView {

    /**
     * 账单列表标题
     */
    @BindView(R.id.tv_charge_title)
    TextView mTvTitle;

    /**
     * 账单列表详情
     */
    @BindView(R.id.lv_charge_list)
    ListView mListView;

    /**
     * 传入账单item实体
     */
    private static final String BILL_ITEM = "bill_item";

    /**
     * 账单列表presenter
     */
    private ChargeBillListPresenter mBillsPresenter;

    private DetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_bill_list);
        StatusBarUtils.setStatusBar(this);
        // Binding must happen before mListView is used below, otherwise the field is still null.
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("账单列表");
        mBillsPresenter = new ChargeBillListPresenter(this);
        //获取跳转时传入的item实体参数
        BillItemVO item = (BillItemVO) getIntent().getSerializableExtra(BILL_ITEM);
        // The adapter is attached before the request is made, so the presenter's callback finds it
        // in place even if it answers right away.
        adapter = new DetailAdapter(this);
        mListView.setAdapter(adapter);
        // Without a bill_item extra no request is made and the list stays empty.
        if (item != null) {
            mBillsPresenter.getDetailBillList(item.isBundle,item.bizId,item.billIdStr,item.title);
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BillItemVO item = adapter.getItem(position);
                // Title rows are headers built in getDetailBillList and never get a billId, so
                // only real bill rows open the detail screen.
                if(item != null && item.mShowType != SHOWTYPE.TITLE) {
                    BillDetailActivity.navTo(ChargeBillListActivity.this, item.billId);
                }
            }
        });
    }

    @Override
    public void getDetailBillList(ChargeBillListVO billListVO) {
        // A null result leaves the title and the current rows as they were.
        if (billListVO != null) {
            mTvTitle.setText(billListVO.title);
            List<BillItemVO> listData = new ArrayList<>();
            // Example: two groups holding 3 and 2 bills give 7 rows in order: title, 3 bills,
            // title, 2 bills.
            for (DetailBillListVO detailList : billListVO.billConcludeOfPackList) {
                BillItemVO title = new BillItemVO();
                title.title = detailList.productTypeName;
                title.money = detailList.totalMoney;
                title.mShowType = SHOWTYPE.TITLE;
                listData.add(title);
                listData.addAll(detailList.billList);
            }
            adapter.setData(listData);
        }
    }



    @Override
    protected void onDestroy() {
        mBillsPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * This screen shows no loading indicator, so both loading callbacks do nothing.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Only the message is shown as a short toast; the code does not change the behaviour.
     */
    @Override
    public void showError(String code, String msg) {
        T.showShort(msg);
    }

    /**
     * 跳转到账单列表
     * @param context 跳转上下文
     */
    public static void navTo(Context context, BillItemVO billItemVO) {
        // The item travels as a Serializable extra under BILL_ITEM, the key onCreate reads back.
        context.startActivity(new Intent(context, ChargeBillListActivity.class)
                .putExtra(BILL_ITEM, billItemVO));
    }

}
