/*
 * Lists YuanVo entries. Each row shows the block name and, when people are waiting, how many await
 * verification. The list can be passed to the constructor and later replaced through setDataList,
 * which refreshes the view. getView reuses rows through a YuanViewHolder saved as the view's tag.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.address.YuanVo;

import java.util.List;

public class YuanListAdapter extends BaseAdapter {

    private List<YuanVo> mDataList;

    /**
     * Used to get a LayoutInflater each time a new row is created.
     */
    private Context mContext;

    public YuanListAdapter(Context context, List<YuanVo> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    /**
     * Keeps the given list by reference; null is allowed and shows as zero rows.
     */
    public void setDataList(List<YuanVo> dataList) {
        mDataList = dataList;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public YuanVo getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YuanViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_yuan_list, null);
            viewHolder = new YuanViewHolder(convertView);
        } else {
            viewHolder = (YuanViewHolder) convertView.getTag();
        }
        // Reads the list directly, the same lookup getItem performs.
        viewHolder.bindView(mDataList.get(position));
        return convertView;
    }

    class YuanViewHolder {
        TextView mTitle;
        TextView mBuildNum;

        public YuanViewHolder(View rootView) {
            // Setting the tag before the lookups does not affect them; getView reads it back for
            // recycled views.
            rootView.setTag(this);
            mTitle = (TextView) rootView.findViewById(R.id.tv_yuan_name);
            mBuildNum = (TextView) rootView.findViewById(R.id.tv_yuan_num);
        }

        public void bindView(YuanVo yuanVo) {
            mTitle.setText(yuanVo.zoneBlockName);
            // For example, waitNum 3 shows 待认证 3人, while zero or a negative value shows nothing.
            if (yuanVo.waitNum > 0) {
                mBuildNum.setText("待认证 " + yuanVo.waitNum + "人");
            } else {
                // recycled rows must not keep a previous item's count
                mBuildNum.setText("");
            }
        }
    }
}
