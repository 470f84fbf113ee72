/*
 * Shows devices as swipeable rows with a checkbox, so the user can pick which devices to link to a
 * QR code. Each checkbox tap stores the choice on the DeviceVO and posts a link or unlink event on
 * RxBus with the device id. The rows' owner receives those events; this adapter makes no server
 * calls. Swipe handling works the same way here: open rows are tracked in notCloseLayout and
 * closed when a drag starts or data is replaced.
 */
package com.quadevio.guanjiaxiaomei.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.ui.device.DeviceEditorActivity;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.swipe.SlideSwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class QrLinkToDeviceAdapter extends BaseAdapter {
    private Context mContext;
    private List<DeviceVO> mListData;
    private boolean isSwipeChange;

    public QrLinkToDeviceAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list is stored without copying, and null shows zero rows. Open rows are closed before
     * the redraw so recycled views start closed.
     */
    public void setData(List<DeviceVO> listData, boolean isSwipe) {
        this.mListData = listData;
        this.isSwipeChange = isSwipe;
        if (notCloseLayout.size() > 0) {
            closeOpenView();
        }
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The cast relies on recycled views coming from this adapter, all inflated from
        // item_list_device with a SlideSwipeLayout root.
        SlideSwipeLayout view = (SlideSwipeLayout) convertView;
        if (view == null) {
            view = (SlideSwipeLayout) View.inflate(mContext, R.layout.item_list_device, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The swipe flag and listener are reapplied on every bind, so recycled rows follow the
        // latest setData value.
        if (view != null) {
            view.setSwipeChange(isSwipeChange);
            view.setOnSwipeStateChangedListener(mOnSwipeStateChangedListener);
        }
        final DeviceVO device = getItem(position);
        holder.bindData(device);
        return view;
    }

    public class ViewHolder {
        private TextView mDeviceName;
        private TextView mDeviceModel;
        private TextView mLevel;
        private TextView mFactory;
        private TextView mUseTime;
        private TextView mStatus;
        private TextView mInstallLocatiol;
        private TextView mUpdateInfo;
        private TextView mLastMaintainTime;
        LinearLayout linearLayout;
        private ImageView iv_oolean_lost;
        private TextView tvCode;
        /**
         * The selection box; its state is kept on the DeviceVO because the holder is reused for
         * other rows.
         */
        CheckBox cb;

        public ViewHolder(View v) {
            mDeviceName = (TextView) v.findViewById(R.id.tv_device_name);
            mDeviceModel = (TextView) v.findViewById(R.id.tv_device_model);
            mLevel = (TextView) v.findViewById(R.id.tv_device_level);
            mFactory = (TextView) v.findViewById(R.id.tv_device_brand);
            mUseTime = (TextView) v.findViewById(R.id.tv_device_use_time);
            mStatus = (TextView) v.findViewById(R.id.tv_device_status);
            mInstallLocatiol = (TextView) v.findViewById(R.id.tv_device_install_location);
            mUpdateInfo = (TextView) v.findViewById(R.id.tv_device_update_info);
            mLastMaintainTime = (TextView) v.findViewById(R.id.tv_device_last_time);
            linearLayout = v.findViewById(R.id.view_content);
            iv_oolean_lost = (ImageView) v.findViewById(R.id.iv_device_lost);
            tvCode = (TextView) v.findViewById(R.id.tv_device_code);
            cb = v.findViewById(R.id.cb_link_to_qrId);

        }

        public void bindData(final DeviceVO device) {
            mDeviceName.setText(device.typeAndName);
            mDeviceModel.setText("型号:" + device.model);
            mLevel.setText(device.level);
            mFactory.setText("厂家:" + device.factory);
            tvCode.setText("编号:" + device.getCode());
            mUseTime.setText(String.format(mContext.getString(R.string.use_time), device.useDateText));
            mStatus.setText(device.statusName);
            mInstallLocatiol.setText(String.format(mContext.getString(R.string.install_location), device.installLocation));
            // maintainInfo must be non-null. Empty text shows "无"; otherwise hyphens are removed,
            // turning "12-3" into "123".
            if (device.maintainInfo.isEmpty()) {
                mLastMaintainTime.setText(String.format(mContext.getString(R.string.maintain_time), "无"));
            } else {
                String maintainInfo = device.maintainInfo.replace("-", "");
                mLastMaintainTime.setText(String.format(mContext.getString(R.string.maintain_time), maintainInfo));
            }

            // Any value other than 1 hides the marker, which also clears one left by the row's
            // previous device.
            if (device.beLost == 1) {
                iv_oolean_lost.setVisibility(View.VISIBLE);
            } else {
                iv_oolean_lost.setVisibility(View.GONE);
            }

            mUpdateInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (App.getApp().isNetworkConnected()) {
                        // 编辑设备
                        DeviceEditorActivity.navTo(mContext, device.getId());
                    } else {
                        T.showShort("请检查网络设置");
                    }
                }
            });


            // Made visible on every bind, so each row of this list shows the checkbox.
            cb.setVisibility(View.VISIBLE);

            // By the time onClick runs, the box has already toggled, so isChecked gives the new
            // state. That state is saved on the device and announced with the device id as a link
            // or unlink event.
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cb.isChecked()) {
                        device.setIsCBChecked(true);
                        RxBus.getDefault().postEvent("rx_bux_device_link_qrid_event", device.getId());

                    } else {
                        device.setIsCBChecked(false);
                        RxBus.getDefault().postEvent("rx_bux_device_unlink_qrid_event", device.getId());
                    }


                }
            });
            // Runs after the listener is set, but setChecked does not fire an OnClickListener, so
            // rebinding restores the saved state without posting events.
            cb.setChecked(device.getIsCBChecked());


        }
    }


    /**
     * Rows whose last swipe state was not CLOSE; the listener adds or removes them, and
     * closeOpenView empties the list.
     */
    List<SlideSwipeLayout> notCloseLayout = new ArrayList<>();

    /**
     * Each tracked row is closed, and then the list is cleared so the rows are not closed again.
     */
    private void closeOpenView() {
        for (int i = 0; i < notCloseLayout.size(); i++) {
            notCloseLayout.get(i).close();
        }
        notCloseLayout.clear();
    }

    /**
     * On DRAGING, the other open rows are closed before the dragging row is added, so at most this
     * row stays tracked as open.
     */
    private SlideSwipeLayout.OnSwipeStateChangedListener mOnSwipeStateChangedListener = new SlideSwipeLayout.OnSwipeStateChangedListener() {
        @Override
        public void onSwipeStateChanged(SlideSwipeLayout swipeLayout, SlideSwipeLayout.SwipeState state) {
            if (state == SlideSwipeLayout.SwipeState.DRAGING) {
                closeOpenView();
            }
            if (state == SlideSwipeLayout.SwipeState.CLOSE) {
                notCloseLayout.remove(swipeLayout);
            } else {
                notCloseLayout.add(swipeLayout);
            }
        }
    };


}
