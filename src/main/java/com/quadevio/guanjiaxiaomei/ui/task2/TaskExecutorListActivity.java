/*
 * Shows the executors of a task or post in a pull-to-refresh list and lets the user hand one
 * executor's work to someone else. initViews reads the type and id extras, wires the adapter and
 * refresh listener, and the auto refresh asks the presenter for the list, which comes back through
 * getExeUserList. Tapping change on a row remembers that row's id and opens
 * ExecutorChangeListActivity for a result. A chosen user id then goes to the presenter as a
 * transfer, and submitCompleted posts a bus event and closes the screen.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.ExeUser;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.adapter.ExeUsersAdapter;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.ExecutorUsersPresenter;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.view.ExecutView;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskExecutorListActivity extends BaseProgressActivity implements ExecutView {

  /**
   * Matches the reply from ExecutorChangeListActivity in onActivityResult.
   */
  private static final int EXE_CHANGE_REQUEST_CODE = 0x111;
  @BindView(R.id.rv_exe_list_refresh_view) XRefreshView mRefreshView;
  @BindView(R.id.lv_user_list) ListView mListView;
  @BindView(R.id.li_empty)LinearLayout mEmptyLayout;
  @BindView(R.id.tv_empty_title)TextView mEmptyText;

  private ExeUsersAdapter mExeAdapter;
  private ExecutorUsersPresenter mExecutorPersenter;
  private long mDetailId;
  /**
   * Set by the adapter click and read in onActivityResult, since the returned intent only carries
   * the chosen user.
   */
  private int mSourceId;
  private String mType;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_task_executor_change_list);
    ButterKnife.bind(this);
    setLeftBack();
    setTitle("执行人员");
    StatusBarUtils.setStatusBar(this);
    initViews();
  }

  private void initViews() {
    Intent intent = getIntent();
    mType = intent.getStringExtra("type");
    // Falls back to 0 when the extra is absent, and navTo always supplies it.
    mDetailId = intent.getLongExtra("id",0);
    mEmptyText.setText("暂无执行人员");
    mExecutorPersenter = new ExecutorUsersPresenter(this);
    mExeAdapter = new ExeUsersAdapter(this);
    mListView.setAdapter(mExeAdapter);
    mRefreshView.setPullRefreshEnable(true);
    // lastRefreshTime is an inherited field that showLoading refreshes from this view.
    mRefreshView.restoreLastRefreshTime(lastRefreshTime);
    mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
    // Auto refresh fires onRefresh when the view appears, so the first load needs no pull.
    mRefreshView.setAutoRefresh(true);
    mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
      @Override public void onRefresh(boolean isPullDown) {
        mExecutorPersenter.getTaskExeUserList(mType,mDetailId);
      }
    });
    mExeAdapter.setChangeTaskListener(new ExeUsersAdapter.OnChangeTaskListener() {
      @Override public void clickChangeTask(int id) {
        mSourceId = id;
        Intent intent = new Intent(TaskExecutorListActivity.this,ExecutorChangeListActivity.class);
        intent.putExtra("taskId",mDetailId);
        intent.putExtra("title","转单");
        startActivityForResult(intent,EXE_CHANGE_REQUEST_CODE);
        startAnim();
      }
    });
  }

  /**
   * Flattens the groups into one list and flags the first user of every group after the first,
   * e.g. [[a,b],[c,d]] becomes [a,b,c,d] with only c.hasShowLine set. Empty groups add nothing. A
   * null or empty result swaps the list for the empty layout.
   */
  @Override public void getExeUserList(List<List<ExeUser>> result) {
    if(result!=null && result.size()>0) {
      int size = result.size();
      List<ExeUser> item = new ArrayList<>();
      for(int i=0;i<size;i++) {
        if(i > 0) {
          List<ExeUser> users = result.get(i);
          if(users.size()>0) {
            ExeUser user = users.get(0);
            user.hasShowLine = true;
          }
          item.addAll(users);
        }else {
          item.addAll(result.get(i));
        }
      }
      mExeAdapter.setData(item);
    }else {
      mRefreshView.setVisibility(View.GONE);
      mEmptyLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override public void submitCompleted() {
    RxBus.getDefault().postEvent("rx_bus_refresh_task_detail_event");
    finishAnim();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Both a success code and an intent are needed before any extra is read.
    if((RESULT_OK == resultCode) && (null != data)) {
      if(requestCode == EXE_CHANGE_REQUEST_CODE) {
        int id = data.getIntExtra("exe_user_id",0);
        // 0 is the fallback for a missing extra, so only a real user id starts a transfer.
        if(id > 0) {
          // Posts transfer by detail id and target alone, while other types also pass the executor
          // whose row was tapped.
          if("POST_THING".equals(mType)) {
            mExecutorPersenter.postTransform(mDetailId,id);
          }else {
            //转单
            mExecutorPersenter.taskTransform(mDetailId,mSourceId,id);
          }

        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void showLoading() {
    // Saves the time the view reports into the field that initViews passes back to
    // restoreLastRefreshTime.
    lastRefreshTime = mRefreshView.getLastRefreshTime();
    reShowWait();
  }

  @Override public void hideLoading() {
    mRefreshView.stopRefresh();
    dismiss();
  }

  /**
   * Ends both the pull spinner and the wait dialog before showing the message, as hideLoading
   * does.
   */
  @Override public void showError(String code, String msg) {
    mRefreshView.stopRefresh();
    dismiss();
    T.showShort(msg);
  }

  @Override protected void onPause() {
    super.onPause();
    UMUtils.onPause(this,getLocalClassName());
  }

  @Override protected void onResume() {
    super.onResume();
    UMUtils.onResume(this,getLocalClassName());
  }

  @Override protected void onDestroy() {
    // Releases the presenter before the activity is torn down.
    mExecutorPersenter.onDestroy();
    super.onDestroy();
  }

  /**
   * Fills the "type" and "id" extras that initViews reads.
   */
  public static void navTo(Context context,String type,long id) {
    context.startActivity(new Intent(context,TaskExecutorListActivity.class)
        .putExtra("type",type)
        .putExtra("id",id));
  }

}
