/*
 * Screen that lists the bills of a shop or a store, lets the user select some and then starts
 * payment. The has_from_shop extra chooses the mode at creation. The mode sets the titles, picks
 * which presenter request loads the bills, decides whether a tapped bill opens the shop detail or
 * the store detail for a result, and decides which payment intent is built. mListData is the one
 * list that the adapter, the choose-all checkbox and both totals read. Each bill's hasChoose flag
 * carries the selection. Amounts edited on the store detail screen are kept in jsonMap by bill id
 * and replace the default amount when paying.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.comm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.store.ShopsBillsVO;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreBillVO;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreEditJsonVo;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.ChoosePayTypeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.CHARGE_FROM;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.PayBillIntentVO;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.PayIntentVO;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.adapter.PaymentAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.shops.ShopsPaymentDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.StorePaymentDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.StoreChargePresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.ChargeStoreView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class PaymentWuYeActivity extends BaseProgressActivity implements ChargeStoreView {
    @BindView(R.id.tv_shops_name)
    TextView mTvShopNameHint;
    @BindView(R.id.tv_shops_name_value)
    TextView mTvShopsName;
    @BindView(R.id.lv_shop_charge_list)
    ListView mListView;
    @BindView(R.id.ll_pay_total_view)
    LinearLayout mListTitleView;
    @BindView(R.id.cb_check_all)
    CheckBox mCbCheckAll;
    @BindView(R.id.ll_charge_empty)
    LinearLayout mEmptyView;
    @BindView(R.id.tv_actual_charge_value)
    TextView mTitleTotalAmount;
    @BindView(R.id.tv_sum_money)
    TextView mTvTotalMoney;

    /**
     * Marks the store-detail launch so that onActivityResult only applies edits coming back from
     * that screen.
     */
    public static final int REQUEST_CODE = 0x1000;
    /**
     * Shop or store id from the intent, 0 when absent; it is sent with every request, detail
     * launch and payment.
     */
    private int mId;
    private boolean hasFromShop;
    private StoreChargePresenter mStoreChargePresenter;
    private PaymentAdapter mAdapter;
    /**
     * Each bill's hasChoose flag is changed in place here, and the list is then passed back to the
     * adapter to redraw.
     */
    private List<StoreBillVO> mListData = new ArrayList<>();
    /**
     * Edited payment entries keyed by bill id; onActivityResult fills it and click2Pay reads it.
     */
    private Map<Integer, StoreEditJsonVo> jsonMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_store);
        ButterKnife.bind(this);
        setLeftBack();
        StatusBarUtils.setStatusBar(this);
        Intent intent = getIntent();
        mId = intent.getIntExtra("id", 0);
        hasFromShop = intent.getBooleanExtra("has_from_shop", false);
        setTitle(hasFromShop ? "商铺缴费" : "店家缴费");
        mTvShopNameHint.setText(hasFromShop ? "商铺名" : "店家名");
        mStoreChargePresenter = new StoreChargePresenter(this);
        mAdapter = new PaymentAdapter(this);
        mListView.setAdapter(mAdapter);
        //请求数据
        if (hasFromShop) {
            mStoreChargePresenter.getShopPaymentList(LoginUtils.getInstance().getZoneId(), mId);
        }else{
            mStoreChargePresenter.getStoreBillListByWuYe(mId, 28);//1.获取物业费
        }
        //点击监听
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the end of mListData are ignored.
                if (position < mListData.size()) {
                    StoreEditJsonVo editJson=null;
                    int billId = mListData.get(position).id;
                    if (hasFromShop) {
                        startActivity(new Intent(PaymentWuYeActivity.this, ShopsPaymentDetailActivity.class).putExtra("billId", billId).putExtra("shopId", mId));
                    } else {
                        // Ends with the entry stored for billId, or null when the bill has not
                        // been edited, so the detail screen gets null for unedited bills.
                        for(Integer key:jsonMap.keySet()){
                            if(billId==key) editJson = jsonMap.get(key);
                        }
                        Intent intent=new Intent(PaymentWuYeActivity.this,StorePaymentDetailActivity.class);
                        intent.putExtra("storeId",mId).putExtra("billId", billId).putExtra("editJson", editJson);
                        // Only store mode waits for a result, because only the store detail
                        // returns edited amounts.
                        startActivityForResult(intent,REQUEST_CODE);
                    }
                }
            }
        });
        //点击单项的监听
        mAdapter.setOnChooseItemListener(new PaymentAdapter.OnChooseItemClickListener() {
            @Override
            public void onClick(int id, boolean hasChoose) {
                // Only the first bill with a matching id is updated.
                for (StoreBillVO vo : mListData) {
                    if (id == vo.id) {
                        vo.hasChoose = hasChoose;
                        break;
                    }
                }
                // Check-all ends true only when every bill is chosen. For example, with three
                // bills and two chosen it becomes false; with an empty list it stays true.
                boolean hasCheckAll = true;
                for (StoreBillVO vo : mListData) {
                    if (!vo.hasChoose) {
                        hasCheckAll = false;
                        break;
                    }
                }
                mCbCheckAll.setChecked(hasCheckAll);
                mAdapter.setData(mListData);
                mTvTotalMoney.setText(getChooseTotalMoney());
            }
        });
        //绑定事件
        bindEvent();
    }

    private void bindEvent() {
        // A finish-payment event from elsewhere closes this screen; the subscription is handed to
        // addRxBus.
        Subscription bus = RxBus.getDefault().registOnUiThread("rx_bus_finish_pay_store_wuye_event").subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                finishAnim();
            }
        });
        addRxBus(bus);
    }

    @Override
    public void getShopPaymentList(ShopsBillsVO shopCharge) {
        // The header shows the server total, which onActivityResult later recomputes from the bill
        // amounts.
        mTvShopsName.setText(shopCharge.name);
        mTitleTotalAmount.setText(String.format(getString(R.string.charge_value), StringUtils.convert2Money(shopCharge.totalMoney)));
        if (shopCharge.bills != null && shopCharge.bills.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mListTitleView.setVisibility(View.VISIBLE);
            mListData.clear();
            mListData.addAll(shopCharge.bills);
            mAdapter.setData(mListData);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mListTitleView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_pay_total_view, R.id.cb_check_all})
    public void clickChooseAll(View v) {
        // Clicking the checkbox has already toggled it when this runs, so its new state goes to
        // every bill. Clicking the row leaves the checkbox unchanged and reapplies its current
        // state.
        boolean hasCheckAll = mCbCheckAll.isChecked();
        for (StoreBillVO vo : mListData) {
            vo.hasChoose = hasCheckAll;
        }
        mAdapter.setData(mListData);
        mTvTotalMoney.setText(getChooseTotalMoney());
    }

    @OnClick(R.id.btn_pay)
    public void click2Pay(View v) {
        String chooseIds = getChooseIds();
        // An empty id string means nothing is chosen, so the user is prompted and no payment
        // starts.
        if (StringUtils.isEmpty(chooseIds)) {
            T.showShort("请选择一个账单后再支付");
            return;
        }
        // Shop mode requires the chosen bills to form an unbroken run from the top of the list.
        // For example, unchosen, chosen, chosen is rejected at i=0, while chosen, chosen, unchosen
        // passes.
        if(hasFromShop){//检查物业费是否顺序支付
            int size = mListData.size()-1;
            for (int i = 0; i < size; i++) {
                StoreBillVO pre = mListData.get(i);
                StoreBillVO next = mListData.get(i+1);
                if(!pre.hasChoose&&next.hasChoose){
                    T.showShort("物业费请按顺序支付");
                    return;
                }
            }
        }
        // The amount is taken from the displayed total text, which getChooseTotalMoney formatted.
        String totalMoney = mTvTotalMoney.getText().toString().trim();
        String payTitle = "";
        // A comma in the ids means more than one bill is chosen. The title is then the first
        // chosen bill's title plus 等; otherwise it is that single bill's title.
        if (chooseIds.contains(",")) {
            for (StoreBillVO vo : mListData) {
                if (vo.hasChoose) {
                    payTitle = vo.title + "等";
                    break;
                }
            }
        } else {
            for (StoreBillVO vo : mListData) {
                if (vo.hasChoose) {
                    payTitle = vo.title;
                    break;
                }
            }
        }
        List<StoreEditJsonVo> jsonListFromMap=new ArrayList<>();
        int s = mListData.size(); StringBuilder sb=new StringBuilder();
        for (int i = 0; i < s; i++) {
            StoreBillVO storeVo = mListData.get(i);
            if(storeVo.hasChoose) {//选中
                sb.append(storeVo.id).append(",");
                // An edited entry from jsonMap is used when one exists. Otherwise a new entry is
                // built with period set to the bill id and money set to the formatted
                // financialIncome.
                StoreEditJsonVo jsonVo = jsonMap.get(storeVo.id);
                if(jsonVo!=null){
                    jsonListFromMap.add(jsonVo);
                }else{
                    jsonVo=new StoreEditJsonVo();
                    jsonVo.period=storeVo.id;
                    jsonVo.money=StringUtils.convert2Money(storeVo.financialIncome);
                    jsonListFromMap.add(jsonVo);
                }
            }
        }
        String json = GsonUtils.toJson(jsonListFromMap);
        // Shop mode sends the chosen id list tagged FROM_SHOP_WUYE. Store mode sends the displayed
        // total, the title, the JSON entries and the store id.
        if(hasFromShop) {//物业费支付
            String ids = StringUtils.subLastChar(sb.toString(), ",");
            ChoosePayTypeActivity.navTo(this, new PayBillIntentVO(ids, "storeId", mId, CHARGE_FROM.FROM_SHOP_WUYE));
        }else{//店家缴费
            ChoosePayTypeActivity.nav2Store(this, new PayIntentVO(totalMoney, payTitle, json, mId));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other results and a null intent leave the data unchanged.
        if(REQUEST_CODE==requestCode&&RESULT_OK==resultCode&&data!=null){//修改某一项数据
            // A missing billId or total_money extra reads as 0.
            int id=data.getIntExtra("billId",0);
            float money=data.getFloatExtra("total_money",0);
            StoreEditJsonVo json=(StoreEditJsonVo) data.getSerializableExtra("json");
            // A null json extra leaves any earlier edit for this bill in place.
            if(json!=null)jsonMap.put(id,json);
            int len=mListData.size();
            for (int i = 0; i < len; i++) {
                if(id==mListData.get(i).id){
                    // Sets the returned amount on the matching bill, so both totals below include
                    // it.
                    mListData.get(i).financialIncome=money;
                    break;
                }
            }
            mAdapter.setData(mListData);
            // The header is recomputed from all bills, chosen or not, because an edit changes the
            // overall sum.
            mTitleTotalAmount.setText(String.format(getString(R.string.charge_value),StringUtils.convert2Money(getTotalMoney())));
            mTvTotalMoney.setText(getChooseTotalMoney());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds up financialIncome of the chosen bills as a float and formats the sum. For example,
     * 12.5 and 30 give 42.5 before formatting.
     */
    private String getChooseTotalMoney() {
        float totalMoney = 0.0f;
        for (StoreBillVO vo : mListData) {
            if (vo.hasChoose) {
                totalMoney += vo.financialIncome;
            }
        }
        return StringUtils.convert2Money(totalMoney);
    }

    /**
     * Joins the chosen bill ids in list order, with commas, through StringUtils.subLastChar.
     */
    public String getChooseIds() {
        StringBuilder sb = new StringBuilder();
        for (StoreBillVO vo : mListData) {
            if (vo.hasChoose) {
                sb.append(vo.id).append(",");
            }
        }
        String ids = StringUtils.subLastChar(sb.toString(), ",");
        return ids;
    }
    /**
     * Adds up every bill whether chosen or not; it is used only to refresh the header after an
     * edit.
     */
    private float getTotalMoney(){
        float total=0;
        for (StoreBillVO vo:mListData){
            total+=vo.financialIncome;
        }
        return total;
    }
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String error) {
        // Only the message is shown; the code is not used.
        T.showShort(error);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base activity tears down.
        if (mStoreChargePresenter != null) mStoreChargePresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the UMUtils.onResume call in onResume, using the same local class name.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
