/*
 * Shows the current zone's departments in a list, marks those whose ids came in the
 * comma-separated "ids" extra, and returns the single department the user taps. onCreate binds the
 * views, reads the extra and builds the presenter, which is asked for departments by zone id. Its
 * callback getDepartments fills the adapter and installs a tap listener; that listener puts the
 * tapped id and name into the result intent and finishes. The loading and error callbacks are
 * empty, so a failed load leaves an empty list with no message.
 */
package com.quadevio.guanjiaxiaomei.ui.selected;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.base.MobileVO;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.DepartmentVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.selected.adapter.DepartSelectedAdapter;
import com.quadevio.guanjiaxiaomei.ui.selected.mvp.SelectedPresenter;
import com.quadevio.guanjiaxiaomei.ui.selected.mvp.view.DepartView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.List;

/**
 * 选择部门
 */
public class DepartOnlyChoiceActivity extends BaseProgressActivity implements DepartView {

    @BindView(R.id.lv_list) ListView mListView;

    private String ids;
    private SelectedPresenter mPersenter;
    private DepartSelectedAdapter mSelectedAdapter;
    private List<DepartmentVO> departs;    //部门数据源

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected);
        // Views are bound before the presenter is created and queried, so mListView is assigned
        // before getDepartments can use it.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("部门选择");
        // Holds the previously chosen department ids as a comma-separated string, such as "3,7";
        // it is null when the caller sets no extra.
        ids = getIntent().getStringExtra("ids");
        mPersenter = new SelectedPresenter(this);
        initViews();
    }

    private void initViews() {
        /*根据小区获取部门数据*/
        mPersenter.getDepartDemnts(LoginUtils.getInstance().getZoneId());
    }

    @Override
    public void getDepartments(final List<DepartmentVO> departmentVOs) {
        // A null or empty result returns early, leaving the list unchanged, with no adapter if
        // none was set before.
        if (null == departmentVOs || departmentVOs.size() <= 0)
            return;
        departs = departmentVOs;
        // The adapter is created once and reused when departments are delivered again.
        if(mSelectedAdapter == null) {
            mSelectedAdapter = new DepartSelectedAdapter(this);
        }

        //设置选中状态
        if (StringUtils.isNotEmpty(ids)) {
            String[] idsArr = ids.split(",");
            for (int i = 0; i < departs.size(); i++) {
                DepartmentVO vo = departs.get(i);
                for (int j = 0; j < idsArr.length; j++) {
                    // With ids "3,7", each department's categoryId is compared with 3 and then 7,
                    // so department 7 gets hasSelected set. Flags are only set here and never
                    // cleared.
                    if (Integer.valueOf(idsArr[j]) == vo.categoryId) {
                        vo.hasSelected = true;
                    }
                }
            }
        }

        mSelectedAdapter.setData(departs);
        mListView.setAdapter(mSelectedAdapter);
        mSelectedAdapter.setOnSelectedDepartListener(new DepartSelectedAdapter.OnSelectedDepartListener() {
            @Override
            public void onSelectDepart(final int id, final String name) {
                Intent intent = new Intent();
                // Only the tapped department is returned, as a one-id string under the same "ids"
                // key the caller sent, so it can be passed back in as the next preselection.
                intent.putExtra("ids", String.valueOf(id));
                intent.putExtra("names", name);
                setResult(RESULT_OK, intent);
                finishAnim();
            }
        });
    }

    @Override
    public void getMobileByHouseId(final MobileVO mobile) {
        // do nothing
    }

    @Override
    public void showLoading() {
        // do nothing
    }

    @Override
    public void hideLoading() {
        // do nothing
    }

    @Override
    public void showError(final String code, final String msg) {
        // do nothing
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the superclass tears the activity down.
        mPersenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported in pairs under the activity's local class name.
        UMUtils.onPause(this,getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this,getLocalClassName());
    }
}
