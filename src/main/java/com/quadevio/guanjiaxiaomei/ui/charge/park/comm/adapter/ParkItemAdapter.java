/*
 * RecyclerView adapter over a ParkItemVO list that is supplied at construction. getItemViewType
 * marks each position as 1 when it is a title and 2 when it is a park row. onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder fills in the group text for title
 * rows.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkItemVO;

import java.util.List;

/**
 * 车位管理适配器
 */
public class ParkItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Held by reference from the constructor; getItemCount calls size() on it directly, so it must
     * not be null.
     */
    private List<ParkItemVO> mParkDatas;
    private OnItemClickListener mListener;
    private Context mContext;

    /**
     * 回调
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * 设置item点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener=listener;
    }

    /**
     * 构造方法
     */
    public ParkItemAdapter(List<ParkItemVO> datas,Context context){
        this.mParkDatas=datas;
        this.mContext=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder=null;
        // The view type values come from getItemViewType below, so the case numbers here must stay
        // in step with the numbers returned there.
        switch (viewType){
            case 1:
                // Passing the parent with attachToRoot false lets the layout take the parent's
                // layout params while leaving it to RecyclerView to add the view.
                View t=inflater.inflate(R.layout.layout_item_manager_title,parent,false);
                holder=new TitleViewHolder(t);
                break;
            case 2:
                View v=inflater.inflate(R.layout.layout_item_park_manager,parent,false);
                holder=new ParkViewHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  ParkViewHolder){

        }else if(holder instanceof TitleViewHolder){
            ((TitleViewHolder) holder).tvGroup.setText(mParkDatas.get(position).title);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // hasTitle alone decides the type: true gives 1 (title layout) and false gives 2 (park
        // layout).
        if(mParkDatas.get(position).hasTitle){
            return 1;
        }else{
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return mParkDatas.size();
    }

    /**
     * 标题viewHolder
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder{
        private TextView tvGroup;
        /**
         * Looks up the group TextView once, so each later bind only sets its text.
         */
        public TitleViewHolder(View itemView) {
            super(itemView);
            tvGroup= (TextView) itemView.findViewById(R.id.tv_group);
        }
    }

    /**
     * 车位ViewHolder
     */
    public static class ParkViewHolder extends RecyclerView.ViewHolder{

        //人图标
        private ImageView iv_type1;
        //点图标
        private ImageView iv_type2;
        //车图标
        private ImageView iv_type3;
        //车位位置
        private TextView tv_park_place;
        //车牌号
        private TextView tv_car_num;
        private LinearLayout layout_point;
        private LinearLayout layoutParlk;

        /**
         * All of the row's child views are looked up once when the holder is created, so binding
         * does not repeat findViewById calls.
         */
        public ParkViewHolder(View itemView) {
            super(itemView);
            iv_type1= (ImageView) itemView.findViewById(R.id.iv_type1);
            iv_type2= (ImageView) itemView.findViewById(R.id.iv_type2);
            iv_type3= (ImageView) itemView.findViewById(R.id.iv_type3);
            tv_park_place= (TextView) itemView.findViewById(R.id.tv_park_place);
            tv_car_num= (TextView) itemView.findViewById(R.id.tv_car_num);
            layout_point= (LinearLayout) itemView.findViewById(R.id.layout_point);
            layoutParlk= (LinearLayout) itemView.findViewById(R.id.layout_park);
        }
    }


}
