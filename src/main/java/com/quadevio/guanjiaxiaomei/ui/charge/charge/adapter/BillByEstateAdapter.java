/*
 * Lists fee items for selection, each row showing a title, day span, owed amount and a nested
 * SubjectXEstateAdapter list of its subXe entries. A Boolean list parallel to mData holds one
 * check state per row. The checkbox writes into that list and reports each click to a
 * CheckItemClick listener, along with whether every row is now checked. selectAll and unSelectAll
 * rewrite those states and redraw. Construction starts every row checked and marks as selected
 * every to-pay unit, both those of each fee item and those of each subXe entry.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.BillInfoDTO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.FeeItemDTO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SubjectXEstateDTO;
import com.quadevio.guanjiaxiaomei.ui.charge.adjustment.mvp.NumberUtils;
import com.quadevio.guanjiaxiaomei.view.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class BillByEstateAdapter extends RecyclerView.Adapter<BillByEstateAdapter.ViewHolder> {

    private TitleItemClickListener titleItemClickListener;
    private CheckItemClick mListener;
    private Context mContext;
    /**
     * Result of the last scan in the click handler; it keeps its previous value if the list of
     * states is empty.
     */
    private boolean isAll = true;
    private List<FeeItemDTO> mData;
    /**
     * Index i holds the check state of row i. The list must stay at least as long as mData,
     * because binding and initCheck index it by position.
     */
    private List<Boolean> booleanlist = new ArrayList<>();

    public List<FeeItemDTO> getmData() {
        return mData;
    }

    public void setTitleItemClickListener(TitleItemClickListener titleItemClickListener) {
        this.titleItemClickListener = titleItemClickListener;
    }

    public void setMListener(CheckItemClick mListener) {
        this.mListener = mListener;
    }

    public List<Boolean> getBooleanlist() {
        return booleanlist;
    }

    /**
     * Overwrites the first mData.size() states without changing the list's length, so if mData has
     * grown, addBoolist must be called first.
     */
    public void initCheck(boolean flag){
        for(int i=0;i<mData.size();i++){
            booleanlist.set(i,flag);
        }
    }

    public BillByEstateAdapter(List<FeeItemDTO> mData, Context mContext) {

        this.mData = mData;
        this.mContext = mContext;

        // The states start all true, matching the units marked selected below. getToPayUnitList
        // and getSubXe must be non-null on every item here, although onBindViewHolder tolerates a
        // null subXe.
        for(int i=0;i<mData.size();i++){
            booleanlist.add(true);
        }
        for(int i=0;i<this.mData.size();i++){
            for(int j=0;j<this.mData.get(i).getToPayUnitList().size();j++){
                this.mData.get(i).getToPayUnitList().get(j).setSelected(true);
            }
        }
        for(int i=0;i<this.mData.size();i++){
            for(int j=0;j<this.mData.get(i).getSubXe().size();j++){
                for(int k=0;k<this.mData.get(i).getSubXe().get(j).getToPayUnitList().size();k++){
                    this.mData.get(i).getSubXe().get(j).getToPayUnitList().get(k).setSelected(true);
                }
            }
        }
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_select_charge, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces all states with size true values, for example after mData is refilled with a new
     * number of items.
     */
    public void addBoolist(int size){
        booleanlist.clear();
        for (int i = 0; i < size; i++) {
            booleanlist.add(true);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.charge_type.setText(mData.get(position).getTitle());
        holder.charge_time.setText(mData.get(position).getDaySpan()!=null ? mData.get(position).getDaySpan() : "");
        holder.tv_total.setText("¥" + NumberUtils.saveNumbser(mData.get(position).getOweAmount()));
        // The nested list is shown only when subXe is non-null and non-empty; otherwise a recycled
        // holder's previous nested list is hidden.
        holder.charge_list.setVisibility(mData.get(position).getSubXe() != null && mData.get(position).getSubXe().size() != 0 ? View.VISIBLE : View.GONE);

        if (mData.get(position).getSubXe() != null && mData.get(position).getSubXe().size() != 0) {
            SubjectXEstateAdapter adapter = new SubjectXEstateAdapter(mData.get(position).getSubXe(), mContext);
            holder.charge_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // The change listener is set before setChecked below. When a recycled holder's box is then
        // set for this row, the callback that fires writes this row's own state back, not into a
        // row the holder showed earlier.
        holder.cb_item_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                booleanlist.set(position, isChecked);
            }
        });

        // A CheckBox toggles itself inside performClick before its click listener runs, so
        // booleanlist already holds the new state here. The scan stops at the first unchecked row:
        // for example, states [true, false, true] give isAll false, and [true, true] give true.
        holder.cb_item_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null) {
                    for(int i=0;i<booleanlist.size();i++){
                        if(!booleanlist.get(i)){
                            isAll=false;
                            break;
                        }else{
                            isAll=true;
                        }
                    }
                    mListener.onItemCheckClick(v, position, booleanlist.get(position), isAll);
                }
            }
        });

        holder.cb_item_select.setChecked(booleanlist.get(position));

        holder.layout_charge_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title listener must be set before a title is tapped.
                titleItemClickListener.onTitleItemClick(v, position);
            }
        });

    }

    /**
     * Only the row states change here; the selected flags that the constructor set on the to-pay
     * units are left as they are.
     */
    public void selectAll(){
        initCheck(true);
        notifyDataSetChanged();
    }

    public void unSelectAll(){
        initCheck(false);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds a fee item row's title block, texts, selection checkbox and nested subXe list.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout_check_box;
        private RelativeLayout layout_charge_title;
        private TextView charge_type;
        private TextView charge_time;
        private TextView tv_total;
        private RecyclerView charge_list;
        private CheckBox cb_item_select;

        public ViewHolder(View itemView) {
            super(itemView);
            layout_check_box = (RelativeLayout) itemView.findViewById(R.id.layout_check_box);
            cb_item_select = (CheckBox) itemView.findViewById(R.id.cb_item_select);
            charge_type = (TextView) itemView.findViewById(R.id.charge_type);
            charge_time = (TextView) itemView.findViewById(R.id.charge_time);
            tv_total = (TextView) itemView.findViewById(R.id.tv_total);
            charge_list = (RecyclerView) itemView.findViewById(R.id.charge_list);
            // Added once per holder, so a recycled row keeps a single divider decoration.
            charge_list.addItemDecoration(new RecyclerViewItemDecoration(1));
            layout_charge_title = (RelativeLayout) itemView.findViewById(R.id.layout_charge_title);
        }
    }

    public interface CheckItemClick {
        void onItemCheckClick(View view, int position, boolean check, boolean isAll);
    }

    public interface TitleItemClickListener {
        void onTitleItemClick(View view, int position);
    }
}
