/*
 * Shows a list of UserBillItemVo entries. Ordinary bills use a body layout, and items whose
 * mShowType is BOTTOM use a separate rule layout. setData keeps the list by reference and
 * refreshes the view. getView picks the layout for each item and fills body rows through a
 * ViewHolder saved as the view's tag.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.base.SHOWTYPE;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.UserBillItemVo;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

/**
 * 住户账单适配器
 */
public class UserBillAdapter extends BaseAdapter {

    private List<UserBillItemVo> mListData;

    private LayoutInflater mInflater;

    public UserBillAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(List<UserBillItemVo> billList) {
        this.mListData = billList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, before setData is called, counts as zero rows.
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public UserBillItemVo getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserBillItemVo itemVO = getItem(position);
        // A BOTTOM item always gets a freshly inflated rule view with no tag, and any recycled
        // convertView is ignored.
        if (itemVO.mShowType == SHOWTYPE.BOTTOM) {
            convertView = mInflater.inflate(R.layout.user_bill_item_rule_layout, null);
        } else {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.user_bill_item_body_layout, null);
                holder = new ViewHolder(convertView);
            } else {
                // A recycled view may be a rule view, which carries no ViewHolder tag. The null
                // check then inflates a body view instead of binding into the wrong layout.
                holder = (ViewHolder) convertView.getTag();
                if (holder == null) {
                    convertView = mInflater.inflate(R.layout.user_bill_item_body_layout, null);
                    holder = new ViewHolder(convertView);
                }
            }
            holder.bindData(itemVO);
        }
        return convertView;
    }

    public class ViewHolder {
        TextView name;
        TextView money;
        TextView status;
        TextView time;

        public ViewHolder(View v) {
            name = (TextView) v.findViewById(R.id.tv_title);
            money = (TextView) v.findViewById(R.id.tv_money);
            status = (TextView) v.findViewById(R.id.tv_status);
            time = (TextView) v.findViewById(R.id.tv_time);

            v.setTag(this);
        }

        public void bindData(UserBillItemVo item) {
            name.setText(item.title);
            money.setText(item.moneyText);
            status.setText(item.paidStatusText);
            time.setText(item.daySpan);
            // Colors apply only when allTextColor is non-empty. Color.parseColor accepts strings
            // such as #RRGGBB and throws IllegalArgumentException on one it cannot parse.
            if (StringUtils.isNotEmpty(item.allTextColor)){
                name.setTextColor(Color.parseColor(item.allTextColor));
                money.setTextColor(Color.parseColor(item.allTextColor));
                status.setTextColor(Color.parseColor(item.allTextColor));
                time.setTextColor(Color.parseColor(item.allTextColor));
            }
        }
    }
}
