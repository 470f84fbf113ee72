/*
 * Lists payment records from PaymentListItemBean. Each row shows the paid name, the amount after a
 * ¥ prefix, the title and a pay-way icon. A row can also show up to two info tag icons and one
 * status icon. GUtils loads every image from the URL strings the bean supplies. A row tap is
 * passed to OnItemClick with the position and the record's id.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PaymentListItemBean;
import com.quadevio.guanjiaxiaomei.util.GUtils;

import java.util.List;

public class ChargeRecordAdapter extends RecyclerView.Adapter<ChargeRecordAdapter.ViewHolder> {
	private List<PaymentListItemBean> mData;
	private OnItemClick mListener;
	private Context mContext;

	public void setOnItemClick(OnItemClick listener) {
		this.mListener = listener;
	}

	public ChargeRecordAdapter(List<PaymentListItemBean> mData, Context context) {
		this.mData = mData;
		this.mContext = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_charge_record, parent, false);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		holder.tv_address_record.setText(mData.get(position).getPaymentPaidName());
		// Shows the amount as returned, after the prefix; for example, money 12.50 is shown as "¥
		// 12.50".
		holder.tv_total.setText("¥ " + mData.get(position).getMoney());
		holder.tv_charge_tag.setText(mData.get(position).getTitle());
		GUtils.get().loadImage(mContext, mData.get(position).getPayWayNameIcon(), holder.iv_pay_type);
		holder.item_record_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// Reads the id at click time, using the position captured when this row was
					// bound.
					mListener.itemClick(v, position,mData.get(position).getId());
				}
			}
		});
		//是否显示收据标签
		if (mData.get(position).getInfoIcon() != null&&mData.get(position).getInfoIcon().length!=0) {
			// With one icon, only iv_tag_receipt is filled; with two, both views are filled in
			// array order.
			if(mData.get(position).getInfoIcon().length == 1) {
				holder.iv_tag_receipt.setVisibility(View.VISIBLE);
				holder.iv_tag_acquittance.setVisibility(View.GONE);
				GUtils.get().loadImage(mContext, mData.get(position).getInfoIcon()[0], holder.iv_tag_receipt);
			} else if(mData.get(position).getInfoIcon().length == 2) {
				holder.iv_tag_receipt.setVisibility(View.VISIBLE);
				holder.iv_tag_acquittance.setVisibility(View.VISIBLE);
				GUtils.get().loadImage(mContext, mData.get(position).getInfoIcon()[0], holder.iv_tag_receipt);
				GUtils.get().loadImage(mContext, mData.get(position).getInfoIcon()[1], holder.iv_tag_acquittance);
			}
		} else {
			// With no info icons, both tag views are hidden so a recycled row shows none.
			holder.iv_tag_receipt.setVisibility(View.GONE);
			holder.iv_tag_acquittance.setVisibility(View.GONE);
		}
		//是否显示作废icon
		if(mData.get(position).getGarbageIcon() != null&&!TextUtils.isEmpty(mData.get(position).getGarbageIcon())){
			holder.iv_cancel_charge.setVisibility(View.VISIBLE);
			GUtils.get().loadImage(mContext, mData.get(position).getGarbageIcon(), holder.iv_cancel_charge);
		} else if(mData.get(position).getRefundIcon() != null&&!TextUtils.isEmpty(mData.get(position).getRefundIcon())){
			//退款标示
			holder.iv_cancel_charge.setVisibility(View.VISIBLE);
			GUtils.get().loadImage(mContext, mData.get(position).getRefundIcon(), holder.iv_cancel_charge);
		} else{
			// Hidden otherwise so a recycled holder drops the previous row's status icon.
			holder.iv_cancel_charge.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		private ImageView iv_tag_receipt, iv_tag_acquittance, iv_pay_type, iv_cancel_charge;
		private TextView tv_address_record, tv_total, tv_charge_tag;
		private RelativeLayout item_record_view;

		public ViewHolder(View itemView) {
			super(itemView);
			tv_address_record = itemView.findViewById(R.id.tv_address_record);
			iv_tag_receipt = itemView.findViewById(R.id.iv_tag_receipt);
			iv_tag_acquittance = itemView.findViewById(R.id.iv_tag_acquittance);
			tv_total = itemView.findViewById(R.id.tv_total);
			tv_charge_tag = itemView.findViewById(R.id.tv_charge_tag);
			iv_pay_type = itemView.findViewById(R.id.iv_pay_type);
			iv_cancel_charge = itemView.findViewById(R.id.iv_cancel_charge);
			item_record_view = itemView.findViewById(R.id.item_record_view);
		}
	}

	public interface OnItemClick {
		/**
		 * The id comes straight from the bean as an Integer.
		 */
		void itemClick(View view, int position,Integer id);
	}
}
