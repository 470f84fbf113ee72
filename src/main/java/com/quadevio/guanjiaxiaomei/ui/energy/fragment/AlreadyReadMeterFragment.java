/*
 * Shows the meters already read in one batch group. getInstance stores the batch and group ids as
 * arguments and onCreate reads them back. The presenter loads the list and passes it back through
 * getReadMeterList into the adapter. A load runs in onActivityCreated, on each setSearchParams
 * call and on each "rx_bus_refresh_modify_meter_list_event" post, and each load uses the current
 * hasUnusual and tabName. Tapping a row opens ModifyMeterReadRecordActivity for that meter.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterItemVO;
import com.quadevio.guanjiaxiaomei.ui.energy.ModifyMeterReadRecordActivity;
import com.quadevio.guanjiaxiaomei.ui.energy.adapter.MeterReadCompleteAdapter;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter.ReadMeterPresenter;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.ReadMeterView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.view.recyline.DividerItemDecoration;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 已抄分组表
 */

public class AlreadyReadMeterFragment extends Fragment implements ReadMeterView {
	
	
	@BindView(R.id.rv_read_list)
	RecyclerView mRecyclerView;
	private MeterReadCompleteAdapter mMeterReadAdapter;
	private ReadMeterPresenter mReadPresenter;
	
	/**
	 * Both ids stay 0 if the fragment was built without arguments.
	 */
	private int mBatchId;
	private int mGroupId;
	protected long lastRefreshTime;
	private Unbinder unbinder;
	
	private Subscription subscription;
	/**
	 * Both filters are null until setSearchParams is called, so the first load sends null for
	 * each.
	 */
	private String hasUnusual; // 是否有异常
	private String tabName; // 表编号
	
	public static AlreadyReadMeterFragment getInstance(int batchId, int groupId) {
		AlreadyReadMeterFragment fragment = new AlreadyReadMeterFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("BATCH_ID", batchId);
		bundle.putInt("GROUP_ID", groupId);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mBatchId = bundle.getInt("BATCH_ID");
			mGroupId = bundle.getInt("GROUP_ID");
		}
	}
	
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                                   Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_already_read_meter_view, container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The presenter is created here. setSearchParams must therefore not run before
		// onActivityCreated, because it calls mReadPresenter directly.
		mReadPresenter = new ReadMeterPresenter(this);
		initViews();
		bindEvent();
	}
	
	private void bindEvent() {
		// Any earlier subscription is dropped first, so a second call does not add a second reload
		// per event.
		if (subscription != null) subscription.unsubscribe();
		subscription = RxBus.getDefault().registOnUiThread(
				"rx_bus_refresh_modify_meter_list_event")
				.subscribe(new Action1<Object>() {
					@Override public void call(Object o) {
						// The filters are read when the event arrives, so a reload keeps the most
						// recent setSearchParams values.
						mReadPresenter.getMeterListByBatchGroup(
								mBatchId, mGroupId, 0, hasUnusual, tabName);
					}
				});
	}
	
	public void setSearchParams(String hasUnusual, String tabName) {
		// The filters are stored before loading so that later refresh events reuse them.
		this.hasUnusual = hasUnusual;
		this.tabName = tabName;
		mReadPresenter.getMeterListByBatchGroup(mBatchId, mGroupId, 0, hasUnusual, tabName);
	}
	
	private void initViews() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.addItemDecoration(
				new DividerItemDecoration(getActivity(), 1));
		mMeterReadAdapter = new MeterReadCompleteAdapter(getActivity());
		mRecyclerView.setAdapter(mMeterReadAdapter);
		// 获取数据
		mReadPresenter.getMeterListByBatchGroup(mBatchId, mGroupId, 0, hasUnusual, tabName);
		mMeterReadAdapter.setOnItemClickListener(new MeterReadCompleteAdapter.OnItemClickListener() {
			@Override public void onClick(int position) {
				MeterItemVO vo = mMeterReadAdapter.getItem(position);
				if (vo != null) {
					// The row's tableId goes under "METER_ID" and the batch id under the key
					// "BATCH_IC". The editor must read those exact keys. A null item opens
					// nothing.
					startActivity(new Intent(getActivity(), ModifyMeterReadRecordActivity.class)
							.putExtra("BATCH_IC", mBatchId).putExtra("METER_ID", vo.tableId));
				}
			}
		});
	}
	
	@Override public void getReadMeterList(List<MeterItemVO> lists) {
		// The adapter's data is replaced with the presenter's list each time it loads.
		mMeterReadAdapter.setListData(lists);
	}
	
	@Override public void onDestroy() {
		// The event subscription is dropped first, so a late event cannot call a presenter that is
		// already destroyed.
		if (subscription != null) subscription.unsubscribe();
		if (mReadPresenter != null) mReadPresenter.onDestroy();
		unbinder.unbind();
		super.onDestroy();
	}
	
	@Override public void showError(String errorCode, String msg) {
		// Load errors are only logged, and the list keeps whatever it showed before.
		L.e(msg);
	}
}
