/*
 * Shows a checkable list of adjustment sub-items against a fixed amount to allocate, keeps a
 * running remainder as items are checked, and submits the checked items once they add up exactly
 * to that amount. Arguments come in through getInstance and are read in onViewCreated; initView
 * then builds the adapter and the save handler. After that, setNewBeans and the adapter's check
 * callback both recompute the figures through setTotal. The presenter reports the save outcome
 * back through the AdjustMentView callbacks.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.adjustment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.adjust.AdjustMentSubItemBean;
import com.quadevio.guanjiaxiaomei.data.entitys.adjust.AdjustMentbean;
import com.quadevio.guanjiaxiaomei.ui.charge.adjustment.adapter.AdjustMentItemAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.adjustment.mvp.AdjustMentPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.adjustment.mvp.NumberUtils;
import com.quadevio.guanjiaxiaomei.ui.charge.adjustment.mvp.view.AdjustMentView;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment.ChargeBaseFragment;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.ArrayList;
import java.util.List;

public class AdjustMentListFragment extends ChargeBaseFragment implements AdjustMentItemAdapter.OnCheckChangeListener, AdjustMentView {
    @BindView(R.id.adjust_ment_list)
    RecyclerView adjustMentList;
    @BindView(R.id.tv_adjust_total)
    TextView tvAdjustTotal;
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * Backing list handed to the adapter in initView; setNewBeans appends here and then notifies
     * the adapter.
     */
    private List<AdjustMentSubItemBean> adjustMentSubItemBeans=new ArrayList<>();
    private Integer paymentId;
    private AdjustMentPresenter mPresenter;
    private String total;
    private String approvalId;
    private String remark;
    private String selectedSubjectIds;
    private AdjustMentItemAdapter adjustMentItemAdapter;
    /**
     * Kept as a string so the save check can compare it with total after both are formatted to two
     * decimals.
     */
    private String listTotal="0.00";//列表中已选中项的总和
    /**
     * Rebuilt from scratch by setTotal on every change and sent as JSON on save, so it mirrors the
     * checked items as of the last recompute.
     */
    private List<AdjustMentSubItemBean> selects = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.fragment_adjust_ment_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are expected to come from getInstance; a fragment created without them has a
        // null bundle and fails on the first read.
        Bundle bundle = getArguments();
        mPresenter=new AdjustMentPresenter(this);
        total = bundle.getString("total");
        approvalId = bundle.getString("approvalId");
        remark = bundle.getString("remark");
        paymentId = bundle.getInt("paymentId");
        selectedSubjectIds=bundle.getString("selectedSubjectIds");
        initView();
    }

    private void initView() {
        tvAdjustTotal.setText(getString(R.string.adjust_ment_total, total));
        adjustMentItemAdapter=new AdjustMentItemAdapter(adjustMentSubItemBeans);
        adjustMentList.setAdapter(adjustMentItemAdapter);
        adjustMentItemAdapter.setOnCheckChangeListener(this);
        adjustMentItemAdapter.notifyDataSetChanged();
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving proceeds only when the checked items account for the whole amount: with
                // total "100" and listTotal "100.0", both format to "100.00" and the request is
                // sent, while any other remainder makes the tap do nothing.
                if(NumberUtils.saveNumbser(total).equals(NumberUtils.saveNumbser(listTotal))) {
                    mPresenter.saveAdjust(LoginUtils.getInstance().getUserId(), paymentId, LoginUtils.getInstance().getZoneId(), selectedSubjectIds, remark, approvalId, new Gson().toJson(selects));
                }
            }
        });
    }

    /**
     * Needs initView to have run first, since it notifies the adapter created there; a new item
     * arrives already checked, so it counts toward the sum immediately.
     */
    public void setNewBeans(AdjustMentSubItemBean bean){
        bean.setChecked(true);
        adjustMentSubItemBeans.add(bean);
        adjustMentItemAdapter.notifyDataSetChanged();
        setTotal();
    }

    /**
     * Packs the payment id, amount to allocate, approval id, remark and subject ids into the
     * arguments that onViewCreated reads back under the same keys.
     */
    public static AdjustMentListFragment getInstance(Integer id,String total,String approvalId,String remark,String subjectIds) {
        AdjustMentListFragment adjustMentListFragment = new AdjustMentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("paymentId", id);
        bundle.putString("total", total);
        bundle.putString("approvalId", approvalId);
        bundle.putString("remark", remark);
        bundle.putString("selectedSubjectIds", subjectIds);
        adjustMentListFragment.setArguments(bundle);
        return adjustMentListFragment;
    }


    @Override
    public void showAdjustMent(AdjustMentbean adjustMentbean) {
    }


    @Override
    public void saveAdjustSuccess() {
        T.showShort("调账成功");
        finishAnim();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code,String msg) {
        T.showShort(msg);
    }

    @Override
    public void onChangeCheck() {
        setTotal();
    }

    /**
     * Collects the checked items from the adapter's data into selects, sums their owed amounts,
     * and shows total minus that sum. Example: total "100.00" with checked items owing "30.5" and
     * "20" gives sums 50.5 and a display of 49.50.
     */
    private void setTotal() {
        selects.clear();
        if (adjustMentItemAdapter.getmData() != null && adjustMentItemAdapter.getmData().size() != 0) {
            for (int i = 0; i < adjustMentItemAdapter.getmData().size(); i++) {
                if (adjustMentItemAdapter.getmData().get(i).isChecked()) {
                    selects.add(adjustMentItemAdapter.getmData().get(i));
                }
            }
            double sums = 0.0;
            for (int i = 0; i < selects.size(); i++) {
                // A null or empty owed amount counts as zero; any other text must parse as a
                // double.
                double temps = selects.get(i).getOweAmount() != null && !TextUtils.isEmpty(selects.get(i).getOweAmount()) ? (Double.valueOf(selects.get(i).getOweAmount())) : 0.00;
                sums = sums + temps;
            }

            listTotal = String.valueOf(sums);//选中项的总和
            tvAdjustTotal.setText(getString(R.string.adjust_ment_total, NumberUtils.saveNumbser(String.valueOf(Double.valueOf(total) - Double.valueOf(listTotal)))));
        } else {
            // With no items in the adapter, the full amount is shown unchanged.
            tvAdjustTotal.setText(getString(R.string.adjust_ment_total, total));
        }
    }

}
