/*
 * Shows the details of one device operation. initData reads the operation id and the device from
 * the launching intent and, when online, asks DeviceUsedDetailPresenter for the details, which
 * come back through getOperatedDetails. That callback fills the header texts, appends one row per
 * detail entry, shows or hides the remark block and feeds the image list to the grid adapter.
 * navTo sets the two extras that initData reads.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceOperateDetailsEntity;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.device.adapter.DeviceOperatorDetailsAdapter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.DeviceUsedDetailPresenter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.DeviceUsedDetailView;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：设备使用详情
 */
public class DeviceUsedDetailsActivity extends BaseProgressActivity implements DeviceUsedDetailView {
    /**
     * Defaults to 0 when the launching intent has no operateId extra; it is sent to the presenter
     * unchanged.
     */
    private int operateId;

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and set to null when the
     * binding is cleared, so they are usable only between those two points.
     */
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_number)
    TextView tvDeviceNumber;
    @BindView(R.id.tv_device_type)
    TextView tvDeviceType;
    @BindView(R.id.tv_device_usedTime)
    TextView tvDeviceUsedTime;
    @BindView(R.id.tv_device_remark)
    TextView tvDeviceRemark;
    @BindView(R.id.gv_device_imag)
    GridView mGridView;
    @BindView(R.id.ll_operate_content)
    LinearLayout ll_operate_content;//操作内容容器
    @BindView(R.id.rl_remark)
    RelativeLayout rl_remark;
    @BindView(R.id.tv_device_code)
    TextView tv_device_code;//编号

    private DeviceOperatorDetailsAdapter mAdapter;
    private DeviceUsedDetailPresenter mDeviceUsedPresenter;
    /**
     * Cleared and refilled on each details result. The grid's click handler reads this same list,
     * so a tapped position indexes exactly what the adapter shows.
     */
    private ArrayList<String> operateImages = new ArrayList<>();
    /**
     * Deserialized from the deviceVO extra; only its code is used, for the code line.
     */
    private DeviceVO device_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_used_details);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.windowAnimations = R.style.enterandentrance;
        getWindow().setAttributes(params);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        // Must precede initGridView, which uses mGridView.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        initTitle();
        StatusBarUtils.setStatusBar(this);//沉浸式状态栏间距
        // Created before initData, which starts the request through it.
        mDeviceUsedPresenter = new DeviceUsedDetailPresenter(this);
        initGridView();
        initData();
    }

    private void initData() {
        operateId = getIntent().getIntExtra("operateId", 0);
        device_info= (DeviceVO) getIntent().getSerializableExtra("deviceVO");
        if (App.getApp().isNetworkConnected()) {
            // Without a connection no request is made, and the screen keeps its unfilled layout.
            mDeviceUsedPresenter.getOperatedDetails(operateId);
        } else {
            T.showShort(MyError.CONNECT_EXCEPTION.msg);
        }
    }

    private void initGridView() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the tapped cell index, which matches an index in operateImages
                // because the adapter is given that list.
                BrowseUtil.imageBrower(DeviceUsedDetailsActivity.this, position, 5, operateImages);
            }
        });
    }

    private void initTitle() {
        setTitle("操作详情");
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
        // code is not used here; only msg is passed on.
        T.showShort(msg);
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

    /**
     * The extra keys must match those read in initData; deviceVO travels as a Serializable extra.
     */
    public static void navTo(Context c, int operateId, DeviceVO deviceVO) {
        Intent intent = new Intent(c, DeviceUsedDetailsActivity.class);
        intent.putExtra("operateId", operateId);
        intent.putExtra("deviceVO", deviceVO);
        c.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        mDeviceUsedPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void getOperatedDetails(DeviceOperateDetailsEntity operateDetailsEntity) {
        String operateRemark = operateDetailsEntity.getOperateRemark();
        operateImages.clear();
        operateImages.addAll(operateDetailsEntity.getOperateImages());
        DeviceOperateDetailsEntity.OperateCommonEntity operateCommon = operateDetailsEntity.getOperateCommon();
        List<DeviceOperateDetailsEntity.DetailEntity> detail = operateDetailsEntity.getDetail();
        tvDeviceName.setText(operateCommon.getTypeAndName());
        tvDeviceNumber.setText("型号:" + operateCommon.getModel());
        tvDeviceType.setText("厂家:" + operateCommon.getFactory());
        tvDeviceUsedTime.setText("使用时间:" + operateCommon.getUseDateText());
        tv_device_code.setText("编号:" + device_info.getCode());


        //操作明细项
        for (int i = 0; i < detail.size(); i++) {
            DeviceOperateDetailsEntity.DetailEntity detailEntity = detail.get(i);
            // Inflated with no parent, so the row is attached only by the addView call below.
            RelativeLayout relativeLayout = (RelativeLayout) View.inflate(this, R.layout.item_operate_details, null);
            TextView tvLeft = (TextView) relativeLayout.findViewById(R.id.tv_operate_left);
            TextView tvRight = (TextView) relativeLayout.findViewById(R.id.tv_operate_right);
            tvLeft.setText(detailEntity.getText());
            tvRight.setText(detailEntity.getValue());
            ll_operate_content.addView(relativeLayout);
        }


        //备注内容为空时 隐藏备注框、
        if (StringUtils.isEmpty(operateRemark)) {
            rl_remark.setVisibility(View.GONE);
        } else {
            rl_remark.setVisibility(View.VISIBLE);
            tvDeviceRemark.setText(operateRemark);
        }

        // With no images the adapter is neither created nor updated. The first non-empty result
        // creates it once, and later results only pass new data.
        if (operateImages.size() > 0) {
            if (mAdapter == null) {
                mAdapter = new DeviceOperatorDetailsAdapter(this);
                mGridView.setAdapter(mAdapter);
            }
            mAdapter.setData(operateImages);
        }

    }
}
