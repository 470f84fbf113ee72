/*
 * Feeds a ListView with an optional first row that lists user names, followed by bill rows that
 * are either section titles or bill entries. setBillList and setTopUsers store the lists and
 * refresh the view. getCount, getItem and getView all shift bill positions by one when a user row
 * is present. Checkbox and amount clicks go to the registered OnClickSelectedListener.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.base.SHOWTYPE;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.BillItemVO;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

public class WuYeAdapter extends BaseAdapter {

  /**
   * Holds the caller's list itself, so clear() empties that caller-owned list too.
   */
  private List<BillItemVO> mListData;
  /**
   * When null or empty, no user row is shown and bill positions are not shifted.
   */
  private List<String> mUserList;
  private LayoutInflater mInflater;
  private OnClickSelectedListener mSelectedListener;

  public WuYeAdapter(Context context) {
    mInflater = LayoutInflater.from(context);
  }

  public void setBillList(List<BillItemVO> billList) {
    mListData = billList;
    notifyDataSetChanged();
  }

  public void setTopUsers(List<String> users) {
    mUserList = users;
    notifyDataSetChanged();
  }

  /**
   * Empties both lists in place, which also empties the lists the caller passed in, and then
   * refreshes the view.
   */
  public void clear() {
    if(mUserList != null) {
      mUserList.clear();
    }
    if(mListData != null) {
      mListData.clear();
    }
    notifyDataSetChanged();
  }

  public void setOnClickSelectedListener(OnClickSelectedListener listener) {
    mSelectedListener = listener;
  }

  @Override public int getCount() {
    // One extra row is added when users exist; for example, 2 users and 3 bills give 4 rows.
    return hasUsersEmpty() ? getBillSize() : getBillSize() + 1;
  }

  private int getBillSize() {
    return mListData == null ? 0 : mListData.size();
  }

  /**
   * Position 0 returns null when the user row is shown; otherwise the bill index is position minus
   * one, so position 2 maps to bill 1.
   */
  @Override public BillItemVO getItem(int position) {
    return position == 0 ? (hasUsersEmpty() ? mListData.get(position) : null) :
        (hasUsersEmpty() ? mListData.get(position) : mListData.get(position - 1));
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (position == 0 && !hasUsersEmpty()) { //展示user
      // The user row is inflated fresh on every call and ignores convertView, so its list of names
      // is always rebuilt from mUserList.
      convertView = mInflater.inflate(R.layout.charge_item_users_layout, null);
      LinearLayout mUserViews = (LinearLayout) convertView.findViewById(R.id.ll_user_list);
      mUserViews.removeAllViews();
      for (String userName : mUserList) {
        View child = mInflater.inflate(R.layout.item_only_text_line, null);
        TextView textView = (TextView) child.findViewById(R.id.tv_text);
        textView.setText(userName);
        mUserViews.addView(child);
      }
    } else {
      BillItemVO itemVO;
      if (hasUsersEmpty()) {
        itemVO = mListData.get(position);
      } else {
        itemVO = mListData.get(position - 1);
      }
      if (itemVO.mShowType == SHOWTYPE.TITLE) {
        // Title rows are also inflated fresh and get no ViewHolder tag, so their views are never
        // reused as body rows.
        convertView = mInflater.inflate(R.layout.charge_item_title_layout, null);
        final CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb_check_all_item);
        cb.setText(itemVO.title);
        cb.setChecked(itemVO.hasChoose);
        final BillItemVO vo = itemVO;
        cb.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // Reports the section's type and the new checked state so the listener can select or
            // clear every bill of that type.
            mSelectedListener.onSelectedAll(vo.type, cb.isChecked());
          }
        });
      } else {
        ViewHolder holder;
        if (convertView == null) {
          convertView = mInflater.inflate(R.layout.charge_item_body_layout, null);
          holder = new ViewHolder(convertView);
        } else {
          // Every row shares one view type, so convertView may be a recycled user or title row
          // with no ViewHolder tag; a null tag leads to a fresh body layout.
          holder = (ViewHolder) convertView.getTag();
          if (holder == null) {
            convertView = mInflater.inflate(R.layout.charge_item_body_layout, null);
            holder = new ViewHolder(convertView);
          }
        }
        holder.bindData(itemVO);
      }
    }
    return convertView;
  }

  /**
   * True when no user row should be shown.
   */
  private boolean hasUsersEmpty() {
    return mUserList == null || mUserList.size() == 0;
  }

  public class ViewHolder {

    private CheckBox cb;
    private TextView money;

    public ViewHolder(View v) {
      cb = (CheckBox) v.findViewById(R.id.cb_check_item);
      money = (TextView) v.findViewById(R.id.tv_charge_value);
      // Storing the holder as the view's tag is what lets getView reuse body rows.
      v.setTag(this);
    }

    public void bindData(final BillItemVO itemVO) {
      cb.setText(itemVO.title);
      cb.setChecked(itemVO.hasChoose);
      money.setText(
          String.format(money.getContext().getString(R.string.string_money), StringUtils.convert2Money(itemVO.money)));
      int color;
      // Only a collectionFlag of exactly 1 colours the title and amount red; any other value uses
      // black_3.
      if (itemVO.collectionFlag == 1) {
        color = cb.getResources().getColor(R.color.red);
      } else {
        color = cb.getResources().getColor(R.color.black_3);
      }
      cb.setTextColor(color);
      money.setTextColor(color);
      cb.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Sends the bill's id string and type together with the checkbox's new state.
          mSelectedListener.onSelectedItem(itemVO.billIdStr, itemVO.type, cb.isChecked());
        }
      });
      // Tapping the amount passes the whole bill item, which is separate from toggling its
      // selection.
      money.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (mSelectedListener != null) {
            mSelectedListener.onItemClick(itemVO);
          }
        }
      });
    }
  }

  public interface OnClickSelectedListener {

    void onSelectedAll(int type, boolean selectAll);

    void onSelectedItem(String billId, int type, boolean select);

    void onItemClick(BillItemVO itemVO);
  }
}
