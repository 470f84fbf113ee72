/*
 * Shows one device's details and the list of its management records, each of which opens a detail
 * screen. The device comes from the devie_info extra and fills the summary texts right away. The
 * record list is requested from DeviceUseRecordPresenter only when the network is up. The
 * presenter answers through getOperateLogList or showError. Both toggle between the list and the
 * empty message. mListData is refilled from each reply and is also read by the row click handler.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceRecordVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.device.adapter.DeviceRecordAdapter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.DeviceUseRecordPresenter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.DeviceUseRecordView;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备详情-管理记录
 */
public class DeviceUseRecordActivity extends BaseProgressActivity implements DeviceUseRecordView {

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;                  //设备名称
    @BindView(R.id.tv_device_number)
    TextView tvDeviceNumber;                //设备型号
    @BindView(R.id.tv_device_state)
    TextView tvDeviceState;                 //设备状态
    @BindView(R.id.tv_device_rate)
    TextView tvDeviceRate;                  //设备等级
    @BindView(R.id.tv_device_type)
    TextView tvDeviceType;                  //设备厂家
    @BindView(R.id.tv_device_usedTime)
    TextView tvDeviceUsedTime;              //使用时间
    @BindView(R.id.tv_device_code)
    TextView tv_device_code;              //设备编号
    @BindView(R.id.lv_device_use_record)
    ListView mListView;                     //设备使用记录
    @BindView(R.id.tv_empty_msg)
    TextView tvEmpMsg;

    /**
     * The row click handler maps a row position to an entry here, so the list must hold the same
     * entries the adapter shows.
     */
    private List<DeviceRecordVO.LogsEntity> mListData = new ArrayList<>();
    private DeviceUseRecordPresenter mDeviceUseRecordPresenter;
    private DeviceRecordAdapter mDeviceRecordAdapter;
    /**
     * Taken from the devie_info extra. It must be present, because initData and the log request
     * call its getters without a null check.
     */
    private DeviceVO devie_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_use_record);
        // Sets the window's enter and exit animation style from the layout params before the views
        // are set up.
        WindowManager.LayoutParams windowAttributes = getWindow().getAttributes();
        windowAttributes.windowAnimations = R.style.enterandentrance;
        getWindow().setAttributes(windowAttributes);

        StatusBarUtils.setStatusBar(this);
        // Binding comes after setContentView, so the lookups find the inflated views.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        setTitle("设备管理记录");
        setLeftBack();
        mDeviceUseRecordPresenter = new DeviceUseRecordPresenter(this);

        // initData must run before the log request, because it reads devie_info, whose id the
        // request needs.
        initData();
        initListView();
        if(App.getApp().isNetworkConnected()){
            mDeviceUseRecordPresenter.getOperateLogList(devie_info.getId());
        }else{
            // Offline, no request is made; the summary texts are still filled from the intent
            // extra.
            T.showShort("网络信号不好，请检查您的网络...");
        }
    }

    private void initData() {
        devie_info = (DeviceVO)getIntent().getSerializableExtra("devie_info");

        tvDeviceName.setText(devie_info.getTypeAndName());
        tvDeviceNumber.setText("型号:" + devie_info.getModel());
        tvDeviceType.setText("厂家:" + devie_info.getFactory());
        tvDeviceUsedTime.setText("使用时间:" + devie_info.getUseDateText());
        tvDeviceRate.setText(devie_info.getLevel());
        tvDeviceState.setText(devie_info.getStatusName());
        tv_device_code.setText("编号:"+devie_info.getCode());
    }

    private void initListView() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mListData directly, which matches the rows because the
                // adapter receives that same list.
                DeviceUsedDetailsActivity.navTo(DeviceUseRecordActivity.this, mListData.get(position).getOperateId(),devie_info);
            }
        });
    }

    public static void navTo(Context context,DeviceVO deviceVO){
        Intent intent = new Intent(context,DeviceUseRecordActivity.class);
        // The key must match the one initData reads, including its spelling.
        intent.putExtra("devie_info", deviceVO);
        context.startActivity(intent);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        T.showShort(msg);
        // After an error the list is shown and the empty message hidden, so rows from an earlier
        // load stay visible.
        setDataViewIsShow(true);
    }

    //在每个需要统计的Activity/Fragment的OnResume()中嵌入以下代码
    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this,getLocalClassName());
    }
    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this,getLocalClassName());
    }

    @Override
    protected void onDestroy() {
        mDeviceUseRecordPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void getOperateLogList(DeviceRecordVO deviceRecordVO) {
        // The reply must contain a non-null log list, because size() is called on it.
        List<DeviceRecordVO.LogsEntity> logs = deviceRecordVO.getLogs();
        // Cleared and refilled in place, so each reply replaces the earlier records instead of
        // appending to them.
        mListData.clear();
        mListData.addAll(logs);

        if(logs.size() > 0) {
            setDataViewIsShow(true);
            // The adapter is created on the first non-empty reply and reused afterwards.
            if(mDeviceRecordAdapter == null){
                mDeviceRecordAdapter = new DeviceRecordAdapter(this);
                mListView.setAdapter(mDeviceRecordAdapter);
            }
            mDeviceRecordAdapter.setData(mListData);
        }else{
            setDataViewIsShow(false);
        }
    }

    /**
     * Keeps exactly one of the list and the empty message visible: true shows the list, false
     * shows the message.
     */
    private void setDataViewIsShow(boolean isShow){
        mListView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvEmpMsg.setVisibility(!isShow ? View.VISIBLE : View.GONE);
    }

}
