/*
 * Shows the detail rows of one alarm type, lets the user choose people for each row and dispatches
 * every row in one request. onCreate reads the name and type from the intent and asks
 * AlarmPresenter for the rows, and getAlarmDetail puts the reply into listData and the adapter.
 * Tapping a row opens PeopleChooseActivity with the row position as request code, and
 * onActivityResult writes the chosen ids and names back into that row. clickSubmit turns the rows
 * into OneKeyDispatchVO objects sent as one JSON body, and an RxBus event finishes the screen
 * after a successful dispatch.
 */
package com.quadevio.guanjiaxiaomei.ui.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.alarm.AlarmItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.alarm.OneKeyDispatchVO;
import com.quadevio.guanjiaxiaomei.ui.alarm.adapter.AlarmAdapter;
import com.quadevio.guanjiaxiaomei.ui.alarm.mvp.AlarmPresenter;
import com.quadevio.guanjiaxiaomei.ui.alarm.mvp.view.AlarmView;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.selected.PeopleChooseActivity;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class OneKeyAlarmActivity extends BaseProgressActivity implements AlarmView {

    private static final String ALARM_TYPE = "alarm_type";
    private static final String ALARM_NAME = "alarm_name";
    @BindView(R.id.lv_alarm_detail_list)
    ListView mListView;

    private AlarmAdapter mAlarmAdapter;
    private AlarmPresenter mAlarmPersenter;
    /**
     * This is the same list object handed to the adapter. It stays null until a non-empty detail
     * list arrives, and until then onActivityResult and clickSubmit do nothing.
     */
    private List<AlarmItemVO> listData;
    /**
     * Holds -1 when the type extra is missing; in that case no detail request is made and the list
     * stays empty.
     */
    private int mAlarmType;

    /**
     * Both loading callbacks are empty, so the presenter's loading signals change nothing on this
     * screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        T.showShort(msg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key_alarm);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        mAlarmPersenter = new AlarmPresenter(this);
        Intent intent = getIntent();
        String alarmName = intent.getStringExtra(ALARM_NAME);
        setTitle(alarmName);

        mAlarmType = intent.getIntExtra(ALARM_TYPE, -1);
        if (-1 != mAlarmType) {
            mAlarmPersenter.getAramDetail(mAlarmType, LoginUtils.getInstance().getZoneId());
        }
        mAlarmAdapter = new AlarmAdapter(this);
        mListView.setAdapter(mAlarmAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AlarmItemVO alarmItemVO = mAlarmAdapter.getItem(position);
                // Positions with no item open no chooser.
                if (alarmItemVO != null) {
                    // the list position doubles as the request code for onActivityResult
                    final int requestCode = position;
                    PeopleChooseActivity.navTo(OneKeyAlarmActivity.this, false, alarmItemVO.ids, "all", "", false, requestCode);
                    startAnim();
                }
            }
        });
        bindEvent();
    }

    /**
     * 绑定事件
     */
    private void bindEvent() {
        // OneKeyAlarmListActivity subscribes to the same tag, so one success event finishes both
        // screens while both are still subscribed.
        Subscription subscribe = RxBus.getDefault().registOnUiThread("rx_bus_finish_alarm_dispatch_success_event").subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                //关闭所有页面
                OneKeyAlarmActivity.this.finishAnim();
            }
        });
        addRxBus(subscribe);
    }


    @Override
    public void getAlarmDetail(List<AlarmItemVO> vo) {
        // A null or empty reply keeps whatever list was shown before instead of clearing it.
        if (vo != null && vo.size() > 0) {
            listData = vo;
            mAlarmAdapter.setData(listData);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored, and the request code is matched against row indexes. For
        // example, choosing people from row 2 returns requestCode 2, so only listData.get(2) takes
        // the new "ids" and "names" extras before the adapter is refreshed. A code outside
        // 0..size-1 changes nothing.
        if (resultCode == RESULT_OK) {
            if (data != null && listData != null) {
                for (int i = 0; i < listData.size(); i++) {
                    if (requestCode == i)  {
                        AlarmItemVO alarmItemVO = listData.get(i);
                        alarmItemVO.ids = data.getStringExtra("ids");
                        alarmItemVO.names = data.getStringExtra("names");
                        mAlarmAdapter.setData(listData);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_submit)
    public void clickSubmit(View v) {
        // Submitting before any rows have loaded sends nothing. Each row's ids become userIds and
        // its tempTaskId is copied, so three rows give a JSON array of three dispatch objects sent
        // with the current zone id.
        if (listData != null) {
            List<OneKeyDispatchVO> list = new ArrayList<>();
            for (AlarmItemVO alarmItemVO : listData) {
                OneKeyDispatchVO dispatchVO = new OneKeyDispatchVO();
                dispatchVO.userIds = alarmItemVO.ids;
                dispatchVO.tempTaskId = alarmItemVO.tempTaskId;
                list.add(dispatchVO);
            }
            String reqBody = GsonUtils.toJson(list);
            mAlarmPersenter.oneKeyDispatch(this, LoginUtils.getInstance().getZoneId(), reqBody);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter's onDestroy runs before the base activity's onDestroy.
        if (mAlarmPersenter != null) {
            mAlarmPersenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Callers pass the title for the screen and the type that onCreate uses to load the rows.
     */
    public static void navTo(Context c, String alarmName, int alarmType) {
        c.startActivity(new Intent(c, OneKeyAlarmActivity.class)
                .putExtra(ALARM_NAME, alarmName)
                .putExtra(ALARM_TYPE, alarmType)
        );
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
