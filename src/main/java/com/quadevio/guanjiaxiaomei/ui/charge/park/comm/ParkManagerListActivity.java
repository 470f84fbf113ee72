/*
 * Shows the parking spaces of the current zone, with counts for total, rentable and sellable
 * spaces above a grouped list, and lets the user search the list by space number, room number or
 * phone number. The activity sends every request through ParkManagerListPresenter, which answers
 * through the ParkListView callbacks: getParkCount, getParkList, getAddMenuList, loading and
 * error. The fields mKeyWords, searchType, getDataType and isOwe together decide what each load
 * asks for. A non-empty keyword means a search by searchType; otherwise initData loads by the
 * count filter in getDataType. Tapping a count clears the keyword and changes the filter, and
 * pull-to-refresh repeats whichever of the two kinds of load is current.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkCountVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkListVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.adapter.ParkManagerAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.mvp.ParkListView;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.mvp.ParkManagerListPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.park.rent.ParkRentRegisterActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.transfer.ParkTransferRegCurrentActivity;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ParkManagerListActivity extends BaseProgressActivity implements ParkListView{

    /**
     * Menu type codes from the add menu. clickPopupItem compares a tapped item's view id against
     * them, because each item takes its MenuVO.menuType as its id.
     */
    public interface ParkAddMenuType {
        int TYPE_PARK_RENT = 1;
        int TYPE_PARK_TRANSFER = 2;
    }
    @BindView(R.id.header_right)
    TextView mHeadRight;//右边
    @BindView(R.id.tv_park_total_num) TextView mTvParkTotalNum;
    @BindView(R.id.tv_park_rent_num) TextView mTvParkRentNum;
    @BindView(R.id.tv_park_sell_num) TextView mTvParkSellNum;
    @BindView(R.id.tv_choose_search_type) TextView mTvChooseSearchType;//搜索车位类型
    @BindView(R.id.et_search_keyword) EditText mEtSearchKeyWord;
    @BindView(R.id.lv_park_list) ListView mListView;
    @BindView(R.id.rv_park_m_refresh_view) XRefreshView mRefreshView;

    /**
     * The labels shown in the search-type picker. A picked index is stored directly as searchType,
     * so their order must match the 0/1/2 codes.
     */
    private ArrayList<String> optionList1 = new ArrayList<>();
    private OptionsPopupWindow pwOptions;

    private List<ParkItemVO> mListData = new ArrayList<>();

    private ParkManagerAdapter mParkAdapter;
    private ParkManagerListPresenter mParkPresenter;

    private int searchType = 0;  //搜索类型0：车位号，1：房号 2：手机号
    private int getDataType = 3; // 3:车位统计，4:可以出租，5：可以出售
    private String mKeyWords = "";//搜索关键字
    private int isOwe = 0;//是否有费用  1有 0没有

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_manager_list);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("车位管理");

        // The "has_filter_charge" extra defaults to 0 when absent, and it is passed as isOwe in
        // every list request made by this screen.
        isOwe = getIntent().getIntExtra("has_filter_charge",0);
        mParkPresenter = new ParkManagerListPresenter(this);
        // Only the add menu is requested here. Its result arrives in getAddMenuList, which
        // installs the "添加" header button when the list is not empty.
        mParkPresenter.getParkAddMenuList(LoginUtils.getInstance().getZoneId());//获取添加菜单列表

        // initView must follow ButterKnife.bind because it configures the bound views. initData
        // must follow presenter creation because it calls the presenter.
        initView();
        initData();
    }


    private void initView() {
        optionList1.add("车位号");
        optionList1.add("房  号");
        optionList1.add("手机号");
        pwOptions = new OptionsPopupWindow(this);
        pwOptions.setPicker(optionList1);
        pwOptions.setSelectOptions(0);
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                // Index 2 (phone number) switches the input to a numeric keyboard. The old keyword
                // is cleared so that it is not later re-sent under the new search type.
                searchType = options1;
                mTvChooseSearchType.setText(optionList1.get(options1));
                clearSearchKeyWords();
                mEtSearchKeyWord.setInputType(options1 == 2 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
            }
        });

        mEtSearchKeyWord.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // An empty or whitespace-only entry still resets mKeyWords to "", so a later
                // pull-to-refresh falls back to initData. Returning false leaves the key event to
                // the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    Utils.hideKeyBoard(ParkManagerListActivity.this, v);
                    mKeyWords = mEtSearchKeyWord.getText().toString().trim();
                    if (StringUtils.isNotEmpty(mKeyWords)) {
                        mParkPresenter.getParkCount();
                        mParkPresenter.getParkList(mKeyWords, searchType,isOwe);
                    }
                }
                return false;
            }
        });

        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(false);
        // lastRefreshTime is the value that showLoading saves.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Reloads with the current mKeyWords: a keyword search is repeated with
                // searchType, otherwise the list is reloaded with getDataType.
                if (StringUtils.isNotEmpty(mKeyWords)) {
                    mParkPresenter.getParkCount();
                    mParkPresenter.getParkList(mKeyWords, searchType, isOwe);
                } else {
                    initData();
                }
            }

        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index mListData directly, because the adapter is given that same list.
                // Group title rows have no detail screen, so taps on them are ignored.
                ParkItemVO itemVO = mListData.get(position);
                if (!itemVO.hasTitle)
                    ParkDetailActivity.navTo(ParkManagerListActivity.this, itemVO.id);
            }
        });
        if (mParkAdapter == null) {
            mParkAdapter = new ParkManagerAdapter(this);
            mListView.setAdapter(mParkAdapter);
        }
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

    private void initData() {
        mParkPresenter.getParkCount();
        // The count filter goes in the same argument position that a keyword search uses for
        // searchType.
        mParkPresenter.getParkList(mKeyWords, getDataType,isOwe);
    }

    /**
     * getParkCount(车位统计数量)
     */
    @Override
    public void getParkCount(ParkCountVO mParkCount) {
        mTvParkTotalNum.setText(mParkCount.totalCount);
        mTvParkRentNum.setText(mParkCount.canRentCount);
        mTvParkSellNum.setText(mParkCount.canSellCount);
    }

    @Override
    public void getParkList(List<ParkListVO> parkList) {
        // Flattens the groups into one list: a title row for each group, followed by its spaces.
        // For example, groups holding 3 and 2 spaces give 7 rows. A null response keeps the rows
        // that are currently shown.
        if (parkList != null) {
            mListData.clear();
            for (ParkListVO park : parkList) {
                ParkItemVO item = new ParkItemVO();
                item.hasTitle = true;
                item.title = park.groupName;
                mListData.add(item);
                mListData.addAll(park.parkingList);
            }
            mParkAdapter.setData(mListData);
        }
    }

    @OnClick(R.id.tv_choose_search_type)
    public void clickSearchType(View v) {
        Utils.hideKeyBoard(this, v);
        pwOptions.showAtLocation(mTvChooseSearchType, Gravity.BOTTOM,0,0);
    }

    private void clearSearchKeyWords() {
        mKeyWords = "";
        mEtSearchKeyWord.setText("");
    }

    @OnClick(R.id.ll_park_total_num)
    public void clickParkTotalNum(View v) {
        Utils.hideKeyBoard(this, v);
        // Clearing the keyword makes later pull-to-refresh calls go through initData with this
        // filter (getDataType 3) rather than repeating a search.
        clearSearchKeyWords();
        getDataType = 3;
        initData();
    }

    @OnClick(R.id.ll_park_rent_num)
    public void clickParkRentNum(View v) {
        Utils.hideKeyBoard(this, v);
        clearSearchKeyWords();
        // The same flow as clickParkTotalNum, with filter 4.
        getDataType = 4;
        initData();
    }

    @OnClick(R.id.ll_park_sell_num)
    public void clickParkSellNum(View v) {
        Utils.hideKeyBoard(this, v);
        clearSearchKeyWords();
        // The same flow as clickParkTotalNum, with filter 5.
        getDataType = 5;
        initData();
    }

    @Override
    public void getAddMenuList(final List<MenuVO> addMenus) {
        if(addMenus != null && addMenus.size() > 0){
            setRight("添加", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTitleRightPopupWindow(addMenus);
                }
            });
        }
    }

    @SuppressLint("WrongConstant")
    private void showTitleRightPopupWindow(List<MenuVO> addMenus) {
        LinearLayout popupView = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.popup_linearlayout_layout, null);
        final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set so that, together with outsideTouchable, a tap outside the popup
        // dismisses it.
        popup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        for (MenuVO menu : addMenus) {
            TextView tv = new TextView(popupView.getContext());
            tv.setText(menu.name);
            tv.setTextSize(16);
            // The menu type doubles as the view id, so clickPopupItem can pick a target screen
            // from v.getId().
            tv.setId(menu.menuType);
            tv.setPadding(12, 14, 12, 12);
            tv.setTextColor(getResources().getColor(R.color.gray_9b));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    clickPopupItem(v);
                }
            });
            popupView.addView(tv);
        }
        // Measuring with 0 (an unspecified size) gives the popup's natural width before it is
        // shown, which the x offset below needs.
        popupView.measure(0, 0);
        final float menuWidth = popupView.getMeasuredWidth();
        // The x offset puts the menu's right edge 20 px past the header button's right edge. For
        // example, with a 60 px button and a 200 px menu the offset is 60 − 200 + 20 = −120. The
        // −25 raises the menu toward the header.
        popup.showAsDropDown(mHeadRight, (int) ((float) mHeadRight.getWidth() - menuWidth + 20), -25);
    }
    /**
     * 点击浮动菜单事件
     */
    private void clickPopupItem(View v) {
        // A menu type other than 1 or 2 only closes the popup.
        switch (v.getId()) {
            case ParkAddMenuType.TYPE_PARK_RENT:{
                startActivity(new Intent(this, ParkRentRegisterActivity.class));
                break;
            }
            case ParkAddMenuType.TYPE_PARK_TRANSFER:{
                startActivity(new Intent(this, ParkTransferRegCurrentActivity.class));
                break;
            }

        }
    }
    @Override
    public void showLoading() {
        // Records the refresh time in the field that initView passes to restoreLastRefreshTime.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        mRefreshView.stopRefresh();
    }

    @Override
    public void showError(String code, String msg) {
        // Stops the refresh header as hideLoading does, so a failed load does not leave it
        // spinning.
        mRefreshView.stopRefresh();
        T.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy so that it stops working with this
        // view.
        if (mParkPresenter != null) {
            mParkPresenter.onDestroy();
        }
        super.onDestroy();
    }

}
