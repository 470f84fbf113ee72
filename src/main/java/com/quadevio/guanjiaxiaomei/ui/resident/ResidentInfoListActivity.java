/*
 * Lists the residents of one area, given by yuanId from the launching intent, either as the full
 * list grouped by building or as search results grouped per house. initData picks the presenter
 * call from searchParams, and the presenter answers through getZoneUserInfoList or
 * searchZoneUserInfoList, which flatten the data into typed rows for the adapter. searchParams is
 * shared state that the house picker, the filter screen's result, the clear button and two RxBus
 * events all rewrite. The owed key is put back whenever hasFilterNoArrears is set. After the first
 * load, hideLoading opens the house picker once.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.UserGroup;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.UserInfoVO;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.UserItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.UserSearchVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.chat.ChatActivity;
import com.quadevio.guanjiaxiaomei.ui.resident.adapter.ResidentInfoListAdapter;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.ResidentListPresenter;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.view.ResidentInfoListView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogCall;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.HousePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class ResidentInfoListActivity extends BaseProgressActivity implements ResidentInfoListView {

    @BindView(R.id.lv_resident_list)
    ListView mListView;

    private ResidentListPresenter mResidentPresenter;

    @BindView(R.id.rv_refresh_view)
    XRefreshView mRefreshView;

    @BindView(R.id.tv_search_text)
    TextView tvSearchView;

    @BindView(R.id.img_clear_house)
    ImageView mImgClearView;

    /**
     * Set to 1 in onCreate. hideLoading sets it to 2 after showing the house picker the first
     * time.
     */
    private int isFirst;
    /**
     * Read from the yuan_id extra, -1 when absent. It is passed with every presenter call.
     */
    private int yuanId;

    private ResidentInfoListAdapter mListAdapter;

    /**
     * Matches the filter screen's reply in onActivityResult.
     */
    private static final int RESIDENT_FILTER_REQUEST_CODE = 0X114;
    /**
     * When true, every search carries owed=1.
     */
    private boolean hasFilterNoArrears;

    private HousePopupWindow mHouseWindow;

    /**
     * 0 until a house is picked, the picked id afterwards, and -1 after the clear button.
     * onActivityResult rewrites the label only when it is above 0.
     */
    private int mHouseId;

    /**
     * An empty map means the whole grouped list is loaded; any entry switches to searchUserList.
     * onActivityResult replaces the map outright.
     */
    private Map<String, String> searchParams = new HashMap<>(8);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident_info_list);
        StatusBarUtils.setStatusBar(this);
        // Must run before initView, which uses the bound views.
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("\u4f4f\u5b85\u7ba1\u7406");
        isFirst = 1;
        mResidentPresenter = new ResidentListPresenter(this);
        Intent intent = getIntent();
        yuanId = intent.getIntExtra("yuan_id", -1);
        hasFilterNoArrears = intent.getBooleanExtra("filter_no_arrears", false);
        // Seeding owed here makes the first initData run a search instead of the full list.
        if(hasFilterNoArrears) {
            searchParams.put("owed", "1");
        }
        initView();
        bindEvent();

        setRight("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResidentInfoListActivity.this, ResidentListFilterActivity.class);
                // The current params are sent as JSON only when the map is non-empty.
                if(!searchParams.isEmpty()) {
                    String searchJson = GsonUtils.toJson(searchParams);
                    intent.putExtra("search_params", searchJson);
                }
                intent.putExtra("title", "\u4f4f\u5b85\u7ba1\u7406");
                startActivityForResult(intent, RESIDENT_FILTER_REQUEST_CODE);
                startAnim();
            }
        });
    }

    private void initView() {
        mHouseWindow = new HousePopupWindow(this, yuanId);
        // Picking a house drops all other filters except owed, searches within that house, and
        // also opens that house's detail screen.
        mHouseWindow.setOnoptionsSelectListener(new HousePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String address, int houseId) {
                if(mListAdapter != null){
                    mListAdapter.clear();
                }
                mHouseId = houseId;
                tvSearchView.setGravity(Gravity.LEFT);
                tvSearchView.setText(address);
                searchParams.clear();
                mImgClearView.setVisibility(View.VISIBLE);
                if(hasFilterNoArrears) {
                    searchParams.put("owed", "1");
                }
                mResidentPresenter.searchUserList(searchParams, yuanId, mHouseId);
                MainHouseInfoActivity.navTo(ResidentInfoListActivity.this, mHouseId);
            }
        });

        // Starts the first load before the adapter below is created and set on the list.
        initData();

        // Only pull-down refresh is on. A refresh clears the rows and reruns initData with the
        // current searchParams.
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);

        mListAdapter = new ResidentInfoListAdapter(this);
        mListView.setAdapter(mListAdapter);

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onRefresh(boolean isPullDown) {
                if(mListAdapter != null) {
                    mListAdapter.clear();
                }
                initData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserItemVO user = mListAdapter.getItem(position);
                // item types 0, 1 and 3 do not open a detail page
                if(user.itemTpye == 0 || user.itemTpye
                        == 1 || user.itemTpye
                        == 3) {
                    return;
                }
                // caStatus 1 opens the approval screen by user id; any other value opens the house
                // detail by houseId. Only rows typed 2 or 4 by getZoneUserInfoList reach this
                // point.
                if (1 == user.caStatus) {
                    NewApproveActivity.navTo(ResidentInfoListActivity.this, user.id);
                } else {
                    MainHouseInfoActivity.navTo(ResidentInfoListActivity.this, user.houseId);
                }
                startAnim();
            }
        });

        mListAdapter.setOnClickCallOr2ChatListener(new ResidentInfoListAdapter.OnClickCallOr2ChatListener() {
            @Override
            public void click2Chat(UserItemVO user) {
                // Starts the chat screen with the resident's id, names, avatar and house, and asks
                // it to refresh.
                startActivity(new Intent(ResidentInfoListActivity.this, ChatActivity.class)
                        .putExtra("uid", user.id)
                        .putExtra("name", user.name)
                        .putExtra("nameSmall", user.fullName)
                        .putExtra("head_url", user.avatar)
                        .putExtra("houseId", user.houseId)
                        .putExtra("needRefresh", true));
                startAnim();
            }

            @Override
            public void clickCallPhone(String name, String mobile) {
                // Shows a confirmation dialog with the resident's name, holding the mobile number
                // to call.
                new DialogCall(ResidentInfoListActivity.this, "确定拨打" + name + "电话?", mobile).show();
            }
        });
    }

    /**
     * owed is put back because the clear paths empty the map. For example, with hasFilterNoArrears
     * true, clearing leaves {owed=1}, so searchUserList runs and the grouped list is never fetched
     * in that mode.
     */
    private void initData() {
        if(hasFilterNoArrears) {
            searchParams.put("owed", "1");
        }
        if(searchParams.isEmpty()) {
            mResidentPresenter.getZoneUserInfoList(yuanId);
        } else {
            mResidentPresenter.searchUserList(searchParams, yuanId, mHouseId);
        }
    }

    private void bindEvent(){
        // The list-refresh event reloads with the current filters. Both subscriptions observe on
        // the UI thread and go to addRxBus.
        Subscription refreshListSubscription = RxBus.getDefault()
                .registOnUiThread("rx_bus_refresh_user_list_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if(mListAdapter != null) {
                            mListAdapter.clear();
                        }
                        initData();
                    }
                });

        // The reset event empties the filters before reloading, so it falls back to the grouped
        // list unless owed is put back.
        Subscription refreshSearchListSubscription = RxBus.getDefault()
                .registOnUiThread("rx_bus_reset_resi_list_search_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if(searchParams != null) {
                            searchParams.clear();
                        }
                        if(mListAdapter != null) {
                            mListAdapter.clear();
                        }
                        initData();
                    }
                });
        addRxBus(refreshListSubscription);
        addRxBus(refreshSearchListSubscription);
    }

    /**
     * Flattens the response into rows: a header (type 0) before the waiting residents (type 2),
     * then a header per building group followed by its residents (type 4). For example, 2 waiting
     * users and one group with 1 user give 5 rows. The adapter is not cleared here; callers clear
     * it before loading.
     */
    @Override
    public void getZoneUserInfoList(UserInfoVO infoVO) {
        List<UserItemVO> itemList = new ArrayList<>();
        if(infoVO.wait != null && infoVO.wait.size() > 0) {
            itemList.add(new UserItemVO("未认证", 0));
            for(UserItemVO item : infoVO.wait) {
                item.itemTpye = 2;
                itemList.add(item);
            }
        }
        if(infoVO.allow != null && infoVO.allow.size() > 0) {
            for(UserGroup group : infoVO.allow) {
                itemList.add(new UserItemVO(group.houseNum + "幢", 0));
                for(int i = 0, size = group.data.size(); i < size; i++) {
                    UserItemVO user = group.data.get(i);
                    user.itemTpye = 4;
                    itemList.add(user);
                }
            }
        }
        mListAdapter.setData(itemList);
    }

    @Override
    public void searchZoneUserInfoList(List<UserSearchVO> searchList) {
        if(mListAdapter != null) {
            mListAdapter.clear();
        }
        List<UserItemVO> searchItems = new ArrayList<>();
        UserItemVO title;
        for(UserSearchVO searchVO : searchList) {
            title = new UserItemVO(searchVO.title, searchVO.oweUrl, searchVO.remainUrl,
                    searchVO.houseId);
            searchItems.add(title);
            for(UserItemVO item : searchVO.data) {
                item.itemTpye = 3;
                searchItems.add(item);
            }
        }
        mListAdapter.setData(searchItems);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //接收筛选参数
        if(resultCode == RESULT_OK && requestCode == RESIDENT_FILTER_REQUEST_CODE && data != null) {
            String json = data.getStringExtra("filter_params");
            // The filter screen's JSON fully replaces the previous params, including any owed
            // entry.
            searchParams = GsonUtils.parse(json, new TypeToken<HashMap<String, String>>(){}.getType());
            if(mListAdapter != null) {
                mListAdapter.clear();
            }
            if(hasFilterNoArrears) {
                searchParams.put("owed", "1");
            }
            //区域id + 其他搜索参数
            mResidentPresenter.searchUserList(searchParams, yuanId, mHouseId);
            // When a house is selected, the label keeps only the text before its first space and
            // appends the filtered name. For example, "X Y" with name "Z" becomes "X Z"; with no
            // name it becomes "X".
            String address = tvSearchView.getText().toString().trim();
            if(mHouseId > 0) {
                StringBuilder sb = new StringBuilder();
                if(address.contains(" ")) {
                    sb.append(address.split(" ")[0]);
                }else {
                    sb.append(address);
                }
                String name = searchParams.get("name");
                if(StringUtils.isNotEmpty(name)) {
                    sb.append(" ").append(name);
                }
                tvSearchView.setText(sb.toString());
            }
        }
        // The superclass receives every result, including ones not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.tv_search_text)
    public void clickShowChouseDialog(View view) {
        if (mHouseWindow != null) {
            // Opens the house picker anchored at the bottom relative to the tapped search text.
            mHouseWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            mHouseWindow = new HousePopupWindow(this);
        }
    }

    @OnClick(R.id.img_clear_house)
    public void clickClearViewByHouse(View view) {
        mHouseWindow.dismiss();
        mImgClearView.setVisibility(View.GONE);
        mHouseId = -1;
        tvSearchView.setGravity(Gravity.CENTER_HORIZONTAL);
        tvSearchView.setText("");
        if(mListAdapter != null) {
            mListAdapter.clear();
        }
        searchParams.clear();
        //搜索栏清空 ==> 刷新列表
        initData();
    }

    @Override
    public void showLoading() {
        reShowWait();
    }

    @Override
    public void hideLoading() {
        // Ends both the wait dialog and any pull refresh. Only on the first load does it also pop
        // up the house picker under the search text.
        dismiss();
        mRefreshView.stopRefresh();
        if (mHouseWindow == null) {
            mHouseWindow = new HousePopupWindow(this);
        }
        if (isFirst == 1) {
            mHouseWindow.showAtLocation(tvSearchView, Gravity.BOTTOM, 0, 0);
            isFirst = 2;
        }
    }

    @Override
    public void showError(String code, String msg) {
        // Stops the refresh animation so the header does not stay open, then marks the screen as
        // failed.
        mRefreshView.stopRefresh();
        setFailed();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and the popup dismissed before the superclass teardown.
        if(mResidentPresenter != null) {
            mResidentPresenter.onDestroy();
        }
        if(mHouseWindow != null) {
            mHouseWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The extra keys must match those read in onCreate: yuan_id and filter_no_arrears.
     */
    public static void navTo(Context context, int yuanId, boolean hasFilterNoArrears) {
        context.startActivity(new Intent(context, ResidentInfoListActivity.class)
                        .putExtra("yuan_id", yuanId)
                        .putExtra("filter_no_arrears", hasFilterNoArrears));
    }
}
