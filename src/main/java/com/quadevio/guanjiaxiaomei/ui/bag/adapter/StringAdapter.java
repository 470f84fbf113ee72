/*
 * Shows plain strings, one per row, in a simple gray text layout; setDataList replaces the list
 * and refreshes the view.
 */
package com.quadevio.guanjiaxiaomei.ui.bag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;

import java.util.List;

public class StringAdapter extends BaseAdapter {

    private List<String> mStrList;

    private LayoutInflater mInflater;

    public StringAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public void setDataList(List<String> strs) {
        this.mStrList = strs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives no rows; unlike the bag adapters, there is no placeholder row.
        return mStrList == null ? 0 : mStrList.size();
    }

    @Override
    public String getItem(int position) {
        return mStrList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String str = getItem(position);
        // Recycled rows are reused directly. The text view is looked up on every call because no
        // holder is kept.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_simple_text_gray_e_bg_view, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_text);
        tv.setText(str);
        return convertView;
    }
}
