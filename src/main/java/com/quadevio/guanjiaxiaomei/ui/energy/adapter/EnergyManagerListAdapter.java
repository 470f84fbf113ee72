/*
 * Adapts a list of charge batches to a ListView, showing each batch's full period name and its
 * remark in one row. setListData swaps the list and redraws. getView reuses recycled rows through
 * the EnergyBatchHolder that each new row stores as its own tag.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.EnergyBatchVO;

import java.util.List;

/**
 * 收费批次列表
 */
public class EnergyManagerListAdapter  extends BaseAdapter {

    /**
     * Held by reference and not copied. A null list makes getCount return 0.
     */
    private List<EnergyBatchVO> mListData;
    private LayoutInflater mInflater;

    public EnergyManagerListAdapter(Context cxt) {
        mInflater = LayoutInflater.from(cxt);
    }

    public void setListData(List<EnergyBatchVO> listData) {
        this.mListData = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public EnergyBatchVO getItem(int position) {
        // A negative position gives null, and bindData skips null, so the row is left as it was.
        return position < 0 ? null : mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EnergyBatchHolder mHolder;
        if (convertView == null) {
            // A new row is inflated with no parent. The holder constructor then tags the view with
            // itself, which the else branch depends on.
            convertView = mInflater.inflate(R.layout.energy_manager_list_item, null);
            mHolder = new EnergyBatchHolder(convertView);
        } else {
            // Only rows that went through the branch above come back as convertView, so the tag is
            // always an EnergyBatchHolder.
            mHolder = (EnergyBatchHolder) convertView.getTag();
        }
        mHolder.bindData(getItem(position));
        return convertView;
    }

    /**
     * @desc 批次信息提示
     */
    public class EnergyBatchHolder{

        private TextView tvTollName;
        private TextView tvTollStatus;

        /**
         * Finds both text views once and tags the row with this holder so later getView calls can
         * skip findViewById.
         */
        public EnergyBatchHolder(View v){
            tvTollName = (TextView)v.findViewById(R.id.tv_toll_batch_name);
            tvTollStatus = (TextView)v.findViewById(R.id.tv_toll_status);
            v.setTag(this);
        }

        public void bindData(EnergyBatchVO energyItem){
            // A null item sets no text, so a recycled row keeps whatever it showed before.
            if (energyItem != null ){
                tvTollName.setText(energyItem.periodNameAllInfo);
                tvTollStatus.setText(energyItem.remark);
            }
        }
    }
}
