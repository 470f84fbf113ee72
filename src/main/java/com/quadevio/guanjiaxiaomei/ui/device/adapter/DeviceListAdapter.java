/*
 * Feeds a ListView of devices whose rows are SlideSwipeLayout items, reusing each row through a
 * ViewHolder kept in the row's tag. setData swaps the list and swipe mode, closes rows still
 * tracked as open, and asks for a redraw; getView then gives each row the current swipe mode and
 * the shared swipe listener before binding. The shared listener keeps notCloseLayout, the rows not
 * reported closed, and closes them all when any row starts dragging, so other rows fold away once
 * one moves. Taps on the present and lost buttons, and on the left area when swiping is off, go to
 * the registered OnItemCheckClickListener.
 */
package com.quadevio.guanjiaxiaomei.ui.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.view.swipe.SlideSwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    /**
     * Backing list; null is allowed and makes getCount report zero, while getItem needs a non-null
     * list and an index in range.
     */
    private List<DeviceVO> mListData;
    private LayoutInflater mInflater;
    /**
     * Swipe mode handed to every row in getView and checked by the left-area click; only setData
     * changes it.
     */
    private boolean isSwipeChange;
    private OnItemCheckClickListener mCheckClickListener;

    /**
     * Rows whose last reported state was anything but CLOSE, added and removed by the swipe
     * listener below and emptied by closeOpenView.
     */
    List<SlideSwipeLayout> notCloseLayout = new ArrayList<>();
    /**
     * One instance is set on every row, so a drag in any row can close rows opened earlier in
     * other rows.
     */
    private SlideSwipeLayout.OnSwipeStateChangedListener mOnSwipeStateChangedListener=new SlideSwipeLayout.OnSwipeStateChangedListener() {
        @Override
        public void onSwipeStateChanged(SlideSwipeLayout mSwipeLayout, SlideSwipeLayout.SwipeState swipeState) {
            // Any drag first closes every tracked row, which can include this one if it was open,
            // and the add below then tracks it again.
            if(swipeState== SlideSwipeLayout.SwipeState.DRAGING){
                closeOpenView();
            }
            // Every state other than CLOSE, DRAGING included, counts as open and is tracked.
            if(swipeState== SlideSwipeLayout.SwipeState.CLOSE){
                notCloseLayout.remove(mSwipeLayout);
            }else{
                notCloseLayout.add(mSwipeLayout);
            }
        }
    };

    public DeviceListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Tracked rows are closed before the redraw so the rebuilt list starts with them closed; the
     * new swipe flag reaches each row at its next getView.
     */
    public void setData(List<DeviceVO> listData, boolean isSwipe) {
        mListData = listData;
        isSwipeChange=isSwipe;
        if(notCloseLayout.size()>0){
            closeOpenView();
        }
        notifyDataSetChanged();
    }

    /**
     * 条目上的 在场 报失按钮的监听回调
     */
    public void setOnItemCheckClickListener(OnItemCheckClickListener checkClickListener) {
        mCheckClickListener = checkClickListener;
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public DeviceVO getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they shift whenever the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because any recycled view handed back here is a row this adapter inflated
        // as a SlideSwipeLayout.
        SlideSwipeLayout slideSwipeLayout = (SlideSwipeLayout) convertView;
        ViewHolder holder = null;
        if (slideSwipeLayout == null) {
            // With a null parent, the item layout's root params are not applied against the list.
            slideSwipeLayout = (SlideSwipeLayout) mInflater.inflate(R.layout.item_list_device_task, null);
            // The ViewHolder constructor stores itself as the row's tag, which the else branch
            // reads back on reuse.
            holder = new ViewHolder(slideSwipeLayout);
        } else {
            holder = (ViewHolder) slideSwipeLayout.getTag();
        }
        if (slideSwipeLayout != null) {
            // Set on every bind because a recycled row keeps whatever swipe mode it last received.
            slideSwipeLayout.setSwipeChange(isSwipeChange);
            slideSwipeLayout.setOnSwipeStateChangedListener(mOnSwipeStateChangedListener);
        }
        holder.bindData(getItem(position));
        return slideSwipeLayout;
    }

    /**
     * Closes each tracked row in order and then forgets them all; rows that open again are tracked
     * anew by the swipe listener.
     */
    private void closeOpenView() {
        for (int i = 0; i < notCloseLayout.size(); i++) {
            notCloseLayout.get(i).close();
        }
        notCloseLayout.clear();
    }

    /**
     * Caches a row's child views once per inflated row so bindData can refill them without new
     * lookups.
     */
    public class ViewHolder {
        private TextView mDeviceName;
        private TextView mDeviceModel;
        private TextView mTvCode;
        private TextView mLevel;
        private TextView mFactory;
        private TextView mUseTime;
        private TextView mStatus;
        private TextView mInstallLocatiol;
        private TextView mExistDevice;//在场
        private TextView mLostDevice;// 报失；

        private Context mContext;
        private RelativeLayout mLeftLayout;
        private ImageView mLostImg;


        public ViewHolder(SlideSwipeLayout view) {
            mContext = view.getContext();
            mDeviceName = (TextView) view.findViewById(R.id.tv_device_name);
            mDeviceModel = (TextView) view.findViewById(R.id.tv_device_model);
            mTvCode = (TextView) view.findViewById(R.id.tv_device_code);
            mFactory = (TextView) view.findViewById(R.id.tv_device_brand);
            mUseTime = (TextView) view.findViewById(R.id.tv_device_use_time);
            mStatus = (TextView) view.findViewById(R.id.tv_device_status);
            mInstallLocatiol = (TextView) view.findViewById(R.id.tv_device_install_location);
            mLevel = (TextView) view.findViewById(R.id.tv_device_level);
            mLostImg = (ImageView) view.findViewById(R.id.iv_device_lost);
            mExistDevice = (TextView) view.findViewById(R.id.tv_device_exist);
            mLostDevice = (TextView) view.findViewById(R.id.tv_device_lost);
            mLeftLayout = (RelativeLayout) view.findViewById(R.id.rl_base_left_layout);

            // getView depends on this tag to recover the holder when the row is recycled.
            view.setTag(this);
        }

        /**
         * Every text and listener is overwritten on each call, since a recycled row may have shown
         * another device, and the new listeners capture this device.
         */
        public void bindData(final DeviceVO device) {
            mDeviceName.setText(device.typeAndName);
            // Model, factory, code, use time and location labels are each built by String.format
            // on a string resource with the device value as the single argument.
            mDeviceModel.setText(String.format(mContext.getString(R.string.model), device.model));
            mLevel.setText(device.level);

            mFactory.setText(String.format(mContext.getString(R.string.factory), device.factory));
            mTvCode.setText(String.format(mContext.getString(R.string.code), device.getCode()));
            mUseTime.setText(String.format(mContext.getString(R.string.use_time), device.useDateText));
            mStatus.setText(device.statusName);
            mInstallLocatiol.setText(String.format(mContext.getString(R.string.install_location), device.installLocation));
            // The lost marker shows only when beLost is exactly 1; any other value hides it.
            mLostImg.setVisibility(device.beLost == 1 ? View.VISIBLE : View.GONE);

            mExistDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The present button sends status "0"; the lost button below sends "1".
                    mCheckClickListener.onCheck(device, "0");
                }
            });
            mLostDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCheckClickListener.onCheck(device, "1");

                }
            });

            mLeftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Left-area taps are forwarded only when swiping is off and a listener is set,
                    // and clickEdit is always false from here.
                    if (!isSwipeChange && mCheckClickListener != null) {
                        mCheckClickListener.clickItemLeftView(device, false);
                    }
                }
            });
        }
    }


    /**
     * Receives row actions: onCheck with the status string from the present or lost button,
     * clickItemLeftView from a left-area tap.
     */
    public interface OnItemCheckClickListener {
        void onCheck(DeviceVO device, String status);

        void clickItemLeftView(DeviceVO deviceVO, boolean clickEdit);
    }

}
