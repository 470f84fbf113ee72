/*
 * Lists the devices whose ids arrive in the launching intent. They load through
 * DeviceListPresenter when the network is up, or from the local device database when it is not.
 * Tapping a check on a row sends it to the server while online. When offline, or when the server
 * rejects the check, the same request is saved as a draft and a notice pointing to the draft box
 * appears. mCheckDevice and mPendingChecks carry the tapped device from the click to the
 * presenter's checkResult callback. A device-manager refresh event on RxBus reloads the list, and
 * so does a successful check.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftDeviceVO;
import com.quadevio.guanjiaxiaomei.data.greendao.DeviceDBManager;
import com.quadevio.guanjiaxiaomei.data.greendao.DraftDbManager;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.device.adapter.DeviceListAdapter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.DeviceListPresenter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.DeviceView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.other.ListConvert;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 我的任务-设备盘点界面 列表
 */

public class DeviceTaskListActivity extends BaseProgressActivity implements DeviceView {

    @BindView(R.id.lv_device_list)
    ListView mListView;
    @BindView(R.id.tv_empty_msg)
    TextView mEmptyText;
    @BindView(R.id.tv_add_draft)
    TextView mAddDraftText;

    /**
     * Holds the last list passed to getDeviceList; each load replaces it rather than merging into
     * it.
     */
    private List<DeviceVO> mListData;
    private DeviceListAdapter mListAdapter;
    private DeviceDBManager mDBManager;

    /**
     * Read once from the is_check extra, and false when that extra is absent; it is passed to the
     * adapter together with every data set.
     */
    private boolean isCheck;  //用户盘点
    /**
     * The raw id string from the device_ids extra; it goes unchanged to the presenter, and is
     * converted to a list of longs only for the offline database query.
     */
    private String deviceIds;
    private DeviceListPresenter mListPresenter;
    /**
     * Device from the last check click, or from the server reply being handled. The draft
     * builder reads it, so it must be set before insertDraftDeviceCheck runs.
     */
    private DeviceVO mCheckDevice;
    /**
     * Devices whose check request is waiting for a server reply, keyed by device id.
     */
    private final Map<Long, DeviceVO> mPendingChecks = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_task_list);
        // Binding must come after setContentView, because the view lookups search the layout just
        // inflated.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setSwipeBackEnable(false);
        setTitle("设备管理");

        Intent intent = getIntent();
        deviceIds = intent.getStringExtra("device_ids");
        isCheck = intent.getBooleanExtra("is_check",false);

        // Must be set before initData, which queries it when offline.
        mDBManager = DeviceDBManager.init();

        mListPresenter = new DeviceListPresenter(this);

        // The adapter is attached before initData, so getDeviceList normally finds one already in
        // place.
        mListAdapter = new DeviceListAdapter(this);
        mListView.setAdapter(mListAdapter);

        initData();
        bindEvent();
        mListAdapter.setOnItemCheckClickListener(new DeviceListAdapter.OnItemCheckClickListener() {
            @Override
            public void onCheck(DeviceVO device, String checkResult) {
                mCheckDevice = device;
                // Online checks are recorded by id, so a reply can restore its own device. For
                // example, if device 5 is tapped and then device 8 before 5's reply arrives, a
                // failure for 5 still drafts device 5.
                if(App.getApp().isNetworkConnected()){
                    mPendingChecks.put(device.getId(), device);
                    mListPresenter.upDateDeviceLoseState(device.getId(),checkResult);
                }else{
                    // Offline, the draft is built at once from the mCheckDevice just assigned
                    // above.
                    insertDraftDeviceCheck(checkResult);
                }
            }

            @Override
            public void clickItemLeftView(DeviceVO device, boolean isRepair) {
                DeviceMaintainActivity.navTo(DeviceTaskListActivity.this,device,isRepair);
            }
        });
    }

    private void bindEvent(){
        // The event is delivered on the UI thread, because initData can change view visibility;
        // the subscription is handed to addRxBus.
        Subscription rxSubDeviceRefresh = RxBus.getDefault()
                .registOnUiThread("rx_bux_device_manager_refresh_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        initData();
                    }
                });
        addRxBus(rxSubDeviceRefresh);
    }

    /**
     * Chooses one of three sources: the server when connected; the database when it holds any
     * device; otherwise an empty-state message.
     */
    private void initData(){
        //网络连接
        if(App.getApp().isNetworkConnected()){
            mListPresenter.getDeviceListByIds(deviceIds);
        }else{
            //数据库里是否有数据
            if(mDBManager.getDeviceSize() > 0){
                getDeviceList(mDBManager.queryDeviceListByIds(ListConvert.convertStr2LongList(deviceIds)));
            }else{
                T.showShort("请检查网络");
                mListView.setVisibility(View.GONE);
                mEmptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    //在每个需要统计的Activity/Fragment的OnResume()中嵌入以下代码
    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this,getLocalClassName());
    }
    //统计时长(页面停留时间)
    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this,getLocalClassName());
    }

    @Override
    public void getDeviceList(List<DeviceVO> deviceList) {
        mListData = deviceList;
        // deviceList must be non-null. A size of zero shows the empty text and hides the list, and
        // any other size does the reverse.
        mEmptyText.setVisibility(mListData.size() > 0 ? View.GONE : View.VISIBLE);
        mListView.setVisibility(mListData.size() > 0 ? View.VISIBLE : View.GONE);
        if(mListAdapter == null) {
            mListAdapter = new DeviceListAdapter(this);
            mListView.setAdapter(mListAdapter);
        }
        mListAdapter.setData(mListData,isCheck);
        // Each reload hides the draft notice, so a successful check clears a notice left by an
        // earlier failure once its reload arrives.
        mAddDraftText.setVisibility(View.GONE);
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
    }

    @Override
    public void checkResult(long deviceId,String checkType,Result result) {
        // The pending entry is removed whether the check succeeded or not, so each reply consumes
        // its own device once.
        DeviceVO checkedDevice = mPendingChecks.remove(deviceId);
        if(StringUtils.isResponseOK(result.code)){
            // On success the list reloads and the local record is updated, so an offline reload
            // also shows the new state. Other screens are told to refresh the task detail.
            initData();
            //保存在数据库
            mDBManager.updateLostState(deviceId,checkType);
            RxBus.getDefault().postEvent("rx_bus_refresh_task_detail_event");
        }else{
            // The entry is null if a later tap on the same device replaced it and the earlier
            // reply already took it; mCheckDevice then stays the last tapped device.
            if(checkedDevice != null){
                mCheckDevice = checkedDevice;
            }
            insertDraftDeviceCheck(checkType);
        }
    }

    /**
     * Saves the endpoint and JSON params that the online check would send, plus display fields, as
     * a draft. mCheckDevice must be non-null; only a check click sets it, so this runs only after
     * one.
     */
    private void insertDraftDeviceCheck(String checkType){
        // Sized for the four params put below.
        Map<String, String> params = new HashMap<>(4);
        params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        params.put("userId", String.valueOf(LoginUtils.getInstance().getUserId()));
        params.put("equipmentId", String.valueOf(mCheckDevice.id));
        params.put("checkType", checkType);

        DraftDeviceVO device = new DraftDeviceVO();
        device.typeAndName = mCheckDevice.typeAndName;
        device.model = mCheckDevice.model;
        device.deviceCode = mCheckDevice.code;
        device.zoneId = LoginUtils.getInstance().getZoneId();
        device.location = mCheckDevice.installLocation;
        device.operaName = "设备盘点";
        device.postUrl = StringUtils.url("equipment/checkEquipment.do");
        device.postParams = GsonUtils.toJson(params);
        DraftDbManager.init().insertDraftDevice(device);

        mAddDraftText.setVisibility(View.VISIBLE);
        mAddDraftText.setText("盘点失败,信息已保存到草稿箱点击查看");
    }


    @Override
    protected void onDestroy() {
        mListPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * ids becomes the device_ids extra and isCheck the is_check extra, which onCreate reads back.
     */
    public static void navTo(Context context, String  ids,boolean isCheck){
        context.startActivity(new Intent(context,DeviceTaskListActivity.class)
                .putExtra("device_ids",ids)
                .putExtra("is_check",isCheck));

    }
}
