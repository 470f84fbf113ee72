/*
 * Backs a ListView with one key-value row per TableReadVO: its name goes in tv_key and its
 * subEnterStatusName in tv_value. Rows come from the shared kv_list_item_view layout and are
 * recycled through convertView.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.store.TableReadVO;

import java.util.List;

/**
 * 店铺抄表列表：店铺名称和抄表状态
 */
public class StoreNotCopyListAdapter extends BaseAdapter {
    private Context mContext;
    private List<TableReadVO> mListData;

    public StoreNotCopyListAdapter(Context c) {
        mContext = c;
    }

    /**
     * The list is kept by reference, not copied. If it is changed later, the rows redraw only
     * after setDate or notifyDataSetChanged is called.
     */
    public void setDate(List<TableReadVO> listData) {
        mListData = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // This gives zero rows until setDate is first called, so the adapter can be attached
        // before data arrives.
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public TableReadVO getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent drops the root's layout_ attributes. A recycled row
            // skips this step, and both texts below are reset on every bind.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.kv_list_item_view, null);
        }
        TableReadVO vo = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_key)).setText(vo.name);
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(vo.subEnterStatusName);
        return convertView;
    }
}
