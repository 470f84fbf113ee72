/*
 * Lets the user view and set the base water and electricity readings for one store, identified by
 * the "id" intent extra. onCreate asks ShuiDianSettingPresenter for the current values.
 * getWaterElectric, the ShuiDianSettingView callback, fills in and locks each reading that is
 * already set. Tapping the button parses the entered numbers and posts them with the store id. On
 * success it publishes a refresh event on RxBus and closes the screen.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.score.WaterElectricVo;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.ShuiDianSettingPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.ShuiDianSettingView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreShuiDianSettingActivity extends BaseProgressActivity implements
                                                       ShuiDianSettingView {

    @BindView(R.id.et_water_level)
    EditText mEtWaterLevel;
    @BindView(R.id.et_meter_degrees)
    EditText mEtMeterDegrees;
    @BindView(R.id.bt_store_setting_success)
    Button mSettingSuccess;
    /**
     * Read from the "id" extra, 0 when absent; sent as shopId and used for the initial fetch.
     */
    private int mStoreId;
    private ShuiDianSettingPresenter mSettingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_shui_dian_setting);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("水电设置");
        mStoreId = getIntent().getIntExtra("id", 0);
        // The presenter is built with this view and released in onDestroy, before super runs.
        mSettingPresenter = new ShuiDianSettingPresenter(this);
        // 请求网络
        mSettingPresenter.getStoreWaterElectricValue(mStoreId);
    }

    @Override
    public void getWaterElectric(WaterElectricVo weVo) {
        // A reading counts as set when it is non-empty and not the string "0.00". A set value is
        // shown and made unfocusable so it cannot be edited, while an empty or "0.00" value leaves
        // the field editable.
        if (StringUtils.isNotEmpty(weVo.waterBase) && !"0.00".equals(weVo.waterBase)) {
            mEtWaterLevel.setText(weVo.waterBase);
            mEtWaterLevel.setFocusable(false);
            mEtWaterLevel.setFocusableInTouchMode(false);
        }
        if (StringUtils.isNotEmpty(weVo.electricBase) && !"0.00".equals(weVo.electricBase)) {
            mEtMeterDegrees.setText(weVo.electricBase);
            mEtMeterDegrees.setFocusable(false);
            mEtMeterDegrees.setFocusableInTouchMode(false);
        }
        // The button hides only when both readings are set and locked against editing.
        if (StringUtils.isNotEmpty(weVo.waterBase) && !"0.00".equals(weVo.waterBase)
                && StringUtils.isNotEmpty(weVo.electricBase) && !"0.00".equals(weVo.electricBase)) {
            // 水电底数都有值的时候，隐藏设置按钮
            mSettingSuccess.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.bt_store_setting_success)
    public void clickSettingSuccess(View v) {
        // Both fields are read even when locked. An empty field is left out of params, so with
        // both empty only shopId is posted.
        String water = mEtWaterLevel.getText().toString().trim();
        String elec = mEtMeterDegrees.getText().toString().trim();
        // A capacity of 4 covers the at most three entries put below.
        Map<String,String> params = new HashMap<>(4);
        params.put("shopId",String.valueOf(mStoreId));
        // Float.valueOf rejects input such as "abc" with NumberFormatException, which shows a
        // toast and returns before the button is disabled. Example: "12.5" parses to 12.5 and is
        // then passed to convert2Money.
        try {
            if (StringUtils.isNotEmpty(water))
                params.put("waterBase", StringUtils.convert2Money(Float.valueOf(water)));
            if (StringUtils.isNotEmpty(elec)) {
                params.put("electricBase", StringUtils.convert2Money(Float.valueOf(elec)));
            }
        } catch (NumberFormatException e) {
            T.showShort("请输入正确的数字");
            return;
        }
        // Stays disabled while the request runs; each failure path below turns it back on.
        mSettingSuccess.setClickable(false);
        VolleyManager.RequestPost(StringUtils.url("store/setWaterElectric.do"), "post_setting_store", params, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String result) {
                try {
                    JSONObject obj = new  JSONObject(result);
                    if (StringUtils.isResponseOK(obj.optString("code"))) {
                        // Posted only on a success code so listeners can refresh the store detail,
                        // after which this screen closes.
                        RxBus.getDefault().postEvent("rx_bus_store_detail_refresh_event");
                        finishAnim();
                    } else {
                        T.showShort(obj.optString("msg"));
                        mSettingSuccess.setClickable(true);
                    }
                } catch (JSONException e) {
                    L.e(e.toString());
                    mSettingSuccess.setClickable(true);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                mSettingSuccess.setClickable(true);
                L.e(error.toString());
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorCode, String errorMsg) {
        T.showShort(errorMsg);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity's own teardown.
        mSettingPresenter.onDestroy();
        super.onDestroy();
    }
}
