/*
 * Shows a selectable, grouped list of store bills. Rows whose mShowType is TITLE render as a
 * group-header checkbox, and all other rows render as an item checkbox plus an amount. Clicks are
 * only reported: header clicks go to onSelectedAll with the group type, and item clicks go to
 * onSelectedItem with the bill id and type, each carrying the checkbox's new state. The checked
 * state shown always comes from hasChoose at bind time, so the listener has to update the data and
 * call setData for a change to survive a redraw.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.base.SHOWTYPE;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreBillVO;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

public class StorePayWaterAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<StoreBillVO> mListData;
    /**
     * Set through setOnClickSelectedListener before any row is clicked, since both click handlers
     * call it directly.
     */
    private OnClickSelectedListener mSelectedListener;

    public StorePayWaterAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<StoreBillVO> listData) {
        mListData = listData;
        notifyDataSetChanged();
    }

    public void setOnClickSelectedListener(OnClickSelectedListener listener) {
        this.mSelectedListener = listener;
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
        final StoreBillVO itemVO = getItem(position);
        // Header rows ignore convertView, always inflate a new view and never set a tag.
        if (itemVO.mShowType == SHOWTYPE.TITLE) {
            //标题
            convertView = mInflater.inflate(R.layout.charge_item_title_layout, null);
            final CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb_check_all_item);
            cb.setText(itemVO.title);
            cb.setChecked(itemVO.hasChoose);
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedListener.onSelectedAll(itemVO.type, cb.isChecked());
                }
            });
        } else {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.charge_item_body_layout, null);
                holder = new ViewHolder(convertView);
            } else {
                // A recycled view may be a former header row, which carries no tag. For example,
                // when a header scrolls off and a bill row scrolls on, the header view arrives
                // here, getTag returns null, and a body layout is inflated instead.
                holder = (ViewHolder) convertView.getTag();
                if (holder == null) {
                    convertView = mInflater.inflate(R.layout.charge_item_body_layout, null);
                    holder = new ViewHolder(convertView);
                }
            }
            holder.bindData(itemVO);
        }

        return convertView;
    }

    public class ViewHolder {
        private TextView money;
        private CheckBox cb;

        public ViewHolder(View v) {
            cb = (CheckBox) v.findViewById(R.id.cb_check_item);
            money = (TextView) v.findViewById(R.id.tv_charge_value);
            // Clears any compound drawables the body layout puts around the amount text.
            money.setCompoundDrawables(null, null, null, null);
            v.setTag(this);
        }

        public void bindData(final StoreBillVO itemVO) {
            cb.setText(itemVO.title);
            cb.setChecked(itemVO.hasChoose);
            money.setText(String.format(money.getContext().getString(R.string.string_money), StringUtils.convert2Money(itemVO.financialIncome)));
            money.setTextColor(money.getResources().getColor(R.color.black_3));
            // The listener is attached again on each bind, so a recycled row reports the bill it
            // now shows rather than the one it was created for.
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedListener.onSelectedItem(itemVO.id, itemVO.type, cb.isChecked());
                }
            });
        }
    }

    public interface OnClickSelectedListener {
        void onSelectedAll(int mType, boolean ischeck);

        void onSelectedItem(int itemId, int mType, boolean ischeck);
    }
}
