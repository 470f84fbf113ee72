/*
 * Shows a filter sheet for the resident list and returns the chosen conditions to the caller as a
 * JSON string map. On start it may receive earlier conditions as JSON under "search_params", which
 * are parsed back into the views and partly into mSearchParams. Meanwhile the presenter loads the
 * payment item types and calls getProductTypeList, which fills the option picker and reselects the
 * earlier type by name. The arrears switch gates the type and month fields, and turning it off
 * clears them. mSearchParams is the shared state edited by the picker, the switch and reset;
 * clickBtnSuccess adds the name and months from the views before sending it back under
 * "filter_params" with RESULT_OK.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ProTypeVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.ResidentFilterPresenter;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.view.ResideFilterView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.button.SwitchButton;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.TimePopupWindow;
import com.quadevio.guanjiaxiaomei.view.text.ClearEditText;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业主列表查询  过滤查询条件
 */
public class ResidentListFilterActivity extends BaseProgressActivity implements ResideFilterView {
    @BindView(R.id.tv_resident_name)
    ClearEditText etName;
    @BindView(R.id.sb_only_arrears)
    SwitchButton sbOnlyArrears;
    @BindView(R.id.ll_arrears_layout)
    LinearLayout llArrearsLayout;
    @BindView(R.id.tv_arrears_matter)
    TextView tvTypeName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    private ResidentFilterPresenter mFilterPresenter;
    /**
     * Created lazily when the type list arrives, so it stays null until the presenter has
     * delivered that list.
     */
    private OptionsPopupWindow mOptionsWindow;
    private TimePopupWindow mTimeWindow;
    private List<ProTypeVO> typeList; //缴费项目列表

    /**
     * Compared by name against the loaded types to reselect the earlier choice in the picker.
     */
    private String oldTypeName; // 上次搜索的缴费项目类型名称

    // 开始时间 结束时间
    private int clickTimeViewId;
    /**
     * Month-precision pattern shared by display and comparison: each picked month is shown as
     * year-month text, and the start month is parsed back from that same text.
     */
    private DateFormat mDateFormat;

    /**
     * Holds the keys name, owed, product_type, productTypeId, startTime and endTime; it is sent
     * back as it stands, so anything left in it reaches the caller.
     */
    private Map<String, String> mSearchParams = new HashMap<>(4); // 过滤查询参数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident_list_filter);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);

        setLeftBack();
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setTitle(title);

        String searchStr = intent.getStringExtra("search_params");

        mFilterPresenter = new ResidentFilterPresenter(this);
        // The result arrives later through getProductTypeList, which builds the picker.
        mFilterPresenter.getProductTypeList(); // 获取缴费项目列表

        if (!TextUtils.isEmpty(searchStr)) { // 如果已经通过此功能进行了查询 则重新赋值
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            // The restored values fill the views; the restored type is also put back into
            // mSearchParams, since the submit step reads only name and times from the views.
            HashMap<String, String> params = (HashMap<String, String>) GsonUtils.parse(searchStr, type);
            String nameStr = params.get("name"); // 搜索框内容
            String owedStr = params.get("owed"); // 是否是欠费状况   欠费:1
            oldTypeName = params.get("product_type"); // 类型名称
            String typeIdStr = params.get("productTypeId");
            // The type is restored into mSearchParams only when both its name and its ID are
            // present, so a half pair is dropped.
            if (!TextUtils.isEmpty(oldTypeName) && !TextUtils.isEmpty(typeIdStr)) {
                mSearchParams.put("product_type", oldTypeName);
                mSearchParams.put("productTypeId", typeIdStr);
            }
            String startTime = params.get("startTime"); // 开始时间
            String endTime = params.get("endTime"); // 结束时间
            // 赋值操作
            etName.setText(nameStr);
            // Only the exact string "1" turns the switch on; a missing or different owed value
            // leaves it off.
            boolean isChecked = "1".equals(owedStr);
            sbOnlyArrears.setChecked(isChecked);
            llArrearsLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            tvTypeName.setText(oldTypeName);
            tvStartTime.setText(startTime);
            tvEndTime.setText(endTime);
        }

        // Attached after the restore above, so restoring the switch does not run this listener and
        // wipe the restored type and months.
        sbOnlyArrears.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                llArrearsLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (!isChecked) { // 同时清除其他项目信息
                    mSearchParams.remove("productTypeId");
                    mSearchParams.remove("product_type");
                    mSearchParams.remove("startTime");
                    mSearchParams.remove("endTime");
                    tvTypeName.setText("");
                    tvEndTime.setText("");
                    tvStartTime.setText("");
                }
            }
        });

        mDateFormat = new SimpleDateFormat("yyyy-MM");
        // One picker serves both time fields, and clickTimeViewId says which field it fills.
        mTimeWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH);
        mTimeWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) throws ParseException {
                String dateStr = mDateFormat.format(date);
                // Picking a start month empties the end field, so the end must be chosen again and
                // is then checked against the new start.
                if (clickTimeViewId == R.id.tv_start_time) { // 开始时间
                    tvStartTime.setText(dateStr);

                    tvEndTime.setText("");
                } else { // 点击结束时间 需要判断开始时间是否已选
                    String startStr = tvStartTime.getText().toString().trim();
                    // 判断开始时间是否为空
                    if (StringUtils.isEmpty(startStr)) { // 开始时间未选择 不影响结束时间赋值
                        tvEndTime.setText(dateStr);
                    } else { // 开始时间已选 结束时间需要比较大小
                        // The start is parsed back to the first moment of its month, so any end
                        // date within that same month gives a gap of zero or more and is accepted.
                        long startTime = mDateFormat.parse(startStr).getTime();
                        long gap = date.getTime() - startTime;
                        if (gap < 0) { // 提示用户结束时间不能在开始时间之前
                            T.showShort("结束日期不能在开始日期之前");
                        } else {
                            tvEndTime.setText(dateStr);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getProductTypeList(List<ProTypeVO> productTypeList) {
        // 在列表首位添加“全部”选项
        productTypeList.add(0, new ProTypeVO("全部", 0));
        // Inserting at 0 shifts every server item up by one, so picker index i maps to typeList
        // entry i, and index 0 means no type filter.
        this.typeList = productTypeList;
        // The window is kept across calls, so a second delivery, for example after
        // clickChooseProductType refetches, reuses the same window.
        if (mOptionsWindow == null) {
            mOptionsWindow = new OptionsPopupWindow(ResidentListFilterActivity.this);
        }
        ArrayList<String> propertyTypeNames = new ArrayList<>(productTypeList.size());
        for (ProTypeVO proTypeVO : productTypeList) {
            propertyTypeNames.add(proTypeVO.productName);
        }
        mOptionsWindow.setPicker(propertyTypeNames);
        if (!TextUtils.isEmpty(oldTypeName)) { // oldTypeName非空 已经筛选过 初始化赋值
            int size = productTypeList.size();
            for (int i = 0; i < size; i++) {
                ProTypeVO proTypeVO = productTypeList.get(i);
                // The match is by name, not ID: the second type from the server sits at index 2
                // after the insert. If no name matches, the picker keeps its default position.
                if (oldTypeName.equals(proTypeVO.productName)) {
                    tvTypeName.setText(proTypeVO.productName);
                    mOptionsWindow.setSelectOptions(i);
                    break;
                }
            }
        } else {
            mOptionsWindow.setSelectOptions(0);
        }

        mOptionsWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                if (typeList != null) {
                    ProTypeVO proTypeVO = typeList.get(options1);
                    // Index 0 is "全部", so choosing it clears the type instead of sending ID 0.
                    if (options1 > 0) {
                        tvTypeName.setText(proTypeVO.productName);
                        mSearchParams.put("product_type", proTypeVO.productName);
                        mSearchParams.put("productTypeId", String.valueOf(proTypeVO.productTypeId));
                    } else {
                        tvTypeName.setText("");
                        mSearchParams.remove("product_type");
                        mSearchParams.remove("productTypeId");
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time})
    public void clickNeedTimeChoose(View v) {
        Utils.hideKeyBoard(this, v); // 如果键盘弹出 进行收回
        // Stored so that onTimeSelect knows which field receives the picked month.
        this.clickTimeViewId = v.getId();
        mTimeWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.rl_arrears_matter)
    public void clickChooseProductType(View v) { // 选择缴费项目类型
        Utils.hideKeyBoard(this, v);
        // 选择缴费项目
        if (mOptionsWindow != null) {
            mOptionsWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else { // 如果选择窗口为空 则重新调用获取
            // Retry path: the tap only fetches the list again, and the user must tap once more
            // after it arrives to open the window.
            mFilterPresenter.getProductTypeList();
        }
    }

    @OnClick(R.id.v_translucent)
    public void clickTranslucent(View v) {
        Utils.hideKeyBoard(this, v);
        // Tapping the dimmed area closes the screen without setResult, so the caller gets no new
        // filter.
        finishAnim();
    }

    @OnClick(R.id.btn_reset)
    public void clickBtnReSet(View v) { // 点击重置 清空内部信息
        // Clears the stored conditions and the views, then posts an RxBus event; the screen stays
        // open and no result is set.
        mSearchParams.clear();
        etName.setText("");
        tvTypeName.setText("");
        tvStartTime.setText("");
        tvEndTime.setText("");
        sbOnlyArrears.setChecked(false);
        RxBus.getDefault().postEvent("rx_bus_reset_resi_list_search_event");
    }

    @OnClick(R.id.btn_filter_success)
    public void clickBtnSuccess(View v) {
        // The name is read from the text box only at submit time; typing alone never touches
        // mSearchParams.
        String nameStr = etName.getText().toString().trim();
        if (!TextUtils.isEmpty(nameStr)) {
            mSearchParams.put("name", nameStr);
        }

        // Months are sent only while the arrears switch is on. The type comes from mSearchParams
        // as the picker or the restore left it.
        if (sbOnlyArrears.isChecked()) { // 是否为checked标志
            mSearchParams.put("owed", "1");

            String startStr = tvStartTime.getText().toString().trim();
            if (!TextUtils.isEmpty(startStr)) {
                mSearchParams.put("startTime", startStr);
            }
            String endStr = tvEndTime.getText().toString().trim();
            if (!TextUtils.isEmpty(endStr)) {
                mSearchParams.put("endTime", endStr);
            }
        }

        Intent data = new Intent();
        // Serialized with the same keys that onCreate reads from "search_params", so the caller
        // can pass this string back on the next open.
        data.putExtra("filter_params", GsonUtils.toJson(mSearchParams));
        setResult(RESULT_OK, data);
        finishAnim();
    }

    @Override
    public void showError(String code, String msg) {
        // The error is logged and shown as a toast, and screen state is left as it is; a missing
        // picker is fetched again by clickChooseProductType.
        L.e(msg);
        T.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        // The presenter is created in onCreate, and the check covers a destroy that happens before
        // it was set.
        if (mFilterPresenter != null) {
            mFilterPresenter.onDestroy();
        }
        super.onDestroy();
    }

}
