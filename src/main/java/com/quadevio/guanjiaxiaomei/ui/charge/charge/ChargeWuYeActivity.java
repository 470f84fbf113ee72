/*
 * Shows the outstanding bills for one house, parking space or store picked from popups, lets the
 * user tick bills, sums their amounts and passes the ticked ids to the payment screen. The search
 * type (0 house, 1 parking space, 2 store) decides which picker opens and which query key initData
 * sends to the presenter; picking a target sets mSearchId and starts a load. The presenter answers
 * through getBillList, which flattens each bill pack into a title row followed by its bill rows,
 * all sharing the pack index in type. Selection changes from the adapter or the check-all box
 * update hasChoose flags, and setTotalMoney then refreshes the total, the check-all state and the
 * list. RxBus events reload the list or close the screen.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.base.SHOWTYPE;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.BillItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.BillPackList;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.ChargeVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.WuYeAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.ChargeData;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.PayBillIntentVO;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.ChargeWuYePresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.HousePopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.ParkSpacePopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.StorePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 物业收费实现类
 */

public class ChargeWuYeActivity extends BaseProgressActivity implements ChargeView{
    @BindView(R.id.lv_charge_list)
    ListView mListView;
    @BindView(R.id.rv_charge_refresh_view)
    XRefreshView mRefreshView;

    @BindView(R.id.cb_check_all)
    CheckBox mCbCheckAll;
    @BindView(R.id.tv_charge_money)
    TextView mTvChargeMoney;
    @BindView(R.id.tv_choose_search_type)
    TextView mSearchType;
    @BindView(R.id.tv_search_keyword)
    TextView mTvKeyWord;
    @BindView(R.id.ll_search_keyword)
    LinearLayout mPopupParent;

    private OptionsPopupWindow pwOptions;
    private HousePopupWindow mHousePopup;
    private ParkSpacePopupWindow mParkPopup;
    private StorePopupWindow mStorePopup;

    /**
     * Entry positions match the searchType values 0, 1 and 2 used by every switch here.
     */
    private ArrayList<String> searchTypeList = new ArrayList<>();

    /**
     * 1 means parking space and 2 means store; every switch treats any other value as a house
     * search.
     */
    private int searchType = 0;
    /**
     * Id of the chosen house, space or store; initData queries only when this is positive.
     */
    private int mSearchId = 0;
    private WuYeAdapter mWuYeAdapter;
    private ChargeWuYePresenter mWuYePresenter;

    /**
     * Allows onWindowFocusChanged to open the house picker automatically once.
     */
    private boolean mHasFirstLoad = true;

    public static void navTo(Context context){
        navTo(context, null);
    }

    /**
     * chargeData may be null; onCreate then opens with no preset target.
     */
    public static void navTo(Context context, ChargeData chargeData){
        context.startActivity(new Intent(context, ChargeWuYeActivity.class).putExtra("nav_data", chargeData));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_wu_ye);
        StatusBarUtils.setStatusBar(this);
        // Must run before any bound field is used below.
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("物业收费");

        setRight("历史记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeHistoryActivity.navTo(ChargeWuYeActivity.this, false);
                startAnim();
            }
        });

        mWuYePresenter = new ChargeWuYePresenter(this);
        mWuYeAdapter = new WuYeAdapter(this);
        mListView.setAdapter(mWuYeAdapter);

        initListView();
        initPopup();

        ChargeData chargeData = (ChargeData) getIntent().getSerializableExtra("nav_data");
        // searchType is set before clearSearchKeyWords because that method picks the hint and
        // label from it; it also resets mSearchId to 0, so the preset id is assigned afterwards.
        if(chargeData != null){
            searchType = chargeData.idType;
            clearSearchKeyWords();
            mSearchId = chargeData.id;
            mTvKeyWord.setText(chargeData.name);

            if(mSearchId > 0) initData();
        }

        mWuYeAdapter.setOnClickSelectedListener(new WuYeAdapter.OnClickSelectedListener() {
            @Override
            public void onSelectedAll(int type, boolean isSelected) {
                // Applies the group's tick state to every row of that group, its title row
                // included.
                for(BillItemVO item : mListData){
                    if(type == item.type){
                        item.hasChoose = isSelected;
                    }
                }
                setTotalMoney();
            }

            @Override
            public void onSelectedItem(String ids, int type, boolean isSelected) {
                // Walks backwards because a title row comes before its bills. By the time the
                // title is reached, every bill of the group has been seen, and the title gets
                // ticked only if all of them are. Example: title at index 3 and bills at 4 and 5,
                // with only 5 ticked: isCheckAll turns false at 4, so the title becomes unticked.
                boolean isCheckAll = true;
                for(int i=mListData.size()-1; i>=0; i--){
                    BillItemVO item = mListData.get(i);
                    if(type == item.type){
                        if(ids.equals(item.billIdStr)){
                            item.hasChoose = isSelected;
                        }
                        if(SHOWTYPE.TITLE.equals(item.mShowType)){
                            item.hasChoose = isCheckAll;
                        }
                        if(!item.hasChoose) isCheckAll = false;
                    }
                }
                setTotalMoney();
            }

            @Override
            public void onItemClick(BillItemVO item) {
                // Only bill rows open the bill detail screen; title rows are ignored.
                if(item != null && SHOWTYPE.BODY.equals(item.mShowType)){
                    ChargeBillListActivity.navTo(ChargeWuYeActivity.this, item);
                    startAnim();
                }
            }
        });

        mCbCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the box's new state onto every row. With no rows the box is forced back
                // to unchecked.
                if(mListData != null && mListData.size() > 0){
                    for(BillItemVO item:mListData){
                        item.hasChoose = mCbCheckAll.isChecked();
                    }
                    setTotalMoney();
                }else {
                    mCbCheckAll.setChecked(false);
                }
            }
        });

        bindEvent();
    }

    private void initListView(){
        // Pull refresh stays off until getBillList finds rows for a chosen target; lastRefreshTime
        // is the inherited value saved in showLoading.
        mRefreshView.setPullRefreshEnable(false);
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                initData();
            }
        });
    }

    private void bindEvent(){
        //刷新列表
        Subscription rxBus1 = RxBus.getDefault().registOnUiThread("rx_bus_refresh_charge_wuye_enent")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        initData();
                    }
                });
        Subscription rxBus2;
        rxBus2 = RxBus.getDefault().registOnUiThread("rx_bus_finish_charge_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        finishAnim();
                    }
                });
        addRxBus(rxBus1);
        addRxBus(rxBus2);
    }

    private void initPopup(){
        searchTypeList.add("房    号");
        searchTypeList.add("车位号");
        searchTypeList.add("商铺号");

        pwOptions = new OptionsPopupWindow(this);
        pwOptions.setPicker(searchTypeList);
        pwOptions.setSelectOptions(0);

        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                // The option index becomes the search type directly, and the old target is cleared
                // because its id belongs to another kind.
                searchType = options1;
                mSearchType.setText(searchTypeList.get(options1));
                clearSearchKeyWords();
            }
        });

        mHousePopup = new HousePopupWindow(this);
        mHousePopup.setOnoptionsSelectListener(new HousePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String address, int houseId) {
                // Choosing a house stores its id and loads its bills at once; the parking and
                // store pickers below do the same.
                mSearchId = houseId;
                mTvKeyWord.setText(address);

                initData();
            }
        });

        mParkPopup = new ParkSpacePopupWindow(this, ParkSpacePopupWindow.ParkType.TYPE_TRANSFER);
        mParkPopup.setOnoptionsSelectListener(new ParkSpacePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String parkName, int parkId) {
                mSearchId = parkId;
                mTvKeyWord.setText(parkName);
                initData();
            }
        });

        mStorePopup = new StorePopupWindow(this);
        mStorePopup.setOnoptionsSelectListener(new StorePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String storeName, int storeId) {
                mSearchId = storeId;
                mTvKeyWord.setText(storeName);
                initData();
            }
        });
    }

    private void initData(){
        // The adapter is emptied first so the previous target's bills never stay on screen, even
        // when no query follows.
        if(mWuYeAdapter != null) mWuYeAdapter.clear();
        if(mSearchId > 0 && !isFinishing()){
            Map<String, String> map = new HashMap<>(1);
            switch (searchType){
                case 1:
                    map.put("parkingId", String.valueOf(mSearchId));
                    break;
                case 2:
                    map.put("storeId", String.valueOf(mSearchId));
                    break;
                default:
                    // House searches also ask for the users of the house; the answer arrives in
                    // getUsersList.
                    mWuYePresenter.getUsersByHouse(mSearchId);
                    map.put("houseInfoId", String.valueOf(mSearchId));
                    break;
            }
            // The map carries exactly one key, chosen by searchType, together with the zone id of
            // the logged-in user.
            mWuYePresenter.getBillList(LoginUtils.getInstance().getZoneId(), map);
        }
    }

    private void clearSearchKeyWords(){
        // Resets everything tied to the previous target: id, keyword, check-all, pull refresh, the
        // total (shown as 0.00) and the list. It then sets the hint and label for the current
        // searchType.
        mSearchId = 0;
        mTvKeyWord.setText("");
        mCbCheckAll.setChecked(false);
        mRefreshView.setPullRefreshEnable(false);
        mTvChargeMoney.setText(String.format(getString(R.string.string_choose_money), "0.00"));
        if(mWuYeAdapter != null) mWuYeAdapter.clear();
        switch (searchType){
            case 1:
                mTvKeyWord.setHint("请点击选择车位号");
                mSearchType.setText(searchTypeList.get(1));
                break;
            case 2:
                mTvKeyWord.setHint("请点击选择商铺号");
                mSearchType.setText(searchTypeList.get(2));
                break;
            default:
                mTvKeyWord.setHint("请点击选择房号");
                mSearchType.setText(searchTypeList.get(0));
                break;
        }
    }

    /**
     * Null until the first getBillList; the list is replaced on every load, never merged.
     */
    private List<BillItemVO> mListData;
    @Override
    public void getBillList(ChargeVO charge) {
        mListView.setVisibility(View.VISIBLE);
        mListData = new ArrayList<>();
        for(int i=0, size=charge.productBillPackList.size(); i<size; i++){
            BillPackList billList = charge.productBillPackList.get(i);

            BillItemVO title = new BillItemVO();
            title.mShowType = SHOWTYPE.TITLE;
            title.title = billList.title;
            title.mustContinuousPayFlag = billList.mustContinuousPayFlag;
            title.type = i;
            mListData.add(title);

            for(BillItemVO body : billList.billPackOfProductList){
                body.type = i;
                body.isBundle = billList.isBundle;
                body.bizId = billList.bizId;
                body.mustContinuousPayFlag = billList.mustContinuousPayFlag;
                mListData.add(body);
            }
        }
        if(mWuYeAdapter == null){
            mWuYeAdapter = new WuYeAdapter(this);
            mListView.setAdapter(mWuYeAdapter);
        }

        setTotalMoney();
        // Refresh by pull is allowed only when a target is chosen and the result has rows.
        mRefreshView.setPullRefreshEnable(mSearchId > 0 && mListData.size() > 0);
    }

    @Override
    public void getUsersList(List<String> list) {
        // Empty or null user lists are ignored, so the adapter keeps whatever it showed before.
        if(mWuYeAdapter != null && list != null && list.size() > 0){
            mWuYeAdapter.setTopUsers(list);
        }
    }

    @OnClick(R.id.tv_choose_search_type)
    public void clickChooseSearchType(View view){
        Utils.hideKeyBoard(this, view);
        pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Waits for window focus, since a popup cannot be shown before the activity window is
        // attached. It fires only on the first such focus and only when no preset target was
        // given.
        if(hasFocus && mHousePopup != null
                && !mHousePopup.isShowing() && mHasFirstLoad && mSearchId == 0){
            mHousePopup.showAtLocation(mPopupParent, Gravity.BOTTOM, 0, 0);
            mHasFirstLoad = false;
        }
    }

    @OnClick(R.id.tv_search_keyword)
    public void clickShowKeyWords(View view){
        // Closes every popup first so only the picker for the current type is open.
        popupDismiss();
        switch (searchType){
            case 1:
                mParkPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case 2:
                mStorePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            default:
                mHousePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    @OnClick(R.id.btn_pay)
    public void clickBtnPay(View view){
        String payIds = getChooseIds();
        if(!StringUtils.isEmpty(payIds)){
            // Enforces payment order inside a pack that requires it. Scanning from the end, each
            // row is compared with the row before it: a ticked bill directly after an unticked
            // bill of the same group blocks payment. Example: title, b1, b2 with flag 1 and only
            // b2 ticked are blocked at b2, while b1 alone passes. The first bill of a group
            // follows its title row, so it is never blocked.
            boolean has2Pay = false;
            int type = -1;
            for(int i=mListData.size()-1; i>0 ; i--){
                BillItemVO item = mListData.get(i);
                BillItemVO preItem = mListData.get(i-1);
                if(item.type == preItem.type
                        && SHOWTYPE.BODY.equals(preItem.mShowType)
                        && item.mustContinuousPayFlag == 1
                        && item.hasChoose && !preItem.hasChoose){
                    has2Pay = true;
                    type = item.type;
                    break;
                }
            }

            if(has2Pay){
                String title = "";
                // Looks up the title of the offending group and uses it as the prefix of the
                // warning.
                for(BillItemVO item:mListData){
                    if(SHOWTYPE.TITLE.equals(item.mShowType) && item.type == type){
                        title = item.title;
                    }
                }
                T.showShort(title+"请按顺序支付");
                return;
            }

            payIds = StringUtils.subLastChar(payIds, ",");
            // These key names match the query keys sent in initData.
            String idType;
            switch (searchType){
                case 1:
                    idType = "parkingId";
                    break;
                case 2:
                    idType = "storeId";
                    break;
                default:
                    idType = "houseInfoId";
                    break;
            }
            ChoosePayTypeActivity.navTo(this, new PayBillIntentVO(payIds, idType, mSearchId));
            startAnim();
        }else {
            T.showShort("请选择要支付的账单");
        }
    }

    /**
     * Sums the money of every ticked row in float and formats the result with convert2Money.
     */
    private String getTotalMoney(){
        float totalMoney = 0.0f;
        for(BillItemVO item : mListData){
            if(item.hasChoose) totalMoney += item.money;
        }

        return StringUtils.convert2Money(totalMoney);
    }

    private String getChooseIds(){
        // Collects the billIdStr of ticked bill rows only, comma-separated, and trims the last
        // comma with subLastChar. It returns an empty string when nothing is ticked, which
        // clickBtnPay treats as no selection.
        StringBuilder sb = new StringBuilder();
        if(mListData != null && mListData.size() > 0) {
            for (BillItemVO item : mListData) {
                if (SHOWTYPE.BODY.equals(item.mShowType) && item.hasChoose) {
                    sb.append(item.billIdStr).append(",");
                }
            }
        }
        String ids = StringUtils.subLastChar(sb.toString(), ",");

        if(StringUtils.isEmpty(ids)) ids = "";
        return ids;
    }

    private void setTotalMoney(){
        mTvChargeMoney.setText(String.format(getString(R.string.string_choose_money), getTotalMoney()));

        if(mListData != null && mListData.size() > 0){
            // Check-all turns on only when every row, title rows included, is ticked; the list is
            // handed back to the adapter on every change so it redraws.
            boolean isTotal = true;
            for(BillItemVO item:mListData){
                if(!item.hasChoose){
                    isTotal = false;
                    break;
                }
            }
            mCbCheckAll.setChecked(isTotal);
        }
        mWuYeAdapter.setBillList(mListData);
    }

    private void popupDismiss() {
        // Dismisses all four popups.
        pwOptions.dismiss();
        mHousePopup.dismiss();
        mParkPopup.dismiss();
        mStorePopup.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag stops onWindowFocusChanged from opening the picker during teardown.
        // The popups are dismissed so none outlives the window, and the presenter is told the view
        // is gone.
        mHasFirstLoad = false;
        popupDismiss();
        mWuYePresenter.onDestroy();
    }

    //-------------- 刷新相关 START -------------
    @Override
    public void showLoading() {
        // Saves the refresh view's last refresh time into the inherited field that initListView
        // restores.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        mRefreshView.stopRefresh();
    }

    @Override
    public void showError(String code, String msg) {
        // On failure the pull-refresh animation is ended; the list stays as initData left it,
        // emptied.
        mRefreshView.stopRefresh();
        T.showShort(msg);
    }
}
