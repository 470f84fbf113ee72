/*
 * Lists shops with their property, water and electricity fees, striping the rows and colouring
 * fees that are present. setData stores the list together with a type string that decides whether
 * the water and electricity columns show. getView reuses row views through a ViewHolder kept in
 * the view tag and binds each item. clear empties the held list and redraws.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.store.ShopsItemsVO;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

public class ShopsManagerListAdapter extends BaseAdapter {

  private List<ShopsItemsVO> mListData;
  private Context mContext;
  /**
   * Compared with "STORE" in bindData; any other value, null included, shows all three fee
   * columns.
   */
  private String mIsStore;

  public ShopsManagerListAdapter(Context context) {
    mContext = context;
  }

  public void setData(List<ShopsItemsVO> shopsItems, String isStore) {
    mListData = shopsItems;
    mIsStore = isStore;
    notifyDataSetChanged();
  }

  /**
   * Empties the same list object that was passed to setData, so the caller's list is cleared as
   * well.
   */
  public void clear() {
    if (mListData != null) {
      mListData.clear();
    }
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return mListData == null ? 0 : mListData.size();
  }

  @Override
  public ShopsItemsVO getItem(int position) {
    return mListData.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is the row position, so the third row gives 2.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.store_manager_list_item_view,
          null);
      // the holder attaches itself to the view as its tag
      new ViewHolder(convertView);
    }
    ViewHolder holder = (ViewHolder) convertView.getTag();
    // Even positions get gray_e and odd ones white, so position 0 is gray and position 1 is white.
    // The colour is set on every call because views are recycled.
    convertView.setBackgroundColor(position % 2 == 0 ?
        convertView.getResources().getColor(R.color.gray_e) :
        convertView.getResources().getColor(R.color.white));
    holder.bindData(this.getItem(position));
    return convertView;
  }

  public class ViewHolder {

    TextView mStoreName;
    TextView mWuYeFeed;
    TextView mWaterFeed;
    TextView mElectFeed;

    public ViewHolder(View v) {
      mStoreName = (TextView) v.findViewById(R.id.tv_store_name);
      mWuYeFeed = (TextView) v.findViewById(R.id.tv_wuye_feed);
      mWaterFeed = (TextView) v.findViewById(R.id.tv_water_feed);
      mElectFeed = (TextView) v.findViewById(R.id.tv_electricity_feed);

      v.setTag(this);
    }

    public void bindData(ShopsItemsVO item) {
      mStoreName.setText(item.name);
      // An empty fee shows as "0". The colour lines below use the same test, drawing empty fees in
      // black_6 and present ones in red.
      mWuYeFeed.setText(StringUtils.isEmpty(item.propertyFee) ? "0" : item.propertyFee);
      mWaterFeed.setText(StringUtils.isEmpty(item.waterFee) ? "0" : item.waterFee);
      mElectFeed.setText(StringUtils.isEmpty(item.electricFee) ? "0" : item.electricFee);
      mWuYeFeed
          .setTextColor(StringUtils.isEmpty(item.propertyFee) ? mContext.getResources().getColor(
              R.color.black_6) : mContext.getResources().getColor(R.color.red));
      mWaterFeed.setTextColor(StringUtils.isEmpty(item.waterFee) ? mContext.getResources().getColor(
          R.color.black_6) : mContext.getResources().getColor(R.color.red));
      mElectFeed.setTextColor(
          StringUtils.isEmpty(item.electricFee) ? mContext.getResources().getColor(R.color.black_6)
              : mContext.getResources().getColor(R.color.red));
      // Both branches set visibility, because a recycled row may still carry the state from the
      // other case.
      if ("STORE".equals(mIsStore)) {
        mWaterFeed.setVisibility(View.GONE);
        mElectFeed.setVisibility(View.GONE);
      } else {
        mWaterFeed.setVisibility(View.VISIBLE);
        mElectFeed.setVisibility(View.VISIBLE);
      }
    }
  }
}
