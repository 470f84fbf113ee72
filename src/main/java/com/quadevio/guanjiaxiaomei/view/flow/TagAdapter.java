/*
 * Supplies the data and views that TagFlowLayout builds its tags from. The layout registers itself
 * as the one change listener in setAdapter. notifyDataChanged calls it back, and the layout then
 * rebuilds every tag view and clears the selection.
 */
package com.quadevio.guanjiaxiaomei.view.flow;

import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * TagFlowLayout 的数据适配器
 */
public abstract class TagAdapter<T> {

    protected List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    interface OnDataChangedListener {
        void onChanged();
    }

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public TagAdapter(T[] datas) {
        // Arrays.asList returns a fixed-size list backed by the array, so items cannot be added or
        // removed through mTagDatas.
        mTagDatas = Arrays.asList(datas);
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** 初始是否选中 */
    public boolean setSelected(int position, T t) {
        // Called for each position on every rebuild; the default leaves all tags unchecked.
        return false;
    }
}
