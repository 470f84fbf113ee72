/*
 * Shows the bills of one payment cost rule for an estate and lets the user tick bill units to
 * build a selected total. onViewCreated or setNewInstance stores the estate type, estate id, rule
 * id and preselected ids, and ChargeBillPresenter then loads the detail.
 * showBillByPayCostRuleObject builds BillCostRuleDetailAdapter over the fee groups, each holding a
 * list of payable units. Both onCheckChange callbacks keep the unit and group check flags in step,
 * and setSelectTotal recomputes each group's oweAmount, the counts and the total. Callers read the
 * outcome through isChanged, getEditTotal and getSelectIds.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.adjust.AdjustBillBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.BillByPayCostRuleDTO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.BillByPayCostRuleObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.CanSelectTimeBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ItemDTO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SearchChargeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SubjectByZoneBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.ui.brake.model.TemporaryParkByChargeBean;
import com.quadevio.guanjiaxiaomei.ui.charge.adjustment.mvp.NumberUtils;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.BillCostRuleDetailAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.BillDetailItemAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.ChargeBillPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeBillView;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.util.NumUtil;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.List;
import java.util.Map;

public class BillByPayCostRuleDetailFragment extends ChargeBaseFragment implements
        ChargeBillView, BillDetailItemAdapter.OnBillClickListener,BillCostRuleDetailAdapter.OnCheckChangeListener {
    @BindView(R.id.bill_list)
    RecyclerView billList;
    private ChargeBillPresenter mPresenter;
    private String estateType;
    private Integer estateId;
    private Integer payCostRuleId;
    /**
     * Last loaded object, kept so onBillClick can look up the id of the clicked unit.
     */
    private BillByPayCostRuleObject mData;
    private BillCostRuleDetailAdapter adapter;
    @BindView(R.id.tv_selected_num)
    TextView tvSelectedNum;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    /**
     * Comma-separated unit ids from the arguments or setNewInstance, handed to each new adapter.
     */
    private String selectIds;

    @Override
    public int getContentView() {
        return R.layout.fragment_bill_cost_rule_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        estateType = bundle.getString("estateType");
        // getInt gives 0 for a missing key, so a fragment not made through getInstance queries
        // with ids of 0.
        estateId = bundle.getInt("estateId");
        payCostRuleId = bundle.getInt("payCostRuleId");
        selectIds = bundle.getString("selectIds");

        mPresenter = new ChargeBillPresenter(this);
        getBillDetail();
    }

    private void getBillDetail() {
        mPresenter.getBillDetail(LoginUtils.getInstance().getZoneId(), payCostRuleId, estateType, estateId);
    }

    public BillByPayCostRuleDetailFragment() {
    }

    /**
     * Swaps the query parameters and reloads; relies on mPresenter, which is created in
     * onViewCreated.
     */
    public void setNewInstance(String estateType, Integer estateId, Integer payCostRuleId, String ids) {
        this.estateType = estateType;
        this.estateId = estateId;
        this.payCostRuleId = payCostRuleId;
        this.selectIds = ids;
        getBillDetail();
    }

    /**
     * estateId and payCostRuleId are unboxed by putInt, so neither may be null.
     */
    public static BillByPayCostRuleDetailFragment getInstance(String estateType, Integer estateId, Integer payCostRuleId, String ids) {
        BillByPayCostRuleDetailFragment fragment = new BillByPayCostRuleDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("estateType", estateType);
        bundle.putInt("estateId", estateId);
        bundle.putInt("payCostRuleId", payCostRuleId);
        bundle.putString("selectIds", ids);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * False until the first load creates the adapter; after that it reports the adapter's isCheck
     * flag.
     */
    public boolean isChanged() {
        return adapter != null ? adapter.isCheck() : false;
    }

    /**
     * Sums each group's oweAmount. After setItemOwnTotal has run, that is the sum of the group's
     * checked units, so the result is the selected total. For example, groups holding "15.0" and
     * "0.0" give 15.0, passed on as "15.0" to NumberUtils.saveNumbser. For data that is not
     * checkable, the loaded oweAmount values are summed as they are.
     */
    public String getEditTotal() {
        double total=0;
        if (adapter != null) {
            for (int i = 0; i < adapter.getmData().size(); i++) {
                total=total+Double.valueOf(adapter.getmData().get(i).getOweAmount());
            }
        }
        return NumberUtils.saveNumbser(String.valueOf(total));
    }

    /**
     * Collects the ids of checked units across all groups in list order, then drops the trailing
     * comma: checked ids 3 and 7 give "3,7," and then "3,7". Returns an empty string when there is
     * no adapter or nothing is checked.
     */
    public String getSelectIds() {
        String selectIds = "";
        if (adapter != null) {
            for (int i = 0; i < adapter.getmData().size(); i++) {
                for (int j = 0; j < adapter.getmData().get(i).getToPayUnitList().size(); j++) {
                    if (adapter.getmData().get(i).getToPayUnitList().get(j).isChecked()) {
                        selectIds = selectIds + adapter.getmData().get(i).getToPayUnitList().get(j).getId() + ",";
                    }
                }
            }
        }
        if (selectIds.endsWith(",")) {
            selectIds = selectIds.substring(0, selectIds.length() - 1);
        }
        return selectIds;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        T.showShort(msg);
    }

    @Override
    public void showBillByPayCostRuleObject(BillByPayCostRuleObject object) {
        ((ChargeHomeActivity)getActivity()).setMainTitle( object.getPayCostRuleName());
        mData = object;
        // Builds a fresh adapter on every load from the checkable flag and selectIds; this
        // fragment acts as the click listener and, on the next line, as the check listener.
        adapter = new BillCostRuleDetailAdapter(object.getFeeDetailByPayCostRule(), getActivity(),object.isCheck(),this,selectIds);
        adapter.setOnCheckChangeListener(this);
        billList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The bottom bar with count and total is shown only for checkable data, and only then are
        // the totals computed.
        if (object.isCheck()) {
            layoutBottom.setVisibility(View.VISIBLE);
            setSelectTotal();
        } else {
            layoutBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSubjects(List<SubjectByZoneBean> beans) {

    }

    @Override
    public void showChargeRemark(String chargeRemark) {

    }

    @Override
    public void showTimeBean(CanSelectTimeBean timeBean) {

    }

    @Override
    public void showChargeTypeList(List<ChargeTypeObject> chargeTypeObjects) {

    }

    @Override
    public void showSearchTypeList(List<SearchChargeObject> searchChargeObjects) {

    }

    @Override
    public void showChargeObjects(Map object) {

    }

    @Override
    public void showAdjustMentList(List<AdjustBillBean> adjustBillBeans) {

    }

    @Override
    public void showInput() {

    }

    @Override
    public void showChargeInfo(List<String> month) {

    }

    @Override
    public void showSearchType(List<PayWayBean> result) {

    }

    @Override
    public void showTemporaryParks(List<TemporaryParkByChargeBean> result, View view) {

    }

    @Override
    public void showRemindAmount(String remindMount) {

    }

    /**
     * position is the unit index inside group mPosition; that unit's id opens its order detail in
     * the host activity.
     */
    @Override
    public void onBillClick(View view, int position,int mPosition) {
        ((ChargeHomeActivity)getActivity()).change2ChargeOrderDetail(mData.getFeeDetailByPayCostRule().get(mPosition).getToPayUnitList().get(position).getId());
    }


    /**
     * Handles one unit toggle. The group flag ends true only when every unit is checked: the loop
     * sets true for each checked unit, and at the first unchecked one it sets false and stops, so
     * units [on, off, on] leave the group unchecked. Unchecking any unit clears the group at once.
     */
    @Override
    public void onCheckChange(int mPosition, int position, boolean isChecked) {
        if(adapter!=null){
            adapter.getmData().get(mPosition).getToPayUnitList().get(position).setChecked(isChecked);
            if(isChecked){
                for(int i=0;i<adapter.getmData().get(mPosition).getToPayUnitList().size();i++){
                    if(adapter.getmData().get(mPosition).getToPayUnitList().get(i).isChecked()){
                        adapter.getmData().get(mPosition).setChecked(true);
                    }else{
                        adapter.getmData().get(mPosition).setChecked(false);
                        break;
                    }

                }
            }else{
                adapter.getmData().get(mPosition).setChecked(false);
            }
            setSelectTotal();
        }
    }

    private void setSelectTotal(){
       setItemOwnTotal();
        // The adapter refresh is posted to run 200 ms later on the current thread's looper, rather
        // than inside the current check callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        },200);
        // num counts all units and select counts the checked ones; groups of 3 and 2 units with 1
        // and 2 checked show 5 and 3.
        int num=0,select=0;
        for(int i=0;i< adapter.getmData().size();i++){
            num=num+adapter.getmData().get(i).getToPayUnitList().size();
            for(int j=0;j<adapter.getmData().get(i).getToPayUnitList().size();j++){
                if( adapter.getmData().get(i).getToPayUnitList().get(j).isChecked()){
                    select=select+1;
                }
            }
        }
        tvSelectedNum.setText("总账单"+num+"条,已选"+select+"条");
        // getEditTotal's already formatted string goes through NumberUtils.saveNumbser again
        // before NumUtil.totalColor receives the label.
        tvTotal.setText(NumUtil.totalColor("合计:¥"+NumberUtils.saveNumbser( getEditTotal()+"")));
    }
    /**
     * Rewrites each group's oweAmount as the sum of payAmount over its checked units, as a string
     * such as "15.0"; a group with none checked gets "0.0". getEditTotal depends on this having
     * run first.
     */
    private void setItemOwnTotal(){
        for(int i=0;i< adapter.getmData().size();i++){
            double total=0;
            for(int j=0;j<adapter.getmData().get(i).getToPayUnitList().size();j++){
                if( adapter.getmData().get(i).getToPayUnitList().get(j).isChecked()){
                    total=total+Double.valueOf(adapter.getmData().get(i).getToPayUnitList().get(j).getPayAmount());
                }
            }
            adapter.getmData().get(i).setOweAmount(total+"");
        }
    }

    @Override
    public void onCheckChange(int position, boolean isCheck) {
        if (isCheck) {
            if (adapter != null) {
                for (int i = 0; i < adapter.getmData().get(position).getToPayUnitList().size(); i++) {
                    adapter.getmData().get(position).getToPayUnitList().get(i).setChecked(true);
                }
            }
        } else {
            if (adapter != null) {
                for (int i = 0; i < adapter.getmData().get(position).getToPayUnitList().size(); i++) {
                    adapter.getmData().get(position).getToPayUnitList().get(i).setChecked(false);
                }
            }
        }
        setSelectTotal();
    }
}
