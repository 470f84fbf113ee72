/*
 * Holds a group header's views in a reading-detail list, showing the group name and a count line.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterBatchGroupVO;

public class MeterReadDetailGroupHolder extends RecyclerView.ViewHolder {

    public LinearLayout mReadGroupView;
    public TextView tvReadGroupName;
    public TextView tvReadNum;

    public MeterReadDetailGroupHolder(View view) {
        super(view);
        mReadGroupView = (LinearLayout) view.findViewById(R.id.ll_read_detail_group_view);
        tvReadGroupName = (TextView) view.findViewById(R.id.tv_read_group_name);
        tvReadNum = (TextView) view.findViewById(R.id.tv_read_group_num);
    }

    /**
     * When hasWaitUpdate is true, a pending-upload suffix is appended to the count text. No other
     * upload state is shown on the row.
     */
    public void bindData(MeterBatchGroupVO g, boolean hasWaitUpdate) {
        tvReadGroupName.setText(g.groupName);
        StringBuilder sb = new StringBuilder(g.count);
        if (hasWaitUpdate) {
            sb.append(" -待上传");
        }
        tvReadNum.setText(sb.toString());
    }
}
