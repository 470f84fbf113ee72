/*
 * Lets the user pick return-visit filter criteria and returns them to the caller as a JSON string
 * map. navTo starts the screen for a result, passing any previous criteria as JSON, and initViews
 * fills the rows from it, defaulting to "全部". Five rows share one options popup and load their own
 * choices into it; the house row opens a separate house popup. clickFilterSuccess gathers the row
 * texts, the phone text and the chosen house id into eight keys and finishes with RESULT_OK. The
 * row handlers must set mBaseOptions and mOtherViewId before the options popup can route a
 * selection.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.HousePopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;
import com.quadevio.guanjiaxiaomei.view.text.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 回访筛选
 */
public class ReturnVisitFilterActivity extends BaseProgressActivity {

    /**
     * List currently loaded into the options popup; the selection callback reads the chosen item
     * from it by index.
     */
    private ArrayList<String> mBaseOptions;
    private OptionsPopupWindow mOptionsWindow;
    private HousePopupWindow mHouseWindow;

    /**
     * Chosen house id, where 0 means none; it is set from search_params, by the house popup, and
     * by reset.
     */
    private int mHouseNum;
    /**
     * Id of the row that last opened the options popup; the callback uses it to decide which
     * TextView receives the selection.
     */
    private int mOtherViewId;

    @BindView(R.id.tv_return_status)
    TextView mTvStatus;

    @BindView(R.id.tv_return_type)
    TextView mTvType;

    @BindView(R.id.tv_house_num)
    TextView mTvHouseNum;

    @BindView(R.id.tv_has_appraisal)
    TextView mTvHasAppr;

    @BindView(R.id.tv_has_house_num)
    TextView mTvHasHouse;

    @BindView(R.id.tv_has_phone_num)
    TextView mTvHasPhone;

    @BindView(R.id.tv_phone_num)
    ClearEditText mEtPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binder looks up every view
        // as required.
        setContentView(R.layout.activity_return_visit_filter);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        initViews();
    }

    private void initViews() {
        setLeftBack();
        setTitle("回访");
        // These keys match the ones clickFilterSuccess writes, so a filter_params result passed
        // back in as search_params restores the same screen.
        String json = getIntent().getStringExtra("search_params");
        if (StringUtils.isNotEmpty(json)) {
            HashMap<String, String> searchParams = GsonUtils.parse(json,
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());
            if (searchParams != null) {
                String status = searchParams.get("return_status");
                String type = searchParams.get("return_type");
                String houseName = searchParams.get("return_house_name");
                String houseid = searchParams.get("return_house_id");
                String hasAppr = searchParams.get("return_has_appr");
                String hasHouse = searchParams.get("return_has_house");
                String hasPhone = searchParams.get("return_has_phone");
                String phone = searchParams.get("return_phone");
                // A missing or empty value shows "全部". For example, {"return_status":"已回访"} shows
                // 已回访 in the status row, 全部 in the other four rows, and no phone text.
                mTvStatus.setText(StringUtils.isEmpty(status) ? "全部" : status);
                mTvType.setText(StringUtils.isEmpty(type) ? "全部" : type);
                mTvHouseNum.setText(StringUtils.isEmpty(houseName) ? "全部" : houseName);
                mTvHasAppr.setText(StringUtils.isEmpty(hasAppr) ? "全部" : hasAppr);
                mTvHasHouse.setText(StringUtils.isEmpty(hasHouse) ? "全部" : hasHouse);
                mTvHasPhone.setText(StringUtils.isEmpty(hasPhone) ? "全部" : hasPhone);
                mEtPhone.setText(phone);
                if (StringUtils.isNotEmpty(houseid)) {
                    // Parses a decimal string, so "12" becomes 12; a non-numeric id throws
                    // NumberFormatException.
                    mHouseNum = Integer.valueOf(houseid);
                }
            }
        }

        // One popup serves all five option rows; its items are replaced on each row click.
        mOptionsWindow = new OptionsPopupWindow(this);
        mOptionsWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int index, int option2, int options3, int option4) {
                if (mBaseOptions != null || mBaseOptions.size() > 0 && index < mBaseOptions.size()) {
                    String item = mBaseOptions.get(index);
                    // Example: after a tap on the type row, mBaseOptions is [全部, 报事, 报修, 投诉, 表扬],
                    // so choosing index 2 sets the type row to 报修.
                    if (mOtherViewId == R.id.rl_return_status) {
                        mTvStatus.setText(item);
                    } else if (mOtherViewId == R.id.rl_return_type) {
                        mTvType.setText(item);
                    } else if (mOtherViewId == R.id.rl_has_appraisal) {
                        mTvHasAppr.setText(item);
                    } else if (mOtherViewId == R.id.rl_has_house_num) {
                        mTvHasHouse.setText(item);
                    } else if (mOtherViewId == R.id.rl_has_phone_num) {
                        mTvHasPhone.setText(item);
                    }
                }
            }
        });

        mHouseWindow = new HousePopupWindow(this);
        mHouseWindow.setOnoptionsSelectListener(new HousePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String address, int houseId) {
                // The id is kept for the result and the address is shown to the user.
                mHouseNum = houseId;
                mTvHouseNum.setText(address);
            }
        });
    }

    /**
     * 点击回访状态
     */
    @OnClick(R.id.rl_return_status)
    public void clickChoosReturnStatus(View v) {
        Utils.hideKeyBoard(this, v);
        // Recorded before the popup opens, so the selection callback writes into this row.
        mOtherViewId = v.getId();
        if (mBaseOptions != null) {
            mBaseOptions.clear();
        }
        String[] type = new String[]{"全部", "待回访", "已回访", "未回访"};
        mBaseOptions = createOptionPiker(type);
        mOptionsWindow.setPicker(mBaseOptions);
        // Preselects index 0, which is 全部, whatever the row currently shows.
        mOptionsWindow.setSelectOptions(0);
        mOptionsWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 点击回访类型
     */
    @OnClick(R.id.rl_return_type)
    public void clickChooseReturnType(View v) {
        Utils.hideKeyBoard(this, v);
        mOtherViewId = v.getId();
        if (mBaseOptions != null) {
            mBaseOptions.clear();
        }
        String[] type = new String[]{"全部", "报事", "报修", "投诉", "表扬"};
        mBaseOptions = createOptionPiker(type);
        mOptionsWindow.setPicker(mBaseOptions);
        mOptionsWindow.setSelectOptions(0);
        mOptionsWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 点击户号
     */
    @OnClick(R.id.rl_house_num)
    public void clickHouseNum(View v) {
        // The house popup reports through its own callback, so mOtherViewId is left unchanged.
        Utils.hideKeyBoard(this, v);
        mHouseWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 选择是否有评价
     */
    @OnClick(R.id.rl_has_appraisal)
    public void clickChooseHasAppr(View v) {
        Utils.hideKeyBoard(this, v);
        mOtherViewId = v.getId();
        if (mBaseOptions != null) {
            mBaseOptions.clear();
        }
        String[] type = new String[]{"全部", "有评价", "无评价"};
        mBaseOptions = createOptionPiker(type);
        mOptionsWindow.setPicker(mBaseOptions);
        mOptionsWindow.setSelectOptions(0);
        mOptionsWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 选择是否有户号
     */
    @OnClick(R.id.rl_has_house_num)
    public void clickChooseHasHouse(View v) {
        Utils.hideKeyBoard(this, v);
        mOtherViewId = v.getId();
        if (mBaseOptions != null) {
            mBaseOptions.clear();
        }
        String[] type = new String[]{"全部", "有房号", "无房号"};
        mBaseOptions = createOptionPiker(type);
        mOptionsWindow.setPicker(mBaseOptions);
        mOptionsWindow.setSelectOptions(0);
        mOptionsWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 选择是否有手机号
     */
    @OnClick(R.id.rl_has_phone_num)
    public void clickChooseHasPhone(View v) {
        Utils.hideKeyBoard(this, v);
        mOtherViewId = v.getId();
        if (mBaseOptions != null) {
            mBaseOptions.clear();
        }
        String[] type = new String[]{"全部", "有手机号", "无手机号"};
        mBaseOptions = createOptionPiker(type);
        mOptionsWindow.setPicker(mBaseOptions);
        mOptionsWindow.setSelectOptions(0);
        mOptionsWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 重置事件
     */
    @OnClick(R.id.btn_reset)
    public void clickReSet(View v) {
        // The reset event is posted before the rows are cleared. No result is set and the screen
        // stays open.
        RxBus.getDefault().postEvent("rx_bus_reset_task_list_search_event");
        Utils.hideKeyBoard(this, v);
        mTvStatus.setText("全部");
        mTvType.setText("全部");
        mTvHouseNum.setText("全部");
        mTvHasAppr.setText("全部");
        mTvHasHouse.setText("全部");
        mTvHasPhone.setText("全部");
        mEtPhone.setText("");
        // With 0 here, clickFilterSuccess writes null for return_house_id.
        mHouseNum = 0;
    }

    /**
     * 筛选成功
     */
    @OnClick(R.id.btn_filter_success)
    public void clickFilterSuccess(View v) {
        // Row texts are sent as displayed, so a row left at 全部 sends the literal 全部 rather than an
        // empty value.
        String status = mTvStatus.getText().toString().trim();
        String type = mTvType.getText().toString().trim();
        String houseName = mTvHouseNum.getText().toString().trim();
        String hasAppr = mTvHasAppr.getText().toString().trim();
        String hasHouse = mTvHasHouse.getText().toString().trim();
        String hasPhone = mTvHasPhone.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();

        // Eight keys. A capacity of 8 is below the default load-factor threshold, so the map
        // resizes once while filling.
        HashMap<String, String> map = new HashMap<String, String>(8);
        map.put("return_status", status);
        map.put("return_type", type);
        map.put("return_house_name", houseName);
        map.put("return_has_appr", hasAppr);
        map.put("return_has_house", hasHouse);
        map.put("return_has_phone", hasPhone);
        map.put("return_phone", phone);
        // Example: mHouseNum 37 gives "37", while 0 gives null.
        map.put("return_house_id", mHouseNum > 0 ? String.valueOf(mHouseNum) : null);

        Intent intent = new Intent();
        // The map is returned as one JSON string under filter_params, using the same keys
        // initViews reads from search_params.
        intent.putExtra("filter_params", GsonUtils.toJson(map));
        setResult(Activity.RESULT_OK, intent);
        finishAnim();
    }

    /**
     * Builds a new list sized to the array on each call, so the previous list is never reused.
     */
    private ArrayList<String> createOptionPiker(String[] pikers) {
        ArrayList<String> item = new ArrayList<String>(pikers.length);
        for (int i = 0; i < pikers.length; i++) {
            item.add(pikers[i]);
        }
        return item;
    }

    /**
     * 点击半透明区域
     */
    @OnClick(R.id.v_translucent)
    public void clickTranslucent(View v) {
        // No result is set here, so the caller receives none of this screen's choices.
        Utils.hideKeyBoard(this, v);
        finishAnim();
    }

    @Override
    protected void onDestroy() {
        // Both popups are dismissed before the activity is torn down, so neither window outlives
        // it.
        mHouseWindow.dismiss();
        mOptionsWindow.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to UMUtils under the class name, paired with the onResume call.
        UMUtils.onPause(this,getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this,getLocalClassName());
    }

    public static void navTo(Activity act, String searchParams, int requestCode) {
        Intent intent = new Intent(act, ReturnVisitFilterActivity.class);
        // When searchParams is null the extra is left out, and initViews keeps the layout's
        // initial row texts.
        if (searchParams != null) {
            intent.putExtra("search_params", searchParams);
        }
        act.startActivityForResult(intent, requestCode);
    }
}
