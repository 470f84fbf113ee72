/*
 * Shows a paged list of charge records for one house and lets the user filter, pull to refresh and
 * load more. The activity asks ResiHistoryPresenter for a page, and the presenter answers through
 * the ResiHistoryView callbacks: showLoading and hideLoading around the request,
 * getResiHistoryListByPage with the result, and showError on failure. pageNum, hasNextPage and
 * mSearchParams are shared by the refresh listener, the filter result and these callbacks, so each
 * request carries the current filter. The filter travels to ChargeHistoryFilterActivity as JSON
 * and comes back the same way.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ResiHistoryVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.ChargeDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.ChargeHistoryFilterActivity;
import com.quadevio.guanjiaxiaomei.ui.resident.adapter.ResiHistoryAdapter;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.ResiHistoryPresenter;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.view.ResiHistoryView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 住户缴费历史
 */
public class ResidentChargeHistoryActivity extends BaseProgressActivity implements ResiHistoryView{
    @BindView(R.id.header_right)
    TextView mHeadRight;
    @BindView(R.id.lv_charge_history_list)
    ListView mListView;
    @BindView(R.id.rv_history_refresh_view)
    XRefreshView mRefreshView;

    private ResiHistoryPresenter mHistoryPresenter;
    private int mHouseId;
    /**
     * The current page, 1-based. It is overwritten by the server's page number on success and
     * stepped back on error.
     */
    private int pageNum = 1;
    private boolean hasNextPage = false;
    private static final int FILTER_REQUEST_CODE=0x0111;
    private ResiHistoryAdapter mHistoryAdapter;
    private Map<String, String> mSearchParams;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident_charge_history);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("收费记录");
        // When the extra is missing, the house id falls back to 0.
        mHouseId = getIntent().getIntExtra("house_id", 0);
        mHistoryPresenter = new ResiHistoryPresenter(this);
        setRight("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ResidentChargeHistoryActivity.this,ChargeHistoryFilterActivity.class);
                intent.putExtra("has_from_resident",true);
                // The current filter is sent as JSON only once one has been applied. Before that,
                // the filter screen gets no charge_filter extra.
                if(mSearchParams != null){
                    intent.putExtra("charge_filter", GsonUtils.toJson(mSearchParams));
                }
                startActivityForResult(intent, FILTER_REQUEST_CODE);
                startAnim();
            }
        });
        initViews();
    }

    private void initViews() {
        // The first load asks for page 1. mSearchParams is still null here, so no filter is
        // applied.
        mHistoryPresenter.getResiHistoryListByPage(mHouseId,1,mSearchParams);
        mHistoryAdapter = new ResiHistoryAdapter(this);
        mListView.setAdapter(mHistoryAdapter);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down restarts at page 1 and empties the adapter, so the fresh first page
                // does not mix with old rows.
                pageNum = 1;
                if (mHistoryAdapter != null) {
                    mHistoryAdapter.clear();
                }
                mRefreshView.setLoadComplete(false);
                mHistoryPresenter.getResiHistoryListByPage(mHouseId, pageNum, mSearchParams);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                mRefreshView.setLoadComplete(false);
                // hasNextPage comes from the last response. When it is false, the footer is
                // stopped and no request is sent.
                if (hasNextPage) {
                    pageNum += 1;
                    mHistoryPresenter.getResiHistoryListByPage(mHouseId,pageNum,mSearchParams);
                } else {
                    mRefreshView.stopLoadMore();
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ResiHistoryVO item = mHistoryAdapter.getItem(position);
                // The position may not map to a record, so a null item opens nothing.
                if(item != null){
                    ChargeDetailActivity.navTo(ResidentChargeHistoryActivity.this,item.id,false);
                }
            }
        });
    }

    @Override
    public void getResiHistoryListByPage(Page<ResiHistoryVO> page) {
        // The server marks a further page with the integer 1, and any other value means this is
        // the last page. For example, hasNextPage 0 turns off both pull-load and auto-load.
        hasNextPage = (1 == page.hasNextPage);
        pageNum = page.pageNum;
        mRefreshView.setPullLoadEnable(hasNextPage);
        mRefreshView.setAutoLoadMore(hasNextPage);
        mHistoryAdapter.setListData(page.data);
        // The "no history" empty view is set only when page 1 comes back empty. An empty later
        // page leaves the list unchanged.
        if(page.data == null || page.data.isEmpty()){
            if(pageNum == 1){
                View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null);//加载空布局文件
                ((TextView)emptyView.findViewById(R.id.tv_empty_title)).setText("没有历史记录");
                mListView.setEmptyView(emptyView);//设置为listView的emptyView
            }
        }
        mRefreshView.setLoadComplete(true);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        if((resultCode == RESULT_OK) && (requestCode == FILTER_REQUEST_CODE) && (data != null)){
            String json = data.getStringExtra("charge_filter");
            // TypeToken keeps the generic type so that Gson builds a HashMap of String to String.
            Type type = new TypeToken<HashMap<String, String>>() {}.getType();
            mSearchParams = GsonUtils.parse(json, type);
            // A null or empty result skips the reload, yet mSearchParams already holds that value
            // for later requests.
            if(mSearchParams != null && mSearchParams.size() > 0){
                pageNum = 1;
                if (mHistoryAdapter != null) {
                    mHistoryAdapter.clear();
                }
                mHistoryPresenter.getResiHistoryListByPage(mHouseId, pageNum, mSearchParams);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void showLoading() {
        lastRefreshTime = mRefreshView.getLastRefreshTime();
        // The full-screen wait dialog appears only for the first page. Later pages show only the
        // refresh view's footer.
        if(1 == pageNum){
            reShowWait();
        }
    }

    @Override
    public void hideLoading() {
        // Both the header and the footer are stopped, because either a refresh or a load-more may
        // have started the request.
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(false);
        dismiss();
    }

    @Override
    public void showError(String code, String msg) {
        // This undoes the increment from onLoadMore so the same page is asked for again. For
        // example, if loading page 3 fails, pageNum goes back to 2 and the next load-more requests
        // page 3 again.
        if (pageNum > 1) {
            pageNum -= 1;
        }
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(true);
        dismiss();
        L.e(msg);
        T.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity tears down.
        mHistoryPresenter.onDestroy();
        super.onDestroy();
    }
}
