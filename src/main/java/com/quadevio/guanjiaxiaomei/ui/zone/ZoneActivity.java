/*
 * Lists the user's zones and lets them switch. onCreate asks ZonePresenter for the list, and each
 * pull-down refresh asks again; the list callback fills a ZoneAdapter. Tapping a row that is not
 * the current zone asks the presenter to change to it. When the change result arrives, the new
 * zone goes to AliPushUtils, the local task store is cleared through TaskDBManager, and the screen
 * closes.
 */
package com.quadevio.guanjiaxiaomei.ui.zone;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.address.ZoneVO;
import com.quadevio.guanjiaxiaomei.data.greendao.TaskDBManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.zone.adapter.ZoneAdapter;
import com.quadevio.guanjiaxiaomei.ui.zone.mvp.ZonePresenter;
import com.quadevio.guanjiaxiaomei.ui.zone.mvp.ZoneView;
import com.quadevio.guanjiaxiaomei.util.AliPushUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.List;

public class ZoneActivity extends BaseProgressActivity implements ZoneView {

    @BindView(R.id.rv_zone_refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.zone_list)
    ListView mListView;

    private List<ZoneVO> zoneLists;

    private ZonePresenter mZonePersenter;
    private ZoneAdapter mZoneAdapter;
    /**
     * Set once a change request is sent, and read in onDestroy.
     */
    private boolean changing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone);
        ButterKnife.bind(this);

        StatusBarUtils.setStatusBar(this);

        setLeftBack();
        setTitle("切换小区");

        mZonePersenter = new ZonePresenter(this);
        mZonePersenter.getZoneList();
        mRefreshView.setPullRefreshEnable(true);
        // Only pull-down refresh is on; there is no load-more at the bottom.
        mRefreshView.setPullLoadEnable(false);
        // lastRefreshTime is not declared here; showLoading copies the view's last refresh time
        // into it, and this call restores it.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mZonePersenter.getZoneList();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from the adapter, whose list is the one on screen; an empty or
                // null reload replaces zoneLists but leaves the old rows shown.
                ZoneVO vo = mZoneAdapter.getItem(position);
                // isCurrent 0 marks a zone other than the current one; any other value only shows
                // a toast.
                if (vo.isCurrent == 0) {
                    changing = true;
                    mZonePersenter.changeZone(vo.id);
                } else {
                    T.showShort("已在当前小区");
                }
            }
        });
    }

    @Override
    public void getZoneList(List<ZoneVO> listVO) {
        dismiss();
        zoneLists = listVO;
        // A null or empty result keeps the old adapter and rows. Otherwise the single adapter,
        // made on first use, gets the new list and is set on the ListView again.
        if (zoneLists != null && zoneLists.size() > 0) {
            if (mZoneAdapter == null) {
                mZoneAdapter = new ZoneAdapter(this);
            }
            mZoneAdapter.setListData(zoneLists);
            mListView.setAdapter(mZoneAdapter);
        }
    }

    @Override
    public void getChangeResult(ZoneVO result) {
        AliPushUtils.switchZoneUnsubscribe(this, result);
        TaskDBManager.init().deleteAll();
        finishAnim();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, this.getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, this.getLocalClassName());
    }

    @Override
    protected void onDestroy() {
        // Drops the list load still in flight; a zone change already sent is left to finish, as its
        // answer saves the new zone and clears the old zone's tasks.
        if (!changing) {
            mZonePersenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        // Stops the pull-to-refresh spinner whether the load came from onCreate or from a pull.
        mRefreshView.stopRefresh();
        dismiss();
    }

    @Override
    public void showError(String code, String msg) {
        dismiss();
        mRefreshView.stopRefresh();
        // Errors are only logged, so no message from this screen tells the user that a load or
        // change failed.
        L.e(msg);
    }
}
