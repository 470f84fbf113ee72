/*
 * Shows a list of plain strings in a ListView. Each row is drawn as 12sp gray text on a white
 * background, with a gray circle drawable on its left. setDataList swaps in a new list and
 * redraws, and a null list shows no rows.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;

import java.util.List;

public class ListInfoAdapter extends BaseAdapter {

    private List<String> mStrList;
    private LayoutInflater mInflater;
    private Context mContext;

    public ListInfoAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setDataList(List<String> strs) {
        this.mStrList = strs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mStrList == null ? 0 : mStrList.size();
    }

    @Override
    public String getItem(int i) {
        // Has no guard, so it is only valid for positions below getCount.
        return mStrList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        String str = getItem(i);

        // Recycled rows are reused as they are. The text, size, colours and drawable below are set
        // again on every bind, so a reused row looks the same as a new one.
        if(view == null){
            view = mInflater.inflate(R.layout.layout_item_list_info,null);
        }

        ((TextView) view.findViewById(R.id.tv_text)).setTextColor(mContext.getResources().getColor(R.color.gray_9b));
        ((TextView) view.findViewById(R.id.tv_text)).setTextSize(12);

        ((LinearLayout) view.findViewById(R.id.linear_tv)).setBackgroundColor(mContext.getResources().getColor(R.color.white));

        ((TextView) view.findViewById(R.id.tv_text)).setText(str);
        ((TextView) view.findViewById(R.id.tv_text)).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.circle_gray),null,null,null);
        return view;
    }



}
