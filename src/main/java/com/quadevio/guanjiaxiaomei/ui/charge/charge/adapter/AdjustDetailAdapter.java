/*
 * Shows a mixed list of adjustment records, payment subject rows and sub-detail rows in one
 * RecyclerView. Each element's getItemType picks the view type, and onCreateViewHolder inflates
 * the matching layout and holder. onBindViewHolder then casts the same element to the concrete
 * bean for that type to fill the text fields. Sub-item and detail rows also get fixed heights
 * through setVisibility. The list passed in is stored, not copied, so later edits to it show only
 * after the caller notifies the adapter.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.AdjectDetailBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.AdjustDetailModeBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.BPaymentSubDetailDTO;
import com.quadevio.guanjiaxiaomei.data.entitys.record.BSubDetailItemDTO;
import com.quadevio.guanjiaxiaomei.util.DpUtil;

import java.util.List;

public class AdjustDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each element must be the concrete bean matching its item type, or the casts in
     * onBindViewHolder throw ClassCastException: type 0 an AdjectDetailBean, type 1 a
     * BPaymentSubDetailDTO, type 2 a BSubDetailItemDTO.
     */
    private List<AdjustDetailModeBean> mData;
    /**
     * Used only to convert dp heights to pixels in setVisibility.
     */
    private Context mContext;

    public AdjustDetailAdapter(List<AdjustDetailModeBean> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view and holder stay null for any view type other than 0, 1 or 2, so an item with such a
        // type yields a null holder.
        View view = null;
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType){
            case 0:
                view = inflater.inflate(R.layout.layout_item_adjust_detail, parent, false);
                holder = new ViewHoler(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.layout_item_bpayment_sub_detail, parent, false);
                holder = new SubViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.layout_item_bsub_detail, parent, false);
                holder = new DetailViewHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Fixes a row's height by type: type 1 gets 60dp and type 2 gets 40dp, converted to pixels
     * through DpUtil, and any other type keeps the height already in the params. The width is
     * forced to match the parent and the view is made visible before the params are reapplied. The
     * cast needs the view's params to be RecyclerView.LayoutParams, which holds for a view placed
     * directly in the RecyclerView.
     */
    public void setVisibility(View itemView, int type) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (type ==1){
            param.height = DpUtil.dip2px(mContext, 60);
        } else if (type ==2){
            param.height = DpUtil.dip2px(mContext, 40);
        }

        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        itemView.setVisibility(View.VISIBLE);
        // Reapplying the edited params object makes the view request a new layout at the new size.
        itemView.setLayoutParams(param);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder class chosen in onCreateViewHolder decides which bean the element is cast to;
        // null fields are shown as empty strings rather than passed to setText.
        if (holder instanceof ViewHoler){
            ((ViewHoler) holder).tv_time.setText(((AdjectDetailBean) mData.get(position)).getTime() != null ? ((AdjectDetailBean) mData.get(position)).getTime() : "");
            ((ViewHoler) holder).tv_name.setText(((AdjectDetailBean) mData.get(position)).getName() != null ? ((AdjectDetailBean) mData.get(position)).getName() : "");
            ((ViewHoler) holder).tv_numbser.setText(((AdjectDetailBean) mData.get(position)).getApproveId() != null ? ((AdjectDetailBean) mData.get(position)).getApproveId(): "");
            ((ViewHoler) holder).tv_remark.setText(((AdjectDetailBean) mData.get(position)).getRemark() != null ? ((AdjectDetailBean) mData.get(position)).getRemark() : "");
            // layout_top may be absent from the inflated layout, hence the null check. When
            // present it is hidden on the first row and shown on every other row, so a recycled
            // holder moving off position 0 gets it back.
            if(((ViewHoler) holder).view_line!=null){
                if(position==0){
                    ((ViewHoler) holder).view_line.setVisibility(View.GONE);
                }else{
                    ((ViewHoler) holder).view_line.setVisibility(View.VISIBLE);
                }
            }
        } else if (holder instanceof SubViewHolder){
            ((SubViewHolder) holder).tv_charge_name.setText(((BPaymentSubDetailDTO) mData.get(position)).getSubject() != null ? ((BPaymentSubDetailDTO) mData.get(position)).getSubject() : "");
            ((SubViewHolder) holder).tv_charge_type.setText(((BPaymentSubDetailDTO) mData.get(position)).getEntity() != null ? ((BPaymentSubDetailDTO) mData.get(position)).getEntity() : "");
            ((SubViewHolder) holder).tv_total.setText(((BPaymentSubDetailDTO) mData.get(position)).getAmount() != null ? ((BPaymentSubDetailDTO) mData.get(position)).getAmount() :"");

            // Sub-item rows are fixed at 60dp tall.
            setVisibility(((SubViewHolder) holder).layout_sub_item, 1);
        } else if(holder instanceof DetailViewHolder){
            ((DetailViewHolder) holder).tvTime.setText(((BSubDetailItemDTO) mData.get(position)).getTime() != null ? ((BSubDetailItemDTO) mData.get(position)).getTime() : "");
            ((DetailViewHolder) holder).tvMoney.setText(((BSubDetailItemDTO) mData.get(position)).getAmount() != null ? ((BSubDetailItemDTO) mData.get(position)).getAmount() : "");

            // Detail rows are fixed at 40dp tall.
            setVisibility(((DetailViewHolder) holder).layout_detail_item, 2);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the element's own type. The size check matters only for an empty list, where no
        // position is bound anyway; in that case the superclass default of 0 is used.
        return mData.size() > 0 ? mData.get(position).getItemType() : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holder for type 0 adjustment records; view_line holds the layout_top block, which can be
     * null.
     */
    public static class ViewHoler extends RecyclerView.ViewHolder {

        private TextView tv_time;
        private TextView tv_name;
        private TextView tv_numbser;
        private TextView tv_remark;
        private RelativeLayout view_line;

        public ViewHoler(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_numbser = (TextView) itemView.findViewById(R.id.tv_numbser);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
            view_line=(RelativeLayout) itemView.findViewById(R.id.layout_top);
            
        }
    }
    
    /**
     * Holder for type 1 payment subject rows; layout_sub_item is the block whose height
     * setVisibility fixes.
     */
    public static class SubViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_charge_name;
        private TextView tv_charge_type;
        private TextView tv_total;
        private LinearLayout layout_sub_item;

        public SubViewHolder(View itemView) {
            super(itemView);
            tv_charge_name = (TextView) itemView.findViewById(R.id.tv_charge_name);
            tv_charge_type = (TextView) itemView.findViewById(R.id.tv_charge_type);
            tv_total = (TextView) itemView.findViewById(R.id.tv_total);
            layout_sub_item = (LinearLayout) itemView.findViewById(R.id.layout_sub_item);
        }
    }

    /**
     * Holder for type 2 sub-detail rows with a time and an amount.
     */
    public static class DetailViewHolder extends RecyclerView.ViewHolder{

        private TextView tvTime;
        private TextView tvMoney;
        private RelativeLayout layout_detail_item;

        public DetailViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            layout_detail_item = (RelativeLayout) itemView.findViewById(R.id.layout_detail_item);
        }
    }
}
