/*
 * Holds one meter row's views, showing the meter's name, remark and value, with a marker image and
 * text colour that reflect whether the meter is stopped.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.adapter.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterVO;

public class MeterListSortHolder extends RecyclerView.ViewHolder {

    public TextView tvTitle;
    public TextView tvNumAndTime;
    public TextView tvReadMeterNum;

    private ImageView ivDisable;

    public MeterListSortHolder(View view) {
        super(view);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvNumAndTime = (TextView) view.findViewById(R.id.tv_num_and_tim);
        tvReadMeterNum = (TextView) view.findViewById(R.id.tv_read_meter_num);
        ivDisable = (ImageView) view.findViewById(R.id.iv_has_disable);
    }

    /**
     * A stopped meter shows ivDisable and greys all three texts. Otherwise the marker is INVISIBLE
     * rather than GONE, so it keeps its space and the row layout does not shift.
     */
    public void bindData(MeterVO meter) {
        tvTitle.setText(meter.name);
        tvNumAndTime.setText(meter.remark);
        tvReadMeterNum.setText(meter.value);
        ivDisable.setVisibility(meter.isStopped ? View.VISIBLE : View.INVISIBLE);
        tvTitle.setTextColor(
                Color.parseColor(meter.isStopped ? "#ff9b9b9b" : "#ff4a4a4a"));
        tvNumAndTime.setTextColor(
                Color.parseColor(meter.isStopped ? "#ff9b9b9b" : "#ff4a4a4a"));
        tvReadMeterNum.setTextColor(
                Color.parseColor(meter.isStopped ? "#ff9b9b9b" : "#ff4a4a4a"));
    }
}
