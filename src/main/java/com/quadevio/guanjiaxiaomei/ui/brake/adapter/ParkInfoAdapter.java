/*
 * Binds a list of CarParkInfoDO items into RecyclerView rows showing group name, parking name, end
 * time and one text line per car. It forwards row taps and charge taps to an optional
 * OnParkItemClickListener. The list is held by reference, so callers change the rows by changing
 * that list and notifying the adapter. The listener is read only when a tap happens, so it may be
 * set after rows are bound.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.brake.model.CarParkInfoDO;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.util.TimeUtils;

import java.util.List;

public class ParkInfoAdapter extends RecyclerView.Adapter<ParkInfoAdapter.ViewHolder> {
   private Context mContext;
    private List<CarParkInfoDO> mdata;
    private OnParkItemClickListener mListener;
    public void setOnParkItemClickListener(OnParkItemClickListener listener){
        mListener=listener;
    }

    public ParkInfoAdapter(Context context, List<CarParkInfoDO> data) {
        mContext = context;
        mdata = data;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_park_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null or empty group name hides the view with GONE so it takes no space; the else
        // branch also resets visibility left over on a recycled holder.
        if (mdata.get(position).getGroupName()!=null&&!TextUtils.isEmpty(mdata.get(position).getGroupName())){
            holder.tv_beat.setVisibility(View.VISIBLE);
            holder.tv_beat.setText(mdata.get(position).getGroupName());

        }else {
            holder.tv_beat.setVisibility(View.GONE);
        }
        // Same rule as the group name: null or empty hides the parking name entirely.
        if (mdata.get(position).getParkingName()!=null&&!TextUtils.isEmpty(mdata.get(position).getParkingName())){
            holder.tv_park_place.setVisibility(View.VISIBLE);
            holder.tv_park_place.setText(mdata.get(position).getParkingName());
        }else {
            holder.tv_park_place.setVisibility(View.GONE);
        }
        // An end time of 0 is shown as "-"; any other value is formatted through
        // TimeUtils.getDateToString.
        holder.tv_time.setText(mdata.get(position).getEndTime()!=0?TimeUtils.getDateToString(mdata.get(position).getEndTime()):"-");
        // recycled holders still carry the previous item's car views
        holder.layout_park_number.removeAllViews();
        // Adds one 12sp TextView per car entry, so an item with two cars gets two child views;
        // getCar() must not be null, or this loop throws.
        for (int i=0;i<mdata.get(position).getCar().size();i++){
            TextView tv_car=new TextView(mContext);
            tv_car.setText(mdata.get(position).getCar().get(i));
            tv_car.setTextColor(mContext.getResources().getColor(R.color.black_4a));
            tv_car.setTextSize(12f);
            holder.layout_park_number.addView(tv_car);
        }
        // The group area and the parking area both report onParkItemClick, while tv_charge reports
        // onChargeClick. Each passes the position captured when this row was bound.
        holder.layout_beat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    mListener.onParkItemClick(v,position);
                }
            }
        });
        holder.layout_park.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    mListener.onParkItemClick(v,position);
                }
            }
        });
        holder.tv_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    mListener.onChargeClick(v,position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_beat;
        private TextView tv_park_place;
        private LinearLayout layout_park_number;
        private TextView tv_time;
        private TextView tv_charge;
        private LinearLayout layout_beat;
        private RelativeLayout layout_park;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_beat= (TextView) itemView.findViewById(R.id.tv_beat);
            tv_park_place= (TextView) itemView.findViewById(R.id.tv_park_place);
            layout_park_number= (LinearLayout) itemView.findViewById(R.id.layout_park_number);
            tv_time= (TextView) itemView.findViewById(R.id.tv_time);
            tv_charge= (TextView) itemView.findViewById(R.id.tv_charge);
            layout_beat= (LinearLayout) itemView.findViewById(R.id.layout_beat);
            layout_park= (RelativeLayout) itemView.findViewById(R.id.layout_park);
        }



    }
    /**
     * The int passed to both callbacks is the bind-time index into the list given to the
     * constructor.
     */
    public interface OnParkItemClickListener {
        void onParkItemClick(View view,int postion);
        void onChargeClick(View view,int position);
    }
}
