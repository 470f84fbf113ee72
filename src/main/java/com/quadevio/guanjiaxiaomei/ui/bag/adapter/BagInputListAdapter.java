/*
 * Lists input-history records in a ListView that grows page by page: setBagList appends to what is
 * already held, clear() empties it, and getView binds each record through the inner BagHolder. A
 * null or empty list shows one placeholder row saying there are no records yet.
 */
package com.quadevio.guanjiaxiaomei.ui.bag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagInputHistoryVO;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

public class BagInputListAdapter extends BaseAdapter {

    private List<BagInputHistoryVO> mBagList;
    private LayoutInflater mInflater;

    public BagInputListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * The first list passed is kept by reference. Later calls addAll into that same object, and
     * clear() empties it as well.
     */
    public void setBagList(List<BagInputHistoryVO> bags) {
        if (mBagList == null) {
            mBagList = bags;
        } else {
            mBagList.addAll(bags);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        if (mBagList != null) {
            mBagList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Gives one row when the list is empty so the placeholder can appear.
        return hasListEmpty() ? 1 : mBagList.size();
    }

    private boolean hasListEmpty() {
        return mBagList == null || mBagList.size() == 0;
    }

    @Override
    public BagInputHistoryVO getItem(int position) {
        // Returns null instead of indexing into the list at the placeholder position.
        return hasListEmpty() ? null : mBagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (hasListEmpty()) {
            convertView = mInflater.inflate(R.layout.layout_empty, null);
            TextView txtTitle = (TextView)convertView.findViewById(R.id.tv_empty_title);
            txtTitle.setText("暂时没有录件记录");
        } else {
            final BagInputHistoryVO bag = mBagList.get(position);
            BagHolder holder;
            if (convertView == null) {    // 新建自定义view
                convertView = mInflater.inflate(R.layout.item_express_input_list_view, null);
                holder = new BagHolder(convertView);
            } else {
                holder = (BagHolder) convertView.getTag();
                if (holder == null) {    // view有tag时强转成自定义对象 没有 继承关系不对 重新new
                    convertView = mInflater.inflate(R.layout.item_express_input_list_view, null);
                    holder = new BagHolder(convertView);
                }
            }

            // A recycled row is rebound in place, so every field set by bindData overwrites the
            // previous record's text.
            holder.bindData(bag);
        }

        return convertView;
    }

    /**
     * Holds the row's text views and tags the view with itself so getView can reuse it.
     */
    public class BagHolder {
        private TextView mTvCode;         //  运单号
        private TextView mTvOrder;        //  快递公司
        private TextView mTvTime;         //  到达时间
        private TextView mTvFeature;      // 特征： + xx
        private TextView mTvStatus;       //  运单状态

        public BagHolder(View view) {
            mTvCode = (TextView) view.findViewById(R.id.txt_code);
            mTvOrder = (TextView) view.findViewById(R.id.txt_order);
            mTvTime = (TextView) view.findViewById(R.id.txt_time);
            mTvFeature = (TextView) view.findViewById(R.id.txt_feature);
            mTvStatus = (TextView) view.findViewById(R.id.txt_status);
            view.setTag(this);
        }

        public void bindData(BagInputHistoryVO item) {
            mTvCode.setText(item.prefixNum);
            mTvOrder.setText(item.company);
            mTvTime.setText(item.arriveTime);
            // Clears the feature text explicitly when it is empty, since a recycled row could
            // otherwise keep the previous record's feature.
            if(StringUtils.isEmpty(item.feature)){
                mTvFeature.setText("");
            }else {
                mTvFeature.setText("特征: " + item.feature);
            }
            mTvStatus.setText(item.status);
        }
    }
}
