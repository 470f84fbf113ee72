/*
 * Holds one group row's views: container, name label and the ivDelIcon image, exposed as public
 * fields so the adapter can attach its own handlers.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterGroupVO;

public class MeterGroupSortHolder extends RecyclerView.ViewHolder {

    public LinearLayout mItemView;
    public TextView tvName;
    public ImageView ivDelIcon;

    public MeterGroupSortHolder(View view) {
        super(view);
        mItemView = (LinearLayout) view.findViewById(R.id.ll_mater_view);
        ivDelIcon = (ImageView) view.findViewById(R.id.img_del_icon);
        tvName = (TextView) view.findViewById(R.id.tv_mater_batch_name);
    }

    /**
     * Only the label changes per bind, taken from the group's tab title.
     */
    public void bindData(MeterGroupVO g) {
        tvName.setText(g.getTabTitle());
    }

}
