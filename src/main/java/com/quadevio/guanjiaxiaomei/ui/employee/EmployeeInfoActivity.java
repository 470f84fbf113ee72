/*
 * Shows the staff of the logged-in user's zone as one flat list, with a header row before each
 * department, and reloads it on pull-down. onCreate binds the views and creates the presenter
 * before initViews, because the refresh listener calls the presenter. Auto refresh lets the
 * refresh view start the first load itself. The presenter answers through the EmployeeView
 * callbacks: getEmployeeList fills the adapter, and hideLoading or showError stop the refresh
 * animation. Tapping a row that is not a header opens that person's profile.
 */
package com.quadevio.guanjiaxiaomei.ui.employee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.EmployeeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.Person;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.PersonDepart;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.employee.adapter.EmployeeAdapter;
import com.quadevio.guanjiaxiaomei.ui.employee.mvp.EmployeePresenter;
import com.quadevio.guanjiaxiaomei.ui.employee.mvp.EmployeeView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工信息.
 */

public class EmployeeInfoActivity extends BaseProgressActivity implements EmployeeView{

    @BindView(R.id.rv_employee_refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.lv_list)
    ListView mListView;
    private EmployeePresenter mPresenter;
    private EmployeeAdapter mEmployeeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_info);
        // Must follow setContentView, since the views are looked up in the content just set, and
        // must precede initViews, which uses mListView and mRefreshView.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("员工信息");
        mPresenter = new EmployeePresenter(this);
        initViews();
    }

    private void initViews() {
        mEmployeeAdapter = new EmployeeAdapter(this);
        mListView.setAdapter(mEmployeeAdapter);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(false);
        // Restores the time saved in showLoading, so the header can show when the list was last
        // refreshed.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                if (mEmployeeAdapter != null) {
                    // Old rows are cleared before the request, so a reload never shows stale rows
                    // together with the new ones.
                    mEmployeeAdapter.clear();
                }
                mPresenter.getEmployeeList(LoginUtils.getInstance().getZoneId());
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Person p = mEmployeeAdapter.getItem(position);
                // Header rows have no person behind them, so taps on them are ignored.
                if (!p.isTitle) {
                    Intent i = new Intent(EmployeeInfoActivity.this, HomeOtherActivity.class);
                    i.putExtra("uid", p.id);
                    startActivity(i);
                    startAnim();
                }
            }
        });
    }

    @Override
    public void getEmployeeList(EmployeeVO employeeVO) {
        if (employeeVO != null) {
            // The own entry comes first, then each department's header followed by its users. For
            // example, two departments with 3 and 2 users give 1 + (1+3) + (1+2) = 8 rows.
            List<Person> mListData = new ArrayList<>();
            mListData.add(employeeVO.self);
            for (PersonDepart depart : employeeVO.other) {
                Person title = new Person();
                title.isTitle = true;
                // On a header row, isOnJob holds the number of users in that department.
                title.isOnJob = depart.user.size();
                title.name = depart.categoryName;
                mListData.add(title);
                mListData.addAll(depart.user);
            }
            mEmployeeAdapter.setData(mListData);
        } else {
            // A null result is treated as a failed load.
            setFailed();
        }
    }

    @Override
    public void showLoading() {
        // Saves the current last refresh time into lastRefreshTime, which initViews restores.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        dismiss();
        // Both hideLoading and showError stop the refresh, so the pull-down header never keeps
        // spinning after a response.
        mRefreshView.stopRefresh();
    }

    @Override
    public void showError(String code, String msg) {
        setFailed();
        mRefreshView.stopRefresh();
        com.quadevio.guanjiaxiaomei.util.T.showShort(msg);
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

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity itself is torn down.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    public static void navTo(Context context, int uid) {
        Intent intent = new Intent(context, EmployeeInfoActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

}
