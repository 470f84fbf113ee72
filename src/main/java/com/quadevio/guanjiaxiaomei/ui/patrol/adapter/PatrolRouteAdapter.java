/*
 * Shows the points of a patrol route as rows giving each point's index, name, time of day and scan
 * status. setData swaps in the list and redraws. getView inflates a row only once, reuses the
 * ViewHolder stored as its tag, clears the row's text and binds the point at that position. The
 * isFromPatrol flag, fixed at construction, changes how status codes are worded.
 */
package com.quadevio.guanjiaxiaomei.ui.patrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolPointVO;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

/**
 * 注释：巡更路线适配器
 */
public class PatrolRouteAdapter extends BaseAdapter {

    private Context mContext;

    private List<PatrolPointVO> mPointDatas;

    private boolean isFromPatrol;

    public PatrolRouteAdapter(Context context, boolean isFromPatrol) {
        mContext = context;
        this.isFromPatrol = isFromPatrol;
    }
    public void setData(List<PatrolPointVO> pointVOs) {
        mPointDatas = pointVOs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPointDatas == null ? 0 : mPointDatas.size();
    }

    @Override
    public PatrolPointVO getItem(int position) {
        return mPointDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * clearData runs before bindData because bindData sets the time only when one can be split
     * out. Without it, a recycled row would keep the previous point's time.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.patrol_point_list_item, null);
            new ViewHolder(convertView);
        }
        ViewHolder vh = (ViewHolder) convertView.getTag();
        vh.clearData();
        vh.bindData(getItem(position), isFromPatrol);
        return convertView;
    }

    public static class ViewHolder {
        private TextView mTvId;
        private TextView mTVPointName;
        private TextView mTVPointTime;
        private TextView mTVPointStatus;

        public ViewHolder(View v) {
            mTvId = (TextView) v.findViewById(R.id.tv_patrol_id);
            mTVPointName = (TextView) v.findViewById(R.id.tv_patrol_name);
            mTVPointTime = (TextView) v.findViewById(R.id.tv_patrol_time);
            mTVPointStatus = (TextView) v.findViewById(R.id.tv_patrol_status);

            v.setTag(this);
        }

        /**
         * 绑定数据
         */
        public void bindData(PatrolPointVO pointVO, boolean isFromPatrol) {
            mTvId.setText(String.valueOf(pointVO.index));
            mTVPointName.setText(pointVO.name);
            // Only the second space-separated piece is shown, so "day 08:30" becomes "08:30". A
            // value with no space leaves the field blank.
            if (StringUtils.isNotEmpty(pointVO.time)) {
                String[] tempTime = pointVO.time.split(" ");
                if (tempTime.length > 1) {
                    mTVPointTime.setText(tempTime[1]);
                }
            }

            // When isFromPatrol is set, any code of 0 or above reads as a successful scan, so 1
            // and 2 also show success. Otherwise 0, 1 and 2 map to success, suspected abnormal and
            // location failure. A negative code falls through to the blank case in both modes.
            if (isFromPatrol && pointVO.isUnNormal >= 0){
                mTVPointStatus.setText("扫码成功");
            } else if(pointVO.isUnNormal == 0) {
                mTVPointStatus.setText("扫码成功");
            } else if(pointVO.isUnNormal == 1){
                mTVPointStatus.setText("疑似异常");
            } else if(pointVO.isUnNormal == 2){
                mTVPointStatus.setText("定位失败");
            } else {
                mTVPointStatus.setText("");
            }
        }

        /**
         * Status text is not reset here because bindData always overwrites it.
         */
        public void clearData(){
            mTvId.setText("");
            mTVPointName.setText("");
            mTVPointTime.setText("");
        }
    }
}
