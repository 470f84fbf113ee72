/*
 * Shows string labels as a single-choice selector. booleanList holds one flag per label, by index.
 * Tapping a label sets its own flag, clears all the others, redraws the list and reports the index
 * to OnItemClickListener. The selected label is drawn in base_blue with white text; the others are
 * drawn in gray_f7 with black_4a text. Binding reads booleanList.get(position), so the list must
 * be at least as long as mData; addBoolist rebuilds it at a new size with nothing selected.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;

import java.util.ArrayList;
import java.util.List;

public class ChargeObjectTypeAdapter extends RecyclerView.Adapter<ChargeObjectTypeAdapter.ViewHolder> {
	private List<String> mData;
	private OnItemClickListener onItemClickListener;
	/**
	 * Selection flags kept parallel to mData by index; the constructor fills one false per label.
	 */
	private List<Boolean> booleanList = new ArrayList<>();
	private Context mContext;

	public ChargeObjectTypeAdapter(List<String> mData,Context context) {
		this.mData = mData;
		this.mContext = context;
		for(int i=0;i<this.mData.size();i++) {
			booleanList.add(false);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_charge_object_type, parent, false);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		holder.tvType.setText(mData.get(position));
		holder.tvType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears every flag except the tapped position, so at most one label is ever
				// selected.
				for(int i=0;i<mData.size();i++) {
					if(i!=position) {
						booleanList.set(i, false);
					}else {
						booleanList.set(position,true);
					}
					notifyDataSetChanged();}
				if(onItemClickListener!=null){
					onItemClickListener.onItemClick(v,position);
				}
			}
		});
		if(booleanList.get(position)) {
			holder.tvType.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.tvType.setBackgroundColor(mContext.getResources().getColor(R.color.base_blue));
		}else{
			holder.tvType.setTextColor(mContext.getResources().getColor(R.color.black_4a));
			holder.tvType.setBackgroundColor(mContext.getResources().getColor(R.color.gray_f7));
		}
	}

	/**
	 * Replaces all flags with size false entries and makes no notify call; the list must be
	 * refreshed separately.
	 */
	public void addBoolist(int size){
		booleanList.clear();
		for(int i=0;i<size;i++){
			booleanList.add(false);
		}
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		private TextView tvType;
		public ViewHolder(View itemView) {
			super(itemView);
			tvType = (TextView) itemView.findViewById(R.id.tv_type);
		}
	}

	public interface OnItemClickListener{
		void onItemClick(View view, int position);
	}

	public void setOnItemClickListener(OnItemClickListener listener){
		this.onItemClickListener = listener;
	}
}
