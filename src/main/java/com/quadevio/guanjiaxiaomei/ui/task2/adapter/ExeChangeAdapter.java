/*
 * Lists ChangeUser entries for picking a single user, mixing section titles (hasBody false) with
 * selectable user rows. Tapping a row whose hasClick is set clears every selection, tells the
 * listener to clean up, checks that user and reports its id. Rows without hasClick are refused
 * with a message naming the user. Selection lives in each ChangeUser's hasChecked flag, so it is
 * kept in the data list rather than in the views.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.ChangeUser;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

import java.util.List;

public class ExeChangeAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChangeUser> mlistDatas;
    private OnSelectedItemListener mListener;

    public ExeChangeAdapter(Context c) {
        mContext = c;
    }

    public void setData(List<ChangeUser> listData) {
        // The list is kept by reference, so selection flags written later land on the caller's
        // objects.
        mlistDatas = listData;
        notifyDataSetChanged();
    }

    /**
     * 清空被选择状态
     */
    public void clearSelected() {
        for (ChangeUser user : mlistDatas) {
            user.hasChecked = false;
        }
        notifyDataSetChanged();
    }

    public void setOnSelectedItemListener(OnSelectedItemListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setData.
        return mlistDatas == null ? 0 : mlistDatas.size();
    }

    @Override
    public ChangeUser getItem(int position) {
        return mlistDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChangeUser user = getItem(position);

        if (user.hasBody) {
            ViewHolder holder;
            // A recycled view without a ViewHolder tag came from a title row, so a fresh item
            // layout is inflated instead.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.person_score_list_item_layout, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
                if (holder == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.person_score_list_item_layout, null);
                    holder = new ViewHolder(convertView);
                }
            }
            holder.bindView(user);
        } else {
            // Title rows are inflated each time and never tagged, which is what the null-tag check
            // above relies on to spot them.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.person_score_list_title_layout, null);
            TextView mTitle = (TextView) convertView.findViewById(R.id.tv_score_title);
            mTitle.setText(user.name);
        }
        return convertView;
    }

    public class ViewHolder {
        CircleImageView mIcon;
        TextView mName;
        TextView mSubName;
        TextView mWorkStatus;
        CheckBox mCheckIcon;
        LinearLayout mItemView;

        public ViewHolder(View v) {
            mIcon = (CircleImageView) v.findViewById(R.id.user_icon);
            mName = (TextView) v.findViewById(R.id.tv_person_name);
            mSubName = (TextView) v.findViewById(R.id.tv_person_sub);
            mWorkStatus = (TextView) v.findViewById(R.id.tv_work_status);
            mCheckIcon = (CheckBox) v.findViewById(R.id.iv_check_icon);
            mItemView = (LinearLayout) v.findViewById(R.id.ll_score_item);
            // Tagging the view lets getView reuse this holder when the row is recycled.
            v.setTag(this);
        }

        public void bindView(final ChangeUser user) {
            GUtils.get().loadImage(mContext, user.avatarUrl, R.drawable.iv_reading, mIcon);
            mName.setText(user.name);
            mSubName.setText(user.jobTitleName);

            // Only clickable users show a checkbox, and its state is read from hasChecked on every
            // bind so a recycled view does not keep an old tick.
            mCheckIcon.setVisibility(user.hasClick ? View.VISIBLE : View.GONE);
            mCheckIcon.setChecked(user.hasChecked);
            mWorkStatus.setVisibility(View.GONE);

            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user.hasClick) {
                        clearSelected();
                        mListener.cleanItem();
                        // clearSelected has just set every flag false, so this toggle always
                        // leaves the user checked; tapping an already checked user keeps it
                        // selected.
                        user.hasChecked = !user.hasChecked;
                        mCheckIcon.setChecked(user.hasChecked);
                        mListener.onSelectedItem(user.id);
                    } else {
                        T.showShort(user.name + "已在本单中,无法转单");
                    }
                }
            });
        }
    }

    public interface OnSelectedItemListener {

        void cleanItem();

        void onSelectedItem(int userId);
    }
}
