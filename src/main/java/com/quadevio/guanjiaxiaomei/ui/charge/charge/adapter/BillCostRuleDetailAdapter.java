/*
 * Lists billing rules with title, estate name and owed amount, each with a two-column grid of its
 * to-pay units from BillDetailItemAdapter. Every rule and unit carries a checked flag stored on
 * the beans themselves. The constructor sets those flags from a comma-separated id string, and a
 * rule checkbox click flips the rule's flag and reports it through OnCheckChangeListener. Unit
 * clicks go to the OnBillClickListener, which is handed to each nested adapter together with the
 * rule's position.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.BillByPayCostRuleDTO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ItemDTO;
import com.quadevio.guanjiaxiaomei.ui.charge.adjustment.mvp.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单明细按收费项目列表适配器
 *
 */
public class BillCostRuleDetailAdapter extends RecyclerView.Adapter<BillCostRuleDetailAdapter.ViewHolder> {

    private List<BillByPayCostRuleDTO> mData;
    /**
     * Check mode shows the rule checkboxes and the separator line, and the flag is passed on to
     * each nested unit adapter.
     */
    private boolean isCheck;
    private Context mContext;
    private BillDetailItemAdapter.OnBillClickListener mListener;
    private String ids;

    public boolean isCheck() {
        return isCheck;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    private OnCheckChangeListener onCheckChangeListener;

    public List<BillByPayCostRuleDTO> getmData() {
        return mData;
    }

    /**
     * With a non-empty ids string, a unit is checked exactly when its id appears in ids. A rule is
     * checked only when it has units and all of them matched. For example, ids "3,7" checks a rule
     * with units 3 and 7; for a rule with units 3 and 5 it checks unit 3, unchecks unit 5 and
     * leaves the rule unchecked. Null or empty ids check everything. Each rule's getToPayUnitList
     * must be non-null, and any piece of ids that is not a whole number makes Integer.valueOf
     * throw NumberFormatException.
     */
    public BillCostRuleDetailAdapter(List<BillByPayCostRuleDTO> mData, Context mContext, boolean isCheck, BillDetailItemAdapter.OnBillClickListener mListener,String ids) {
        this.mData = mData;
        this.mContext = mContext;
        this.isCheck=isCheck;
        this.mListener=mListener;
        this.ids=ids;
        if(ids!=null && !TextUtils.isEmpty(ids)){
            // A string with no comma holds a single id and is handled by the second branch.
            if(ids.contains(",")){

                String[] changeIds= ids.split(",");
                List<Integer> selectIds = new ArrayList<>();
                for(int i=0;i<changeIds.length;i++){
                    selectIds.add(Integer.valueOf(changeIds[i]));
                }
                for(int i=0;i<mData.size();i++){
                    boolean allUnitsChecked = true;
                    for(int j=0;j<mData.get(i).getToPayUnitList().size();j++){
                        if(selectIds.contains(mData.get(i).getToPayUnitList().get(j).getId())){
                            mData.get(i).getToPayUnitList().get(j).setChecked(true);
                        }else{
                            mData.get(i).getToPayUnitList().get(j).setChecked(false);
                            allUnitsChecked = false;
                        }
                    }

                    // A rule is marked checked when it has units and each of its units matched.
                    if(allUnitsChecked && !mData.get(i).getToPayUnitList().isEmpty()){
                        mData.get(i).setChecked(true);
                    }else{
                        mData.get(i).setChecked(false);
                    }
                }

            }else{
                for(int i=0;i<mData.size();i++){
                    boolean allUnitsChecked = true;
                    for(int j=0;j<mData.get(i).getToPayUnitList().size();j++){
                        if(Integer.valueOf(ids)==mData.get(i).getToPayUnitList().get(j).getId()){
                            mData.get(i).getToPayUnitList().get(j).setChecked(true);
                        }else{
                            mData.get(i).getToPayUnitList().get(j).setChecked(false);
                            allUnitsChecked = false;
                        }
                    }

                    // With one id, a rule is marked checked when it has units and each of them matched.
                    if(allUnitsChecked && !mData.get(i).getToPayUnitList().isEmpty()){
                        mData.get(i).setChecked(true);
                    }else{
                        mData.get(i).setChecked(false);
                    }
                }
            }
        }else {
            // With no ids given, every unit and every rule starts checked.
            for (int i = 0; i < mData.size(); i++) {
                for (int j = 0; j < mData.get(i).getToPayUnitList().size(); j++) {
                    mData.get(i).getToPayUnitList().get(j).setChecked(true);
                }
                mData.get(i).setChecked(true);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_bill_cost_rule_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tv_name.setText(mData.get(position).getTitle());
        holder.tv_time.setText(mData.get(position).getEstateName());
        holder.tv_total.setText("¥" + NumberUtils.saveNumbser(mData.get(position).getOweAmount()));

        // Outside check mode the checkbox is hidden, though the constructor still sets the flags
        // on the beans.
        if(isCheck){
            holder.cbSelect.setVisibility(View.VISIBLE);
            holder.cbSelect.setChecked(mData.get(position).isChecked());
            holder.view_line.setVisibility(View.VISIBLE);
        }else{
            holder.cbSelect.setVisibility(View.GONE);
            holder.view_line.setVisibility(View.GONE);
        }

        // A new two-column grid manager is set on each bind, so every nested list lays its units
        // out in pairs.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,2);
        holder.bill_detail_list.setLayoutManager(gridLayoutManager);
        if(mData.get(position).getToPayUnitList()!=null && mData.get(position).getToPayUnitList().size()!=0){

             // The nested adapter receives this rule's position along with its units, the check
             // mode and the unit click listener.
             BillDetailItemAdapter adapter = new BillDetailItemAdapter(mData.get(position).getToPayUnitList(),mContext,isCheck,mListener,position);
             holder.bill_detail_list.setAdapter(adapter);
             adapter.notifyDataSetChanged();
        }

        // By the time this runs the box has already toggled itself. Flipping the bean's flag keeps
        // it equal to holder.cbSelect.isChecked(), which is the value the listener receives. Unit
        // flags are not touched here.
        holder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.get(position).setChecked(!mData.get(position).isChecked());
                if (onCheckChangeListener != null) {
                    onCheckChangeListener.onCheckChange(position, holder.cbSelect.isChecked());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds a rule row's texts, its checkbox, the separator view and the nested unit grid.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_total;
        private RecyclerView bill_detail_list;
        private CheckBox cbSelect;
        private View view_line;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_total = (TextView) itemView.findViewById(R.id.tv_total);
            bill_detail_list=(RecyclerView) itemView.findViewById(R.id.bill_detail_list);
            cbSelect=(CheckBox)itemView.findViewById(R.id.cb_select);
            view_line=itemView.findViewById(R.id.view);
        }
    }

    public interface OnCheckChangeListener {
        void onCheckChange(int position, boolean isCheck);
    }
}
