/*
 * Shows a list of Person entries that mixes section title rows with person rows. setData supplies
 * the list and redraws. getView checks each entry's isTitle flag and inflates a fresh title layout
 * for titles. Otherwise it uses a recycled or new person row, which a ViewHolder fills with
 * avatar, name, job title, work status and a check taken from isSelected. The check box only
 * displays isSelected; nothing in this adapter writes it back.
 */
package com.quadevio.guanjiaxiaomei.ui.selected.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.Person;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

import java.util.List;

public class PersonSelectedAdapter extends BaseAdapter {

    private Context mContext;
    private List<Person> mlistDatas;


    public PersonSelectedAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<Person> listData) {
        mlistDatas = listData;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlistDatas == null ? 0 : mlistDatas.size();
    }

    @Override
    public Person getItem(int position) {
        return mlistDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Person person = getItem(position);

        // Title rows are inflated anew on every call and never tagged, so a recycled title view is
        // not taken for a person row below.
        if (person.isTitle) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.person_score_list_title_layout, null);
            TextView scoreTitle = (TextView) convertView.findViewById(R.id.tv_score_title);
            scoreTitle.setText(person.name);
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.person_score_list_item_layout, null);
                // The holder attaches itself as the view's tag in its constructor, so the result
                // need not be kept here.
                new ViewHolder(convertView);
            }

            // When convertView is a recycled title row its tag is null, so the next lines drop it
            // and inflate a person row. A recycled person row returns the holder set by its
            // constructor.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.person_score_list_item_layout, null);
                holder = new ViewHolder(convertView);
            }

            holder.bindView(person);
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

            v.setTag(this);
        }

        public void bindView(Person person) {
            GUtils.get().loadImage(mContext, person.avatarUrl, R.drawable.iv_head, mIcon);
            mName.setText(person.name);
            mSubName.setText(person.jobTitleName);
            mWorkStatus.setText(person.workStatusName);
            mCheckIcon.setChecked(person.isSelected);
        }
    }
}
