/*
 * Shows the devices linked to one scanned QR code and lets the user run an inventory check on
 * them. onCreate reads qrId and qrTitle from the intent extras written by navTo. initData then
 * asks the presenter for the list when online, or reads the local device database when offline.
 * getDeviceList, the view callback also used for cached rows, updates the list, count text and
 * empty state, and two RxBus events rerun initData. Inventory mode makes the adapter report
 * checks, which go to the presenter online with replies in checkResult; offline or failed checks
 * are saved as drafts.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftDeviceVO;
import com.quadevio.guanjiaxiaomei.data.greendao.DeviceDBManager;
import com.quadevio.guanjiaxiaomei.data.greendao.DraftDbManager;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.device.adapter.DeviceManagerAdapter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.QRCodeScanResultPresenter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.QRCodeScanResultView;
import com.quadevio.guanjiaxiaomei.ui.draft.DraftListActivity;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.RippleUtil;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.SlideView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 二维码扫码结果页
 */
public class QRCodeScanResultActivity extends BaseProgressActivity implements QRCodeScanResultView, SlideView.OnSlideListener{


    @BindView(R.id.tv_current_result)
    TextView tvCurrentResult;

    @BindView(R.id.lv_device_list_slide_scan)
    ListView lv_device_list_slide_scan;

    @BindView(R.id.rl_device_list_view)
    RelativeLayout rlDeviceListView;

    @BindView(R.id.tv_empty_msg)
    TextView tvEmptyMsg;


    @BindView(R.id.btn_Edit_left)
    Button btnEditLeft;   // 编辑二维码

    @BindView(R.id.btn_Edit_right)
    Button btnEditRight;  // 盘点

    @BindView(R.id.ll_Device_bottom)
    LinearLayout llDeviceBottom;

    @BindView(R.id.btn_finish_check)
    Button btn_finish_check;

    @BindView(R.id.tv_add_draft)
    TextView mTvDraft;

    private DeviceManagerAdapter mManagerAdapter;
    private QRCodeScanResultPresenter mQRCodeScanResultPresenter;
    private DeviceDBManager mDBManager;
    /**
     * The same list object is cleared and refilled rather than replaced, and it is passed to the
     * adapter on each setData call.
     */
    private List<DeviceVO> mListData = new ArrayList<>();
    /**
     * The one slide row currently open, so onSlide can close it when another row opens.
     */
    private SlideView mLastSlideViewWithStatusOn;
    /**
     * Device of the latest check, read by insertDraftDeviceCheck to fill the draft; null until the
     * first check.
     */
    private DeviceVO mDeviceVO;
    private int qrId;  //二维码ID
    private String qrTitle;  //页面标题，显示二维码名称

    /**
     * True while in inventory mode; it changes what the back key and header back button do and how
     * the adapter draws rows.
     */
    private boolean isCheckDevice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan_result);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        StatusBarUtils.setStatusBar(this);
        // The presenter and database manager must exist before initData runs below.
        mQRCodeScanResultPresenter = new QRCodeScanResultPresenter(this);
        mDBManager=DeviceDBManager.init();
        // Defaults to 0 when the extra is missing.
        qrId = getIntent().getIntExtra("qrId",0);
        qrTitle = getIntent().getStringExtra("qrTitle");
        // initListView runs before initData so an adapter is already set when the first rows
        // arrive.
        initView();
        initTitle();
        initListView();
        initData();
        // Either refresh event reruns initData on the UI thread; the subscriptions are handed to
        // addRxBus in the base class.
        Subscription s= RxBus.getDefault().registOnUiThread("rx_bux_device_manager_refresh_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        initData();
                    }
                });

        Subscription s1= RxBus.getDefault().registOnUiThread("rx_bux_quid_link_changed_refresh_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        initData();
                    }
                });
        addRxBus(s);
        addRxBus(s1);
    }

    private void initView(){
        RippleUtil.init(btnEditLeft);
    }

    private void initData(){

        if (App.getApp().isNetworkConnected()) {
            // Online, nothing is shown here; the result comes back later through the presenter.
            mQRCodeScanResultPresenter.getDeviceList(LoginUtils.getInstance().getZoneId(), qrId);
        }else{
            // The cache is keyed by qrId as a string, so qrId 42 is looked up as "42".
            List<DeviceVO> deviceVOList=mDBManager.queryDeviceListByqrId(qrId+"");
            // An empty cache leaves the current list untouched and only shows a connection
            // message, so the empty view is not switched on.
            if(deviceVOList!=null &&deviceVOList.size()>0) {
                getDeviceList(deviceVOList);
            }else {
                //no cached data
                T.showShort(MyError.CONNECT_EXCEPTION.msg);
            }
        }
    }


    private void initListView() {
        mManagerAdapter = new DeviceManagerAdapter(this, this);
        lv_device_list_slide_scan.setAdapter(mManagerAdapter);
        mManagerAdapter.setOnItemCheckClickListener(new DeviceManagerAdapter.OnItemCheckClickListener() {
            @Override
            public void onCheck(DeviceVO device, String checkResult) {
                // Remembered so insertDraftDeviceCheck knows which device the result belongs to;
                // checkResult takes it again by the reply's id, as a second check replaces it.
                mDeviceVO = device;
                // Online, the check goes to the presenter and its reply arrives in checkResult;
                // offline, it is saved straight to the draft box.
                if (App.getApp().isNetworkConnected()) {
                    mQRCodeScanResultPresenter.upDateDeviceLoseState(device.getId(), checkResult);
                } else {
                    insertDraftDeviceCheck(checkResult);
                }
            }
        });
    }


    /**
     * 控制数据是否展示
     */
    private void setDataViewIsShow(boolean isShow) {
        // With no data the list and the inventory button are hidden, the empty message is shown
        // and the title is replaced by a fixed text.
        rlDeviceListView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvEmptyMsg.setVisibility(isShow ? View.GONE : View.VISIBLE);
        btnEditRight.setVisibility(isShow ? View.VISIBLE : View.GONE);
        setTitle(isShow ? qrTitle : "未知二维码");
    }

    private void initTitle() {
        setTitle(qrTitle);
        // header
        findViewById(R.id.header_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In inventory mode the header back button only leaves that mode, matching the
                // back key handling in onKeyDown.
                if (isCheckDevice) {
                    backToDeviceManager();
                } else {
                    finishAnim();
                }
            }
        });
    }


    /**
     * Empty, so presenter calls show no progress indicator on this page.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        // Only the message is shown; the error code is ignored.
        T.showShort(msg);
    }

    /**
     * 底部按钮---编辑二维码
     */

    @OnClick(R.id.btn_Edit_left)
    public void clickFootEditQRCode(View view) {
        QRCodeEditActivity.navTo(this, qrId, qrTitle);
    }

    /**
     * 底部按钮---盘点
     */

    @OnClick(R.id.btn_Edit_right)
    public void clickFootInventory(View view) {
        // The bottom bar is swapped for the finish button, and the flag is set before setData so
        // the adapter draws rows in check mode.
        llDeviceBottom.setVisibility(View.GONE);
        btn_finish_check.setVisibility(View.VISIBLE);
        isCheckDevice = true;
        if (mManagerAdapter == null) {
            mManagerAdapter = new DeviceManagerAdapter(this, this);
            lv_device_list_slide_scan.setAdapter(mManagerAdapter);
        }
        mManagerAdapter.setData(mListData, isCheckDevice, true);
    }

    /**
     * 底部按钮---完成盘点
     */

    @OnClick(R.id.btn_finish_check)
    public void clickFootFinishCheck(View view) {
        backToDeviceManager();
    }

    /**
     * 跳转到草稿箱
     */
    @OnClick(R.id.tv_add_draft)
    public void jumpToDraft(View view) {
        Intent intent = new Intent(this, DraftListActivity.class);
        startActivity(intent);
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
        // The presenter is released before the base class teardown.
        mQRCodeScanResultPresenter.onDestroy();
        mListData.clear();
        mDBManager=null;
        super.onDestroy();
    }

    /**
     * 扫码后跳转过来
     *
     * @param c
     */
    public static void navTo(Context c, int qrId, String qrTitle) {
        Intent i = new Intent(c, QRCodeScanResultActivity.class);
        // These extra keys must match the ones read in onCreate.
        i.putExtra("qrId", qrId);
        i.putExtra("qrTitle", qrTitle);
        c.startActivity(i);
    }

    @Override
    public void getDeviceList(List<DeviceVO> deviceVOList) {
        mListData.clear();
        mListData.addAll(deviceVOList);
        // An empty reply switches to the empty state, but the count text is still set, for example
        // to 0.
        setDataViewIsShow(deviceVOList.size() > 0);
        tvCurrentResult.setText(String.format(getString(R.string.current_result), deviceVOList.size() + ""));
        // With zero rows the adapter is not updated, so it keeps its old rows behind the hidden
        // list.
        if (mListData.size() > 0) {
            if (mManagerAdapter == null) {
                mManagerAdapter = new DeviceManagerAdapter(this, this);
                lv_device_list_slide_scan.setAdapter(mManagerAdapter);
            }
            mManagerAdapter.setData(mListData, isCheckDevice, true);
        }
    }

    @Override
    public void checkResult(long deviceId, String checkType, Result result) {
        // Picks the checked device by id; the loop does not stop early, so the last match wins,
        // and if none matches mDeviceVO keeps its earlier value.
        for (DeviceVO vo : mListData) {
            if (vo.getId() == deviceId) {
                mDeviceVO = vo;
            }
        }
        // On success the local database is updated too, so offline views show the same state.
        if (StringUtils.isResponseOK(result.code)) {
            mDBManager.updateLostState(deviceId,checkType);
            if (mManagerAdapter != null) {
                // checkType is parsed as an integer: "0" sets beLost to 0, "1" sets it to 1, and
                // any other number leaves beLost as it was.
                int type = Integer.valueOf(checkType);
                if (type == 0) {
                    mDeviceVO.beLost = 0;
                } else if (type == 1) {
                    mDeviceVO.beLost = 1;
                }
                mManagerAdapter.setData(mListData, isCheckDevice, true);
            }

        } else {
            // A rejected reply is handled like an offline check and kept as a draft.
            insertDraftDeviceCheck(checkType);
        }
    }

    private void insertDraftDeviceCheck(String checkType) {
        // These four parameters are stored as JSON with the endpoint URL, so the draft holds
        // everything needed to post the check later.
        Map<String, String> params = new HashMap<>(4);
        params.put("zoneId", LoginUtils.getInstance().getZoneId() + "");
        params.put("userId", LoginUtils.getInstance().getUserId() + "");
        params.put("equipmentId", mDeviceVO.id + "");
        params.put("checkType", checkType);

        DraftDeviceVO deviceVO = new DraftDeviceVO();
        deviceVO.typeAndName = mDeviceVO.typeAndName;
        deviceVO.model = mDeviceVO.model;
        deviceVO.deviceCode = mDeviceVO.code;
        deviceVO.location = mDeviceVO.installLocation;
        deviceVO.operaName = "设备盘点";
        deviceVO.postUrl = StringUtils.url("equipment/checkEquipment.do");
        deviceVO.postParams = GsonUtils.toJson(params);
        DraftDbManager.init().insertDraftDevice(deviceVO);
        // Shows the draft notice, which opens the draft list through jumpToDraft when tapped.
        mTvDraft.setText("无网络,信息已保存到草稿箱点击查看!");
        mTvDraft.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSlide(View view, int status) {
        // Only one row stays open: opening another row shrinks the previous one.
        if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
            mLastSlideViewWithStatusOn.shrink();
        }

        // A row that closes does not clear the reference; it is shrunk again the next time a
        // different row slides.
        if (status == SlideView.SLIDE_STATUS_ON) {
            mLastSlideViewWithStatusOn = (SlideView) view;
        }
    }

    /**
     * 返回设备列表
     */
    private void backToDeviceManager() {
        llDeviceBottom.setVisibility(View.VISIBLE);
        btn_finish_check.setVisibility(View.GONE);
        isCheckDevice = false;
        // This activity also listens for this event, so initData reloads the list and redraws the
        // rows with check mode off.
        RxBus.getDefault().postEvent("rx_bux_device_manager_refresh_event");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed = false;
        // In inventory mode the back key is consumed and only leaves that mode; otherwise the base
        // class handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && isCheckDevice) {
            backToDeviceManager();
            isConsumed = true;
        } else {
            isConsumed = super.onKeyDown(keyCode, event);
        }

        return isConsumed;
    }

}
