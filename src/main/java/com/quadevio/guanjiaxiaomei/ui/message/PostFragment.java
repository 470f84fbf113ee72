/*
 * Lists the user's notices in a pull-to-refresh view, unread first and read history on request,
 * using the same layout and flow as MessageFragment but passing 2 instead of 1 to every presenter
 * call. Resume, a pull, a bus event, the history button and the trailing history row each reload
 * through MsgPresenter.getNotice with the isNotRead flag. Results return through the MsgView
 * callbacks. Tapping a notice opens a detail screen by referType, where type 8 also reaches the
 * task screen.
 */
package com.quadevio.guanjiaxiaomei.ui.message;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.NoticeVO;
import com.quadevio.guanjiaxiaomei.ui.message.adapter.MsgListAdapter;
import com.quadevio.guanjiaxiaomei.ui.message.mvp.MsgPresenter;
import com.quadevio.guanjiaxiaomei.ui.message.mvp.MsgView;
import com.quadevio.guanjiaxiaomei.ui.mission.SamplingDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.scroe.ScoreDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.entity.TaskIntent;
import com.quadevio.guanjiaxiaomei.util.L;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class PostFragment extends Fragment implements MsgView {

    @BindView(R.id.rv_msg_refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.lv_msg_list)
    ListView mListView;
    @BindView(R.id.ll_msg_empty)
    LinearLayout mMsgEmpty;
    @BindView(R.id.tv_get_history)
    TextView mGetHistory;

    /**
     * Kept on the fragment so the time read in showLoading is restored by initViews when the view
     * is rebuilt.
     */
    protected long lastRefreshTime;
    private MsgPresenter mPersenter;
    private Activity mContext;
    private MsgListAdapter mListAdapter;
    private List<NoticeVO> mListData;
    private Unbinder unbinder;
    /**
     * Set to false by the history button and by the history row, and never back to true here, so
     * once history is shown every reload fetches history.
     */
    private boolean isNotRead = true;
    private Subscription mRefreshSubscription;

    public static PostFragment getInstance() {
        PostFragment fragment = new PostFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_msg_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // Every listener and onResume use mPersenter, so it must exist before they can run.
        mPersenter = new MsgPresenter(this);
        initViews();
    }

    private void initViews() {
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mPersenter.getNotice(isNotRead, 2);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // Exceptions from a null list, a bad position or a null referId in
                    // clickListItem are caught and only logged.
                    NoticeVO vo = mListData.get(position);
                    // A row with hasRead set, such as the one appended by getNotice, switches to
                    // history mode instead of opening a detail screen.
                    if (vo.hasRead) {
                        isNotRead = false;
                        mPersenter.getNotice(isNotRead, 2);
                    } else {
                        clickListItem(vo);
                    }

                } catch (Exception e) {
                    L.e(e.toString());
                }

            }
        });

        mGetHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNotRead = false;
                mPersenter.getNotice(isNotRead, 2);
            }
        });

        // Reloads in the current mode on each event under this key, then asks the home screen to
        // refresh too.
        mRefreshSubscription = RxBus.getDefault().registOnUiThread("rx_bus_refresh_msg_list_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        mPersenter.getNotice(isNotRead, 2);
                        RxBus.getDefault().postEvent(
                                "rx_bus_refresh_main_home_event");
                    }
                });
    }

    private void clickListItem(NoticeVO vo) {
        // Types 3 to 8 share the task screen, with the business type from getBizType. Values
        // outside 1 to 8 open nothing, and a readStatus of 1 is passed on as the already-read
        // flag.
        switch (vo.referType) {
            case 1://奖罚积分
                ScoreDetailActivity.navTo(mContext,
                        vo.referId,
                        vo.id,
                        vo.readStatus == 1);

                break;
            case 2:
                SamplingDetailActivity.navToFromNotice(mContext, vo.referId,
                        vo.id, vo.readStatus == 1);

                break;
            case 3:// 报修
            case 4:// 失物招领
            case 5:// 投诉
            case 6:// 表扬
            case 7://任务
            case 8:

                // For example, referType 8 gives RP and 7 falls to the default TASK.
                TaskIntent intent = new TaskIntent(vo.referId.intValue(), getBizType(vo.referType));
                intent.noticeId = vo.id;
                intent.msgHasRead = vo.readStatus == 1;
                TaskDetailActivity.navTo(mContext, intent);
                break;

        }
    }


    /**
     * Types 3, 4, 5, 6 and 8 have their own strings, and any other value, including 7, yields
     * TASK.
     */
    private String getBizType(int msgType) {
        String taskType;
        switch (msgType) {
            case 3:
                taskType = "REPAIR";
                break;
            case 4:
                taskType = "POST_THING";
                break;
            case 5:
                taskType = "COMPLAIN";
                break;
            case 6:
                taskType = "PRAISE";
                break;

            case 8:
                taskType = "RP";
                break;

            default:
                taskType = "TASK";
                break;
        }

        return taskType;
    }

    @Override
    public void onResume() {
        // Reloads each time the fragment resumes, so a return from a detail screen fetches the
        // list again.
        mPersenter.getNotice(isNotRead, 2);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the views are unbound, so a late bus event cannot call into cleared
        // fields.
        if (mRefreshSubscription != null) {
            mRefreshSubscription.unsubscribe();
            mRefreshSubscription = null;
        }
        mPersenter.onDestroy();
        super.onDestroyView();
        // This nulls the view fields, which is why the later callbacks guard mRefreshView against
        // null.
        unbinder.unbind();
    }


    @Override
    public void getNotice(List<NoticeVO> listBean) {
        // A null list counts as empty. Two unread notices become three rows, the last being the
        // history row; in history mode nothing is appended.
        int size = listBean == null ? 0 : listBean.size();
        if (size > 0) {
            mListData = listBean;
            mMsgEmpty.setVisibility(View.GONE);
            mRefreshView.setVisibility(View.VISIBLE);
            if (isNotRead) {
                // trailing entry that opens the history list when clicked
                NoticeVO vo = new NoticeVO();
                vo.hasRead = isNotRead;
                mListData.add(vo);
            }
            if (mListAdapter == null) {
                mListAdapter = new MsgListAdapter(mContext);
                mListView.setAdapter(mListAdapter);
            }
            mListAdapter.setData(mListData);

        } else {
            mRefreshView.setVisibility(View.GONE);
            // With no history, the history button is hidden and the result only logged. With no
            // unread notices, the empty layout and the history button are shown.
            if (isNotRead == false) {
                mGetHistory.setVisibility(View.GONE);
                L.e("没有历史消息");
            } else {
                mMsgEmpty.setVisibility(View.VISIBLE);
                mGetHistory.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void showLoading() {
        if (mRefreshView != null) {
            lastRefreshTime = mRefreshView.getLastRefreshTime();
        }
    }

    @Override
    public void hideLoading() {
        if (mRefreshView != null) {
            mRefreshView.stopRefresh();
        }
    }

    @Override
    public void showError(String code, String message) {
        // Ends the refresh animation and logs the message, leaving the current rows in place.
        if (mRefreshView != null) {
            mRefreshView.stopRefresh();
        }
        L.e(message);
    }
}
