/*
 * Shows candidate executors for reassigning a task and returns the picked user id to the caller.
 * onCreate reads taskId from the intent and asks the presenter for the list for that task and the
 * login zone. The presenter answers through getExecutorChangeList, which flattens each department
 * into a header row followed by its users. It then appends users already in this task under their
 * own header. The adapter's selection listener keeps exeUserId current, and clickSubmit checks it
 * before returning it as extra "exe_user_id" with RESULT_OK.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.ChangeUser;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.ExeChangeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.ExeDepartVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.adapter.ExeChangeAdapter;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.ExeChangePresenter;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.view.ExeChangeView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.ArrayList;
import java.util.List;

public class ExecutorChangeListActivity extends BaseProgressActivity implements ExeChangeView {
    @BindView(R.id.lv_list)
    ListView mListView;
    @BindView(R.id.tv_task_to)
    TextView mTaskTo;
    private ExeChangePresenter mPresenter;
    private ExeChangeAdapter mExeChangeAdapter;
    private List<ChangeUser> listData = new ArrayList<>();
    private int exeUserId;
    /**
     * Stays 0 when the "taskId" extra is absent, and the presenter is still called with that 0.
     */
    private long taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        mPresenter = new ExeChangePresenter(this);
        setTitle("转单");
        mTaskTo.setVisibility(View.VISIBLE);
        if(getIntent()!=null){
            taskId = getIntent().getLongExtra("taskId",0);
        }
        mPresenter.getExecutorChangeList(taskId, LoginUtils.getInstance().getZoneId());
    }

    @OnClick(R.id.btn_submit)
    public void clickSubmit(View v) {
        // exeUserId starts at 0 and cleanItem resets it to 0, so any value at or below 0 means
        // nothing is selected and only a toast is shown.
        if (exeUserId > 0) {
            Intent intent = new Intent();
            intent.putExtra("exe_user_id",exeUserId);
            this.setResult(Activity.RESULT_OK,intent);
            finishAnim();
        }else {
            T.showShort("请选择一个转单的对象");
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Errors are both logged and shown as a short toast, with the code ignored.
     */
    @Override
    public void showError(String code, String msg) {
        L.e(msg);
        T.showShort(msg);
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
    public void getExecutorChangeList(ExeChangeVO exeVo) {
        // Clearing first makes each callback rebuild the rows rather than append to the previous
        // result.
        listData.clear();
        if (exeVo.users != null && exeVo.users.size() > 0) {
            // Example: departments with 3 and 2 users yield 7 rows: header, 3 users, header, 2
            // users.
            for (ExeDepartVO depart : exeVo.users) {
                // header row for the department, followed by its users
                ChangeUser user = new ChangeUser();
                user.hasBody = false;
                user.name = depart.categoryName;
                listData.add(user);
                listData.addAll(depart.user);
            }
        }
        if (exeVo.inThisTask != null && exeVo.inThisTask.size() > 0) {
            ChangeUser u = new ChangeUser();
            u.hasBody = false;
            u.name = "已在本单中";
            listData.add(u);
            for (ChangeUser user : exeVo.inThisTask) {
                // These user objects from exeVo are changed in place, with hasClick set false
                // before they are added.
                user.hasClick = false;
                listData.add(user);
            }
        }
        // The adapter is created and attached only on the first result; later results only replace
        // its data.
        if(mExeChangeAdapter==null){
            mExeChangeAdapter = new ExeChangeAdapter(this);
            mListView.setAdapter(mExeChangeAdapter);
        }
        mExeChangeAdapter.setData(listData);
        // A new listener is set on every result, so only the latest one updates exeUserId.
        mExeChangeAdapter.setOnSelectedItemListener(new ExeChangeAdapter.OnSelectedItemListener() {
            @Override
            public void onSelectedItem(int id) {
                exeUserId = id;
            }

            @Override
            public void cleanItem() {
                exeUserId = 0;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base teardown runs.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
