/*
 * Shows store bills as rows, each with a checkbox labelled by the bill title and a formatted
 * amount, so the user can pick bills. setData swaps in the list and redraws. getView reuses row
 * views through a ViewHolder kept as the view tag. Each checkbox tap flips the bill's chosen flag
 * and reports the bill's id to the registered listener.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreBillVO;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

public class PaymentAdapter extends BaseAdapter {

  /**
   * Null until setData is called, and getCount then reports zero, so no rows are requested.
   */
  private List<StoreBillVO> mListData;
  private Context mContext;
  private OnChooseItemClickListener mOnChooseListener;

  public PaymentAdapter(Context context) {
    mContext = context;
  }

  public void setData(List<StoreBillVO> listData) {
    mListData = listData;
    notifyDataSetChanged();
  }

  /**
   * Must be set before a user taps a checkbox, because the click handler calls it directly.
   */
  public void setOnChooseItemListener(OnChooseItemClickListener onChooseListener) {
    mOnChooseListener = onChooseListener;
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
    // Every row reports the same id, zero.
    return 0;
  }

  public class ViewHolder {

    private CheckBox cb;
    private TextView money;

    public ViewHolder(View v) {
      cb = (CheckBox) v.findViewById(R.id.cb_check_item);
      money = (TextView) v.findViewById(R.id.tv_charge_value);
      v.setTag(this);
    }

    public void bindData(final StoreBillVO charge) {
      cb.setText(charge.title);
      // Restores the checked state from the model, because a recycled view still shows the
      // previous row's state.
      cb.setChecked(charge.hasChoose);
      money.setText(String.format(mContext.getString(R.string.charge_value),
          StringUtils.convert2Money(charge.financialIncome)));
      money.setTextColor(money.getResources().getColor(R.color.black_3));
      // Replaced on every bind, so a recycled row reports the bill it currently shows.
      cb.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The platform has already toggled the box before this runs, so flipping the flag keeps
          // the model in step and cb.isChecked gives the new state.
          charge.hasChoose = !charge.hasChoose;
          mOnChooseListener.onClick(charge.id, cb.isChecked());
        }
      });
    }
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    if (view == null) {
      view = LayoutInflater.from(mContext).inflate(R.layout.charge_item_body_layout, null);
      // the holder attaches itself to the view as its tag
      new ViewHolder(view);
    }
    ViewHolder holder = (ViewHolder) view.getTag();
    holder.bindData(this.getItem(position));
    return view;
  }

  public interface OnChooseItemClickListener {

    void onClick(int id, boolean isChecked);
  }
}
