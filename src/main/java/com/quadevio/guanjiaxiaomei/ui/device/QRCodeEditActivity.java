/*
 * Lists the devices linked to one QR id. initData asks QRCodeEditPresenter for the list when
 * online and otherwise reads a cached list from DeviceDBManager. Both paths end in getDeviceList,
 * which refreshes the count, the empty-state switch and the adapter. Two RxBus events re-run
 * initData, and upDateSuccess posts one of them, so a successful update reloads the list. The two
 * buttons open a title editor, whose result retitles the screen, and the link-equipment screen for
 * the same qrId.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import com.quadevio.guanjiaxiaomei.data.greendao.DeviceDBManager;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.device.adapter.QrCodeEditAdapter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.QRCodeEditPresenter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.QRCodeEditView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.RippleUtil;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.SlideView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class QRCodeEditActivity extends BaseProgressActivity implements QRCodeEditView, SlideView.OnSlideListener {

    @BindView(R.id.tv_current_result)
    TextView tvCurrentResult;
    @BindView(R.id.lv_device_list_slide_scan)
    ListView lv_device_list_slide_scan;
    @BindView(R.id.rl_device_list_view)
    RelativeLayout rlDeviceListView;
    @BindView(R.id.tv_empty_msg)
    TextView tvEmptyMsg;

    @BindView(R.id.btn_Edit_left)
    Button btnEditLeft;// 标题编辑
    @BindView(R.id.btn_Edit_right)
    Button btn_Edit_right;//进入场地盘点页面
    /**
     * Copy of the latest result handed to the adapter; it is replaced wholesale on each load.
     */
    private List<DeviceVO> mListData = new ArrayList<>();
    private QRCodeEditPresenter mQRCodeEditPresenter;
    /**
     * Defaults to 0 when the intent has no qrId. It is used for the network request, the cache
     * lookup and both child screens.
     */
    private int qrId;
    private String title;
    private QrCodeEditAdapter mQrCodeEditAdapter;
    private DeviceDBManager mDBManager;
    /**
     * Request code that lets onActivityResult pick out the title editor's reply.
     */
    private static final int UPDATE_TITLE = 100;
    /**
     * The slide item opened last, kept so that opening another one can close it.
     */
    private SlideView mLastSlideViewWithStatusOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_edit);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.windowAnimations = R.style.enterandentrance;
        getWindow().setAttributes(params);
        StatusBarUtils.setStatusBar(this);//沉浸式状态栏间距
        mQRCodeEditPresenter = new QRCodeEditPresenter(this);
        // Must exist before initData, whose offline path queries it.
        mDBManager = DeviceDBManager.init();
        qrId = getIntent().getIntExtra("qrId", 0);
        // Read before initTitle, which falls back to a default title when this is null or empty.
        title = getIntent().getStringExtra("title");
        initTitle();
        initListView();
        initData();
        // Both events simply re-run initData on the UI thread. The two subscriptions are handed to
        // addRxBus below.
        Subscription quidLinkChangedSubscription = RxBus.getDefault().registOnUiThread("rx_bux_quid_link_changed_refresh_event").subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                initData();
            }
        });
        Subscription refreshSubscription = RxBus.getDefault().registOnUiThread("rx_bux_device_manager_refresh_event").subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                initData();
            }
        });
        addRxBus(quidLinkChangedSubscription);
        addRxBus(refreshSubscription);
    }

    private void initData() {
        if (App.getApp().isNetworkConnected()) {
            mQRCodeEditPresenter.getDeviceList(LoginUtils.getInstance().getZoneId(), qrId);
        } else {
            // The cache is keyed by qrId as text; for example, qrId 12 looks up "12".
            List<DeviceVO> items = mDBManager.queryDeviceListByqrId(qrId + "");
            // A null or empty cache leaves the current list on screen and only reports the
            // connection error.
            if (items != null && items.size() > 0) {
                getDeviceList(items);
            } else {
                T.showShort(MyError.CONNECT_EXCEPTION.msg);
            }
        }
    }

    private void initListView() {
        //动态设置波纹效果
        RippleUtil.init(btnEditLeft);
        RippleUtil.init(btn_Edit_right);
    }

    private void setDataViewIsShow(boolean isShow) {
        // Exactly one of the list container and the empty message is visible.
        rlDeviceListView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvEmptyMsg.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    private void initTitle() {
        if (title != null && !title.isEmpty()) {
            setTitle(title);
        } else {
            setTitle("弱电列表");
        }
        setLeftBack();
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

    @OnClick(R.id.btn_Edit_left)
    public void clickEditQrTitle(View v) {
        Intent intent = new Intent(this, QRCodeTitleEditActivity.class);
        intent.putExtra("qrId", qrId);
        startActivityForResult(intent, UPDATE_TITLE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply from the title editor with a non-empty value changes the title;
        // the list is not reloaded.
        if (requestCode == UPDATE_TITLE && resultCode == RESULT_OK && data != null) {
            String value = data.getStringExtra("value");
            if (value != null && !value.isEmpty()) {
                setTitle(value);
            }
        }
    }

    @OnClick(R.id.btn_Edit_right)
    public void clickFootInventory(View v) {
        QRCodeLinkEquipmentActivity.navTo(this, qrId);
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
        mQRCodeEditPresenter.onDestroy();
        mListData.clear();
        mDBManager = null;
        super.onDestroy();
    }

    public static void navTo(Context c, int qrId, String title) {
        Intent intent = new Intent(c, QRCodeEditActivity.class);
        intent.putExtra("qrId", qrId);
        intent.putExtra("title", title);
        c.startActivity(intent);
    }

    @Override
    public void getDeviceList(List<DeviceVO> deviceVOList) {
        // Called both by the presenter and by the offline path in initData.
        mListData.clear();
        mListData.addAll(deviceVOList);
        // An empty list shows the empty message and a count of 0, but the adapter keeps its
        // previous data.
        setDataViewIsShow(deviceVOList.size() > 0 ? true : false);
        // The count is passed as a string into the current_result format; for example, 3 devices
        // become "3".
        tvCurrentResult.setText(String.format(getString(R.string.current_result), deviceVOList.size() + ""));
        if (mListData.size() > 0) {
            if (mQrCodeEditAdapter == null) {
                mQrCodeEditAdapter = new QrCodeEditAdapter(this);
                lv_device_list_slide_scan.setAdapter(mQrCodeEditAdapter);
            }
            mQrCodeEditAdapter.setData(mListData, qrId, true);
        }
    }

    /**
     * 刷新界面和数据
     */
    @Override
    public void upDateSuccess() {
        // This event reaches the subscription made in onCreate, which calls initData, so the list
        // reloads after an update.
        RxBus.getDefault().postEvent("rx_bux_quid_link_changed_refresh_event");
    }

    /**
     * 收起上一个展开的滑动项，记录当前展开项
     */
    @Override
    public void onSlide(View view, int status) {
        // If item B opens while A is open, A is shrunk and B is then recorded. A status change on
        // A itself never shrinks A.
        if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
            mLastSlideViewWithStatusOn.shrink();
        }
        // Only an opening item is recorded; other statuses keep the last recorded item.
        if (status == SlideView.SLIDE_STATUS_ON) {
            mLastSlideViewWithStatusOn = (SlideView) view;
        }
    }
}
