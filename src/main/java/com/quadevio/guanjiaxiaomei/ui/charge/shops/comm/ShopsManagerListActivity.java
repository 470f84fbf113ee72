/*
 * Shows a paged list of shop items in one of two modes, "SHOP" or "STORE", picked by a two-tab
 * bar, and loads each page through ShopManagerListPresenter. The presenter answers through
 * getShopListByPage, showLoading, hideLoading and showError. Pull-refresh, load-more, tab switches
 * and an RxBus refresh event all adjust the shared pageNum, index and type fields and then call
 * initData. initData clears the list on page 1 and requests the page. The page callback appends
 * the new rows, passes the whole list to the adapter and scrolls to index.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.comm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.store.ShopsItemsVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.adapter.ShopsManagerListAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.mvp.ShopManagerListPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.mvp.view.ShopManagerView;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.shops.ShopsDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.StoreDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.StoreRegisterActivity;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.tablayout.ScrollTabLayout;
import com.quadevio.guanjiaxiaomei.view.tablayout.listener.OnTabSelectListener;
import com.quadevio.guanjiaxiaomei.view.tablayout.listener.TabNameVO;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * @description 商家管理列表，可以按店家查看，商铺查看
 */
public class ShopsManagerListActivity extends BaseProgressActivity implements ShopManagerView {

	@BindView(R.id.stl_shop_scroll_tab)
	ScrollTabLayout mTabLayout;
	@BindView(R.id.tv_name)
	TextView       mTvTitleName;//名称标题，根据切换的tab值变
	@BindView(R.id.tv_feed_wuye)
	TextView       mFeedWuYe;
	@BindView(R.id.tv_feed_water)
	TextView       mFeedWater;
	@BindView(R.id.tv_feed_electricity)
	TextView       mFeedElectricity;
	@BindView(R.id.lv_shops)
	ListView       mListView;
	@BindView(R.id.rv_shops_m_refresh_view)
	XRefreshView   mRefreshView;



	/**
	 * type selects both the list requested from the presenter and the detail screen an item opens.
	 * initTabLayout overwrites this default from the intent.
	 */
	private String                    type     = Type.SHOP;
	private int                       pageNum  = 1;//页面默认从1开始
	private int                       index    = 0;//加载更多时记录加载前列表的长度，用于加载后滑动到对应位置
	/**
	 * isOwe comes from the intent extra "has_filter_charge" (default 0) and goes to every
	 * presenter request unchanged.
	 */
	private int                       isOwe    = 0;
	private List<ShopsItemsVO>        mListData;
	private ShopsManagerListAdapter   mListAdapter;
	private ShopManagerListPresenter  mShopPresenter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shops_manager_list);
		StatusBarUtils.setStatusBar(this);
		ButterKnife.bind(this);
		setLeftBack();
		setTitle("商铺列表");
		setRight("添加",new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ShopsManagerListActivity.this,StoreRegisterActivity.class));
				startAnim();
			}
		});

		// The list and presenter must exist before initViews, initTabLayout and initData run,
		// because their listeners and calls use both.
		mListData    = new ArrayList<>();
		mShopPresenter = new ShopManagerListPresenter(this);
		initViews();
		initTabLayout();
		initData();
		bindEvent();
	}

	private void initTabLayout() {
		ArrayList<TabNameVO> tabs = new ArrayList<>(2);
		tabs.add(new TabNameVO("按店家查看"));
		tabs.add(new TabNameVO("按商铺查看"));
		mTabLayout.setTabData(tabs);
		Intent intent      = getIntent();
		// Tab index 0 selects SHOP and any other value selects STORE, so type matches the tab that
		// opens first.
		int defTabIndex    = intent.getIntExtra("def_tab_index", 0);
			isOwe          = intent.getIntExtra("has_filter_charge", 0);
			type           = 0==defTabIndex?Type.SHOP:Type.STORE;
		mTabLayout.setCurrentTab(defTabIndex);
		mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				changeTabGetData(0 == position);
			}

			@Override
			public void onTabReselect(int position) {

			}
		});
	}

	private void bindEvent() {
		// The refresh event resets to page 1 and reloads, but leaves index unchanged. Both
		// subscriptions are handed to addRxBus.
		Subscription refresh = RxBus.getDefault().registOnUiThread("rx_bus_shops_manager_list_refresh_event").subscribe(new Action1<Object>() {
			@Override
			public void call(Object o) {
				pageNum = 1;
				initData();
			}
		});
		Subscription finish = RxBus.getDefault().registOnUiThread("rx_bus_finish_charge_event").subscribe(new Action1<Object>() {
			@Override
			public void call(Object o) {
				finishAnim();
			}
		});
		addRxBus(refresh);
		addRxBus(finish);
	}

	private void initViews() {
		mRefreshView.setPullRefreshEnable(true);
		mRefreshView.setPullLoadEnable(true);
		mRefreshView.restoreLastRefreshTime(lastRefreshTime);
		mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
		mRefreshView.setAutoRefresh(false);
		mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRefresh(boolean isPullDown) {//下拉刷新回调
				index    = 0;
				pageNum  = 1;
				initData();
			}


			@Override
			public void onLoadMore(boolean isSilence) {//加载更多回调
				// For example, with 20 rows loaded from page 1, load-more sets pageNum to 2 and
				// index to 20, so after page 2 is appended the list scrolls to the first new row.
				pageNum += 1;//页面递增
				index    = mListData.size();//记录数据长度
				initData();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mListData directly, because the adapter is given this same list
				// in the same order.
				ShopsItemsVO item = mListData.get(position);
				// Remembering the tapped row means the next page load scrolls back to it.
				index = position;
				index = index < 0?0:index;
				// STORE items open ShopsDetailActivity and SHOP items open StoreDetailActivity,
				// each receiving the item's id as "id".
				if(Type.STORE.equals(type)) {//按商铺查看
					startActivity(new Intent(ShopsManagerListActivity.this, ShopsDetailActivity.class).putExtra("id", item.id));
				} else {
					startActivity(new Intent(ShopsManagerListActivity.this, StoreDetailActivity.class).putExtra("id", item.id));
				}
				startAnim();
			}
		});
	}

	private void initData() {
		// On page 1 the list and adapter are emptied before the request, so a refresh replaces the
		// rows. Later pages keep the rows so new results are appended.
		if(1 == pageNum) {
			mListData.clear();
			if(mListAdapter != null)
				mListAdapter.clear();
		}
		mShopPresenter.getShopsList(type, pageNum, isOwe);
	}

	private void changeTabGetData(boolean isClickLeft) {
		// The left tab (position 0) means SHOP, titled "店家名" and showing the water and electricity
		// columns. The right tab means STORE, titled "商铺号" with those columns hidden.
		type = isClickLeft?Type.SHOP:Type.STORE;
		mTvTitleName.setText(isClickLeft?"店家名":"商铺号");
		mFeedElectricity.setVisibility(isClickLeft?View.VISIBLE:View.GONE);
		mFeedWater.setVisibility(isClickLeft?View.VISIBLE:View.GONE);
		pageNum  = 1;//页面位置重置
		index    = 0;
		initData();
	}

	@Override
	public void getShopListByPage(Page<ShopsItemsVO> page) {
		// pageNum follows the page number the server returns, not the locally incremented value.
		pageNum = page.pageNum;
		// Load-more stays enabled only while hasNextPage equals 1.
		mRefreshView.setPullLoadEnable(1 == page.hasNextPage);
		mRefreshView.setLoadComplete(false);
		// An empty page returns here, so a page-1 reload with no results leaves the list and
		// adapter as initData cleared them.
		if(page.data == null || page.data.size() <= 0)//无数据时不更新列表
			return;
		mListData.addAll(page.data);

		// The adapter is created and attached only when the first non-empty page arrives.
		if(mListAdapter == null) {
			mListAdapter = new ShopsManagerListAdapter(this);
			mListView.setAdapter(mListAdapter);
		}

		// The adapter gets the whole accumulated list plus the current type, so rows draw in the
		// current mode.
		mListAdapter.setData(mListData, type);
		mListView.smoothScrollToPosition(index);
	}

	@Override
	protected void onDestroy() {
		if(mShopPresenter != null)
			mShopPresenter.onDestroy();
		super.onDestroy();
	}

	@Override
	public void showLoading() {
		// Saves the view's last refresh time into lastRefreshTime, which initViews passes back to
		// restoreLastRefreshTime.
		lastRefreshTime = mRefreshView.getLastRefreshTime();
	}

	@Override
	public void hideLoading() {
		mRefreshView.stopLoadMore();
		mRefreshView.stopRefresh();
		mRefreshView.setLoadComplete(false);
	}

	@Override
	public void showError(String code, String msg) {
		mRefreshView.stopLoadMore();
		mRefreshView.stopRefresh();
		mRefreshView.setLoadComplete(false);
		// A failed load-more steps pageNum back, so the next load-more asks for the same page
		// again. For example, a failure on page 3 sets pageNum to 2, and the next load-more
		// requests 3 again.
		if(pageNum > 1)
			pageNum -= 1;
		T.showShort(msg);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with UMUtils.onResume, using the local class name as the page name.
		UMUtils.onPause(this, getLocalClassName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMUtils.onResume(this, getLocalClassName());
	}

	/**
	 * These strings are sent to the presenter as the type and compared in onItemClick to choose
	 * the detail screen.
	 */
	public interface Type {
		String SHOP  = "SHOP";
		String STORE = "STORE";

	}
}
