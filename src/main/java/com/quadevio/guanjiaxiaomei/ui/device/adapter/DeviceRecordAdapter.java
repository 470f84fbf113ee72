/*
 * Shows a device's operation log in a plain ListView, one row per LogsEntity with its day, type,
 * result and operator. setData swaps the list and redraws; getView inflates a row only when none
 * is offered for reuse and otherwise recovers the ViewHolder stored in the row's tag.
 */
package com.quadevio.guanjiaxiaomei.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceRecordVO;

import java.util.List;

public class DeviceRecordAdapter extends BaseAdapter {

    private Context mContext;
    private List<DeviceRecordVO.LogsEntity> mListData;

    public DeviceRecordAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference, and a null list shows as empty.
     */
    public void setData(List<DeviceRecordVO.LogsEntity> listData) {
        mListData = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public DeviceRecordVO.LogsEntity getItem(int i) {
        return mListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // List positions serve as ids.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null root, so the layout's root params are not applied against the
            // list.
            convertView = View.inflate(mContext, R.layout.item_device_record, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the list directly, as getItem does, so the index must be in range.
        DeviceRecordVO.LogsEntity logsEntity = mListData.get(i);
        holder.bindData(logsEntity);
        return convertView;
    }

    public class ViewHolder {
        TextView tvOperatorDay;
        TextView tvOperatorType;
        TextView tvOperatorResult;
        TextView tvOperator;

        public ViewHolder(View mView) {
            tvOperatorDay = (TextView) mView.findViewById(R.id.tv_operator_day);
            tvOperatorType = (TextView) mView.findViewById(R.id.tv_operator_type);
            tvOperatorResult = (TextView) mView.findViewById(R.id.tv_operator_result);
            tvOperator = (TextView) mView.findViewById(R.id.tv_operator);
            // getView depends on this tag to find the holder when the row is recycled.
            mView.setTag(this);
        }

        /**
         * All four texts are rewritten on every bind, so recycled rows show no stale entries.
         */
        public void bindData(DeviceRecordVO.LogsEntity logsEntity) {
            tvOperatorDay.setText(logsEntity.getOperateDay());
            tvOperatorType.setText(logsEntity.getOperateType());
            tvOperatorResult.setText(logsEntity.getOperateResult());
            tvOperator.setText(logsEntity.getOperator());
        }
    }
}
