/*
 * Backs a list view with KvVO rows: an item whose hasTitle flag is set inflates the empty item
 * layout and shows no text, while every other item inflates the key/value layout and fills its key
 * and value text views from text and value. A null list reports zero rows.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;

import java.util.List;

public class ShopDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<KvVO> mListData;

    public ShopDetailAdapter(Context context, List<KvVO> listData) {
        mContext = context;
        mListData = listData;
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public KvVO getItem(int position) {
        // With a null list getCount is zero, so the framework asks for no item here; position must
        // stay below getCount.
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KvVO kv = getItem(position);
        // A new view is inflated on every call and convertView is ignored, so no row carries state
        // from another.
        View view = null;
        if (kv.hasTitle) {
            view = LayoutInflater.from(mContext).inflate(R.layout.empty_list_item_view, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.kv_list_item_view, null);
            ((TextView)view.findViewById(R.id.tv_key)).setText(kv.text);
            ((TextView)view.findViewById(R.id.tv_value)).setText(kv.value);
        }
        return view;
    }
}
