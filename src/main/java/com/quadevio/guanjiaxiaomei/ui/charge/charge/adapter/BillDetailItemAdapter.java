/*
 * Binds a list of ItemDTO entries into rows that show a title and a pay amount, plus either a
 * full-pay image or a checkbox. Fully paid items load the image from getFullPayImg, hide the
 * checkbox and draw the amount in R.color.gray_9b. Other items clear that image and use base_blue,
 * and they show a checkbox only when the adapter was built with isCheck. The adapter never changes
 * item data itself: row clicks and checkbox clicks both go to OnBillClickListener, together with
 * mPosition, so the caller can find the row inside a nested list and update the model.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ItemDTO;
import com.quadevio.guanjiaxiaomei.util.GUtils;

import java.util.List;

public class BillDetailItemAdapter extends RecyclerView.Adapter<BillDetailItemAdapter.ViewHolder> {

	private List<ItemDTO> mData;
	/**
	 * When false, every checkbox stays hidden, whatever each item's checked flag says.
	 */
	private boolean isCheck;
	private OnBillClickListener mListener;
	/**
	 * Index of this adapter's owner in an enclosing list; every callback passes it on unchanged as
	 * the parent position.
	 */
	private int mPosition;
	private Context mContext;

	public List<ItemDTO> getmData() {
		return mData;
	}

	public BillDetailItemAdapter(List<ItemDTO> mData, Context mContext, boolean isCheck,
								 OnBillClickListener mListener, int mPosition) {
		this.mData = mData;
		this.mContext = mContext;
		this.isCheck = isCheck;
		this.mListener = mListener;
		this.mPosition = mPosition;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_itemdto, parent, false);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		holder.tv_item_type.setText(mData.get(position).getTitle());
		holder.tv_money.setText(mData.get(position).getPayAmount());
		if (mData.get(position).isFullPay()) {
			GUtils.get().loadImage(mContext, mData.get(position).getFullPayImg(), holder.iv_full_pay);
			holder.cb_item.setVisibility(View.GONE);
			holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.gray_9b));
		} else {
			// Clears the image explicitly because a recycled holder may still show the full-pay
			// image of an item bound before it.
			holder.iv_full_pay.setImageDrawable(null);
			holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.base_blue));
			if (isCheck) {
				holder.cb_item.setVisibility(View.VISIBLE);
				// Sets the checked state in both branches so a recycled CheckBox does not keep the
				// previous item's state.
				if (mData.get(position).isChecked()) {
					holder.cb_item.setChecked(true);
				} else {
					holder.cb_item.setChecked(false);
				}
			} else {
				holder.cb_item.setVisibility(View.GONE);
			}
		}
		holder.layoutBill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onBillClick(v,position,mPosition);
				}
			}
		});
		holder.cb_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// Sends the negation of the stored flag as the requested new state, not the
					// CheckBox's own state. Binding reads isChecked again each time, so the
					// ItemDTO must be updated outside this adapter for the change to stay after a
					// rebind.
					mListener.onCheckChange(mPosition,position,!mData.get(position).isChecked());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		private TextView tv_money, tv_item_type;
		private ImageView iv_full_pay;
		private CheckBox cb_item;
		private RelativeLayout layoutBill;

		public ViewHolder(View itemView) {
			super(itemView);
			tv_money = itemView.findViewById(R.id.tv_money);
			tv_item_type = itemView.findViewById(R.id.tv_item_type);
			iv_full_pay = itemView.findViewById(R.id.iv_full_pay);
			cb_item = itemView.findViewById(R.id.cb_item);
			layoutBill = itemView.findViewById(R.id.layout_bill);
		}
	}

	/**
	 * onBillClick takes the row index before the parent index, while onCheckChange takes the
	 * parent index first.
	 */
	public interface OnBillClickListener {

		void onBillClick(View view, int itemPosition,int parentPosition);

		void onCheckChange(int parentPosition,int position, boolean isCheck);
	}
}
