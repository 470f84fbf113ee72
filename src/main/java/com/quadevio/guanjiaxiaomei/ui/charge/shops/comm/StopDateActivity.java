/*
 * Lets the user pick stop dates and then either close a shop or end a contract, chosen by the
 * "type" extra, with the "id" extra as the shop or contract id. onCreate sets the title and layout
 * for the mode and asks the presenter for the allowed dates. The presenter answers through
 * getStopDate, which fills two date lists. Tapping either row opens one shared picker on that
 * row's list, and isWuye records which list and text view the pick belongs to. Save checks the
 * picks, posts them to the endpoint for the mode, and on success posts three RxBus events and
 * finishes.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.comm;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StopDateVO;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.mvp.ContractStopPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.mvp.view.StopDateView;
import com.quadevio.guanjiaxiaomei.util.DensityUtil;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StopDateActivity extends BaseProgressActivity implements StopDateView {

    @BindView(R.id.bt_store_contract_stop_save)
    Button mBtuSave;

    @BindView(R.id.rl_choose_water_elc_date)
    RelativeLayout mRlWELayout;
    @BindView(R.id.rl_choose_wuye_stop_date)
    RelativeLayout mRlWuyeLayout;
    @BindView(R.id.tv_wuye_stop_date)
    TextView mTvWuyeStopDate;
    @BindView(R.id.tv_water_elc_stop_date)
    TextView mTvWaterElcStopDate;

    /**
     * Values of the "type" extra; any value other than STOP_BUSIN, including null or
     * STOP_CONTRACT, takes the contract-termination path.
     */
    public interface Type {
        String STOP_BUSIN = "STOP_BUSIN";
        String STOP_CONTRACT = "stop_contract";
    }

    @BindView(R.id.tv_title)
    TextView mTvHintTitle;


    private String mFromType;

    private int mId;  //传递过来的是shopId或者contractId

    private ContractStopPresenter mStopPresenter;

    /**
     * Set by whichever row was tapped just before the picker opens; the shared select listener
     * reads it to choose the list and text view for the result.
     */
    private boolean isWuye;
    private OptionsPopupWindow pwOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_rest_business);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);
        setLeftBack();
        Intent intent = getIntent();
        mFromType = intent.getStringExtra("type");
        // Falls back to 0 when the extra is missing, and that 0 is then sent as the id.
        mId = intent.getIntExtra("id", 0);
        if (Type.STOP_BUSIN.equals(mFromType)) {
            setTitle("休业");
        } else {
            setTitle("合同终止");
        }
        mStopPresenter = new ContractStopPresenter(this);
        initPopupWindow();

        Map<String, Integer> map = new HashMap<>(1);
        if (Type.STOP_BUSIN.equals(mFromType)) {
            map.put("shopId", mId);
        } else {
            map.put("contractId", mId);
            //如果是合同终止，隐藏水电截止日期
            mTvHintTitle.setVisibility(View.GONE);
            // Only the property-fee row stays in contract mode, so it gets a fixed 60dp top margin
            // once the title and water/electricity row are gone.
            mRlWELayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mRlWuyeLayout.getLayoutParams());
            lp.setMargins(0, DensityUtil.dip2px(this, 60), 0, 0);
            mRlWuyeLayout.setLayoutParams(lp);
        }
        // The date lists stay empty until the presenter calls getStopDate, so a tap before then
        // opens a picker with no entries.
        mStopPresenter.getStopDate(map);
    }

    private void initPopupWindow() {
        pwOptions = new OptionsPopupWindow(this);
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                if (isWuye) {
                    if (options1 < wuyeDate.size()) {
                        String date = wuyeDate.get(options1);
                        mTvWuyeStopDate.setText(date);
                    }
                } else {
                    if (options1 < waterElcDate.size()) {
                        String date = waterElcDate.get(options1);
                        mTvWaterElcStopDate.setText(date);
                    }
                }
            }
        });
    }

    private ArrayList<String> wuyeDate = new ArrayList<>();
    private ArrayList<String> waterElcDate = new ArrayList<>();

    @Override
    public void getStopDate(StopDateVO stopDates) {
        // addAll appends, so a second callback would add the same dates again after the first set.
        wuyeDate.addAll(stopDates.propertyStopDate);
        waterElcDate.addAll(stopDates.waterElecStopDate);
    }

    @OnClick(R.id.rl_choose_wuye_stop_date)
    public void clickChooseWuyeStopDate(View v) {
        Utils.hideKeyBoard(this, v);
        isWuye = true;
        if (pwOptions != null) {
            pwOptions.setPicker(wuyeDate);
            // Each opening starts at the first entry rather than the last pick.
            pwOptions.setSelectOptions(0);
            pwOptions.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.rl_choose_water_elc_date)
    public void clickChooseWEStopDate(View v) {
        Utils.hideKeyBoard(this, v);
        isWuye = false;
        if (pwOptions != null) {
            pwOptions.setPicker(waterElcDate);
            pwOptions.setSelectOptions(0);
            pwOptions.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.bt_store_contract_stop_save)
    public void clickStopSave(View v) {
        Map<String, String> params = new HashMap<>(5);
        String url;
        if (Type.STOP_BUSIN.equals(mFromType)) {
            url = StringUtils.url("store/closeShop.do");
            params.put("shopId", String.valueOf(mId));
        } else {
            url = StringUtils.url("store/stopContractV2.do");
            params.put("contractId", String.valueOf(mId));
        }

        params.put("userId", String.valueOf(LoginUtils.getInstance().getUserId()));

        String wuyeTime = mTvWuyeStopDate.getText().toString().trim();
        // A pick is required only when dates were offered: with three property dates and an empty
        // text the save stops with a prompt, and with no dates offered "stopDate" is simply left
        // out.
        if (wuyeDate.size() > 0 && StringUtils.isEmpty(wuyeTime)) {
            T.showShort("请选择一个物业费截止日期");
            return;
        } else if (StringUtils.isNotEmpty(wuyeTime)) {
            params.put("stopDate", wuyeTime);
        }

        String waterElc = mTvWaterElcStopDate.getText().toString().trim();
        if (waterElcDate.size() > 0 && StringUtils.isEmpty(waterElc)) {
            T.showShort("请选择一个水电费截止日期");
            return;
        } else if (StringUtils.isNotEmpty(waterElc)) {
            // The water/electricity date is sent under "closeDate", while the property-fee date
            // goes under "stopDate".
            params.put("closeDate", waterElc);
        }
        // Disabled to stop repeat submits. Every failure path below turns it back on; on success
        // it stays off because the screen finishes.
        mBtuSave.setEnabled(false);
        VolleyManager.RequestPost(url, "post_store_stop", params, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    String resultCode = obj.optString("code");
                    // The decision rests on the response's "code" field; any other code shows the
                    // server's "msg".
                    if (StringUtils.isResponseOK(resultCode)) {
                        // Three event strings go to any RxBus subscribers before this screen
                        // closes.
                        RxBus.getDefault().postEvent("rx_bus_store_base_info_finish_event");
                        RxBus.getDefault().postEvent("rx_bus_store_contract_detail_finish_event");
                        RxBus.getDefault().postEvent("rx_bus_store_detail_refresh_event");
                        finishAnim();
                    } else {
                        T.showShort(obj.optString("msg"));
                        mBtuSave.setEnabled(true);
                    }
                } catch (JSONException e) {
                    mBtuSave.setEnabled(true);
                    L.e(e.toString());
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                mBtuSave.setEnabled(true);
                L.e(error.toString());
            }
        });

    }

    /**
     * Loading callbacks from the presenter have no visible effect on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Presenter errors are shown only as a short toast of the message; the code is ignored.
     */
    @Override
    public void showError(String code, String msg) {
        T.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity goes away, and the presenter is told to
        // release its work.
        if (pwOptions != null) {
            pwOptions.dismiss();
        }
        mStopPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are both reported to UMUtils under the same local class name, so the
        // two calls stay paired.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
