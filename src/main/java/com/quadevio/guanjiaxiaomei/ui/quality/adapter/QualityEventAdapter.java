/*
 * Backs a list of quality events. setData appends pages of QualityEventEntity into one list, and
 * getView binds each row's title, pass rate and an optional MultiColorBar built from the entry's
 * blades. MyViewHolder keeps each row's views in the row's tag, so recycled rows skip the
 * findViewById lookups.
 */
package com.quadevio.guanjiaxiaomei.ui.quality.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.quality.QualityEventEntity;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskBlade;
import com.quadevio.guanjiaxiaomei.view.MultiColorBar;

import java.util.List;

public class QualityEventAdapter extends BaseAdapter {

    private Context mContext;

    private List<QualityEventEntity> mData;

    public QualityEventAdapter(Context context) {
        mContext = context;
    }

    /**
     * The first list passed in becomes the adapter's list by reference, and later calls addAll
     * into that same object. Passing page 1 and then page 2 therefore shows both pages, and the
     * caller's first list grows as well.
     */
    public void setData(List<QualityEventEntity> data) {
        if (mData==null) mData = data;
        else mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place rather than dropping it, so the next setData appends to this list
     * again.
     */
    public void clear(){
        if (mData!=null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Reports zero rows until setData has supplied a list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public QualityEventEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        // For a new row, the holder's constructor stores itself as the view tag. A recycled row
        // reads that holder back.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_quality_event, null);
            holder = new MyViewHolder(convertView);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        QualityEventEntity qualityEventEntity = mData.get(position);
        holder.tv_quality_name.setText(qualityEventEntity.getQcTitle());
        holder.tv_quality_pass_ratel.setText("合格率:" + qualityEventEntity.getQualifiedValue()+"%");
        if (qualityEventEntity.getBladeList()!=null&&qualityEventEntity.getBladeList().size()>0){
            List<TaskBlade> bladeList = qualityEventEntity.getBladeList();
            holder.h_progress_bar.setVisibility(View.VISIBLE);
            int[] colors = new int[bladeList.size()];
            float[] weight = new float[bladeList.size()];
            for (int i=0 ;i<bladeList.size();i++){
                String backgroundColor = bladeList.get(i).backgroundColor;
                // Color.parseColor accepts forms such as #RRGGBB and throws
                // IllegalArgumentException for a string it cannot parse.
                int color = Color.parseColor(backgroundColor);
                colors[i] = color;
                // Each blade's color and weight share index i. The weight is the score's intValue,
                // so any fraction is dropped.
                weight[i] = bladeList.get(i).score.intValue();
            }
            holder.h_progress_bar.setColors(colors,weight);
        }else {
            // Hiding the bar here keeps a recycled row from showing the previous item's bar.
            holder.h_progress_bar.setVisibility(View.GONE);
        }
        return convertView;
    }

    class MyViewHolder {

        TextView tv_quality_name;
        MultiColorBar h_progress_bar;
        TextView tv_quality_pass_ratel;

        public MyViewHolder(View convertView) {
            tv_quality_name = (TextView) convertView.findViewById(R.id.tv_quality_name);
            h_progress_bar = (MultiColorBar) convertView.findViewById(R.id.h_progress_bar);
            tv_quality_pass_ratel = (TextView) convertView.findViewById(R.id.tv_quality_pass_rate);
            convertView.setTag(this);
        }
    }
}
