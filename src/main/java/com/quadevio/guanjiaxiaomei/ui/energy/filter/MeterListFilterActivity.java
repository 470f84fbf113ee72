/*
 * Filter screen for a meter list: it reads a title and a JSON map of earlier criteria from the
 * launching intent. It lets the user pick a property type, then a house, store or shop depending
 * on that type, and type a meter name. The result goes back as JSON under filter_params with
 * RESULT_OK. The trimmed text of tvType is the selected type, and it decides both the subject
 * label and which picker clickHouseNum opens, while mHouseNum carries the chosen subject's id next
 * to the displayed name. Store and shop lists come from MeterListFilterPresenter on first use and
 * are cached, with names and entities kept at matching indexes.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.StoreEntity;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter.MeterListFilterPresenter;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.MeterListFilterView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.HousePopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;
import com.quadevio.guanjiaxiaomei.view.text.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 能耗水电抄表列表筛选界面
 */
public class MeterListFilterActivity extends BaseProgressActivity implements MeterListFilterView {

    @BindView(R.id.tv_wuye_type)
    TextView tvType;
    @BindView(R.id.tv_zhu_ti_name)
    TextView tvZhutiName;
    @BindView(R.id.tv_house_num)
    TextView tvHouseNum;
    /**
     * Hidden by setTvZhutiName for any type other than 住宅, 商铺 or 店铺. It is also the anchor for
     * pickers shown after a presenter load, where no clicked view is at hand.
     */
    @BindView(R.id.rl_house_num)
    RelativeLayout mZhitiView;
    @BindView(R.id.et_tab_name_search)
    ClearEditText etTabName;
    //业态
    private ArrayList<String> mTypeOptions;
    private OptionsPopupWindow mTypeOptionsWindow;
    //商铺、店铺名选择弹出框
    private OptionsPopupWindow mZhutiOptionsWindow;
    //房号名选择弹出框
    private HousePopupWindow mHouseWindow;
    //实际的房号
    private int mHouseNum;
    //商铺名称
    private List<StoreEntity> mShopList;
    /**
     * Set only by getStoreList; index i here matches index i in mStoreOptions, which is what lets
     * a picker position select an entity.
     */
    private List<StoreEntity> mStoreList;
    /**
     * A non-empty list means stores were already loaded, so showStoreChooseView reuses it instead
     * of asking the presenter again.
     */
    private ArrayList<String> mShopOptions = new ArrayList<>();
    private ArrayList<String> mStoreOptions = new ArrayList<>();
    //presenter
    private MeterListFilterPresenter mFilterPresenter;

    /**
     * ButterKnife.bind must run before initViews, which writes into the bound views. The presenter
     * is created first so the later click handlers can call it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_list_filter);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        mFilterPresenter = new MeterListFilterPresenter(this);
        initViews();
    }

    private void initViews() {
        //拿到传递过来的数据
        Intent intent = getIntent();
        //标题
        String title = intent.getStringExtra("search_title");
        setTitle(title);

        String json = intent.getStringExtra("search_params");
        if (StringUtils.isNotEmpty(json)) {
            HashMap<String, String> searchParams = GsonUtils.parse(json, new TypeToken<HashMap<String,
                    String>>() {
            }.getType());
            if (searchParams != null) {
                String typeName = searchParams.get("energy_wuye_type_name");
                String houseName = searchParams.get("energy_zhuti_name");
                String houseId = searchParams.get("energy_zhuti_id");
                String tabName = searchParams.get("energy_tab_name");
                // An empty saved type falls back to 住宅. Example: params holding only
                // energy_zhuti_id "12" give tvType 住宅, mHouseNum 12 and the label 房号.
                if (StringUtils.isEmpty(typeName)) typeName = "住宅";
                tvType.setText(typeName);
                tvHouseNum.setText(StringUtils.isEmpty(houseName) ? "" : houseName);
                etTabName.setText(tabName);
                // The subject label is set only when an id was saved; without one the row stays as
                // the layout defines it.
                if (StringUtils.isNotEmpty(houseId)) {
                    mHouseNum = Integer.valueOf(houseId);
                    setTvZhutiName(typeName);
                }
            }
        }


        //业态选择
        mTypeOptionsWindow = new OptionsPopupWindow(this);
        mTypeOptionsWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3, int option4) {
                // Picking a type also relabels the subject row; a different type clears the
                // previous mHouseNum and house text.
                if (mTypeOptions != null || mTypeOptions.size() > 0 && options1 < mTypeOptions.size()) {
                    String typeName = mTypeOptions.get(options1);
                    if (!typeName.equals(tvType.getText().toString().trim())) {
                        mHouseNum = 0;
                        tvHouseNum.setText("");
                    }
                    tvType.setText(typeName);
                    setTvZhutiName(typeName);
                }
            }
        });
        //竹提 小区，商铺，店铺名称,小区选择查看HousePopupWindow
        mZhutiOptionsWindow = new OptionsPopupWindow(this);
        mZhutiOptionsWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3, int option4) {
                // One window serves both lists, so the current type text decides which cached list
                // the index is read from; an index past the list's end is ignored.
                String wuyeType = tvType.getText().toString().trim();
                if ("商铺".equals(wuyeType)) {
                    if (options1 < mStoreList.size()) {
                        StoreEntity storeEntity = mStoreList.get(options1);
                        tvHouseNum.setText(storeEntity.name);
                        mHouseNum = storeEntity.id;
                    }
                } else if ("店铺".equals(wuyeType)) {
                    if (options1 < mShopList.size()) {
                        StoreEntity shopEntity = mShopList.get(options1);
                        tvHouseNum.setText(shopEntity.name);
                        mHouseNum = shopEntity.id;
                    }
                }
            }
        });
        //房号选择
        mHouseWindow = new HousePopupWindow(MeterListFilterActivity.this);
        mHouseWindow.setOnoptionsSelectListener(new HousePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String name, int id) {
                // HousePopupWindow hands back name and id directly, so no local house list is
                // kept.
                mHouseNum = id;
                tvHouseNum.setText(name);
            }
        });
    }

    /**
     * 选择物业类型
     */
    @OnClick(R.id.rl_wuye_type)
    public void clickChooseReturnType(View v) {
        // Hides the soft keyboard before the bottom popup is shown.
        Utils.hideKeyBoard(MeterListFilterActivity.this, v);
        if (mTypeOptions != null) {
            mTypeOptions.clear();
        }
        // The picker position maps straight into this order through mTypeOptions.get(options1).
        // Example: position 0 gives 全部, which setTvZhutiName treats as default and so hides the
        // subject row.
        String[] piker = {"全部", "住宅", "商铺", "店铺", "其他"};
        mTypeOptions = createOptionPiker(piker);
        mTypeOptionsWindow.setPicker(mTypeOptions);
        mTypeOptionsWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 选择房号
     */
    @OnClick(R.id.rl_house_num)
    public void clickHouseNum(View v) {
        Utils.hideKeyBoard(MeterListFilterActivity.this, v);
        //分别为商铺，店铺，住宅时的显示方式
        String typeName = tvType.getText().toString().trim();
        // Any other text, including the empty text left after clickReSet, opens HousePopupWindow.
        if ("商铺".equals(typeName)) {
            showStoreChooseView(v);
        } else if ("店铺".equals(typeName)) {
            showShopChooseView(v);
        } else {
            mHouseWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }

    }

    private void showStoreChooseView(View v) {
        // When nothing is cached, the presenter loads the list and getStoreList shows the picker.
        // A load that returns no stores leaves the options empty, so every click asks again.
        if (mStoreOptions.size() > 0) {
            mZhutiOptionsWindow.setPicker(mStoreOptions);
            mZhutiOptionsWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            return;
        }
        mFilterPresenter.getStoreList();
    }

    private void showShopChooseView(View v) {
        if (mShopOptions.size() > 0) {
            mZhutiOptionsWindow.setPicker(mShopOptions);
            mZhutiOptionsWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            return;
        }
        mFilterPresenter.getShopList();
    }

    /**
     * Presenter callback. It replaces the cache and rebuilds the names in list order so indexes
     * stay aligned. It shows the picker at mZhitiView because the originally clicked view is not
     * passed in.
     */
    @Override
    public void getStoreList(List<StoreEntity> list) {
        mStoreOptions.clear();
        this.mStoreList = list;
        for (StoreEntity storeEntity : list) {
            mStoreOptions.add(storeEntity.name);
        }
        mZhutiOptionsWindow.setPicker(mStoreOptions);
        mZhutiOptionsWindow.showAtLocation(mZhitiView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getShopList(List<StoreEntity> list) {
        mShopOptions.clear();
        this.mShopList = list;
        for (StoreEntity storeEntity : list) {
            mShopOptions.add(storeEntity.name);
        }
        mZhutiOptionsWindow.setPicker(mShopOptions);
        mZhutiOptionsWindow.showAtLocation(mZhitiView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 重置搜素条件
     */
    @OnClick(R.id.btn_reset)
    public void clickReSet(View v) {
        // Posts the reset event string on the default RxBus, then empties the form. The label
        // returns to 房号, but the subject row's visibility is left as it was.
        RxBus.getDefault().postEvent("rx_bus_reset_meter_list_search_event");
        Utils.hideKeyBoard(MeterListFilterActivity.this, v);
        tvType.setText("");
        tvZhutiName.setText("房号");
        tvHouseNum.setText("");
        etTabName.setText("");
        mHouseNum = 0;
    }

    @OnClick(R.id.btn_filter_success)
    public void clickFilterSuccess(View v) {
        //获取业态
        String typeName = tvType.getText().toString().trim();
        //获取房号
        String houseNum = tvHouseNum.getText().toString().trim();
        //获取表号
        String tabNum = etTabName.getText().toString().trim();
        // The keys match those initViews reads from search_params, so this result can be sent back
        // as the next launch's criteria, with energy_wuye_type_code added. Example: type 商铺 with
        // store id 7 gives code STORE and energy_zhuti_id "7".
        HashMap<String, String> map = new HashMap<>(4);
        map.put("energy_wuye_type_name", typeName);
        map.put("energy_wuye_type_code", getWuYeTypeCode(typeName));
        map.put("energy_zhuti_name", houseNum);
        // A zero or negative mHouseNum is written as "0", which is also what reset or a changed
        // type leaves behind.
        map.put("energy_zhuti_id", mHouseNum > 0 ? String.valueOf(mHouseNum) : "0");
        map.put("energy_tab_name", tabNum);
        Intent intent = new Intent();
        intent.putExtra("filter_params", GsonUtils.toJson(map));
        setResult(Activity.RESULT_OK, intent);
        finishAnim();
    }

    private ArrayList<String> createOptionPiker(String[] piker) {
        // Sized to the array length so the copy never needs to grow.
        ArrayList<String> options = new ArrayList<>(piker.length);
        for (int i = 0; i < piker.length; i++) {
            options.add(piker[i]);
        }
        return options;
    }

    /**
     * Closes through finishAnim without calling setResult, so no filter_params reach the caller.
     */
    @OnClick(R.id.v_translucent)
    public void clickTranslucent(View v) {
        Utils.hideKeyBoard(MeterListFilterActivity.this, v);
        finishAnim();
    }

    /**
     * Dismisses all three popups before the activity goes away, then lets the presenter release
     * its own state.
     */
    @Override
    protected void onDestroy() {
        mHouseWindow.dismiss();
        mTypeOptionsWindow.dismiss();
        mZhutiOptionsWindow.dismiss();
        mHouseWindow = null;
        mTypeOptionsWindow = null;
        mZhutiOptionsWindow = null;
        if (mFilterPresenter != null) {
            mFilterPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes getLocalClassName() to UMUtils; onResume sends the same name, so each resume has
        // a matching pause.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

    /**
     * The type argument is unused; only the message is shown.
     */
    @Override
    public void showError(String type, String message) {
        T.showShort(message);
    }

    /**
     * 选择对应的物业类型
     * 竹提 小区，商铺，店铺名称
     */
    private void setTvZhutiName(String wuyetypeName) {
        mZhitiView.setVisibility(View.VISIBLE);
        switch (wuyetypeName) {
            case "住宅":
                tvZhutiName.setText("房号");
                break;
            case "商铺":
                tvZhutiName.setText("商铺名");
                break;
            case "店铺":
                tvZhutiName.setText("店铺名");
                break;
            default:
                mZhitiView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Maps the four known type names to codes. 全部, empty text or any unknown name gives "", so an
     * unset type is sent as an empty code.
     */
    private String getWuYeTypeCode(String name) {
        String wuyetypeCode = "";
        switch (name) {
            case "住宅":
                wuyetypeCode = "HOUSE";
                break;
            case "商铺":
                wuyetypeCode = "STORE";
                break;
            case "店铺":
                wuyetypeCode = "SHOP";
                break;
            case "其他":
                wuyetypeCode = "OTHER";
                break;
        }
        return wuyetypeCode;
    }
}
