/*
 * Shows a paged history list in one of two modes, chosen by a boolean intent extra that also picks
 * the title and is passed to the presenter and the detail screen. Every request goes through
 * initData with the current keyword, search type and page. Pull-down refresh resets the page to 1.
 * Load-more and the search box also trigger requests. The presenter reports back through
 * getHistoryList, showLoading, hideLoading and showError. These callbacks replace or extend
 * mListData, stop the refresh view's animations, and keep mCurrentPage in step with the server or
 * roll it back.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.park.HistoryItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkHistoryVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.adapter.ParkHistoryAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.mvp.ParkHistoryListPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.mvp.ParkHistoryListView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 租用/转让历史记录列表
 */
public class ParkHistoryListActivity extends BaseProgressActivity implements
        ParkHistoryListView {

    private static final String IS_FROM_RENT = "isFromRent";
    @BindView(R.id.tv_choose_search_style)
    TextView mTvSerchType;
    @BindView(R.id.et_search_keyword)
    EditText mEtSearchKeyWord;
    @BindView(R.id.lv_park_rent_list)
    ListView mListView;
    @BindView(R.id.rv_park_history_refresh_view)
    XRefreshView mRefreshView;

    private ParkHistoryAdapter mHistoryAdapter;
    private ParkHistoryListPresenter mHistoryPresenter;
    private OptionsPopupWindow pwOptions;
    private ArrayList<String> optionList1 = new ArrayList<>();
    /**
     * Holds the index of the chosen picker option as text, for example "2". It stays empty until
     * the user picks an option.
     */
    private String searchType = "";
    private String mKeyWords = "";
    /**
     * This is a 1-based page number. It is synced to the server's pageNum on success and
     * decremented on failure.
     */
    private int mCurrentPage = 1;
    private List<HistoryItemVO> mListData;

    private boolean isFromRent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_history_list);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();

        // When the extra is missing, the screen defaults to rent mode.
        isFromRent = getIntent().getBooleanExtra(IS_FROM_RENT, true);
        setTitle(isFromRent ? "租用记录" : "转让记录");

        initViews();
    }

    private void initViews() {
        mHistoryPresenter = new ParkHistoryListPresenter(this);

        optionList1.add("车位号");
        optionList1.add("房  号");
        optionList1.add("手机号");
        pwOptions = new OptionsPopupWindow(this);
        pwOptions.setPicker(optionList1);
        pwOptions.setSelectOptions(0);
        //下拉框的监听
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int optionsCode) {
                // The picker labels are parking-space number, room number and phone number. Index
                // 2 is the phone option, which is why it alone gets numeric input.
                searchType = options1 + "";
                mTvSerchType.setText(optionList1.get(options1));
                // The old keyword is cleared because it may not suit the new search type. The
                // stored mKeyWords keeps its value until the next Enter.
                mEtSearchKeyWord.setText("");
                mEtSearchKeyWord.setInputType(options1 == 2 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
            }
        });
        //搜索框的监听
        mEtSearchKeyWord.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    Utils.hideKeyBoard(ParkHistoryListActivity.this, v);
                    // mKeyWords is updated even when the text is blank. An empty box therefore
                    // triggers no search now, but later refreshes or page loads run without a
                    // keyword.
                    mKeyWords = mEtSearchKeyWord.getText().toString().trim();
                    if (StringUtils.isNotEmpty(mKeyWords)){
                        mCurrentPage = 1;
                        initData();
                    }
                }
                // Returning false leaves the key event to the default handling.
                return false;
            }
        });

        //刷新控件初始化
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                if (mListData != null) {
                    mListData.clear();
                }
                mCurrentPage = 1;
                // Refresh restarts at page 1, whose response replaces the list in getHistoryList.
                initData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page counter is raised before the request, and a failed load rolls it
                // back.
                mCurrentPage++;
                initData();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mListData directly, so it relies on the adapter showing the
                // same list in the same order.
                HistoryItemVO item = mListData.get(position);
                ParkHistoryDetailActivity.navTo(ParkHistoryListActivity.this, item.id, isFromRent);
            }
        });
        // The first request is issued before the adapter exists. getHistoryList calls
        // mHistoryAdapter.setData, so the adapter must be set up before any response is delivered.
        initData();
        if (mHistoryAdapter == null) {
            mHistoryAdapter = new ParkHistoryAdapter(this);
            mListView.setAdapter(mHistoryAdapter);
        }
    }

    private void initData() {
        mHistoryPresenter.getRentHistoryList(LoginUtils.getInstance().getZoneId(),
                mKeyWords, searchType, mCurrentPage, isFromRent);
    }

    @Override
    public void getHistoryList(ParkHistoryVO historyVO) {
        // The page counter is taken from the server. For example, after a load-more from page 2 to
        // 3 succeeds, it stays at 3.
        mCurrentPage = historyVO.pageNum;
        // Load-more is enabled only when the server flags another page with the value 1.
        mRefreshView.setPullLoadEnable(historyVO.hasNextPage == 1);
        mRefreshView.setLoadComplete(true);
        // A first-page response replaces the list; later pages are appended to it.
        if (mListData == null || historyVO.pageNum == 1) {
            mListData = historyVO.data;
        } else {
            // Appending modifies the list that the adapter was given last time.
            mListData.addAll(historyVO.data);
        }
        mHistoryAdapter.setData(mListData);
    }

    @OnClick(R.id.tv_choose_search_style)
    public void clickChooseSearchStyle(View v) {
        Utils.hideKeyBoard(this, v);
        pwOptions.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showLoading() {
        // Saves the refresh view's last refresh time into lastRefreshTime, which initViews passes
        // to restoreLastRefreshTime.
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
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(false);
        // The page is rolled back only above 1. A failed load-more from 2 to 3 returns to 2, and a
        // failed first page stays at 1.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        T.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity finishes its own teardown.
        mHistoryPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

    /**
     * The boolean chooses rent or transfer mode and is read back in onCreate.
     */
    public static void navTo(Context c, boolean isRent){
        c.startActivity(new Intent(c, ParkHistoryListActivity.class)
                .putExtra(IS_FROM_RENT, isRent));
    }
}
