/*
 * Shows the refund records for the logged-in user's zone in a pull-to-refresh list. A button opens
 * ChargeHomeActivity to begin a new charge flow. Records are requested on every onResume and on
 * every pull-down, keyed by LoginUtils' zone id. RefundRecordPresenter answers through
 * showRefundList or showError, and showError also stops the refresh animation.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.record.RefundRecordBean;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.RefundRecordAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.RefundRecordPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.RefundRecordView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.List;

public class RefundChargeFragment extends ChargeBaseFragment implements RefundRecordView {

    @BindView(R.id.refund_list)
    RecyclerView refundList;
    @BindView(R.id.tv_refund)
    TextView tvRefund;
    @BindView(R.id.x_refresh_view)
    XRefreshView xRefreshView;

    private RefundRecordPresenter mPresenter;

    @Override
    public int getContentView() {
        return R.layout.fragment_refund_charge;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before initView installs the refresh listener that calls it.
        mPresenter = new RefundRecordPresenter(this);
        tvRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChargeHomeActivity.class);
                // The extras ask ChargeHomeActivity to open ChargeSelectFragment with scene 1.
                // startAnim runs after startActivity.
                intent.putExtra("fragment_from_tag", "ChargeSelectFragment");
                intent.putExtra("scene", 1);
                startActivity(intent);
                startAnim();
            }
        });
        initView();
    }

    private void initView() {

        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        // The saved lastRefreshTime is restored here, and showLoading keeps it up to date.
        xRefreshView.restoreLastRefreshTime(lastRefreshTime);
        xRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        // Auto refresh is off because onResume already requests the first load.
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mPresenter.getRefundRecord(LoginUtils.getInstance().getZoneId());
                // This runs after the request is sent and only records the refresh time.
                showLoading();
            }
        });
    }


    @Override
    public void showRefundList(List<RefundRecordBean> recordBeanList) {
        // A new adapter is built for every result, so each response replaces the whole list
        // instead of adding to it.
        final RefundRecordAdapter adapter = new RefundRecordAdapter(getActivity(), recordBeanList);
        refundList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads every time the fragment resumes, including after a return from
        // ChargeHomeActivity.
        mPresenter.getRefundRecord(LoginUtils.getInstance().getZoneId());
    }

    @Override
    public void showLoading() {

        // No spinner is shown here. It only stores the time that initView restores next time.
        lastRefreshTime = xRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {

        // Ends the pull-down animation that a refresh started.
        xRefreshView.stopRefresh();
    }

    @Override
    public void showError(String code, String msg) {

        hideLoading();
        T.showShort(msg);
    }
}
