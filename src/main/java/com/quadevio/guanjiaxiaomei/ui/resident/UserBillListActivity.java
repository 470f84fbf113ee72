/*
 * Lists a house's bills grouped by product type. They are loaded once in onCreate through
 * UserBillListPresenter, using the zone id and the house id from the intent. getUserBills either
 * fills the adapter or, for a null result, swaps the list for the empty view; it may also append a
 * footer row that links to the charging rules page. Tapping a group opens UserBillItemListActivity
 * for that group's id, tapping the footer opens the rules in WebViewActivity, and the right button
 * starts charging the house in ChargeHomeActivity.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.base.SHOWTYPE;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.UserBillItemVo;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.UserBillsVo;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.ui.resident.adapter.UserBillAdapter;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.UserBillListPresenter;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.view.UserBillListView;
import com.quadevio.guanjiaxiaomei.ui.web.WebViewActivity;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * ====================================================================
 * Description: 账单列表
 * ====================================================================
 */

public class UserBillListActivity extends BaseProgressActivity implements UserBillListView{


    private UserBillAdapter mBillAdapter;
    /**
     * Holds the group rows from the last getUserBills call, plus the rules footer when a rule URL
     * came back; each result replaces it rather than appending.
     */
    private List<UserBillItemVo> mListData;
    /**
     * Set only when a result carries a non-empty rule URL, and the footer row that opens it exists
     * only in that case.
     */
    private String mRuleUrl;

    @BindView(R.id.lv_bill_list)
    ListView mListView;
    @BindView(R.id.rl_empty_view)
    RelativeLayout mEmptyView;

    private UserBillListPresenter mBillListPresenter;
    private int mHouseId;
    private String mHouseAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bill_list);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("账单列表");
        mBillListPresenter = new UserBillListPresenter(this);
        Intent intent = getIntent();
        mHouseId = intent.getIntExtra("house_id", 0);
        mHouseAdd = intent.getStringExtra("house_add");
        initViews();
        // This is a single request with no refresh; the result arrives through getUserBills.
        mBillListPresenter.getMergeBillsByHouse(LoginUtils.getInstance()
                .getZoneId(), mHouseId);
        setRight("去收费", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserBillListActivity.this, ChargeHomeActivity.class);
                // Opens ChargeHomeActivity with the ChargeSelectFragment tag, passing this house
                // as a HOUSE_INFO estate with isOnlyBill set.
                intent.putExtra("fragment_from_tag", "ChargeSelectFragment");
                intent.putExtra("estateType", "HOUSE_INFO");
                intent.putExtra("estateId", mHouseId);
                intent.putExtra("isOnlyBill", true);
                startActivity(intent);
                startAnim();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserBillItemVo itemVo = mListData.get(position);
                // The footer is recognised by its BOTTOM show type, not by position; every other
                // row is a product-type group.
                if (SHOWTYPE.BOTTOM.equals(itemVo.mShowType)) {
                    WebViewActivity.navTo(UserBillListActivity.this, mRuleUrl, "收费说明");
                } else {
                    // The group's id becomes the "id" extra, which UserBillItemListActivity reads
                    // as its product type id.
                    UserBillItemListActivity.navTo(UserBillListActivity.this, mHouseId, mHouseAdd, itemVo.id);
                }
            }
        });
    }

    private void initViews() {
        mBillAdapter = new UserBillAdapter(this);
        mListView.setAdapter(mBillAdapter);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String errorCode, String message) {
        // Only shows the message, so the list and the empty view keep their current state.
        T.showShort(message);
    }

    public static void navTo(Context context, int houseId, String resideInfo) {
        Intent intent = new Intent(context, UserBillListActivity.class);
        intent.putExtra("house_id", houseId);
        intent.putExtra("house_add", resideInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        mBillListPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void getUserBills(UserBillsVo userBills) {
        // A null result shows the empty view. A non-null result always shows the list, even with
        // no groups. For example, 2 groups plus a rule URL give 3 rows, the last being the footer.
        if (userBills != null) {
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mListData = new ArrayList<>();
            mListData.addAll(userBills.billGroupByProductTypeList);
            if (StringUtils.isNotEmpty(userBills.ruleUrl)) {
                mRuleUrl = userBills.ruleUrl;
                // A blank UserBillItemVo marked BOTTOM acts as the footer, and the click handler
                // routes it to the rules page by that type.
                UserBillItemVo itemVo = new UserBillItemVo();
                itemVo.mShowType = SHOWTYPE.BOTTOM;
                mListData.add(itemVo);
            }
            mBillAdapter.setData(mListData);
        } else {
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }
}
