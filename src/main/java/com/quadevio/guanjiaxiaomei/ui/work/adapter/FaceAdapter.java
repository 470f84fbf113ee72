/*
 * ListView adapter for face sets that shows each set's category pool name in one text view.
 */
package com.quadevio.guanjiaxiaomei.ui.work.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.face.FaceSetVO;

import java.util.List;

/**
 * 人脸库列表adapter: 有多个人脸库时,每行显示一个人脸库所属的部门池名称
 */
public class FaceAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Null until setDataList is called; the given list is kept as is, not copied.
     */
    private List<FaceSetVO> mDataList;

    public FaceAdapter(Activity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    public void setDataList(List<FaceSetVO> list) {
        this.mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no rows before data arrives.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public FaceSetVO getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflate only when no view is recycled; reused rows just get new text.
            view = mInflater.inflate(R.layout.item_face_set, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tv_face_set_name)).setText(getItem(i).categoryPoolName);
        return view;
    }
}
