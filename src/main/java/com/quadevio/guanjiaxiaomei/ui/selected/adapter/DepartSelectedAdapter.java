/*
 * Lists departments for picking one, drawing each row's name and a red or plain check from
 * hasSelected. The caller supplies the list with setData and a listener with
 * setOnSelectedDepartListener. A tap marks the tapped row's icon red and passes the department's
 * id and name to the listener. Unlike the multi-select adapter, a tap never changes hasSelected,
 * so the next redraw shows only what the caller has written back into the list.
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

public class DepartSelectedAdapter extends BaseAdapter {

    private Context mContext;

    private OnSelectedDepartListener mDepartListener;

    private List<DepartmentVO> mDeparts;

    public DepartSelectedAdapter(Context mContext) {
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

        // The icon is drawn from the flag on every bind, so a recycled view never keeps the mark
        // of the row it showed before.
        isCheckIcon.setImageResource(departVo.hasSelected ? R.drawable.iv_check_red : R.drawable.iv_check_un);

        RelativeLayout item = (RelativeLayout) convertView.findViewById(R.id.rl_depart_item);

        // Rebinding the listener on every getView keeps a recycled row tied to the department it
        // currently shows.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckIcon.setImageResource(R.drawable.iv_check_red);
                mDepartListener.onSelectDepart(departVo.categoryId, departVo.categoryName);
            }
        });

        return convertView;
    }

    public interface OnSelectedDepartListener {
        void onSelectDepart(int categoryId, String categoryName);
    }
}
