/*
 * Lists store bills, one row per StoreBillVO showing its title, formatted income and payment
 * status name. New data arrives through setDate, which swaps the list and redraws. getView
 * recycles rows through a ViewHolder stored in each row's tag, and unpaid bills get their amount
 * and status in a different color from the rest.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreBillVO;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

public class StoreBillListAdapter extends BaseAdapter {
    private Context mContext;
    private List<StoreBillVO> mListData;

    public StoreBillListAdapter(Context c) {
        mContext = c;
    }

    /**
     * Replaces the whole list by reference. Passing null empties the list, because getCount then
     * returns 0.
     */
    public void setDate(List<StoreBillVO> listData) {
        mListData = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public StoreBillVO getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a newly inflated row needs a holder. The holder's constructor stores itself as the
        // view's tag, and the getTag cast below relies on that for both new and recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.store_bill_item_view, null);
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.bindData(getItem(position));
        return convertView;
    }

    public class ViewHolder {
        private TextView mPayName;
        private TextView mPayAmount;
        private TextView mPayStatus;

        public ViewHolder(View v) {
            mPayName = (TextView) v.findViewById(R.id.tv_pay_name);
            mPayAmount = (TextView) v.findViewById(R.id.tv_pay_amount);
            mPayStatus = (TextView) v.findViewById(R.id.tv_pay_status);
            v.setTag(this);
        }

        public void bindData(StoreBillVO bill) {
            mPayName.setText(bill.title);
            // The income goes through convert2Money and is then substituted into the string_money
            // format resource.
            mPayAmount.setText(String.format(mContext.getString(R.string.string_money), StringUtils.convert2Money(bill.financialIncome)));
            mPayStatus.setText(bill.paymentStatusName);
            // Amount and status share one rule: #F43531 when paymentStatusCode is exactly NO_PAY,
            // and #999999 for any other code or for null. Both colors are set on every bind, so a
            // recycled row never keeps the previous bill's color.
            mPayAmount.setTextColor("NO_PAY".equals(bill.paymentStatusCode) ? Color.parseColor("#F43531") : Color.parseColor("#999999"));
            mPayStatus.setTextColor("NO_PAY".equals(bill.paymentStatusCode) ? Color.parseColor("#F43531") : Color.parseColor("#999999"));
        }
    }

}
