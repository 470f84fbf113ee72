/*
 * BaseAdapter over a JSONArray where each entry is one row object. Rows are inflated from one
 * layout through ViewCommonHolder and filled either by an AdapterInterface or by a subclass that
 * overrides convert.
 */
package com.quadevio.guanjiaxiaomei.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON 数组的通用列表适配器：每行用 layoutId 布局，由 convert 或 AdapterInterface 填充
 */
public class CommonAdapter extends BaseAdapter {

    protected final Context mContext;
    protected JSONArray mData;
    private final int mLayoutId;
    private AdapterInterface mInterface;

    public CommonAdapter(Context context, JSONArray data, int layoutId) {
        mContext = context;
        mData = data;
        mLayoutId = layoutId;
    }

    public CommonAdapter(Context context, JSONArray data, int layoutId, AdapterInterface adapterInterface) {
        this(context, data, layoutId);
        mInterface = adapterInterface;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list.
        return mData == null ? 0 : mData.length();
    }

    @Override
    public JSONObject getItem(int position) {
        // optJSONObject yields null when the entry is missing or is not a JSON object, and that
        // null is passed on to the binder.
        return mData.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCommonHolder holder = ViewCommonHolder.get(mContext, convertView, parent, mLayoutId);
        // An AdapterInterface given to the constructor takes precedence, so a subclass's convert
        // is skipped when one is set.
        if (mInterface != null) {
            mInterface.convert(holder, getItem(position), position);
        } else {
            convert(holder, getItem(position));
        }
        return holder.getConvertView();
    }

    /** 填充一行，子类重写 */
    public void convert(ViewCommonHolder helper, JSONObject one) {
    }
}
