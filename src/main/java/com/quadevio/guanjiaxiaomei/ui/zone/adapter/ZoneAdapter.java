/*
 * Binds a list of ZoneVO entries to rows that show each zone's name, with a check icon shown only
 * where isCurrent equals 1. Data arrives through setListData, which replaces the whole list and
 * triggers a redraw. Until a list is set, the adapter reports zero rows.
 */
package com.quadevio.guanjiaxiaomei.ui.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.address.ZoneVO;

import java.util.List;

public class ZoneAdapter extends BaseAdapter {

    private Context mContext;
    private List<ZoneVO> mVOList;

    public ZoneAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list is kept by reference, not copied. Passing null makes getCount return zero.
     */
    public void setListData(List<ZoneVO> taskList) {
        this.mVOList = taskList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mVOList == null ? 0 : mVOList.size();
    }

    @Override
    public ZoneVO getItem(int position) {
        // Expects a position below getCount. If no list has been set, this call throws.
        return mVOList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so the same zone gets a different id after the list is
        // replaced or reordered.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is passed in; recycled rows are rebound
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_zone_view, null);
        }
        ImageView chooseView = (ImageView) convertView.findViewById(R.id.iv_choose);
        TextView zone_name = (TextView) convertView.findViewById(R.id.tv_zone);

        ZoneVO vo = getItem(position);
        zone_name.setText(vo.name);
        // Both branches set visibility because a recycled row keeps the icon state of the zone it
        // showed before. GONE also frees the icon's space.
        if (vo.isCurrent == 1) {
            chooseView.setVisibility(View.VISIBLE);
        } else {
            chooseView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
