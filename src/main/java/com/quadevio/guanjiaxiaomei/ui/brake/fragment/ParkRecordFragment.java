/*
 * Lists parking charge records page by page. A ParkRecordPresenter fetches pages of pageSize rows,
 * showRecord puts them into the list backing the adapter, and the XRefreshView's pull-down and
 * load-more gestures drive pageNum. pageNum is the page last requested, starting at 1. Refreshing
 * or becoming visible again resets it to 1 and replaces the list, load-more moves it forward and
 * appends, and an error rolls it back. Tapping a row opens the charge record screen for that row's
 * ID.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.brake.adapter.ParkRecordAdapter;
import com.quadevio.guanjiaxiaomei.ui.brake.model.ParkRecordItemBean;
import com.quadevio.guanjiaxiaomei.ui.brake.model.ParkRecordListBean;
import com.quadevio.guanjiaxiaomei.ui.brake.netloader.presenter.ParkRecordPresenter;
import com.quadevio.guanjiaxiaomei.ui.brake.netloader.view.ParkRecordView;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeRecordActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment.ChargeBaseFragment;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 车位收费记录
 */
public class ParkRecordFragment extends ChargeBaseFragment implements ParkRecordView, ParkRecordAdapter.OnItemClick {
    @BindView(R.id.park_record_list)
    RecyclerView parkRecordList;
    @BindView(R.id.x_refresh_view)
    XRefreshView xRefreshView;

    private ParkRecordPresenter mPresenter;
    private int pageNum = 1;
    /**
     * The list handed to the adapter. It is changed in place, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<ParkRecordItemBean> listDataBeans = new ArrayList<>();
    private ParkRecordAdapter adapter;
    private static final int pageSize = 20;
    /**
     * The last page response, whose hasNextPage flag gates load-more. Until the first response
     * arrives it is null, so load-more only stops the indicators.
     */
    private ParkRecordListBean mDataBean;

    @Override
    public int getContentView() {
        return R.layout.fragment_park_record;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creates the adapter before the first request is issued, so showRecord finds it set.
        initXRefreshView();
        mPresenter = new ParkRecordPresenter(this);
        mPresenter.getRecordList(pageNum, pageSize);
    }

    private void initXRefreshView() {
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.restoreLastRefreshTime(lastRefreshTime);
        xRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                pageNum = 1;
                mPresenter.getRecordList(pageNum, pageSize);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more proceeds only when a previous response exists and reports a non-zero
                // next-page flag. For example, after page 1 with a next page, pageNum becomes 2
                // and rows 21 to 40 are requested.
                if (mDataBean != null && mDataBean.getHasNextPage() != 0) {
                    pageNum++;
                    mPresenter.getRecordList(pageNum, pageSize);
                } else {
                    // 没有下一页，结束加载
                    hideLoading();
                }
            }

        });
        adapter = new ParkRecordAdapter(listDataBeans, getActivity());
        adapter.setOnItemClick(this);
        parkRecordList.addItemDecoration(new RecyclerViewItemDecoration(1));
        parkRecordList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Advances to the following page and requests it. Because pageNum is then above 1, showRecord
     * appends the result.
     */
    public void setNewInstance() {
        pageNum++;
        mPresenter.getRecordList(pageNum, pageSize);
    }


    @Override
    public void showRecord(ParkRecordListBean paymentDataBean) {
        hideLoading();
        mDataBean = paymentDataBean;
        // Page 1 replaces the list; any later page appends to it.
        if (pageNum == 1) {
            listDataBeans.clear();
            listDataBeans.addAll(paymentDataBean.getData());
            adapter.notifyDataSetChanged();
        } else {
            listDataBeans.addAll(paymentDataBean.getData());
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Stops both the refresh and the load-more indicators, because either gesture may have
        // started the request.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    @Override
    public void showError(String code, String msg) {
        hideLoading();
        // Undoes the increment from a failed page load so the next attempt asks for the same page.
        // For example, if page 3 fails, pageNum returns to 2 and the next load-more requests 3
        // again. Page 1 is never lowered.
        if (pageNum > 1) {
            pageNum--;
        }
        T.showShort(msg);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //hidden是false时显示碎片
        if (!hidden) {
            // Returning to the fragment starts again from page 1, so showRecord replaces the list.
            pageNum=1;
            mPresenter.getRecordList(pageNum, pageSize);
        }
    }

    /**
     * Opens ChargeRecordActivity for the tapped record, passing its id.
     */
    @Override
    public void itemClick(View view, int position, Integer id) {
        Intent intent = new Intent(getActivity(), ChargeRecordActivity.class);
        intent.putExtra("fragment_from_tag", "ChargeTotalDetailFragment");
        intent.putExtra("id", id);
        startActivity(intent);
    }
}
