/*
 * Lists the zone's QR codes, filters them by the text typed in the search box, opens an edit
 * screen for a tapped entry, and scans a code to open its result screen. onCreate binds the views,
 * asks the presenter for the zone's codes, and asks again whenever a bus event arrives; the
 * presenter answers through getQRMessage. mListData holds the last full result, mListDataMarching
 * the filtered subset, and mShownData points at whichever one the adapter shows, so a tapped
 * position maps to the right entry. The adapter is created by the first non-empty result or by the
 * first edit of the search box, whichever comes first.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.device.QrMessage;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.device.adapter.QrManagerAdapter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.QRCodeManagerPresenter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.QRCodeManagerView;
import com.quadevio.guanjiaxiaomei.ui.scancode.MipcaActivityCapture;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class QRCodeManagerActivity extends BaseProgressActivity implements QRCodeManagerView {
    /** Request code for the scanner. */
    public static final int QR_MANAGER_SCAN_RESULT = 10000;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.et_device_scan)
    EditText etDeviceScan;
    @BindView(R.id.lv_device_use_record)
    ListView listView;

    private QRCodeManagerPresenter mQrCodeManagerPresenter;
    private List<QrMessage> mListData = new ArrayList<>();
    /**
     * Refilled in place on every edit of the search box.
     */
    private List<QrMessage> mListDataMarching = new ArrayList<>();
    // 当前列表显示的数据
    private List<QrMessage> mShownData = mListData;
    private QrManagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_manager);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.windowAnimations = R.style.enterandentrance;// 添加进退场的动画效果
        getWindow().setAttributes(params);
        StatusBarUtils.setStatusBar(this);
        // Must follow setContentView and precede initView and initListener, which use the bound
        // listView and etDeviceScan.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        // Created before initData, which calls it.
        mQrCodeManagerPresenter = new QRCodeManagerPresenter(this);
        initTitle();
        initView();
        initData();
        initListener();

        // Each event on this tag calls initData again, reloading the list when the network is up.
        Subscription subscribe = RxBus.getDefault().registOnUiThread("rx_bux_quid_link_changed_refresh_event")
                .subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                initData();
            }
        });
        addRxBus(subscribe);


    }

    private void initListener() {

        etDeviceScan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 根据输入框的内容过滤

                // 标空集合
                mListDataMarching.clear();
                // 遍历全部集合 匹配输入框中内容
                for (QrMessage qrMessage : mListData) {

                    // contains is case-sensitive, and empty text matches every title, so clearing
                    // the box shows all entries again, copied into mListDataMarching.
                    if (qrMessage.getQrTitle().contains(s)) {
                        mListDataMarching.add(qrMessage);
                    }
                }
                // No adapter exists yet if no non-empty result has arrived, so the first keystroke
                // creates it.
                if (mAdapter == null) {
                    mAdapter = new QrManagerAdapter(QRCodeManagerActivity.this);
                    listView.setAdapter(mAdapter);
                }
                mAdapter.setData(mListDataMarching);
                mShownData = mListDataMarching;
            }
        });
    }

    private void initData() {
        // Offline, no request is made and the list keeps whatever it already shows.
        if (App.getApp().isNetworkConnected()) {
            mQrCodeManagerPresenter.getQRMessage(LoginUtils.getInstance().getZoneId());
        }
    }

    private void initView() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes from the adapter, whose data is the same list that mShownData
                // points to.
                QrMessage message = mShownData.get(position);

                Utils.hideKeyBoard(QRCodeManagerActivity.this, view);
                QrMessage qrMessage = mShownData.get(position);
                Intent i = new Intent(QRCodeManagerActivity.this, QRCodeEditActivity.class);
                i.putExtra("qrId", qrMessage.getQrId());
                i.putExtra("title", message.getQrTitle());
                startActivity(i);
            }
        });
    }

    @OnClick(R.id.iv_scan)
    public void clickIvScan(View view) {

        Utils.hideKeyBoard(this, view);
        Intent intent = new Intent();
        intent.setClass(this, MipcaActivityCapture.class);
        intent.putExtra("type", 1);
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing scanner instance rather than
        // stacking a new one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, QR_MANAGER_SCAN_RESULT);

    }

    private void initTitle() {
        setTitle("二维码管理");
        setLeftBack();
    }

    public static void navTo(Context c) {
        c.startActivity(new Intent(c, QRCodeManagerActivity.class));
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
    protected void onDestroy() {
        // The presenter is released first, then both lists are emptied before the base class tears
        // down.
        mQrCodeManagerPresenter.onDestroy();
        mListData.clear();
        mListDataMarching.clear();
        super.onDestroy();
    }

    @Override
    public void getQRMessage(List<QrMessage> qrMessageList) {
        // mListData is refilled in place rather than replaced, so mShownData and the adapter can
        // keep referring to the same list object.
        mListData.clear();
        mListData.addAll(qrMessageList);
        // An empty first result creates no adapter; once an adapter exists, every result,
        // empty or not, replaces what the list shows.
        if (mListData.size() > 0 || mAdapter != null) {
            if (mAdapter == null) {

                mAdapter = new QrManagerAdapter(this);
                listView.setAdapter(mAdapter);
            }
            // A new result always shows the full list, even if the search box still holds text.
            mAdapter.setData(mListData);
            mShownData = mListData;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case QR_MANAGER_SCAN_RESULT:

                if (resultCode == RESULT_OK) {

                    // The scanned text is split on "&" and each piece is matched by key. For
                    // example "biztype=device&zoneId=12&qrId=5&qrTitle=Gate" gives type "device",
                    // zoneId "12", qrId "5" and qrTitle "Gate". A key that never appears leaves
                    // its value null.
                    String[] strings = data.getExtras().getString("result").split("&");

                    String type = null;
                    String zoneId = null;
                    String qrId = null;
                    String qrTitle = null;

                    // 遍历条件 获取参数
                    for (int i = 0; i < strings.length; i++) {
                        String s = strings[i];
                        if (s.contains("biztype=")) {
                            type = s.replace("biztype=", "");
                        }
                        if (s.contains("zoneId=")) {
                            zoneId = s.replace("zoneId=", "");
                        }
                        if (s.contains("qrId=")) {
                            qrId = s.replace("qrId=", "");
                        }
                        if (s.contains("qrTitle=")) {
                            qrTitle = s.replace("qrTitle=", "");
                        }
                    }
                    // The local zone id is turned into a string so it can be compared with the
                    // scanned text.
                    String zoneIDLocal = String.valueOf(LoginUtils.getInstance().getZoneId());
                    // Only a device code from the user's own zone opens the result screen. A
                    // device code from another zone shows a notice, and any other or missing type
                    // shows an error.
                    if ("device".equals(type)) {
                        if (zoneIDLocal.equals(zoneId)) {
                            // 跳转 查看二维码页面
                            Intent i = new Intent(this, QRCodeScanResultActivity.class);
                            // Integer.parseInt throws if qrId is null or not numeric.
                            i.putExtra("qrId", Integer.parseInt(qrId));
                            i.putExtra("qrTitle", qrTitle);
                            startActivity(i);
                        } else {
                            // 提示
                            T.showShort("非本小区设备二维码");

                        }


                    } else {
                        T.showShort("二维码错误，请重新扫码");
                    }


                }
                break;
        }
    }

}
