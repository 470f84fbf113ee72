/*
 * Shows installation locations as plain strings, one per row, in the platform's simple_list_item_1
 * layout, and recycles rows through convertView.
 */
package com.quadevio.guanjiaxiaomei.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 设备安装地点列表
 */
public class LocationAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mListData;

    public LocationAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> listData) {
        // Keeps the given list by reference and redraws. Passing null empties the list, because
        // getCount then returns 0.
        mListData = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public String getItem(int i) {
        return mListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // The root of simple_list_item_1 is a TextView, so the whole recycled row is cast and its
        // text is replaced on each bind.
        if (convertView == null) {
            convertView = View.inflate(mContext, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) convertView).setText(mListData.get(i));
        return convertView;
    }
}
