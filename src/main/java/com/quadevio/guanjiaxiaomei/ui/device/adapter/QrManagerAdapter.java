/*
 * Lists QR codes in the platform's two-line simple_list_item_2 layout. The first line holds the
 * title, and the second holds the count of linked devices after a fixed label.
 */
package com.quadevio.guanjiaxiaomei.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.data.entitys.device.QrMessage;

import java.util.List;

/**
 * 二维码管理列表: 标题及关联的设备数
 */
public class QrManagerAdapter extends BaseAdapter {

    private Context mContext;
    private List<QrMessage> mListData;

    public QrManagerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list by reference and redraws. Passing null empties the list, because
     * getCount then returns 0.
     */
    public void setData(List<QrMessage> listData) {
        mListData = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public QrMessage getItem(int i) {
        return mListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // simple_list_item_2 holds two TextViews, text1 and text2, which are looked up again
            // on each bind.
            convertView = View.inflate(mContext, android.R.layout.simple_list_item_2, null);
        }
        // Both texts are set on every bind, so a recycled row shows only the current code's title
        // and count.
        QrMessage qrMessage = mListData.get(i);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(qrMessage.getQrTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("已关联设备: " + qrMessage.getEquipmentCount());
        return convertView;
    }
}
