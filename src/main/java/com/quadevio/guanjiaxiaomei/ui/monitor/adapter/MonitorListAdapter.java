/*
 * Shows cameras in a ListView, each row with the camera name and an online label. setData swaps in
 * the given list as a whole, and clear swaps in a new empty one.
 */
package com.quadevio.guanjiaxiaomei.ui.monitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.monitor.CameraVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像机列表适配器: each row shows the camera's name and whether it is online.
 */
public class MonitorListAdapter extends BaseAdapter {

    private Context mContext;
    private List<CameraVO> mCameraList = new ArrayList<>();

    public MonitorListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the rows with the given page; null shows an empty list.
     */
    public void setData(List<CameraVO> cameraList) {
        // Keeps the caller's list itself, so later changes to that list show up on the next
        // refresh.
        mCameraList = cameraList == null ? new ArrayList<CameraVO>() : cameraList;
        notifyDataSetChanged();
    }

    public void clear() {
        // Uses a new list rather than mCameraList.clear(), so the list last passed to setData is
        // left untouched.
        mCameraList = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCameraList.size();
    }

    @Override
    public CameraVO getItem(int position) {
        return mCameraList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled view is passed in.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_monitor_camera, parent, false);
        }
        CameraVO camera = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_camera_name)).setText(camera.cameraName);
        // onLineStatus: 0 关闭, 1 激活
        ((TextView) convertView.findViewById(R.id.tv_camera_status)).setText(camera.onLineStatus == 1 ? "在线" : "离线");
        return convertView;
    }
}
