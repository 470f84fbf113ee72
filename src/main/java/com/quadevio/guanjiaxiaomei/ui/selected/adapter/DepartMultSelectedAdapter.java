/*
 * Shows a list of departments, each with a check icon, and lets the user toggle any number of
 * them. setData hands in the list and redraws. getView binds each row's name and icon from the
 * DepartmentVO's hasSelected flag. A tap flips that flag on the same object in the list, swaps the
 * icon and reports the department id and new state through OnSelectedDepartListener, so selection
 * state lives in the caller's list objects.
 */
package com.quadevio.guanjiaxiaomei.ui.selected.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.DepartmentVO;

import java.util.List;

public class DepartMultSelectedAdapter extends BaseAdapter {

    private Context mContext;

    private OnSelectedDepartListener mDepartListener;

    /**
     * Held by reference from setData and null until then, which getCount treats as zero rows.
     */
    private List<DepartmentVO> mDeparts;

    public DepartMultSelectedAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<DepartmentVO> departs) {
        mDeparts = departs;

        notifyDataSetChanged();
    }

    public void setOnSelectedDepartListener(OnSelectedDepartListener departListener) {
        mDepartListener = departListener;
    }

    @Override
    public int getCount() {
        return mDeparts == null ? 0 : mDeparts.size();
    }

    @Override
    public DepartmentVO getItem(int position) {
        return mDeparts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DepartmentVO departVo = mDeparts.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.department_item_layout, null);
        }

        TextView departName = (TextView) convertView.findViewById(R.id.tv_depart_name);
        final ImageView isCheckIcon = (ImageView) convertView.findViewById(R.id.iv_check_icon);

        departName.setText(departVo.categoryName);

        isCheckIcon.setImageResource(departVo.hasSelected ? R.drawable.iv_check : R.drawable.iv_check_un3);

        RelativeLayout item = (RelativeLayout) convertView.findViewById(R.id.rl_depart_item);

        // The listener is set again on every bind, so a recycled row reports the department it now
        // shows rather than the one it was first inflated for.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping an unselected row makes hasSelected true, shows iv_check and
                // calls the listener with (categoryId, true); a second tap reverses all three.
                departVo.hasSelected = !departVo.hasSelected;
                isCheckIcon.setImageResource(departVo.hasSelected ? R.drawable.iv_check : R.drawable.iv_check_un3);
                mDepartListener.onSelectDepart(departVo.categoryId, departVo.hasSelected);
            }
        });

        return convertView;
    }

    public interface OnSelectedDepartListener {
        void onSelectDepart(int categoryId, boolean hasSelected);
    }
}
