/*
 * Holds the views for a meter whose reading is already entered: name, current and last usage, and
 * the reading itself. Unlike the editable row it has no input field and only reads the MeterItemVO
 * it is given.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.adapter.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterItemVO;

public class MeterReadCompleteHolder extends RecyclerView.ViewHolder {

    public LinearLayout mMeterReadView;

    private ImageView ivErrorIcon;
    private TextView tvMeterName;
    private TextView tvCurrentUsage;
    private TextView tvLastUsage;
    private TextView tvNumOrStatus;

    public MeterReadCompleteHolder(View itemView) {
        super(itemView);
        mMeterReadView = (LinearLayout) itemView.findViewById(R.id.ll_meter_read_view);
        ivErrorIcon = (ImageView) itemView.findViewById(R.id.iv_error_icon);
        tvMeterName = (TextView) itemView.findViewById(R.id.tv_meter_name);
        tvCurrentUsage = (TextView) itemView.findViewById(R.id.tv_current_usage);
        tvLastUsage = (TextView) itemView.findViewById(R.id.tv_last_usage);
        tvNumOrStatus = (TextView) itemView.findViewById(R.id.tv_read_num_or_status);
    }

    public void bindData(final MeterItemVO item) {
        tvMeterName.setText(item.tableName);
        // Type 2, the deviation case, shows the error icon with neutral text. Any other abnormal
        // type, including 3, hides the icon and highlights the current usage instead. This differs
        // from the editable row, where type 3 shows both.
        if (1 == item.isUnNormal) {
            if (2 == item.unNormalType) {
                ivErrorIcon.setVisibility(View.VISIBLE);
                tvCurrentUsage.setTextColor(Color.parseColor("#ff9b9b9b"));
            } else {
                ivErrorIcon.setVisibility(View.GONE);
                tvCurrentUsage.setTextColor(Color.parseColor("#FFE54C54"));
            }
        } else {
            ivErrorIcon.setVisibility(View.GONE);
            tvCurrentUsage.setTextColor(Color.parseColor("#ff9b9b9b"));
        }
        tvCurrentUsage.setText("本期用量: " + item.thisUseCount);
        tvLastUsage.setText("上期用量: " + item.lastUseCount);
        // recentNum is shown as stored; an empty reading leaves this field blank.
        tvNumOrStatus.setText(item.recentNum);
    }

}
