/*
 * Lets the user tick several departments and returns their ids and names to the caller. onCreate
 * reads the preselected ids and creates a SelectedPresenter. initViews asks it for the zone's
 * departments when the network is up and seeds departIds from those ids. getDepartments marks the
 * preselected departments, shows them and keeps departIds in step with the adapter's tick events.
 * clickSubmit turns departIds into comma-joined results in department list order.
 */
package com.quadevio.guanjiaxiaomei.ui.selected;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.base.MobileVO;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.DepartmentVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.selected.adapter.DepartMultSelectedAdapter;
import com.quadevio.guanjiaxiaomei.ui.selected.mvp.SelectedPresenter;
import com.quadevio.guanjiaxiaomei.ui.selected.mvp.view.DepartView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 部门多选
 */

public class DepartMultipleChoiceActivity extends BaseProgressActivity implements DepartView {
    @BindView(R.id.lv_list)
    ListView mListView;
    private SelectedPresenter mPersenter;
    private DepartMultSelectedAdapter mSelectedAdapter;
    /**
     * Last department list from the presenter; clickSubmit can only report ids found in it.
     */
    private List<DepartmentVO> departs;
    private String ids;
    /**
     * Ids currently ticked, seeded from ids and updated by the adapter listener; as a set, a
     * repeated id counts once.
     */
    private Set<Integer> departIds = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("部门选择");
        ids = getIntent().getStringExtra("ids");
        mPersenter = new SelectedPresenter(this);
        initViews();
    }

    private void initViews() {
        if (App.getApp().isNetworkConnected()) {
            mPersenter.getDepartDemnts(LoginUtils.getInstance().getZoneId());
        } else {
            showError(MyError.CONNECT_EXCEPTION.code, MyError.CONNECT_EXCEPTION.msg);
        }
        departIds.clear();
        if (StringUtils.isNotEmpty(ids)) {
            String[] idArr = ids.split(",");
            for (int i = 0; i < idArr.length; i++) {
                // Each entry must parse as an integer or Integer.valueOf throws; "3,7" gives {3,
                // 7}.
                departIds.add(Integer.valueOf(idArr[i]));
            }
        }
    }

    @OnClick(R.id.btn_submit)
    public void clickSubmit() {
        StringBuilder idsSb = new StringBuilder();
        StringBuilder namesSb = new StringBuilder();
        // With no departments loaded no result is set, and finishing returns the default
        // RESULT_CANCELED to the caller.
        if (departs != null && departs.size() > 0) {
            for (int j = 0; j < departs.size(); j++) {
                DepartmentVO d = departs.get(j);
                // Output follows the department list order, not the set order, and ticked ids
                // missing from departs are dropped.
                for (Integer i : departIds) {
                    if (d.categoryId == i) {
                        idsSb.append(d.categoryId).append(",");
                        namesSb.append(d.categoryName).append(", ");
                    }
                }
            }
            // Example: departs A(3), B(5), C(7) with departIds {7, 3} give "3,7," and "A, C, ".
            // trim removes the trailing space and the substring calls drop the last comma, leaving
            // "3,7" and "A, C".
            String ids = idsSb.toString().trim();
            String names = namesSb.toString().trim();
            // When nothing is ticked both strings stay empty, the substring calls are skipped, and
            // empty ids and names still go back with RESULT_OK.
            if (StringUtils.isNotEmpty(ids)) {
                ids = ids.substring(0, ids.length() - 1);
            }
            if (StringUtils.isNotEmpty(names)) {
                names = names.substring(0, names.length() - 1);
            }
            Intent i = new Intent();
            i.putExtra("ids", ids);
            i.putExtra("names", names);
            setResult(RESULT_OK, i);
        }
        finishAnim();
    }

    @Override
    public void getDepartments(List<DepartmentVO> departmentVOs) {
        // A null or empty response returns before the adapter is created or attached, so the list
        // stays empty.
        if (departmentVOs == null || departmentVOs.size() <= 0) return;
        departs = departmentVOs;
        if (mSelectedAdapter == null) {
            mSelectedAdapter = new DepartMultSelectedAdapter(this);
        }
        // Marks the preselected departments so the adapter can show them ticked, matching the ids
        // that initViews seeded into departIds.
        if (StringUtils.isNotEmpty(ids)) {
            String[] idsArr = ids.split(",");
            for (int i = 0; i < departs.size(); i++) {
                DepartmentVO vo = departs.get(i);
                for (int j = 0; j < idsArr.length; j++) {
                    if (Integer.valueOf(idsArr[j]) == vo.categoryId) {
                        vo.hasSelected = true;
                    }
                }
            }
        }
        mSelectedAdapter.setData(departs);
        mListView.setAdapter(mSelectedAdapter);

        mSelectedAdapter.setOnSelectedDepartListener(new DepartMultSelectedAdapter.OnSelectedDepartListener() {
            @Override
            public void onSelectDepart(int id, boolean isSelected) {
                if (isSelected) {
                    departIds.add(id);
                } else {
                    // id is boxed and passed to Set.remove(Object), so this removes the value
                    // itself.
                    departIds.remove(id);
                }
            }
        });
    }

    @Override
    public void getMobileByHouseId(MobileVO vo) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        mPersenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showError(String code, String msg) {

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
}
