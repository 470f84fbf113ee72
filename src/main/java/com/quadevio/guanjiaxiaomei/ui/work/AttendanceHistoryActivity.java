/*
 * Shows a paged list of attendance records in a pull-to-refresh list, with an empty-state panel
 * when the first page holds nothing. The refresh listener picks a page number and asks the
 * presenter for it. The FaceHistoryView callbacks below then handle loading, results and errors.
 * mPageNum is the state they share: refresh resets it to 1, load-more raises it, a result
 * overwrites it with the page number from the response, and an error undoes a load-more.
 */
package com.quadevio.guanjiaxiaomei.ui.work;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.face.FaceHistoryVo;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.work.adapter.FaceHistoryAdapter;
import com.quadevio.guanjiaxiaomei.ui.work.mvp.FaceHistoryPresenter;
import com.quadevio.guanjiaxiaomei.ui.work.mvp.view.FaceHistoryView;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;

/**
 * Description:打卡记录
 */
public class AttendanceHistoryActivity extends BaseProgressActivity implements FaceHistoryView {

    @BindView(R.id.li_empty)
    LinearLayout mEmptyView;
    @BindView(R.id.tv_empty_title)
    TextView mEmptyText;
    @BindView(R.id.rv_refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.lv_list_attendance)
    ListView mListView;

    private FaceHistoryAdapter mFaceAdapter;
    private FaceHistoryPresenter mHistoryPresenter;
    private int mPageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_history);
        // Must follow setContentView so the views exist, and precede initViews, which uses the
        // bound fields.
        ButterKnife.bind(this);
        setLeftBack();
        StatusBarUtils.setStatusBar(this);
        setTitle("打卡记录");
        initViews();
    }

    private void initViews() {
        mHistoryPresenter = new FaceHistoryPresenter(this);
        mEmptyText.setText("暂时没有打卡记录");
        mRefreshView.setPullRefreshEnable(true);
        // lastRefreshTime is an inherited field that showLoading updates from this view.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mFaceAdapter = new FaceHistoryAdapter(this);
        mListView.setAdapter(mFaceAdapter);
        // Asks the view to refresh automatically, so the first page is requested through onRefresh
        // without a manual pull.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Restarting at page 1 makes getHistoryByPage clear the adapter and re-evaluate
                // the empty state.
                mPageNum = 1;
                mHistoryPresenter.getBatchAttendacenHistory(mPageNum);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Incremented before the request; showError steps it back if the request fails.
                mPageNum++;
                mHistoryPresenter.getBatchAttendacenHistory(mPageNum);
            }
        });
    }

    @Override
    public void getHistoryByPage(Page<FaceHistoryVo> history) {
        mRefreshView.setLoadComplete(true);
        // The load-more footer is enabled only when hasNextPage is exactly 1; any other value
        // disables it.
        mRefreshView.setPullLoadEnable(history.hasNextPage == 1);
        // Takes the page number from the response, so if load-more asked for page 3 and the
        // response says 3, the next load-more asks for 4.
        mPageNum = history.pageNum;
        // Only page 1 clears old rows and decides between list and empty panel, with a null or
        // empty list counting as empty. Later pages go straight to setDataList.
        if (1 == mPageNum) {
            mFaceAdapter.clear();
            boolean hasShowEmpty = history.data == null || history.data.size() == 0;
            mListView.setVisibility(hasShowEmpty ? View.GONE : View.VISIBLE);
            mEmptyView.setVisibility(hasShowEmpty ? View.VISIBLE : View.GONE);
        }
        mFaceAdapter.setDataList(history.data);
    }


    @Override
    protected void onDestroy() {
        if (mHistoryPresenter != null) {
            mHistoryPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        lastRefreshTime = mRefreshView.getLastRefreshTime();
        // The blocking wait dialog appears only for page 1; load-more relies on the list footer
        // instead.
        if (1 == mPageNum) {
            reShowWait();
        }
    }

    @Override
    public void hideLoading() {
        // Both header and footer are stopped because either a refresh or a load-more may have
        // started the request.
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(false);
        dismiss();
    }

    @Override
    public void showError(String code, String msg) {
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(false);
        dismiss();
        // A failed load-more must not skip a page on the next attempt.
        if (mPageNum > 1) {
            mPageNum--;
        }
        T.showShort(msg);
    }

}
