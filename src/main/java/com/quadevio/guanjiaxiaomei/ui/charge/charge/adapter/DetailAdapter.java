/*
 * Binds a list of bill items to a ListView and draws each row in one of two ways. Items whose show
 * type is TITLE get a heading row with the title and a formatted total amount. All other items get
 * a key/value row, whose views are cached in a ViewHolder kept as the row's tag. setData replaces
 * the list and redraws, and the adapter reports zero rows until it is called.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.base.SHOWTYPE;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.BillItemVO;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

public class DetailAdapter extends BaseAdapter {
  private LayoutInflater mInflater;
  private List<BillItemVO> mListData;

  public DetailAdapter(Context context) {
    mInflater = LayoutInflater.from(context);
  }

  public void setData(List<BillItemVO> data) {
    mListData = data;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // A null list counts as empty, so the adapter can be attached before any data arrives.
    return mListData == null ? 0 : mListData.size();
  }

  @Override
  public BillItemVO getItem(int position) {
    // Has no bounds or null check, and relies on the list only asking for positions below
    // getCount.
    return mListData.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    BillItemVO item = getItem(position);
    if (item.mShowType == SHOWTYPE.TITLE) {
      // Title rows are inflated fresh on every bind and ignore convertView, so a recycled
      // key/value row is never reused as a heading.
      convertView = mInflater.inflate(R.layout.charge_detail_item_title_layout, null);
      ((TextView) convertView.findViewById(R.id.tv_detail_title)).setText(item.title);
      ((TextView) convertView.findViewById(R.id.tv_detail_total_money)).setText(String.format(
          convertView.getResources().getString(R.string.string_total_money),
          StringUtils.convert2Money(item.money)));
    } else {
      ViewHolder holder;
      if (convertView == null) {
        convertView = mInflater.inflate(R.layout.kv_list_item_view, null);
        holder = new ViewHolder(convertView);
      } else {
        holder = (ViewHolder) convertView.getTag();
        // A recycled view with no holder tag, such as a heading row (which never calls setTag), is
        // replaced by a new key/value row instead of being cast.
        if (holder == null) {
          convertView = mInflater.inflate(R.layout.kv_list_item_view, null);
          holder = new ViewHolder(convertView);
        }
      }
      holder.bindData(item);
    }
    return convertView;
  }

  public class ViewHolder {
    TextView key;
    TextView value;

    public ViewHolder(View item) {
      key = (TextView) item.findViewById(R.id.tv_key);
      value = (TextView) item.findViewById(R.id.tv_value);
      item.setTag(this);
    }

    public void bindData(BillItemVO billItemVO) {
      int color;
      // A collectionFlag of exactly 1 turns both the key and the value red; any other value uses
      // black_3.
      if (billItemVO.collectionFlag == 1) {
        color = key.getResources().getColor(R.color.red);
      } else {
        color = key.getResources().getColor(R.color.black_3);
      }

      // shorten long titles with an ellipsis
      if (billItemVO.title.length() > 16) {
        // The shortened title is written back into the item, so the list data itself changes. A
        // 20-character title becomes 15 characters plus the ellipsis, 18 in all. On the next bind
        // it is still over 16, so it is cut again to the same 18 characters and the result stays
        // stable.
        billItemVO.title =
            new StringBuilder(billItemVO.title.substring(0, 15)).append("...").toString();
      }

      key.setText(billItemVO.title);
      // The money value is passed through convert2Money before it is set as the row's value text.
      value.setText(String.valueOf(StringUtils.convert2Money(billItemVO.money)));
      key.setTextColor(color);
      value.setTextColor(color);
    }
  }
}
