/*
 * Feeds a ListView of parcels in which each BagItemVO picks its row by mType: 1 gives a time row,
 * 2 a title row with an arrears marker, and any other value a swipeable body row bound through the
 * inner BagHolder. setBagList replaces the list and refreshes, and a null or empty list yields one
 * placeholder row. Body rows show as many action buttons as the right-hand layout has child views,
 * at most. Those buttons and the left area report clicks to the listener from
 * setOnBagSwipeListener, which is read only when a click happens.
 */
package com.quadevio.guanjiaxiaomei.ui.bag.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagExeButtonVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagItemVO;
import com.quadevio.guanjiaxiaomei.view.swipe.SwipeMenuLayout;

import java.util.List;

public class BagAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<BagItemVO> mBagList;
    /**
     * Read at click time, so it may be null or set later; while it is null, clicks are ignored.
     */
    private OnBagSwipeItemClickListener mSwipeListener;

    public BagAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public void setBagList(List<BagItemVO> bags) {
        this.mBagList = bags;
        notifyDataSetChanged();
    }

    public void setOnBagSwipeListener(OnBagSwipeItemClickListener bagSwipeListener) {
        this.mSwipeListener = bagSwipeListener;
    }

    @Override
    public int getCount() {
        // Returns 1 for a null or empty list so getView can draw the single empty placeholder row.
        return (mBagList != null && mBagList.size() != 0) ? mBagList.size() : 1;
    }

    @Override
    public BagItemVO getItem(int position) {
        return mBagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mBagList == null || mBagList.size() == 0) {
            convertView = mInflater.inflate(R.layout.layout_empty, null);
            TextView emptyTitle = (TextView) convertView.findViewById(R.id.tv_empty_title);
            emptyTitle.setText("暂时没有快递");
        } else {
            final BagItemVO item = getItem(position);
            // Time and title rows are inflated fresh on every call and set no tag. When one of
            // them is later passed back as convertView for a body row, its getTag() is null and a
            // new body view is built.
            if(1 == item.mType) {
                convertView = mInflater.inflate(R.layout.item_bag_time_view, null);
                TextView title = (TextView)convertView.findViewById(R.id.tv_text);
                title.setText(item.statusStr);
            } else if(2 == item.mType) {
                convertView = mInflater.inflate(R.layout.item_bag_title_view, null);
                TextView title = (TextView)convertView.findViewById(R.id.tv_text);
                title.setText(item.statusStr);
                View arrears = convertView.findViewById(R.id.tv_arrears);
                // The arrears marker shows only when owed is exactly 1.
                arrears.setVisibility(item.owed == 1 ? View.VISIBLE : View.GONE);
            } else {
                BagHolder holder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_bag_body_view, null);
                    holder = new BagHolder(convertView);
                } else {
                    holder = (BagHolder) convertView.getTag();
                    if (holder == null) {
                        convertView = mInflater.inflate(R.layout.item_bag_body_view, null);
                        holder = new BagHolder(convertView);
                    }
                }
                holder.bindData(item);
            }
        }
        return convertView;
    }

    /**
     * Caches the body row's child views and stores itself as the view's tag, so a recycled body
     * view can be rebound without repeating findViewById.
     */
    public class BagHolder {
        private SwipeMenuLayout mSwipeMenu;
        private LinearLayout mLeftLayout;
        private LinearLayout mRightLayout;
        private TextView mBagCode;
        private TextView mBagFeature;
        private TextView mBagStatus;
        private TextView mNumInfo; //快递公司 单号

        public BagHolder(View v) {
            mSwipeMenu = (SwipeMenuLayout) v.findViewById(R.id.sl_bag_view);
            mLeftLayout = (LinearLayout) v.findViewById(R.id.ll_left_view);
            mRightLayout = (LinearLayout) v.findViewById(R.id.ll_right_view);
            mBagCode = (TextView) v.findViewById(R.id.tv_bag_code);
            mBagFeature = (TextView) v.findViewById(R.id.tv_bag_feature);
            mNumInfo = (TextView) v.findViewById(R.id.tv_info_num);
            mBagStatus = (TextView) v.findViewById(R.id.tv_bag_status);
            v.setTag(this);
        }

        public void bindData(final BagItemVO item) {
            mBagCode.setText(item.expressCode);
            mNumInfo.setText(item.expressNum);
            mBagStatus.setText(item.statusStr);
            mBagFeature.setText(item.feature);

            // Left swipe is enabled only when the item has at least one button; with none, the
            // right layout's children are not touched.
            boolean hasButton = item.buttons != null && item.buttons.size() > 0;
            mSwipeMenu.setLeftSwipe(hasButton);
            if (hasButton) {
                // Hides every child first because a recycled view may still show buttons from an
                // earlier item. For example, after an item with 3 buttons, an item with 1 shows
                // only the first.
                int hideSize = mRightLayout.getChildCount();
                for (int i = 0; i < hideSize; i++) {
                    mRightLayout.getChildAt(i).setVisibility(View.GONE);
                }
                final int btnSize = item.buttons.size();
                for (int i = 0; i < btnSize; i++) {
                    // Buttons beyond the number of child views are dropped: with 2 child views and
                    // 3 buttons, the loop stops at i == 2.
                    if (i == hideSize) {
                        break;
                    }
                    final BagExeButtonVO b = item.buttons.get(i);
                    TextView btn = (TextView) mRightLayout.getChildAt(i);
                    btn.setVisibility(View.VISIBLE);
                    btn.setText(b.buttonName);
                    btn.setBackgroundColor(Color.parseColor(b.color));
                    // The listener is reassigned on each bind, so the click reports this item's
                    // expressId and this button's id rather than those of the view's previous
                    // item.
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mSwipeListener != null) {
                                mSwipeListener.clickSwipe(item.expressId, b.id);
                            }
                        }
                    });
                }
            }

            this.mLeftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSwipeListener != null) {
                        mSwipeListener.clickItem(item.expressId);
                    }
                }
            });
        }

    }

    public interface OnBagSwipeItemClickListener {
        /**
         * bagId is the item's expressId, and buttonId is the id of the tapped BagExeButtonVO.
         */
        void clickSwipe(int bagId, int buttonId);

        void clickItem(int bagId);
    }

}
