/*
 * Shows one bill. onCreate reads the bill id from the Intent extra "id" and, when it is positive,
 * asks BillDetailPresenter for the detail, which comes back through the BillDetailView callback
 * getBillDetail. That callback fills in the paid and unpaid amounts, shows or hides the
 * electronic-receipt row, and rebuilds the item list from grouped key/value pairs. A tap on the
 * receipt row opens a web page for the same bill id. navTo is the entry point that puts that id
 * into the Intent.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.BillDetailVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.BillDetailPresenter;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.view.BillDetailView;
import com.quadevio.guanjiaxiaomei.ui.web.WebViewActivity;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.List;

public class BillDetailActivity extends BaseProgressActivity implements BillDetailView{

    @BindView(R.id.tv_pay_money)
    TextView mTvPayMoney;
    @BindView(R.id.tv_not_pay_money)
    TextView mTvNotPayMoney;

    @BindView(R.id.ll_detail_list)
    LinearLayout mLlDetailListView;
    @BindView(R.id.rl_elec_receipt)
    RelativeLayout mRlElecReceipt;
    private BillDetailPresenter mDetailPresenter;
    /**
     * Holds 0 when the Intent has no "id" extra. In that case no detail is requested, and the
     * receipt URL is built with billId=0.
     */
    private int mBillId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        StatusBarUtils.setStatusBar(this);
        // This must come after setContentView, because binding looks up the views that the layout
        // has just created.
        ButterKnife.bind(this);

        setLeftBack();
        setTitle("账单详情");

        mDetailPresenter = new BillDetailPresenter(this);

        mBillId = getIntent().getIntExtra("id", 0);
        // A zero or negative id skips the request, so the screen keeps its layout defaults.
        if (mBillId > 0) {
            // The zone id comes from the login singleton. The result arrives later through
            // getBillDetail, not as a return value here.
            mDetailPresenter.getUserBillDetail(LoginUtils.getInstance().getZoneId(), mBillId);
        }
    }

    @Override
    public void getBillDetail(BillDetailVO billDetail) {
        // A null detail leaves every view unchanged, including rows from an earlier call.
        if (billDetail == null) {
            return;
        }
        // Each amount goes through StringUtils.convert2Money first, and the result is then placed
        // into the string_money format resource.
        mTvPayMoney.setText(
                String.format(
                        getString(R.string.string_money),
                        StringUtils.convert2Money(billDetail.realAmount))
        );
        mTvNotPayMoney.setText(
                String.format(
                        getString(R.string.string_money),
                        StringUtils.convert2Money(billDetail.financialIncome))
        );

        // The receipt row is shown only when the flag is exactly 1; any other value hides it and
        // removes it from layout.
        mRlElecReceipt.setVisibility(
                billDetail.needShowElectronicBill == 1 ? View.VISIBLE : View.GONE);

        // With no groups the method returns before clearing the list. Any rows from an earlier
        // call stay, while the amounts above have already been updated.
        if (billDetail.info == null || billDetail.info.size() <= 0) {
            return;
        }
        // The list is cleared before rows are added, so a repeated callback does not duplicate
        // them.
        mLlDetailListView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each inner list is one group with a separator line in front of it. For example, groups
        // of 3 and 2 pairs add 2 lines and 5 rows, which makes 7 children in all.
        for (List<KvVO> list : billDetail.info) {
            View line = inflater.inflate(R.layout.layout_8dp_line,null);
            mLlDetailListView.addView(line);
            for (KvVO kv : list) {
                View child = inflater.inflate(R.layout.kv_list_item_view,null);
                ((TextView)child.findViewById(R.id.tv_key)).setText(kv.text);
                ((TextView)child.findViewById(R.id.tv_value)).setText(kv.value);
                mLlDetailListView.addView(child);
            }
        }
    }

    @OnClick(R.id.rl_elec_receipt)
    public void click2ElecReceipt(View view) {
        // The path is relative. appendBaseParamsForGet runs on it first, and StringUtils.url is
        // applied to that result.
        String url = "household/electronicBilling.do?billId=" + mBillId;
        WebViewActivity.navTo(this, StringUtils.url(StringUtils.appendBaseParamsForGet(url)), "电子收据");
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        mDetailPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        // Only the message is shown; the error code is not used.
        T.showShort(msg);
    }


    /**
     * Only the bill id is passed. onCreate reads it back under the same "id" key.
     */
    public static void navTo(Context c, int id) {
        Intent intent = new Intent(c, BillDetailActivity.class);
        intent.putExtra("id", id);
        c.startActivity(intent);
    }

}
