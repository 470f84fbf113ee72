/*
 * Lets a user pick a charge object and either pay its outstanding bills (scene 0) or request a
 * refund of earlier payments (any other scene). onViewCreated reads the arguments set by one of
 * the getInstance factories, shows the matching layout and calls getBill. getBill asks
 * ChargeNewPresenter for data, which returns through getBillByEstate or getCanRefund. In scene 0,
 * the fee rows in feeItemDTOS are kept index-aligned with the adapter's boolean check list, and
 * that pairing drives the shown total and the pay request built on commit. Public methods such as
 * setNewTotal, setNewAddBill and delectRemovePosition update the row that was recorded when its
 * title was clicked.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.BillByEstateObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.BillInfoDTO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargePayResultBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ConfirmPayBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.FeeItemDTO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SubjectXEstateDTO;
import com.quadevio.guanjiaxiaomei.data.entitys.record.CanRefundBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.CanRefundDTO;
import com.quadevio.guanjiaxiaomei.data.entitys.record.RefundAmountBean;
import com.quadevio.guanjiaxiaomei.ui.brake.widget.SelectAnnPopWindow;
import com.quadevio.guanjiaxiaomei.ui.charge.adjustment.mvp.NumberUtils;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.BillByEstateAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.CanRefundChargeAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.ChargeNewPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeNewView;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.util.NumUtil;
import com.quadevio.guanjiaxiaomei.util.DpUtil;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ChargeSelectFragment extends ChargeBaseFragment implements ChargeNewView, SelectAnnPopWindow.SelectParkListener {
    private static final String TAG = "ChargeSelectFragment";
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.layout_relative)
    RelativeLayout layout_relative;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.x_refresh_view)
    XRefreshView xRefreshView;
    @BindView(R.id.commit_charge)
    TextView commitCharge;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.relative_bottom)
    RelativeLayout relativeBottom;
    @BindView(R.id.layout_address)
    RelativeLayout layout_address;
    @BindView(R.id.layout_check_all)
    RelativeLayout layout_check_all;
    @BindView(R.id.cb_select_all)
    CheckBox cb_select_all;
    @BindView(R.id.layout_common)
    RelativeLayout layoutCommon;
    @BindView(R.id.layout_refund)
    RelativeLayout layoutRefund;

    @BindView(R.id.right_arrow)
    ImageView rightArrow;
    @BindView(R.id.tv_address2)
    TextView tvAddress2;
    @BindView(R.id.tv_number)
    EditText tvNumber;
    @BindView(R.id.can_refund_list)
    RecyclerView canRefundList;
    @BindView(R.id.tv_refund_remark)
    TextView tvRefundRemark;
    @BindView(R.id.et_refund_remark)
    EditText etRefundRemark;
    @BindView(R.id.et_telephone)
    EditText etTelephone;
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.tv_submit_refund)
    TextView tvSubmitRefund;
    @BindView(R.id.layout_charge_select)
    LinearLayout layoutChargeSelect;
    @BindView(R.id.iv_down_arrow)
    ImageView ivDownArrow;
    @BindView(R.id.layout_refund_object)
    RelativeLayout layoutRefundObject;
    private ChargeNewPresenter mPresenter;
    private BillByEstateAdapter adapter;

    /**
     * 0 selects the bill-payment flow and builds the bill adapter. Any other value selects the
     * refund flow.
     */
    private int scene = 0;
    /**
     * Collects the pay units of every bill added through setNewAddBill. Entries accumulate and are
     * never removed here.
     */
    private List<BillInfoDTO> newAddBills=new ArrayList<>();

    /**
     * Rebuilt on each commit from the selected units of checked, non-new rows.
     */
    private List<BillInfoDTO> payList = new ArrayList<>();

    private List<FeeItemDTO> feeItemDTOS = new ArrayList<>();

    /**
     * Rebuilt on each commit from all units of checked rows flagged as newly added.
     */
    private List<BillInfoDTO> selectNewAdd = new ArrayList<>();
    /**
     * Row index of the newly added bill whose title was last clicked, and the row
     * delectRemovePosition deletes.
     */
    private int removePositon = 0;
    private boolean isShowBill;
    private String estateType;
    private Integer estateId;
    private boolean isOnlyBill = false;
    /**
     * Row index of the existing bill whose title was last clicked, and the row that setNewTotal
     * rewrites.
     */
    private int editPositoin = 0;

    private int parkType = 0;
    private int parkId = 0;

    /**
     * Sum of owe amounts of checked rows. It is kept in step with tvTotal, and the commit button
     * does nothing while it is 0.
     */
    private double total = 0;
    /**
     * Extra fee row passed in by the isShowBill factory or setNewInstance. It is appended as a new
     * bill after loading, but only when parkType is 1.
     */
    private FeeItemDTO temporaryDto;

    private View containerView;

    private SelectAnnPopWindow annPopWindow;

    public int getParkId() {
        return parkId;
    }

    public String getEstateType() {
        return estateType;
    }

    public Integer getEstateId() {
        return estateId;
    }

    public int getParkType() {
        return parkType;
    }

    /**
     * Arguments decide the mode. isOnlyBill loads bills for the given object directly, isShowBill
     * loads them and shows the owner name, and otherwise the object picker is created. In scene 1
     * the refund layout replaces the common one.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        containerView = view.findViewById(R.id.layout_charge_select);
        mPresenter = new ChargeNewPresenter(this);
        // getArguments is dereferenced without a check, so the fragment must be created through
        // one of the getInstance factories.
        Bundle arguments = getArguments();
        isOnlyBill = arguments.getBoolean("isOnlyBill",false);
        scene = arguments.getInt("scene", 0);
        // The bill adapter is created before getBill, because the bill callbacks and setTotal read
        // it.
        if (scene == 0) {
            setBillAdapter();
        }
        if (!isOnlyBill) {
            isShowBill = arguments.getBoolean("isShowBill", false);
            //展示缴费项
            if (isShowBill) {
                estateType = arguments.getString("estateType");
                // getInt yields 0 when the key is missing, so estateId becomes 0 rather than null
                // here.
                estateId = arguments.getInt("estateId");
                parkType = arguments.getInt("parkType");
                parkId = arguments.getInt("parkId");
                // Reset so that a non-CUSTOM object does not carry a custom value left over from
                // an earlier selection.
                estateCustom = "";
                layoutCommon.setVisibility(View.VISIBLE);
                getBill(estateType, estateId);
                showLayout();
                tvAddress.setText(arguments.getString("ownName"));
                temporaryDto = arguments.getParcelable("feeItemDTO");

            }
        } else {
            layoutCommon.setVisibility(View.VISIBLE);
            estateType = arguments.getString("estateType");
            estateId = arguments.getInt("estateId");
            parkType = arguments.getInt("parkType");
            getBill(estateType, estateId);
        }
        if (!isOnlyBill) {
            if (scene == 0) {
                layoutCommon.setVisibility(View.VISIBLE);
                layoutRefund.setVisibility(View.GONE);
            } else {
                layoutCommon.setVisibility(View.GONE);
                layoutRefund.setVisibility(View.VISIBLE);
            }
            // Without a preselected object, the picker is the only way to choose what to charge or
            // refund.
            if (!isShowBill) {
                //弹出pop选择住户
                initAnnPopwindow();
            }

        }
        // Reuses an existing picker by asking it to load its data, and creates one only if none
        // exists yet.
        layout_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (annPopWindow != null) {
                    annPopWindow.getData();
                } else {
                    initAnnPopwindow();
                }

            }
        });
        // The refund-object row reopens the picker only in the refund scene, and only when a
        // picker already exists.
        if (scene == 1) {
            layoutRefundObject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (annPopWindow != null) {
                        annPopWindow.getData();
                    }
                }
            });
        }

        // Disabled before the request so a second tap cannot submit twice. showPayResult and the
        // two-argument showError enable it again.
        commitCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (total == 0.0 || total == 0.0) {
                    return;
                }
                commitCharge.setEnabled(false);
                mPresenter.getPayResult(new Gson().toJson(setConfirmPayBean()));
            }
        });
    }

    /**
     * Passes picker mode 0 for the payment scene and 1 for every other scene, mirroring how scene
     * is interpreted elsewhere.
     */
    private void initAnnPopwindow() {
        annPopWindow = new SelectAnnPopWindow(getActivity(), containerView, scene==0?0:1);
        annPopWindow.setSelectParkListener(this);
    }


    /**
     * Existing rows contribute only their individually selected units, while checked new rows
     * contribute all of their units to a separate list. estateType must be non-null. For CUSTOM,
     * the value sent is the text from selectCustom. Otherwise it is the id as text, so estateId 15
     * is sent as "15".
     */
    private ConfirmPayBean setConfirmPayBean(){
        payList.clear();
        for (int i= 0;i<adapter.getmData().size();i++){
            if(!adapter.getmData().get(i).isNewAdd()){
                if(adapter.getBooleanlist().get(i)){
                    for (int j = 0;j<adapter.getmData().get(i).getToPayUnitList().size();j++){
                        if(adapter.getmData().get(i).getToPayUnitList().get(j).isSelected()){
                            payList.add(adapter.getmData().get(i).getToPayUnitList().get(j));
                        }
                    }
                }
            }
        }
        ConfirmPayBean payBean = new ConfirmPayBean();
        payBean.setZoneId(LoginUtils.getInstance().getZoneId());
        payBean.setChargeObjectType(estateType);
        payBean.setChargeObjectValue(estateType.equals("CUSTOM")?estateCustom:(estateId+""));
        selectNewAdd.clear();
        for (int i = 0;i<adapter.getmData().size();i++){
            if(adapter.getmData().get(i).isNewAdd()){
                if(adapter.getBooleanlist().get(i)){
                    selectNewAdd.addAll(adapter.getmData().get(i).getToPayUnitList());
                }
            }
        }
        payBean.setNewAddSubjectCharger(selectNewAdd);
        payBean.setToPayUnitList(payList);
        return payBean;
    }

    /**
     * Applies an edited amount to the row at editPositoin. When the rounded new total differs from
     * the row's owe amount and ids is non-empty, each unit in the row and its sub rows is selected
     * exactly when its id is listed. For ids "3,7", unit 7 is selected and unit 5 is deselected.
     * Each sub row's owe amount is then recomputed from its selected pay amounts, and the overall
     * total is always refreshed.
     */
    public void setNewTotal(String total, String ids) {
        if (NumberUtils.saveNumbser(total) !=
                NumberUtils.saveNumbser(adapter.getmData().get(editPositoin).getOweAmount())) {
            if (ids != null && !TextUtils.isEmpty(ids)) {
                // A list with commas is parsed once into Longs. A single id takes the else branch
                // and is compared directly. Both branches expect numeric ids and would throw on
                // anything else.
                if (ids.contains(",")) {
                    String[] changeIds = ids.split(",");
                    List<Long> list = new ArrayList<>();
                    for (int i = 0;i < changeIds.length;i++){
                        list.add(Long.valueOf(changeIds[i]));
                    }
                    for (int i = 0;i < adapter.getmData().get(editPositoin).getToPayUnitList().size();i++){
                        if(!list.contains((long)adapter.getmData().get(editPositoin).getToPayUnitList().get(i).getId())){
                            adapter.getmData().get(editPositoin).getToPayUnitList().get(i).setSelected(false);
                        }else{
                            adapter.getmData().get(editPositoin).getToPayUnitList().get(i).setSelected(true);
                        }
                    }
                    for (int i = 0;i<adapter.getmData().get(editPositoin).getSubXe().size();i++){
                        for (int j = 0; j<adapter.getmData().get(editPositoin).getSubXe().get(i).getToPayUnitList().size();j++){
                            if(!list.contains((long)adapter.getmData().get(editPositoin).getSubXe().get(i).getToPayUnitList().get(j).getId())){
                                adapter.getmData().get(editPositoin).getSubXe().get(i).getToPayUnitList().get(j).setSelected(false);
                            }else{
                                adapter.getmData().get(editPositoin).getSubXe().get(i).getToPayUnitList().get(j).setSelected(true);
                            }
                        }
                    }
                } else {
                    for (int i = 0;i < adapter.getmData().get(editPositoin).getToPayUnitList().size();i++){
                        if(adapter.getmData().get(editPositoin).getToPayUnitList().get(i).getId()!=Long.valueOf(ids).longValue()){
                            adapter.getmData().get(editPositoin).getToPayUnitList().get(i).setSelected(false);
                        }else{
                            adapter.getmData().get(editPositoin).getToPayUnitList().get(i).setSelected(true);
                        }
                    }
                    for (int i = 0;i<adapter.getmData().get(editPositoin).getSubXe().size();i++){
                        for (int j = 0; j<adapter.getmData().get(editPositoin).getSubXe().get(i).getToPayUnitList().size();j++){
                            if(Long.valueOf(ids)!=(long)adapter.getmData().get(editPositoin).getSubXe().get(i).getToPayUnitList().get(j).getId()){
                                adapter.getmData().get(editPositoin).getSubXe().get(i).getToPayUnitList().get(j).setSelected(false);
                            }else{
                                adapter.getmData().get(editPositoin).getSubXe().get(i).getToPayUnitList().get(j).setSelected(true);
                            }
                        }
                    }
                }
                // The row keeps the caller's amount string only when ids were given. Without ids,
                // only the sub row totals below are recomputed.
                adapter.getmData().get(editPositoin).setOweAmount(total);
                adapter.notifyDataSetChanged();
            }
            for (int i = 0;i<adapter.getmData().get(editPositoin).getSubXe().size();i++){
                double selectTotal = 0.0;
                for (int j = 0; j<adapter.getmData().get(editPositoin).getSubXe().get(i).getToPayUnitList().size();j++){
                    if(adapter.getmData().get(editPositoin).getSubXe().get(i).getToPayUnitList().get(j).isSelected()){
                        selectTotal+=Double.valueOf(adapter.getmData().get(editPositoin).getSubXe().get(i).getToPayUnitList().get(j).getPayAmount());
                    }
                }
                adapter.getmData().get(editPositoin).getSubXe().get(i).setOweAmount(NumberUtils.saveNumbser(
                        String.valueOf(selectTotal)));
            }

        }
        setTotal();
    }

    /**
     * Builds the payment list and its three interactions: row check changes, title clicks that
     * open a detail or add-charge screen, and the select-all box. Each of them recomputes total
     * from feeItemDTOS.
     */
    private void setBillAdapter() {

        adapter = new BillByEstateAdapter(feeItemDTOS, getActivity());
        recyclerList.addItemDecoration(new RecyclerViewItemDecoration(LinearLayoutManager.VERTICAL,
                DpUtil.dip2px(getActivity(), 8), 0));
        recyclerList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setMListener(new BillByEstateAdapter.CheckItemClick() {
            @Override
            public void onItemCheckClick(View view, int position, boolean isCheck, boolean isAll) {
                // isAll means every row is checked, so all owe amounts are summed and the
                // select-all box is ticked. Otherwise only rows flagged in the check list count.
                // For example, checked rows owing 12.5 and 30 give 42.5.
                if (isAll) {
                    total = 0;
                    for (int i = 0;i<feeItemDTOS.size();i++){
                        total = total+ Double.valueOf(feeItemDTOS.get(i).getOweAmount());
                    }
                    cb_select_all.setChecked(true);
                    tvTotal.setText(NumUtil.totalColor(getString(R.string.total_charge,
                            NumberUtils.saveNumbser(NumUtil.twoPoint(total)))));
                } else {
                    cb_select_all.setChecked(false);
                    total = 0;
                    for (int i = 0;i<feeItemDTOS.size();i++){
                        if(adapter.getBooleanlist().get(i)){
                            total = total+ Double.valueOf(feeItemDTOS.get(i).getOweAmount());
                        }
                    }
                    tvTotal.setText(NumUtil.totalColor(getString(R.string.total_charge,
                            NumberUtils.saveNumbser(NumUtil.twoPoint(total)))));
                }

            }
        });

        adapter.setTitleItemClickListener(new BillByEstateAdapter.TitleItemClickListener() {
            @Override
            public void onTitleItemClick(View view, int position) {
                // Existing bills open the rule detail screen with the row's selected unit ids, and
                // the index is stored for setNewTotal. New bills open the add-charge screen and
                // remember their row for delectRemovePosition.
                if (!feeItemDTOS.get(position).isNewAdd()) {
                    try {
                        editPositoin = position;
                        ((ChargeHomeActivity) getActivity()).change2BillByPayCostRuleDetailFragment
                                (estateType, estateId, feeItemDTOS.get(position).getPayCostRuleId(), getSelectIds(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ((ChargeHomeActivity) getActivity()).change2AddNewCharge(feeItemDTOS.get(position));
                    removePositon = position;
                }
            }
        });

        cb_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time this listener runs, the CheckBox has already toggled, so isChecked
                // is the new state. Unchecking clears every row flag first, so the recomputed sum
                // comes out as 0.
                if (cb_select_all.isChecked()) {
                    cb_select_all.setChecked(true);
                    total = 0;
                    for (int i = 0;i<feeItemDTOS.size();i++){
                        total = total+ Double.valueOf(feeItemDTOS.get(i).getOweAmount());
                    }
                    adapter.selectAll();
                    tvTotal.setText(NumUtil.totalColor(getString(R.string.total_charge,
                            NumberUtils.saveNumbser(NumUtil.twoPoint(total)))));

                } else {
                    cb_select_all.setChecked(false);
                    adapter.unSelectAll();
                    total = 0;
                    for (int i = 0;i<feeItemDTOS.size();i++){
                        if(adapter.getBooleanlist().get(i)){
                            total = total+ Double.valueOf(feeItemDTOS.get(i).getOweAmount());
                        }
                    }
                    tvTotal.setText(NumUtil.totalColor(getString(R.string.total_charge,
                            NumberUtils.saveNumbser(NumUtil.twoPoint(total)))));
                }
            }
        });


    }

    /**
     * Joins the ids of selected units in one row with commas and strips the trailing comma. Ids 3
     * and 7 give "3,7", and no selection or a missing adapter gives "". setNewTotal parses this
     * same format back.
     */
    public String getSelectIds(int position){
        String ids = "";
        if(adapter!=null){
            for (int j = 0;j<adapter.getmData().get(position).getToPayUnitList().size();j++){
                if(adapter.getmData().get(position).getToPayUnitList().get(j).isSelected()){
                    ids =ids+adapter.getmData().get(position).getToPayUnitList().get(j).getId()+",";
                }
            }
        }
        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    /**
     * Recomputes total from scratch over rows whose check flag is true, then shows it with two
     * decimals. The check list must be at least as long as feeItemDTOS.
     */
    private void setTotal(){
        total = 0;
        for (int i = 0;i<feeItemDTOS.size();i++){
            if(adapter.getBooleanlist().get(i)){
                total = total+ Double.valueOf(feeItemDTOS.get(i).getOweAmount());
            }
        }
        tvTotal.setText(NumUtil.totalColor(getString(R.string.total_charge,
                NumberUtils.saveNumbser(NumUtil.twoPoint(total)))));
    }

    /**
     * Appends an added bill. In scene 0 it also adds a matching true check flag, so the row and
     * its flag stay at the same index and the row starts checked. Commit is enabled again.
     */
    public void setNewAddBill(FeeItemDTO bill){
        newAddBills.addAll(bill.getToPayUnitList());
        if(scene==0){
            feeItemDTOS.add(bill);
            adapter.getBooleanlist().add(true);
            adapter.notifyDataSetChanged();
            if(feeItemDTOS ==null||feeItemDTOS.size()==0){
                layout_check_all.setVisibility(View.GONE);
                ivDownArrow.setVisibility(View.GONE);
            }else{
                layout_check_all.setVisibility(View.VISIBLE);
                ivDownArrow.setVisibility(View.VISIBLE);
            }
        }
        commitCharge.setEnabled(true);
        setTotal();
    }

    public String getAddress() {
        return tvAddress.getText().toString().trim();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_search_charge;
    }

    /**
     * In scene 0, the activity's header is updated with the current address before the bills are
     * requested for the login zone. Every other scene requests refundable payments for the same
     * object instead.
     */
    private void getBill(String estateType, Integer estateId) {
        if (scene == 0) {
            ((ChargeHomeActivity) getActivity()).showRight(estateType, estateId, parkType, getAddress(), parkId, "");
            showLayout();
        }
        if (scene == 0) {
            mPresenter.getBillBuEstate(LoginUtils.getInstance().getZoneId(), estateType, estateId);
        } else {
            mPresenter.getCanRefund(estateType, estateId);
        }
    }

    /**
     * The select-all box is ticked because showData marks every unit of every loaded row as
     * selected.
     */
    @Override
    public void getBillByEstate(BillByEstateObject billObject) {
        cb_select_all.setChecked(true);
        showData(billObject);
    }

    @Override
    public void getCanRefund(CanRefundBean bean) {
        refundBean = bean;
        showCanRefund();
    }

    @Override
    public void showPayResult(ChargePayResultBean chargePayResultBean) {
        commitCharge.setEnabled(true);
        ((ChargeHomeActivity) getActivity()).change2SubmitCharge(chargePayResultBean);
    }

    @Override
    public void refundSuccess() {
        T.showShort("申请成功");
        finishAnim();
    }


    private CanRefundBean refundBean;

    /**
     * Shows the refundable items and wires submission. The local adapter shadows the bill adapter
     * field, so the submit listener reads the refund list.
     */
    private void showCanRefund() {
        tvAddress2.setText(refundBean != null ? refundBean.getEntityName() : "");
        tvAddress2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (annPopWindow != null) {
                    annPopWindow.getData();
                }
            }
        });
        // refundBean is dereferenced here, so a null response would fail despite the null check
        // for the name above.
        final CanRefundChargeAdapter adapter = new CanRefundChargeAdapter(refundBean.getCanRefunds());
        canRefundList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        tvSubmitRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is skipped when no item is checked, which getAmountJson serializes as
                // "[]".
                if (getAmountJson(adapter.getCanRefunds()) == null
                        || TextUtils.isEmpty(getAmountJson(adapter.getCanRefunds()))
                        || getAmountJson(adapter.getCanRefunds()).equals("[]")) {
                    return;
                }
                mPresenter.applyRefund(LoginUtils.getInstance().getZoneId(), getAmountJson(adapter.getCanRefunds()),
                        etRefundRemark.getText().toString().trim(), etTelephone.getText().toString().trim(),
                        etInfo.getText().toString().trim(), tvNumber.getText().toString().trim());
            }
        });
    }

    /**
     * Serializes only the checked refundable items as payment sub id and amount pairs. With none
     * checked it returns "[]".
     */
    private String getAmountJson(List<CanRefundDTO> dtos) {
        List<RefundAmountBean> list = new ArrayList<>();
        for (int i = 0; i < dtos.size(); i++) {
            if (dtos.get(i).isCheck()) {
                RefundAmountBean bean = new RefundAmountBean();
                bean.setPaymentSubId(dtos.get(i).getPaymentSubId());
                bean.setAmount(dtos.get(i).getAmount().toString());
                list.add(bean);
            }
        }
        return new Gson().toJson(list);
    }


    @Override
    public void showLoading() {
        // Remembers the refresh header's last time, so initRecyclerView can restore it after the
        // list is rebuilt.
        lastRefreshTime = xRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        xRefreshView.stopRefresh();
    }

    @Override
    public void showError(String code, String msg) {
        commitCharge.setEnabled(true);
        T.showShort(msg);
    }

    @Override
    public void showError(String msg) {
        T.showShort(msg);
    }

    private void showLayout() {
        tvAddress.setVisibility(View.VISIBLE);
        layout_relative.setVisibility(View.VISIBLE);
        layout_check_all.setVisibility(View.VISIBLE);
        ivDownArrow.setVisibility(View.VISIBLE);
        cb_select_all.setChecked(true);
    }

    /**
     * Replaces the rows with the fetched fees, each of whose units is preselected, and flags them
     * as not newly added. Only after that flagging can a temporary row be appended, which keeps
     * its own flag. Finally the total is recomputed and pull-to-refresh is configured.
     */
    private void showData(BillByEstateObject bill) {

        tvAddress.setText(bill.getEstateName() != null ? bill.getEstateName() : "");
        feeItemDTOS.clear();
        for (int i = 0; i < bill.getFee().size(); i++) {
            for (int j = 0; j < bill.getFee().get(i).getToPayUnitList().size(); j++) {
                bill.getFee().get(i).getToPayUnitList().get(j).setSelected(true);
            }
        }
        feeItemDTOS.addAll(bill.getFee());
        adapter.addBoolist(bill.getFee().size());

        if(feeItemDTOS ==null||feeItemDTOS.size()==0){
            layout_check_all.setVisibility(View.GONE);
            ivDownArrow.setVisibility(View.GONE);
        }else{
            layout_check_all.setVisibility(View.VISIBLE);
            ivDownArrow.setVisibility(View.VISIBLE);
        }

        for (int i = 0;i<feeItemDTOS.size();i++){
            feeItemDTOS.get(i).setNewAdd(false);
        }

        // The adapter is refreshed 200 ms later on the main-thread Handler rather than
        // immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        },200);

        if (isShowBill) {
            // The extra row from the arguments is added only for parkType 1, on each load, so a
            // refresh appends it again.
            if (parkType == 1) {
                if (temporaryDto != null) {
                    setNewAddBill(temporaryDto);
                }
            }
        }
        setTotal();
        initRecyclerView();
    }

    private void initRecyclerView() {
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.restoreLastRefreshTime(lastRefreshTime);
        xRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        xRefreshView.setAutoRefresh(false);
        // Pull-down always re-requests bills through the payment call, whatever the scene, and
        // then records the refresh time.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mPresenter.getBillBuEstate(LoginUtils.getInstance().getZoneId(), estateType, estateId);
                showLoading();
            }
        });
    }

    /**
     * Reconfigures an already created fragment with the same values as the isShowBill factory,
     * reloads its bills and enables commit again.
     */
    public void setNewInstance(boolean isShowBill,
                               FeeItemDTO feeItemDTO,
                               String ownName,
                               String estateType, Integer estateId, int parkType, int parkId){
        this.isShowBill = isShowBill;
        tvAddress.setText(ownName);
        this.estateType = estateType;
        this.estateId = estateId;
        this.parkType = parkType;
        this.parkId = parkId;
        this.temporaryDto = feeItemDTO;
        getBill(estateType, estateId);
        commitCharge.setEnabled(true);
    }

    /**
     * Removes the row and its check flag together, keeping both lists aligned, and then resets the
     * index to 0.
     */
    public void delectRemovePosition(){
        feeItemDTOS.remove(removePositon);
        adapter.getBooleanlist().remove(removePositon);
        removePositon = 0;
        adapter.notifyDataSetChanged();
        setTotal();
    }

    /**
     * Scene-only factory. With no object given, onViewCreated creates the picker.
     */
    public static ChargeSelectFragment getInstance(int scene) {
        ChargeSelectFragment fragment = new ChargeSelectFragment();
        Bundle args = new Bundle();
        args.putInt("scene", scene);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for showing bills of a known object. scene is not set, so the fragment opens in the
     * payment scene.
     */
    public static ChargeSelectFragment getInstance(boolean isShowBill,
                                                   FeeItemDTO feeItemDTO,
                                                   String ownName,
                                                   String estateType, Integer estateId, int parkType, int parkId) {
        ChargeSelectFragment fragment = new ChargeSelectFragment();
        Bundle args = new Bundle();
        args.putBoolean("isShowBill", isShowBill);
        args.putParcelable("feeItemDTO", feeItemDTO);
        args.putString("ownName", ownName);
        args.putString("estateType", estateType);
        args.putInt("estateId", estateId);
        args.putInt("parkType", parkType);
        args.putInt("parkId", parkId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for loading a known object's bills directly. It does not pass an owner name, so the
     * address comes from the bill response.
     */
    public static ChargeSelectFragment getInstance(String estateType, Integer estateId, boolean isOnlyBill,
                                                   int parkType, int parkId) {
        ChargeSelectFragment fragment = new ChargeSelectFragment();
        Bundle args = new Bundle();
        args.putString("estateType", estateType);
        args.putInt("estateId", estateId);
        args.putBoolean("isOnlyBill", isOnlyBill);
        args.putInt("parkType", parkType);
        args.putInt("parkId", parkId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picker callback for a regular object. It stores the choice and loads its bills or refundable
     * items.
     */
    @Override
    public void selectEstate(String estateType, Integer estateId) {
        this.estateType = estateType;
        this.estateId = estateId;
        getBill(estateType, estateId);
    }

    /**
     * Free-text charge object from selectCustom, sent as the charge object value when estateType
     * is CUSTOM.
     */
    private String estateCustom;
    @Override
    public void selectCustom(String estateType, String entityValue) {
        this.estateType = estateType;
        estateCustom = entityValue;
        showLayout();
        tvAddress.setText(entityValue);
        estateCustom = entityValue;
        ((ChargeHomeActivity) getActivity()).showRight("CUSTOM", estateId, parkType, getAddress(), parkId, entityValue);
    }

    @Override
    public void selectHouseInfo(String entityValue, Integer entityId) {



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the picker created by initAnnPopwindow, if one was made.
        if (annPopWindow != null) {
            annPopWindow.destory();
        }
    }

    @Override
    public void back() {

        finishAnim();
    }
}
