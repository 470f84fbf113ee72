/*
 * Fills a list with one row per patrol record. setData swaps in the list and triggers a redraw,
 * and getCount sizes the list from it. getView inflates a row only once, lets ViewHolder attach
 * itself as the row's tag, then reuses that holder to copy each record's avatar, user, route,
 * start and end times, status and abnormal-point text into the row.
 */
package com.quadevio.guanjiaxiaomei.ui.patrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolRecordVO;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

import java.util.List;

/**
 * 注释：巡更记录adapter
 */
public class PatrolRecordAdapter extends BaseAdapter {

    /**上下文*/
    private Context mContext;
    /**数据集*/
    private List<PatrolRecordVO> mDataList;

    public PatrolRecordAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list by reference and redraws. Passing null empties the list, since
     * getCount then reports 0.
     */
    public void setData(List<PatrolRecordVO> recordVOs) {
        mDataList = recordVOs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled: a fresh view is inflated only when convertView is null, and the
     * ViewHolder constructor stores itself as that view's tag, which the cast below depends on.
     * Any exception while binding is caught and its text is handed to L.e.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        try {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.patrol_record_item_layout, null);
                new ViewHolder(convertView);
            }
            ViewHolder vh = (ViewHolder) convertView.getTag();
            PatrolRecordVO vo = mDataList.get(position);
            vh.bindData(vo);
            view = convertView;
        }catch (Exception e){
            L.e(e.toString());
        }
        return view;
    }

    /**
     * A non-static inner class, so bindData can reach the adapter's mContext for image loading.
     * mView is kept so colors can be resolved from the row's own context.
     */
    public class ViewHolder {
        private CircleImageView mImageView;
        private TextView mStatus;
        private TextView mName;
        private TextView mLine;
        private TextView mStartTime;
        private TextView mEndTime;
        private TextView tv_patrol_status_point;
        private View mView;

        public ViewHolder(View v) {
            mImageView = (CircleImageView) v.findViewById(R.id.iv_patrol_icon);
            mStatus = (TextView) v.findViewById(R.id.tv_patrol_status);
            mName = (TextView) v.findViewById(R.id.tv_patrol_name);
            mLine = (TextView) v.findViewById(R.id.tv_patrol_line);
            mStartTime = (TextView) v.findViewById(R.id.tv_start_time);
            mEndTime = (TextView) v.findViewById(R.id.tv_end_time);
            tv_patrol_status_point = (TextView) v.findViewById(R.id.tv_patrol_status_point);

            v.setTag(this);
            mView = v;
        }
        public void bindData(PatrolRecordVO recordVO){
            GUtils.get().loadImage(mContext, recordVO.avatarUrl, mImageView);
            mName.setText(recordVO.userInfo);
            mLine.setText(recordVO.patrolRouteName);
            mStartTime.setText(recordVO.startTime);
            mEndTime.setText(recordVO.endTime);
            mStatus.setText(recordVO.statusName);
            // A status of 0 paints the status text red; any other value, such as 1, uses black_6.
            mStatus.setTextColor(recordVO.status == 0 ? mView.getContext().getResources().getColor(R.color.red) : mView.getContext().getResources().getColor(R.color.black_6));
            tv_patrol_status_point.setText(recordVO.unNormalType);
        }
    }
}
